/*
 * Holds the views of the fashion-style single-image list item: a RelativeLayout root with a title
 * row, a shadowed image area carrying a GIF badge, play icon and image count, and two included
 * bottom bars. The inflate overloads create the tree and pass it to bind, which resolves all ten
 * children by id in declaration order and wraps the two includes in nested bindings. Either every
 * field is filled or bind throws, so a returned instance never holds a null view.
 */
package com.quadalio.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quadalio.module.R;
import com.cyrofen.base.wedgit.shadow.ShadowLayout;
import com.wangjing.base.databinding.InfoFlowBottomLeftBinding;
import com.wangjing.base.databinding.InfoFlowBottomRightBinding;

public final class ItemInfoFlowOneImageFashionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView iconGif;

  @NonNull
  public final ImageView imvPlay;

  /**
   * The left bottom bar uses InfoFlowBottomLeftBinding here, the same type as the banner item,
   * while the left-image item uses its copy variant.
   */
  @NonNull
  public final InfoFlowBottomLeftBinding llBottom;

  @NonNull
  public final InfoFlowBottomRightBinding llBottomRight;

  /**
   * Container for the title; tvTitle is resolved from the root independently of this view.
   */
  @NonNull
  public final LinearLayout llTitle;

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

  public ItemInfoFlowOneImageFashionBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView iconGif, @NonNull ImageView imvPlay,
      @NonNull InfoFlowBottomLeftBinding llBottom, @NonNull InfoFlowBottomRightBinding llBottomRight,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlImage, @NonNull ImageView sdvImage,
      @NonNull ShadowLayout slImage, @NonNull TextView tvImageNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconGif = iconGif;
    this.imvPlay = imvPlay;
    this.llBottom = llBottom;
    this.llBottomRight = llBottomRight;
    this.llTitle = llTitle;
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
  public static ItemInfoFlowOneImageFashionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoFlowOneImageFashionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while false keeps it
    // detached until the optional addView below.
    View root = inflater.inflate(R.layout.item_info_flow_one_image_fashion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoFlowOneImageFashionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so breaking out tells the code after this block which child
    // was absent.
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
      // The included bar is bound through its own binding class, so its inner children are checked
      // there rather than here.
      InfoFlowBottomLeftBinding binding_llBottom = InfoFlowBottomLeftBinding.bind(llBottom);

      id = R.id.ll_bottom_right;
      View llBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (llBottomRight == null) {
        break missingId;
      }
      InfoFlowBottomRightBinding binding_llBottomRight = InfoFlowBottomRightBinding.bind(llBottomRight);

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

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

      // All ten lookups passed; the cast requires the layout root to be a RelativeLayout.
      return new ItemInfoFlowOneImageFashionBinding((RelativeLayout) rootView, iconGif, imvPlay,
          binding_llBottom, binding_llBottomRight, llTitle, rlImage, sdvImage, slImage, tvImageNum,
          tvTitle);
    }
    // For example, a layout without ll_title stops at that lookup, skips the remaining five, and
    // throws with the name of ll_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
