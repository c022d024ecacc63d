/*
 * Holds the account info layout's views, each found once by ID. inflate inflates the layout and
 * calls bind. bind looks up each required child in field order and builds the binding, or throws
 * naming the first ID it could not find. The root must be a LinearLayout, since bind casts it.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.BadgeAvatarView;

/**
 * Binds the views of the account info layout (activity_accountinfo); every field is required.
 */
public final class ActivityAccountinfoBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final ImageView backAccountinfo;
  @NonNull
  public final BadgeAvatarView avatarAccountinfo;
  @NonNull
  public final TextView tvNameAccountinfo;
  @NonNull
  public final TextView btnUserAccountinfo;
  @NonNull
  public final LinearLayout llAuthAccountinfo;
  @NonNull
  public final TextView btnAuthAccountinfo;
  @NonNull
  public final LinearLayout llPersonAccountinfo;
  @NonNull
  public final LinearLayout llPhoneAccountinfo;
  @NonNull
  public final TextView tvPhoneAccountinfo;
  /**
   * Typed as a plain View, so any view type under this ID binds.
   */
  @NonNull
  public final View dividerPhoneAccountinfo;
  @NonNull
  public final TextView tvIpAccountinfo;
  @NonNull
  public final TextView tvTypeAccountinfo;
  /**
   * The binding only finds this list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAccountinfo;
  /**
   * Stores the given views as they are; bind is the usual way in, since it checks that each view
   * is present.
   */
  public ActivityAccountinfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView backAccountinfo, @NonNull BadgeAvatarView avatarAccountinfo, @NonNull TextView tvNameAccountinfo, @NonNull TextView btnUserAccountinfo, @NonNull LinearLayout llAuthAccountinfo, @NonNull TextView btnAuthAccountinfo, @NonNull LinearLayout llPersonAccountinfo, @NonNull LinearLayout llPhoneAccountinfo, @NonNull TextView tvPhoneAccountinfo, @NonNull View dividerPhoneAccountinfo, @NonNull TextView tvIpAccountinfo, @NonNull TextView tvTypeAccountinfo, @NonNull RecyclerView rvAccountinfo) {
    this.rootView = rootView;
    this.backAccountinfo = backAccountinfo;
    this.avatarAccountinfo = avatarAccountinfo;
    this.tvNameAccountinfo = tvNameAccountinfo;
    this.btnUserAccountinfo = btnUserAccountinfo;
    this.llAuthAccountinfo = llAuthAccountinfo;
    this.btnAuthAccountinfo = btnAuthAccountinfo;
    this.llPersonAccountinfo = llPersonAccountinfo;
    this.llPhoneAccountinfo = llPhoneAccountinfo;
    this.tvPhoneAccountinfo = tvPhoneAccountinfo;
    this.dividerPhoneAccountinfo = dividerPhoneAccountinfo;
    this.tvIpAccountinfo = tvIpAccountinfo;
    this.tvTypeAccountinfo = tvTypeAccountinfo;
    this.rvAccountinfo = rvAccountinfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root itself afterwards. parent is therefore
    // needed only when attachToParent is true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_accountinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountinfoBinding bind(@NonNull View rootView) {
    // Holds the last ID looked up, so after a break it names the missing view.
    int id;
    // Labeled block: any missing view breaks out to the throw below. The block itself always ends
    // in the return, so the throw is reached only by a break.
    missingId: {
      id = R.id.back_accountinfo;
      // Lookups run in field order, so only the first missing view is reported even when several
      // are absent.
      ImageView backAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (backAccountinfo == null) {
        break missingId;
      }

      id = R.id.avatar_accountinfo;
      BadgeAvatarView avatarAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (avatarAccountinfo == null) {
        break missingId;
      }

      id = R.id.tv_name_accountinfo;
      TextView tvNameAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAccountinfo == null) {
        break missingId;
      }

      id = R.id.btn_user_accountinfo;
      TextView btnUserAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (btnUserAccountinfo == null) {
        break missingId;
      }

      id = R.id.ll_auth_accountinfo;
      LinearLayout llAuthAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (llAuthAccountinfo == null) {
        break missingId;
      }

      id = R.id.btn_auth_accountinfo;
      TextView btnAuthAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthAccountinfo == null) {
        break missingId;
      }

      id = R.id.ll_person_accountinfo;
      LinearLayout llPersonAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (llPersonAccountinfo == null) {
        break missingId;
      }

      id = R.id.ll_phone_accountinfo;
      LinearLayout llPhoneAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneAccountinfo == null) {
        break missingId;
      }

      id = R.id.tv_phone_accountinfo;
      TextView tvPhoneAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneAccountinfo == null) {
        break missingId;
      }

      // Required like the rest, even though it is typed as a plain View.
      id = R.id.divider_phone_accountinfo;
      View dividerPhoneAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (dividerPhoneAccountinfo == null) {
        break missingId;
      }

      id = R.id.tv_ip_accountinfo;
      TextView tvIpAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAccountinfo == null) {
        break missingId;
      }

      id = R.id.tv_type_accountinfo;
      TextView tvTypeAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeAccountinfo == null) {
        break missingId;
      }

      // The last of thirteen lookups; getting past it means every required child was found.
      id = R.id.rv_accountinfo;
      RecyclerView rvAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (rvAccountinfo == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException if the layout's root is
      // another type.
      return new ActivityAccountinfoBinding((LinearLayout) rootView, backAccountinfo, avatarAccountinfo, tvNameAccountinfo, btnUserAccountinfo, llAuthAccountinfo, btnAuthAccountinfo, llPersonAccountinfo, llPhoneAccountinfo, tvPhoneAccountinfo, dividerPhoneAccountinfo, tvIpAccountinfo, tvTypeAccountinfo, rvAccountinfo);
    }
    // getResourceName turns the int ID into its package:type/name text. For back_accountinfo the
    // message ends in id/back_accountinfo.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception, never as a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
