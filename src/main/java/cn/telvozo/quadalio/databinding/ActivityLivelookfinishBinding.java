/*
 * Binds the activity_livelookfinish layout: under a LinearLayout root it resolves four text
 * buttons, two images and three text views into final public fields. inflate builds the tree with
 * the inflater's attachment turned off, optionally adds it to a parent, and hands it to bind. bind
 * checks the nine ids in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first absent id.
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
 * View binding of activity_livelookfinish (generated style): one field per view with an id.
 */
public final class ActivityLivelookfinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBackLivelookfinish;

  @NonNull
  public final TextView btnFollowLivelookfinish;

  @NonNull
  public final TextView btnGoReservetlist;

  @NonNull
  public final TextView btnUserLivelookfinish;

  @NonNull
  public final ImageView ivAvatarLivelookfinish;

  @NonNull
  public final ImageView ivBackLivelookfinish;

  @NonNull
  public final TextView tvLookNum;

  @NonNull
  public final TextView tvReplayList;

  @NonNull
  public final TextView tvUsername;

  private ActivityLivelookfinishBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBackLivelookfinish, @NonNull TextView btnFollowLivelookfinish, @NonNull TextView btnGoReservetlist, @NonNull TextView btnUserLivelookfinish, @NonNull ImageView ivAvatarLivelookfinish, @NonNull ImageView ivBackLivelookfinish, @NonNull TextView tvLookNum, @NonNull TextView tvReplayList, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnBackLivelookfinish = btnBackLivelookfinish;
    this.btnFollowLivelookfinish = btnFollowLivelookfinish;
    this.btnGoReservetlist = btnGoReservetlist;
    this.btnUserLivelookfinish = btnUserLivelookfinish;
    this.ivAvatarLivelookfinish = ivAvatarLivelookfinish;
    this.ivBackLivelookfinish = ivBackLivelookfinish;
    this.tvLookNum = tvLookNum;
    this.tvReplayList = tvReplayList;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view to display or add to a container; all the public fields live inside it.
    return rootView;
  }

  @NonNull
  public static ActivityLivelookfinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivelookfinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new layout root; with true it would return
    // parent, and bind would then search the parent instead.
    View root = inflater.inflate(R.layout.activity_livelookfinish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivelookfinishBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups share one id variable and one exit. The first null breaks out, so later ids are
    // never searched, and each failure reports one view at a time.
    missingId: {
      id = R.id.btn_back_livelookfinish;
      TextView btnBackLivelookfinish = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLivelookfinish == null) {
        break missingId;
      }

      id = R.id.btn_follow_livelookfinish;
      TextView btnFollowLivelookfinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowLivelookfinish == null) {
        break missingId;
      }

      id = R.id.btn_go_reservetlist;
      TextView btnGoReservetlist = ViewBindings.findChildViewById(rootView, id);
      if (btnGoReservetlist == null) {
        break missingId;
      }

      id = R.id.btn_user_livelookfinish;
      TextView btnUserLivelookfinish = ViewBindings.findChildViewById(rootView, id);
      if (btnUserLivelookfinish == null) {
        break missingId;
      }

      id = R.id.iv_avatar_livelookfinish;
      // A view found under this id but declared as some other View subclass throws
      // ClassCastException on this assignment, since the generic result is cast here.
      ImageView ivAvatarLivelookfinish = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarLivelookfinish == null) {
        break missingId;
      }

      id = R.id.iv_back_livelookfinish;
      ImageView ivBackLivelookfinish = ViewBindings.findChildViewById(rootView, id);
      if (ivBackLivelookfinish == null) {
        break missingId;
      }

      id = R.id.tv_look_num;
      TextView tvLookNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLookNum == null) {
        break missingId;
      }

      id = R.id.tv_replay_list;
      TextView tvReplayList = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayList == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Argument order follows the constructor; several TextView slots are told apart only by
      // position.
      return new ActivityLivelookfinishBinding((LinearLayout) rootView, btnBackLivelookfinish, btnFollowLivelookfinish, btnGoReservetlist, btnUserLivelookfinish, ivAvatarLivelookfinish, ivBackLivelookfinish, tvLookNum, tvReplayList, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException here signals a layout that lacks a required id, not a null argument;
    // the message carries the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
