/*
 * Gives typed access to the views of the activity_datinghome layout: a RelativeLayout root holding
 * a status bar, a title bar with a title and back button, a RecyclerView, and a bottom bar of
 * three text buttons. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds every child by id and hands them to the private constructor, so each field is set once and
 * is never null.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;

public final class ActivityDatinghomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView btnChat;

  @NonNull
  public final TextView btnGift;

  @NonNull
  public final TextView btnHi;

  private ActivityDatinghomeBinding(@NonNull RelativeLayout rootView,
      @NonNull View statusBar,
      @NonNull LinearLayout titleBar,
      @NonNull TextView tvTitle,
      @NonNull ImageView btnBack,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout bottomBar,
      @NonNull TextView btnChat,
      @NonNull TextView btnGift,
      @NonNull TextView btnHi) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.btnBack = btnBack;
    this.recyclerView = recyclerView;
    this.bottomBar = bottomBar;
    this.btnChat = btnChat;
    this.btnGift = btnGift;
    this.btnHi = btnHi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatinghomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatinghomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root instead of the
    // parent, and parent serves only for layout params. When attachToParent is true, parent must
    // not be null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_datinghome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatinghomeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break leaves id holding the first view, in
    // this order, that was not found; later views are not checked.
    missingId: {
      id = R.id.status_bar;
      // findChildViewById searches below the root, and the generic result is cast on assignment,
      // so a view with the right id but another type throws ClassCastException.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      TextView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      TextView btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_hi;
      TextView btnHi = ViewBindings.findChildViewById(rootView, id);
      if (btnHi == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a RelativeLayout fails only after all
      // nine children were found.
      return new ActivityDatinghomeBinding((RelativeLayout) rootView, statusBar, titleBar, tvTitle, btnBack, recyclerView, bottomBar, btnChat, btnGift, btnHi);
    }
    // getResourceName gives the package:type/entry form, e.g. cn.telvozo.quadalio:id/status_bar,
    // which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
