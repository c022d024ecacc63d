// Stands in for Bangcle Everisk's risk alert screen (com.bangcle.everisk.core.AlertActivity; a vendor AAR that
// no registry serves): it shows the title and body the SDK sends under "alertActionKey" (JSON {title, body,
// action}); the vendor's own screen and its actions are not here.
package com.bangcle.everisk.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

public class AlertActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        JSONObject alert;
        try {
            alert = new JSONObject(String.valueOf(getIntent().getStringExtra("alertActionKey")));
        } catch (Exception e) {
            alert = new JSONObject();
        }
        text.setText(alert.optString("title") + "\n" + alert.optString("body"));
        setContentView(text);
    }
}
