package com.cyrofen.base.wedgit;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import app.network.ApiClient;
import callback.ApiCallback;
import com.cyrofen.base.apiservice.ForumService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.event.forum.CustomForumReplyEvent;
import com.cyrofen.base.entity.event.forum.ForumReplySuccessEvent;
import com.cyrofen.base.entity.js.JsReplyData;
import com.cyrofen.base.entity.pai.PaiPublishZhuanFaEntity;
import com.cyrofen.base.wedgit.custom.ReplyConfig;

import java.util.Map;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import jsbridge.JsCallbackSender;
import webview.IWebView;

/**
 * The reply box a page opens at the bottom of its screen, set up from the page's ReplyConfig
 * (title, placeholder, anonymous switch when hideUser is 2).
 * show(): the written reply goes back to the page's callBackName.
 * showReply(): a reply to a thread or a floor. With a thread id and no page tag (jsTag) the reply
 * goes to the server and the thread's screen hears of it by a ForumReplySuccessEvent; otherwise the
 * reply and its target go out as a CustomForumReplyEvent to the screen whose tag is the jsTag or
 * the config's webViewTag, which hands them to the page.
 */
public class JsReplyView extends DialogFragment {
    private ReplyConfig replyConfig;
    private IWebView webView;
    private boolean forumReply;
    private JSONObject replyTarget;

    /** Opens the box for a page's own reply component. */
    public void show(FragmentManager manager, ReplyConfig config, IWebView webView) {
        this.replyConfig = config;
        this.webView = webView;
        this.forumReply = false;
        this.replyTarget = null;
        showOnce(manager);
    }

    /**
     * Opens the box for a reply to thread tid of forum fid; targetId is the floor replied to
     * ("" or "0" for the thread itself), ext carries extra fields for the page.
     */
    public void showReply(FragmentManager manager, ReplyConfig config, IWebView webView, boolean fromThread,
                          int replyType, int fid, int tid, String targetId, String authorId, String replyUid,
                          String quoteContent, Map<String, String> ext) {
        showReply(manager, config, webView, fromThread, replyType, fid, tid, targetId, authorId, replyUid, quoteContent,
                ext, false, null);
    }

    public void showReply(FragmentManager manager, ReplyConfig config, IWebView webView, boolean fromThread,
                          int replyType, int fid, int tid, String targetId, String authorId, String replyUid,
                          String quoteContent, Map<String, String> ext, boolean forward,
                          PaiPublishZhuanFaEntity forwardEntity) {
        this.replyConfig = config;
        this.webView = webView;
        this.forumReply = true;
        JSONObject target = new JSONObject();
        target.put("from_thread", fromThread);
        target.put("reply_type", replyType);
        target.put("fid", fid);
        target.put("tid", tid);
        target.put("target_id", targetId);
        target.put("author_id", authorId);
        target.put("reply_uid", replyUid);
        target.put("quote", quoteContent);
        target.put("forward", forward);
        if (forwardEntity != null) {
            target.put("forward_entity", JSONObject.toJSON(forwardEntity));
        }
        if (ext != null) {
            for (Map.Entry<String, String> entry : ext.entrySet()) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
        this.replyTarget = target;
        showOnce(manager);
    }

    private void showOnce(FragmentManager manager) {
        if (isAdded() || manager == null || manager.isStateSaved()) {
            return;
        }
        show(manager, "js_reply");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_js_reply, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (replyConfig == null) {
            // Brought back after the process was recreated: nothing to reply to any more.
            dismissAllowingStateLoss();
            return;
        }
        TextView titleView = view.findViewById(R.id.tv_js_reply_title);
        final EditText contentView = view.findViewById(R.id.et_js_reply_content);
        final CheckBox anonymousView = view.findViewById(R.id.cb_js_reply_anonymous);
        String pre = replyConfig.page_title_pre == null ? "" : replyConfig.page_title_pre;
        String after = replyConfig.page_title_after == null ? "" : replyConfig.page_title_after;
        titleView.setText(pre + after);
        titleView.setVisibility(TextUtils.isEmpty(pre + after) ? View.GONE : View.VISIBLE);
        contentView.setHint(TextUtils.isEmpty(replyConfig.contentPlaceholder)
                ? getString(R.string.reply_hint) : replyConfig.contentPlaceholder);
        anonymousView.setVisibility(replyConfig.hideUser == 2 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_js_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentView.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(v.getContext(), R.string.reply_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // hideUser 1 replies anonymously without asking; 2 lets the user choose.
                int anonymous = replyConfig.hideUser == 1
                        || (replyConfig.hideUser == 2 && anonymousView.isChecked()) ? 1 : 0;
                send(content, anonymous);
                contentView.setText(null);
                dismissAllowingStateLoss();
            }
        });
        contentView.requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void send(String content, int anonymous) {
        if (forumReply && replyTarget != null && replyTarget.getIntValue("tid") > 0 && !replyTarget.containsKey("jsTag")) {
            sendThreadReply(replyTarget, content, anonymous);
        } else if (forumReply) {
            JSONObject params = new JSONObject();
            if (replyTarget != null) {
                params.putAll(replyTarget);
            }
            params.put("content", content);
            // A page's own reply request names its page (jsTag) and callback in the extra fields.
            String tag = params.containsKey("jsTag") ? params.getString("jsTag") : replyConfig.webViewTag;
            String callback = params.containsKey("callbackName") ? params.getString("callbackName") : replyConfig.callBackName;
            MyApplication.getBus().post(new CustomForumReplyEvent(tag, callback, params.toJSONString(), anonymous));
        } else {
            JsReplyData data = new JsReplyData();
            data.setContent(content);
            data.setIs_anonymous(anonymous);
            JsCallbackSender.sendReplyData(webView, 1, data, replyConfig.callBackName);
        }
    }

    /** A reply to a thread goes to the server; the thread's screen hears of it by a ForumReplySuccessEvent. */
    private static void sendThreadReply(final JSONObject target, final String content, int anonymous) {
        ApiClient.getInstance().create(ForumService.class).replyThread(target.getIntValue("fid"), target.getIntValue("tid"),
                target.getString("target_id"), content, anonymous).enqueue(new ApiCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuc(BaseEntity<JSONObject> response) {
                ForumReplySuccessEvent event = new ForumReplySuccessEvent();
                event.setTag(String.valueOf(target.getIntValue("tid")));
                event.setPid(response.getData().getString("pid"));
                event.setReplyContent(content);
                event.setReply_username(response.getData().getString("reply_username"));
                event.setReply_avatar(response.getData().getString("reply_avatar"));
                MyApplication.getBus().post(event);
            }

            @Override
            public void onOtherRet(BaseEntity<JSONObject> response, int ret) {
                Toast.makeText(MyApplication.mContext, response.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<JSONObject>> call, Throwable t, int httpCode) {
                Toast.makeText(MyApplication.mContext, "回复失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
