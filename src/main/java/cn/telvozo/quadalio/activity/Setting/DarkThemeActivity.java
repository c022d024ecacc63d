/*
 * Lets the user pick a theme mode: follow the system, day or night. The mode read from
 * NightModeUtils is drawn first through applyMode. The toggle and the two text rows then change
 * selectedMode and redraw through the same method. Nothing is applied on this screen itself; after
 * the user accepts a restart dialog, a changed choice is passed to MainTabActivity in the intent.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.ToggleButton;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.util.DrawableUtils;
import com.cyrofen.base.util.NightModeUtils;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;

public class DarkThemeActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tlb_follow_system)
    ToggleButton tlbFollowSystem;
    @BindView(R.id.tv_white)
    TextView tvWhite;
    @BindView(R.id.tv_night)
    TextView tvNight;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    public Drawable checkedIcon;
    /**
     * Read once when the activity is constructed. After that it is only compared against
     * selectedMode.
     */
    public int currentMode = NightModeUtils.getNightMode();
    // -100: nothing chosen yet
    public int selectedMode = -100;

    @Override
    public void init(Bundle savedInstanceState) {

        setContentView(R.layout.activity_dark_theme);
        ButterKnife.bind(this);
        setSlideBack();

        // Tinted once with the main skin colour and reused as the check mark on whichever row is
        // chosen.
        checkedIcon = DrawableUtils.tint(ContextCompat.getDrawable(this, R.mipmap.icon_private_check), getResources().getColor(R.color.qf_skin_color_main));
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have zero size.
        checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());

        applyMode(currentMode);
        toolbar.setContentInsetsAbsolute(0, 0);

        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the current mode is 2 and the user taps day, so selectedMode becomes 1
                // and the dialog appears. Tapping night again first would set 2, and this would
                // just finish.
                if (currentMode == selectedMode || selectedMode == -100) {
                    finish();
                } else {
                    final Custom2btnDialog dialog = new Custom2btnDialog(mContext);
                    dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, MainTabActivity.class);
                            // CLEAR_TOP plus the restart and new_mode extras hand the choice to
                            // MainTabActivity, and this screen then finishes.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("restart",true);
                            intent.putExtra("new_mode",selectedMode);
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.showMessage("新的设置需要重启app才能生效", "确定", "取消");
                }
            }
        });

        tlbFollowSystem.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    // Turning the toggle off selects day (1) by default, which also shows the
                    // chooser with day checked.
                    selectedMode = -1;
                } else {
                    selectedMode = 1;
                }

                applyMode(selectedMode);
            }
        });

        tvWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMode = 1;
                applyMode(selectedMode);
            }
        });

        tvNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMode = 2;
                applyMode(selectedMode);
            }
        });
    }

    /**
     * Hides the explicit day/night chooser while following the system, and shows it otherwise.
     */
    public final void setFollowSystem(boolean followSystem) {
        if (followSystem) {
            tlbFollowSystem.on();
            llChoose.setVisibility(View.GONE);
        } else {
            tlbFollowSystem.off();
            llChoose.setVisibility(View.VISIBLE);
        }
    }

    // mode: -1 follows the system, 1 is day, 2 is night
    public final void applyMode(int mode) {

        // Any other value, such as the -100 sentinel, leaves the views untouched.
        switch (mode) {
            case 2:
                setFollowSystem(false);
                // Night gets the check icon and day is cleared; case 1 mirrors this.
                tvNight.setCompoundDrawables(null, null, checkedIcon, null);
                tvWhite.setCompoundDrawables(null, null, null, null);
                break;
            case 1:
                setFollowSystem(false);
                tvWhite.setCompoundDrawables(null, null, checkedIcon, null);
                tvNight.setCompoundDrawables(null, null, null, null);
                break;
            case -1:
                setFollowSystem(true);
                break;
        }
    }

    @Override
    public void setAppTheme() {
    }
}
