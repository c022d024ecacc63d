/*
 * Wraps the root of one inflated layout so callers get it typed as a LinearLayout. Both inflate
 * overloads end in bind, which does the null check and the cast, and getRoot then hands back that
 * same view.
 */
package com.wangjing.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.telvozo.quadalio.R;

/**
 * View binding of layout info_flow_bottom_left (the author side of an info-flow card's bottom bar); the layout has no views with ids.
 */
public final class InfoFlowBottomLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private InfoFlowBottomLeftBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoFlowBottomLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoFlowBottomLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params but
    // returns the layout's own root, not the parent. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.info_flow_bottom_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoFlowBottomLeftBinding bind(@NonNull View rootView) {
    // The explicit check keeps a null from reaching the cast below, so the failure names the
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the view is not a LinearLayout, as happens if bind gets a
    // view from another layout.
    return new InfoFlowBottomLeftBinding((LinearLayout) rootView);
  }
}
