/*
 * Builds a list of ShareItem rows from four flags, binds each to an icon and title, and turns a
 * tap into one ShareHelper call plus a handler message. setShareEntity, setPosterMode and the
 * constructor all rebuild the rows through init, so flags set later replace the earlier list. A
 * tap reads shareEntity, bitmap and posterHolder at that moment, so they may change after binding.
 * In poster mode the listener supplies the file path on each tap.
 */
package com.cyrofen.base.wedgit.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.util.ShareHelper;
import com.wangjing.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The share platforms row of a share panel: WeChat, Moments, QQ, QZone, Weibo and "open in
 * browser". A tap shares the entity through ShareHelper and sends 999 (close the panel) to the
 * handler. In poster mode the platforms share the poster picture that the listener makes, and a
 * "save" item sends 16.
 */
public class ShareDialogAdapter extends RecyclerView.Adapter<ShareDialogAdapter.ItemHolder> {
    /**
     * Platform ids stored in ShareItem.platform. Only WECHAT to WEIBO reach share(), because
     * onItemClick handles BROWSER and SAVE first.
     */
    public static final int WECHAT = 1;
    public static final int MOMENTS = 2;
    public static final int QQ = 3;
    public static final int QZONE = 4;
    public static final int WEIBO = 5;
    public static final int BROWSER = 6;
    public static final int SAVE = 7;

    /** Makes the poster picture and returns the path of its file. */
    public interface GetShareImageUrlListener {
        /**
         * Called on every platform tap in poster mode; a null or empty result shows a toast and
         * shares nothing.
         */
        String getImagePath();
    }

    /** Holds the poster picture while it is shared. */
    public static class PosterHolder {
        /**
         * Set by the owner of the adapter. sharePoster hands it to ShareHelper as drawingCache,
         * and a null value is passed on as is.
         */
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /** One platform of the row. */
    static class ShareItem {
        public final int platform;
        public final String title;
        public final int icon;

        ShareItem(int platform, String title, int icon) {
            this.platform = platform;
            this.title = title;
            this.icon = icon;
        }
    }

    private final Context context;
    private final Handler handler;
    private final List<ShareItem> items = new ArrayList<>();
    private final PosterHolder posterHolder = new PosterHolder();
    private ShareEntity shareEntity;
    /**
     * Page picture handed to ShareHelper as drawingCache on a normal share; may be null.
     */
    private Bitmap bitmap;
    private boolean hideOpenInBrowser;
    private boolean hideSharePlat;
    private boolean localMode;
    private boolean posterMode;
    private GetShareImageUrlListener shareImageUrlListener;

    public ShareDialogAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // All flags start false here, so the first list is the five platforms plus the browser
        // item.
        init();
    }

    /**
     * What to share and which items to offer; bitmap is the picture of the page (may be null), and
     * in local mode the panel acts on the app's own content rather than a web page.
     */
    public void setShareEntity(ShareEntity shareEntity, Bitmap bitmap, boolean hideOpenInBrowser, boolean hideSharePlat, boolean localMode) {
        this.shareEntity = shareEntity;
        this.bitmap = bitmap;
        this.hideOpenInBrowser = hideOpenInBrowser;
        this.hideSharePlat = hideSharePlat;
        this.localMode = localMode;
        init();
    }

    public void setShareEntityWithBitmap(ShareEntity shareEntity, Bitmap bitmap, boolean hideOpenInBrowser, boolean hideSharePlat) {
        // Keeps whatever localMode was last set, so the browser item stays hidden if an earlier
        // call turned local mode on.
        setShareEntity(shareEntity, bitmap, hideOpenInBrowser, hideSharePlat, localMode);
    }

    public void setPosterMode(boolean posterMode) {
        this.posterMode = posterMode;
        init();
    }

    public void setShareImageUrlListener(GetShareImageUrlListener listener) {
        this.shareImageUrlListener = listener;
    }

    public PosterHolder getPosterHolder() {
        return posterHolder;
    }

