/*
 * Edits the user's reward text and saves it to the server. initView loads the current text from
 * MyApplication, shows it in the input, and styles the save button as active or inactive as the
 * text changes. Save calls submitReward, which rejects blank input, shows a spinner and sends the
 * text through UserService.settingRewardTitle. On success the text is written back to
 * MyApplication and the screen closes.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.network.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.ActivityLauncher;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.skinlibrary.resource.ResourcesHelper;
import com.wangjing.utilslibrary.StringUtils;

import callback.ApiCallback;

import app.dialog.DialogFactory;

import retrofit2.Call;

public class SettingRewardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    @BindView(R.id.btn_save)
    Button btn_save;

    @BindView(R.id.reward_content)
    EditText reward_content;

    /**
     * Created once in initView and reused for every save attempt.
     */
    public ProgressDialog progressDialog;

    /**
     * Holds the loaded text at first and is then overwritten with the input in submitReward; the
     * success callback reads it from here.
     */
    public String rewardText;

    public static void navToActivity(Context context) {
        ActivityLauncher.start(context, SettingRewardActivity.class);
    }

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_setting_reward);
        // Must run before initView and initListener, because both use the annotated view fields,
        // which are null until they are bound.
        ButterKnife.bind(this);
        setSlideBack();
        initView();
        initListener();
    }

    private void initListener() {
        rl_finish.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void initView() {
        // Any exception while reading the stored text leaves the field empty instead of stopping
        // the screen.
        try {
            rewardText = MyApplication.getRewardTxt();
        } catch (Exception e) {
            rewardText = "";
        }

        // The trimmed value is checked too, so stored text made only of spaces, such as "   ",
        // starts the input as blank.
        if (StringUtils.isEmpty(rewardText) || StringUtils.isEmpty(rewardText.trim())) {
            rewardText = "";
        }

        // The watcher is added before the setText call below, so loading the initial text already
        // triggers afterTextChanged and gives the button its matching style.
        reward_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check uses the untrimmed text, so input of only spaces gets the active
                // style; submitReward applies its own trimmed check.
                if (StringUtils.isEmpty(s.toString())) {
                    btn_save.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    btn_save.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                } else {
                    btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
                    // Replaces the background just set with the skin version of the same drawable
                    // from ResourcesHelper.
                    btn_save.setBackground(ResourcesHelper.getSkinDrawableByAppResId(mContext, R.drawable.shape_can_send_btn));
                    btn_save.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }
        });
        reward_content.setText(rewardText);

        progressDialog = DialogFactory.createProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在修改...");

        tv_toolbar_title.setText("打赏设置");
        btn_save.setText("保存");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both registered views share this handler, so it dispatches by view id.
        if (id == R.id.btn_save) {
            submitReward();
        } else if (id == R.id.rl_finish) {
            finish();
        }
    }


    public final void submitReward() {
        // Reads the current input, replacing the value loaded in initView.
        rewardText = reward_content.getText().toString();
        if (StringUtils.isEmpty(rewardText) || StringUtils.isEmpty(rewardText.trim())) {
            Toast.makeText(mContext, "请输入文案", Toast.LENGTH_SHORT).show();
            return;
        }

        // Dismissing a showing dialog before show restarts the spinner cleanly if the user taps
        // save again quickly.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        }

        // The request is queued asynchronously, and the result arrives through the ApiCallback
        // methods below.
        ApiClient.getInstance().create(UserService.class).settingRewardTitle(rewardText).enqueue(new ApiCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {
                // Hides the spinner when the request has completed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> response, Throwable t, int state) {
            }

            @Override
            public void onSuc(BaseEntity<String> result) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Updates the cached text so the next time this screen opens, initView shows
                    // the saved value.
                    MyApplication.setRewardTxt(rewardText);
                    finish();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> result, int state) {
            }
        });
    }

}
