/*
 * Finds the views of SelectContactsActivity's layout, assigns them to the activity's fields and
 * sends clicks on five of them to the activity's single onClick method. unbind later undoes this.
 * Each clickable view is also kept in a private field of this class, so unbind can detach its
 * listener after the activity's own fields have been nulled. unbind may run only once, because a
 * second call throws.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.IndexableListView;

public class SelectContactsActivity_ViewBinding implements Unbinder {
  private SelectContactsActivity target;

  private View llSearchView;

  private View btnBackView;

  private View cancelView;

  private View completeView;

  private View expandView;

  @UiThread
  public SelectContactsActivity_ViewBinding(SelectContactsActivity target) {
    // Uses the window's decor view as the search root, so every required id must exist in the
    // layout the activity has already set. A missing id or a wrong view type fails during
    // construction, not later.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectContactsActivity_ViewBinding(final SelectContactsActivity target, View source) {
    this.target = target;

    View view;
    // For each clickable id, the one local 'view' is reused in four steps: find it, cast it into
    // the activity field, remember it here for unbind, and attach the click listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // The debouncing listener ignores a click that follows another very closely, so a quick double
    // tap reaches target.onClick only once. The activity tells the sources apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call, and no View reference is kept
    // for them because unbind only has to null the activity field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ilvContent = Utils.findRequiredViewAsType(source, R.id.ilv_content, "field 'ilvContent'", IndexableListView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'completeTv' and method 'onClick'");
    target.completeTv = Utils.castView(view, R.id.tv_complete, "field 'completeTv'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomRv = Utils.findRequiredViewAsType(source, R.id.rv_st_bottom, "field 'bottomRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'BottomExpandIv' and method 'onClick'");
    target.BottomExpandIv = Utils.castView(view, R.id.iv_expand, "field 'BottomExpandIv'", ImageView.class);
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and nulls the field before clearing anything, so a repeated
    // unbind stops at the null check instead of clearing twice.
    SelectContactsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llSearch = null;
    target.toolbar = null;
    target.btnBack = null;
    target.ilvContent = null;
    target.rlSearch = null;
    target.etSearchContent = null;
    target.recyclerView = null;
    target.cancel = null;
    target.completeTv = null;
    target.bottomRv = null;
    target.BottomExpandIv = null;

    // Listeners are removed through the saved View references because the activity's fields were
    // already set to null above.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    expandView.setOnClickListener(null);
    expandView = null;
  }
}
