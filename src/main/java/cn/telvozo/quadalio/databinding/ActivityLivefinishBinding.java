/*
 * Maps the activity_livefinish layout to eight typed fields under a LinearLayout root: a back text
 * button, two images and five text views. The inflate overloads create the tree and delegate to
 * bind, which checks each id in turn. The private constructor runs only after all eight views were
 * found, so no field of a returned binding is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telvozo.quadalio.R;

/**
 * View binding of activity_livefinish (generated style): one field per view with an id.
 */
public final class ActivityLivefinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBackLivefinish;

  @NonNull
  public final ImageView ivAvatarLivefinish;

  @NonNull
  public final ImageView ivBackLivefinish;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvLook;

  @NonNull
  public final TextView tvNum;

  private ActivityLivefinishBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBackLivefinish, @NonNull ImageView ivAvatarLivefinish, @NonNull ImageView ivBackLivefinish, @NonNull TextView tvDuration, @NonNull TextView tvGift, @NonNull TextView tvHot, @NonNull TextView tvLook, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.btnBackLivefinish = btnBackLivefinish;
    this.ivAvatarLivefinish = ivAvatarLivefinish;
    this.ivBackLivefinish = ivBackLivefinish;
    this.tvDuration = tvDuration;
    this.tvGift = tvGift;
    this.tvHot = tvHot;
    this.tvLook = tvLook;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivefinishBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivefinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment, so it returns the layout root itself; the
    // attachToParent branch then adds it and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_livefinish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivefinishBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it still names the view that was
    // missing; the throw after the block reads it.
    missingId: {
      id = R.id.btn_back_livefinish;
      // Lookups scan the whole tree below the root, so these views may sit at any depth. If two
      // views share an id, the first match found in child order is taken.
      TextView btnBackLivefinish = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLivefinish == null) {
        break missingId;
      }

      id = R.id.iv_avatar_livefinish;
      ImageView ivAvatarLivefinish = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarLivefinish == null) {
        break missingId;
      }

      id = R.id.iv_back_livefinish;
      ImageView ivBackLivefinish = ViewBindings.findChildViewById(rootView, id);
      if (ivBackLivefinish == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_look;
      TextView tvLook = ViewBindings.findChildViewById(rootView, id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Arguments are matched only by position, so swapping two TextViews would compile but bind
      // the wrong views.
      return new ActivityLivefinishBinding((LinearLayout) rootView, btnBackLivefinish, ivAvatarLivefinish, ivBackLivefinish, tvDuration, tvGift, tvHot, tvLook, tvNum);
    }
    // For a missing tv_num, the message reads Missing required view with ID:
    // cn.telvozo.quadalio:id/tv_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
