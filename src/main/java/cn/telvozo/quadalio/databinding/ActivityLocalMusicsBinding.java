/*
 * Wraps the activity_local_musics layout so callers reach its root LinearLayout, title bar, three
 * text views and RecyclerView through fields instead of repeated lookups. Both inflate overloads
 * create the view tree and pass it to bind. bind resolves every required child by id, then either
 * builds the holder or throws naming the first absent id. All fields are final and set only in the
 * constructor, so a returned instance never changes which views it points to.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;

public final class ActivityLocalMusicsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RecyclerView rlvLocalMusic;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvTitle;

  public ActivityLocalMusicsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlTitleBar, @NonNull RecyclerView rlvLocalMusic,
      @NonNull TextView tvComplete, @NonNull TextView tvFinish, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rlTitleBar = rlTitleBar;
    this.rlvLocalMusic = rlvLocalMusic;
    this.tvComplete = tvComplete;
    this.tvFinish = tvFinish;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalMusicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalMusicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater use the parent's layout
    // params without adding the view. The explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_local_musics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalMusicsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves id holding the first missing
    // view. Checks run top to bottom, so if both tv_complete and tv_title are absent the message
    // names tv_complete.
    missingId: {
      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rlv_local_music;
      RecyclerView rlvLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (rlvLocalMusic == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other root type raises
      // ClassCastException here rather than the missing-id error.
      return new ActivityLocalMusicsBinding((LinearLayout) rootView, rlTitleBar, rlvLocalMusic,
          tvComplete, tvFinish, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
