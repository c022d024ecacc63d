/*
 * Lets the user hold a button to record a spoken introduction of up to about a minute, keep one
 * saved take, play it back and delete it. A press starts an AudioRecorder and a one-second timer
 * task that messages timerHandler. Release, cancel or the 60-second limit then either discards the
 * take or passes it to saveRecording, which asks before replacing an earlier recording. The kept
 * take's path and length are held in the preference keys audio_record_path and audio_record_time
 * and in audioPath and savedAudioPath, and each accepted take starts UpLoadService. Deleting posts
 * a BasicInfoSaveEvent of type 15 on the application bus.
 */
package cn.telvozo.quadalio.activity.My;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.TextAppendUtil;
import cn.telvozo.quadalio.service.UpLoadService;
import cn.telvozo.quadalio.util.PermissionUtils2;
import cn.telvozo.quadalio.util.AudioRecorder;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.my.AudioInfoEntity;
import com.cyrofen.base.util.AvatarImageLoader;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import event.BasicInfoSaveEvent;

import java.io.File;
import java.io.IOException;

import prefs.PreferenceManager;

import account.UserSession;

import app.dialog.CommonDialog;

public class RecordAudioActivity extends BaseActivity {


    /**
     * Play icon inside the voice bar; playRecording swaps its background to an animation while
     * audio plays and back to a still icon on completion.
     */
    @BindView(R.id.btn_play_anim)
    Button btn_play_anim;
    /**
     * Hold-to-record button. Its background is swapped to the recording animation on press, then
     * read back as an AnimationDrawable.
     */
    @BindView(R.id.btn_record)
    Button btn_record;

    @BindView(R.id.img_head)
    ImageView img_head;

    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    /**
     * Holds the live seconds counter (tv_second) while recording; tv_text_time is shown in its
     * place when idle, with "0s/60s" or the kept length.
     */
    @BindView(R.id.ll_time)
    LinearLayout ll_time;

