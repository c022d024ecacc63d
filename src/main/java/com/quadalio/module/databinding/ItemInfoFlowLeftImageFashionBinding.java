/*
 * Holds the views of the fashion-style list item with its image on the left: a RelativeLayout
 * root, a shadowed image area with a GIF badge, play icon and image count, a title text and two
 * included bottom bars. Inflating builds the view tree, and bind looks up each child by id in a
 * fixed order, wrapping the two includes in their own nested bindings. Missing any one child makes
 * bind throw a NullPointerException that names that id.
 */
package com.quadalio.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quadalio.module.R;
import com.cyrofen.base.wedgit.shadow.ShadowLayout;
import com.wangjing.base.databinding.InfoFlowBottomLeftCopyBinding;
import com.wangjing.base.databinding.InfoFlowBottomRightBinding;

public final class ItemInfoFlowLeftImageFashionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView iconGif;

  @NonNull
  public final ImageView imvPlay;

  /**
   * Uses the InfoFlowBottomLeftCopyBinding variant of the left bottom bar, unlike the banner and
   * one-image items.
   */
  @NonNull
  public final InfoFlowBottomLeftCopyBinding llBottom;

  @NonNull
  public final InfoFlowBottomRightBinding llBottomRight;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final ImageView sdvImage;

  @NonNull
  public final ShadowLayout slImage;

  @NonNull
  public final TextView tvImageNum;

  @NonNull
  public final TextView tvTitle;

  public ItemInfoFlowLeftImageFashionBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView iconGif, @NonNull ImageView imvPlay,
      @NonNull InfoFlowBottomLeftCopyBinding llBottom, @NonNull InfoFlowBottomRightBinding llBottomRight,
      @NonNull RelativeLayout rlImage, @NonNull ImageView sdvImage,
      @NonNull ShadowLayout slImage, @NonNull TextView tvImageNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconGif = iconGif;
    this.imvPlay = imvPlay;
    this.llBottom = llBottom;
    this.llBottomRight = llBottomRight;
    this.rlImage = rlImage;
    this.sdvImage = sdvImage;
    this.slImage = slImage;
    this.tvImageNum = tvImageNum;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoFlowLeftImageFashionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoFlowLeftImageFashionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so root is the item view itself;
    // attaching happens after, only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_info_flow_left_image_fashion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoFlowLeftImageFashionBinding bind(@NonNull View rootView) {
    int id;
    // The label marks the exit for any failed lookup; code after the block only runs when a child
    // is missing, with id holding that child's id.
    missingId: {
      id = R.id.icon_gif;
      RoundedImageView iconGif = ViewBindings.findChildViewById(rootView, id);
      if (iconGif == null) {
        break missingId;
      }

      id = R.id.imv_play;
      ImageView imvPlay = ViewBindings.findChildViewById(rootView, id);
      if (imvPlay == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      View llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }
      // Bound only after the null check, so the nested bind always gets a real view.
      InfoFlowBottomLeftCopyBinding binding_llBottom = InfoFlowBottomLeftCopyBinding.bind(llBottom);

      id = R.id.ll_bottom_right;
      View llBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (llBottomRight == null) {
        break missingId;
      }
      InfoFlowBottomRightBinding binding_llBottomRight = InfoFlowBottomRightBinding.bind(llBottomRight);

      id = R.id.rl_image;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.sdv_image;
      ImageView sdvImage = ViewBindings.findChildViewById(rootView, id);
      if (sdvImage == null) {
        break missingId;
      }

      id = R.id.sl_image;
      ShadowLayout slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      id = R.id.tv_image_num;
      TextView tvImageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvImageNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root must be a RelativeLayout for this
      // cast to pass.
      return new ItemInfoFlowLeftImageFashionBinding((RelativeLayout) rootView, iconGif, imvPlay,
          binding_llBottom, binding_llBottomRight, rlImage, sdvImage, slImage, tvImageNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as a NullPointerException carrying the resource name, so a layout
    // lacking tv_image_num yields a message ending in id/tv_image_num.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
