/*
 * Shows a full-screen editor for a reply to a page. naveToActivity parks the caller's ReplyConfig
 * and callback in static fields and then starts the activity; onCreate copies them into instance
 * fields and fills the title and hint from them. send hands the trimmed text to the callback and
 * finishes. The static pair is cleared only when the screen is really finishing, so a recreation
 * finds it again in onCreate.
 */
package cn.telvozo.quadalio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrofen.base.entity.js.JsReplyData;
import com.cyrofen.base.wedgit.custom.ReplyConfig;

import cn.telvozo.quadalio.R;

/**
 * The full-screen reply editor that a page opens: the title and placeholder come from the
 * page's ReplyConfig; "send" hands the text back through the callback and closes the screen.
 */
public class JsFullCommentActivity extends AppCompatActivity {

    /**
     * Called once for each accepted send, from the send button's click listener, so it runs on the
     * main thread.
     */
    public interface ReplyCallback {
        void onReply(JsReplyData jsReplyData);
    }

    public interface OnReplyCallback extends ReplyCallback {
    }

    // One editor is open at a time; the caller's config and callback wait here for it, through a
    // recreation, until it finishes.
    private static ReplyConfig pendingConfig;
    private static ReplyCallback pendingCallback;

    private ReplyConfig replyConfig;
    private ReplyCallback replyCallback;
    private EditText contentView;

    public static void naveToActivity(Activity activity, ReplyConfig replyConfig, ReplyCallback callback) {
        // Both fields must be set before startActivity, because the new screen reads them in
        // onCreate; a second call before that replaces the first pair.
        pendingConfig = replyConfig;
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, JsFullCommentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_full_comment);
        // Read on every creation, including after a configuration change, because onDestroy keeps
        // the pending pair unless the screen is finishing.
        replyConfig = pendingConfig;
        replyCallback = pendingCallback;

        TextView titleView = findViewById(R.id.tv_full_comment_title);
        contentView = findViewById(R.id.et_full_comment_content);
        if (replyConfig != null) {
            // A missing half counts as empty: pre "Re: " with after null gives the title "Re: ".
            String pre = replyConfig.page_title_pre == null ? "" : replyConfig.page_title_pre;
            String after = replyConfig.page_title_after == null ? "" : replyConfig.page_title_after;
            titleView.setText(pre + after);
            // A null or empty placeholder keeps the hint set in the layout.
            if (!TextUtils.isEmpty(replyConfig.contentPlaceholder)) {
                contentView.setHint(replyConfig.contentPlaceholder);
            }
        }
        findViewById(R.id.tv_full_comment_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_full_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimmed, so text made only of spaces counts as empty: it gets the toast and the screen
        // stays open.
        String content = contentView.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, R.string.full_comment_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        JsReplyData data = new JsReplyData();
        data.setContent(content);
        // Without a callback the text is dropped, but the screen still closes.
        if (replyCallback != null) {
            replyCallback.onReply(data);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreation also passes through onDestroy; clearing only when finishing keeps the pair
        // for the new instance, while a real exit stops the static fields from holding the
        // caller's callback.
        if (isFinishing()) {
            pendingConfig = null;
            pendingCallback = null;
        }
    }
}
