/*
 * Binds layout_jiaoyou_top, a LinearLayout holding one RecyclerView with the id rv_top. It is used
 * on its own through inflate. FragmentJiaoyouBinding also calls its bind for the same layout
 * included in fragment_jiaoyou.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;

public final class LayoutJiaoyouTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTop;

  private LayoutJiaoyouTopBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTop) {
    this.rootView = rootView;
    this.rvTop = rvTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJiaoyouTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJiaoyouTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; otherwise it only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.layout_jiaoyou_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJiaoyouTopBinding bind(@NonNull View rootView) {
    // With a single id, the labelled block has one exit: an absent rv_top leads straight to the
    // exception that names it. The view passed in must be the LinearLayout root of this layout,
    // not an outer screen.
    int id;
    missingId: {
      id = R.id.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      return new LayoutJiaoyouTopBinding((LinearLayout) rootView, rvTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
