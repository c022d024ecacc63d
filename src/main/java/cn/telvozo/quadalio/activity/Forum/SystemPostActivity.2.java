package cn.telvozo.quadalio.activity.Forum;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.js.WapAppInterface;
import cn.telvozo.quadalio.wedgit.dialog.CommentDialog;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.util.DrawableUtils;
import com.cyrofen.base.wedgit.share.ShareCallBack;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.LogUtils;
import app.dialog.ShareDialog;
import account.UserSession;
import webview.IWebView;

public class SystemPostActivity extends BaseActivity {

    public CommentDialog dialog;
    public int bottomRedPacketStatus = 0;
    public int bottomRedPacketType = 2;
    public String avatarUrl;
    public String threadUrl;
    public String pendingUrl = null;
    public int canDelete;
    public int anonymousFlag;
    public int localReplyCount;
    public int packageId = 0;
    public String defaultShareUrl;
    public int collectStatus = 0;
    public boolean canCollect = false;
    public boolean isLoaded = false;
    public boolean isScrollSaved = false;

    public int currentPage = 1;
    public int totalPages = 1;
    public ShareDialog shareDialog;
    public String allowEditUrl;
    public WapAppInterface wapAppInterface;
    public ImageView iconView;
    public FrameLayout frameContainer;
    public View customView;
    public int authorId;
    public int collectState;
    @BindView(R.id.imv_collect)
    ImageView imvCollect;
    public int hidePosterFlag;
    public boolean disableShareBar = false;

    private void setupShareDialog() {
        ShareDialog.Builder builder;
        builder = new ShareDialog.Builder(mContext, 0);

        builder.hasManage = BaseSettingUtils.getInstance().getManageStatus() != 0;
        builder.hasDelete = canDelete == 1;
        builder.hasEdit = !TextUtils.isEmpty(allowEditUrl);
        if (!disableShareBar) {
            builder.hasAddSharePacket = packageId <= 0 && UserSession.getInstance().getUid() == authorId && BaseSettingUtils.getInstance().getOpenShareRedPacket() == 1 && canCollect && anonymousFlag == 0;
            builder.hasPacketRecord = packageId > 0;
            builder.hasMakePoster = hidePosterFlag == 0;
            shareDialog = builder.build();
        } else {
            builder.hasAddSharePacket = false;
            builder.hasPacketRecord = false;
            builder.hasMakePoster = false;
            builder.hasRemoveFan = false;
            builder.hasCollect = false;
            builder.hasViewMaster = false;
            builder.hasJumpPage = false;
            builder.hasReport = false;
            builder.hasOrder = false;
            builder.hasCopy = false;
            builder.hasRefresh = false;
            shareDialog = builder.buildWithPost(true);
        }
        shareDialog.managerAdapter.webView = getIWebview();

        shareDialog.shareCallBack = new ShareCallBack() {

            @Override
            public void e() {
                //评论
                getCommentDialog(SystemPostActivity.this).getInputView().setText(null);
                String pageNum = currentPage + "/" + totalPages;
                dialog.getPageTextView().setText(pageNum);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }

            @Override
            public void j() {
                if (getCurrentProgress(SystemPostActivity.this) == 0) {
                    collectStatus = 1;
                } else {
                    collectStatus = 0;
                }
                invokeCanGoBack(SystemPostActivity.this);
                saveScrollState();
                checkSettingsAndLoad();
            }

            @Override
            public void b() {
                finish();
            }

            @Override
            public void l() {
                LogUtils.e("cost_time_load", "" + System.currentTimeMillis());
                if (isFirstLoad(SystemPostActivity.this)) {
                    loadShareWeb("https://forum.example/wap/thread/view-thread/tid/211583/share_user_id/1730");
                } else {
                    loadShareWeb(defaultShareUrl);
                }
            }

            @Override
            public void i() {
                invokeCanGoBack(SystemPostActivity.this);
                saveScrollState();
                checkSettingsAndLoad();
            }

            @Override
            public void a(int collectStatus) {
                //收藏
                setCollectStatus2(SystemPostActivity.this, collectStatus);

                if (collectState == 1) {
                    imvCollect.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(getPageContext(SystemPostActivity.this), R.mipmap.ic_forum_collection_selected), ConfigHelper.getColorMainInt(getDialogContext(SystemPostActivity.this))));
                } else {
                    imvCollect.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(getRootContext(SystemPostActivity.this), R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(getDialogContext2(SystemPostActivity.this), R.color.color_666666)));

                }
            }

            @Override
            public void m(int retryTime) {
                setRetryCount(SystemPostActivity.this, retryTime);

                currentPage = 1;
                checkSettingsAndLoad();
            }

            @Override
            public void g(int pageIndex) {
                setPageIndex2(SystemPostActivity.this, pageIndex);

                if (bottomRedPacketStatus == 1) {
                    bottomRedPacketType = 2;
                }
                currentPage = 1;
                checkSettingsAndLoad();
            }
        };
    }

    public static int getPageType(SystemPostActivity a) {
        return a.localReplyCount;
    }

    public static boolean shouldOverrideUrl(SystemPostActivity a, android.webkit.WebResourceRequest c) {
        return a.afterShouldOverrideUrlLoading(c);
    }

    public static Context getContext(SystemPostActivity a) {
        return a.mContext;
    }

}
