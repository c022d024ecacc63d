/*
 * Shows one topic tag page: it resolves a topic id from a link's "tid" query parameter or from the
 * TAG_ID extra, then requests head data and tab definitions through getHeardViewPageTabData, whose
 * TagDetailCallback builds the New/Hot pager once and, on every success, fills the header with
 * bindTagDetail, loads the topic's HTML introduction into the web view and sets the follow icon.
 * The header's follow button, share button, publish button and group card act on state kept in
 * shared fields (topicId, followStatus, allowShare and the share strings) that the callback writes
 * and the click handlers read. The activity registers on the application event bus in init and
 * unregisters in onDestroy; it posts follow-change events from toggleFollow and receives
 * share-item events through onEvent.
 */
package cn.telvozo.quadalio.activity.Pai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.GroupsActivity;
import cn.telvozo.quadalio.activity.Chat.JoinGroupConfirmActivity;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.PersonHomeActivity;
import cn.telvozo.quadalio.entity.pai.PaiFloatEntity;
import cn.telvozo.quadalio.entity.pai.Pai_Tag_Detail_Entity;
import cn.telvozo.quadalio.fragment.pai.Pai_Topic_HotFragment;
import cn.telvozo.quadalio.fragment.pai.Pai_Topic_NewFragment;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.util.IntentExtras;
import cn.telvozo.quadalio.util.WebNavigator;
import cn.telvozo.quadalio.wedgit.TouchWebView;
import cn.telvozo.quadalio.wedgit.dialog.ImageLongClickDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.cyrofen.base.BaseFragment;
import com.cyrofen.base.apiservice.PaiService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.photo.OnResultCallbackListener;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.CusShareEntity;
import com.cyrofen.base.entity.event.pai.PaiNewTopicFollowEvent;
import com.cyrofen.base.entity.event.pai.PaiTopicUnFollowEvent;
import com.cyrofen.base.entity.event.webview.CusShareEvent;
import com.cyrofen.base.entity.forum.ForumPlateShareEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ChatGroup;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.entity.webview.LocalShareEntity;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.listener.OnLoadingFinishListener;
import com.cyrofen.base.util.BindPhoneUtils;
import com.cyrofen.base.util.FaceAuthLimitUtil;
import com.cyrofen.base.util.GroupUtils;
import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.base.util.DrawableTintUtils;
import com.cyrofen.base.util.WebViewUtils;
import com.cyrofen.base.wedgit.AspectRatioImageView;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.cyrofen.base.wedgit.doubleclick.DoubleTapRelativeLayout;
import com.cyrofen.base.wedgit.doubleclick.OnDoubleClickListener;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.ClickFilter;
import com.wangjing.utilslibrary.StringUtils;

import image.ImageLoader;
import image.ImageOptions;

import app.network.ApiClient;
import callback.ApiCallback;
import account.UserSession;
import config.UrlConfig;
import app.dialog.DialogFactory;
import app.dialog.ShareDialog;
import logging.LogUtil;

