/*
 * Binds SignatureActivity's edit box and save button to its fields and routes clicks on the save
 * button and on rl_finish to the activity's onClick. It keeps both clicked views so unbind can
 * detach their listeners, then clears everything; a second unbind throws.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  public SignatureActivity target;

  public View btnSaveView;

  public View rlFinishView;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    target.edit_signature = Utils.findRequiredViewAsType(source, R.id.edit_signature, "field 'edit_signature'", EditText.class);
    View view;
    // One required lookup serves both the btn_save field and the click wiring, so the view is cast
    // and stored separately.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    // The debouncing listener ignores clicks that arrive too close together, on top of the
    // activity disabling the save button itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.edit_signature = null;
    target.btn_save = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
  }
}
