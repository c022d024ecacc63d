/*
 * Builds an intent for RiskDialogActivity carrying a JSON alert made of title, body and action,
 * and starts it from the stored context when run. Negotiator's message callback posts it to the
 * main looper for message 202 with any action other than "quit". Any failure while building or
 * starting the intent is swallowed.
 */
package com.galnolio.device2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bangcle.everisk00.core.RiskDialogActivity;

import org.json.JSONObject;

public final class AlertLauncher implements Runnable {
    public final Context context;
    public final String title;
    public final String message;
    public final String action;
    
    public AlertLauncher(final Context context, final String title, final String message, final String action) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.action = action;
    }
    
    @Override
    public void run() {
        try {
            Intent intent = new Intent(context, RiskDialogActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required because the stored
            // context may be an application context rather than an activity.
            intent.setFlags(268435456);
            Bundle bundle = new Bundle();
            // The three strings are packed into one JSON string under "alertActionKey".
            // JSONObject.put removes a key when its value is null, so the dialog must cope with
            // missing fields.
            bundle.putString("alertActionKey", new JSONObject().put("title", title).put("body", message).put("action", action).toString());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        catch (Exception ignore) { }
    }
}
