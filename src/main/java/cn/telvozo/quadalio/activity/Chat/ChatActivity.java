/*
 * Sets up the chat layout with a back toolbar and slide-back. It then decides once, at creation,
 * whether the notification guide line shows.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.GuidePushLine;
import prefs.PreferenceManager;

/**
 * A chat with one user or group. The conversation itself is not in the app yet: the page shows its
 * title and, while notifications are off, the line that asks to turn them on (GuidePushLine), unless
 * it was closed in the last six days.
 */
public class ChatActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        setBaseBackToolbar((Toolbar) findViewById(R.id.tool_bar), getString(R.string.screens_title_chat));
        setSlideBack();
        GuidePushLine guide = findViewById(R.id.guide_push_line);
        // Hands the guide the same preference key that the check below reads.
        guide.setNotiLocation("notification_chatactivity_close_ts");
        // The key holds a time in milliseconds, and the line counts as closed while now is before
        // it. The default 0 means it was never closed.
        boolean closed = System.currentTimeMillis() < PreferenceManager.getInstance().getLong("notification_chatactivity_close_ts", 0);
        // The line is visible only when it is not closed and notifications are off.
        guide.setVisibility(closed || NotificationManagerCompat.from(this).areNotificationsEnabled() ? View.GONE : View.VISIBLE);
    }
}
