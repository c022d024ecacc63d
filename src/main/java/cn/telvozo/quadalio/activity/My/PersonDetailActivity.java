/*
 * Shows and edits the signed-in user's profile: avatar, gender, birthday, signature, phone, level,
 * identity check, extra check entries and a call-to-action button. Data comes from three places:
 * the bind-phone request fills the session user, which loadUserInfo paints onto the views; the
 * profile-judge request drives the percent label, button, check rows and enterprise chat row; and
 * BaseSettingUtils decides whether renaming is allowed. Edits go out through saveUserInfo or
 * uploadAvatar, then update the session user, the local ReadHistoryDb copy and the labels. Changes
 * made on other screens come back as bus events handled by the onEvent methods. On back, the
 * gathered basicInfo is posted on the bus before the activity closes.
 */
package cn.telvozo.quadalio.activity.My;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import userevent.BirthdayChangedEvent;
import userevent.GenderChangedEvent;
import userevent.PhoneChangedEvent;
import userevent.UserInfoRefreshEvent;
import userevent.UsernameChangedEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.UrlBuilder;
import cn.telvozo.quadalio.activity.Chat.CompanyChatActivity;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.identification.IdentificationInfoActivity;
import cn.telvozo.quadalio.activity.My.identification.VerifiedResultActivity;
import cn.telvozo.quadalio.activity.My.wallet.MyShippingAddressActivity;
import cn.telvozo.quadalio.entity.my.BasicInfoEntity;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import cn.telvozo.quadalio.util.AccountUtils;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.util.WebNavigator;
import dialogs.ConfirmDialog;
import cn.telvozo.quadalio.wedgit.PhotoChoiceDialog;

import com.quadalio.qfim.qiniu.uploadtoken.Position;
import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.photo.OnResultCallbackListener;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.cmd.UpdateUserInfoEvent;
import com.cyrofen.base.entity.my.AuthPersonListEntity;
import com.cyrofen.base.entity.my.ProfileEntity;
import com.cyrofen.base.entity.my.ResultUploadAvatarEntity;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.base.util.ApiRequest;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.util.basesetting.observer.BaseSettingObserver_PersonDetailActivity;
import com.cyrofen.base.util.OneClickVerifyUtils;
import com.cyrofen.base.wedgit.LoadingView;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.ClickFilter;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.LogUtils;

import callback.ApiCallback;

import app.network.ApiClient;

import config.AppUrlConfig;

import event.BasicInfoSaveEvent;
import event.FaceAuthChangedEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import date.DateUtils;

import retrofit2.Call;

import avatarevent.UploadAvatarFailedEvent;
import avatarevent.AvatarRefreshEvent;

import account.UserSession;
import database.ReadHistoryDb;
import app.dialog.DialogFactory;
import textutil.UrlJoiner;

/**
 * 个人信息修改
 */
public class PersonDetailActivity extends BaseActivity implements BaseSettingObserver_PersonDetailActivity {

    @BindView(R.id.tv_rename)
    TextView tvRename;

    /**
     * The signature row is made unclickable when tapped and made clickable again in onResume, so
     * it cannot open SignatureActivity twice.
     */
    @BindView(R.id.signature_view)
    RelativeLayout signature_view;//签名
    @BindView(R.id.tv_signature)
    TextView tv_signature;//签名

    @BindView(R.id.tv_level)
    TextView levelTv;

