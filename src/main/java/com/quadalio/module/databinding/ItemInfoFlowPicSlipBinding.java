/*
 * Holds the views of the sliding picture item: a ConstraintLayout root with a module header view
 * and a RecyclerView for the pictures. Inflate builds the layout and bind looks up both children,
 * throwing with the first missing id so a returned binding never has null fields.
 */
package com.quadalio.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalio.module.R;
import com.quadalio.module.commonview.moduletopview.ClassicModuleTopView;

public final class ItemInfoFlowPicSlipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvNormal;

  @NonNull
  public final ClassicModuleTopView top;

  public ItemInfoFlowPicSlipBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvNormal, @NonNull ClassicModuleTopView top) {
    this.rootView = rootView;
    this.rvNormal = rvNormal;
    this.top = top;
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
  public static ItemInfoFlowPicSlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoFlowPicSlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_info_flow_pic_slip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoFlowPicSlipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_normal is checked before top, so if both are missing the message names rv_normal.
      id = R.id.rv_normal;
      RecyclerView rvNormal = ViewBindings.findChildViewById(rootView, id);
      if (rvNormal == null) {
        break missingId;
      }

      id = R.id.top;
      ClassicModuleTopView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout for this cast; this method sets neither an
      // adapter nor a layout manager on the RecyclerView.
      return new ItemInfoFlowPicSlipBinding((ConstraintLayout) rootView, rvNormal, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
