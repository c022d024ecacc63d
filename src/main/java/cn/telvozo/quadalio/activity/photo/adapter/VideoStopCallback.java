/*
 * Holds one video page's adapter, attachment and views. When the TextureVideoView reports that
 * playback stopped, it queues a PreviewLoadRunnable on the activity's UI thread to restore the
 * cover and a retry button. The fields are package-private so PreviewLoadRunnable and
 * RetryClickListener can read them.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvozo.quadalio.wedgit.listVideo.widget.CircleProgressView;
import cn.telvozo.quadalio.wedgit.listVideo.widget.TextureVideoView;

import com.cyrofen.base.entity.AttachesEntity;
import com.wangjing.utilslibrary.StringUtils;

public class VideoStopCallback implements TextureVideoView.VideoPlayStopCallback {
    final PhotoSeeAndSaveAdapter adapter;
    final AttachesEntity entity;
    final ImageView coverView;
    final ImageView playButton;
    final TextureVideoView videoView;
    final CircleProgressView progressView;
    final RelativeLayout rootLayout;

    public VideoStopCallback(PhotoSeeAndSaveAdapter adapter, AttachesEntity entity, ImageView coverView, ImageView playButton, TextureVideoView videoView, CircleProgressView progressView, RelativeLayout rootLayout) {
        this.adapter = adapter;
        this.entity = entity;
        this.coverView = coverView;
        this.playButton = playButton;
        this.videoView = videoView;
        this.progressView = progressView;
        this.rootLayout = rootLayout;
    }

    @Override
    public void onStopCallback() {
        // Without a big image URL nothing is restored, so the play button hidden during playback
        // stays hidden.
        if (!StringUtils.isEmpty(entity.getBig_url())) {
            adapter.activity.runOnUiThread(new PreviewLoadRunnable(this));
        }
    }

}