    /**
     * Voice bar for the kept recording: tapping it plays, and setVoiceBarWidth sizes it by length.
     */
    @BindView(R.id.ll_yuyintiao)
    LinearLayout ll_yuyintiao;
    @BindView(R.id.rl_finish)
    LinearLayout rl_finish;

    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_yuyin_time)
    TextView tv_yuyin_time;

    @BindView(R.id.tv_description)
    TextView tv_description;

    @BindView(R.id.tv_text_time)
    TextView tv_text_time;

    /**
     * Both are taken from a view background after setBackgroundResource, so they stay null until
     * first use; that is why stops are null-checked.
     */
    public AnimationDrawable playAnim;
    public AnimationDrawable recordAnim;

    /**
     * A new recorder is built on every press. saveRecording, showOverwriteDialog and
     * isAudioPlayable all read the latest one's file path.
     */
    public AudioRecorder recorder;
    public CommonDialog dialog;
    /**
     * 录音开始的时间
     */
    public long recordStartTime;
    /**
     * Set to 1 on press and raised by one each timer tick. Reaching 60 triggers the automatic
     * save, and the later release or cancel then skips saving or cancelling.
     */
    public int recordSeconds = 0;

    /**
     * 录音是否有效
     */
    public boolean recordValid;

    /**
     * 录音保存地址
     */
    public String audioPath;

    /**
     * Playback player, at most one at a time; the previous one is released before a new one is
     * made.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Self-reposting one-second tick; each stop path calls removeCallbacks with it to end the
     * count.
     */
    public Runnable timerTask;


    /**
     * 录音保存地址
     */
    public String savedAudioPath;
    /**
     * Read from the intent extra "audio"; when it carries a URL, it takes priority over the stored
     * preferences in initData.
     */
    public AudioInfoEntity audioInfo;

    /**
     * Built during field initialisation with the no-argument constructor, so it is tied to the
     * activity's thread and handleMessage may touch views. It is also handed to each
     * AudioRecorder.
     */
    public Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_second.setText(String.valueOf(recordSeconds) + "''");
            // The tick runs once a second after a press that starts at 1, so 59 ticks (about 59 s)
            // bring recordSeconds to 60 and end the take here, stopping the timer before saving.
            if (recordSeconds > 59) {
                recordAnim.stop();
                timerHandler.removeCallbacks(timerTask);
                saveRecording();
            }
        }
    };

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Order matters: the layout must exist before ButterKnife binds the views, and initData
        // and setListener both use the bound views.
        setContentView(R.layout.activity_record_audio);
        setSlideBack();
        ButterKnife.bind(this);
        initData();
        setListener();
    }

    /**
     * Decides what the screen shows first. A URL from the intent wins and is written to
     * preferences. Otherwise the stored path is shown only if it names an existing local file.
     */
    private void initData() {
        UserDataEntity userInfoEntity = UserSession.getInstance().getUserData();
        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);

        dialog = new CommonDialog(RecordAudioActivity.this);

        // May be null when the screen is opened without the "audio" extra; each use below checks
        // for that.
        audioInfo = (AudioInfoEntity) getIntent().getSerializableExtra("audio");
        if (audioInfo != null) {
            tv_tips.setText(audioInfo.getTxt());
        }

        if (userInfoEntity != null) {
            AvatarImageLoader.INSTANCE.loadAvatar(img_head, Uri.parse(userInfoEntity.getAvatar()));
        }
        // Without an intent URL, the stored path is used. A URL stored on an earlier visit is not
        // a local file, so exists() fails and the empty-state text is shown instead of the bar.
        if (audioInfo == null || StringUtils.isEmpty(audioInfo.getUrl())) {
            audioPath = PreferenceManager.getInstance().getString("audio_record_path", "");
            if (StringUtils.isEmpty(audioPath)) {
                tv_description.setVisibility(View.VISIBLE);
                ll_yuyintiao.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
            } else {
                File file = new File(audioPath);
                if (file.exists()) {
                    tv_description.setVisibility(View.GONE);
                    ll_yuyintiao.setVisibility(View.VISIBLE);
                    setVoiceBarWidth(PreferenceManager.getInstance().getInt("audio_record_time", 0));
                    tv_yuyin_time.setText(PreferenceManager.getInstance().getInt("audio_record_time", 0) + "''");
                    ll_delete.setVisibility(View.VISIBLE);
                    // Marks this file as the kept take, so the next recording goes through the
                    // overwrite dialog.
                    savedAudioPath = audioPath;
                } else {
                    tv_description.setVisibility(View.VISIBLE);
                    ll_yuyintiao.setVisibility(View.GONE);
                    ll_delete.setVisibility(View.GONE);
                }
            }
        } else {
            audioPath = audioInfo.getUrl();
            // Persisting the URL lets playRecording, which reads only preferences, stream it.
            PreferenceManager.getInstance().putString("audio_record_path", audioInfo.getUrl());
            PreferenceManager.getInstance().putInt("audio_record_time", audioInfo.getAttach_time());
            tv_description.setVisibility(View.GONE);
            ll_yuyintiao.setVisibility(View.VISIBLE);
            savedAudioPath = audioPath;
            setVoiceBarWidth(audioInfo.getAttach_time());
            ll_delete.setVisibility(View.VISIBLE);
            tv_yuyin_time.setText(audioInfo.getAttach_time() + "''");
        }
    }

    private void setListener() {

        // Hold-to-record gesture: down starts, up saves or discards by duration, cancel discards.
        btn_record.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下按钮
                        // Start time for the three-second threshold checked on release.
                        recordStartTime = System.currentTimeMillis();
                        // Created before the permission check, so a denied press still leaves a
                        // recorder that the release handler then stops.
                        recorder = new AudioRecorder(timerHandler);
                        // Without permission, recordValid stays false; on release this selects the
                        // no-permission message instead of "too short".
                        if (!PermissionUtils2.checkRecordPermission(RecordAudioActivity.this, "交友录制语言介绍")) {
                            recordValid = false;
                            return false;
                        }
                        btn_record.setBackgroundResource(R.drawable.record_audio_anim);
                        recordAnim = (AnimationDrawable) btn_record.getBackground();
                        recordValid = true;
                        // Starting at 1 makes the counter read 1'' at once; it then runs about one
                        // ahead of elapsed whole seconds.
                        recordSeconds = 1;
                        recordAnim.start();
                        ll_time.setVisibility(View.VISIBLE);
                        tv_text_time.setVisibility(View.GONE);
                        TextAppendUtil.appendNumberAndString(new StringBuilder(), recordSeconds, "''", tv_second);
                        try {

                            // The file name is the current time in milliseconds.
                            recorder.startRecording("", String.valueOf(System.currentTimeMillis()));
                            timerTask = new Runnable() {

                                @Override
                                public void run() {
                                    recordSeconds = recordSeconds + 1;
                                    // The task reposts itself before messaging the handler, so the
                                    // removeCallbacks in handleMessage also drops the repeat
                                    // already queued.
                                    timerHandler.postDelayed(this, 1000);
                                    timerHandler.sendEmptyMessage(1);
                                }
                            };
                            timerHandler.postDelayed(timerTask, 1000);
                        } catch (Exception e) {
                            // On a start failure, the partial take is cancelled and the button,
                            // counter and timer go back to idle.
                            v.setPressed(false);
                            if (recorder != null) {
                                recorder.cancel();
                            }
                            Toast.makeText(RecordAudioActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                            if (recordAnim != null) {
                                recordAnim.stop();
                            }
                            ll_time.setVisibility(View.GONE);
                            tv_text_time.setVisibility(View.VISIBLE);
                            tv_text_time.setText("0s/60s");
                            btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                            timerHandler.removeCallbacks(timerTask);
                            return false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:// 松开按钮
                        // Held under 3000 ms: the take is never saved; stopping it only checks
                        // whether recording worked, to pick the message.
                        if (System.currentTimeMillis() - recordStartTime < 3000) {
                            try {
                                int dis = recorder.stopRecording();
                                // 录音文件无法作为播放源时按无录音权限处理
                                boolean isAudioPlayable = isAudioPlayable();
                                // A stop result of -1011, or a file MediaPlayer refuses as a
                                // source, is treated as missing record permission.
                                if (dis == -1011 ||
                                        isAudioPlayable == false) {
                                    ll_time.setVisibility(View.GONE);
                                    tv_text_time.setVisibility(View.VISIBLE);
                                    tv_text_time.setText("0s/60s");

                                    Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                                    if (recordAnim != null) {
                                        recordAnim.stop();
                                    }
                                    btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                                    timerHandler.removeCallbacks(timerTask);
                                    return false;
                                } else {
                                    // A short take that did record is reported as too short; one
                                    // from a press that failed the permission check gets the
                                    // permission message.
                                    if (recordValid) {
                                        Toast.makeText(RecordAudioActivity.this, "录制时间太短", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // With no kept recording, the empty-state text stays in place of
                                // the voice bar.
                                if (StringUtils.isEmpty(audioPath)) {
                                    ll_yuyintiao.setVisibility(View.GONE);
                                    tv_description.setVisibility(View.VISIBLE);
                                }
                                ll_time.setVisibility(View.GONE);
                                tv_text_time.setVisibility(View.VISIBLE);
                                tv_text_time.setText("0s/60s");
                            } catch (Exception e) {
                                resetRecordUi();
                                Toast.makeText(RecordAudioActivity.this, "录制时间太短", Toast.LENGTH_LONG).show();

                            }
                        } else {
                            // At 60 the handler has already saved, so the guard keeps a release
                            // after the limit from saving twice. A 3.5 s hold reaches 4 here and
                            // is saved.
                            if (recordSeconds < 60) {
                                saveRecording();
                            }
                        }
                        if (recordAnim != null) {
                            recordAnim.stop();
                        }
                        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                        timerHandler.removeCallbacks(timerTask);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        // Discards only a live take; at 60 it was already saved and is kept.
                        if (recorder != null && recordValid && recordSeconds < 60) {
                            recorder.cancel();
                        }
                        if (recordAnim != null && recordAnim.isRunning()) {
                            recordAnim.stop();
                        }
                        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                        timerHandler.removeCallbacks(timerTask);
                        break;
                }
                // Returning false lets the Button's own touch handling consume the press; because
                // a Button is clickable, the following UP and CANCEL events still reach this
                // listener.
                return false;
            }
        });
    }

    /**
     * Runs when a kept recording exists. It stops the recorder, checks the new file, then asks
     * whether to replace the kept take. Cancel deletes the new file; confirm deletes the old one,
     * stores the new one and uploads it.
     */
    public final void showOverwriteDialog() {
        // 录音文件无法作为播放源时按无录音权限处理
        boolean isAudioPlayable = false;
        // With no recorder, nothing happens and no dialog appears.
        if (recorder != null) {
            try {
                int dis = recorder.stopRecording();
                isAudioPlayable = isAudioPlayable();
                if (dis == -1011 ||
                        isAudioPlayable == false) {
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText("0s/60s");
                    Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                    if (recordAnim != null) {
                        recordAnim.stop();
                    }
                    btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                    timerHandler.removeCallbacks(timerTask);
                    return;
                } else {
                    // A fresh dialog replaces the one from initData, so later delete dialogs use
                    // this instance.
                    dialog = new CommonDialog(mContext);
                    dialog.showInfo("提示", "确定覆盖之前的录音吗？", "确定", "取消");
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // audioPath is pointed at the new file before it is deleted, then
                            // restored from savedAudioPath, which with preferences keeps the
                            // earlier path.
                            audioPath = recorder.getFilePath();
                            if (!StringUtils.isEmpty(audioPath)) {
                                File file = new File(audioPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            audioPath = savedAudioPath;
                            ll_time.setVisibility(View.GONE);
                            tv_text_time.setVisibility(View.VISIBLE);
                            tv_text_time.setText("0s/60s");
                        }
                    });

                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            tv_description.setVisibility(View.GONE);
                            ll_yuyintiao.setVisibility(View.VISIBLE);
                            TextAppendUtil.appendNumberAndString(new StringBuilder(), recordSeconds, "''", tv_yuyin_time);
                            setVoiceBarWidth(recordSeconds);
                            ll_delete.setVisibility(View.VISIBLE);
                            // audioPath still names the earlier take here. A remote URL is not a
                            // local file, so exists() is false and only local files are removed.
                            File file = new File(audioPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            // Both paths now point at the new file, making it the take that later
                            // overwrite checks and deletions act on.
                            audioPath = recorder.getFilePath();
                            savedAudioPath = audioPath;
                            PreferenceManager.getInstance().putString("audio_record_path", audioPath);
                            // Preferences are written before the upload service starts.
                            PreferenceManager.getInstance().putInt("audio_record_time", recordSeconds);
                            Intent intent = new Intent(mContext, UpLoadService.class);
                            // 6：语音
                            intent.putExtra("type", 6);
                            startService(intent);
                            ll_time.setVisibility(View.GONE);
                            tv_text_time.setVisibility(View.VISIBLE);
                            // The idle summary becomes the kept length, for example "12s/60s".
                            TextAppendUtil.appendNumberAndString(new StringBuilder(), recordSeconds, "s/60s", tv_text_time);
                        }
                    });
                }
            } catch (Exception e) {
                resetRecordUi();
                Toast.makeText(RecordAudioActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Confirming hides the bar and clears the stored path and savedAudioPath. A remote take is
     * only flagged (is_delete 1); a local file is deleted and flagged 0. The stored length in
     * audio_record_time is left as is.
     */
    public final void showDeleteDialog() {
        dialog.showInfo("提示", "确定删除这段录音吗？", "确定", "取消");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tv_description.setVisibility(View.VISIBLE);
                ll_yuyintiao.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
                AudioInfoEntity audioInfoEntity = new AudioInfoEntity();
                // With no kept path, the event is still posted, carrying an entity with no flag
                // set.
                if (!StringUtils.isEmpty(savedAudioPath)) {
                    if (savedAudioPath.contains("http://") || savedAudioPath.contains("https://")) {
                        audioInfoEntity.setIs_delete(1);
                    } else {
                        File file = new File(savedAudioPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        audioInfoEntity.setIs_delete(0);
                    }
                    PreferenceManager.getInstance().putString("audio_record_path", "");
                    savedAudioPath = null;
                    tv_text_time.setText("0s/60s");
                }
                // Type 15 with the entity goes to the application bus, whose listeners decide what
                // to do with it.
                BasicInfoSaveEvent basicInfoSaveEvent = new BasicInfoSaveEvent(0);
                basicInfoSaveEvent.type = 15;
                basicInfoSaveEvent.audioEntity = audioInfoEntity;
                MyApplication.getBus().post(basicInfoSaveEvent);
            }
        });
    }


    /**
     * 判断录音文件能否设为播放源
     */
    public final boolean isAudioPlayable() {
        // Counts a file as playable when setDataSource accepts it; the file is never prepared or
        // decoded. A missing recorder or path makes the call throw, which yields false.
        boolean isPlayable = false;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(recorder.getFilePath());
            isPlayable = true;
        } catch (Exception e) {
        }
        // Released on both outcomes, so each check leaves no player behind.
        mediaPlayer.release();
        return isPlayable;
    }

    /**
     * Plays the path stored in preferences, which may be a local file or a URL, not the audioPath
     * field. The play animation starts before loading and stops on completion or when an
     * IOException is caught.
     */
    public final void playRecording() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        btn_play_anim.setBackgroundResource(R.drawable.play_audio_anim);
        playAnim = (AnimationDrawable) btn_play_anim.getBackground();
        playAnim.start();
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // An empty stored path makes setDataSource fail; only IOException is caught below.
            String saveAudioPath = PreferenceManager.getInstance().getString("audio_record_path", "");
            mediaPlayer.setDataSource(saveAudioPath);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Prepared asynchronously, so a remote source does not block the UI; playback starts
            // in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            playAnim.stop();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                // The field is nulled only when it still holds this player, so a newer player
                // started meanwhile is not lost.
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
                playAnim.stop();
                btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 重置录制按键和动画
     */
    public final void resetRecordUi() {
        // Returns the counter, record button and timer to their idle state; a running recorder is
        // not touched here.
        ll_time.setVisibility(View.GONE);
        tv_text_time.setVisibility(View.VISIBLE);
        tv_text_time.setText("0s/60s");
        if (recordAnim != null) {
            recordAnim.stop();
        }
        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
        timerHandler.removeCallbacks(timerTask);
    }


    /**
     * Width grows 2 dp per second from 78 dp, with the length capped at 60. For example, 10 s
     * gives 78 + 2*9 = 96 dp, 59 s gives 194 dp, and 60 s or more gives 78 + 120 = 198 dp.
     */
    public void setVoiceBarWidth(int time) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_yuyintiao.getLayoutParams();
        int width;
        if (time < 60) {
            width = ScreenUtils.dp2px(this, 78.0F);
            layoutParams.width = width + ScreenUtils.dp2px(this, 2.0F) * (time - 1);
        } else {
            width = ScreenUtils.dp2px(this, 78.0F);
            layoutParams.width = width + ScreenUtils.dp2px(this, 2.0F) * (60);
        }
        ll_yuyintiao.setLayoutParams(layoutParams);
    }



    /**
     * 保存录制的音频文件
     */
    public final void saveRecording() {
        // With a kept take (a URL, or a local file that still exists), the overwrite dialog
        // decides. Otherwise the new take is checked and stored directly.
        if (!StringUtils.isEmpty(savedAudioPath)) {
            // Any path containing "http" counts as remote and always goes to the dialog.
            if (savedAudioPath.contains("http")) {
                showOverwriteDialog();
            } else {
                File file = new File(savedAudioPath);
                if (file.exists()) {
                    showOverwriteDialog();
                } else {
                    // The kept local file is gone, so the new take replaces it without asking once
                    // the stop result and playability check pass.
                    int dis = recorder.stopRecording();
                    boolean isAudioPlayable = isAudioPlayable();
                    if (dis == -1011 ||
                            isAudioPlayable == false) {
                        ll_time.setVisibility(View.GONE);
                        tv_text_time.setVisibility(View.VISIBLE);
                        tv_text_time.setText("0s/60s");
                        Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                    } else {
                        tv_description.setVisibility(View.GONE);
                        ll_yuyintiao.setVisibility(View.VISIBLE);
                        TextAppendUtil.appendNumberAndString(new StringBuilder(), recordSeconds, "''", tv_yuyin_time);
                        setVoiceBarWidth(recordSeconds);
                        ll_delete.setVisibility(View.VISIBLE);
                        audioPath = recorder.getFilePath();
                        savedAudioPath = audioPath;
                        PreferenceManager.getInstance().putString("audio_record_path", audioPath);
                        PreferenceManager.getInstance().putInt("audio_record_time", recordSeconds);
                        Intent intent = new Intent(mContext, UpLoadService.class);
                        // 6：语音
                        intent.putExtra("type", 6);
                        startService(intent);
                        ll_time.setVisibility(View.GONE);
                        tv_text_time.setVisibility(View.VISIBLE);
                        TextAppendUtil.appendNumberAndString(new StringBuilder(), recordSeconds, "s/60s", tv_text_time);
                    }
                }
            }
        } else {
            // First recording: only the stop result is checked here, without the playability test
            // used on the other paths.
            if (recorder != null) {
                int dis = recorder.stopRecording();
                if (dis == -1011) {
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText("0s/60s");
                    Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                } else if (dis > 3 && recordSeconds > 3) {
                    tv_description.setVisibility(View.GONE);
                    ll_yuyintiao.setVisibility(View.VISIBLE);
                    TextAppendUtil.appendNumberAndString(new StringBuilder(), recordSeconds, "''", tv_yuyin_time);
                    setVoiceBarWidth(recordSeconds);
                    ll_delete.setVisibility(View.VISIBLE);
                    audioPath = recorder.getFilePath();
                    savedAudioPath = audioPath;
                    PreferenceManager.getInstance().putString("audio_record_path", recorder.getFilePath());
                    PreferenceManager.getInstance().putInt("audio_record_time", recordSeconds);
                    Intent intent = new Intent(mContext, UpLoadService.class);
                    // 6：语音
                    intent.putExtra("type", 6);
                    startService(intent);
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    TextAppendUtil.appendNumberAndString(new StringBuilder(), recordSeconds, "s/60s", tv_text_time);
                } else {
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText("0s/60s");
                    Toast.makeText(RecordAudioActivity.this, "录制时间太短", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Closes the screen at once; a running take is not stopped here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only passes the result to the base class; this screen does not act on the outcome itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Routes taps: the finish row closes, the voice bar plays, and the delete row asks for
     * confirmation.
     */
    @OnClick({R.id.ll_yuyintiao, R.id.ll_delete, R.id.rl_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.ll_yuyintiao:
                playRecording();
                break;
            case R.id.ll_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

}
