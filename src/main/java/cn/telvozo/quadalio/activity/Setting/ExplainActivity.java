/*
 * Shows a screen of legal and information rows and sends each tapped row to its page. initViews
 * looks up the rows, makes the activity their single click handler, and hides the
 * business-credentials row unless the settings store holds at least one credential. onClick
 * dispatches by view id. Agreement and privacy go through WebNavigator, and credentials open their
 * image screen. The permission description loads a bundled HTML asset, the third-party SDK notice
 * loads a page from the app's host, and the back row acts like the back key.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.base.retrofit.HostManager;
import cn.telvozo.quadalio.util.WebNavigator;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;

import text.StringConcat;

import app.config.AppConstants;

public class ExplainActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout rlFinish;
    public RelativeLayout rlXieyi;
    public RelativeLayout rlYinsi;
    public RelativeLayout rlSdkCollectInfo;
    public Toolbar toolbar;
    public RelativeLayout rlPermissionDes;
    public RelativeLayout rlCredentials;
    @Override

    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_explain);
        // initViews must run after setContentView, because its findViewById calls need the
        // inflated layout.
        initViews();
    }

    public final void initViews() {
        rlFinish = findViewById(R.id.rl_finish);
        toolbar = findViewById(R.id.tool_bar);
        rlXieyi = findViewById(R.id.explain_xieyi);
        rlYinsi = findViewById(R.id.explain_yinsi);
        rlCredentials = findViewById(R.id.explain_credentials);
        rlPermissionDes = findViewById(R.id.setting_permission_des);
        rlSdkCollectInfo = findViewById(R.id.setting_sdk_collect_info);
        rlFinish.setOnClickListener(this);
        rlXieyi.setOnClickListener(this);
        rlYinsi.setOnClickListener(this);
        rlCredentials.setOnClickListener(this);
        rlPermissionDes.setOnClickListener(this);
        rlSdkCollectInfo.setOnClickListener(this);

        // A null list and an empty list both count as having no credentials, so the row is gone in
        // either case.
        if(BaseSettingUtils.getInstance().getCredentialsList() != null && BaseSettingUtils.getInstance().getCredentialsList().size() >0 ) {
            rlCredentials.setVisibility(View.VISIBLE);
        } else {
            rlCredentials.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAppTheme() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.explain_credentials: {//经营资质
                CredentialsImageActivity.naveToActivity(this);
                break;
            }
            case R.id.explain_xieyi: {//用户协议
                WebNavigator.openUserAgreement(this);
                break;
            }
            case R.id.explain_yinsi: {//隐私
                WebNavigator.openPrivacyPolicy(this);
                break;
            }
            case R.id.setting_permission_des: {//应用权限
                // Any appId other than the two listed keeps this default asset, and each of those
                // two gets its own file.
                String permissionDes = "file:///android_asset/apppermissiondes.html";
                if(AppConstants.appId == 35){
                    permissionDes = "file:///android_asset/apppermissiondes_35.html";
                }else if(AppConstants.appId == 4880){
                    permissionDes = "file:///android_asset/apppermissiondes_4880.html";
                }
                SystemWebviewActivity.jump(this,permissionDes,"",false,false,true,0,false,"");
                break;
            }
            case R.id.setting_sdk_collect_info:{
                // The fixed path is appended straight after HostManager.HOST, with no separator
                // added in between.
                SystemWebviewActivity.jump(this, StringConcat.concat(new StringBuilder(), HostManager.HOST, "wap/download/third-party-sdk-instruction"), "", false, false, true, 0, false, "");
                break;
            }
            case R.id.rl_finish: {
                // onBackPressed is used, so the tap behaves the same as the system back key.
                onBackPressed();
                break;
            }
            default:
                break;
        }
    }
    
}
