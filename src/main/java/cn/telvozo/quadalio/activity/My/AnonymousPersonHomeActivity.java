/*
 * Shows a person or company home page under a collapsing title bar. getData parses a profile
 * payload into a DataEntity and hands its head and top modules to a vlayout RecyclerView adapter.
 * applyExtInfo copies the ext block into fields: follow flags, blacklist state, privacy limits,
 * tabs and share data. Those fields then drive the tab pager, the share dialog, chat, gifts and
 * greetings. getData runs once from init and runs again after an album result or a gift or profile
 * event. Scroll progress fades the title bar and retints its icons, and the class registers on the
 * app event bus in init and unregisters in onDestroy.
 */
package cn.telvozo.quadalio.activity.My;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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

import account.UserSession;

import org.jetbrains.annotations.NotNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.ApiCallback;

import chat.ChatMessageHelper;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.ChatActivity;
import cn.telvozo.quadalio.activity.Chat.ImageTintUtil;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.adapter.UserHeaderDelegateAdapter;
import cn.telvozo.quadalio.activity.adapter.CompanyActivityPagerAdapter;
import cn.telvozo.quadalio.entity.my.ResultUserCheckRelationEntity;
import cn.telvozo.quadalio.fragment.person.AlbumFragment;
import cn.telvozo.quadalio.fragment.person.BlendFragment;
import cn.telvozo.quadalio.fragment.person.DataListFragment;
import cn.telvozo.quadalio.webviewlibrary.SystemWebViewFragment;
import cn.telvozo.quadalio.wedgit.PagerSlidingTabStrip;
import cn.telvozo.quadalio.wedgit.dialog.PaiGreetDialog;
import cn.telvozo.quadalio.wedgit.dialog.ShareDialog;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadalio.qfim.core.ImCore;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.base.fragment.BaseScrollFragment;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.NoDataEntity;
import com.cyrofen.base.entity.PrivacyEntity;
import com.cyrofen.base.entity.event.gift.GiftResultEvent;
import com.cyrofen.base.entity.event.pai.PaiGreetEvent;
import com.cyrofen.base.entity.gift.GiftSourceEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.cyrofen.base.entity.my.CompanyActivityEntity;
import com.cyrofen.base.entity.pai.PaiChatEntity;
import com.cyrofen.base.entity.webview.LocalShareEntity;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.module.base.ModuleDivider;
import com.cyrofen.base.util.ApiRequest;
import com.cyrofen.base.wedgit.dialog.gift.GiftDialog;
import com.cyrofen.base.wedgit.myscrolllayout.ScrollableLayout;
import com.cyrofen.base.wedgit.share.ShareDialogListener;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.bean.config.Chat;
import com.cyrofen.skinlibrary.bean.config.Global_icon;
import com.wangjing.utilslibrary.ColorUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import dialogs.ConfirmDialog;
import dialogs.ProgressDialogFactory;

import events.ProfileSavedEvent;
import userevent.UserInfoRefreshEvent;
import userevent.UsernameChangedEvent;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;

import relation.BlacklistService;

import remark.BakNameEvent;

import retrofit2.Call;

import com.cyrofen.base.apiservice.PaiService;

import statusbar.StatusBarUtil;

/**
 * ButterKnife fills the views below when bind runs in init(Bundle), so no view field can be used
 * before that call. The public static helpers near the end read and write the activity's fields
 * and methods through an instance argument.
 */
