/*
 * Mirrors the server's privacy settings. init checks the login, wires every option group to a
 * setting key and requests the current values. Each tap then sends one key-value pair, and the
 * views are set only in show, which runs with a reply's data. One callback type serves the load
 * and every save: success redraws and keeps the data in privateData, a rejected save shows the
 * server's text and redraws the last confirmed data, and a network failure only shows a toast.
 * privateData also supplies the agreement extras for the cancellation screen.
 */
package cn.telvozo.quadalio.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.my.PrivateStatusEntity;

import account.UserSession;
import app.network.ApiClient;
import butterknife.ButterKnife;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.wedgit.ToggleButton;
import retrofit2.Call;

/**
 * The privacy page: who may see the lists of my home page and how far back, who may send me
 * private messages, my dating visibility, video downloads, privacy protection, and the way to
 * account cancellation. Each choice is saved on the server at once and the page shows what the
 * server answers. Its views are bound by SetPrivateInfoActivity_ViewBinding.
 */
public class SetPrivateInfoActivity extends BaseActivity {

    /**
     * These view fields stay unset until ButterKnife.bind in init fills them.
     */
    Toolbar toolbar;
    RelativeLayout btnBack;
    TextView tvBlackList;
    LinearLayout ll_black_list;
    TextView tvAllUser;
    TextView tvLogin;
    TextView tvFollowFans;
    TextView tvFollow;
    TextView tvSelf;
    TextView tvTenDay;
    TextView tvOneMonth;
    TextView tvHalfYear;
    TextView tvTimeAll;
    RelativeLayout rlFriendOpen;
    RelativeLayout rlFriendOnly;
    RelativeLayout rlFriendPrivate;
    ImageView imvCheckOpen;
    ImageView imvCheckFriend;
    ImageView imvCheckPrivate;
    LinearLayout llFriend;
    TextView tv_open_vip_for_private_msg;
    TextView tvChatAll;
    TextView tvChatFollowFans;
    TextView tvChatFollow;
    TextView tvChatNone;
    LinearLayout ll_home_page;
    LinearLayout ll_time_range;
    TextView btn_logout;
    TextView tvAllowDown;
    TextView tvForbidDown;
    LinearLayout llVideoDownload;
    LinearLayout ll_private;
    TextView tvMeetBlack;
    LinearLayout ll_meetblack_list;
    TextView tvDesMeetBlack;
    RelativeLayout rlFriendExit;
    ImageView imvCheckExit;
    ToggleButton toggleButton;

