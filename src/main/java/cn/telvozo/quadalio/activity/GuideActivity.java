/*
 * Shows the shared plain layout with the guide title and one button. Both the button and the back
 * key finish this screen and open the main tabs.
 */
package cn.telvozo.quadalio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * The first-run guide, opened once by the splash in its place. Its guide pictures are not in the
 * app yet: it shows its title and a button into the main tabs.
 */
public class GuideActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screens_plain);
        ((Toolbar) findViewById(R.id.toolbar_screens)).setTitle(R.string.screens_title_guide);
        Button enter = findViewById(R.id.btn_screens_action);
        enter.setText(R.string.screens_guide_enter);
        // The action button is made visible here rather than left to the shared layout's default.
        enter.setVisibility(View.VISIBLE);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAndGoToMain comes from BaseActivity, and this screen relies on it for both
                // ways out.
                finishAndGoToMain();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The splash is gone: leaving the guide goes on into the app.
        finishAndGoToMain();
    }
}
