/*
 * Holds typed references to the views of the three-image info-flow item, so callers reach them
 * without repeated lookups. Both inflate methods load the layout and then hand the root to bind,
 * and bind can also wrap a view that was inflated elsewhere. bind looks up each required child by
 * id and stops at the first one that is absent. Three nested layouts are wrapped in their own
 * binding objects rather than kept as plain views. All fields are final and set once in the
 * constructor, so one instance stays tied to one view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalio.module.R;
import com.cyrofen.base.wedgit.shadow.ShadowLayout;
import com.cyrofen.qfui.rlayout.RImageView;
import com.wangjing.base.databinding.InfoFlowBottomLeftBinding;
import com.wangjing.base.databinding.InfoFlowBottomRightBinding;

public final class ItemInfoFlowThreeImageFashionBinding implements ViewBinding {
  /**
   * Same object that getRoot and getRootLayout return; bind casts the view it is given to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RImageView iconGifFirst;

  @NonNull
  public final RImageView iconGifSecond;

  @NonNull
  public final RImageView iconGifThird;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  /**
   * Nested binding for an included layout; its inner views are reached through this object, not
   * through fields here.
   */
  @NonNull
  public final InfoFlowBottomLeftBinding layoutBottomLeft;

  @NonNull
  public final InfoFlowBottomRightBinding layoutBottomRight;

  @NonNull
  public final InfoFlowTitleBinding layoutTitle;

  @NonNull
  public final LinearLayout layoutTitleContainer;

  @NonNull
  public final ConstraintLayout llImage;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  @NonNull
  public final ShadowLayout slFirst;

  @NonNull
  public final ShadowLayout slSecond;

  @NonNull
  public final ShadowLayout slThird;

  @NonNull
  public final TextView tvImageNum;

  /**
   * Only stores references, with no lookup or null check, so any caller other than bind must pass
   * views taken from one tree.
   */
  public ItemInfoFlowThreeImageFashionBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RImageView iconGifFirst, @NonNull RImageView iconGifSecond,
      @NonNull RImageView iconGifThird, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull InfoFlowBottomLeftBinding layoutBottomLeft,
      @NonNull InfoFlowBottomRightBinding layoutBottomRight,
      @NonNull InfoFlowTitleBinding layoutTitle, @NonNull LinearLayout layoutTitleContainer,
      @NonNull ConstraintLayout llImage, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2,
      @NonNull RelativeLayout rl3, @NonNull ShadowLayout slFirst, @NonNull ShadowLayout slSecond,
      @NonNull ShadowLayout slThird, @NonNull TextView tvImageNum) {
    this.rootLayout = rootLayout;
    this.iconGifFirst = iconGifFirst;
    this.iconGifSecond = iconGifSecond;
    this.iconGifThird = iconGifThird;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.layoutBottomLeft = layoutBottomLeft;
    this.layoutBottomRight = layoutBottomRight;
    this.layoutTitle = layoutTitle;
    this.layoutTitleContainer = layoutTitleContainer;
    this.llImage = llImage;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.slFirst = slFirst;
    this.slSecond = slSecond;
    this.slThird = slThird;
    this.tvImageNum = tvImageNum;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Returns the same object as getRootLayout, typed as View to satisfy ViewBinding.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemInfoFlowThreeImageFashionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoFlowThreeImageFashionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params from it, but always passes false for
    // attaching and adds the view afterwards; with attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_info_flow_three_image_fashion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoFlowThreeImageFashionBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up; a failed lookup breaks out with id still set to that
    // view, so the exception can name exactly which one was missing.
    int id;
    // Lookups run in this order and the first null jumps past the return to the error code, so
    // later views are never looked up. If image_first is absent, the three gif icons are found
    // first, and id still equals R.id.image_first when the exception is built.
    missingId: {
      id = R.id.icon_gif_first;
      RImageView iconGifFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconGifFirst == null) {
        break missingId;
      }

      id = R.id.icon_gif_second;
      RImageView iconGifSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconGifSecond == null) {
        break missingId;
      }

      id = R.id.icon_gif_third;
      RImageView iconGifThird = ViewBindings.findChildViewById(rootView, id);
      if (iconGifThird == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.image_third;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.layout_bottom_left;
      View layoutBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomLeft == null) {
        break missingId;
      }
      // The included layout is bound through its own binding class, which may throw in turn if
      // that layout's own children are absent.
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
      InfoFlowTitleBinding binding_layoutTitle = InfoFlowTitleBinding.bind(layoutTitle);

      id = R.id.layout_title_con;
      LinearLayout layoutTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleContainer == null) {
        break missingId;
      }

      id = R.id.ll_image;
      ConstraintLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.rl_1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl_2;
      RelativeLayout rl2 = ViewBindings.findChildViewById(rootView, id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl_3;
      RelativeLayout rl3 = ViewBindings.findChildViewById(rootView, id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.sl_first;
      ShadowLayout slFirst = ViewBindings.findChildViewById(rootView, id);
      if (slFirst == null) {
        break missingId;
      }

      id = R.id.sl_second;
      ShadowLayout slSecond = ViewBindings.findChildViewById(rootView, id);
      if (slSecond == null) {
        break missingId;
      }

      id = R.id.sl_third;
      ShadowLayout slThird = ViewBindings.findChildViewById(rootView, id);
      if (slThird == null) {
        break missingId;
      }

      id = R.id.tv_image_num;
      TextView tvImageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvImageNum == null) {
        break missingId;
      }

      // All children were found at this point, but a root that is not a RelativeLayout still fails
      // here with ClassCastException.
      return new ItemInfoFlowThreeImageFashionBinding((RelativeLayout) rootView, iconGifFirst,
          iconGifSecond, iconGifThird, imageFirst, imageSecond, imageThird, binding_layoutBottomLeft,
          binding_layoutBottomRight, binding_layoutTitle, layoutTitleContainer, llImage, rl1, rl2,
          rl3, slFirst, slSecond, slThird, tvImageNum);
    }
    // getResourceName turns the numeric id into its package:type/entry name, giving a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
