/*
 * Pages a list of attachments in a ViewPager, building a zoomable photo page or a video page for
 * each position. A video page shows a cover sized to the video's aspect ratio and a play button.
 * Playback runs through downloadAndPlayVideo, which messages the host handler, downloads http URLs
 * through VideoDownloader if needed, and hands the path to playVideo on the UI thread. Pages are
 * kept in views by position between instantiateItem and destroyItem. When playback stops,
 * VideoStopCallback restores the cover and a retry button. Taps on a page finish the activity.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.photoview.PhotoImageView.PhotoImageView;
import cn.telvozo.quadalio.wedgit.dialog.ImageLongClickDialog;
import cn.telvozo.quadalio.wedgit.dialog.VideoOptionsDialog;
import cn.telvozo.quadalio.wedgit.listVideo.widget.CircleProgressView;
import cn.telvozo.quadalio.wedgit.listVideo.widget.TextureVideoView;

import com.cyrofen.base.entity.AttachesEntity;
import com.cyrofen.base.wedgit.dialog.videodownload.DownloadCallback;
import com.cyrofen.base.wedgit.dialog.videodownload.VideoDownloader;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import helper.UriHelper;

import listener.OnOutsidePhotoTapListener;

import debuglog.DebugLog;

import okhttp3.Call;

import listener.OnFileReadyListener;
import listener.OnTapListener;

public class PhotoSeeAndSaveAdapter extends PagerAdapter {

    /**
     * Pages currently attached to the pager, keyed by position; instantiateItem adds them and
     * destroyItem removes them.
     */
    public final SparseArray<View> views;
    /**
     * Backing data whose size is the page count; addAttaches appends to it and notifies the pager.
     */
    public final List<AttachesEntity> attaches = new ArrayList<>();

    public final Context context;
    public final Activity activity;
    public final Drawable placeholderDrawable;
    public final Drawable blackDrawable;
    public final ImageLongClickDialog imageSaveDialog;
    /**
     * Gets a message with what 1 and the TextureVideoView each time a video starts loading.
     */
    public final Handler handler;
    public final VideoOptionsDialog videoOptionsDialog;
    /**
     * Video URL to play at once: the first video page whose URL matches starts loading without a
     * tap, and the field is then set to an empty string.
     */
    public String pendingVideoUrl;

    public PhotoSeeAndSaveAdapter(Context context, Activity activity, Handler handler, String videoUrl) {
        this.context = context;
        this.activity = activity;
        this.handler = handler;
        this.pendingVideoUrl = videoUrl;
        views = new SparseArray<>();

        placeholderDrawable = ContextCompat.getDrawable(context, R.mipmap.preview_default);
        blackDrawable = ContextCompat.getDrawable(context, R.color.black);
        imageSaveDialog = new ImageLongClickDialog(context);
        videoOptionsDialog = new VideoOptionsDialog(context);
    }

    /**
     * 销毁position位置的界面
     *
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position instead of using object; the two are the same instance
        // because instantiateItem returns the stored view.
        View view = views.get(position);
        views.remove(position);
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return attaches.size();
    }

    public void addAttaches(List<AttachesEntity> atts) {
        // Appends rather than replaces, so existing pages keep their positions;
        // notifyDataSetChanged lets the pager read the new count.
        attaches.addAll(atts);
        notifyDataSetChanged();
    }


    /**
     * Tapping on or outside the photo closes the activity. The long-press listener is set only
     * after the image file is ready.
     */
    public final View createPhotoView(String imageUrl) {
        PhotoImageView photoView = new PhotoImageView(context, null);
        photoView.setImageUrl(imageUrl);
        photoView.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap() {
                activity.finish();
            }
        });
        photoView.setOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                activity.finish();
            }
        });
        photoView.setOnFileReadyListener(new OnFileReadyListener() {
            @Override
            public void onFileReady(final File file, final String fileUrl) {
                photoView.setOnImageLongClickListener(new PhotoImageView.OnImageLongClickListener() {
                    @Override
                    public void onImageLongClick() {
                        // Binds the URL reported with the ready file to the save dialog, not the
                        // imageUrl the view was built with.
                        imageSaveDialog.bindImageUrl(fileUrl);
                    }
                });
            }
        });
        return photoView;
    }

    /**
     * 初始化position位置的界面
     *
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any non-empty video URL gives a video page; otherwise a photo page is built from the big
        // image URL.
        AttachesEntity attach = attaches.get(position);
        String imageUrl = attach.getBig_url();
        View view = null;
        if (!StringUtils.isEmpty(attach.getVideo_url())) {
            // Exceptions while building the video page are caught here, and view then stays null.
            try {
                view = createVideoView(attach);
            } catch (Exception ignored) {

            }
        } else {
            view = createPhotoView(imageUrl);
        }
        // Stored so destroyItem can find this view by its position.
        views.put(position, view);
        // The view fills the pager, and the view itself is returned as the key that
        // isViewFromObject compares by identity.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * 判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是原来那个
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    /**
     * Inflates a video page and wires its views. Playback starts at once if the attachment's video
     * URL equals pendingVideoUrl; otherwise it starts when the play button is tapped.
     */
    public final View createVideoView(final AttachesEntity attach) {
        View video = LayoutInflater.from(context).inflate(R.layout.item_photo_see_save_video, null);
        final TextureVideoView videoView = video.findViewById(R.id.videoview_display);
        final ImageView coverView = video.findViewById(R.id.sdv_cover);
        final CircleProgressView progressView = video.findViewById(R.id.circleProgressView);
        final RelativeLayout rootLayout = video.findViewById(R.id.rl_root);
        final ImageView playButton = video.findViewById(R.id.imv_play);

        // Until playVideo runs, a tap anywhere on the page closes the activity. playVideo sets the
        // same action again and adds a long-press.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        videoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onPrepared(MediaPlayer mp) {

            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                DebugLog.log("onCompletion");
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(context, "播放出错，错误码 " + what, Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // When the first video frame renders, a cover that is still visible fades out over
                // 500 ms, the same steps FadeOutRunnable performs.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (coverView.getVisibility() == View.VISIBLE) {
                        DebugLog.log("ready to start");
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                        alphaAnimation.setDuration(500L);
                        coverView.startAnimation(alphaAnimation);
                        coverView.setVisibility(View.INVISIBLE);
                    }
                }
                return false;
            }

        });

        // The cover uses the same aspect fit that resizeVideoView later gives the video view, so
        // the frame lines up with the cover it replaces.
        fitImageView(attach, coverView);

        // With no big image URL, no image is set and the cover keeps the visibility from its
        // layout.
        if (!StringUtils.isEmpty(attach.getBig_url())) {
            coverView.setImageURI(UriHelper.toUri(context, attach.getBig_url()));
            coverView.setVisibility(View.VISIBLE);
        }
        // Clearing pendingVideoUrl after the first match means only one page starts by itself; if
        // the pager re-creates that page, it shows the play button.
        if (!StringUtils.isEmpty(pendingVideoUrl) && attach.getVideo_url().equals(pendingVideoUrl)) {
            playButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            // The play button is passed as the coverView argument, so playVideo hides the button;
            // the real cover fades on the first rendered frame.
            downloadAndPlayVideo(videoView, progressView, rootLayout, attach, playButton);
            pendingVideoUrl = "";
        } else {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressView.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    downloadAndPlayVideo(videoView, progressView, rootLayout, attach, playButton);
                }
            });
        }

        // When playback stops, VideoStopCallback shows the cover again and a play button that
        // retries, but only if a big image URL exists.
        videoView.setVideoPlayStopCallback(new VideoStopCallback(this, attach, coverView, playButton, videoView, progressView, rootLayout));
        videoView.setVideoPlayStartCallback(new TextureVideoView.VideoPlayStartCallback() {
            @Override
            public void onStartCallback() {
                // Posted through runOnUiThread so the visibility change runs on the UI thread,
                // whichever thread calls the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playButton.setVisibility(View.GONE);
                    }
                });
            }
        });

        return video;
    }

    /**
     * The last parameter is named coverView, but the callers shown pass the play button, which
     * playVideo hides.
     */
    public final void downloadAndPlayVideo(final TextureVideoView videoView, final CircleProgressView progressView, final RelativeLayout rootLayout, final AttachesEntity attach, final ImageView coverView) {
        // Queues what 1 with the video view on the handler before any download starts.
        Message message = new Message();
        message.what = 1;
        message.obj = videoView;
        handler.sendMessage(message);
        // A URL starting with "http", https included, is downloaded first; anything else is played
        // directly as a path.
        if (attach.getVideo_url().startsWith("http")) {
            VideoDownloader.getInstance()
                    .download(attach.getVideo_url(), new DownloadCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDownloadFailure(String path) {
                            // A failed download closes the whole activity.
                            activity.finish();
                        }

                        @Override
                        public void onDownloadSuccess(String path) {
                            // Plays the downloaded file; playVideo switches to the UI thread
                            // itself.
                            playVideo(path, videoView, progressView, rootLayout, attach, coverView);
                        }

                        @Override
                        public void onDownloadProgress(final long downloadedBytes, final long totalBytes, boolean networkSpeed) {
                            // Progress is posted to the progress view as a fraction: 512 of 1024
                            // bytes sets 0.5. If totalBytes is 0, the float division gives NaN or
                            // infinity instead of throwing.
                            progressView.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressView.setProgress(downloadedBytes * 1.0f / totalBytes);
                                    LogUtils.debug("progress>>>" + downloadedBytes * 1.0f / totalBytes);
                                }
                            });
                        }

                        @Override
                        public void onStartDownload(Call call) {
                        }
                    });
        } else {
            playVideo(attach.getVideo_url(), videoView, progressView, rootLayout, attach, coverView);
        }
    }

    public final void playVideo(final String path, final TextureVideoView videoView, final CircleProgressView progressView, final RelativeLayout rootLayout, final AttachesEntity attach, final ImageView coverView) {
        // Wrapped in runOnUiThread so it works both from the download callback and from UI code.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resizing before setting the path gives the view its aspect-fit size before the
                // first frame.
                resizeVideoView(attach, videoView);
                progressView.setVisibility(View.GONE);
                videoView.setVideoPath(path);
                videoView.startPlayback();
                // Callers shown pass the play button here; a null argument is skipped.
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
                // The options dialog gets the local or downloaded path, not the remote URL.
                videoOptionsDialog.setVideoUrl(path);
                rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        videoOptionsDialog.show();
                        // Returning true consumes the long press, so the click listener's finish
                        // does not also run.
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Sizes the view to fit the whole screen while keeping the attachment's aspect ratio: one side
     * fills the screen and the other shrinks. Example: a 1920x1080 video on a 1080x2340 screen has
     * ratio 0.5625, below the screen's 2.17, so it takes the else branch and becomes 1080 wide and
     * 1080*1080/1920 = 607 high.
     */
    public final void fitImageView(AttachesEntity attach, View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Real metrics give the full physical display size, with no system bars subtracted.
        display.getRealMetrics(metrics);

        //视频原始尺寸
        int videoWidth = attach.getWidth();
        int videoHeight = attach.getHeight();
        // A zero width or height falls back to the screen size, which gives a full-screen view and
        // avoids dividing by zero in the ratios.
        if (videoHeight == 0 || videoWidth == 0) {
            videoHeight = metrics.heightPixels;
            videoWidth = metrics.widthPixels;
        }
        //视频将要缩放到的尺寸
        int scaleWidth = metrics.widthPixels;
        int scaleHeight = metrics.heightPixels;

        //分别计算出视频和屏幕的高宽比
        float videoRatio = (float) videoHeight / (float) videoWidth;
        float screenRatio = (float) scaleHeight / (float) scaleWidth;
        // A taller video keeps full height: 720x1600 on a 1080x1920 screen (2.22 > 1.78) gets
        // width 720*1920/1600 = 864.
        if (videoRatio > screenRatio) {
            int destWidth = (int) ((float) videoWidth * scaleHeight / videoHeight);
            scaleWidth = destWidth;
        } else {
            int destHeight = (int) ((float) videoHeight * scaleWidth / videoWidth);
            scaleHeight = destHeight;
        }
        //设置布局的实际宽高
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = scaleWidth;
        layoutParams.height = scaleHeight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same aspect fit as fitImageView, including the zero-size fallback.
     */
    public final void resizeVideoView(AttachesEntity attach, TextureVideoView videoView) {

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(metrics);

        //视频原始尺寸
        int videoWidth = attach.getWidth();
        int videoHeight = attach.getHeight();
        if (videoHeight == 0 || videoWidth == 0) {
            videoHeight = metrics.heightPixels;
            videoWidth = metrics.widthPixels;
        }
        //视频将要缩放到的尺寸
        int scaleWidth = metrics.widthPixels;
        int scaleHeight = metrics.heightPixels;

        //分别计算出视频和屏幕的高宽比
        float videoRatio = (float) videoHeight / (float) videoWidth;
        float screenRatio = (float) scaleHeight / (float) scaleWidth;
        if (videoRatio > screenRatio) {
            int destWidth = (int) ((float) videoWidth * scaleHeight / videoHeight);
            scaleWidth = destWidth;
        } else {
            int destHeight = (int) ((float) videoHeight * scaleWidth / videoWidth);
            scaleHeight = destHeight;
        }
        //设置布局的实际宽高
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        layoutParams.width = scaleWidth;
        layoutParams.height = scaleHeight;
        // The logged screen width comes from resource metrics, which can differ from the real
        // metrics used for the fit.
        DebugLog.log("screen width:" + context.getResources().getDisplayMetrics().widthPixels);
        DebugLog.log("video width:" + layoutParams.width);
        DebugLog.log("video height:" + layoutParams.height);
        videoView.setLayoutParams(layoutParams);

    }
}
