/*
 * Shows a user's home page, or an embedded web page for non-personal accounts, and runs the
 * actions a visitor can take there: follow, unfollow, blacklist, remove fan, share, say hi, send a
 * gift and chat. init(Bundle) binds the views and reads the target uid from a deep link or from
 * intent extras, then getData asks the server for the profile. The reply feeds the header adapter,
 * bindExtInfo and updateContentVisibility, which builds the tabbed pager. Fields such as userId,
 * isFollow, blacklistStatus, tabs and shareBean are filled from that reply and read later by
 * dialogs, scroll handling and click handling. The activity registers on the application bus in
 * init() and unregisters in onDestroy, and the onEvent methods keep it in step with changes made
 * elsewhere.
 */
package cn.telvozo.quadalio.activity.My;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bus.FollowResultEvent;
import bus.FollowUpdateEvent;
import bus.HeaderRefreshEvent;
import bus.ActiveFollowEvent;
import userevent.UserInfoRefreshEvent;
import userevent.UsernameChangedEvent;
import bus.ZanActiveEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.UrlBuilder;
import cn.telvozo.quadalio.activity.Chat.ChatActivity;
import cn.telvozo.quadalio.activity.Chat.ImageTintUtil;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.adapter.UserHeaderDelegateAdapter;
import cn.telvozo.quadalio.activity.adapter.CompanyActivityPagerAdapter;
import cn.telvozo.quadalio.entity.my.ResultUserCheckRelationEntity;
import cn.telvozo.quadalio.entity.pai.PaiHiEntity;
import cn.telvozo.quadalio.fragment.person.AlbumFragment;
import cn.telvozo.quadalio.fragment.person.BlendFragment;
import cn.telvozo.quadalio.fragment.person.DataListFragment;
import cn.telvozo.quadalio.util.IntentExtras;
import cn.telvozo.quadalio.webviewlibrary.SystemWebViewFragment;
import cn.telvozo.quadalio.wedgit.dialog.HiDialog;
import cn.telvozo.quadalio.wedgit.dialog.ShareDialog;

import dialogs.ConfirmDialog;
import app.dialog.DialogFactory;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadalio.qfim.core.ImCore;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;
import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.base.fragment.BaseScrollFragment;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.NoDataEntity;
import com.cyrofen.base.entity.PrivacyEntity;
import com.cyrofen.base.entity.event.gift.GiftResultEvent;
import com.cyrofen.base.entity.event.my.UpdateMyFollowEvent;
import com.cyrofen.base.entity.event.pai.PaiGreetEvent;
import com.cyrofen.base.entity.gift.GiftSourceEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.cyrofen.base.entity.my.CompanyActivityEntity;
import com.cyrofen.base.entity.my.PersonHeadItemEntity;
import com.cyrofen.base.entity.pai.PaiChatEntity;
import com.cyrofen.base.entity.webview.LocalShareEntity;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.module.base.ModuleDivider;
import com.cyrofen.base.util.ActionReporter;
import com.cyrofen.base.util.ApiRequest;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.LoadingView;
import com.cyrofen.base.wedgit.button.VariableStateButton;
import com.cyrofen.base.wedgit.dialog.gift.GiftDialog;
import com.cyrofen.base.wedgit.myscrolllayout.ScrollableHelper;
import com.cyrofen.base.wedgit.myscrolllayout.ScrollableLayout;
import com.cyrofen.base.wedgit.share.ShareActionListener;
import com.cyrofen.qfui.rlayout.RImageView;
import com.cyrofen.qfui.tablelayout.OnTabSelectListener;
import com.cyrofen.qfui.tablelayout.QFSlidingTabLayout;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.bean.config.Chat;
import com.cyrofen.skinlibrary.bean.config.Global_icon;
import com.wangjing.utilslibrary.ColorUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.LogUtils;

import image.ImageLoader;
import image.ImageOptions;

import config.AppUrlConfig;

import remark.BakNameEvent;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConstants;

import avatarevent.AvatarRefreshEvent;

import blacklist.BlacklistPresenter;

import statusbar.StatusBarUtils;

import account.UserSession;

import retrofit2.Call;

import paiapi.PaiApiService;

import org.jetbrains.annotations.NotNull;

import app.network.ApiClient;

import callback.ApiCallback;

import imsender.ImMessageSender;

/**
 * One screen serves both personal pages (userType 1, dark header that fades to a white title bar
 * on scroll) and other accounts (white title bar, or a web page in fl_shop_container).
 */
public class PersonHomeActivity extends BaseActivity {
    public static final String BLACK_LIST_TYPE = "BLACK_LIST";
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply with this code reloads the
     * profile with push2top true.
     */
    public static final int REQUEST_ALBUM_CODE = 1000;
    public static final int REQUEST_CODE_LIST = 291;
    public static final String TAG = PersonHomeActivity.class.getSimpleName();
    /**
     * Built in initUnfollowPopup; a click on its content view sends requestFollow(0).
     */
    public PopupWindow unfollowPopup;
    @BindView(R.id.fl_shop_container)
    FrameLayout flShopContainer;
    @BindView(R.id.cl_root)
    RelativeLayout cl_root;

    @BindView(R.id.view_active_company)
    LinearLayout activeView; // 发起活动
    @BindView(R.id.iv_active_company)
    RImageView ivActive; // 发起活动
    @BindView(R.id.iv_sayhi_company)
    RImageView ivSayhi; // 打招呼
    @BindView(R.id.iv_gift_company)
    RImageView ivGift; // 礼物
    @BindView(R.id.iv_avatar)
    ImageView ivTopAvatar;
    /**
     * Toggled by the iv_active_company button; tapping say hi or gift collapses it back to false.
     */
    public boolean actionsExpanded = false; // 是否展开活动按钮

