// Stand-in for the microphone recorder (a device this host does not have): it writes what a
// recording of silence as long as the recording lasted would give, a mono 8 kHz 16-bit WAV file,
// and answers as the recorder does (the length in seconds, or -1011 when nothing was recorded).
package cn.telvozo.quadalio.util;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import storage.StoragePaths;

public class AudioRecorder {
    private static final int MSG_STARTED = 1001;
    /** What stopRecording answers when nothing usable was recorded. */
    private static final int RESULT_FAILED = -1011;
    private static final int SAMPLE_RATE = 8000;

    private final Handler handler;
    private String filePath;
    private long startTime;
    private boolean recording;

    public AudioRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording into dir/fileName.wav; an empty dir means the app's audio folder. */
    public void startRecording(String dir, String fileName) throws IOException {
        File folder = new File(TextUtils.isEmpty(dir) ? StoragePaths.ROOT_DIR + "audio" : dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, fileName + ".wav");
        filePath = file.getAbsolutePath();
        write(file, 0);
        startTime = System.currentTimeMillis();
        recording = true;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_STARTED);
        }
    }

    /** Stops the recording, writes the file and answers its length in whole seconds. */
    public int stopRecording() {
        if (!recording) {
            return RESULT_FAILED;
        }
        recording = false;
        long millis = System.currentTimeMillis() - startTime;
        try {
            write(new File(filePath), (int) (millis * SAMPLE_RATE / 1000));
        } catch (IOException e) {
            deleteFile();
            return RESULT_FAILED;
        }
        return (int) (millis / 1000);
    }

    /** Stops without keeping anything: the file is removed. */
    public void cancel() {
        recording = false;
        deleteFile();
    }

    public String getFilePath() {
        return filePath;
    }

    private void deleteFile() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }

    private static void write(File file, int samples) throws IOException {
        int dataSize = samples * 2;
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            writeInt(out, 36 + dataSize);
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, SAMPLE_RATE);
            writeInt(out, SAMPLE_RATE * 2);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write(new byte[]{'d', 'a', 't', 'a'});
            writeInt(out, dataSize);
            out.write(new byte[dataSize]);
        }
    }

    private static void writeInt(OutputStream out, int value) throws IOException {
        out.write(value);
        out.write(value >> 8);
        out.write(value >> 16);
        out.write(value >> 24);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value);
        out.write(value >> 8);
    }
}
