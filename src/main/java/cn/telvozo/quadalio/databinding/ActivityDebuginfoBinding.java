/*
 * Binds the activity_debuginfo layout, a LinearLayout root with a Toolbar and six RelativeLayout
 * rows, into final public fields. The inflate overloads create the tree, optionally add it to a
 * parent, then defer to bind. bind resolves each view by id in declaration order and builds the
 * binding only when all seven are present; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;

public final class ActivityDebuginfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout rlFinishDebuginfo;

  @NonNull
  public final RelativeLayout rlBaseDebuginfo;

  @NonNull
  public final RelativeLayout rlDeviceDebuginfo;

  @NonNull
  public final RelativeLayout rlPushDebuginfo;

  @NonNull
  public final RelativeLayout rlBaiduLbsDebuginfo;

  @NonNull
  public final RelativeLayout rlX5Setting;

  private ActivityDebuginfoBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull RelativeLayout rlFinishDebuginfo,
      @NonNull RelativeLayout rlBaseDebuginfo,
      @NonNull RelativeLayout rlDeviceDebuginfo,
      @NonNull RelativeLayout rlPushDebuginfo,
      @NonNull RelativeLayout rlBaiduLbsDebuginfo,
      @NonNull RelativeLayout rlX5Setting) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rlFinishDebuginfo = rlFinishDebuginfo;
    this.rlBaseDebuginfo = rlBaseDebuginfo;
    this.rlDeviceDebuginfo = rlDeviceDebuginfo;
    this.rlPushDebuginfo = rlPushDebuginfo;
    this.rlBaiduLbsDebuginfo = rlBaiduLbsDebuginfo;
    this.rlX5Setting = rlX5Setting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebuginfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent layout params and left detached; the
    // caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebuginfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debuginfo, parent, false);
    if (attachToParent) {
      // Adding the root here, instead of letting the inflater attach it, keeps the returned view
      // the layout root that bind expects.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebuginfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a single exit: any failed lookup breaks out to the throw below,
    // and only a full pass reaches the return.
    missingId: {
      id = R.id.toolbar;
      // If rootView is not a ViewGroup, findChildViewById finds nothing, so this first lookup
      // fails and the message names toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rl_finish_debuginfo;
      RelativeLayout rlFinishDebuginfo = ViewBindings.findChildViewById(rootView, id);
      if (rlFinishDebuginfo == null) {
        break missingId;
      }

      id = R.id.rl_base_debuginfo;
      RelativeLayout rlBaseDebuginfo = ViewBindings.findChildViewById(rootView, id);
      if (rlBaseDebuginfo == null) {
        break missingId;
      }

      id = R.id.rl_device_debuginfo;
      RelativeLayout rlDeviceDebuginfo = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceDebuginfo == null) {
        break missingId;
      }

      id = R.id.rl_push_debuginfo;
      RelativeLayout rlPushDebuginfo = ViewBindings.findChildViewById(rootView, id);
      if (rlPushDebuginfo == null) {
        break missingId;
      }

      id = R.id.rl_baidu_lbs_debuginfo;
      RelativeLayout rlBaiduLbsDebuginfo = ViewBindings.findChildViewById(rootView, id);
      if (rlBaiduLbsDebuginfo == null) {
        break missingId;
      }

      id = R.id.rl_x5_setting;
      RelativeLayout rlX5Setting = ViewBindings.findChildViewById(rootView, id);
      if (rlX5Setting == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes that type for the layout's top element; a
      // different root type throws ClassCastException at this point.
      return new ActivityDebuginfoBinding((LinearLayout) rootView, toolbar, rlFinishDebuginfo, rlBaseDebuginfo, rlDeviceDebuginfo, rlPushDebuginfo, rlBaiduLbsDebuginfo, rlX5Setting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown although nothing was dereferenced, so callers handling a
    // missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
