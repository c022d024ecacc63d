/*
 * Binds layout_topsapce_startlive_processing, whose views are inflated straight into a given
 * parent. The binding's root is that parent, not a view of the layout itself. There is only the
 * two-argument inflate, which always attaches, and bind, which finds top_space below the root.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telvozo.quadalio.R;

/**
 * View binding of layout_topsapce_startlive_processing (generated style): one field per view with an id.
 */
public final class LayoutTopsapceStartliveProcessingBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, so any container passed to inflate or bind is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View topSpace;

  private LayoutTopsapceStartliveProcessingBinding(@NonNull View rootView, @NonNull View topSpace) {
    this.rootView = rootView;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopsapceStartliveProcessingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A parent is required, because the layout is inflated into it and then searched; there is no
    // detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent
    // and returns parent. bind is therefore run on parent itself.
    inflater.inflate(R.layout.layout_topsapce_startlive_processing, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTopsapceStartliveProcessingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      return new LayoutTopsapceStartliveProcessingBinding(rootView, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
