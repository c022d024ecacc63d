/*
 * Binds the dialog_ccb_white_confirm layout, whose root is a LinearLayout, to typed fields for two
 * VariableStateButton views, two ImageViews and six TextViews. Both inflate overloads end in bind,
 * which resolves the ten ids in order and passes them all to the private constructor. A missing id
 * ends the lookups with a NullPointerException naming it, so an instance with a null field can
 * never be produced. The binding works only if the layout declares btn_cancel and btn_ok with the
 * imported VariableStateButton class.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrofen.base.wedgit.button.VariableStateButton;

import cn.telvozo.quadalio.R;

public final class DialogCcbWhiteConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the layout declares btn_cancel or btn_ok with any class that is not a VariableStateButton,
   * the assignment in bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final VariableStateButton btnCancel;

  @NonNull
  public final VariableStateButton btnOk;

  @NonNull
  public final ImageView imvAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView imvPrivacy;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvH5Name;

  @NonNull
  public final TextView tvDescription;

  private DialogCcbWhiteConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull VariableStateButton btnCancel,
      @NonNull VariableStateButton btnOk,
      @NonNull ImageView imvAvatar,
      @NonNull TextView tvNickname,
      @NonNull TextView tvPhone,
      @NonNull TextView tvTitle,
      @NonNull ImageView imvPrivacy,
      @NonNull TextView tvAgreement,
      @NonNull TextView tvH5Name,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.imvAvatar = imvAvatar;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
    this.imvPrivacy = imvPrivacy;
    this.tvAgreement = tvAgreement;
    this.tvH5Name = tvH5Name;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCcbWhiteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no container, so no parent supplies
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCcbWhiteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is needed so the returned view is the layout root. With true, inflate would return
    // parent, and the cast in bind would act on the wrong view.
    View root = inflater.inflate(R.layout.dialog_ccb_white_confirm, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCcbWhiteConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The buttons are looked up before the text and image views, so if btn_cancel and tv_title
      // are both absent the message names btn_cancel.
      id = R.id.btn_cancel;
      VariableStateButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      VariableStateButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.imv_avatar;
      ImageView imvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.imv_privacy;
      ImageView imvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (imvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_h5_name;
      TextView tvH5Name = ViewBindings.findChildViewById(rootView, id);
      if (tvH5Name == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The ten references are passed in declaration order. btnCancel and btnOk share a type, as
      // do the six TextViews, so swapping two of them would compile and bind the wrong view.
      return new DialogCcbWhiteConfirmBinding((LinearLayout) rootView, btnCancel, btnOk, imvAvatar, tvNickname, tvPhone, tvTitle, imvPrivacy, tvAgreement, tvH5Name, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
