/*
 * Binds layout_top_looklive, a LinearLayout with an avatar image, a close image, a rank
 * RecyclerView and a name label. inflate creates the tree, and bind resolves the four ids in the
 * order avatar, close, rank, name. bind throws a NullPointerException on the first absent id, so a
 * successfully built instance always has all four fields set.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telvozo.quadalio.R;

/**
 * View binding of layout_top_looklive (generated style): one field per view with an id.
 */
public final class LayoutTopLookliveBinding implements ViewBinding {
  /**
   * Cast to LinearLayout in bind, so the layout's root element must be of that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatarTopLooklive;

  @NonNull
  public final ImageView ivCloseTopLooklive;

  @NonNull
  public final RecyclerView rvRankTopLooklive;

  @NonNull
  public final TextView tvNameTopLooklive;

  private LayoutTopLookliveBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatarTopLooklive, @NonNull ImageView ivCloseTopLooklive, @NonNull RecyclerView rvRankTopLooklive, @NonNull TextView tvNameTopLooklive) {
    this.rootView = rootView;
    this.ivAvatarTopLooklive = ivAvatarTopLooklive;
    this.ivCloseTopLooklive = ivCloseTopLooklive;
    this.rvRankTopLooklive = rvRankTopLooklive;
    this.tvNameTopLooklive = tvNameTopLooklive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopLookliveBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopLookliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_top_looklive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopLookliveBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the last assigned id to the error. For example, if the close image is
    // absent, the avatar has already been found and the message names iv_close_top_looklive.
    missingId: {
      id = R.id.iv_avatar_top_looklive;
      ImageView ivAvatarTopLooklive = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarTopLooklive == null) {
        break missingId;
      }

      id = R.id.iv_close_top_looklive;
      ImageView ivCloseTopLooklive = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTopLooklive == null) {
        break missingId;
      }

      id = R.id.rv_rank_top_looklive;
      RecyclerView rvRankTopLooklive = ViewBindings.findChildViewById(rootView, id);
      if (rvRankTopLooklive == null) {
        break missingId;
      }

      id = R.id.tv_name_top_looklive;
      TextView tvNameTopLooklive = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTopLooklive == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast can still fail if the layout's
      // root class changes.
      return new LayoutTopLookliveBinding((LinearLayout) rootView, ivAvatarTopLooklive, ivCloseTopLooklive, rvRankTopLooklive, tvNameTopLooklive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
