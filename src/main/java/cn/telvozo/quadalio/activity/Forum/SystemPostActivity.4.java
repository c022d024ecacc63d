package cn.telvozo.quadalio.activity.Forum;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.js.WapAppInterface;
import cn.telvozo.quadalio.wedgit.dialog.PhotoDialog;
import cn.telvozo.quadalio.wedgit.dialog.ImageLongClickDialog;
import cn.telvozo.quadalio.wedgit.dialog.CommentDialog;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.util.DarkModeUtils;
import com.cyrofen.base.util.DrawableTintUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.qfui.rlayout.RLinearLayout;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.qfwebview.custom.CustomWebview;
import com.wangjing.qfwebview.customx5.CustomWebviewX5;
import com.wangjing.utilslibrary.StringUtils;

import debug.DebugFunction;
import like.LikeClickHelper;
import prefs.PreferenceManager;
import account.UserSession;
import app.dialog.ShareDialog;
import webview.IWebView;
import webcore.WebviewStrategy;

public class SystemPostActivity extends BaseActivity {
    public CommentDialog dialog;
    public String extraParam;
    public cn.telvozo.quadalio.wedgit.dialog.LoadingDialog inputDialog;//分页选择器
    public boolean isLocked=false;
    public String directUrl;
    public boolean commentMode = false;
    public String postCallbackName;
    public WebviewStrategy webController;
    public long lastTapTime = 0L;
    public long currentTapTime=0L;
    public boolean fullscreenLocked;
    public LikeClickHelper likeClicker;
    public ImageView likeIcon;
    public String postId = null;
    public String orderType = "0";
    public String shareTitle;
    public String shareContent = "";
    public String shareImageUrl = "";
    public boolean isLoading = false;
    public boolean isFirstPage = true;
    public boolean firstLoad = false;

    @BindView(R.id.icon_share)
    RelativeLayout icon_share;
    @BindView(R.id.imv_comment)
    ImageView imvComment;
    @BindView(R.id.imv_like)
    ImageView imvLike;
    @BindView(R.id.imv_share_new)
    ImageView imvShareNew;

