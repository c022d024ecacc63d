/*
 * Uploads a list of media files from the JS bridge to Qiniu storage. uploadWithToken requests a
 * token for the chosen space, then uploadMediaList runs one UploadFileMapper task per path. Each
 * FileUploadEmitter calls uploadFile, whose completion handler emits one QiNiuMediaInfoEntity into
 * the stream, and UploadResultConsumer collects these until every path is done. startUploadService
 * separately forwards a JS upload request to UpLoadService, and UploadCallback carries success or
 * failure back to the caller.
 */
package cn.telvozo.quadalio.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import account.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import cn.telvozo.quadalio.service.UpLoadService;

import com.quadalio.qfim.entity.QiNiuMediaInfoEntity;
import com.quadalio.qfim.qiniu.uploadtoken.Position;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuTokenProvider;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuUploadToken;
import com.quadalio.qfim.qiniu.uploadtoken.SpaceType;
import com.quadalio.qfim.qiniu.uploadtoken.TokenMineType;
import com.cyrofen.base.entity.js.JsUploadOptions;
import com.cyrofen.base.util.QiNiuManager;
import com.cyrofen.base.util.UploadErrorReporter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.UploadManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛云上传工具类
 * 负责媒体文件的上传逻辑，支持私有/公共空间，回调成功与失败
 */
public class QiniuUploader {
    // ==================== 常量定义 ====================

    public static int uploadStatusDefault;
    public static int uploadStatusA = 1;
    public static int uploadStatusB = 2;
    public static int uploadStatusC = 0;
    public static int uploadStatusD = 1;
    public static int uploadStatusE = 0;
    public static int uploadStatusF = 1;
    /**
     * 主入口：通过 Token 上传多张媒体文件
     */
    public static void uploadWithToken(
            int spaceType,
            JsUploadOptions jsUploadOptions,
            List<String> sourcePaths,
            String callbackName,
            String eventKey,
            UploadCallback callback
    ) {
        // Any value other than the public space's value, including unknown ones, is treated as
        // private.
        SpaceType space = spaceType == SpaceType.PUBLIC.getValue()
                ? SpaceType.PUBLIC
                : SpaceType.PRIVATE;

        // Both image and video token types are requested because FileUploadEmitter picks the video
        // or image token per file. A token failure goes to reportError, and no upload starts.
        QiNiuTokenProvider.INSTANCE.requestToken(
                space,
                Position.JS,
                new TokenMineType[]{TokenMineType.IMG, TokenMineType.VIDEO},
                token -> {
                    uploadMediaList(
                            spaceType,
                            jsUploadOptions,
                            sourcePaths,
                            callbackName,
                            eventKey,
                            token,
                            callback
                    );
                    return Unit.INSTANCE;
                },
                error -> reportError(callback, error)
        );
    }

    // ==================== 辅助方法 ====================

    /**
     * 构建上传 key：日期 + 用户 id + "_" + 时间戳
     */
    public static String buildUploadKey() {
        // Uses the device's default time zone for the date part. For example, uid 42 gives
        // "<yyyyMMdd>42_<current millis>".
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String datePath = sdf.format(now);

        return new StringBuilder()
                .append(datePath)
                .append("")
                .append(UserSession.getInstance().getUid())
                .append("_")
                .append(System.currentTimeMillis())
                .toString();
    }

    /**
     * Returns Unit so it can serve as the Kotlin error lambda; when the callback is null, the
     * error is dropped.
     */
    public static Unit reportError(
            UploadCallback callback,
            String error
    ) {
        if (callback != null) {
            callback.onError(error);
        }
        return Unit.INSTANCE;
    }