    @BindView(R.id.space_company)
    View topSpace;
    @BindView(R.id.icon_arrow_left)
    ImageView icon_arrow_left;
    @BindView(R.id.icon_more)
    ImageView icon_more;
    @BindView(R.id.rl_title)
    LinearLayout rl_title;//标题栏
    @BindView(R.id.tv_title_username)
    TextView tv_title_username;
    @BindView(R.id.tv_title_bakname)
    TextView tv_title_bakname;
    @BindView(R.id.rv_header)
    RecyclerView rv_header;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    /**
     * Replaced by bindExtInfo from the server's ext data; an empty or null list means no pager,
     * and the blacklist/no-data panel is shown instead.
     */
    public List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs = new ArrayList<>();//tab列表
    @BindView(R.id.tabs)
    QFSlidingTabLayout mPagerSlidingTabStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share; // 分享
    @BindView(R.id.ll_blacklist)
    LinearLayout ll_blacklist;
    @BindView(R.id.iv_black_msg)
    ImageView iv_black_msg;
    @BindView(R.id.tv_black_msg)
    TextView tv_black_msg;
    @BindView(R.id.bt_care_top)
    VariableStateButton btTopFollow;
    @BindView(R.id.divider_bottom)
    View divider_bottom;
    /**
     * When 1, handleFollowClick shows a refusal toast and sends no follow request.
     */
    public int inHerBlacklist = 0;//1在对方黑名单中
    public String username;//用户名
    public String remarkName;//备注名
    public String avatar;//用户头像
    public String avatarUrl;//头像url
    public boolean needsRefresh = false;//当前页是否需要刷新
    /**
     * Set to true when a deep link opened this activity as the root of its task.
     */
    public boolean goToMain = false;//是否跳转主页
    public boolean fromActive24 = false;//从24小时动态列表进入
    public boolean fromTotalActive = false;
    public boolean fromZanActive = false;//从赞动态列表进入
    /**
     * Stays -1 unless the caller passed active_position; copied into the ZanActiveEvent or
     * ActiveFollowEvent so the source list can update that row.
     */
    public int activePosition = -1;//点赞的动态位置
    public String enterType;
    public CompanyActivityPagerAdapter pagerAdapter;
    public VirtualLayoutManager layoutManager;
    public UserHeaderDelegateAdapter headerAdapter;
    /**
     * Starts at 0 and is set only from server replies in getData; uid holds the id that was asked
     * for.
     */
    public int userId; // 当前页面人的userId
    public int myUserId; // 我的userId
    public int userListWho = -1;//隐私获赞列表设置
    public int userListHowLong = -1;
    /**
     * 1 when the viewer follows this user, 0 when not; requestFollow and the FollowUpdateEvent
     * handler overwrite it with the new status.
     */
    public int isFollow;
    public int isBeFollowed; // 是否被当前页面人关注
    public int isServiceAccount; // 是否是客服账号
    public int userType; // 1是个人用户
    public CompanyActivityEntity.DataEntity dataEntity;
    public int isJoinMeet;//是否参与了同城
    public int blacklistStatus;//黑名单状态
    public GiftDialog giftDialog;
    public ProgressDialog loadingDialog;
    public ConfirmDialog confirmDialog;
    public BlacklistPresenter blacklistPresenter;
    public ProgressDialog blacklistDialog;
    public String blacklistActionText = "";
    public String resultMessage = "";
    public ProgressDialog followDialog;

    /**
     * String id taken from the intent or deep link, "0" when none was found; getData sends it as
     * the userinfo query.
     */
    public String uid = "";
    public boolean isVip = false;

    public View unfollowView;
    public ApiRequest<ResultUserCheckRelationEntity> checkRelationHelper;
    public HiDialog hiDialog; // 打招呼弹窗
    public String hxId;
    //分享
    public CompanyActivityEntity.ExtItemEntity.ShareBean shareBean;
    public ShareDialog shareDialog;
    /**
     * Passed to the share dialog builder as showQrCode; the share icon on the not-opened page sets
     * it to false.
     */
    public boolean shareable = true; // 默认生成二维码
    /**
     * Set after a successful follow request; the scroll listener then pushes isFollow into the
     * header once, as soon as currentY drops below 300.
     */
    public boolean needsHeaderRefresh = false;
    /**
     * Pager index of the type-3 tab, -1 when there is none; used to open that tab when enter_type
     * is enter_jiayou.
     */
    public int dataListTabIndex = -1; // 家由tab索引

    public PersonHomeActivity() {
    }

    @Override
    public void setAppTheme() {

    }

