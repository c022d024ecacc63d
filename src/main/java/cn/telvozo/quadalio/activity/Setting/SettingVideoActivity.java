/*
 * Offers one switch that controls whether videos play automatically, stored as the "wifi_video"
 * preference. On start the toggle is set from the stored flag, which defaults to off. Each change
 * writes the flag at once and posts an AutoPlayVideoEvent on the application bus, so other screens
 * can react without reading preferences again. The back row and the back key both just finish.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.ToggleButton;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.event.pai.AutoPlayVideoEvent;

import prefs.PreferenceManager;

public class SettingVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.setting_video_togglebutton)
    ToggleButton btn_video;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_setting_video);
        // Binding must come first, because the three init helpers that follow use the bound views.
        ButterKnife.bind(this);
        setSlideBack();
        initToolbar();
        initListener();
        initToggleState();
    }

    private void initListener() {
        rl_finish.setOnClickListener(this);
        btn_video.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // Saved on every toggle, so there is no separate save step when the screen closes.
                PreferenceManager.getInstance().putBoolean("wifi_video", on);
                AutoPlayVideoEvent event = new AutoPlayVideoEvent();
                event.setAutoPlay(on);
                // Carries the new value to any subscribers on the application bus.
                MyApplication.getBus().post(event);
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initToggleState() {
        if (PreferenceManager.getInstance().getBoolean("wifi_video", false)) {
            btn_video.setToggleOn();
        } else {
            btn_video.setToggleOff();
        }
    }

    @Override
    public void setAppTheme() {

    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // rl_finish is the only view registered with this listener.
        if (v.getId() == R.id.rl_finish) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
