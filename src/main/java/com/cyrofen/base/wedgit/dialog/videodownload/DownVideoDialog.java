/*
 * The view is a single TextView made in code. onViewCreated starts VideoDownloader with the
 * fragment's tag as the address and updates the text from its callbacks. Progress updates are
 * posted to the view, because the download thread reports them. On success, a background thread
 * copies the cached file into the public Movies/quadalio folder and posts the result back.
 * savedPath is set on the main thread, and only after a copy succeeds.
 */
package com.cyrofen.base.wedgit.dialog.videodownload;

import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;

/**
 * Saves a video to the album: shown with the video's address as its tag, it downloads the video
 * (VideoDownloader), shows the progress, and copies the file into the album's Movies folder.
 */
public class DownVideoDialog extends DialogFragment {
    /**
     * The only view, and every status text goes into it.
     */
    private TextView statusView;
    /** Where the last video was saved; null until one is. */
    public String savedPath;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        statusView = new TextView(inflater.getContext());
        statusView.setGravity(Gravity.CENTER);
        // The padding is in pixels, not dp.
        statusView.setPadding(48, 48, 48, 48);
        statusView.setText("正在下载视频…");
        return statusView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tag passed to show() is the video's address. A download starts each time the view is
        // created. A file that is already cached answers at once.
        VideoDownloader.getInstance().download(getTag(), new DownloadCallback() {
            // The Call is not kept, so nothing in this dialog cancels the download.
            @Override
            public void onStartDownload(Call call) {
            }

            @Override
            public void onDownloadProgress(final long downloadedBytes, final long totalBytes, boolean fromNetwork) {
                // Posted to the view because this can arrive off the main thread.
                statusView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: 5,000,000 of 20,000,000 bytes shows 25%, and a zero total shows
                        // 0%. When the length is unknown, VideoDownloader passes the bytes so far
                        // as the total, so the text shows 100%.
                        statusView.setText("正在下载视频 " + (totalBytes > 0 ? downloadedBytes * 100 / totalBytes : 0) + "%");
                    }
                });
            }

            @Override
            public void onDownloadSuccess(final String path) {
                // The copy keeps the cached file's name, which VideoDownloader derives from the
                // address.
                final File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "quadalio");
                final File target = new File(album, new File(path).getName());
                // The file copy runs on its own thread so that it stays off the main thread, which
                // is where onDownloadSuccess arrives.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The result of mkdirs is not checked. If the folder is missing, the
                            // copy fails with an IOException and the failure text is shown.
                            album.mkdirs();
                            // REPLACE_EXISTING overwrites an earlier copy of the same video.
                            // java.nio.file requires Android API level 26 or higher.
                            Files.copy(new File(path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                            statusView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Set on the main thread together with the success text.
                                    savedPath = target.getPath();
                                    statusView.setText("视频已保存到相册");
                                }
                            });
                        } catch (IOException e) {
                            statusView.post(new Runnable() {
                                @Override
                                public void run() {
                                    statusView.setText("保存失败，请检查存储权限");
                                }
                            });
                        }
                    }
                }).start();
            }

            @Override
            public void onDownloadFailure(String path) {
                // Already on the main thread, so the text is set directly.
                statusView.setText("视频下载失败");
            }

            @Override
            public void onCancel() {
                // A cancelled download closes the dialog. Allowing state loss avoids an exception
                // if this comes after state has been saved.
                dismissAllowingStateLoss();
            }
        });
    }
}
