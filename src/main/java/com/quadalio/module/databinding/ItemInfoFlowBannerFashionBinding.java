/*
 * Holds the views of the fashion-style banner item: a ConstraintLayout root with a banner image
 * frame, play icon, video render view, duration text, title container and three included
 * sub-layouts. Inflate produces the view tree and bind resolves every child by id, turning each
 * included layout into its own nested binding. All fields are set once in the constructor and
 * never change, so one instance maps one inflated row. A missing child makes bind throw instead of
 * returning a partial binding.
 */
package com.quadalio.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalio.module.R;
import com.cyrofen.base.wedgit.playvideo.ExoRenderView;
import com.cyrofen.qfui.rlayout.RImageView;
import com.wangjing.base.databinding.InfoFlowBottomLeftBinding;
import com.wangjing.base.databinding.InfoFlowBottomRightBinding;

public final class ItemInfoFlowBannerFashionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flImgBanner;

  @NonNull
  public final ImageView imvPlay;

  /**
   * Nested binding for an included layout; the children of the include are reached through this
   * object.
   */
  @NonNull
  public final InfoFlowBottomLeftBinding layoutBottomLeft;

  @NonNull
  public final InfoFlowBottomRightBinding layoutBottomRight;

  @NonNull
  public final InfoFlowTitleBinding layoutTitle;

  @NonNull
  public final LinearLayout layoutTitleCon;

  @NonNull
  public final RImageView sdvBanner;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final ExoRenderView video;

  public ItemInfoFlowBannerFashionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flImgBanner, @NonNull ImageView imvPlay,
      @NonNull InfoFlowBottomLeftBinding layoutBottomLeft,
      @NonNull InfoFlowBottomRightBinding layoutBottomRight,
      @NonNull InfoFlowTitleBinding layoutTitle, @NonNull LinearLayout layoutTitleCon,
      @NonNull RImageView sdvBanner, @NonNull TextView tvVideoTime, @NonNull ExoRenderView video) {
    this.rootView = rootView;
    this.flImgBanner = flImgBanner;
    this.imvPlay = imvPlay;
    this.layoutBottomLeft = layoutBottomLeft;
    this.layoutBottomRight = layoutBottomRight;
    this.layoutTitle = layoutTitle;
    this.layoutTitleCon = layoutTitleCon;
    this.sdvBanner = sdvBanner;
    this.tvVideoTime = tvVideoTime;
    this.video = video;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoFlowBannerFashionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoFlowBannerFashionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand afterwards, so bind always receives the
    // item root rather than the parent group.
    View root = inflater.inflate(R.layout.item_info_flow_banner_fashion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoFlowBannerFashionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss, so the exception names only the
    // earliest missing id even if several are absent.
    missingId: {
      id = R.id.fl_img_banner;
      FrameLayout flImgBanner = ViewBindings.findChildViewById(rootView, id);
      if (flImgBanner == null) {
        break missingId;
      }

      id = R.id.imv_play;
      ImageView imvPlay = ViewBindings.findChildViewById(rootView, id);
      if (imvPlay == null) {
        break missingId;
      }

      id = R.id.layout_bottom_left;
      // An included layout is found as a plain View first, then wrapped by that layout's own bind
      // method.
      View layoutBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomLeft == null) {
        break missingId;
      }
      InfoFlowBottomLeftBinding binding_layoutBottomLeft = InfoFlowBottomLeftBinding.bind(layoutBottomLeft);

      id = R.id.layout_bottom_right;
      View layoutBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomRight == null) {
        break missingId;
      }
      InfoFlowBottomRightBinding binding_layoutBottomRight = InfoFlowBottomRightBinding.bind(layoutBottomRight);

      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // InfoFlowTitleBinding.bind checks the include itself: it throws with its own missing id if
      // the tip image or title text is absent, and it needs the include root to be a
      // RelativeLayout.
      InfoFlowTitleBinding binding_layoutTitle = InfoFlowTitleBinding.bind(layoutTitle);

      id = R.id.layout_title_con;
      LinearLayout layoutTitleCon = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleCon == null) {
        break missingId;
      }

      id = R.id.sdv_banner;
      RImageView sdvBanner = ViewBindings.findChildViewById(rootView, id);
      if (sdvBanner == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.video;
      ExoRenderView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a ConstraintLayout; the nested bindings built
      // above are passed in rather than their raw views.
      return new ItemInfoFlowBannerFashionBinding((ConstraintLayout) rootView, flImgBanner, imvPlay,
          binding_layoutBottomLeft, binding_layoutBottomRight, binding_layoutTitle, layoutTitleCon,
          sdvBanner, tvVideoTime, video);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws its
    // own exception if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
