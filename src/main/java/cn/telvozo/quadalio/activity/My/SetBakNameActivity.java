/*
 * Edits the remark name of one user, whose id and current name come from the intent, and saves it
 * through UserService.setBakName. A per-user flag in PreferenceManager under "bakName_"+id records
 * whether a remark name exists. That flag decides when the finish button is enabled, and it is
 * rewritten after a successful save. On success the trimmed name is posted on the app bus as a
 * BakNameEvent and the screen closes.
 */
package cn.telvozo.quadalio.activity.My;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.ApiClient;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.TextInputUtil;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.StringUtils;

import callback.ApiCallback;

import remark.BakNameEvent;

import prefs.PreferenceManager;

import retrofit2.Call;

public class SetBakNameActivity extends BaseActivity {

    @BindView(R.id.et_bak_name)
    EditText et_bak_name;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.rl_cancel)
    TextView rl_cancel;
    @BindView(R.id.bak_name_toolbar)
    Toolbar bak_name_toolbar;
    private String userName;
    private int userId;
    private boolean hasBakName;
    private static boolean getHasBakName(SetBakNameActivity activity){
        return activity.hasBakName;
    }
    private static String getUserName(SetBakNameActivity activity){
        return activity.userName;
    }
    private static int getUserId(SetBakNameActivity activity){
        return activity.userId;
    }
    private static void setFinishButtonState(SetBakNameActivity activity,boolean status){
        activity.updateFinishButton(status);
    }
    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_bak_name);
        setSlideBack();
        ButterKnife.bind(this);

        //设置标题栏
        setSupportActionBar(bak_name_toolbar);
        //设置Toolbar的位置
        bak_name_toolbar.setContentInsetsAbsolute(0, 0);

        // An exception while reading the extras or the preference resets all three fields to
        // empty, 0 and false.
        try{
            if (getIntent()!=null){
                userName=getIntent().getStringExtra("user_name");
                // A missing user_id yields 0, so the preference key becomes "bakName_0".
                userId=getIntent().getIntExtra("user_id",0);
                //根据是否存有备注名决定提示颜色
                hasBakName= PreferenceManager.getInstance().getBoolean("bakName_"+ userId,false);
            }
        }catch (Exception e){
            userName="";
            userId=0;
            hasBakName=false;
        }

        // Focuses the box, prefills it with the passed name and puts the cursor at the end, so the
        // user can edit straight away.
        et_bak_name.requestFocus();
        et_bak_name.setText(userName);
        et_bak_name.setSelection(et_bak_name.getText().length());
        // Initial state: with a stored remark name, finish is enabled at once. Without one, it
        // stays disabled until the text changes.
        updateFinishButton(hasBakName);
        et_bak_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                final String newText = e.toString();
                // hasBakName stays fixed while editing. With a remark name, any non-empty text
                // enables finish, including the unchanged name. Without one, only text that
                // differs from userName does. Example with userName "Amy" and no remark: "Amy"
                // disables, "Amy2" enables, and "" also enables because it differs.
                if (getHasBakName(SetBakNameActivity.this)) {
                    if(StringUtils.isEmpty(newText)){
                        //当没有重命名时，即为默认
                        updateFinishButton(false);
                    }else {
                        updateFinishButton(true);
                    }
                }else if (newText.equals(getUserName(SetBakNameActivity.this))) {
                    updateFinishButton(false);
                } else {
                    updateFinishButton(true);
                }
            }
        });
    }

    private void updateFinishButton(boolean enable) {
        if (enable) {
            tv_finish.setEnabled(true);
            tv_finish.setTextColor(ConfigHelper.getColorMainInt(mContext));
        } else {
            tv_finish.setEnabled(false);
            int colorMain = ConfigHelper.getColorMainInt(mContext);
            // The disabled look is the theme's main color at alpha 153 of 255. The masks and
            // shifts pull out red, green and blue, so 0xFF3366CC becomes argb(153, 0x33, 0x66,
            // 0xCC).
            tv_finish.setTextColor(Color.argb(153, (colorMain & 0xff0000) >> 16, (colorMain & 0x00ff00) >> 8, (colorMain & 0x0000ff)));
        }
    }

    @OnClick({R.id.tv_finish, R.id.rl_cancel})
    public void onClick(View v) {
        // Both bound views share this handler, so it dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.tv_finish:
                saveBakName();
                break;
            case R.id.rl_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void saveBakName(){
        // The trimmed text is used for both the request and the posted event, so a name of only
        // spaces is sent as empty.
        final String newName = TextInputUtil.getTrimmedText(et_bak_name);
        ApiClient.getInstance().create(UserService.class).setBakName(userId,newName).enqueue(new ApiCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable error, int code) {
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int code) {
                // A non-success response shows the server's message and keeps the screen open.
                Toast.makeText(SetBakNameActivity.this,data.getText(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuc(BaseEntity<String> data) {
                final BakNameEvent bakNameEvent=new BakNameEvent(newName);
                MyApplication.getBus().post(bakNameEvent);
                // After a successful save the stored flag says whether this user now has a remark name.
                PreferenceManager.getInstance().putBoolean("bakName_"+ SetBakNameActivity.getUserId(SetBakNameActivity.this),!StringUtils.isEmpty(newName));
                // The screen closes only after the event is posted and the flag is stored.
                finish();
            }
        });
    }
}