    /**
     * optType 1 removes the user from the blacklist and 0 adds them. The dialog text, result text
     * and blacklistStatus follow that value. blacklistDialog must already exist; init() creates
     * it.
     */
    private void updateBlacklist(int optType, String toUid) {
        if (blacklistPresenter == null) {
            blacklistPresenter = new BlacklistPresenter(0);
        }
        if (optType == 1) {
            blacklistActionText = "移出黑名单";
            blacklistDialog.setMessage("正在移出黑名单...");
        } else if (optType == 0) {
            blacklistActionText = "拉进黑名单";
            blacklistDialog.setMessage("正在加入黑名单...");
        }
        // Blocks a second share-dialog opening while the request runs; onAfter makes it clickable
        // again.
        rl_share.setClickable(false);
        blacklistDialog.show();
        blacklistPresenter.setBlacklist(optType + "", toUid, new ApiCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> data) {
                try {
                    // Adding to the blacklist ends the follow, so the share dialog's follow flag
                    // is cleared to match.
                    if (optType != 1) {// 将其拉黑了
                        if (optType == 0) {
                            if (shareDialog != null) {
                                shareDialog.setFollowed(false);
                            }
                        }
                    }
                    resultMessage = blacklistActionText + "成功";
                    // After a success, blacklistStatus reads 1 once optType 0 (added) went through
                    // and 0 once optType 1 (removed) did; showShareDialog passes it to
                    // LocalShareEntity.
                    if (optType == 0) {
                        blacklistStatus = 1;
                    } else {
                        blacklistStatus = 0;
                    }
                } catch (Exception e) {
                    resultMessage = blacklistActionText + "失败";
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {
                // resultMessage is a shared field; whichever of onSuc, onOtherRet or onFail ran
                // sets it before onAfter shows it.
                resultMessage = "" + data.getText();
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errno) {
                resultMessage = "" + mContext.getString(R.string.http_request_failed);
            }

            @Override
            public void onAfter() {
                if (blacklistDialog != null && blacklistDialog.isShowing()) {
                    blacklistDialog.dismiss();
                }
                if (rl_share != null) {
                    rl_share.setClickable(true);
                }
                // One toast per request, carrying the outcome text set by the earlier callback.
                Toast.makeText(mContext, resultMessage,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    //分享面板
    private void showShareDialog() {
        // shareBean comes from bindExtInfo or from the share icon on the not-opened page; until
        // then the dialog can't be filled.
        if (shareBean == null) {
            Toast.makeText(mContext, "数据加载中", Toast.LENGTH_SHORT).show();
            return;
        }
        // The display name falls back to the uid; e.g. a null username with uid "123" gives
        // "uid:123".
        String showName = "";
        if (!TextUtils.isEmpty(username)) {
            showName = username;
        } else {
            showName = "uid:" + uid;
        }
        // An empty server title becomes a personal-page or company-page default, chosen by
        // userType.
        String title = shareBean.getTitle();
        if (StringUtils.isEmpty(title)) {
            if (userType == 1) {
                title = showName + "的个人主页，快来关注吧";
            } else {
                title = showName + "的企业主页，快来关注吧";
            }
        }
        String content = shareBean.getContent();
        if (StringUtils.isEmpty(content)) {
            content = getString(R.string.share_default_content);
        }
        String url = shareBean.getUrl();
        String pic = shareBean.getPic();
        // The dialog is built once and reused, so these visibility flags come from the state at
        // the first opening; later follow changes reach it through setFollowed.
        if (shareDialog == null) {
            ShareDialog.Builder builder = new ShareDialog.Builder(mContext, 2);
            // Blacklist and unfollow entries are hidden on the viewer's own page; unfollow also
            // needs isFollow 1, and remove-fan needs this user to follow the viewer.
            builder.showBlacklist = UserSession.getInstance().getUid() != userId;
            builder.showUnfollow = UserSession.getInstance().getUid() != userId && isFollow == 1;
            builder.showReport = userId != myUserId;
            builder.showAuthorReport = BaseSettingUtils.getInstance().getAuthorSetting() == 1;
            builder.showRemoveFan = isBeFollowed == 1;
            builder.showQrCode = shareable;
            shareDialog = builder.build();
        }
        ShareEntity se = new ShareEntity(String.valueOf(userId), title, url, content, pic, 2, 0, 0, 1, shareBean.getDirect());
        se.setUserName(showName);
        se.setUserAvatar(avatar);
        se.setIsUser(userType);
        // The boolean tells the dialog whether this user is currently blacklisted, so it can offer
        // add or remove.
        LocalShareEntity lse = new LocalShareEntity(url, 2, String.valueOf(userId), blacklistStatus == 1, remarkName, showName, null);
        lse.setReportBelongId(userId);
        // Report type 1 for personal users, 2 for any other userType.
        if (userType == 1) {
            lse.setReportType(1);
        } else {
            lse.setReportType(2);
        }
        lse.setReportUid(userId);
        if (BaseSettingUtils.getInstance().getAuthorSetting() == 1) {
            lse.setAuthorId(userId);
        }

        shareDialog.showShare(se, lse, null);
        // A new listener replaces the previous one on each opening.
        shareDialog.setOnShareActionListener(new ShareActionListener() {

            // Removing from the blacklist asks for no confirmation; logged-out viewers go to login
            // instead.
            @Override
            public void onRemoveBlacklist() {
                if (!UserSession.getInstance().isLogin()) {
                    gotoLogin();
                } else {
                    updateBlacklist(1, String.valueOf(userId));
                }
            }

            @Override
            public void onAddBlacklist() {
                if (!UserSession.getInstance().isLogin()) {
                    gotoLogin();
                } else {
                    // Adding goes through a confirm dialog that is reused; both button listeners
                    // are replaced each time, so only the latest ones fire.
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(mContext);
                    }
                    // The confirm text names the user, or the uid string when username is null.
                    confirmDialog.showInfo(username == null ? uid : username, "确定", "取消");
                    confirmDialog.getOkView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateBlacklist(0, String.valueOf(userId));
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onRemoveFan() {
                removeFan();
            }

        });
    }

    //发起聊天
    private void openChat() {
        if (UserSession.getInstance().isLogin()) {
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("uid", userId + ""); // 他人的用户ID
            intent.putExtra("nickname", username); // 他人的昵称
            intent.putExtra("headimagename", avatar);
            startActivity(intent);
        } else {
            gotoLogin();
        }
    }

    //赠送礼物
    private void sendGift() {
        if (UserSession.getInstance().isLogin()) {
            if (giftDialog == null) {
                giftDialog = new GiftDialog();
            }
            GiftSourceEntity sourceEntity = new GiftSourceEntity();
            sourceEntity.setType(4);
            sourceEntity.setToUid(userId);
            sourceEntity.setTargetId(userId);
            giftDialog.showGift(getSupportFragmentManager(), sourceEntity);
            // The reference is dropped after showing, so each gift tap creates a fresh GiftDialog.
            giftDialog = null;
        } else {
            gotoLogin();
        }
    }


    /**
     * The PERSON_HOME extra tells the login screen where it was opened from.
     */
    private void gotoLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("PERSON_HOME", 1);
        mContext.startActivity(intent);
    }

    /**
     * 根据 tabs 设置 数据
     */
    private void setupViewPager() {
        //tab
        if (tabs == null) {
            // A null list from the server is replaced by an empty one, so the loop and the adapter
            // still get a list.
            tabs = new ArrayList<>();
        }
        List<BaseScrollFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            switch (tabs.get(i).getType()) {
                case 1:
                    fragmentList.add(BlendFragment.newInstance(userId, 1));
                    break;
                case 2:
                    // The album fragment takes the privacy and follow values that bindExtInfo set,
                    // so bindExtInfo must run before this method, as getData does.
                    fragmentList.add(AlbumFragment.newInstance(userId, userListWho, userListHowLong, isFollow, isBeFollowed));
                    break;
                case 3:
                    fragmentList.add(DataListFragment.newInstance(userId));
                    // With several type-3 tabs the last one's index is kept.
                    dataListTabIndex = i;
                    break;
                case 4:
                    fragmentList.add(BlendFragment.newInstance(userId, 4));
                    break;
                case 5:
                    fragmentList.add(BlendFragment.newInstance(userId, 5));
                    break;
                case 6:
                    fragmentList.add(SystemWebViewFragment.newInstanceWithToolbarBack(tabs.get(i).getUrl(), "", false, true));
                    break;
            }
        }
        pagerAdapter = new CompanyActivityPagerAdapter(getSupportFragmentManager(), tabs, fragmentList);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs doesn't
        // recreate them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        if (fragmentList.size() > 0) {
            // The ScrollableLayout needs to know which fragment's list scrolls under the header;
            // the first page starts as that container.
            scrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        }
        // TAB_STYLE 3 uses a bold, rounded 5-high indicator as wide as the title; style 2 uses a
        // half-title-width indicator.
        if (AppConstants.TAB_STYLE == 3) {
            mPagerSlidingTabStrip.setTextBold(1);
            mPagerSlidingTabStrip.setIndicatorStyle(3);
            mPagerSlidingTabStrip.setIndicatorCornerRadius(3);
            mPagerSlidingTabStrip.setIndicatorHeight(5);
            mPagerSlidingTabStrip.setIndicatorWidthEqualTitle(true);
            mPagerSlidingTabStrip.setIndicatorMargin(0f, 0f, 0f, 0f);
        }
        if (AppConstants.TAB_STYLE == 2) {
            mPagerSlidingTabStrip.setTextBold(1);
            mPagerSlidingTabStrip.setIndicatorWidthHalfTitle(true);
            mPagerSlidingTabStrip.setIndicatorMargin(0f, 0f, 0f, 0f);
        }
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // The strip keeps one page listener, so a reload replaces the previous one.
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the scroll container in step with swipes, so the header collapses with the
                // visible list.
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentList.get(position));
            }
        });
        mPagerSlidingTabStrip.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Same update for taps on a tab, which may not trigger a page-change callback.
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentList.get(position));
            }

            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onDoubleClick(int position) {
            }

            @Override
            public void onTabPublish(int position) {
            }
        });
        // A caller that passes enter_type "enter_jiayou" lands on the data-list tab when one
        // exists; otherwise the first page stays selected.
        if ("enter_jiayou".equals(enterType)) {
            if (dataListTabIndex != -1) {
                mViewPager.setCurrentItem(dataListTabIndex);
            }
        }
    }

    /**
     * Sends the chosen greeting to touid. If the reply has a non-empty message, it is also passed
     * to the IM sender. Failures and other return codes are ignored.
     */
    private void sendPaiGreet(int touid, int notifytext_id) {
        ApiClient.getInstance().create(PaiApiService.class).sendGreet(touid, notifytext_id, 0).enqueue(new ApiCallback<BaseEntity<PaiChatEntity.PaiChatData>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<PaiChatEntity.PaiChatData>> call, Throwable t, int errno) {

            }

            @Override
            public void onSuc(BaseEntity<PaiChatEntity.PaiChatData> data) {
                PaiChatEntity.PaiChatData chatData = data.getData();
                if (chatData != null && chatData.getMessage() != null && chatData.getMessage().length() > 0) {
                    ImMessageSender.INSTANCE.sendMessage(chatData, new ImCore.ImSendMessageStatusListener() {
                        @Override
                        public void sendFailure(@NotNull QfMessage qfMessage, int i, @NotNull String s) {

                        }

                        @Override
                        public void sendSuccess(@NotNull QfMessage qfMessage) {

                        }
                    });

                }
                // The toast appears on every onSuc, whether or not an IM message was forwarded.
                Toast.makeText(PersonHomeActivity.this, "打招呼成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<PaiChatEntity.PaiChatData> data, int ret) {

            }
        });
    }

    /**
     * 绑定 ext
     *
     * @param extItemEntity
     */
    private void bindExtInfo(CompanyActivityEntity.ExtItemEntity extItemEntity) {
        if (extItemEntity != null) {
            inHerBlacklist = extItemEntity.getIn_her_blacklist();
            tabs = extItemEntity.getTabs();
            isFollow = extItemEntity.getIs_follow();
            isBeFollowed = extItemEntity.getIs_be_followed();
            isServiceAccount = extItemEntity.getIs_service_account();
            userType = extItemEntity.getIs_user();
            if (extItemEntity.getUser() != null) {
                username = extItemEntity.getUser().getUsername();
                avatar = extItemEntity.getUser().getAvatar();
                remarkName = extItemEntity.getRemark_name();
                tv_title_username.setText(username);
                // Alpha 0 hides the title at first; the scroll listener raises it as the header
                // collapses.
                updateTitleAlpha(0);
            }
            isJoinMeet = extItemEntity.getIs_join_meet();
            PrivacyEntity privacyEntity = extItemEntity.getHome_page_privacy();
            userListHowLong = privacyEntity.getUser_list_how_long();
            userListWho = privacyEntity.getUser_list_who();
            shareBean = extItemEntity.getShare();
            blacklistStatus = extItemEntity.getIn_blacklist();
            // Personal pages get a black root with light status-bar text; others a white root with
            // dark text.
            if (userType == 1) {
                cl_root.setBackgroundColor(getResources().getColor(R.color.black));
                StatusBarUtils.setLightText(this);
            } else {
                cl_root.setBackgroundColor(getResources().getColor(R.color.white));
                StatusBarUtils.setDarkText(this);
            }

        }
    }

    /**
     * Shows the remark in full-width parentheses after the username, or hides it when empty, then
     * tints both texts #333333 at alphaPercent: 0 is invisible, 1 opaque, 0.5 half-transparent.
     */
    private void updateTitleAlpha(float alphaPercent) {
        if (!StringUtils.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setText("");
            tv_title_bakname.setVisibility(View.GONE);
        }

        tv_title_username.setText(username);
        tv_title_bakname.setTextColor(ColorUtils.INSTANCE.getAlphaColor(ContextCompat.getColor(mContext, R.color.color_333333), alphaPercent));
        tv_title_username.setTextColor(ColorUtils.INSTANCE.getAlphaColor(ContextCompat.getColor(mContext, R.color.color_333333), alphaPercent));
    }

    /**
     * 更新 标题栏
     */
    private void updateTitleBar(int userType) {
        if (userType == 1) {
            updateBackIcons(userType);
            rl_title.setBackgroundColor(0);
            divider_bottom.setVisibility(View.GONE);
            scrollableLayout.setToolbarHeight(ScreenUtils.dp2px(this, 43) + StatusBarUtils.getStatusBarHeight(this));
        } else {
            divider_bottom.setVisibility(View.VISIBLE);
            rl_title.setBackgroundColor(Color.WHITE);
            updateBackIcons(userType);
        }
    }

    /**
     * 更新 标题栏 回退按钮和 分享图标等
     *
     * @param userType 用户类型
     */
    private void updateBackIcons(int userType) {
        if (userType == 1) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_left_expand);
            ImageTintUtil.tintImage(mContext, R.color.white, drawable, icon_arrow_left);
            Drawable drawable_more = ContextCompat.getDrawable(mContext, R.mipmap.icon_share_collapse_white);
            ImageTintUtil.tintImage(mContext, R.color.white, drawable_more, icon_more);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_left_expand);
            ImageTintUtil.tintImage(mContext, R.color.color_666666, drawable, icon_arrow_left);
            Drawable drawable_more = ContextCompat.getDrawable(mContext, R.mipmap.icon_share_collapse_white);
            ImageTintUtil.tintImage(mContext, R.color.color_666666, drawable_more, icon_more);
        }
    }

    //网络请求
    private void getData(boolean push2top) {
        mLoadingView.startLoading();
        ApiClient.getInstance().create(UserService.class).userinfo(uid + "").enqueue(new ApiCallback<BaseEntity<CompanyActivityEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<CompanyActivityEntity.DataEntity> data) {
                if (data.getData() != null) {
                    dataEntity = data.getData();
                    CompanyActivityEntity.ExtItemEntity extItemEntity = data.getData().getExt();
                    // A missing user object leaves userId and hxId at their earlier values.
                    try {
                        if (extItemEntity.getUser() != null) {
                            CompanyActivityEntity.ExtItemEntity.UserInfo userInfo = extItemEntity.getUser();
                            userId = userInfo.getUser_id();
                            // A null hx id is stored as an empty string.
                            hxId = userInfo.getHx_id() == null ? "" : userInfo.getHx_id();
                        }
                    } catch (Exception e) {

                    }
                    // Personal users (is_user 1) get the native header and tabs; any other value
                    // loads the share URL in a web fragment instead. That branch doesn't call
                    // bindExtInfo, so fields such as userType and tabs keep their earlier values.
                    if (data.getData().getExt().getIs_user() == 1) {
                        headerAdapter.setData(data.getData());
                        bindExtInfo(extItemEntity);
                        updateContentVisibility(data.getData(), push2top);
                        updateTitleBar(userType);

                        // 头像url
                        PersonHeadItemEntity personHeadItemEntity = getInfoFlowEntity(dataEntity.getTop().get(0).getData(), PersonHeadItemEntity.class);
                        avatarUrl = personHeadItemEntity.getUser().getAvatar();
                        isVip = personHeadItemEntity.getUser().getIs_vip() == 1;
                        try {
                            ImageOptions.Builder builder = ImageOptions.Companion.builder();
                            // The default avatar is both the placeholder and the error image.
                            builder.placeholderRes = R.mipmap.icon_default_avatar;
                            builder.placeholderDrawable = null;
                            builder.errorRes = R.mipmap.icon_default_avatar;
                            builder.errorDrawable = null;
                            ImageLoader.INSTANCE.loadImage(ivTopAvatar, avatarUrl, builder.build());
                        } catch (Exception e) {
                        }
                        // Gender 0 hides the action button; gender 1 shows the boy icon and any
                        // other non-zero value the girl icon. The button never appears on the
                        // viewer's own page.
                        if (personHeadItemEntity.getUser().getGender() != 0) {
                            if (myUserId != userId) {
                                activeView.setVisibility(View.VISIBLE);
                                if (personHeadItemEntity.getUser().getGender() == 1) {
                                    ivActive.setImageResource(R.mipmap.ic_active_boy);
                                } else {
                                    ivActive.setImageResource(R.mipmap.ic_active_girl);
                                }
                            } else {
                                activeView.setVisibility(View.GONE);
                            }
                        } else {
                            activeView.setVisibility(View.GONE);
                        }


                    } else { // 进是店铺
                        flShopContainer.setVisibility(View.VISIBLE);
                        SystemWebViewFragment systemWebViewFragment = SystemWebViewFragment.newInstanceWithBack(data.getData().getExt().getShare().getUrl(), "", true);
                        loadRootFragment(R.id.fl_shop_container, systemWebViewFragment);
                    }
                    try {
                        // Logged-off accounts hide the action button whichever branch ran above; a
                        // missing ext is ignored here.
                        if (data.getData().getExt().getIs_logoff() == 1) {
                            activeView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    mLoadingView.dismissLoadingView();
                } else {
                    // A reply with no data object shows the no-data state, and the loading view
                    // stays in place.
                    mLoadingView.showNoData();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<CompanyActivityEntity.DataEntity> data, int ret) {
                if (mLoadingView != null) {
                    // For ret 10006 with data, the page is shown as not opened, laid out as a
                    // personal page, with the follow state, a back button and a share icon. Any
                    // other ret shows the server text as a failure.
                    if (10006 == ret && data.getData() != null) {
                        userType = 1; //此时按照 普通用户的类型 显示
                        int is_follow = data.getData().getIs_follow();
                        blacklistStatus = data.getData().getIn_blacklist();
                        userId = data.getData().getUser_id();
                        username = data.getData().getUsername();
                        isBeFollowed = data.getData().getIs_be_followed();
                        mLoadingView.showNotOpened(userId + "", is_follow == 1, false, true, data.getText());
                        mLoadingView.setOnBackClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }
                        );
                        mLoadingView.getShareIv().setOnClickListener(new View.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(View v) {
                                                                             // The share icon builds a share bean from BASE_URL
                                                                             // plus the profile path and userId, and turns off
                                                                             // the QR-code option.
                                                                             shareBean = new CompanyActivityEntity.ExtItemEntity.ShareBean();
                                                                             String url = AppUrlConfig.BASE_URL + "wap-view/homepage/profile/" + userId;
                                                                             shareBean.setDirect(url);
                                                                             shareBean.setUrl(url);
                                                                             shareable = false;//不生成二维码
                                                                             // If the reply had no user id, the uid string from
                                                                             // the intent is parsed for the share dialog; a
                                                                             // non-numeric uid would throw NumberFormatException
                                                                             // here.
                                                                             if (userId == 0) {
                                                                                 userId = Integer.parseInt(uid);
                                                                             }
                                                                             showShareDialog();
                                                                         }
                                                                     }
                        );

                    } else {
                        mLoadingView.showFailedMessage(false, data.getText());
                    }
                    // Tapping the failed state closes the page; there is no retry.
                    mLoadingView.setOnFailedClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, 0
                    );
                }
            }

            @Override
            public void onFail(Call<BaseEntity<CompanyActivityEntity.DataEntity>> call, Throwable t, int errno) {
                if (mLoadingView != null) {
                    // A network failure shows the error for errno; tapping it also closes the
                    // page.
                    mLoadingView.showFailed(false, errno);
                    mLoadingView.setOnFailedClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, 0
                    );
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * 更新内容可见性
     */
    public final void updateContentVisibility(CompanyActivityEntity.DataEntity data, boolean push2top) {
        //无数据
        List<ModuleItemEntity> moduleItemEntityList = data.getHead();
        NoDataEntity noDataEntity = null;
        if (moduleItemEntityList != null && moduleItemEntityList.size() > 0) {
            for (int i = 0; i < moduleItemEntityList.size(); i++) {
                ModuleItemEntity moduleItemEntity = moduleItemEntityList.get(i);
                // The first module with type 140 is parsed as the no-data entity; later matches
                // are ignored.
                if (moduleItemEntity.getType() == 140) {
                    noDataEntity = getInfoFlowEntity(moduleItemEntity.getData(), NoDataEntity.class);
                    break;
                }
            }
        }

        if (!push2top) {
            if (tabs != null && tabs.size() > 0) {
                mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                ll_blacklist.setVisibility(View.GONE);
                //发起活动按钮
                if (myUserId == userId) {
                    activeView.setVisibility(View.GONE);
                } else {
                    // Other users' pages show the action button only when say hi or gifts are
                    // enabled.
                    updateActiveVisibility();
                }
                setupViewPager();
            } else {
                mPagerSlidingTabStrip.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                ll_blacklist.setVisibility(View.VISIBLE);
                //发起活动按钮
                if (noDataEntity != null) {
                    updateActiveVisibility();
                    iv_black_msg.setImageResource(NoDataEntity.getImg(noDataEntity.getType()));
                    tv_black_msg.setText(noDataEntity.getText());
                } else {
                    activeView.setVisibility(View.GONE);
                }
                //不让滚动recyclerview
                scrollableLayout.setCanScroll(false);
            }
        }


    }

    /**
     * Fetches the greeting choices for this user behind a spinner that is created once and reused.
     * A non-empty list opens HiDialog tagged with TAG, so the PaiGreetEvent it posts is routed
     * back to sendPaiGreet here. An empty list shows the server text. Other return codes and
     * failures only close the spinner.
     */
    private void getHiData() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setMessage("正在加载中...");
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiClient.getInstance().create(PaiApiService.class).getHiList(userId).enqueue(new ApiCallback<BaseEntity<List<PaiHiEntity.PaiHiData>>>() {
            @Override
            public void onSuc(BaseEntity<List<PaiHiEntity.PaiHiData>> data) {
                if (data.getData() != null && data.getData().size() > 0) {
                    if (hiDialog == null) {
                        hiDialog = new HiDialog(mContext, TAG);
                    }
                    hiDialog.showHi(userId, data.getData(), avatar, username, isVip);
                } else {
                    Toast.makeText(mContext, "" + data.getText(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<PaiHiEntity.PaiHiData>> data, int ret) {
                switch (ret) {
                    case 1560:
                        break;
                    case 1561:
                        break;
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> call, Throwable t, int errno) {

            }

            @Override
            public void onAfter() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * ext item json转 Entity
     *
     * @param obj   json 节点
     * @param clazz 某个Entity 的 class
     * @param <T>   某个Entity
     */
    private <T> T getInfoFlowEntity(Object obj, Class clazz) {
        try {
            return (T) JSON.parseObject(((JSONObject) obj).toJSONString(), clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        init();
        scrollableLayout.setCanScroll(true);
        if (!TextUtils.isEmpty(uid) && !uid.equals("0")) {
            mLoadingView.showLoading(false);
            getData(false);
        } else {
            mLoadingView.showEmpty(false);
        }
        setListener();
    }

    /**
     * Drives the title bar from the header scroll position. Personal pages use ratio = currentY /
     * maxY, e.g. 150 / 300 = 0.5 gives a half-white bar and a half-visible title. Other pages fade
     * the title over the first 200px only: 100px gives 0.5, and beyond 200px the last alpha is
     * kept.
     */
    private void setListener() {
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (currentY < 300) {
                    // Follow changes from requestFollow reach the header only after the user
                    // scrolls back near the top.
                    if (needsHeaderRefresh) {
                        needsHeaderRefresh = false;
                        headerAdapter.updateFollowState(isFollow);
                    }
                }
                if (userType == 1) {
                    float ratio = (float) currentY / (float) maxY;
                    rl_title.setBackgroundColor(ColorUtils.INSTANCE.getAlphaColor(ContextCompat.getColor(mContext, R.color.white), ratio));
                    updateTitleAlpha(ratio);
                    // Only a fully collapsed header (ratio exactly 1) switches to dark status
                    // text, the small avatar and the top follow/chat button; anything less
                    // restores the transparent look.
                    if (ratio == 1.0) {
                        StatusBarUtils.setDarkText(PersonHomeActivity.this);
                        ivTopAvatar.setVisibility(View.VISIBLE);
                        try {
                            // The top button is hidden on the viewer's own page and for logged-off
                            // accounts. Its text, "关注" or "聊天", is later read in onClick to choose
                            // follow or chat. If dataEntity is not loaded yet, the exception is
                            // swallowed and the button is left as it was.
                            if (myUserId != userId && dataEntity.getExt().getIs_logoff() == 0) {
                                if (isFollow == 0) {
                                    btTopFollow.setText("关注");
                                    btTopFollow.setBgColor(Color.parseColor("#4B8DFF"));
                                } else {
                                    btTopFollow.setText("聊天");
                                    btTopFollow.setBgColor(Color.parseColor("#FF7154"));
                                }
                                btTopFollow.setVisibility(View.VISIBLE);
                            } else {
                                btTopFollow.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                        divider_bottom.setVisibility(View.VISIBLE);
                        // 0 gives grey icons for the white bar; the else branch passes 1 for white
                        // icons over the dark header.
                        updateBackIcons(0);
                    } else {
                        StatusBarUtils.setLightText(PersonHomeActivity.this);
                        ivTopAvatar.setVisibility(View.GONE);
                        btTopFollow.setVisibility(View.GONE);
                        divider_bottom.setVisibility(View.GONE);
                        updateBackIcons(1);
                    }
                } else {
                    if (currentY <= 200) {
                        float percent = currentY / 200f;
                        updateTitleAlpha(percent);
                    }
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ALBUM_CODE:
                try {
                    needsRefresh = true;
                    getData(true);
                } catch (Exception e) {

                }
                break;
        }
    }


    /**
     * Routes clicks from the title bar, the top follow/chat button and the floating action
     * buttons.
     */
    @OnClick({R.id.rl_finish, R.id.rl_share, R.id.iv_active_company, R.id.iv_sayhi_company, R.id.iv_gift_company, R.id.bt_care_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                onBackPressed();
                break;
            case R.id.rl_share:
                showShareDialog();
                break;
            case R.id.bt_care_top:
                // The button text, set in onScroll and requestFollow, decides between following
                // and opening a chat.
                if ("关注".equals(btTopFollow.getText())) {
                    handleFollowClick();
                } else if ("聊天".equals(btTopFollow.getText())) {
                    openChat();
                }
                break;
            case R.id.iv_active_company: // 发起活动
                // The action button toggles the say-hi and gift icons. Say hi appears only when
                // the config flag is 1, and gift is hidden when the close-gift setting is 1.
                if (actionsExpanded) { // 收起
                    actionsExpanded = false;
                    ivSayhi.setVisibility(View.GONE);
                    ivGift.setVisibility(View.GONE);
                } else { // 展开
                    actionsExpanded = true;
                    if (getSayHi(mContext) == 1) {
                        ivSayhi.setVisibility(View.VISIBLE);
                    } else {
                        ivSayhi.setVisibility(View.GONE);
                    }

                    if (BaseSettingUtils.getInstance().getCloseGift() == 1) {
                        ivGift.setVisibility(View.GONE);
                    } else {
                        ivGift.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.iv_sayhi_company:// 打招呼
                actionsExpanded = false;
                ivSayhi.setVisibility(View.GONE);
                ivGift.setVisibility(View.GONE);
                getHiData();
                break;
            case R.id.iv_gift_company:// 送礼物
                actionsExpanded = false;
                ivSayhi.setVisibility(View.GONE);
                ivGift.setVisibility(View.GONE);
                sendGift();
                break;
        }
    }

    /**
     * 从 云控中 获取 打招呼 的 开关
     *
     * @param mContext
     * @return 图标 打招呼的 开关值
     */
    public int getSayHi(Context mContext) {
        int sayhi = 0;
        try {
            Global_icon global_icon = ConfigProvider.getInstance(mContext).getConfig().getOther_setting().getGlobal_icon();
            if (global_icon != null) {
                Chat chat = global_icon.getChat();
                if (chat != null) {
                    sayhi = chat.getSay_hi();
                }
            }
        } catch (Exception e) {
            sayhi = 0;
        }
        return sayhi;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Reacts only to follow changes of this page's user made on other pages; this page's own
     * changes are posted with fromOtherPage false and handled in requestFollow.
     */
    public void onEvent(FollowUpdateEvent event) {
        if (event.fromOtherPage && String.valueOf(userId).equals(event.uid)) {
            int status = event.status;
            if (shareDialog != null) {
                shareDialog.setFollowed(status == 1);
            }
            isFollow = status;
            // Only one list is notified: the liked-activity list takes precedence over the 24-hour
            // and total activity lists.
            if (fromZanActive) {
                ZanActiveEvent zanActiveEvent = new ZanActiveEvent();
                zanActiveEvent.position = activePosition;
                zanActiveEvent.followStatus = status;
                zanActiveEvent.fromZan = fromZanActive;
                zanActiveEvent.isBeFollowed = isBeFollowed;
                zanActiveEvent.userListHowLong = userListHowLong;
                zanActiveEvent.userListWho = userListWho;
                MyApplication.getBus().post(zanActiveEvent);
            } else if (fromActive24 || fromTotalActive) {
                ActiveFollowEvent activeFollowEvent = new ActiveFollowEvent();
                activeFollowEvent.position = activePosition;
                activeFollowEvent.from24 = fromActive24;
                activeFollowEvent.fromTotal = fromTotalActive;
                activeFollowEvent.followStatus = status;
                activeFollowEvent.isBeFollowed = isBeFollowed;
                activeFollowEvent.userListHowLong = userListHowLong;
                activeFollowEvent.userListWho = userListWho;
                MyApplication.getBus().post(activeFollowEvent);
            }
            // A follow hides the top button here, while requestFollow relabels it to chat instead.
            if (status == 1) {
                btTopFollow.setVisibility(View.GONE);
                ActionReporter.INSTANCE.report(mContext, 2);
            }
            MyApplication.getBus().post(new FollowResultEvent(userId, status));
            try {
                List<ModuleItemEntity> top = dataEntity.getTop();
                ModuleItemEntity moduleItemEntity = dataEntity.getTop().get(0);
                PersonHeadItemEntity personHeadItemEntity = getInfoFlowEntity(moduleItemEntity.getData(), PersonHeadItemEntity.class);
                // The header's fan count is bumped locally, not reloaded. Status 0 subtracts one
                // and any other status adds one, so "12" becomes "13" after a follow. The entity
                // is written back as JSON into the first top module. A non-numeric count or a
                // missing module skips the header update.
                int fans = Integer.parseInt(personHeadItemEntity.getFans());
                personHeadItemEntity.setFans(fans + (status == 0 ? -1 : 1) + "");
                personHeadItemEntity.getUser().setIs_followed(status);
                moduleItemEntity.setData(JSON.parse(JSON.toJSONString(personHeadItemEntity)));
                top.set(0, moduleItemEntity);
                dataEntity.setTop(top);
                headerAdapter.setData(dataEntity);
            } catch (Exception e) {

            }

        }
    }

    /**
     * 初始化信息
     */
    private void init() {
        // The guard prevents a second registration, which the bus would otherwise reject or
        // duplicate.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        String uidStr = null;
        // Deep links take uid and enter_type from the query. With no uid, a logged-in viewer sees
        // their own page, and a logged-out one is sent to login and this page closes. A parsing
        // exception turns the uid into "0".
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    uidStr = uri.getQueryParameter("uid");
                    if (uidStr == null) {
                        if (UserSession.getInstance().isLogin()) {
                            uidStr = UserSession.getInstance().getUid() + "";
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            finish();
                        }
                    }
                    enterType = uri.getQueryParameter("enter_type");
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                }
            } catch (Exception e) {
                uidStr = "0";
            }
        } else {
            if (getIntent() != null) {
                uidStr = IntentExtras.getStringExtra(getIntent(), "uid");
                try {
                    goToMain = getIntent().getBooleanExtra("isGoToMain", false);
                } catch (Exception e) {
                    goToMain = false;
                }
                enterType = IntentExtras.getStringExtra(getIntent(), "enter_type");
            }
        }
        try {
            fromActive24 = getIntent().getBooleanExtra("enter_from_24_active", false);
        } catch (Exception e) {
            fromActive24 = false;
        }
        try {
            fromTotalActive = getIntent().getBooleanExtra("enter_from_total_active", false);
        } catch (Exception e) {
            fromTotalActive = false;
        }
        try {
            activePosition = getIntent().getIntExtra("active_position", -1);
        } catch (Exception e) {
            activePosition = -1;
        }
        try {
            fromZanActive = getIntent().getBooleanExtra("enter_from_zan_active", false);
        } catch (Exception e) {
            fromZanActive = false;
        }
        myUserId = UserSession.getInstance().getUid();
        // An empty uid becomes "0", which init(Bundle) treats as nothing to load.
        if (StringUtils.isEmpty(uidStr)) uidStr = "0";

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topSpace.getLayoutParams();
        // The spacer is as tall as the status bar, so the title bar sits below it.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this);
        topSpace.setLayoutParams(layoutParams);
        uid = uidStr;
        layoutManager = new VirtualLayoutManager(this);
        headerAdapter = new UserHeaderDelegateAdapter(this, rv_header.getRecycledViewPool(), layoutManager, scrollableLayout, false);
        if (rv_header.getItemAnimator() != null) {
            // A zero change duration stops the header from animating each time setData replaces
            // its items.
            rv_header.getItemAnimator().setChangeDuration(0);
        }
        rv_header.addItemDecoration(new ModuleDivider(mContext, headerAdapter.getAdapters()));
        rv_header.setLayoutManager(layoutManager);
        rv_header.setAdapter(headerAdapter);
        // userId is still 0 here because only getData sets it, so this compares the viewer's id
        // with 0.
        if (myUserId == userId) {
            activeView.setVisibility(View.GONE);
        } else {
            updateActiveVisibility();
        }
        // updateBlacklist needs this dialog; it is created here before any share action can run.
        blacklistDialog = DialogFactory.createProgressDialog(mContext);
        blacklistDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        blacklistDialog.setCanceledOnTouchOutside(false);
        // Also creates followDialog, which handleFollowClick and removeFan rely on.
        initUnfollowPopup();

        setUniversalTitle(tv_title_username);//设置通用标题
    }

    /**
     * Passes header data posted from elsewhere straight to the header adapter.
     */
    public void onEvent(HeaderRefreshEvent event) {
        headerAdapter.refreshHeader(event.getData());
    }

    public void onEvent(GiftResultEvent event) {
        // A successful gift reloads the profile with push2top true, so counts in the header update
        // while the pager stays.
        if (event.getIsSuccess() == 1) {
            getData(true);
        }
    }

    /**
     * Keeps the title and header in step when the username is changed elsewhere.
     */
    public void onEvent(UsernameChangedEvent event) {
        tv_title_username.setText(event.getUsername());
        headerAdapter.updateUsername(event.getUsername());

    }

    public void onEvent(PaiGreetEvent event) {
        LogUtils.e(TAG, "PaiGreetEvent");
        // Only greetings tagged with this class's TAG, the tag given to HiDialog in getHiData, are
        // sent from here.
        if (event.getTag().equals(TAG)) {
            sendPaiGreet(event.getUid(), event.getNotifytext_id());
        }
    }

    /**
     * Applies the same remark rule as updateTitleAlpha, but leaves the text colour and alpha as
     * they are.
     */
    public void onEvent(BakNameEvent event) {
        remarkName = event.getRemarkName();
        if (!StringUtils.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setVisibility(View.GONE);
            tv_title_bakname.setText("");
        }
        headerAdapter.updateRemarkName(remarkName);
    }

    public void onEvent(AvatarRefreshEvent event) {
        // Passes the uid along with the new avatar to the header adapter.
        headerAdapter.updateAvatar(event.getAvatar(), event.getUid());
    }


    public void onEvent(UserInfoRefreshEvent event) {
        headerAdapter.refreshUserInfo();
    }


    /**
     * A follow needs login, and viewers on this user's blacklist (inHerBlacklist 1) are refused
     * with a toast. followDialog comes from initUnfollowPopup.
     */
    public final void handleFollowClick() {
        if (UserSession.getInstance().isLogin()) {
            if (inHerBlacklist == 1) {//在对方黑名单中
                Toast.makeText(mContext, "对方拒绝了你的关注", Toast.LENGTH_LONG).show();
            } else {
                followDialog.setMessage("正在关注...");
                requestFollow(1);
            }
        } else {
            gotoLogin();
        }
    }

    /**
     * Sends a follow (status 1) or unfollow (status 0) request. The top button is disabled until
     * onAfter, so repeated taps can't stack requests. State, events and the header change only
     * when the reply's ret is 0; other return codes and failures just re-enable the button.
     */
    public final void requestFollow(final int status) {
        btTopFollow.setEnabled(false);

        if (followDialog != null) {
            if (followDialog.isShowing()) followDialog.dismiss();
            followDialog.show();
        }
        ApiClient.getInstance().create(UserService.class).followUser(userId + "", status).enqueue(new ApiCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                if (data.getRet() == 0) {
                    if (shareDialog != null) {
                        shareDialog.setFollowed(status == 1);
                    }
                    isFollow = status;
                    needsHeaderRefresh = true;
                    // Posted with fromOtherPage false so other pages can sync; this activity's own
                    // handler skips it.
                    MyApplication.getBus().post(new FollowUpdateEvent(userId + "", status, false));
                    if (fromZanActive) {
                        ZanActiveEvent zanActiveEvent = new ZanActiveEvent();
                        zanActiveEvent.position = activePosition;
                        zanActiveEvent.followStatus = status;
                        zanActiveEvent.fromZan = fromZanActive;
                        zanActiveEvent.isBeFollowed = isBeFollowed;
                        zanActiveEvent.userListHowLong = userListHowLong;
                        zanActiveEvent.userListWho = userListWho;
                        MyApplication.getBus().post(zanActiveEvent);
                    } else if (fromActive24 || fromTotalActive) {
                        ActiveFollowEvent activeFollowEvent = new ActiveFollowEvent();
                        activeFollowEvent.position = activePosition;
                        activeFollowEvent.from24 = fromActive24;
                        activeFollowEvent.fromTotal = fromTotalActive;
                        activeFollowEvent.followStatus = status;
                        activeFollowEvent.isBeFollowed = isBeFollowed;
                        activeFollowEvent.userListHowLong = userListHowLong;
                        activeFollowEvent.userListWho = userListWho;
                        MyApplication.getBus().post(activeFollowEvent);
                    }

                    // 通知页面更新
                    if (status == 1) {
                        btTopFollow.setText("聊天");
                        btTopFollow.setBgColor(Color.parseColor("#FF7154"));
                        ActionReporter.INSTANCE.report(mContext, 2);
                    }
                    MyApplication.getBus().post(new FollowResultEvent(userId, status));
                    // The header fan count changes by one, and its button takes the new state, only when the request succeeded.
                    try {
                        List<ModuleItemEntity> top = dataEntity.getTop();
                        ModuleItemEntity moduleItemEntity = dataEntity.getTop().get(0);
                        PersonHeadItemEntity personHeadItemEntity = getInfoFlowEntity(moduleItemEntity.getData(), PersonHeadItemEntity.class);
                        int fans = Integer.parseInt(personHeadItemEntity.getFans());
                        personHeadItemEntity.setFans(fans + (status == 0 ? -1 : 1) + "");
                        personHeadItemEntity.getUser().setIs_followed(status);
                        moduleItemEntity.setData(JSON.parse(JSON.toJSONString(personHeadItemEntity)));
                        top.set(0, moduleItemEntity);
                        dataEntity.setTop(top);
                        headerAdapter.setData(dataEntity);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int errno) {
            }

            @Override
            public void onAfter() {
                btTopFollow.setEnabled(true);

                if (followDialog != null && followDialog.isShowing()) followDialog.dismiss();
            }
        });
    }

    /**
     * Creates followDialog if needed and builds the unfollow popup. It is focusable and has a
     * transparent background drawable, so PopupWindow closes it on an outside touch. A tap asks
     * for login or sends the unfollow request.
     */
    public final void initUnfollowPopup() {
        if (followDialog == null) {
            followDialog = DialogFactory.createProgressDialog(mContext);
            followDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        unfollowView = LayoutInflater.from(mContext).inflate(R.layout.item_unfollow_user, null);
        unfollowPopup = new PopupWindow(unfollowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        unfollowPopup.setContentView(unfollowView);
        unfollowPopup.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent));
        unfollowPopup.setBackgroundDrawable(dw);
        unfollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLogin()) {
                    followDialog.setMessage("正在取消关注...");
                    unfollowPopup.dismiss();
                    requestFollow(0);
                } else {
                    gotoLogin();
                }
            }
        });
    }

    /**
     * 是否显示 发起活动的按键
     */
    public final void updateActiveVisibility() {
        // The action button is hidden only when say hi is off and gifts are closed; either feature
        // alone is enough to show it.
        if (getSayHi(mContext) == 1 || BaseSettingUtils.getInstance().getCloseGift() != 1) {
            activeView.setVisibility(View.VISIBLE);
        } else {
            activeView.setVisibility(View.GONE);
        }
    }

    /**
     * 移除粉丝
     */
    public final void removeFan() {
        if (followDialog != null) {
            if (followDialog.isShowing()) followDialog.dismiss();
            followDialog.setMessage("正在移除粉丝...");
            followDialog.show();
        }
        ApiClient.getInstance().create(UserService.class).followUser(UrlBuilder.buildUrl(new StringBuilder(), ""), 2, userId).enqueue(new ApiCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                Toast.makeText(mContext, "移除粉丝成功", Toast.LENGTH_SHORT).show();
                MyApplication.getBus().post(new UpdateMyFollowEvent());
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int errno) {
            }

            @Override
            public void onAfter() {
                if (followDialog.isShowing()) followDialog.dismiss();
            }
        });
    }

}