    @SuppressLint("CheckResult")
    public static void uploadMediaList(
            int spaceType,
            JsUploadOptions jsUploadOptions,
            List<String> sourceUrls,
            String callbackName,
            String eventKey,
            QiNiuUploadToken token,
            UploadCallback callback
    ) {
        // Shared with UploadResultConsumer, which fills it. flatMap hands items over one at a time
        // but in completion order, so the results need not follow the order of sourceUrls.
        List<QiNiuMediaInfoEntity> results = new ArrayList<>();

        // The returned Disposable is not kept, which is what the CheckResult suppression covers;
        // the pipeline runs until each inner upload ends.
        Observable.fromIterable(sourceUrls)
                .flatMap(new UploadFileMapper(token, callback, jsUploadOptions))
                .subscribe(new UploadResultConsumer(
                        results,
                        sourceUrls,
                        spaceType,
                        jsUploadOptions,
                        callbackName,
                        eventKey,
                        callback,
                        token
                ));
    }

    /**
     * 启动上传服务
     */
    public static void startUploadService(Context context, Intent bigIntent) {
        // A null intent starts nothing.
        if (bigIntent != null) {
            String callbackName = bigIntent.getStringExtra("JSCALLBACKNAME");
            String eventKey = bigIntent.getStringExtra("JSEVENTKEY");
            Intent upLoadService = new Intent(context, UpLoadService.class);

            // JSTYPE defaults to 0 when missing. The other extras are copied through unchanged,
            // and ISFROMJS and type are set to fixed values.
            int photoType = bigIntent.getIntExtra("JSTYPE", 0);
            JsUploadOptions jsUploadOptions =
                    (JsUploadOptions) bigIntent.getSerializableExtra("JsUploadOptions");
            String videoPath = bigIntent.getStringExtra("VIDEOPATH");

            upLoadService.putExtra("JSTYPE", photoType);
            upLoadService.putExtra("JSCALLBACKNAME", "" + callbackName);
            upLoadService.putExtra("JsUploadOptions", jsUploadOptions);
            upLoadService.putExtra("JSEVENTKEY", eventKey);
            upLoadService.putExtra("VIDEOPATH", videoPath);
            upLoadService.putExtra("ISFROMJS", true);
            upLoadService.putExtra("type", 17);
            context.startService(upLoadService);
        }
    }

    public static void uploadFile(
            String filePath,
            String key,
            String token,
            ObservableEmitter<QiNiuMediaInfoEntity> emitter,
            UploadCallback callback
    ) {
        uploadToQiniu(filePath, key, token, emitter, callback);
    }

    /**
     * The class-level lock only covers handing the job to the upload manager; the completion
     * handler runs later, outside the lock.
     */
    public static synchronized void uploadToQiniu(
            String filePath,
            String key,
            String token,
            ObservableEmitter<QiNiuMediaInfoEntity> emitter,
            UploadCallback callback
    ) {
        UploadManager uploadManager = QiNiuManager.getInstance().getUploadManager();

        uploadManager.put(
                filePath,
                key,
                token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String k, ResponseInfo info, JSONObject response) {
                        // Only name is required. A missing h or w leaves that value at 0, so a
                        // response without dimensions gives height 0 and width 0.
                        if (info.isOK()) {
                            try {
                                String name = response.getString("name");

                                int height = 0;
                                int width = 0;

                                try {
                                    height = response.getInt("h");
                                } catch (JSONException ignored) {
                                }

                                try {
                                    width = response.getInt("w");
                                } catch (JSONException ignored) {
                                }

                                // Emitting and then completing ends this file's inner observable
                                // so flatMap can finish it. On the failure paths below the emitter
                                // is never called, so no result for this file reaches
                                // UploadResultConsumer.
                                emitter.onNext(
                                        new QiNiuMediaInfoEntity(name, height, width, "", "")
                                );
                                emitter.onComplete();

                            } catch (Exception e) {
                                callback.onError("");
                                UploadErrorReporter.getInstance().report(info);
                            }
                        } else {
                            // Failures call onError on the callback directly and pass the response
                            // info to UploadErrorReporter.
                            callback.onError("上传七牛失败！");
                            UploadErrorReporter.getInstance().report(info);
                        }
                    }
                },
                new UploadOptions(new java.util.HashMap<String, String>(), null, false, null, null)
        );
    }


    // ==================== 回调接口 ====================

    public interface UploadCallback {
        /**
         * onSuccess is called once per batch, after the last file's result is handled; onError can
         * come from a failing file or from a token failure.
         */
        void onSuccess();
        void onError(String msg);
    }



}
