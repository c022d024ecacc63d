/*
 * Builds the app's single Qiniu UploadManager lazily from a host setting, and uploads the content
 * behind a Uri by reading it into memory first. getManager is synchronized, so concurrent first
 * callers share one manager. put reads the stream fully and sends any read failure to the handler.
 * Otherwise it passes the bytes, key, token, handler and options to that same manager.
 */
package com.quadalio.qfim.qiniu.uploadtoken;

import android.content.ContentResolver;
import android.net.Uri;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.wangjing.utilslibrary.ResourceUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import cn.telvozo.quadalio.R;

/**
 * The one Qiniu UploadManager of the app. Uploads go to the host in the qiniu_upload_host setting
 * (a URL; https in it switches https on). Also uploads a file given by a content Uri.
 */
public final class QiNiuUploader {

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    public static final QiNiuUploader uploadManager = new QiNiuUploader();

    private UploadManager manager;

    private QiNiuUploader() {
    }

    public synchronized UploadManager getManager() {
        // Built on the first call and reused afterwards; the host setting is read only then, so a
        // later change to it is not picked up.
        if (manager == null) {
            Uri host = Uri.parse(ResourceUtils.getString(R.string.qiniu_upload_host));
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{host.getAuthority()}))
                    .useHttps("https".equals(host.getScheme()))
                    .build();
            manager = new UploadManager(config);
        }
        return manager;
    }

    /**
     * Reads the content behind the Uri and uploads its bytes; a Uri that cannot be read ends in
     * the handler with a file error.
     */
    public void put(Uri uri, ContentResolver resolver, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        byte[] data;
        // try-with-resources closes the stream on every path, including the thrown
        // FileNotFoundException.
        try (InputStream in = resolver.openInputStream(uri)) {
            // openInputStream may return null; turning that into an exception sends it through the
            // same handler path as a read error.
            if (in == null) {
                throw new java.io.FileNotFoundException(String.valueOf(uri));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole content is held in memory before upload, so a large file costs its full
            // size in heap.
            data = out.toByteArray();
        } catch (Exception e) {
            // Any failure ends here with the caller's key and a null response object, and no
            // upload is attempted.
            handler.complete(key, ResponseInfo.fileError(e, null), null);
            return;
        }
        getManager().put(data, key, token, handler, options);
    }
}
