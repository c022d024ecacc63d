/*
 * Starts the alert screen of an external risk library as a new task, passing the title, body and
 * action as one JSON string. The work happens in run(), so a caller can post the task to a thread
 * or handler. Any failure while building or starting it is swallowed.
 */
package com.galnolio.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public final class AlertLaunchTask implements Runnable {
    public final Context context;
    public final String action;
    public final String body;
    public final String title;

    public AlertLaunchTask(Context context, String title, String body, String action) {
        this.context = context;
        this.title = title;
        this.body = body;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(context, com.bangcle.everisk.core.AlertActivity.class);
            // The context may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
            // start an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The three fields travel as a single JSON string under "alertActionKey", so the
            // receiving activity must parse that one extra rather than read separate keys.
            String json = new JSONObject().put("title", title).put("body", body).put("action", action).toString();
            bundle.putString("alertActionKey", json);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
