/*
 * Binds SelectNetContactsActivity's single pull-to-refresh list from the activity's decor view,
 * and nulls it again in unbind, which throws if called a second time.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

import com.cyrofen.qfui.recycleview.PullRefreshRecycleView;

public class SelectNetContactsActivity_ViewBinding implements Unbinder {
  private SelectNetContactsActivity target;

  @UiThread
  public SelectNetContactsActivity_ViewBinding(SelectNetContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectNetContactsActivity_ViewBinding(SelectNetContactsActivity target, View source) {
    this.target = target;

    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recyclerView, "field 'pullRecyclerView'", PullRefreshRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNetContactsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the field, so a repeated unbind fails at the null check above.
    this.target = null;

    target.pullRecyclerView = null;
  }
}
