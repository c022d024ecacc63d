package cn.telvozo.quadalio.util;

import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import storage.StoragePaths;

/**
 * Records the microphone into an AAC (.m4a) file. The handler given to it is told when a
 * recording has started (MSG_STARTED) and when the recorder reports an error (MSG_ERROR).
 */
public class AudioRecorder {
    private static final int MSG_STARTED = 1001;
    private static final int MSG_ERROR = 1002;
    /** What stopRecording answers when nothing usable was recorded (no microphone permission). */
    private static final int RESULT_FAILED = -1011;

    private final Handler handler;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;

    public AudioRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts recording into dir/fileName.m4a; an empty dir means the app's audio folder.
     */
    public void startRecording(String dir, String fileName) throws IOException {
        File folder = new File(TextUtils.isEmpty(dir) ? StoragePaths.ROOT_DIR + "audio" : dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, fileName + ".m4a");
        filePath = file.getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_ERROR);
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            throw e;
        }
        startTime = System.currentTimeMillis();
        if (handler != null) {
            handler.sendEmptyMessage(MSG_STARTED);
        }
    }

    /**
     * Stops the recording and answers its length in whole seconds, or RESULT_FAILED when nothing
     * was recorded (never started, or the recorder could not finish the file, which is what
     * happens without microphone permission); the file is then removed.
     */
    public int stopRecording() {
        if (recorder == null) {
            return RESULT_FAILED;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            deleteFile();
            return RESULT_FAILED;
        }
        release();
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    /**
     * Stops without keeping anything: the file is removed.
     */
    public void cancel() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing was recorded
            }
            release();
        }
        deleteFile();
    }

    public String getFilePath() {
        return filePath;
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void deleteFile() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }
}
