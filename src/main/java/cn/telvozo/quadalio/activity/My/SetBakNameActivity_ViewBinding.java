/*
 * Wires SetBakNameActivity's edit box, toolbar and two clickable text views, finish and cancel.
 * Both clicks go through debounced listeners to the activity's onClick, which dispatches on the
 * view id. The two clickable views are also kept here, so unbind can remove their listeners after
 * the activity's fields are nulled. A second unbind call throws.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

public class SetBakNameActivity_ViewBinding implements Unbinder {
  private SetBakNameActivity target;

  private View finishView;

  private View cancelView;

  @UiThread
  public SetBakNameActivity_ViewBinding(SetBakNameActivity target) {
    // Searches the window's decor view, so the layout must already be set and must contain every
    // id below, or construction fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetBakNameActivity_ViewBinding(final SetBakNameActivity target, View source) {
    this.target = target;

    View view;
    target.et_bak_name = Utils.findRequiredViewAsType(source, R.id.et_bak_name, "field 'et_bak_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onClick'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    finishView = view;
    // The debouncing listener turns a fast double tap on finish into one onClick, so only one save
    // request is started.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel' and method 'onClick'");
    target.rl_cancel = Utils.castView(view, R.id.rl_cancel, "field 'rl_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bak_name_toolbar = Utils.findRequiredViewAsType(source, R.id.bak_name_toolbar, "field 'bak_name_toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes target into a local and nulls the field first, so calling unbind again hits the null
    // check and throws instead of clearing twice.
    SetBakNameActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.et_bak_name = null;
    target.tv_finish = null;
    target.rl_cancel = null;
    target.bak_name_toolbar = null;

    // Listeners are detached through the saved View references, because the activity's own fields
    // were nulled just above.
    finishView.setOnClickListener(null);
    finishView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
