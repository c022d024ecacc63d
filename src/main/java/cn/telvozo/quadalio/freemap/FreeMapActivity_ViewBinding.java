/*
 * Binds FreeMapActivity's tvText and flRoot to views looked up by id in a given root view, and
 * sets them back to null on unbind.
 */
package cn.telvozo.quadalio.freemap;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

public class FreeMapActivity_ViewBinding implements Unbinder {
  public FreeMapActivity activity;

  @UiThread
  public FreeMapActivity_ViewBinding(FreeMapActivity activity) {
    // With no root given, the window's decor view is used as the root for the lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FreeMapActivity_ViewBinding(FreeMapActivity activity, View source) {
    this.activity = activity;

    // These are required views: if either id is missing from the layout, the lookup throws.
    activity.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    activity.flRoot = Utils.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeMapActivity activity = this.activity;
    if (activity == null) {
      // A second unbind throws, because the first call cleared the activity reference.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.tvText = null;
    activity.flRoot = null;
  }
}