    @BindView(R.id.ll_say_post)
    RLinearLayout llWriteComment;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.tv_page)
    TextView tvPage;


    public ShareDialog shareDialog;
    public String shareUrl;
    @BindView(R.id.rel_root)
    LinearLayout rel_root;


    @BindView(R.id.rl_forum_detail_like)
    RelativeLayout rl_forum_detail_like;

    public ImageLongClickDialog loadingDialog;
    @BindView(R.id.cover)
    View cover;
    public int currentPage=1;//当前页
    public int totalPages=1;//总页数
    public boolean autoScroll=true;
    public PhotoDialog photoDialog;
    public WapAppInterface wapAppInterface;
    public View fullVideoView;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    public int forumId2;

    public static Context getDialogContext2(SystemPostActivity activity) {
        return activity.mContext;
    }

    /**
     * Stores the given int into canDelete.
     */
    public static void setOrderType(SystemPostActivity activity, int order) {
        activity.canDelete = order;
    }

    public int canDelete;

    public static IWebView webviewOf(SystemPostActivity activity) {
        return activity.getIWebview();
    }

    public int isPing;
    public static Context getLikeContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    public int collectStatus = 0;

    public static void setCollectStatus(SystemPostActivity activity, int status) {
        activity.collectStatus = status;
    }

    public static String getStartParam(SystemPostActivity activity) {
        return activity.getDisplayName();
    }

    public static Context getToastContext(SystemPostActivity activity) {
        return activity.mContext;
    }



    public static void setLocked(SystemPostActivity activity, boolean locked) {
        activity.isLocked = locked;
    }

    public static void openCommentEditor(SystemPostActivity activity) {
        activity.onReplyClick();
    }

    public static Context getAnimationContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    private IWebView getIWebview() {
        return getWebviewStrategy().getWebview();
    }

    /**
     * Builds the web view lazily, and rebuilds it whenever the controller or its web view is null.
     * The X5 or system web view is chosen from the setting at build time, so changing that setting
     * only affects views built afterwards.
     */
    private WebviewStrategy getWebviewStrategy() {
        if (webController == null || webController.getWebview() == null) {
            IWebView webview;
            if (BaseSettingUtils.getInstance().isX5Webview()) {
                webview = new CustomWebviewX5(this);
            } else {
                webview = new CustomWebview(this);
            }
            webController = new WebviewStrategy(webview);
        }
        return webController;
    }

    /**
     * Stores the given string into directUrl.
     */
    public static void setPostTitle(SystemPostActivity activity, String title) {
        activity.directUrl = title;
    }

    public static void hideKeyboardOf(SystemPostActivity activity) {
        activity.hideKeyboard();
    }

    public static Context getDrawableContext(SystemPostActivity activity) {
        return activity.mContext;
    }

    /**
     * If nothing has focus, this falls back to the page-jump dialog's input view. That dialog must
     * exist first; initView creates it before any listener can call this.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                imm.hideSoftInputFromWindow(dialog.getInputView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }



    /**
     * Stores the given int into forumId2, which the like handler checks for 0.
     */
    public static void setLoadStatus(SystemPostActivity activity, int status) {
        activity.forumId2 = status;
    }

    public static void reloadPosts(SystemPostActivity activity) {
        activity.setupShareDialog();
    }

    public static Context getThemeContext(SystemPostActivity activity) {
        return activity.mContext;
    }
    private void initFileChooseDialog() {
        photoDialog = new PhotoDialog(mContext);
    }
    private void initListener() {
        llWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentEditor(SystemPostActivity.this);
            }
        });
        likeClicker = new LikeClickHelper();
        likeClicker.attach(rl_forum_detail_like, new LikeClickHelper.OnClickCallback() {
            @Override
            public void onClick() {
                // The like control is disabled on every tap, before the login and load checks.
                // That includes the toast path and the login path.
                setLikeEnabled(SystemPostActivity.this, false);
                if (UserSession.getInstance().isLogin()) {
                    // forumId2 stays 0 until setLoadStatus stores a value. Until then a like tap
                    // only shows the wait toast.
                    if (SystemPostActivity.this.forumId2 == 0) {
                        Toast.makeText(SystemPostActivity.getToastContext(SystemPostActivity.this), "加载中，请稍后操作...", Toast.LENGTH_SHORT).show();
                    } else {
                        // isPing 0 sends a like (type 2); any other value sends a cancel (type 3).
                        if (SystemPostActivity.this.isPing == 0) {
                            likeClicker.likeType = 2; // 点赞
                        } else {
                            likeClicker.likeType = 3; // 取消点赞
                        }
                        final AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(SystemPostActivity.getAnimationContext(SystemPostActivity.this), R.animator.btn_like_click);
                        animator.setTarget(SystemPostActivity.this.likeIcon);
                        animator.start();


                        // The listener is added right after start(). It still receives the end
                        // callback because the animation ends on a later frame.
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                try {
                                    if (SystemPostActivity.getLikeStatus(SystemPostActivity.this) == 0) {
                                        SystemPostActivity.this.likeIcon.setImageDrawable(DrawableTintUtils.tint(
                                                ContextCompat.getDrawable(SystemPostActivity.getDrawableContext(SystemPostActivity.this), R.mipmap.ic_forum_like_selected),
                                                ConfigHelper.getColorMainInt(SystemPostActivity.getThemeContext(SystemPostActivity.this))));
                                    } else {
                                        SystemPostActivity.this.imvLike.setImageResource(R.mipmap.ic_forum_like_unselected);
                                    }

                                    // The like request is sent only after the animation ends. Any
                                    // exception while swapping the icon is swallowed, and the
                                    // request is then skipped too.
                                    requestLikeToggle(null);
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                } else {
                    // This throttles repeated taps so a quick double tap does not open
                    // LoginActivity twice.
                    if (isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(getShareContext(SystemPostActivity.this), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The dialog field is set in initView before initListener is called. Calling initListener
        // earlier would dereference null here.
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pageNum=getCommentDialog(SystemPostActivity.this).getInputView().getText().toString();
                if(StringUtils.isEmpty(pageNum.trim())){
                    Toast.makeText(SystemPostActivity.this,"请输入需要跳转的页数",Toast.LENGTH_SHORT).show();
                }else {
                    // If the text is not a number or overflows int, the parse throws and page
                    // stays 0. The range check below then rejects it, so bad input only shows the
                    // toast.
                    int page=0;
                    try{
                        page=Integer.valueOf(pageNum);
                    }catch (NumberFormatException e){

                    }

                    // Accepted pages run from 1 to totalPages inclusive. With totalPages = 5, "5"
                    // loads and "0" or "6" is rejected.
                    if(page<1||page>totalPages){
                        Toast.makeText(SystemPostActivity.this,"请输入正确的页数",Toast.LENGTH_SHORT).show();
                    }else {
                        // currentPage is set before checkSettingsAndLoad runs, so the load uses
                        // the chosen page. The dialog is closed first.
                        currentPage=page;
                        hideKeyboardOf(SystemPostActivity.this);
                        dialog.dismiss();
                        checkSettingsAndLoad();
                    }
                }
            }
        });
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardOf(SystemPostActivity.this);
                dialog.dismiss();
            }
        });
    }
    private void initView() {
        setSupportActionBar(toolbar);
        rel_root.setFitsSystemWindows(true);
        toolbar.setContentInsetsAbsolute(0, 0);
        likeIcon = findViewById(R.id.imv_like);
        // inputDialog is the page picker opened from tvPage. Its show and dismiss callbacks below
        // drive the cover overlay and the arrow icon.
        inputDialog =new cn.telvozo.quadalio.wedgit.dialog.LoadingDialog(mContext);
        // This must run before initListener at the end of initView, which wires the dialog's
        // confirm and cancel buttons.
        dialog=new CommentDialog(mContext);
        if (DarkModeUtils.isDarkMode()) {
            imvComment.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh shows the bottom bar again and saves the scroll state before
                // checkSettingsAndLoad starts the reload.
                ll_bottom.setVisibility(View.VISIBLE);
                saveScrollState();
                invokeCanGoBack(SystemPostActivity.this);
                checkSettingsAndLoad();
            }
        });
        tvPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getLoadingDialog(SystemPostActivity.this).showPages(totalPages,currentPage,toolbar);
            }
        });
        inputDialog.setOnPageListener(new cn.telvozo.quadalio.wedgit.dialog.LoadingDialog.OnPageListener() {
            @Override
            public void onShow() {
                cover.setVisibility(View.VISIBLE);
                cover.startAnimation(inputDialog.getShowAnimation(getHostContext(SystemPostActivity.this)));
                Drawable drawable= ContextCompat.getDrawable(getLoadContext(SystemPostActivity.this), R.mipmap.ic_forum_drop_up);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so its
                // intrinsic minimum size is applied first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPage.setCompoundDrawables(null, null, drawable, null);
            }
            @Override
            public void onDismiss() {
                cover.startAnimation(inputDialog.getDismissAnimation(getDismissContext(SystemPostActivity.this)));
                cover.setVisibility(View.GONE);
                Drawable drawable= ContextCompat.getDrawable(getContext(SystemPostActivity.this), R.mipmap.ic_forum_drop_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPage.setCompoundDrawables(null, null, drawable, null);
            }

            @Override
            public void onPageSelected(int page) {
                setCurrentPage(SystemPostActivity.this, page);
                // Choosing a page from the picker resets orderType to "0" before loading.
                orderType="0";
                checkSettingsAndLoad();
            }
        });

        rlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect status 1 means already collected, so the request sends 0 to remove it;
                // any other value sends 1.
                if (getCollectStatus(SystemPostActivity.this) == 1) {
                    showProgressDialog("正在取消收藏...");
                    // postId starts as null. It must hold a decimal integer by the time this runs,
                    // or Integer.parseInt throws NumberFormatException.
                    requestCollect(Integer.parseInt(postId), 0);
                } else {
                    showProgressDialog("正在收藏...");
                    requestCollect(Integer.parseInt(postId), 1);
                }
            }
        });

        MyApplication.getBus().register(this);

        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
                imvShareNew.setVisibility(View.GONE);
                // The share red dot is hidden on this tap, and the preference records that it has
                // been shown.
                PreferenceManager.getInstance().putBoolean("forum_has_show_share_red_point", true);
            }
        });
        bindShareAndCommentClicks();
        initListener();
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While canReplyNow returns true, toolbar taps are ignored and the double-tap
                // timer is left unchanged.
                if (canReplyNow(SystemPostActivity.this)) {
                    return;
                }
                // a second tap within 200 ms scrolls the page back to the top
                if (lastTapTime > 0L) {
                    currentTapTime = System.currentTimeMillis();
                    if (currentTapTime - lastTapTime < 200L) {
                        webviewOf(SystemPostActivity.this).scrollToPosition(0, 0);
                        // Resetting to 0 means a third quick tap starts a new pair instead of
                        // scrolling again.
                        lastTapTime = 0L;
                        fullscreenLocked = true;
                        return;
                    }
                }
                // The first tap of a pair, or a tap slower than 200 ms, only records the time and
                // clears fullscreenLocked.
                lastTapTime = System.currentTimeMillis();
                fullscreenLocked = false;
            }
        });
        addDebugFunction(new DebugFunction("海报固定地址") {
            @Override
            public String call() throws Exception {
                // Each call flips firstLoad to the opposite of isFirstLoad, and the returned label
                // reports the new state.
                firstLoad = !isFirstLoad(SystemPostActivity.this);
                return firstLoad?"固定地址":"正常地址";
            }
        });
        adjustCommentWidths();
    }

}
