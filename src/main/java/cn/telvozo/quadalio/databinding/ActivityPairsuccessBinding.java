/*
 * Holds typed references to the views of the activity_pairsuccess layout, so an activity can reach
 * them without repeated lookups. Both inflate overloads end in bind, and bind can also be given a
 * tree that is already inflated. bind resolves six child ids one after another and builds the
 * object only when all of them are found. The first id that is absent stops the process with a
 * NullPointerException that names it. Every field is final and is set once in the private
 * constructor, so an instance always refers to a single view tree.
 */
package cn.telvozo.quadalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telvozo.quadalio.R;

public final class ActivityPairsuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMyPairsuccess;

  @NonNull
  public final ImageView ivOtherPairsuccess;

  @NonNull
  public final TextView pairTipText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView chatButton;

  @NonNull
  public final TextView closeButton;

  private ActivityPairsuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMyPairsuccess,
      @NonNull ImageView ivOtherPairsuccess,
      @NonNull TextView pairTipText,
      @NonNull ImageView backButton,
      @NonNull TextView chatButton,
      @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.ivMyPairsuccess = ivMyPairsuccess;
    this.ivOtherPairsuccess = ivOtherPairsuccess;
    this.pairTipText = pairTipText;
    this.backButton = backButton;
    this.chatButton = chatButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairsuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and because
    // attachToParent is false the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairsuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so that inflate returns the layout's own root, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_pairsuccess, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairsuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_my_pairsuccess;
      ImageView ivMyPairsuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivMyPairsuccess == null) {
        break missingId;
      }

      id = R.id.iv_other_pairsuccess;
      ImageView ivOtherPairsuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherPairsuccess == null) {
        break missingId;
      }

      id = R.id.pair_tip_text;
      TextView pairTipText = ViewBindings.findChildViewById(rootView, id);
      if (pairTipText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chat_button;
      TextView chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new ActivityPairsuccessBinding((RelativeLayout) rootView, ivMyPairsuccess, ivOtherPairsuccess, pairTipText, backButton, chatButton, closeButton);
    }
    // id still holds the lookup that failed. For example, if chat_button is absent, the first four
    // lookups pass and the message ends with the package:id/chat_button resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