    /** Builds the items for the current flags. */
    public void init() {
        // Cleared first so that repeated calls rebuild the list rather than append duplicates.
        items.clear();
        if (!hideSharePlat) {
            items.add(new ShareItem(WECHAT, "微信", R.drawable.icon_share_wechat));
            items.add(new ShareItem(MOMENTS, "朋友圈", R.drawable.icon_share_moments));
            items.add(new ShareItem(QQ, "QQ", R.drawable.icon_share_qq));
            items.add(new ShareItem(QZONE, "QQ空间", R.drawable.icon_share_qzone));
            items.add(new ShareItem(WEIBO, "微博", R.drawable.icon_share_weibo));
        }
        // Poster mode shows save instead of browser, whatever the browser flags say, and save does
        // not depend on hideSharePlat. Example: hideSharePlat true with posterMode gives the
        // single save item; hideSharePlat and hideOpenInBrowser without poster mode give an empty
        // row.
        if (posterMode) {
            items.add(new ShareItem(SAVE, "保存图片", R.drawable.icon_share_save));
        } else if (!hideOpenInBrowser && !localMode) {
            items.add(new ShareItem(BROWSER, "浏览器打开", R.drawable.icon_share_browser));
        }
        // A full refresh, because the number of items may change between calls.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_share_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final ShareItem item = items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        // Each bind sets a new listener holding this position's item, so a recycled view never
        // acts for the row it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
    }

    private void onItemClick(ShareItem item) {
        // Save needs no share entity and sends only 16, not 999.
        if (item.platform == SAVE) {
            handler.sendEmptyMessage(16);
            return;
        }
        // Without an entity the user sees a wait message and no 999 is sent, so nothing else
        // happens for this tap.
        if (shareEntity == null) {
            Toast.makeText(context, "分享内容加载中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        if (item.platform == BROWSER) {
            openInBrowser();
            // 999 follows even when no URL was found or no app can open it.
            handler.sendEmptyMessage(999);
            return;
        }
        if (posterMode) {
            sharePoster(item);
        } else {
            // Every field of the entity goes to ShareHelper unchanged; the second argument is
            // always null here.
            ShareHelper helper = new ShareHelper(context, null, shareEntity.getTid(), shareEntity.getTitle(), shareEntity.getUrl(),
                    shareEntity.getContent(), shareEntity.getImage(), shareEntity.getFrom(), shareEntity.getShareType(),
                    shareEntity.getWxParams(), shareEntity.getShareWord());
            helper.drawingCache = bitmap;
            share(helper, item.platform);
        }
        // Reached after both poster and normal shares, including a poster share that stopped at
        // its failure toast.
        handler.sendEmptyMessage(999);
    }

    // The poster goes out as a picture: the file the listener writes.
    private void sharePoster(ShareItem item) {
        // Asked afresh on each tap; having no listener counts the same as an empty path.
        String path = shareImageUrlListener == null ? null : shareImageUrlListener.getImagePath();
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(context, "海报生成失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The poster path fills both the url and the image arguments, with empty content, share
        // type 2 and no wx params or share word. Tid, title and from still come from the entity.
        ShareHelper helper = new ShareHelper(context, null, shareEntity.getTid(), shareEntity.getTitle(), path, "",
                path, shareEntity.getFrom(), 2, null, null);
        // The bitmap stored in posterHolder at tap time, possibly null.
        helper.drawingCache = posterHolder.getBitmap();
        share(helper, item.platform);
    }

    private static void share(ShareHelper helper, int platform) {
        // Any other id, such as BROWSER or SAVE, falls through and does nothing.
        switch (platform) {
            case WECHAT:
                helper.shareToWechat();
                break;
            case MOMENTS:
                helper.shareToMoments();
                break;
            case QQ:
                helper.shareToQQ();
                break;
            case QZONE:
                helper.shareToQZone();
                break;
            case WEIBO:
                helper.shareToWeibo();
                break;
            default:
                break;
        }
    }

    private void openInBrowser() {
        // The webview URL wins when it is non-empty; otherwise the entity's share URL is used.
        // With both empty, nothing opens.
        String url = !TextUtils.isEmpty(shareEntity.getWebviewUrl()) ? shareEntity.getWebviewUrl() : shareEntity.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checks first for an app that handles the URL, since startActivity would throw
        // ActivityNotFoundException without one.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_share_icon);
            title = itemView.findViewById(R.id.tv_share_title);
        }
    }
}