    @BindView(R.id.auth_view)
    RelativeLayout rlAuth;//认证
    @BindView(R.id.auth_line)
    View lineAuth;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.icon_auth)
    ImageView ivAuth;

    @BindView(R.id.tv_percent)
    TextView tv_percent;

    @BindView(R.id.register_time)
    RelativeLayout register_time;

    @BindView(R.id.tv_register_name)
    TextView tv_register_name;

    @BindView(R.id.tv_register_time)
    TextView tv_register_time;

    /**
     * Like the signature row, the phone row is disabled on tap and re-enabled in onResume.
     */
    @BindView(R.id.phone_view)
    RelativeLayout phone_view;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * The birthday row is re-enabled both in onResume and when the date picker is dismissed.
     */
    @BindView(R.id.birthday_view)
    RelativeLayout birthday_view;//出生日期

    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    @BindView(R.id.img_head)
    ImageView img_head;//头像

    /**
     * Shown while a newly uploaded avatar waits for review, driven by is_avatar_verify == 1 from
     * either the bind-phone or the upload response.
     */
    @BindView(R.id.iv_audit_person_detail)
    ImageView ivAudit;//头像审核标志

    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;

    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.tv_gender)
    TextView tv_gender;

    /**
     * Its visibility is first set from the "detail" intent extra, then overwritten by updateButton
     * whenever the profile-judge response arrives.
     */
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Holds one inflated row per check entry from the profile-judge list, rebuilt from scratch on
     * every response.
     */
    @BindView(R.id.ll_auth_list)
    LinearLayout ll_auth_list;
    @BindView(R.id.v_short_line)
    View v_short_line;
    @BindView(R.id.v_long_line)
    View v_long_line;

    /**
     * Shown together with tvRename only when the base settings allow renaming.
     */
    @BindView(R.id.icon_username_forward)
    ImageView imvUserNameForward;

    @BindView(R.id.rl_item_chat)
    RelativeLayout rl_item_chat;

    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    @BindView(R.id.rl_username)
    RelativeLayout rlUsername;

    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Avatar fields shared between the bind-phone callback, the upload callback and the avatar
     * refresh event.
     */
    public File avatarFile;
    public Uri avatarUri;
    /**
     * Created once in init and shown by uploadAvatar; it is dismissed on upload success, failure,
     * onOtherRet, or an UploadAvatarFailedEvent.
     */
    public ProgressDialog progressDialog;
    /**
     * Points at the session's UserDataEntity and is reread from the session by loadUserInfo and by
     * the gender and birthday events, so edits here and in the session stay in step.
     */
    public UserDataEntity userInfo;
    /**
     * Collects signature, avatar, phone, sex and birthday as they change; postBasicInfo sends it
     * on the bus when the user leaves.
     */
    public BasicInfoEntity basicInfo;
    /**
     * The avatar shown on this screen; it keeps the newly submitted avatar even when the session
     * entity is switched back to the old one during review.
     */
    public String avatarUrl;

    /**
     * Separate request holders for the avatar upload and for profile field updates, both built
     * with request type 0 in init.
     */
    public ApiRequest<ResultUploadAvatarEntity> avatarUploadApi;
    public ApiRequest<ProfileEntity> profileApi;


    /**
     * True only when the activity was opened with ACTION_VIEW as the root of its task;
     * onBackPressed then routes to the main screen instead of simply finishing.
     */
    public boolean isTaskRootLaunch = false;

    @Override
    public void init(Bundle savedInstanceState) {
        // Binding views comes before loadBindPhoneStatus and before the bus registration can
        // deliver events, since both callbacks write straight into the bound views.
        setContentView(R.layout.activity_person_detail);
        setSlideBack();
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; every onEvent method below
        // depends on it.
        MyApplication.getBus().register(this);
        loadBindPhoneStatus();
        basicInfo = new BasicInfoEntity();
        // The request holders and the progress dialog must exist before any upload or save can be
        // triggered from the UI.
        profileApi = new ApiRequest<>(0);
        avatarUploadApi = new ApiRequest<>(0);
        progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在上传头像...");
        // A missing or unreadable "detail" extra counts as 0, which shows the button; only an
        // explicit -1 hides it.
        int detail = 0;
        if (getIntent() != null) {
            Intent intent = getIntent();
            try {
                detail = intent.getIntExtra("detail", 0);
            } catch (Exception e) {
                detail = 0;
            }
            // Whether the screen was launched as a task root is recorded only for VIEW intents, so
            // other launches keep the false default.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    isTaskRootLaunch = true;
                } else {
                    isTaskRootLaunch = false;
                }
            }
            if (detail != -1) {
                btn_next.setVisibility(View.VISIBLE);
            } else {
                btn_next.setVisibility(View.GONE);
            }
        } else {
            btn_next.setVisibility(View.GONE);
        }
        // The login check runs only when the base class provides a loading view; a logged-out user
        // is sent to LoginActivity and init stops before the base settings are requested.
        if (mLoadingView != null) {
            mLoadingView.showLoading(false);
            if (!UserSession.getInstance().isLogin()) {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                return;
            }
        }
        setPhoneLabel();
        setUniversalTitle(tvTitle);
        // Cached settings are cleared first so the request fetches fresh values; the result
        // arrives in onBaseSettingReceived.
        BaseSettingUtils.getInstance().clear();
        BaseSettingUtils.getInstance().request(this);
    }

    @Override
    public void setAppTheme() {

    }

    private void setPhoneLabel() {
        tvPhone.setText("手机");
    }

    /**
     * 更新认证标志
     */
    public final void updateAuthStatus(int faceAuthStatus) {
        if (faceAuthStatus == -2) {
            lineAuth.setVisibility(View.GONE);
            rlAuth.setVisibility(View.GONE);
        } else {
            lineAuth.setVisibility(View.VISIBLE);
            rlAuth.setVisibility(View.VISIBLE);
            if (faceAuthStatus == -1) {
                ivAuth.setImageResource(R.mipmap.points);
                tvAuth.setText("未认证");
                tvAuth.setTextColor(getResources().getColor(R.color.color_999999));
            } else if (faceAuthStatus == 0) {
                ivAuth.setImageResource(R.mipmap.ic_auth_check);
                tvAuth.setText("审核中");
                tvAuth.setTextColor(Color.parseColor("#FEB02A"));
            } else if (faceAuthStatus == 1) {
                ivAuth.setImageResource(R.mipmap.icon_authed);
                tvAuth.setText("已认证");
                tvAuth.setTextColor(Color.parseColor("#4ABF5A"));
            } else if (faceAuthStatus == 4) {
                ivAuth.setImageResource(R.mipmap.icon_auth_forbid);
                tvAuth.setText("被禁止");
                tvAuth.setTextColor(Color.parseColor("#FF0000"));
            } else {
                ivAuth.setImageResource(R.mipmap.icon_auth_fail);
                tvAuth.setText("未通过");
                tvAuth.setTextColor(Color.parseColor("#FE4E2A"));
            }
        }
    }

    @Override
    public void onResume() {
        phone_view.setClickable(true);
        birthday_view.setClickable(true);
        signature_view.setClickable(true);
        // A failed base-settings load is retried automatically on resume when the user is logged
        // in.
        if (mLoadingView != null && mLoadingView.isFailedShowing() && UserSession.getInstance().isLogin()) {
            mLoadingView.showLoading(false);
            BaseSettingUtils.getInstance().request(this);
        }
        // The profile-judge data is refreshed on every resume, so button, check rows and status
        // reflect changes made on other screens.
        if (UserSession.getInstance().isLogin()) {
            loadProfileJudge();
        }
        super.onResume();
    }

    /**
     * Fetches the user record, stores it in the session, and then calls loadUserInfo to fill the
     * views; the loading view is dismissed in onAfter whatever the outcome.
     */
    public final void loadBindPhoneStatus() {
        if (mLoadingView != null) mLoadingView.showLoadingView();
        ApiClient.getInstance().create(UserService.class).isBindPhone(0).enqueue(new ApiCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<UserDataEntity> entity) {
                // The submitted avatar is saved before the entity is changed, so this screen keeps
                // displaying it.
                avatarUrl = entity.getData().getAvatar();
                // While the new avatar is under review, the session copy falls back to old_avatar,
                // so other screens keep the approved picture.
                if (entity.getData().getIs_avatar_verify() == 1) {
                    entity.getData().setAvatar(entity.getData().getOld_avatar());
                }

                UserSession.getInstance().setUserDataEntity(entity.getData());

                levelTv.setText("LV" + entity.getData().getLevel());
                loadUserInfo();
                // The review badge follows the same is_avatar_verify flag that decided the avatar
                // swap above.
                updateAvatarVerify(entity.getData().getIs_avatar_verify() == 1 ? true : false);
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int reqType) {
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> data, int reqType) {

            }

            @Override
            public void onAfter() {
                if (mLoadingView != null) mLoadingView.dismissLoadingView();
            }
        });

    }

    /**
     * Copies the session user onto the views and into basicInfo; any exception inside is
     * swallowed, yet updateGenderText still runs afterwards.
     */
    public final void loadUserInfo() {
        try {
            userInfo = UserSession.getInstance().getUserDataEntity();
            if (null != userInfo) {
                String birthdayText = userInfo.getBirthday();
                // Birthdays with slashes are rewritten with dashes before being saved back to the
                // session and the local database.
                if (birthdayText.contains("/")) {
                    birthdayText = birthdayText.replace("/", "-");
                }
                UserSession.getInstance().getUserDataEntity().setBirthday(birthdayText);
                ReadHistoryDb.getInstance().saveUser(UserSession.getInstance().getUserDataEntity());

                AvatarImageLoader.INSTANCE.loadAvatar(img_head, avatarUrl);
                tvPhoneNum.setText(userInfo.getPhone());
            }
            // An empty phone shows an orange prompt to bind one; otherwise the number is shown
            // masked through StringUtils.hidePhone in black.
            if (userInfo != null && TextUtils.isEmpty(userInfo.getPhone())) {
                tvPhoneNum.setText("安全等级低马上绑定手机");
                tvPhoneNum.setTextColor(ContextCompat.getColor(mContext, R.color.orange_ff7a40));
            } else {
                tvPhoneNum.setText(StringUtils.hidePhone(userInfo.getPhone()));
                tvPhoneNum.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
            String sign = userInfo.getSign();
            // An empty signature shows the placeholder string on screen but is stored as "" in
            // basicInfo, so the placeholder text is never posted as the real signature.
            if (StringUtils.isEmpty(sign)) {
                sign = getString(R.string.user_sign_empty);
                basicInfo.setSign("");
            } else {
                basicInfo.setSign(sign);
            }
            tv_signature.setText(sign);
            tv_username.setText(userInfo.getUsername() + "");
            // When is_secrecy is 1 the birthday is shown as the secret label instead of the date;
            // postBasicInfo later sends whatever text is displayed.
            if (userInfo.getIs_secrecy() == 1) {
                tv_birthday.setText("保密");
            } else {
                tv_birthday.setText(userInfo.getBirthday() + "");
            }
            // The rename card text is updated only when non-empty, so an earlier value stays if
            // the server sends none.
            if (!StringUtils.isEmpty(userInfo.getRename_card())) {
                tvRename.setText(userInfo.getRename_card() + "");
            }
        } catch (Exception e) {

        }
        updateGenderText();
    }

    /**
     * Loads the completion and check state for the current uid and redraws the parts of the screen
     * that depend on it; any exception while drawing is swallowed and leaves the rest unchanged.
     */
    public final void loadProfileJudge() {
        ApiClient.getInstance().create(UserService.class).profileJudge(UserSession.getInstance().getUid()).enqueue(new ApiCallback<BaseEntity<ProfileEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ProfileEntity.DataEntity> entity) {
                try {
                    ProfileEntity.DataEntity data = entity.getData();
                    // Stored for onClick: a value of 1 sends gender changes through the dating
                    // profile editor instead of the quick dialog.
                    joinMeetStatus = data.getIs_join_meet();
                    // The percent label and its click to the profile page are set only while
                    // profile_done is 0; otherwise the label is left as it was.
                    if (data.getProfile_done() == 0) {
                        String s = entity.getData().getProfile_percent();
                        if (StringUtils.isEmpty(s)) {
                            tv_percent.setVisibility(View.GONE);
                            tv_percent.setText("");
                        } else {
                            tv_percent.setVisibility(View.VISIBLE);
                            tv_percent.setText(s);
                        }
                        tv_percent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebNavigator.open(mContext, data.getProfile_url(), null);
                            }
                        });
                    }
                    updateButton(data.getButtonInfo());
                    renderAuthList(data.getList());
                    // Only the first profile_info entry is shown, in the register-time row.
                    if (data.getProfile_info() != null && data.getProfile_info().size() > 0) {
                        register_time.setVisibility(View.VISIBLE);
                        ProfileEntity.DataEntity.ProfileInfo itemData = data.getProfile_info().get(0);
                        tv_register_name.setText(itemData.getName());
                        tv_register_time.setText(itemData.getText());
                        String color = itemData.getColor();
                        // A color without "#" gets one prepended so Color.parseColor accepts it;
                        // an empty color keeps the current text color.
                        if (!StringUtils.isEmpty(color)) {
                            if (color.contains("#")) {
                                tv_register_time.setTextColor(Color.parseColor(color));
                            } else {
                                tv_register_time.setTextColor(Color.parseColor("#" + color));
                            }
                        }
                    } else {
                        register_time.setVisibility(View.GONE);
                    }
                    // The company chat row is shown only for enterprise accounts (is_enterprise ==
                    // 1).
                    if (data.getIs_enterprise() == 1) {
                        rl_item_chat.setVisibility(View.VISIBLE);
                        rl_item_chat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PersonDetailActivity.this, CompanyChatActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        rl_item_chat.setVisibility(View.GONE);
                    }
                    // The status is kept in a field because the auth row's click handler reads it
                    // later.
                    faceAuthStatus = data.getFace_auth_status();
                    updateAuthStatus(faceAuthStatus);
                } catch (Exception e) {

                }

            }


            @Override
            public void onFail(Call<BaseEntity<ProfileEntity.DataEntity>> call, Throwable t, int reqType) {

            }

            @Override
            public void onOtherRet(BaseEntity<ProfileEntity.DataEntity> data, int reqType) {

            }

            @Override
            public void onAfter() {

            }

        });
    }

    /**
     * 性别标签刷新
     */
    public final void updateGenderText() {
        String male = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getMale();
        String female = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getFemale();
        try {
            if (userInfo.getGender() == 1) {
                tv_gender.setText(male);
            } else if (userInfo.getGender() == 2) {
                tv_gender.setText(female);
            } else {
                tv_gender.setText("保密");
            }
        } catch (Exception e) {

        }

    }

    /**
     * 更新头像审核标签
     */
    public final void updateAvatarVerify(boolean isAudit) {
        // Only toggles visibility; callers pass true when is_avatar_verify is 1.
        if (isAudit) {
            ivAudit.setVisibility(View.VISIBLE);
        } else {
            ivAudit.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.avatar_view, R.id.gender_view, R.id.birthday_view,
            R.id.phone_view, R.id.signature_view, R.id.rl_finish, R.id.level_view, R.id.rl_username, R.id.auth_view, R.id.rl_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_username:
                // The username row does nothing unless the base settings enable renaming, in which
                // case the rename page is opened.
                if (BaseSettingUtils.getInstance().getRenameEnabled() == 1) {
                    WebNavigator.open(PersonDetailActivity.this, BaseSettingUtils.getInstance().getRenameUrl(), null);
                }
                break;
            case R.id.gender_view:
                // For users in online dating the quick gender dialog is replaced by a warning that
                // can open EditPersonInfoActivity with type 1.
                if (joinMeetStatus == 1) {
                    Custom2btnDialog warningDialog = new Custom2btnDialog(mContext);
                    warningDialog.showInfo("您当前参与了在线交友，修改性别需前往交友编辑资料", "前往", "取消");
                    warningDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            warningDialog.dismiss();
                            Intent editIntent = new Intent(mContext, EditPersonInfoActivity.class);
                            editIntent.putExtra("type", 1);
                            startActivity(editIntent);
                        }
                    });
                    warningDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            warningDialog.dismiss();
                        }
                    });
                } else {
                    final ConfirmDialog genderDialog = new ConfirmDialog(mContext, R.style.DialogTheme);
                    genderDialog.setOptions(ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getMale(), ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getFemale());
                    genderDialog.show();
                    genderDialog.firstOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first option sends "1" and the second "2", the same codes
                            // updateGenderText maps to the male and female labels; type 2 selects
                            // gender in saveUserInfo.
                            saveUserInfo(2, "1");
                            genderDialog.dismiss();
                        }
                    });
                    genderDialog.secondOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveUserInfo(2, "2");
                            genderDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.birthday_view:
                if (!UserSession.getInstance().isLogin()) {
                    return;
                }
                startActivity(new Intent(mContext, BirthdaySetActivity.class));
                break;
            case R.id.signature_view:
                if (!UserSession.getInstance().isLogin()) {
                    return;
                }
                // Disabled before launching so repeated taps do not open the editor twice;
                // onResume re-enables it.
                signature_view.setClickable(false);
                Intent intent = new Intent(mContext, SignatureActivity.class);
                intent.putExtra("signature", userInfo.getSign());
                mContext.startActivity(intent);
                break;
            case R.id.phone_view:
                if (!UserSession.getInstance().isLogin()) {
                    return;
                }
                phone_view.setClickable(false);
                // With a phone already bound the user must first verify it; without one the
                // one-click binding flow starts.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhone())) {
                    startActivity(new Intent(mContext, VerifyBindPhoneActivity.class));
                } else {
                    OneClickVerifyUtils.start(mContext);
                }
                break;
            case R.id.avatar_view:
                // Unlike the other rows, a logged-out tap on the avatar opens the login screen.
                if (!UserSession.getInstance().isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                showAvatarChooser();
                break;
            case R.id.rl_finish:
                onBackPressed();
                break;
            case R.id.level_view:
                // Fast repeated taps are ignored before building the level list address from the
                // base URL.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                String url = UrlJoiner.join(new StringBuilder(), AppUrlConfig.baseUrl, "store-view/tribe/gradeList");
                WebLinkUtils.openWeb(mContext, url, true);
                break;
            case R.id.auth_view:
                // Status -1 starts identification, 1 (already verified) does nothing, and every
                // other status opens the result page.
                if (faceAuthStatus == -1) {
                    startActivity(new Intent(mContext, IdentificationInfoActivity.class));
                } else {
                    if (faceAuthStatus != 1) {
                        startActivity(new Intent(mContext, VerifiedResultActivity.class));
                    }
                }
                break;
            case R.id.rl_address://收货地址
                startActivity(new Intent(mContext, MyShippingAddressActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Offers camera or album; each choice dismisses the dialog before starting the picker.
     */
    public final void showAvatarChooser() {
        PhotoChoiceDialog dialog = new PhotoChoiceDialog(this);
        dialog.setItems("拍照", "从手机相册选择");
        dialog.setListeners(v -> onTakePhotoChoice(dialog, v), v -> onAlbumChoice(dialog, v));
        dialog.show();
    }

    public final void onTakePhotoChoice(PhotoChoiceDialog dialog, View v) {
        dialog.dismiss();
        openCamera();
    }

    public final void onAlbumChoice(PhotoChoiceDialog dialog, View v) {
        dialog.dismiss();
        openAlbum();
    }

    public final void openAlbum() {
        // Single-image album pick with no cropping; the picker uploads to the user position and
        // returns the uploaded file entity.
        PictureSelector.create()
                .setSelectType(0)
                .setCropEnabled(false)
                .setMaxCount(1)
                .setAllowPreview(true)
                .setUploadPosition(Position.USER)
                .startSelect(new OnResultCallbackListener() {
                    @Override
                    public void onResult(List<FileEntity> list) {
                        if (list.size() > 0) {
                            // The uploaded file's response name is what gets passed on as the
                            // avatar address, not a local path.
                            String avatarUrl = list.get(0).getFileResponse().name;
                            uploadAvatar(avatarUrl);
                        } else {
                            // An empty result list shows a failure toast and no upload request is
                            // made.
                            Toast.makeText(mContext, "获取图片失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public final void openCamera() {
        // Same flow as openAlbum but opens the camera directly and hides video.
        PictureSelector.create()
                .setSelectType(0)
                .setOpenCamera(true)
                .setShowVideo(false)
                .setMaxCount(1)
                .setAllowPreview(true)
                .setUploadPosition(Position.USER)
                .startSelect(new OnResultCallbackListener() {
                    @Override
                    public void onResult(List<FileEntity> list) {
                        if (list.size() > 0) {
                            String avatarUrl = list.get(0).getFileResponse().name;
                            uploadAvatar(avatarUrl);
                        } else {
                            Toast.makeText(mContext, "获取图片失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Shows the progress dialog, then asks the server to set the uploaded file as the avatar; only
     * a ret of 0 with data updates the screen.
     */
    public final void uploadAvatar(String fileUrl) {
        progressDialog.show();
        String profileUrl = UrlBuilder.build(new StringBuilder(), "");
        avatarUploadApi.uploadAvatar(profileUrl, fileUrl, new ApiCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity) {
                if (entity.getRet() == 0) {
                    if (entity.getData() != null) {
                        // Cached base settings and the web cookie are cleared after a successful
                        // change so later loads pick up the new profile.
                        BaseSettingUtils.getInstance().clear();
                        SystemCookieUtil.removeCookie();
                        Uri avatarUri = Uri.parse(entity.getData().getAvatar());
                        AvatarImageLoader.INSTANCE.loadAvatarUri(img_head, avatarUri);
                        updateAvatarVerify(entity.getData().getIs_avatar_verify() == 1 ? true : false);
                        // The new avatar goes to basicInfo, the local avatarUrl and AccountUtils
                        // together, keeping this screen, the posted event and the account store
                        // consistent.
                        basicInfo.setHeader(entity.getData().getAvatar());
                        avatarUrl = entity.getData().getAvatar();
                        AccountUtils.updateAvatar(entity.getData().getIs_avatar_verify(), entity.getData().getAvatar());
                        progressDialog.dismiss();
                        LogUtils.e("UploadUserAvatarEvent", "faceUrl===>" + entity.getData().getAvatar());
                        // The toast text depends on review: a flag of 1 says the change awaits
                        // admin approval, otherwise it reports success.
                        Toast.makeText(PersonDetailActivity.this, entity.getData().getIs_avatar_verify() == 1 ? "已提交修改头像申请，请耐心等待管理员审核" : "上传头像成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PersonDetailActivity.this, entity.getText(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int reqType) {
                progressDialog.dismiss();
                Toast.makeText(PersonDetailActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> data, int reqType) {
                progressDialog.dismiss();
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 通过 type 修改对应的个人信息
     */
    public final void saveUserInfo(int type, final String value) {
        profileApi.updateProfile(type, value, new ApiCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity) {
                try {
                    if (entity.getRet() == 0) {
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        switch (type) {
                            case 2:
                                // The value is parsed back to an int, so only numeric strings are
                                // valid for type 2; a bad value throws and is swallowed by the
                                // catch.
                                userInfo.setGender(Integer.valueOf(value));
                                UserSession.getInstance().getUserDataEntity().setGender(Integer.valueOf(value));
                                updateGenderText();
                                // Posting GenderChangedEvent also reaches this activity's own
                                // handler, which rereads the session user and redraws the label.
                                MyApplication.getBus().post(new GenderChangedEvent(0));
                                ReadHistoryDb.getInstance().saveUser(UserSession.getInstance().getUserDataEntity());
                                break;
                            case 3:
                                userInfo.setSign(value);
                                tv_signature.setText(userInfo.getSign());
                                UserSession.getInstance().getUserDataEntity().setSign(value);
                                ReadHistoryDb.getInstance().saveUser(UserSession.getInstance().getUserDataEntity());
                                break;
                            case 4:
                                userInfo.setBirthday(value);
                                tv_birthday.setText(userInfo.getBirthday());
                                UserSession.getInstance().getUserDataEntity().setBirthday(value);
                                ReadHistoryDb.getInstance().saveUser(UserSession.getInstance().getUserDataEntity());
                                break;
                            default:
                                break;
                        }
                        // As after an avatar upload, cached settings and the cookie are cleared
                        // before the profile-judge data is reloaded.
                        BaseSettingUtils.getInstance().clear();
                        SystemCookieUtil.removeCookie();
                        loadProfileJudge();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int reqType) {
            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> data, int reqType) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        postBasicInfo();
        if (isTaskRootLaunch) {
            finishAndGoToMain();
        } else {
            finish();
        }
    }

    /**
     * Sex and birthday are taken from the displayed labels, so values such as the secret label are
     * sent as shown; type 18 marks the event kind.
     */
    public final void postBasicInfo() {
        BasicInfoSaveEvent event = new BasicInfoSaveEvent(0);
        event.type = 18;
        basicInfo.setSex(tv_gender.getText().toString());
        basicInfo.setBirthday(tv_birthday.getText().toString());
        event.basicInfo = basicInfo;
        MyApplication.getBus().post(event);
    }

    @Override
    public void onDestroy() {
        // Unregisters after the base teardown; events posted after this no longer reach the
        // handlers below.
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(FaceAuthChangedEvent event) {
        // The assignment stores the new status so later auth-row clicks use it, then redraws the
        // row.
        updateAuthStatus(faceAuthStatus = event.status);
    }

    public void onEvent(UserInfoRefreshEvent event) {
        loadUserInfo();
    }

    /**
     * Reads the phone from the session, so the session must already hold the new number when this
     * event is posted.
     */
    public void onEvent(PhoneChangedEvent event) {
        tvPhoneNum.setText(StringUtils.hidePhone(UserSession.getInstance().getPhone()));
        basicInfo.setPhone(UserSession.getInstance().getPhone());
    }

    public void onEvent(UsernameChangedEvent event) {
        tv_username.setText(event.getUsername() + "");
        tvRename.setText(event.getRenameCard() + "");
    }

    public void onEvent(GenderChangedEvent event) {
        userInfo = UserSession.getInstance().getUserDataEntity();
        updateGenderText();
    }

    /**
     * Rereads the session user and shows the birthday with slashes turned into dashes, matching
     * loadUserInfo.
     */
    public void onEvent(BirthdayChangedEvent event) {
        userInfo = UserSession.getInstance().getUserDataEntity();
        String birthdayText = userInfo.getBirthday().replace("/", "-");
        tv_birthday.setText(birthdayText + "");
    }

    /**
     * The progress dialog is dismissed only if showing, so this event is harmless when no upload
     * is running.
     */
    public void onEvent(UploadAvatarFailedEvent event) {
        String msg = event.getMessage();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        LogUtils.e("PersonDetailActivity", "uploadUserAvatarFailed===>" + msg);
        Toast.makeText(PersonDetailActivity.this, msg + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads from avatarUrl, which holds the submitted avatar even while the session entity
     * carries the old one.
     */
    public void onEvent(AvatarRefreshEvent event) {
        if (UserSession.getInstance().isLogin()) {
            AvatarImageLoader.INSTANCE.loadAvatar(img_head, avatarUrl);
        }
    }

    public void onEvent(UpdateUserInfoEvent event) {
        loadUserInfo();
    }

    /**
     * Opens the date picker at the displayed birthday: the time part is stripped, an empty text
     * falls back to today, and the year, month and day are cut from fixed positions of a
     * yyyy-MM-dd text; any parse failure is swallowed and no picker appears.
     */
    private void showBirthdayPicker(DatePickerDialog.OnDateSetListener listener) {
        String birthdayText = tv_birthday.getText().toString();
        try {
            String date = stripTimePart(birthdayText);
            if (TextUtils.isEmpty(date)) {
                date = formatDate(new Date());
            }
            String year = date.substring(0, 4);
            LogUtils.debug("zhaolei", "year:" + year);
            // When the year equals the literal checked here, the picker starts 23 years before the
            // current year instead.
            if (year.equals("1970")) {
                year = (DateUtils.getCurrentYear() - 23) + "";
                LogUtils.debug("zhaolei", "new year:" + year);
            }
            String month = date.substring(5, 7);
            String day = date.substring(8, 10);
            // DatePickerDialog months are zero-based, so a month text of "03" becomes 2.
            showDatePicker(listener,
                    Integer.parseInt(year),
                    Integer.parseInt(month) - 1,
                    Integer.parseInt(day));
        } catch (Exception ignore) {

        }
    }

    /**
     * Keeps only what comes before the first "T", so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd";
     * text without "T" is returned as is.
     */
    private static String stripTimePart(String dateText) {
        try {
            if (dateText.contains("T")) {
                dateText = dateText.substring(0, dateText.indexOf("T"));
            }
        } catch (Exception e) {

        }
        return dateText;
    }

    /**
     * Formats in yyyy-MM-dd, the layout showBirthdayPicker slices by position; on any error it
     * returns "".
     */
    private static String formatDate(Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(date);
        } catch (Exception ignore) {
            return "";
        }
    }


    private void showDatePicker(DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, android.R.style.Theme_Holo_Light_Dialog, listener, year, month, day);
        // The window background is made transparent so only the Holo dialog's own frame shows.
        if (datePickerDialog.getWindow() != null) {
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Dismissal, whether by choosing or cancelling, makes the birthday row clickable again.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                birthday_view.setClickable(true);
            }
        });
        datePickerDialog.show();
    }

    /**
     * Rebuilds the check list from the server entries; an empty or null list hides it and swaps
     * the outer divider from short to long.
     */
    public final void renderAuthList(List<AuthPersonListEntity> item) {
        if (item != null && item.size() > 0) {
            ll_auth_list.setVisibility(View.VISIBLE);
            v_short_line.setVisibility(View.VISIBLE);
            v_long_line.setVisibility(View.GONE);
            // Old rows are removed first, because this runs on every profile-judge response and
            // would otherwise stack duplicates.
            ll_auth_list.removeAllViews();
            for (int i = 0; i < item.size(); i++) {
                View v = LayoutInflater.from((PersonDetailActivity.this)).inflate(R.layout.item_auth_detail_list, null);
                TextView tv_go_auth = v.findViewById(R.id.tv_go_auth);
                TextView tv_auth_name = v.findViewById(R.id.tv_auth_name);
                View long_line = v.findViewById(R.id.long_line);
                View short_line = v.findViewById(R.id.short_line);
                tv_auth_name.setText(item.get(i).getName());
                // The jump target is captured per row so each row's click opens its own entry.
                String direct = item.get(i).getDirect();
                tv_go_auth.setText(item.get(i).getText());
                // The server color is sent without "#", so one is always prepended before parsing.
                tv_go_auth.setTextColor(Color.parseColor("#" + item.get(i).getColor()));
                ll_auth_list.addView(v);
                // Only the last row shows the long divider; with three entries, rows 0 and 1 get
                // short lines and row 2 the long one.
                if (i == item.size() - 1) {
                    long_line.setVisibility(View.VISIBLE);
                    short_line.setVisibility(View.GONE);
                } else {
                    long_line.setVisibility(View.GONE);
                    short_line.setVisibility(View.VISIBLE);
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebLinkUtils.jump(mContext, direct);
                    }
                });
            }
        } else {
            ll_auth_list.setVisibility(View.GONE);
            v_short_line.setVisibility(View.GONE);
            v_long_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures btn_next from the server: null or type -1 hides it; any other type shows it, sets
     * its label and tint, and for types 0 to 5 replaces its click action.
     */
    public final void updateButton(ProfileEntity.DataEntity.ButtonInfo buttonInfo) {
        if (buttonInfo != null) {
            if (buttonInfo.getType() != -1) {
                btn_next.setVisibility(View.VISIBLE);

                switch (buttonInfo.getType()) {
                    // Type 0 opens the profile editor, except for enterprise accounts, which get
                    // an explanatory toast instead.
                    case 0:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickFilter.isFastClick()) {
                                    return;
                                }
                                if (BaseSettingUtils.getInstance().getIsEnterprise() == 1) {
                                    Toast.makeText(PersonDetailActivity.this.mContext, PersonDetailActivity.this.mContext.getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                                } else {
                                    Intent editIntent = new Intent(mContext, EditPersonInfoActivity.class);
                                    editIntent.putExtra("type", 1);
                                    startActivity(editIntent);
                                }

                            }
                        });
                        break;
                    // Types 1 and 2 open the auth center through an app-scheme link built from the
                    // app_name_pinyin string, with type=3 and type=1 respectively.
                    case 2:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickFilter.isFastClick()) {
                                    return;
                                }
                                WebLinkUtils.jump(mContext, getString(R.string.app_name_pinyin) + "://authcenter?type=1");
                            }
                        });
                        break;
                    case 1:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickFilter.isFastClick()) {
                                    return;
                                }
                                WebLinkUtils.jump(mContext, getString(R.string.app_name_pinyin) + "://authcenter?type=3");
                            }
                        });
                        break;
                    // Types 3 and 4 open the app's friend and encounter pages by scheme link.
                    case 3:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickFilter.isFastClick()) {
                                    return;
                                }
                                WebLinkUtils.jump(mContext, getString(R.string.app_name_pinyin) + "://friend");
                            }
                        });
                        break;
                    case 4:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickFilter.isFastClick()) {
                                    return;
                                }
                                WebLinkUtils.jump(mContext, getString(R.string.app_name_pinyin) + "://encounter");
                            }
                        });
                        break;
                    // Type 5 follows the URL given in the button info itself.
                    case 5:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickFilter.isFastClick()) {
                                    return;
                                }
                                WebLinkUtils.jump(mContext, buttonInfo.getUrl());
                            }
                        });
                        break;
                    // An unknown type still shows the button with text and color but leaves
                    // whatever click listener was set before.
                    default:
                        break;
                }
                // An empty txt falls back to the built-in invitation to complete the profile.
                if (TextUtils.isEmpty(buttonInfo.getTxt())) {
                    btn_next.setText("完善资料，遇见有缘人");
                } else {
                    btn_next.setText(buttonInfo.getTxt());
                }
                String color = buttonInfo.getColor();
                if (!TextUtils.isEmpty(color)) {
                    // SRC mode replaces the background's pixels with the given color; an empty
                    // color keeps the current background.
                    btn_next.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC);
                }
            } else {
                btn_next.setVisibility(View.GONE);
            }
        } else {
            btn_next.setVisibility(View.GONE);
        }

    }


    @Override
    public void onBaseSettingReceived(boolean success) {
        if (success) {
            if (mLoadingView != null) mLoadingView.dismissLoadingView();
            if (BaseSettingUtils.getInstance().getRenameEnabled() == 1) {
                imvUserNameForward.setVisibility(View.VISIBLE);
                tvRename.setVisibility(View.VISIBLE);
            } else {
                imvUserNameForward.setVisibility(View.GONE);
                tvRename.setVisibility(View.GONE);
            }
        } else {
            if (mLoadingView != null) {
                // The failed state shown here is what onResume looks for when deciding to retry
                // the request.
                mLoadingView.showFailed(9998);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseSettingUtils.getInstance().request(PersonDetailActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Written by loadProfileJudge and read in onClick to pick the gender-change path; it stays 0
     * until the first response.
     */
    public int joinMeetStatus;
    /**
     * Starts at 2, so before the first profile-judge response the auth row click opens the result
     * page; loadProfileJudge and FaceAuthChangedEvent overwrite it.
     */
    public int faceAuthStatus = 2;
}