public class AnonymousPersonHomeActivity extends BaseActivity {
    @BindView(R.id.cl_root)
    RelativeLayout cl_root;
    @BindView(R.id.space_company)
    View topSpace;
    @BindView(R.id.divider_bottom)
    View divider_bottom;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_title_username)
    TextView tv_title_username;
    @BindView(R.id.tv_title_bakname)
    TextView tv_title_bakname;
    @BindView(R.id.view_active_company)
    LinearLayout ll_sayhi;
    @BindView(R.id.rl_title)
    LinearLayout rl_title;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.icon_more)
    ImageView icon_more;
    @BindView(R.id.icon_arrow_left)
    ImageView icon_arrow_left;
    @BindView(R.id.ll_blacklist)
    LinearLayout ll_blacklist;
    @BindView(R.id.iv_black_msg)
    ImageView iv_black_msg;
    @BindView(R.id.tv_black_msg)
    TextView tv_black_msg;
    @BindView(R.id.fl_shop_container)
    FrameLayout flShopContainer;
    @BindView(R.id.rv_header)
    RecyclerView rv_header;
    /**
     * Created in init() before getData runs, because getData pushes header data into it.
     */
    public UserHeaderDelegateAdapter headerAdapter;
    public VirtualLayoutManager layoutManager;
    /**
     * Set from ext.user when the payload carries one; otherwise it keeps the int default of 0, and
     * that value goes into every fragment, share entity, chat intent and gift request.
     */
    public int userId;
    public String username;
    public String avatarUrl;
    public String enterFrom;
    public String remarkName;
    /**
     * This and the flags below are ints copied from the ext block, and the code only tests them
     * against 1.
     */
    public int isFollow;
    public int isBeFollowed;
    public int inBlacklist;
    public int isServiceAccount;
    public int isJoinMeet;
    public int inHerBlacklist;
    /**
     * applyExtInfo replaces this list with the payload's list, which may be null, so setupTabs and
     * updateContentVisibility both check it.
     */
    public List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs = new ArrayList<>();
    public ApiRequest<ResultUserCheckRelationEntity> relationChecker;
    public CompanyActivityPagerAdapter pagerAdapter;
    public boolean loaded = false;
    public int isUser;
    public String avatar = "";
    public int gender;
    public String hxId;
    /**
     * Set to true only by an OK album result, and nothing in this class resets it, so from then on
     * updateContentVisibility leaves the tab and empty-state views as they are.
     */
    public boolean needReload = false;
    public boolean isDataLoaded = false;
    /**
     * Read from the intent extra active_position; -1 means the extra was absent.
     */
    public int activePosition = -1;
    public PopupWindow popupWindow;
    public View emptyView;
    /**
     * Index in tabs of the type-3 data list tab, or -1 when setupTabs found none; used only for
     * the enter_jiayou jump.
     */
    public int dataListTabIndex = -1;
    /**
     * Privacy limits from home_page_privacy, passed to AlbumFragment; -1 until applyExtInfo runs.
     */
    public int listWho = -1;
    public int listHowLong = -1;
    /**
     * Session uid captured once in init(); shareUser compares it with userId to decide whether the
     * report entry shows.
     */
    public int loginUid;
    public BlacklistService blacklistApi;
    public CompanyActivityEntity.ExtItemEntity.ShareBean shareBean;
    public ProgressDialog loadingDialog;
    /**
     * Set by updateBlacklist before the request starts, then joined with a success or failure
     * suffix in the callback.
     */
    public String blacklistActionText = "";
    public ProgressDialog waitDialog;
    public ProgressDialog progressDialog;
    public ConfirmDialog confirmDialog;
    public ShareDialog shareDialog;
    /**
     * Written by whichever updateBlacklist callback fires and shown as a toast in onAfter.
     */
    public String toastMessage = "";
    public PaiGreetDialog paiGreetDialog;
    public GiftDialog giftDialog;
    public CompanyActivityEntity.DataEntity dataEntity;
    public static final String logTag = "AnonymousPersonHomeActivity";
    public String placeholder = "";
    /**
     * An OK result with this request code makes onActivityResult parse the payload again.
     */
    public static final int REQUEST_ALBUM_CODE = 1000;
    public static final int REQUEST_CODE_LIST = 291;
    public boolean enterFrom24Active = false;
    public boolean enterFromTotalActive = false;
    public boolean enterFromZanActive = false;
    /**
     * Extra key under which openChat passes the user id, as a string, to ChatActivity.
     */
    public static final String USER_ID = "uid";
    public static final String BLACK_LIST_KEY = "BLACK_LIST";

    /**
     * Parses the profile payload and applies it: the header, ext fields and tab or empty-state
     * views when is_user is 1, otherwise a web page fragment. It then pushes username and avatar
     * into the header adapter.
     */
    private void getData() {
        // The payload has data.top, data.head, data.feed and data.ext sections; ext has is_user 1
        // and user null, so the person branch below runs and the user block is skipped.
        String result = "{\"data\":{\"top\":[{\"data\":{\"user\":{\"uid\":0,\"user_id\":0,\"avatar\":\"\u7528\u6237\u5934\u50cf\",\"is_avatar_verify\":0,\"gender\":0,\"is_vip\":0,\"badges\":[],\"username\":\"\u7528\u6237\u540d\",\"signature\":\"\",\"is_followed\":-1,\"direct\":\"\",\"tags\":{\"is_join_meet\":0,\"groups\":[]}},\"remark_name\":\"\",\"fans\":0,\"follows\":0,\"hot\":0,\"cover\":1,\"attach\":null,\"ip_city\":\"IP\u5f52\u5c5e\u5730\uff1a\u672a\u77e5\",\"title\":\"\",\"sub_title\":\"\",\"show_title\":0,\"items\":[],\"desc_status\":0,\"desc_content\":\"\",\"desc_direct\":\"\"},\"type\":134,\"line\":3}],\"head\":[{\"data\":{\"type\":404,\"text\":\"\u5bf9\u65b9\u8bbe\u7f6e\u4e86\u9690\u79c1\u4fdd\u62a4\uff0c\\n\u60a8\u65e0\u6cd5\u67e5\u770b\u4ed6\u7684\u4fe1\u606f\"},\"type\":140,\"line\":0}],\"feed\":[],\"ext\":{\"share\":null,\"wxMiniProgram\":null,\"tabs\":[],\"in_her_blacklist\":0,\"in_blacklist\":0,\"login_uid\":0,\"is_service_account\":0,\"is_follow\":0,\"is_be_followed\":0,\"home_page_privacy\":{\"user_list_who\":0,\"user_list_how_long\":0},\"is_user\":1,\"is_join_meet\":0,\"user\":null,\"remark_name\":\"\",\"store_type\":\"\",\"is_logoff\":0},\"cursor\":0,\"cursors\":\"0\"},\"ret\":0,\"text\":\"\",\"hasaffair\":0,\"expire_at\":0,\"affair\":null}";
        // getData() is cast to DataEntity, so the top, head and ext accessors used below are
        // available.
        dataEntity = (CompanyActivityEntity.DataEntity) JSON.parseObject(result,
                CompanyActivityEntity.class).getData();
        CompanyActivityEntity.ExtItemEntity extItemEntity = dataEntity.getExt();
        // An exception while reading the user block is swallowed, leaving userId and hxId as they
        // were; a null hx_id becomes an empty string.
        try {
            if (extItemEntity.getUser() != null) {
                CompanyActivityEntity.ExtItemEntity.UserInfo userInfo = extItemEntity.getUser();
                userId = userInfo.getUser_id();
                hxId = userInfo.getHx_id() == null ? "" : userInfo.getHx_id();
            }
        } catch (Exception e) {

        }

        // Order matters here: applyExtInfo fills tabs, isUser and the privacy limits, which
        // updateContentVisibility, setupTabs and updateHeaderMode then read.
        if (dataEntity.getExt().getIs_user() == 1) {
            headerAdapter.setData(dataEntity);
            applyExtInfo(extItemEntity);
            updateContentVisibility(dataEntity);
            updateHeaderMode(isUser);
        } else {
            // Non-person pages skip the header and tabs and show the share URL in a web view
            // fragment with a back button inside fl_shop_container.
            flShopContainer.setVisibility(View.VISIBLE);
            loadRootFragment(R.id.fl_shop_container,
                    SystemWebViewFragment.newInstanceWithBack(dataEntity.getExt().getShare().getUrl(),
                            "", true));
        }

        try {
            // A logged-off account hides the say-hi bar; an exception while reading the flag is
            // ignored.
            if (dataEntity.getExt().getIs_logoff() == 1) {
                ll_sayhi.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }

        // username is the intent extra unless applyExtInfo replaced it from ext.user; avatar
        // always comes from the intent extra.
        headerAdapter.setUsername(username);
        headerAdapter.setAvatar(avatar);
        headerAdapter.notifyHeaderChanged();
    }

    /**
     * Converts an untyped module data object into tClass by writing the JSONObject back to a JSON
     * string and parsing that string. A non-JSONObject argument causes a ClassCastException, which
     * this method turns into null.
     */
    private <T> T getInfoFlowEntity(Object o, Class<T> tClass) {
        try {
            return JSON.parseObject(((JSONObject) o).toJSONString(), tClass);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Empty body, so the calls to it from updateContentVisibility have no effect.
     */
    public final void clearPendingState() {
    }

    /**
     * Copies the ext block into the activity's fields and sets the root background and status-bar
     * mode. A null argument leaves every field unchanged.
     */
    public final void applyExtInfo(CompanyActivityEntity.ExtItemEntity extItemEntity) {
        if (extItemEntity != null) {
            this.inHerBlacklist = extItemEntity.getIn_her_blacklist();
            tabs = extItemEntity.getTabs();
            isFollow = extItemEntity.getIs_follow();
            isBeFollowed = extItemEntity.getIs_be_followed();
            isServiceAccount = extItemEntity.getIs_service_account();
            isUser = extItemEntity.getIs_user();

            // Name, avatar and remark name are taken only when ext carries a user.
            // updateTitleColor(0) then makes the title fully transparent until scrolling fades it
            // in.
            if (extItemEntity.getUser() != null) {
                username = extItemEntity.getUser().getUsername();
                avatarUrl = extItemEntity.getUser().getAvatar();
                remarkName = extItemEntity.getRemark_name();
                tv_title_username.setText(username);
                updateTitleColor(0);
            }
            isJoinMeet = extItemEntity.getIs_join_meet();
            // setupTabs passes these limits to AlbumFragment, so they must be set before tabs are
            // built.
            PrivacyEntity home_page_privacy = extItemEntity.getHome_page_privacy();

            listHowLong = home_page_privacy.getUser_list_how_long();
            listWho = home_page_privacy.getUser_list_who();
            shareBean = extItemEntity.getShare();
            inBlacklist = extItemEntity.getIn_blacklist();
            // Person pages get a black root with dark status-bar mode; any other isUser value gets
            // white with light mode.
            if (isUser == 1) {
                //个人
                cl_root.setBackgroundColor(getResources().getColor(R.color.black));
                StatusBarUtil.setDarkMode(this);
            } else {
                cl_root.setBackgroundColor(getResources().getColor(R.color.white));
                StatusBarUtil.setLightMode(this);
            }
        }
    }

    /**
     * Links scroll progress of the scrollable layout to the title bar's opacity, the title text
     * alpha, the divider and the icon tint.
     */
    private void setListener() {
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // 个人主页才过渡
                if (isUser == 1) {
                    // Fraction of the collapse range scrolled. For example, currentY 150 with maxY
                    // 300 gives 0.5, so the white bar and the title are half opaque.
                    float f = (currentY * 1f) / maxY;
                    rl_title.setBackgroundColor(
                            ColorUtils.INSTANCE.applyAlpha(ContextCompat.getColor(contextForColor(AnonymousPersonHomeActivity.this),
                            R.color.white), f));
                    updateTitleColor(f);
                    // Only an exact 1, meaning fully collapsed, shows the divider and switches to
                    // gray icons (type 0); any smaller fraction keeps white icons.
                    if (f == 1) {
                        divider_bottom.setVisibility(View.VISIBLE);
                        updateIconColors(0);
                    } else {
                        divider_bottom.setVisibility(View.GONE);
                        updateIconColors(1);
                    }
                } else {
                    // Company pages fade the title in over the first 200 px, so currentY 100 gives
                    // alpha 0.5. Past 200 no update runs, so the last alpha set stays.
                    if (currentY <= 200) {
                        updateTitleColor(currentY / 200f);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds both title labels from the current username and remarkName, showing the remark
     * label only when it is non-empty. Both labels get the color_333333 color at the given alpha,
     * from 0 (invisible) to 1 (opaque).
     */
    public final void updateTitleColor(float alpha) {
        if (!StringUtils.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setText("");
            tv_title_bakname.setVisibility(View.GONE);
        }
        tv_title_username.setText(username);
        tv_title_bakname.setTextColor(ColorUtils.INSTANCE.applyAlpha(ContextCompat.getColor(mContext, R.color.color_333333), alpha));
        tv_title_username.setTextColor(ColorUtils.INSTANCE.applyAlpha(ContextCompat.getColor(mContext, R.color.color_333333), alpha));
    }

    /**
     * Despite the parameter name, onRemoveFromBlacklist passes 1 and onAddToBlacklist passes 0.
     * progressDialog must already exist, and init() creates it.
     */
    public final void updateBlacklist(int shouldAddToBlacklist, String targetUserId) {
        // The service is created on first use and reused afterwards.
        if (null == blacklistApi) blacklistApi = new BlacklistService(0);
        // Values other than 0 and 1 leave the action text and the spinner message from the
        // previous call.
        if (shouldAddToBlacklist == 1) {
            blacklistActionText = "移出黑名单";
            progressDialog.setMessage("正在移出黑名单...");
        } else if (shouldAddToBlacklist == 0) {
            blacklistActionText = "拉进黑名单";
            progressDialog.setMessage("正在加入黑名单...");
        }
        // Share is disabled while the request runs so the dialog can't start another action;
        // onAfter enables it again.
        rl_share.setClickable(false);
        progressDialog.show();
        // The action goes to the service as the string "0" or "1" along with the target user id.
        blacklistApi.changeBlacklist(String.valueOf(shouldAddToBlacklist), targetUserId, new ApiCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> data) {
                try {
                    switch (shouldAddToBlacklist) {
                        case 0:
                            //拉进黑名单
                            if (shareDialog != null) {
                                shareDialog.setBlacklistVisible(false);
                            }
                            break;
                        case 1:
                            //移出黑名单
                            break;
                    }
                    // The toast text is the action text plus a success suffix; an exception in the
                    // block above switches it to the failure suffix.
                    toastMessage = blacklistActionText + "成功";
                } catch (Exception e) {
                    toastMessage = blacklistActionText + "失败";
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {
                // Uses the server's text for a non-success ret; appending "" turns a null text
                // into the string "null".
                toastMessage = data.getText() + "";
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errType) {
                toastMessage = contextOfActivity(AnonymousPersonHomeActivity.this).getString(R.string.http_request_failed) + "";
            }

            @Override
            public void onAfter() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (rl_share != null) {
                    rl_share.setClickable(true);
                }
                Toast.makeText(contextForToast(AnonymousPersonHomeActivity.this), toastMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * A value of 1 gives a transparent bar with white icons, no divider and a toolbar height of 43
     * dp plus the status bar, so content collapses beneath the bar. Any other value gives a white
     * bar with a divider and gray icons.
     */
    public final void updateHeaderMode(int isUser) {
        if (isUser == 1) {
            updateIconColors(isUser);
            rl_title.setBackgroundColor(0);
            divider_bottom.setVisibility(View.GONE);
            scrollableLayout.setToolbarHeight(ScreenUtils.dp2px(this, 43) + StatusBarUtil.getStatusBarHeight(this));
        } else {
            divider_bottom.setVisibility(View.VISIBLE);
            rl_title.setBackgroundColor(Color.WHITE);
            updateIconColors(isUser);
        }
    }

    //type=1 白色图标，其他：灰色图标
    public final void updateIconColors(int type) {
        // Both branches use the same two drawables; only the tint color differs.
        if (type == 1) {
            ImageTintUtil.tintImage(mContext, R.color.white, ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_left_expand), icon_arrow_left);
            ImageTintUtil.tintImage(mContext, R.color.white, ContextCompat.getDrawable(mContext, R.mipmap.icon_share_collapse_white), icon_more);
        } else {
            ImageTintUtil.tintImage(mContext, R.color.color_666666, ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_left_expand), icon_arrow_left);
            ImageTintUtil.tintImage(mContext, R.color.color_666666, ContextCompat.getDrawable(mContext, R.mipmap.icon_share_collapse_white), icon_more);
        }
    }

    /**
     * Picks the first head module of type 140 and parses it as a NoDataEntity. It then shows
     * either the tab pager or the empty-state panel, unless needReload is set.
     */
    public final void updateContentVisibility(CompanyActivityEntity.DataEntity data) {
        NoDataEntity noDataEntity = null;
        List<ModuleItemEntity> heads = data.getHead();
        if (null != heads && heads.size() > 0) {
            for (int i = 0; i < heads.size(); i++) {
                ModuleItemEntity moduleItemEntity = heads.get(i);
                // Only the first type-140 module counts; the loop stops there.
                if (moduleItemEntity.getType() == 140) {
                    noDataEntity = getInfoFlowEntity(moduleItemEntity.getData(), NoDataEntity.class);
                    break;
                }
            }
        }
        if (!needReload) {
            // With no tabs, the pager is hidden and the panel shows the NoDataEntity image and
            // text. Without a NoDataEntity the say-hi bar is hidden instead. In both cases
            // scrolling is turned off.
            if (null == tabs || tabs.size() <= 0) {
                mPagerSlidingTabStrip.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                ll_blacklist.setVisibility(View.VISIBLE);
                if (noDataEntity != null) {
                    clearPendingState();
                    iv_black_msg.setImageResource(NoDataEntity.getImg(noDataEntity.getType()));
                    tv_black_msg.setText(noDataEntity.getText());
                }else{
                    ll_sayhi.setVisibility(View.GONE);
                }
                scrollableLayout.setCanScroll(false);
            } else {
                mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                ll_blacklist.setVisibility(View.GONE);
                // With tabs present, setupTabs builds a fresh adapter and fragment list.
                setupTabs();
                clearPendingState();
            }
        }
    }

    /**
     * Builds one fragment per tab by tab type and attaches them to the pager and tab strip. The
     * first fragment becomes the scroll target. Types outside 1 to 6 add no fragment, while the
     * adapter still receives the whole tabs list.
     */
    public final void setupTabs() {
        if (null == tabs) {
            tabs = new ArrayList<CompanyActivityEntity.ExtItemEntity.TabsBean>();
        }
        ArrayList<BaseScrollFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            switch (tabs.get(i).getType()) {
                case 1:
                    fragmentList.add(BlendFragment.newInstance(userId, 1));
                    break;
                case 2:
                    //相册
                    fragmentList.add(AlbumFragment.newInstance(userId,listWho,listHowLong,isFollow,isBeFollowed));
                    break;
                case 3:
                    //数据列表
                    fragmentList.add(DataListFragment.newInstance(userId));
                    // Records the tab's position in tabs so the enter_jiayou entry can open it
                    // later.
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
                default:
                    break;
            }
        }
        pagerAdapter = new CompanyActivityPagerAdapter(getSupportFragmentManager(), tabs,fragmentList);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so their state survives
        // switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        if (fragmentList.size() > 0) {
            // The scrollable layout forwards scrolling to this fragment; onPageSelected changes
            // the target on each page change.
            scrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        }
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // When enterFrom equals "enter_jiayou" and a data list tab exists, the pager opens on it
        // instead of page 0.
        if ("enter_jiayou".equals(enterFrom)) {
            if (dataListTabIndex != -1) {
                mViewPager.setCurrentItem(dataListTabIndex);
            }
        }
    }

    //打招呼
    public final void sendSayHi(int uid, int id) {
        // Posts a greeting with the given uid and id and 0 as the third argument. On success, a
        // non-empty returned message is sent through ChatMessageHelper with empty status
        // callbacks. The success toast shows even when no message came back; other outcomes show
        // nothing.
        ApiClient.getInstance().create(PaiService.class)
                .sayHi(uid, id, 0).enqueue(new ApiCallback<BaseEntity<PaiChatEntity.PaiChatData>>() {
            @Override
            public void onSuc(BaseEntity<PaiChatEntity.PaiChatData> data) {
                PaiChatEntity.PaiChatData paiChatData = data.getData();
                if (paiChatData != null && paiChatData.getMessage() != null && paiChatData.getMessage().length() > 0) {
                    ChatMessageHelper.INSTANCE.sendGreetMessage(paiChatData, new ImCore.ImSendMessageStatusListener() {
                        @Override
                        public void sendSuccess(@NotNull QfMessage message) {

                        }

                        @Override
                        public void sendFailure(@NotNull QfMessage msg, int code, @NotNull String description) {

                        }
                    });
                }

                Toast.makeText(AnonymousPersonHomeActivity.this, "打招呼成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<PaiChatEntity.PaiChatData> data, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<PaiChatEntity.PaiChatData>> call, Throwable t, int errType) {
            }

            @Override
            public void onAfter() {
            }
        });

    }

    /**
     * Logged-in users with isJoinMeet 1 go to EditPersonInfoActivity with type 3, and other
     * logged-in users go to PersonDetailActivity. Guests go to login.
     */
    public final void openSelfInfo() {
        UserSession userSession = UserSession.getInstance();
        if (userSession.isLogin()) {
            if (isJoinMeet == 1) {
                Intent intent = new Intent(mContext, EditPersonInfoActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                startActivity(intent);
            }
        } else {
            navigateToLogin();
        }
    }

    //分享
    public final void shareUser() {
        // shareBean is set only by applyExtInfo, so before that the user sees a toast and nothing
        // opens.
        if (shareBean == null) {
            Toast.makeText(mContext, "数据加载中", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = shareBean.getTitle();
        if (StringUtils.isEmpty(title)) {
            // An empty share title falls back to a text built from username that differs for
            // person and company pages.
            if (isUser == 1) {
                title = username + "的个人主页，快来关注吧";
            } else {
                title = username + "的企业主页，快来关注吧";
            }
        }
        String content = shareBean.getContent();
        if (StringUtils.isEmpty(content)) {
            content = getString(R.string.share_default_content);
        }
        String url = shareBean.getUrl();

        String image = shareBean.getPic();
        // The dialog is built once, so these visibility flags reflect userId and the session at
        // the first share and are reused afterwards.
        if (null == shareDialog) {
            ShareDialog.Builder builder = new ShareDialog.Builder(mContext, 2);
            // When the logged-in uid equals userId (your own page), share-to-post and blacklist
            // are hidden.
            builder.showShareToPost = UserSession.getInstance().getUid() != userId;
            builder.showBlacklist = UserSession.getInstance().getUid() != userId;

            builder.showReport = userId != loginUid;

            shareDialog = builder.build();
        }
        // The numeric arguments (2, 0, 0, 1) are fixed for every share from this page; shareBean
        // supplies the direct field.
        ShareEntity shareEntity = new ShareEntity(String.valueOf(userId), title, url,
                content, image, 2, 0, 0, 1, shareBean.getDirect());
        shareEntity.setUserName(username);
        shareEntity.setUserAvatar(avatarUrl);
        shareEntity.setIsUser(isUser);
        // The boolean inBlacklist == 1 tells the poster entity whether this user is already
        // blacklisted.
        LocalShareEntity infoPosterShareEntity = new LocalShareEntity(url, 2, String.valueOf(userId), inBlacklist == 1, remarkName, username, null);
        infoPosterShareEntity.setReportBelongId(userId);
        // Reports are filed as type 1 for person pages and type 2 otherwise, with userId as both
        // belong id and uid.
        if (isUser == 1) {
            infoPosterShareEntity.setReportType(1);
        } else {
            infoPosterShareEntity.setReportType(2);
        }
        infoPosterShareEntity.setReportUid(userId);
        shareDialog.setShareData(shareEntity, infoPosterShareEntity, null);
        // The listener is set again on each share, so the blacklist actions use the current
        // userId.
        shareDialog.setShareDialogListener(new ShareDialogListener() {

            @Override
            public void onRemoveFromBlacklist() {
                // Guests are sent to login instead of changing the blacklist.
                if (!UserSession.getInstance().isLogin()) {
                    // 未登录
                    openLoginPage(AnonymousPersonHomeActivity.this);
                    return;
                }
                updateBlacklist(1, String.valueOf(userId));
            }

            @Override
            public void onAddToBlacklist() {
                if (!UserSession.getInstance().isLogin()) {
                    // 未登录
                    openLoginPage(AnonymousPersonHomeActivity.this);
                    return;
                }
                // The confirm dialog is created once and its buttons are rewired on each use. OK
                // adds the user (0) and closes the dialog; Cancel only closes it.
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(contextForDialog(AnonymousPersonHomeActivity.this));
                }
                confirmDialog.showInfo(username, "确定", "取消");
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateBlacklist(0, String.valueOf(userId));
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
            }
        });


    }

    //聊天
    public final void openChat() {
        UserSession userSession = UserSession.getInstance();
        // Guests are sent to login; logged-in users open ChatActivity with the id as a string, the
        // name and the avatar URL.
        if (userSession.isLogin()) {
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra(USER_ID, "" + userId);
            intent.putExtra("nickname", username);
            intent.putExtra("headimagename", avatarUrl);
            startActivity(intent);
        } else {
            navigateToLogin();
        }
    }

    /**
     * The PERSON_HOME extra set to 1 is passed to LoginActivity; it starts from mContext.
     */
    private void navigateToLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("PERSON_HOME", 1);
        mContext.startActivity(intent);
    }

    /**
     * Logged-in users get a gift dialog whose source type is 4, with userId as both recipient and
     * target; guests go to login.
     */
    public final void showGiftDialog() {

        if (UserSession.getInstance().isLogin()) {
            if (giftDialog == null) {
                giftDialog = new GiftDialog();
            }
            GiftSourceEntity giftSourceEntity = new GiftSourceEntity();
            giftSourceEntity.setType(4);
            giftSourceEntity.setToUid(userId);
            giftSourceEntity.setTargetId(userId);
            giftDialog.show(getSupportFragmentManager(), giftSourceEntity);
            // The field is cleared right after show, so every call creates a new GiftDialog.
            giftDialog = null;
        } else {
            navigateToLogin();
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anonymous_person);
        setSlideBack();
        ButterKnife.bind(this);
        init();
        scrollableLayout.setCanScroll(true);
        getData();

        setListener();

        rl_share.setVisibility(View.GONE);
    }

    private void init() {
        // The check keeps a repeated init from registering twice on the bus.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        username = getIntent().getStringExtra("username");
        // Appending "" turns a missing extra into the string "null" instead of null.
        avatar = getIntent().getStringExtra("avatar") + "";
        // The gender extra is read under the key "genear", so a sender must use that exact key.
        gender = getIntent().getIntExtra("genear", 0);
        getIntent().getAction();
        enterFrom24Active = getIntent().getBooleanExtra("enter_from_24_active", false);
        enterFromTotalActive = getIntent().getBooleanExtra("enter_from_total_active", false);
        activePosition = getIntent().getIntExtra("active_position", -1);
        enterFromZanActive = getIntent().getBooleanExtra("enter_from_zan_active", false);
        loginUid = UserSession.getInstance().getUid();
        // This local shadows the field; it starts null, so the check always sets it to "0" before
        // it is copied into the field.
        String placeholder = null;
        if (StringUtils.isEmpty(placeholder)) {
            placeholder = "0";
        }
        // Sizes the top spacer to the status bar height so content starts below it; the cast
        // requires a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topSpace.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        topSpace.setLayoutParams(layoutParams);
        this.placeholder = placeholder;

        layoutManager = new VirtualLayoutManager(this);
        // The header adapter uses the RecyclerView's own view pool and the vlayout manager created
        // just above.
        headerAdapter = new UserHeaderDelegateAdapter(this, rv_header.getRecycledViewPool(), layoutManager, true);
        if (rv_header.getItemAnimator() != null) {
            // A change duration of 0 makes notifyHeaderChanged update rows without a change
            // animation.
            rv_header.getItemAnimator().setChangeDuration(0);
        }
        rv_header.addItemDecoration(new ModuleDivider(mContext, headerAdapter.getAdapters()));
        rv_header.setLayoutManager(layoutManager);
        rv_header.setAdapter(headerAdapter);

        ll_sayhi.setVisibility(View.GONE);

        // updateBlacklist calls setMessage and show on this dialog without a null check, so it
        // must be created here first.
        progressDialog = ProgressDialogFactory.create(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);

        setUniversalTitle(tv_title_username);
    }


    /**
     * Empty override, so this activity applies no theme of its own here.
     */
    @Override
    public void setAppTheme() {

    }

    /**
     * Each context helper here (contextOfActivity, contextForToast, contextForColor,
     * contextForDialog) returns the same mContext; the listeners above use them.
     */
    public static Context contextOfActivity(AnonymousPersonHomeActivity profileActivity) {
        return profileActivity.mContext;
    }

    public static Context contextForToast(AnonymousPersonHomeActivity profileActivity) {
        return profileActivity.mContext;
    }

    public static ProgressDialog getProgressDialog(AnonymousPersonHomeActivity profileActivity) {
        return profileActivity.progressDialog;
    }

    public static int getIsUser(AnonymousPersonHomeActivity companyActivity) {
        return companyActivity.isUser;
    }

    public static int getUserId(AnonymousPersonHomeActivity anonpersonhomeActivity) {
        return anonpersonhomeActivity.userId;
    }

    public static String getUsername2(AnonymousPersonHomeActivity companyActivity) {
        return companyActivity.username;
    }

    public static Context contextForColor(AnonymousPersonHomeActivity companyActivity) {
        return companyActivity.mContext;
    }
    public static Context contextForDialog(AnonymousPersonHomeActivity companyActivity) {
        return companyActivity.mContext;
    }

    /**
     * Read and write access to the shared toast text used by the blacklist callbacks.
     */
    public static String getToastMessage(AnonymousPersonHomeActivity anonPersonHomeActivity) {
        return anonPersonHomeActivity.toastMessage;
    }

    public static String getBlacklistActionText(AnonymousPersonHomeActivity anonpersonhomeActivity) {
        return anonpersonhomeActivity.blacklistActionText;
    }

    public static ShareDialog getShareDialog(AnonymousPersonHomeActivity anonpersonhomeActivity) {
        return anonpersonhomeActivity.shareDialog;
    }

    public static ConfirmDialog getConfirmDialog(AnonymousPersonHomeActivity anonpersonhomeActivity) {
        return anonpersonhomeActivity.confirmDialog;
    }

    public static void setToastMessage(AnonymousPersonHomeActivity anonymouspersonhomeActivity, String msg) {
        anonymouspersonhomeActivity.toastMessage = msg;
    }

    /**
     * These static forwarders call the private or final instance methods with the given activity.
     */
    public static void openLoginPage(AnonymousPersonHomeActivity loginfo) {
        loginfo.navigateToLogin();
    }

    public static void requestBlacklistChange(AnonymousPersonHomeActivity personHomeActivity, int shouldAddToBlacklist, String targetUserId) {
        personHomeActivity.updateBlacklist(shouldAddToBlacklist, targetUserId);
    }

    public static void setConfirmDialog(AnonymousPersonHomeActivity personHomeActivity, ConfirmDialog value) {
        personHomeActivity.confirmDialog = value;
    }

    public static void updateTitleAlpha(AnonymousPersonHomeActivity personHomeActivity, float alpha) {
        personHomeActivity.updateTitleColor(alpha);
    }

    public static void updateIconTint(AnonymousPersonHomeActivity personHomeActivity, int mode) {
        personHomeActivity.updateIconColors(mode);
    }


    @OnClick({R.id.rl_finish, R.id.rl_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                onBackPressed();
                break;
            case R.id.rl_share:
                shareUser();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. An album result sets needReload and parses the
        // payload again, and any exception during that is swallowed.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_ALBUM_CODE:
                try {
                    needReload = true;
                    getData();
                } catch (Exception ignored) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here balances the register call in init().
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(GiftResultEvent giftResultEvent) {
        // Tabs are rebuilt for every gift result, but the payload is parsed again only when
        // isSuccess is 1.
        setupTabs();
        if (giftResultEvent.getIsSuccess() == 1) {
            getData();
        }
    }

    public void onEvent(ProfileSavedEvent event) {
        setupTabs();
        getData();
    }

    /**
     * Updates the title and header adapter but not the username field, so a later updateTitleColor
     * or share uses the old name.
     */
    public void onEvent(UsernameChangedEvent event) {
        tv_title_username.setText(event.getUsername());
        headerAdapter.setUsername(event.getUsername());
    }

    public void onEvent(BakNameEvent event) {
        // Same show/hide rule as updateTitleColor for the remark label, without changing its
        // color; the header adapter gets the new remark too.
        remarkName = event.getBakName();
        if (!StringUtils.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setVisibility(View.GONE);
            tv_title_bakname.setText("");
        }
        headerAdapter.setRemarkName(remarkName);
    }


    public void onEvent(UserInfoRefreshEvent userInfoRefreshEvent) {
        headerAdapter.refreshUser();
    }

    public void onEvent(PaiGreetEvent event) {
        // Any open greet dialog is closed. Only events whose tag equals logTag trigger sendSayHi,
        // so greetings aimed at other screens are skipped.
        if (paiGreetDialog != null && paiGreetDialog.isShowing()) {
            paiGreetDialog.dismiss();
        }
        LogUtils.e(logTag, "PaiGreetEvent");
        if (event.getTag().equals(logTag)) {
            sendSayHi(event.getUid(), event.getNotifytext_id());
        }
    }

    /**
     * Reads say_hi from the global chat icon config, returning 0 when an object in the chain is
     * null or reading throws.
     */
    public int getSayHi(Context context) {
        int sayHi = 0;
        try {
            Global_icon global_icon = ConfigProvider.getInstance(context).getConfig().getOther_setting().getGlobal_icon();
            if (global_icon != null) {
                Chat chat = global_icon.getChat();
                if (chat != null) {
                    sayHi = chat.getSay_hi();
                }
            }
        } catch (Exception e) {
        }
        return sayHi;
    }
}
