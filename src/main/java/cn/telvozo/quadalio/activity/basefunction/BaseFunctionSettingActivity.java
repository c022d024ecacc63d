/*
 * Reuses the plain screens layout with a back toolbar and slide-back, fills its text with the
 * base-function explanation and shows its action button as the switch that turns the mode on. A
 * tap writes the flag to MMKV and AppState, then replaces the whole task with
 * BaseFunctionActivity.
 */
package cn.telvozo.quadalio.activity.basefunction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;
import com.tencent.mmkv.MMKV;

import cn.telvozo.quadalio.R;
import config.AppState;

/**
 * Offered by the splash to a user who did not agree to the privacy policy: it explains
 * base-function mode and turns it on. The choice is kept ("useBaseFunctionMode"), so later starts
 * open BaseFunctionActivity directly.
 */
public class BaseFunctionSettingActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screens_plain);
        // Unlike the base-function page, this one can be left with back.
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_screens), getString(R.string.screens_title_base_function_setting));
        setSlideBack();
        TextView explain = findViewById(R.id.tv_screens_text);
        explain.setText(R.string.screens_base_function_explain);
        explain.setVisibility(View.VISIBLE);
        Button turnOn = findViewById(R.id.btn_screens_action);
        turnOn.setText(R.string.screens_base_function_turn_on);
        turnOn.setVisibility(View.VISIBLE);
        turnOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before the new page starts, so the flag already holds when
                // BaseFunctionActivity or a later launch reads it.
                MMKV.defaultMMKV().putBoolean("useBaseFunctionMode", true);
                AppState.baseFunctionMode = true;
                // The splash below is left behind: the base-function page starts a new task.
                Intent intent = new Intent(BaseFunctionSettingActivity.this, BaseFunctionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
