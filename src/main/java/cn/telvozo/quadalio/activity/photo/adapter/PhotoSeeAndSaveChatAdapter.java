/*
 * Pages a chat image viewer. Each ViewPager page shows a zoomable image, starting from the small
 * src, and when a distinct big_src exists it offers a bar to download the original.
 * instantiateItem picks the source, asks the image-info service for the original's size and
 * attaches a DownloadClickListener to the bar. A click starts PicDownloader with a
 * DownloadProgressListener, which writes percentages into the bar's text and posts
 * HideProgressTask, ShowFailureTask or SaveSuccessTask to the main thread. The PhotoPreviewEntity
 * is the state all of these share: its state field goes 0 (not requested), 1 (downloading), 2
 * (done), and its progress string outlives page recreation.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.network.ApiClient;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.FileUtil;
import cn.telvozo.quadalio.activity.photo.PhotoSeeAndSaveChatActivity;
import cn.telvozo.quadalio.entity.QiNiuImageInfo;
import cn.telvozo.quadalio.photoview.PhotoImageView.PhotoImageView;
import cn.telvozo.quadalio.wedgit.dialog.ImageLongClickDialog;

import com.cyrofen.base.entity.photo.PhotoPreviewEntity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.quadalio.qfim.http.download.DownloadListener;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.TaskExecutor;

import debuglog.DebugLog;

import downloader.PicDownloader;

import fileformat.FileSizeUtils;

import naming.UrlNameUtils;

import java.io.File;
import java.util.List;

import storage.PathConfig;

import listener.OnFileReadyListener;
import listener.OnTapListener;

import listener.OnOutsidePhotoTapListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.QiNiuImageInfoService;

public class PhotoSeeAndSaveChatAdapter extends PagerAdapter {

    /**
     * SaveSuccessTask checks this activity so that a finished download does not touch the views of
     * a destroyed screen.
     */
    public Activity activity;
    public List<PhotoPreviewEntity> photoList;
    public LayoutInflater inflater;
    public PhotoSeeAndSaveChatActivity.FinishHandler handler;


    public PhotoSeeAndSaveChatAdapter(Activity activity, List<PhotoPreviewEntity> photos, PhotoSeeAndSaveChatActivity.FinishHandler handler) {
        this.activity = activity;
        this.photoList = photos;
        this.handler = handler;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by their own root view, which is what instantiateItem returns.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The views are looked up per page and captured by the listeners below, so each page
        // updates only its own bar and text.
        final PhotoPreviewEntity entity = photoList.get(position);
        View imageLayout = inflater.inflate(R.layout.item_big_photo_preview, container, false);
        final PhotoImageView imageView = imageLayout.findViewById(R.id.image);
        final RelativeLayout rlOriginal = imageLayout.findViewById(R.id.rl_orignal);
        final TextView stateText = imageLayout.findViewById(R.id.tv_state);
        imageView.setOnFileReadyListener(new OnFileReadyListener() {
            @Override
            public void onFileReady(File file, String url) {
                DebugLog.print("onFileReady");
                // Long-click handling is attached only after onFileReady fires for this page's
                // image.
                imageView.setOnImageLongClickListener(new PhotoImageView.OnImageLongClickListener() {
                    @Override
                    public void onImageLongClick() {
                        // The dialog is owned by ActivityStack.getTopActivity() rather than the
                        // stored activity field, and it is bound to entity.getDownLoadPic().
                        ImageLongClickDialog imageLongClickDialog = new ImageLongClickDialog(ActivityStack.getTopActivity());
                        imageLongClickDialog.bindImageUrl(entity.getDownLoadPic());
                    }
                });

            }
        });
        // There is no distinct original when big_src is empty or equals src, so the small image is
        // all there is and the download bar stays hidden.
        if (StringUtils.isEmpty(entity.big_src) || entity.big_src.equals(entity.src)) {
            rlOriginal.setVisibility(View.GONE);
            imageView.loadImage(entity.src);
        } else {
            String localPath = buildLocalPath(entity.big_src);
            // An original already cached at its derived path is shown directly, with no bar.
            if (FileUtil.fileExists(localPath)) {
                imageView.loadImage(localPath);
                rlOriginal.setVisibility(View.GONE);
            } else {
                // 显示小图
                imageView.loadImage(entity.src);
                // The image-info query URL is built from big_src: img/a.jpg becomes
                // img/a.jpg?imageInfo, while img/a.jpg?w=1, which already has a query, becomes
                // img/a.jpg?w=1|imageInfo.
                String url;
                if (entity.big_src.contains("?")) {
                    url = entity.big_src + "|imageInfo";
                } else {
                    url = entity.big_src + "?imageInfo";
                }
                ApiClient.getInstance().createService(QiNiuImageInfoService.class).getImageInfo(url).enqueue(new Callback<QiNiuImageInfo>() {
                    @Override
                    public void onResponse(Call<QiNiuImageInfo> call, Response<QiNiuImageInfo> response) {
                        // The bar becomes visible on every outcome, but only a 200 response fills
                        // in the text. State 0 shows the formatted size, state 1 restores the last
                        // stored percentage when the page is rebuilt mid-download, and any other
                        // state clears the text.
                        if (response.raw().code() == 200) {
                            rlOriginal.setVisibility(View.VISIBLE);
                            QiNiuImageInfo imageInfo = response.body();
                            if (entity.state == 0) {
                                stateText.setText("" + FileSizeUtils.formatSize(imageInfo.size) + ")");
                            } else if (entity.state == 1) {
                                stateText.setText(entity.progress);
                            } else {
                                stateText.setText("");
                            }
                        } else {
                            rlOriginal.setVisibility(View.VISIBLE);
                            stateText.setText("");
                        }
                    }

                    @Override
                    public void onFailure(Call<QiNiuImageInfo> call, Throwable t) {
                        // After a network failure the bar still appears with empty text, so the
                        // original can be fetched even without a known size.
                        rlOriginal.setVisibility(View.VISIBLE);
                        stateText.setText("");
                    }
                });
            }
        }
        // This listener is attached on every path; the bar itself is visible only when the
        // original is not yet cached.
        rlOriginal.setOnClickListener(new DownloadClickListener(this, entity, stateText, rlOriginal, imageView));
        imageView.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap() {
                // A tap on the photo and a tap outside it both send the same empty message, 1203,
                // to the activity's handler.
                handler.sendEmptyMessage(1203);
            }
        });
        imageView.setOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                handler.sendEmptyMessage(1203);
            }
        });
        // The -1, -1 arguments are MATCH_PARENT width and height, so the page fills the pager.
        container.addView(imageLayout, -1, -1);
        return imageLayout;
    }

    // Local file for the original image; gif images keep their extension
    public String buildLocalPath(String big) {
        String localPath;
        // The match is case-exact: a URL containing .gif or .GIF anywhere, e.g. x.gif?w=1, gets a
        // .gif file, while .Gif and all other URLs get .png. The cached-file check in
        // instantiateItem and the download in onClick both call this method, so they always agree
        // on the path.
        if (big.contains(".gif") || big.contains(".GIF")) {
            localPath = PathConfig.imageCacheDir + UrlNameUtils.toFileName(big) + ".gif";
        } else {
            localPath = PathConfig.imageCacheDir + UrlNameUtils.toFileName(big) + ".png";
        }
        return localPath;
    }

    /**
     * Holds the page's entity and views for the download chain; the progress listener and the
     * posted tasks reach everything through this object.
     */
    public static class DownloadClickListener implements View.OnClickListener {
        public final PhotoSeeAndSaveChatAdapter adapter;
        public final PhotoPreviewEntity entity;
        public final TextView stateText;
        public final RelativeLayout layout;
        public final PhotoImageView imageView;

        public DownloadClickListener(PhotoSeeAndSaveChatAdapter adapter, PhotoPreviewEntity entity, TextView stateText, RelativeLayout layout, PhotoImageView imageView) {
            this.adapter = adapter;
            this.entity = entity;
            this.stateText = stateText;
            this.layout = layout;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            // only start the download while the original has not been requested yet
            if (entity.state == 0) {
                // Setting state to 1 before starting the download turns repeat clicks during it
                // into no-ops.
                entity.state = 1;
                stateText.setText("0%");
                String localPath = adapter.buildLocalPath(entity.big_src);
                // The target path is the one instantiateItem checks, so the next time this page is
                // built the original loads from the cache.
                PicDownloader.INSTANCE.download(entity.big_src, localPath, BaseSettingUtils.getInstance().getRequestHeader(), new DownloadProgressListener(this));
            }
        }
    }

    /**
     * Receives PicDownloader callbacks. onFailure and onSuccess move to the main thread through
     * posted tasks, while onProgress writes the text directly.
     */
    public static class DownloadProgressListener implements DownloadListener {
        public final DownloadClickListener clickListener;

        public DownloadProgressListener(DownloadClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onProgress(int percentage) {
            // At 100 the text clears and the bar hides one second later through HideProgressTask.
            // Below 100, e.g. at 42, the text reads 42% and the same string is stored on the
            // entity so that a rebuilt page can show it.
            if (percentage == 100) {
                clickListener.entity.state = 2;
                clickListener.stateText.setText("");
                TaskExecutor.MainThread.getInstance().postDelayed(new HideProgressTask(this), 1000L);
            } else {
                String format = percentage + "%";
                clickListener.entity.progress = format;
                clickListener.stateText.setText(format);
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFailure(@NonNull String msg) {
            LogUtils.d("PicDownloader............." + msg);
            TaskExecutor.MainThread.getInstance().post(new ShowFailureTask(this));
        }

        @Override
        public void onSuccess(@NonNull String savePath) {
            // The displayed file is savePath as reported by the downloader, not the path built in
            // onClick.
            TaskExecutor.MainThread.getInstance().post(new SaveSuccessTask(this, savePath));
        }
    }

    /**
     * Runs on the main thread after the 1000 ms delay scheduled when progress reaches 100.
     */
    public static class HideProgressTask implements Runnable {
        public final DownloadProgressListener progressListener;

        public HideProgressTask(DownloadProgressListener progressListener) {
            this.progressListener = progressListener;
        }

        @Override
        public void run() {
            progressListener.clickListener.layout.setVisibility(View.GONE);
        }
    }

    public static class ShowFailureTask implements Runnable {
        public final DownloadProgressListener progressListener;

        public ShowFailureTask(DownloadProgressListener progressListener) {
            this.progressListener = progressListener;
        }

        @Override
        public void run() {
        }
    }

    public static class SaveSuccessTask implements Runnable {
        public final DownloadProgressListener progressListener;
        public final String localPath;

        public SaveSuccessTask(DownloadProgressListener progressListener, String localPath) {
            this.progressListener = progressListener;
            this.localPath = localPath;
        }

        @Override
        public void run() {
            // Does nothing once the activity is destroyed; otherwise it marks the entity done (the
            // 100% callback may already have done so) and swaps the shown image for the saved
            // file.
            if (!progressListener.clickListener.adapter.activity.isDestroyed()) {
                progressListener.clickListener.entity.state = 2;
                progressListener.clickListener.imageView.replaceImage(localPath, false);
            }
        }
    }
}
