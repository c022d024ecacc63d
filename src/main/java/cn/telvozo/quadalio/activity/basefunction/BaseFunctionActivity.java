/*
 * Shows the base-function explanation and one button that leaves the mode. The toolbar only gets a
 * title and is not set up as a back toolbar, so the page offers no back arrow. The button clears
 * the flag in both MMKV and AppState, then restarts the app from StartActivity in a fresh task.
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
import cn.telvozo.quadalio.activity.StartActivity;
import config.AppState;

/**
 * The app in base-function mode (opened by the splash while the mode is on): none of the features
 * behind the privacy policy. Leaving the mode starts the app again, which asks for the policy.
 */
public class BaseFunctionActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screens_plain);
        ((Toolbar) findViewById(R.id.toolbar_screens)).setTitle(R.string.screens_title_base_function);
        TextView explain = findViewById(R.id.tv_screens_text);
        explain.setText(R.string.screens_base_function_explain);
        explain.setVisibility(View.VISIBLE);
        Button fullMode = findViewById(R.id.btn_screens_action);
        fullMode.setText(R.string.screens_base_function_turn_off);
        fullMode.setVisibility(View.VISIBLE);
        fullMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both are cleared: MMKV keeps the choice for later starts, and
                // AppState.baseFunctionMode serves code already running in this process.
                MMKV.defaultMMKV().putBoolean("useBaseFunctionMode", false);
                AppState.baseFunctionMode = false;
                Intent intent = new Intent(BaseFunctionActivity.this, StartActivity.class);
                // Clearing the task leaves StartActivity as the only screen, so back cannot return
                // to base-function mode.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
