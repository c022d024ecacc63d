package com.ralmetra.util;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Tells the user of an SDK error: a result message (JSON with a Head) shows its text up to the first
 * '@' (the code and developer hints follow it); plain text shows as it is.
 */
public final class NoticeUtil {

    private NoticeUtil() {
    }

    public static void show(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        String text = message;
        // Only text starting with { is parsed. A Head that lacks Txn_Rsp_Inf, or a missing Head,
        // leaves the whole JSON text to be shown.
        if (message.startsWith("{")) {
            JSONObject head = JSON.parseObject(message).getJSONObject("Head");
            if (head != null && head.getString("Txn_Rsp_Inf") != null) {
                text = head.getString("Txn_Rsp_Inf");
            }
        }
        // at > 0, not >= 0, so a leading @ keeps the whole text; "Busy@E01" shows "Busy".
        int at = text.indexOf('@');
        Toast.makeText(context, at > 0 ? text.substring(0, at) : text, Toast.LENGTH_LONG).show();
    }
}
