/*
 * Binds the activity_voicecall layout to typed fields: a plain View, four TextViews and an
 * ImageView, all children of a RelativeLayout root. The constructor is private, so instances come
 * only from inflate or bind. bind looks up the six ids in field order and either builds the
 * binding or throws a NullPointerException naming the first id it did not find.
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

public final class ActivityVoicecallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as View, so bind accepts any widget type for bg_voice_call_chat. The other fields
   * need their exact widget class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View bgVoiceCallChat;

  @NonNull
  public final TextView titleVoiceCallChat;

  @NonNull
  public final ImageView avatarVoiceCallChat;

  @NonNull
  public final TextView nameVoiceCallChat;

  @NonNull
  public final TextView hangupVoiceCallChat;

  @NonNull
  public final TextView answerVoiceCallChat;

  private ActivityVoicecallBinding(@NonNull RelativeLayout rootView,
      @NonNull View bgVoiceCallChat,
      @NonNull TextView titleVoiceCallChat,
      @NonNull ImageView avatarVoiceCallChat,
      @NonNull TextView nameVoiceCallChat,
      @NonNull TextView hangupVoiceCallChat,
      @NonNull TextView answerVoiceCallChat) {
    this.rootView = rootView;
    this.bgVoiceCallChat = bgVoiceCallChat;
    this.titleVoiceCallChat = titleVoiceCallChat;
    this.avatarVoiceCallChat = avatarVoiceCallChat;
    this.nameVoiceCallChat = nameVoiceCallChat;
    this.hangupVoiceCallChat = hangupVoiceCallChat;
    this.answerVoiceCallChat = answerVoiceCallChat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoicecallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoicecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which bind needs, and parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.activity_voicecall, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoicecallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_voice_call_chat;
      View bgVoiceCallChat = ViewBindings.findChildViewById(rootView, id);
      if (bgVoiceCallChat == null) {
        break missingId;
      }

      id = R.id.title_voice_call_chat;
      TextView titleVoiceCallChat = ViewBindings.findChildViewById(rootView, id);
      if (titleVoiceCallChat == null) {
        break missingId;
      }

      id = R.id.avatar_voice_call_chat;
      ImageView avatarVoiceCallChat = ViewBindings.findChildViewById(rootView, id);
      if (avatarVoiceCallChat == null) {
        break missingId;
      }

      id = R.id.name_voice_call_chat;
      TextView nameVoiceCallChat = ViewBindings.findChildViewById(rootView, id);
      if (nameVoiceCallChat == null) {
        break missingId;
      }

      id = R.id.hangup_voice_call_chat;
      TextView hangupVoiceCallChat = ViewBindings.findChildViewById(rootView, id);
      if (hangupVoiceCallChat == null) {
        break missingId;
      }

      id = R.id.answer_voice_call_chat;
      TextView answerVoiceCallChat = ViewBindings.findChildViewById(rootView, id);
      if (answerVoiceCallChat == null) {
        break missingId;
      }

      return new ActivityVoicecallBinding((RelativeLayout) rootView, bgVoiceCallChat, titleVoiceCallChat, avatarVoiceCallChat, nameVoiceCallChat, hangupVoiceCallChat, answerVoiceCallChat);
    }
    // For example, a layout missing hangup_voice_call_chat passes the first four lookups and ends
    // with id set to R.id.hangup_voice_call_chat, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
