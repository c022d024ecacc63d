/*
 * Reads the two coordinates from the intent as strings and shows them as text, or shows an
 * unavailable message.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telvozo.quadalio.R;

/**
 * The map screen with navigation that the router names. No map SDK is in the app, so it shows the
 * point it was opened for (extras "latitude", "longitude").
 */
public class FreeMapActivityWithNavigation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_text);
        TextView text = findViewById(R.id.tv_simple_text);
        // The coordinates are read as strings, so a value put into the intent as a double would
        // come back null here.
        String latitude = getIntent().getStringExtra("latitude");
        String longitude = getIntent().getStringExtra("longitude");
        // Either value missing or empty picks the unavailable message; for example, latitude
        // "30.5" with no longitude falls back to it.
        text.setText(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)
                ? getString(R.string.start_map_unavailable)
                : getString(R.string.start_map_point, latitude, longitude));
    }
}
