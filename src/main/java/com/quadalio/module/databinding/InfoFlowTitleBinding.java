/*
 * Wraps the inflated title row layout, holding its root RelativeLayout, a tip image and a title
 * text view. The inflate overloads build the view tree and hand it to bind, which looks up both
 * children by id and either returns a filled binding or throws naming the first id it could not
 * find.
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

import com.quadalio.module.R;

public final class InfoFlowTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imvTitleTip;

  @NonNull
  public final TextView tvTitle;

  public InfoFlowTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvTitleTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imvTitleTip = imvTitleTip;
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
  public static InfoFlowTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoFlowTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root view itself comes back rather than the parent; when
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.info_flow_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoFlowTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id holding the
    // child that was missing.
    missingId: {
      id = R.id.imv_title_tip;
      ImageView imvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (imvTitleTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast.
      return new InfoFlowTitleBinding((RelativeLayout) rootView, imvTitleTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
