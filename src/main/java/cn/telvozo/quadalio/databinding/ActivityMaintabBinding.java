/*
 * Binds the activity_maintab layout, whose RelativeLayout root holds a bottom tab bar, a content
 * frame and a launcher image. It also holds a login guide with a shadow container and two texts,
 * plus a divider line. Both inflate overloads end in bind, which resolves each child by id in a
 * fixed order and throws on the first one missing. Otherwise bind builds a holder with all ten
 * fields filled. The root element is exposed twice, as rootView and rootContainer.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.WindowInsertFrameLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyrofen.base.wedgit.shadow.ShadowLayout;
import com.samluys.tablib.QFBottomTabLayout;

public final class ActivityMaintabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final QFBottomTabLayout bottomTabLayout;

  @NonNull
  public final WindowInsertFrameLayout flMaintab;

  @NonNull
  public final RoundedImageView ivLauncher;

  @NonNull
  public final RelativeLayout rlGuideLogin;

  /**
   * Refers to the same object as rootView. It is never searched for by id, so it cannot be the
   * cause of a missing-id error.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ShadowLayout slLogin;

  @NonNull
  public final TextView tvGuideText;

  @NonNull
  public final TextView tvLogin;

  /**
   * Typed as plain View, so an element of any class with the view_line id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  public ActivityMaintabBinding(@NonNull RelativeLayout rootView,
      @NonNull QFBottomTabLayout bottomTabLayout, @NonNull WindowInsertFrameLayout flMaintab,
      @NonNull RoundedImageView ivLauncher, @NonNull RelativeLayout rlGuideLogin,
      @NonNull RelativeLayout rootContainer, @NonNull ShadowLayout slLogin,
      @NonNull TextView tvGuideText, @NonNull TextView tvLogin, @NonNull View viewLine) {
    this.rootView = rootView;
    this.bottomTabLayout = bottomTabLayout;
    this.flMaintab = flMaintab;
    this.ivLauncher = ivLauncher;
    this.rlGuideLogin = rlGuideLogin;
    this.rootContainer = rootContainer;
    this.slLogin = slLogin;
    this.tvGuideText = tvGuideText;
    this.tvLogin = tvLogin;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The view is attached on the next line when requested,
    // and never by the one-argument overload.
    View root = inflater.inflate(R.layout.activity_maintab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintabBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bottomTabLayout, fl_maintab, iv_launcher, rl_guide_login, then sl_login,
    // tv_guide_text, tv_login and view_line. A break leaves id set to the first failure.
    missingId: {
      id = R.id.bottomTabLayout;
      QFBottomTabLayout bottomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      id = R.id.fl_maintab;
      WindowInsertFrameLayout flMaintab = ViewBindings.findChildViewById(rootView, id);
      if (flMaintab == null) {
        break missingId;
      }

      id = R.id.iv_launcher;
      RoundedImageView ivLauncher = ViewBindings.findChildViewById(rootView, id);
      if (ivLauncher == null) {
        break missingId;
      }

      id = R.id.rl_guide_login;
      RelativeLayout rlGuideLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlGuideLogin == null) {
        break missingId;
      }

      // Taken from the root itself instead of by id, and id is not reassigned here. This step can
      // fail only by ClassCastException, if the root is not a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.sl_login;
      ShadowLayout slLogin = ViewBindings.findChildViewById(rootView, id);
      if (slLogin == null) {
        break missingId;
      }

      id = R.id.tv_guide_text;
      TextView tvGuideText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideText == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is cast again here, so rootView and rootContainer end up referencing the same
      // RelativeLayout.
      return new ActivityMaintabBinding((RelativeLayout) rootView, bottomTabLayout, flMaintab,
          ivLauncher, rlGuideLogin, rootContainer, slLogin, tvGuideText, tvLogin, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
