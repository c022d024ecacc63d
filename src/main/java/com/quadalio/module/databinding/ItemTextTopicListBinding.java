/*
 * Holds typed references to the text topic list item: a LinearLayout root holding a RecyclerView
 * and a ClassicModuleTopView. The inflate methods load the layout and pass the root to bind. bind
 * looks up both children by id and throws, naming the first one absent.
 */
package com.quadalio.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalio.module.R;
import com.quadalio.module.commonview.moduletopview.ClassicModuleTopView;

public final class ItemTextTopicListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView topicRecyclerView;

  @NonNull
  public final ClassicModuleTopView topicTopView;

  public ItemTextTopicListBinding(@NonNull LinearLayout rootLayout,
      @NonNull RecyclerView topicRecyclerView, @NonNull ClassicModuleTopView topicTopView) {
    this.rootLayout = rootLayout;
    this.topicRecyclerView = topicRecyclerView;
    this.topicTopView = topicTopView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemTextTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; with attachToParent true it must be non-null, since
    // addView is called on it afterwards.
    View root = inflater.inflate(R.layout.item_text_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextTopicListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the ids here: topicRecyclerView is found under
      // rv_item_above_picture, and topicTopView under topView_item_above_picture.
      id = R.id.rv_item_above_picture;
      RecyclerView topicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topicRecyclerView == null) {
        break missingId;
      }

      id = R.id.topView_item_above_picture;
      ClassicModuleTopView topicTopView = ViewBindings.findChildViewById(rootView, id);
      if (topicTopView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemTextTopicListBinding((LinearLayout) rootView, topicRecyclerView, topicTopView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
