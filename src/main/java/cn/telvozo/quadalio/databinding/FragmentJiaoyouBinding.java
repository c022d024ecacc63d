/*
 * Binds fragment_jiaoyou, a LinearLayout screen with a top section, a filter row and a
 * pull-to-refresh list. The filter row holds a RecyclerView of choices and a filter TextView. The
 * top section is an included layout, so it is exposed as a nested LayoutJiaoyouTopBinding built by
 * that class's own bind, not as a raw view. inflate creates the tree and calls bind, which checks
 * every id in order and throws on the first missing one.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;

public final class FragmentJiaoyouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view. Reach the top list through layoutTop.rvTop and the included root
   * through layoutTop.getRoot().
   */
  @NonNull
  public final LayoutJiaoyouTopBinding layoutTop;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RecyclerView rvChoose;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView rvConJiaoyou;

  private FragmentJiaoyouBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutJiaoyouTopBinding layoutTop,
      @NonNull LinearLayout filterLayout,
      @NonNull RecyclerView rvChoose,
      @NonNull TextView filterButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView rvConJiaoyou) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.filterLayout = filterLayout;
    this.rvChoose = rvChoose;
    this.filterButton = filterButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.rvConJiaoyou = rvConJiaoyou;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJiaoyouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJiaoyouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; it must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_jiaoyou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJiaoyouBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failing lookup, so the exception names the first absent view in
    // the order below.
    missingId: {
      id = R.id.layout_top;
      View layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }
      // The include is bound here, before the later lookups. A missing rv_top inside it therefore
      // throws from LayoutJiaoyouTopBinding.bind, with that class's own message, ahead of any
      // missing filter or list id.
      LayoutJiaoyouTopBinding binding_layoutTop = LayoutJiaoyouTopBinding.bind(layoutTop);

      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.rv_choose;
      RecyclerView rvChoose = ViewBindings.findChildViewById(rootView, id);
      if (rvChoose == null) {
        break missingId;
      }

      id = R.id.filter_button;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_con_jiaoyou;
      RecyclerView rvConJiaoyou = ViewBindings.findChildViewById(rootView, id);
      if (rvConJiaoyou == null) {
        break missingId;
      }

      // All five ids were found and the include was bound. The root must be a LinearLayout for
      // this cast.
      return new FragmentJiaoyouBinding((LinearLayout) rootView, binding_layoutTop, filterLayout, rvChoose, filterButton, swipeRefreshLayout, rvConJiaoyou);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
