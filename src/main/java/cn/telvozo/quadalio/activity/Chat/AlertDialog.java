/*
 * Shows the text passed in the intent in a single TextView and finishes when that view is tapped.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telvozo.quadalio.R;

/**
 * A message shown as its own (dialog-like) screen: the router opens it with the text in the
 * extra "msg"; a tap anywhere closes it.
 */
public class AlertDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_text);
        TextView text = findViewById(R.id.tv_simple_text);
        // A missing extra gives null, which leaves the view empty.
        text.setText(getIntent().getStringExtra("msg"));
        text.setOnClickListener(v -> finish());
    }
}
