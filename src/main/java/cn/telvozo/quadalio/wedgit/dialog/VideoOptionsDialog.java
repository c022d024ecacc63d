/*
 * Builds its two-row menu in code, without a layout file, as a full-width bottom sheet. Saving
 * reads videoUrl as a local file path and copies it on a new background thread. It then posts a
 * toast with the outcome to the main thread. The dialog is dismissed before the copy, and the copy
 * uses the application context so that nothing depends on the dialog.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom menu for a video being watched: save it or cancel. Saving copies the played file into
 * the app's movies folder.
 */
public class VideoOptionsDialog extends Dialog {

    private String videoUrl;

    public VideoOptionsDialog(Context context) {
        super(context);
        // Has to come before setContentView for the title bar to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.addView(item(context, "保存视频"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        menu.addView(item(context, "取消"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        // Child 0 is the save row and child 1 the cancel row, in the order they were added.
        menu.getChildAt(0).setOnClickListener(v -> {
            dismiss();
            saveVideo();
        });
        menu.getChildAt(1).setOnClickListener(v -> dismiss());
        setContentView(menu);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The local file of the video the menu is for.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private void saveVideo() {
        final Context context = getContext().getApplicationContext();
        // Captured at tap time, so a later setVideoUrl does not affect a copy already running.
        final String source = videoUrl;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String message;
            try {
                File from = new File(source);
                File folder = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                // getExternalFilesDir gives null when external storage is unavailable; the copy
                // then goes to a "movies" folder in internal storage.
                if (folder == null) {
                    folder = new File(context.getFilesDir(), "movies");
                }
                folder.mkdirs();
                // The name is "video_" plus the current time in milliseconds and ".mp4".
                File to = new File(folder, "video_" + System.currentTimeMillis() + ".mp4");
                // Try-with-resources closes both streams, even when the copy fails.
                try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                    // The file is copied in 8 KB chunks until read returns -1.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                message = "视频已保存到" + to.getPath();
            } catch (Exception e) {
                message = "保存失败";
            }
            final String text = message;
            // The toast is posted to the main looper because this code runs on the worker thread.
            main.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }, "VideoSave").start();
    }

    private static TextView item(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels and rounds: 50 dp at density 2.75 gives 137.5 + 0.5, truncated to
        // 138.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