import retrofit2.Call;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaiTagActivity extends BaseActivity {
    /**
     * Intent extra key for the topic id; it is read only when the activity was not started by a
     * VIEW intent.
     */
    public static final String TAG_ID = "tag_id";
    @BindView(R.id.img_arrow)
    ImageView tip_arrow;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_top_doubletap)
    DoubleTapRelativeLayout rl_top_doubletap;
    @BindView(R.id.pai_topic_detail)
    LinearLayout pai_topic_detail;
    @BindView(R.id.tv_topic_title)
    TextView tv_topic_title;
    @BindView(R.id.tv_topic_participate_num)
    TextView tv_topic_participate_num;
    @BindView(R.id.topic_image_bg)
    AspectRatioImageView topic_image_bg;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.tv_participants_num)
    TextView tv_participants_num;
    @BindView(R.id.sdv_head_one)
    ImageView sdv_head_one;
    @BindView(R.id.sdv_head_two)
    ImageView sdv_head_two;
    @BindView(R.id.sdv_head_three)
    ImageView sdv_head_thress;
    @BindView(R.id.sdv_head_four)
    ImageView sdv_head_four;
    @BindView(R.id.sdv_head_five)
    ImageView sdv_head_five;
    @BindView(R.id.ll_participants)
    LinearLayout ll_participants;
    @BindView(R.id.img_author)
    ImageView img_author;
    @BindView(R.id.touch_webview)
    TouchWebView webview;
    @BindView(R.id.view_webview_top)
    View view_webview_top;
    @BindView(R.id.ll_view_topic_detail)
    LinearLayout ll_view_topic_detail;
    @BindView(R.id.tv_view_operate)
    TextView tv_view_operate;
    @BindView(R.id.ll_topic_detail)
    LinearLayout ll_topic_detail;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.top_view)
    LinearLayout top_view;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.icon_pai_photo)
    FloatingActionButton icon_pai_photo;
    @BindView(R.id.fl_pai_like)
    FrameLayout flPaiLike;
    @BindView(R.id.iv_topic_like)
    ImageView ivTopicLike;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    public FragmentManager fragmentManager;
    public ShareDialog shareHelper;
    public ForumPlateShareEntity shareEntity;
    /**
     * Stays null until init runs; an empty or missing id makes init show the empty state and skip
     * setupViews entirely.
     */
    public String topicId = null;
    public String tagName = "";
    public String topicTitle = "";
    public String shareText = "";
    public String shareImage = "";
    public String shareUrl = "";
    /**
     * Filled together with shareUrl from the same server value in TagDetailCallback.onSuc and
     * passed as the last ShareEntity argument.
     */
    public String shareLink;
    /**
     * 0 means not following and 1 means following; it is seeded from an intent extra, replaced by
     * the server's is_follow on each successful load and flipped locally by toggleFollow.
     */
    public int followStatus = 0;
    /**
     * Tracks whether ll_topic_detail is currently shown; it starts true, so the first tap on the
     * expand row collapses the detail.
     */
    public boolean expanded = true;
    public List<BaseFragment> fragments = new ArrayList<>();
    public TopicPagerAdapter tabAdapter;
    /**
     * Guards the one-time creation of fragments and the pager adapter, so later successful
     * responses only refresh the header.
     */
    public boolean tabsInitialized;
    public ProgressDialog progressDialog;
    /**
     * Decides whether back navigation calls finishAndGoToMain instead of finish; for link launches
     * it is true only when this activity is the task root.
     */
    public boolean goToMainOnBack = false;
    /**
     * List position forwarded in PaiTopicUnFollowEvent; -1 when the starting intent did not supply
     * one.
     */
    public int followItemPosition = -1;
    /**
     * List position forwarded in PaiNewTopicFollowEvent together with the new follow status; -1
     * when absent.
     */
    public int newTopicItemPosition = -1;
    @BindView(R.id.iv_group_head)
    ImageView ivGroupHead;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_desc)
    TextView tvGroupDesc;
    @BindView(R.id.iv_join_group)
    ImageView ivJoinGroup;
    @BindView(R.id.tv_fill)
    TextView tvFill;
    /**
     * Tint for the join icon while the group can still be joined; disabledColor below greys it out
     * once the group is full.
     */
    public int joinableColor = Color.parseColor("#15BFFF");
    public int disabledColor = Color.parseColor("#FFDCD7D7");
    public Custom2btnDialog groupFullDialog;
    public Drawable joinIcon;

    public Pai_Topic_NewFragment newFragment;
    public Pai_Topic_HotFragment hotFragment;
    /**
     * Lets only the first request show the full-screen loading view; retries and later loads run
     * without it.
     */
    public boolean firstLoad = true;
    /**
     * Cleared when the server answers with ret 1211; after that an unfollow keeps the share button
     * disabled.
     */
    public boolean allowShare = true;
    public ImageLongClickDialog longPressMenu;
    /**
     * Tab id sent with each head request; onPageSelected keeps it at 1 for page 0 and 2 for any
     * other page, matching the tab ids used to create the fragments.
     */
    public int tabId = 1;



    /**
     * Left empty, so this hook applies no theme for this activity.
     */
    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_topic_detail);
        ButterKnife.bind(this);
        // The isRegistered check keeps init from registering the same instance twice on the bus.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        try {
            // Link launches carry the id as a query parameter, for example a data URI ending in
            // "?tid=42" gives topicId "42"; other launches use the TAG_ID extra.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                final Uri uri = getIntent().getData();
                if (!(uri == null)) {
                    try {
                        topicId = uri.getQueryParameter("tid");
                    } catch (Exception e) {
                    }
                    // When the link opened this activity as the only one in its task, back must
                    // lead to the main screen rather than simply closing the app.
                    if (isTaskRoot()) {
                        goToMainOnBack = true;
                    } else {
                        goToMainOnBack = false;
                    }
                }
            } else {
                try {
                    goToMainOnBack = getIntent().getBooleanExtra("isGoToMain", false);
                } catch (Exception e) {
                }
                topicId = IntentExtras.getStringExtraOrDefault(getIntent(), TAG_ID, "");
            }
        } catch (Exception e) {
            // Any failure while reading the intent leaves the id empty, which the check at the end
            // of init turns into the empty state.
            topicId = "";
        }
        try {
            followStatus = getIntent().getIntExtra("pai_follow_topic", 0);
        } catch (Exception e) {
            followStatus = 0;
        }

        try {
            followItemPosition = getIntent().getIntExtra("pai_follo_topic_item_position", -1);
        } catch (Exception e) {
            followItemPosition = -1;
        }

        try {
            newTopicItemPosition = getIntent().getIntExtra("pai_new_topic_item_position", -1);
        } catch (Exception e) {
            newTopicItemPosition = -1;
        }
        // With no topic id no request is made and none of the listeners or the web view are set
        // up.
        if (StringUtils.isEmpty(topicId)) {
            mLoadingView.showEmpty(true);
        } else {
            setupViews();
        }
    }

    private void setupViews() {
        // Order matters here: the follow button is hidden and sharing disabled before the first
        // request, and stay that way until TagDetailCallback.onSuc receives head data that enables
        // them.
        fragmentManager = getSupportFragmentManager();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSlidrCanBackIsGoMain(goToMainOnBack, R.id.pai_topic_detail);
        longPressMenu = new ImageLongClickDialog(this);
        flPaiLike.setVisibility(View.GONE);
        rl_share.setEnabled(false);
        joinIcon = ContextCompat.getDrawable(mContext, R.mipmap.icon_join_group);
        initListener();
        // Requests the first page for the current tabId; the response drives tab creation and
        // header binding.
        getHeardViewPageTabData(1, topicId);
        configureWebView();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // Once the introduction has rendered, the web view stops blocking its parents
                    // from intercepting touches, so the surrounding scrolling views can react
                    // again.
                    webview.requestDisallowInterceptTouchEvent(false);
                } catch (Exception e) {
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links whose URL starts with the app's pinyin name string are handed to
                // WebLinkUtils as in-app links, all others to WebNavigator; returning true keeps
                // the embedded web view itself from navigating away from the introduction.
                if (url.startsWith(getString(R.string.app_name_pinyin))) {
                    WebLinkUtils.openLink(mContext, url, false);
                } else {
                    WebNavigator.openUrl(mContext, url, null);
                }

                return true;
            }
        });
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View ss) {
                WebView.HitTestResult result = webview.getHitTestResult();
                LogUtil.log("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                // Only image hits are handled: the dialog receives the topic share parameters and
                // the image URL, and returning false leaves the long press unconsumed.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    longPressMenu.setShareParams(topicId, topicTitle, 4);
                    longPressMenu.bindImageUrl(result.getExtra());
                }
                return false;
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A vertical offset of 0 means the app bar is fully expanded; any negative offset
                // disables pull-to-refresh so scrolling the collapsed header is not taken as a
                // refresh gesture.
                if (verticalOffset >= 0) {
                    swiperefreshlayout.setEnabled(true);
                } else {
                    swiperefreshlayout.setEnabled(false);
                }
            }
        });
        setUniversalTitle(tvTitle);
    }

    /**
     * Starts from the shared WebViewUtils defaults and then overrides individual settings for the
     * topic introduction, including JavaScript, DOM storage and zoom, with all file access turned
     * off.
     */
    private void configureWebView() {
        WebViewUtils.initWebView(webview);
        final WebSettings settings = webview.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Fills the topic header from one parsed head item: title, description, banner, participant
     * count and avatars, the author avatar and, when the response has a group, the group card with
     * its join button.
     */
    public final void bindTagDetail(Pai_Tag_Detail_Entity tag_detail_entity, final ChatGroup group) {
        tv_topic_title.setText(tag_detail_entity.title + "");
        tv_topic_participate_num.setText(tag_detail_entity.desc + "");
        // Converting the width through a string to Float makes the division floating point, so a
        // banner 750 wide and 300 high gets an aspect ratio of 2.5.
        topic_image_bg.setAspectRatio(Float.valueOf(tag_detail_entity.banner_w + "") / tag_detail_entity.banner_h);
        // The same grey color serves as placeholder and error image, and the transformation is
        // cleared so the banner is drawn without extra processing.
        ImageOptions.Builder bannerOptions = ImageOptions.Companion.placeholder(R.color.color_c3c3c3);
        bannerOptions.errorRes = R.color.color_c3c3c3;
        bannerOptions.transformation = null;
        ImageLoader.INSTANCE.loadUrl(topic_image_bg, tag_detail_entity.banner + "", bannerOptions.build());
        if (tag_detail_entity.user != null) {
            tv_participants_num.setText(tag_detail_entity.user.user_num + "");
        }
        // A group with gid 0 is treated the same as no group and hides the whole chat card.
        if (group != null && group.getGid() != 0) {
            //展示群聊
            llChat.setVisibility(View.VISIBLE);
            AvatarImageLoader.INSTANCE.load(ivGroupHead, Uri.parse(group.getCover()));
            tvGroupName.setText(group.getName());
            tvGroupDesc.setText(group.getDesc());
            // is_max equal to 1 marks a full group: the full label appears and the join icon is
            // tinted grey and disabled; any other value shows the icon in the joinable color.
            if (group.getIs_max() == 1) {//群人满
                tvFill.setVisibility(View.VISIBLE);
                ivJoinGroup.setImageDrawable(DrawableTintUtils.tint(joinIcon, disabledColor));
                ivJoinGroup.setEnabled(false);

            } else {
                tvFill.setVisibility(View.GONE);
                ivJoinGroup.setImageDrawable(DrawableTintUtils.tint(joinIcon, joinableColor));
                ivJoinGroup.setEnabled(true);
            }
            // Tapping the card opens a confirmation screen for the group id, while the icon below
            // joins directly through GroupUtils.
            llChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, JoinGroupConfirmActivity.class);
                    intent.putExtra("gid", group.getGid());
                    startActivity(intent);
                }
            });

            ivJoinGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupUtils.joinGroup(mContext, group.getGid(), group.getIm_group_id(), group.getName(), group.getCover(), new GroupUtils.GroupFullListener() {

                        @Override
                        public void groupFull() {
                            // When the join attempt reports a full group, the icon is disabled and
                            // greyed exactly as for a group that arrived already full.
                            ivJoinGroup.setEnabled(false);
                            ivJoinGroup.setImageDrawable(DrawableTintUtils.tint(joinIcon, disabledColor));
                            Toast.makeText(mContext, "啊哦~你来晚了一步，看看别的群吧！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            llChat.setVisibility(View.GONE);
        }

        // Shows as many avatar slots as there are participants, up to five: for example a list of
        // three makes slots one to three visible and sets four and five to INVISIBLE, so they
        // still take space and the row keeps its layout; a missing user block or an empty list
        // hides the whole row.
        if (tag_detail_entity.user == null || tag_detail_entity.user.user_list.size() == 0) {
            ll_participants.setVisibility(View.GONE);
        } else {
            ll_participants.setVisibility(View.VISIBLE);
            if (tag_detail_entity.user.user_list.size() == 1) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.INVISIBLE);
                sdv_head_thress.setVisibility(View.INVISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                AvatarImageLoader.INSTANCE.load(sdv_head_one, Uri.parse(tag_detail_entity.user.user_list.get(0).avatar + ""));
            } else if (tag_detail_entity.user.user_list.size() == 2) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.INVISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                AvatarImageLoader.INSTANCE.load(sdv_head_one, Uri.parse(tag_detail_entity.user.user_list.get(0).avatar + ""));
                AvatarImageLoader.INSTANCE.load(sdv_head_two, Uri.parse(tag_detail_entity.user.user_list.get(1).avatar + ""));
            } else if (tag_detail_entity.user.user_list.size() == 3) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                AvatarImageLoader.INSTANCE.load(sdv_head_one, Uri.parse(tag_detail_entity.user.user_list.get(0).avatar + ""));
                AvatarImageLoader.INSTANCE.load(sdv_head_two, Uri.parse(tag_detail_entity.user.user_list.get(1).avatar + ""));
                AvatarImageLoader.INSTANCE.load(sdv_head_thress, Uri.parse(tag_detail_entity.user.user_list.get(2).avatar + ""));
            } else if (tag_detail_entity.user.user_list.size() == 4) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.VISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                AvatarImageLoader.INSTANCE.load(sdv_head_one, Uri.parse(tag_detail_entity.user.user_list.get(0).avatar + ""));
                AvatarImageLoader.INSTANCE.load(sdv_head_two, Uri.parse(tag_detail_entity.user.user_list.get(1).avatar + ""));
                AvatarImageLoader.INSTANCE.load(sdv_head_thress, Uri.parse(tag_detail_entity.user.user_list.get(2).avatar + ""));
                AvatarImageLoader.INSTANCE.load(sdv_head_four, Uri.parse(tag_detail_entity.user.user_list.get(3).avatar + ""));
            } else if (tag_detail_entity.user.user_list.size() >= 5) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.VISIBLE);
                sdv_head_five.setVisibility(View.VISIBLE);
                AvatarImageLoader.INSTANCE.load(sdv_head_one, Uri.parse(tag_detail_entity.user.user_list.get(0).avatar + ""));
                AvatarImageLoader.INSTANCE.load(sdv_head_two, Uri.parse(tag_detail_entity.user.user_list.get(1).avatar + ""));
                AvatarImageLoader.INSTANCE.load(sdv_head_thress, Uri.parse(tag_detail_entity.user.user_list.get(2).avatar + ""));
                AvatarImageLoader.INSTANCE.load(sdv_head_four, Uri.parse(tag_detail_entity.user.user_list.get(3).avatar + ""));
                AvatarImageLoader.INSTANCE.load(sdv_head_five, Uri.parse(tag_detail_entity.user.user_list.get(4).avatar + ""));
            }
        }
        // The participant list screen is opened with the topic id as a string extra.
        ll_participants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_participant = new Intent(mContext, PaiParticipateListActivity.class);
                intent_participant.putExtra("topicId", topicId + "");
                mContext.startActivity(intent_participant);
            }
        });
        // The author avatar and its tap-to-profile action are set only when the response includes
        // an owner.
        if (tag_detail_entity.user != null && tag_detail_entity.user.owner != null) {
            AvatarImageLoader.INSTANCE.load(img_author, Uri.parse(tag_detail_entity.user.owner.getAvatar() + ""));
            img_author.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent_home = new Intent(mContext, PersonHomeActivity.class);
                    intent_home.putExtra("uid", tag_detail_entity.user.owner.getUid() + "");
                    mContext.startActivity(intent_home);
                }
            });
        }
    }

    /**
     * Wires every header control; it runs before the first request so the buttons react as soon as
     * data arrives.
     */
    private void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTopic();
            }
        });
        flPaiLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignoring fast repeat taps keeps overlapping follow requests from being sent and
                // flipping followStatus twice.
                if (ClickFilter.isFastDoubleClick()) {
                    return;
                }
                // The progress dialog is created once and reused; toggleFollow's callbacks dismiss
                // it when the request ends.
                if (progressDialog == null) {
                    progressDialog = DialogFactory.createProgressDialog(mContext);
                }
                progressDialog.setMessage("正在加载中");
                progressDialog.show();
                toggleFollow();
            }
        });

        ll_view_topic_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the detail block between shown and hidden and swaps the label text and
                // arrow icon to match the new state.
                if (expanded) {
                    ll_topic_detail.setVisibility(View.GONE);
                    tv_view_operate.setText(mContext.getString(R.string.plate_expand));
                    ImageLoader.INSTANCE.loadResource(tip_arrow, R.mipmap.icon_topic_expand);
                    expanded = false;
                } else {
                    ll_topic_detail.setVisibility(View.VISIBLE);
                    tv_view_operate.setText(mContext.getString(R.string.plate_collapse));
                    ImageLoader.INSTANCE.loadResource(tip_arrow, R.mipmap.icon_topic_collapse);
                    expanded = true;
                }
            }
        });

        swiperefreshlayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page index 0 refreshes newFragment and index 1 refreshes hotFragment, matching
                // the order in which onSuc adds them when tab id 1 precedes tab id 2.
                if (viewpager.getCurrentItem() == 0) {
                    newFragment.refresh();
                } else if (viewpager.getCurrentItem() == 1) {
                    hotFragment.refresh();
                }

            }
        });
        icon_pai_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Publishing needs a signed-in user; otherwise the login screen is opened instead.
                if (UserSession.getInstance().isLogin()) {
                    if (!BindPhoneUtils.checkBindPhone(mContext, 2)) {
                        return;
                    }
                    if (mContext != null) {
                        // Opens the picker for up to nine items without the camera option; the
                        // result goes to the publish screen.
                        PictureSelector.create()
                                .setSelectType(-1)
                                .setMaxCount(9)
                                .setAllowCamera(false)
                                .startSelect(new OnResultCallbackListener() {
                                    @Override
                                    public void onResult(List<FileEntity> result) {
                                        // The phone-binding and face-auth checks run again after
                                        // selection, since the user may have spent time in the
                                        // picker; either failure drops the chosen files.
                                        if (!BindPhoneUtils.checkBindPhone(mContext, 2)) {
                                            return;
                                        }
                                        if (FaceAuthLimitUtil.INSTANCE.isRestricted(2)) {
                                            return;
                                        }
                                        Intent add_intent = new Intent(mContext, PaiPublishActivity.class);
                                        add_intent.putExtra("BEFORESELECTLIST", (Serializable) result);
                                        // Pre-fills the post with the topic title wrapped in '#',
                                        // for example a title "Cats" becomes "#Cats#".
                                        add_intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
                                        mContext.startActivity(add_intent);
                                    }
                                });
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        icon_pai_photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the publish screen in text-only mode, passing the same topic
                // prefix but no selected files, after the same login, phone and face-auth checks.
                if (UserSession.getInstance().isLogin()) {
                    if (!BindPhoneUtils.checkBindPhone(mContext, 2)) {
                        return true;
                    }
                    if (FaceAuthLimitUtil.INSTANCE.isRestricted(2)) {
                        return true;
                    }
                    Intent add_intent = new Intent(mContext, PaiPublishActivity.class);
                    add_intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
                    add_intent.putExtra("long_click_publish_text", true);
                    mContext.startActivity(add_intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                // Returning true consumes the long press so the normal click handling does not run.
                return true;
            }
        });
        rl_top_doubletap.setOnDoubleClickListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // Double-tapping the top bar scrolls whichever page is showing back to its top;
                // the null checks cover the time before the tabs are built.
                if (viewpager.getCurrentItem() == 0) {
                    if (newFragment != null) {
                        newFragment.scrollToTop();
                    }

                } else if (viewpager.getCurrentItem() == 1) {
                    if (hotFragment != null) {
                        hotFragment.scrollToTop();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Falls back to the main screen when this page was the task root of a link launch or the
        // caller asked for it.
        if (goToMainOnBack) {
            finishAndGoToMain();
        } else {
            finish();
        }
    }


    /**
     * Builds a two-button dialog for a full group: confirm disables and greys the given icon,
     * cancel opens the list of other groups.
     */
    public final void showGroupFullDialog(final ImageView icon) {
        groupFullDialog = new Custom2btnDialog(mContext);
        groupFullDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupFullDialog.dismiss();
                icon.setEnabled(false);
                icon.setImageDrawable(DrawableTintUtils.tint(joinIcon, disabledColor));
            }
        });
        groupFullDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupFullDialog.dismiss();
                Intent intent = new Intent(mContext, GroupsActivity.class);
                startActivity(intent);
            }
        });
        groupFullDialog.showInfo("啊哦~你来晚了一步，看看别的群吧！", "知道了", "看看别的");
    }


    /**
     * Sends the same follow request for both directions and decides locally what changed: from
     * followStatus 1 it posts an unfollow event and sets 0, from 0 it sets 1; the follow event
     * with the new status is posted after either branch, followed by a toast.
     */
    public final void toggleFollow() {
        ApiClient.getInstance().createService(PaiService.class).requestPaiTopicFollow(topicId).enqueue(new ApiCallback<BaseEntity<Void>>() {
            @Override
            public void onAfter() {
                // The isShowing check lets both onAfter and onFail try to dismiss without acting
                // on a dialog that is already gone.
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> response, int code) {

            }

            @Override
            public void onSuc(BaseEntity<Void> response) {
                String comfirmMsg = "";
                if (followStatus == 1) {
                    MyApplication.getBus().post(new PaiTopicUnFollowEvent(followItemPosition));
                    followStatus = 0;
                    // After unfollowing, the share button stays disabled when the server had
                    // earlier refused sharing for this topic.
                    if (!allowShare) {
                        rl_share.setEnabled(false);
                    }
                    ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_unlike);
                    ivTopicLike.clearColorFilter();
                    comfirmMsg = "取消关注成功";
                } else if (followStatus == 0) {
                    followStatus = 1;
                    ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_like);
                    ivTopicLike.setColorFilter(ConfigHelper.getColorMainInt(mContext));
                    comfirmMsg = "关注成功";
                }
                MyApplication.getBus().post(new PaiNewTopicFollowEvent(newTopicItemPosition, followStatus));
                Toast.makeText(PaiTagActivity.this, comfirmMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in init so the bus no longer delivers events to this
        // instance.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Creates the share dialog on first use and then fills it from the current share fields, which
     * onSuc sets from the server's share block; the share button stays disabled until a successful
     * load.
     */
    public final void shareTopic() {
        if (shareHelper == null) {
            shareHelper = new ShareDialog.Builder(mContext, 4).build();
        }
        ShareEntity shareEntity = new ShareEntity(topicId, topicTitle, shareUrl, shareText, shareImage, 4, 0, 0, 1, shareLink);
        LocalShareEntity localShareEntity = new LocalShareEntity(shareUrl, null);
        shareHelper.showShareWithLocal(shareEntity, localShareEntity);
        shareHelper.show();
    }

    /**
     * Pairs fragment i with tab i by position: pages come from the fragment list and titles from
     * the server's tab list.
     */
    public class TopicPagerAdapter extends FragmentPagerAdapter {
        public List<BaseFragment> list;
        public List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs;

        public TopicPagerAdapter(FragmentManager fm, List<BaseFragment> arr_list, List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs) {
            super(fm);
            this.list = arr_list;
            this.tabs = tabs;
        }

        @Override
        public int getCount() {
            // A null fragment list yields zero pages instead of failing.
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTab_name();
        }
    }

    /**
     * Null check keeps this callable even when the layout has not been bound.
     */
    public void setRefeshing(boolean refreshing) {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(refreshing);
        }
    }


    public void onEvent(PaiFloatEntity entity) {
        if (entity.isScrollUp()) {

        }
    }

    /**
     * 分享Event
     *
     * @param cusShareEvent
     */
    public void onEvent(CusShareEvent cusShareEvent) {
        // Replaces the items offered by the share dialog with the list carried in the event.
        List<CusShareEntity> cusShareList = cusShareEvent.getList();
        shareHelper.setShareItems(cusShareList);
    }


    /**
     * Re-serializes a fastjson JSONObject to text and parses it into the requested type; data that
     * is not a JSONObject makes the cast fail and the method returns null.
     */
    public static <T> T getInfoFlowEntity(Object data, Class<T> clazz) {
        try {
            // 把 JSONObject 转成字符串后再解析为目标类型
            JSONObject jsonObject = (JSONObject) data;
            String json = jsonObject.toJSONString();
            return JSON.parseObject(json, clazz);

        } catch (ClassCastException e) {

        }
        return null;
    }

    /**
     * Keeps the topic id and page of one request so failure handling and retries can reuse them.
     */
    class TagDetailCallback extends ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>> {
        private final String topicId;
        private final int page;

        public TagDetailCallback(String topicId, int page) {
            this.topicId = topicId;
            this.page = page;
        }

        @Override
        public void onAfter() {
            // Stops the pull-to-refresh indicator after any outcome.
            if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(false);
            }
        }

        @Override
        public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
            // Only a failed first page replaces the screen with the failure view; its retry
            // reloads page 1.
            if (page == 1) {
                rl_share.setEnabled(false);
                mLoadingView.showFailed(true, code);
                mLoadingView.setOnFailedClickListener(new FailClickListener(this));
            }
        }

        @Override
        public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> response, int code) {
            if (mLoadingView != null) {
                mLoadingView.dismissLoadingView();
            }
            // Each non-success code disables sharing: ret 404 shows the server's message with
            // tap-to-retry, ret 1211 also clears allowShare and shows a fixed message with no
            // retry, and any other code shows the failure view for the first page only.
            if (response.getRet() == 404) {
                mLoadingView.showEmptyMessage(response.getText() + "", true);
                mLoadingView.setOnEmptyClickListener(new EmptyClickListener());
                rl_share.setEnabled(false);
            } else if (response.getRet() == 1211) {
                allowShare = false;
                rl_share.setEnabled(false);
                mLoadingView.showEmptyMessage(getString(R.string.pai_topic_error), true);
            } else {
                rl_share.setEnabled(false);
                if (page == 1) {
                    mLoadingView.showFailed(true, response.getRet());
                    mLoadingView.setOnFailedClickListener(new ErrorClickListener());
                }

            }
        }

        @Override
        public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> response) {
            if (mLoadingView != null) {
                mLoadingView.dismissLoadingView();
            }
            // The publish button is shown only after the first successful load.
            if (icon_pai_photo.getVisibility() != View.VISIBLE) {
                icon_pai_photo.setVisibility(View.VISIBLE);
            }
            ModuleDataEntity.DataEntity.ExtEntity map = response.getData().getExt();
            // Tabs and share data are taken from the first response that has an ext block; later
            // successes skip this and only rebind the header.
            if (map != null && !tabsInitialized) {
                List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs = map.getTabs();
                shareEntity = map.getShare();
                if (shareEntity != null) {
                    shareImage = shareEntity.getImage();
                    shareUrl = shareEntity.getUrl();
                    shareLink = shareUrl;
                    // The share text uses the server's share title, or a default invitation built
                    // around the topic title when that title is empty; it is set only when the
                    // first head item has type 119 and parses.
                    if (response.getData().getHead().size() > 0 && response.getData().getHead().get(0).getType() == 119) {
                        Pai_Tag_Detail_Entity entity = getInfoFlowEntity(response.getData().getHead().get(0).getData(), Pai_Tag_Detail_Entity.class);
                        if (entity != null) {
                            if (StringUtils.isEmpty(shareEntity.getTitle())) {
                                shareText = "快来参加" + entity.title + "话题";
                            } else {
                                shareText = shareEntity.getTitle() + "";
                            }
                        }
                    }
                }
                // Tab id 1 creates newFragment and tab id 2 creates hotFragment, in the server's
                // order; any other id adds no page. newFragment is also given this response so its
                // head data can be passed on when it finishes loading.
                for (ModuleDataEntity.DataEntity.ExtEntity.Tabs mul_tab : tabs) {
                    if (mul_tab.getTab_id() == 1) {
                        newFragment = Pai_Topic_NewFragment.newInstance(topicId);
                        newFragment.setOnLoadingFinishListener(new NewFragmentRefreshListener(response));
                        newFragment.setFabListener(new NewFabVisibilityListener());
                        fragments.add(newFragment);
                    }
                    if (mul_tab.getTab_id() == 2) {
                        hotFragment = Pai_Topic_HotFragment.newInstance(topicId);
                        hotFragment.setFabListener(new HotFabVisibilityListener());
                        fragments.add(hotFragment);
                    }
                }
                // A limit of 2 keeps both pages alive while switching, so neither reloads on a tab
                // change.
                viewpager.setOffscreenPageLimit(2);
                tabAdapter = new PaiTagActivity.TopicPagerAdapter(getSupportFragmentManager(), fragments, tabs);
                viewpager.setAdapter(tabAdapter);
                tabLayout.setupWithViewPager(viewpager);
                tabLayout.setTabsFromPagerAdapter(tabAdapter);
                viewpager.setCurrentItem(0);
                viewpager.addOnPageChangeListener(new TabPageChangeListener());

                tabsInitialized = true;

            }
            // Header binding runs on every successful response; only a first head item of type 119
            // is treated as topic detail, and sharing is enabled for it even when parsing returns
            // null.
            if (response.getData().getHead().size() > 0 && response.getData().getHead().get(0).getType() == 119) {
                Pai_Tag_Detail_Entity tag_detail_entity = getInfoFlowEntity(response.getData().getHead().get(0).getData(), Pai_Tag_Detail_Entity.class);
                rl_share.setEnabled(true);
                if (tag_detail_entity != null) {
                    bindTagDetail(tag_detail_entity, response.getData().getChat_group());
                    if (StringUtils.isEmpty(tag_detail_entity.introduce)) {
                        webview.setVisibility(View.GONE);
                        view_webview_top.setVisibility(View.GONE);
                    } else {
                        webview.setVisibility(View.VISIBLE);
                        view_webview_top.setVisibility(View.VISIBLE);
                        // The introduction HTML is loaded with the app's server base URL, so
                        // relative links and images resolve against that server.
                        webview.loadDataWithBaseURL(UrlConfig.getBaseUrl() + "", tag_detail_entity.introduce + "", "text/html; charset=UTF-8", null, null);
                    }
                    // Stored for the share dialog and the image long-press menu, with the app name
                    // put in front of the topic title.
                    topicTitle = mContext.getString(R.string.app_name) + "话题 : " + tag_detail_entity.title;
                    // The server's follow state replaces the one passed in the intent; 0 shows the
                    // plain icon, any other value the filled icon tinted with the theme's main
                    // color.
                    followStatus = tag_detail_entity.is_follow;
                    flPaiLike.setVisibility(View.VISIBLE);
                    if (followStatus == 0) {
                        ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_unlike);
                        ivTopicLike.clearColorFilter();
                    } else {
                        ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_like);
                        ivTopicLike.setColorFilter(ConfigHelper.getColorMainInt(mContext));
                    }
                }
            }
        }
    }

    /**
     * Lets the Hot page show or hide the publish button as it scrolls.
     */
    class HotFabVisibilityListener implements Pai_Topic_HotFragment.HotFragmentFabListener {

        @Override
        public void showFab() {
            if (icon_pai_photo != null) {
                icon_pai_photo.show();
            }
        }

        @Override
        public void hideFab() {
            if (icon_pai_photo != null) {
                icon_pai_photo.hide();
            }
        }
    }

    /**
     * Holds the response that created newFragment and hands it to the fragment once the fragment's
     * own loading finishes.
     */
    class NewFragmentRefreshListener implements OnLoadingFinishListener {
        private final BaseEntity entity;

        public NewFragmentRefreshListener(BaseEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onLoadingFinish() {
            newFragment.onHeadDataLoaded(entity);
        }
    }


    /**
     * Lets the New page show or hide the publish button as it scrolls.
     */
    class NewFabVisibilityListener implements Pai_Topic_NewFragment.NewFragmentFabListener {

        @Override
        public void showFab() {
            if (icon_pai_photo != null) {
                icon_pai_photo.show();
            }
        }

        @Override
        public void hideFab() {
            if (icon_pai_photo != null) {
                icon_pai_photo.hide();
            }
        }
    }

    class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // For example, moving to the second page sets tabId to 2, so a retry from the error
            // view then requests with tab id 2.
            if (position == 0) {
                tabId = 1;
            } else {
                tabId = 2;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Retries page 1 from the empty view shown for ret 404.
     */
    class EmptyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getHeardViewPageTabData(1, topicId);
        }
    }

    /**
     * Retries page 1 from the failure view shown for other non-success codes.
     */
    class ErrorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getHeardViewPageTabData(1, topicId);
        }
    }

    class FailClickListener implements View.OnClickListener {
        private final TagDetailCallback callback;

        public FailClickListener(TagDetailCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            // Uses the topic id stored in the failed request's callback, not the activity field.
            getHeardViewPageTabData(1, callback.topicId);

        }
    }

    /**
     * Shows the full-screen loader only for the very first call, then enqueues the request with
     * the page, topic id and current tabId; TagDetailCallback handles every outcome.
     */
    public void getHeardViewPageTabData(int page, String topicId) {
        if (firstLoad) {
            mLoadingView.showLoading(true);
            firstLoad = false;
        }
        ApiClient.getInstance().createService(PaiService.class).getPaiTagNewList(page, topicId, tabId).enqueue(new TagDetailCallback(topicId, page));
    }
}
