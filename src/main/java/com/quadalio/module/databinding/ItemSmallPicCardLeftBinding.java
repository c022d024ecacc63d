/*
 * Holds typed references to the small picture card layout: a main image, a subscript image and
 * three text views under a FrameLayout root. The inflate methods load the layout and pass the root
 * to bind. bind finds each child by id in a fixed order and gives up at the first one absent,
 * reporting its resource name. Fields are final, so one binding always refers to the same views.
 */
package com.quadalio.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalio.module.R;

public final class ItemSmallPicCardLeftBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final ImageView subscriptImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView subscriptText;

  @NonNull
  public final TextView titleText;

  public ItemSmallPicCardLeftBinding(@NonNull FrameLayout rootLayout,
      @NonNull ImageView mainImage, @NonNull ImageView subscriptImage,
      @NonNull TextView descriptionText, @NonNull TextView subscriptText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.mainImage = mainImage;
    this.subscriptImage = subscriptImage;
    this.descriptionText = descriptionText;
    this.subscriptText = subscriptText;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSmallPicCardLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmallPicCardLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, not by the inflater; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_small_pic_card_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmallPicCardLeftBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it still names the view that failed.
    int id;
    missingId: {
      // Order matters only for the error: if iv_main and tv_title are both absent, the message
      // names iv_main, because the search stops there.
      id = R.id.iv_main;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.iv_subscript;
      ImageView subscriptImage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_subscript;
      TextView subscriptText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException after every child
      // has been found.
      return new ItemSmallPicCardLeftBinding((FrameLayout) rootView, mainImage, subscriptImage,
          descriptionText, subscriptText, titleText);
    }
    // The failing id becomes a readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
