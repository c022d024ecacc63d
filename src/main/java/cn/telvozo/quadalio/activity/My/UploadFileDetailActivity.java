/*
 * Lists the files of one upload task set with their progress, refreshed on a timer. naveToActivity
 * stores the set in a static field before starting the screen, and init reads it there, closing at
 * once if it is missing. A Runnable rebuilds the list from the set every 3 seconds, and the
 * adapter renders each file by its upload state, with durations in seconds from formatDuration.
 * Finish or cancel events carrying the same task id, received from the application bus, close the
 * screen; onDestroy unregisters and stops the timer.
 */
package cn.telvozo.quadalio.activity.My;

import app.upload.UploadTaskSet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;

import com.cyrofen.base.BaseView;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.qfui.recycleview.adapter.BaseQuickAdapter;

import image.ImageLoader;

import fileutil.FileSizeUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uploadevent.UploadCancelEvent;
import uploadevent.UploadFinishEvent;

import org.jetbrains.annotations.NotNull;

public class UploadFileDetailActivity extends BaseActivity {


    public RecyclerView rvList;
    public RelativeLayout rlFinish;
    /**
     * The adapter keeps this exact list, so reloadFiles empties and refills it in place instead of
     * replacing it.
     */
    public List<FileEntity> allFileUploadTasks = new ArrayList<>();
    public BaseQuickAdapter adapter;
    /**
     * Static, so it survives between naveToActivity and init; it is the only way the task set
     * reaches this screen.
     */
    public static UploadTaskSet uploadTaskGroup;
    public Handler handler;
    public Runnable refreshTask;

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The task set lives in memory only; a screen restored after the process died has none.
        if (uploadTaskGroup == null) {
            finish();
            return;
        }
        // Registration happens only after the null check, so a screen that finished early never
        // subscribes.
        MyApplication.getBus().register(this);
        setContentView(R.layout.activity_upload_file_detail);

        rvList = findViewById(R.id.rv_list);
        rlFinish = findViewById(R.id.rl_finish);
        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // Assigned inline because reloadFiles, called at the end of init, notifies this adapter.
        rvList.setAdapter(adapter = new BaseQuickAdapter<FileEntity, BaseView>(R.layout.item_my_draft_uploading_detail, allFileUploadTasks) {

            @Override
            public void convert(@NonNull @NotNull BaseView holder, FileEntity item) {
                ImageView ivPic = holder.getView(R.id.iv_pic);
                ImageView iv_video_begin = holder.getView(R.id.iv_video_begin);
                ProgressBar progressBar = holder.getView(R.id.progress);
                TextView tevSate = holder.getView(R.id.tv_sate);
                TextView textView2 = holder.getView(R.id.tv_tip);

                double progress = item.getProgress();
                progressBar.setMax(100);
                // Progress is treated as a fraction of the file: 0.456 gives 45 on a 0 to 100 bar,
                // and with a size of 2,000,000 bytes currentSize is formatted from 912,000.
                int progressCast = (int) (progress * 100);
                progressBar.setProgress(progressCast);
                Format simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss");
                ImageLoader.INSTANCE.display(ivPic, item.getPath());
                String fileSize = FileSizeUtil.formatSize(item.getSize());
                String currentSize = FileSizeUtil.formatSize((long) (progress * item.getSize()));
                // Type 0 hides the video marker; any other type shows it and, once uploaded, also
                // reports transcoding time.
                if (item.getType() == 0) {
                    iv_video_begin.setVisibility(View.GONE);
                } else {
                    iv_video_begin.setVisibility(View.VISIBLE);
                }
                // States 0 to 4 are checked separately: 0 clears both texts, 1 shows start time
                // and percent, 2 shows durations, 3 shows the error message, 4 shows upload
                // duration and transcode start time.
                if (item.getUploadState() == 0) {
                    tevSate.setText("");
                    textView2.setText("");
                }
                if (item.getUploadState() == 1) {
                    textView2.setText("开始上传时间" + simpleDateFormat.format(item.getUploadStartTime()));
                    tevSate.setText(progressCast + "% " + currentSize + "/" + fileSize);
                }
                if (item.getUploadState() == 2) {
                    Long startTime = item.getUploadStartTime();
                    Long finishTime = item.getUploadSuccessTime();
                    // Finish is passed first, matching formatDuration's parameter order; reversing
                    // them would give a negative duration.
                    String result = formatDuration(finishTime, startTime);
                    if (item.getType() == 0) {
                        textView2.setText(result + "");
                        tevSate.setText("上传成功大小" + FileSizeUtil.formatSize(item.getSize()));
                    } else {
                        Long transCodeResult = item.getStartTranscodeTime();
                        Long transCodeFinishResult = item.getTranscodeFinishTime();
                        String transcodeText = formatDuration(transCodeFinishResult, transCodeResult);
                        textView2.setText("" + result + "" + transcodeText + "");
                        tevSate.setText("云端转码中,大小" + fileSize + "");
                    }
                }
                if (item.getUploadState() == 3) {
                    tevSate.setText("上传失败,原因" + item.getErrorMessage());
                    textView2.setText("");
                }
                if (item.getUploadState() == 4) {
                    Long startTime = item.getUploadStartTime();
                    Long finishTime = item.getUploadSuccessTime();
                    String uploadResult = formatDuration(finishTime, startTime);

                    textView2.setText(uploadResult + "" + simpleDateFormat.format(item.getStartTranscodeTime()));
                    tevSate.setText("云端转码中,大小" + fileSize + "");
                }
            }

        });
        handler = new Handler();
        // Reload the file list every 3 seconds
        refreshTask = new Runnable() {
            @Override
            public void run() {
                reloadFiles();
                // Reposts itself after every reload, so the chain runs until onDestroy removes it.
                handler.postDelayed(this, 3000);
            }
        };
        // The first reload runs immediately, and the timed chain starts 3 seconds later.
        handler.postDelayed(refreshTask, 3000);
        reloadFiles();
    }

    /**
     * Millisecond difference to seconds with two decimals: finish 12345 and start 10000 give
     * 2.345f, which HALF_UP rounds to "2.35".
     */
    public final String formatDuration(long finishTime, long startTime) {
        float duration = (finishTime - startTime) / 1000f;
        BigDecimal bigDecimal = new BigDecimal(duration);
        return bigDecimal.setScale(2, RoundingMode.HALF_UP).toString();
    }


    private void reloadFiles() {
        allFileUploadTasks.clear();
        // Copies the set's current files, then redraws the whole list, since any row's state may
        // have changed.
        for (FileEntity uploadSuccessFile : uploadTaskGroup.getAllFile()) {
            allFileUploadTasks.add(uploadSuccessFile);

        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public static void naveToActivity(Context context, UploadTaskSet uploadTaskGroup) {
        Intent intent = new Intent(context, UploadFileDetailActivity.class);
        // The static field must be set before startActivity, because init on the new screen reads
        // it.
        UploadFileDetailActivity.uploadTaskGroup = uploadTaskGroup;
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        // Removing the pending Runnable ends the refresh chain; without it the Handler would keep
        // reloading and holding this activity after it is destroyed.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    public void onEvent(UploadFinishEvent event) {
        // Events for other task ids are ignored; only this screen's own set closes it.
        if (event.getTaskId().equals(uploadTaskGroup.getTaskId())) {
            onBackPressed();
        }

    }

    public void onEvent(UploadCancelEvent event) {
        if (event.getTaskId().equals(uploadTaskGroup.getTaskId())) {
            onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