    /**
     * Last settings the server confirmed; null until the first successful reply.
     */
    public PrivateStatusEntity.Data privateData;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_private_info);
        ButterKnife.bind(this);
        setSlideBack();
        // A signed-out user is sent to login, and this page closes before any listener is set or
        // any request is sent.
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each call lists its views in value order. For example, tvSelf is value 4 of
        // user_list_who, the value show uses to hide the time range.
        onChoice("user_list_who", tvAllUser, tvLogin, tvFollowFans, tvFollow, tvSelf);
        onChoice("user_list_how_long", tvTimeAll, tvTenDay, tvOneMonth, tvHalfYear);
        onChoice("chat_who", tvChatAll, tvChatFollowFans, tvChatFollow, tvChatNone);
        // meet_status values 0 to 3 match, in the same order, the check images that show toggles.
        onChoice("meet_status", rlFriendOpen, rlFriendOnly, rlFriendPrivate, rlFriendExit);
        // For video download, tvForbidDown is 0 and tvAllowDown is 1.
        onChoice("video_download", tvForbidDown, tvAllowDown);
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // Turning the toggle on saves protect as 1; turning it off saves 0.
                save("protect", on ? 1 : 0);
            }
        });
        tv_open_vip_for_private_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PayMakeFriendsActivity.class));
            }
        });
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCancellation();
            }
        });
        mLoadingView.showLoading(false);
        // The first load uses the same callback as the saves, so its reply fills the page through
        // show.
        ApiClient.getInstance().create(UserService.class).getPrivateInfo().enqueue(callback());
    }

    /** The views stand for the values 0, 1, 2, ... of the setting key, in that order. */
    private void onChoice(final String key, View... options) {
        // Each listener captures its own value, which is the view's index in options.
        for (int i = 0; i < options.length; i++) {
            final int value = i;
            options[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save(key, value);
                }
            });
        }
    }

    /**
     * One request per tap, with no local change. Rapid taps each send a request, and each reply
     * redraws the page in the order the replies arrive.
     */
    private void save(String key, int value) {
        ApiClient.getInstance().create(UserService.class).setPrivateInfo(key, value).enqueue(callback());
    }

    private ApiCallback<BaseEntity<PrivateStatusEntity.Data>> callback() {
        // A new callback for each request; all of them share privateData and the views.
        return new ApiCallback<BaseEntity<PrivateStatusEntity.Data>>() {
            @Override
            public void onSuc(BaseEntity<PrivateStatusEntity.Data> body) {
                mLoadingView.dismissLoadingView();
                if (body.getData() != null) {
                    show(body.getData());
                }
            }

            @Override
            public void onOtherRet(BaseEntity<PrivateStatusEntity.Data> body, int ret) {
                mLoadingView.dismissLoadingView();
                // Shows the server's message and returns the views to the last confirmed settings.
                // With no confirmed data yet, the views are left as they are.
                Toast.makeText(mContext, "" + body.getText(), Toast.LENGTH_SHORT).show();
                if (privateData != null) {
                    show(privateData);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<PrivateStatusEntity.Data>> call, Throwable t, int httpCode) {
                // A network failure only dismisses the loading view and shows a toast; the views
                // are not redrawn.
                mLoadingView.dismissLoadingView();
                Toast.makeText(mContext, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void show(PrivateStatusEntity.Data data) {
        // Stored first, so a later rejected save or the cancellation screen uses these values.
        privateData = data;
        select(data.getUser_list_who(), tvAllUser, tvLogin, tvFollowFans, tvFollow, tvSelf);
        select(data.getUser_list_how_long(), tvTimeAll, tvTenDay, tvOneMonth, tvHalfYear);
        // Lists only I may see need no time range.
        ll_time_range.setVisibility(data.getUser_list_who() == 4 ? View.GONE : View.VISIBLE);
        select(data.getChat_who(), tvChatAll, tvChatFollowFans, tvChatFollow, tvChatNone);
        tv_open_vip_for_private_msg.setVisibility(data.getChat_need_vip() == 1 ? View.VISIBLE : View.GONE);
        ImageView[] checks = {imvCheckOpen, imvCheckFriend, imvCheckPrivate, imvCheckExit};
        // Meeting status is shown by which check image is visible: meet_status 2 shows only
        // imvCheckPrivate.
        for (int i = 0; i < checks.length; i++) {
            checks[i].setVisibility(data.getMeet_status() == i ? View.VISIBLE : View.GONE);
        }
        select(data.getVideo_download(), tvForbidDown, tvAllowDown);
        // The toggle follows protect: 1 is on, anything else is off.
        toggleButton.setToggle(data.getProtect() == 1);
    }

    private static void select(int value, View... options) {
        // Marks only the option whose index equals value, so 1 with three options selects the
        // second. A value out of range leaves all options unselected.
        for (int i = 0; i < options.length; i++) {
            options[i].setSelected(i == value);
        }
    }

    /** The cancellation screen (the settings area's) gets the agreement the server sent. */
    private void openCancellation() {
        // The cancellation screen is addressed by class name, so it must exist under exactly that
        // name.
        Intent intent = new Intent();
        intent.setClassName(this, "cn.telvozo.quadalio.activity.Setting.AccountLogoutActivity");
        // Without loaded settings, the screen opens with none of the three extras.
        if (privateData != null) {
            intent.putExtra("delete_user_mobile", privateData.getDelete_user_mobile());
            intent.putExtra("delete_user_agreement", privateData.getDelete_user_agreement());
            intent.putExtra("delete_user_agreement_link", privateData.getDelete_user_agreement_link());
        }
        startActivity(intent);
    }
}
