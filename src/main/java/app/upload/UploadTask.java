/*
 * Uploads one FileEntity: it requests a token, optionally compresses the image, puts the file to
 * storage and reports success or failure. start() marks the entry as started. For attachments it
 * fetches a ZIP token and uploads from a content Uri. For other files it fetches an image/video
 * token and compresses and uploads on a worker thread. Results come back through
 * FileUploadCompletion and VideoCompressCallback into onUploadSuccess or reportError. Those
 * methods set the entity state on the main thread, call the UploadCallback and post the entity on
 * the application bus. setCallback must be called before start, because every outcome calls
 * callback without a null check.
 */
package app.upload;

import android.net.Uri;

import account.UserSession;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.activity.My.DateFormatter;

import com.quadalio.qfim.qiniu.uploadtoken.Position;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuTokenProvider;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuUploader;
import com.quadalio.qfim.qiniu.uploadtoken.SpaceType;
import com.quadalio.qfim.qiniu.uploadtoken.TokenMineType;
import com.quadalio.qfim.qiniu.uploadtoken.UploadTokenInfo;
import com.cyrofen.base.entity.common.FileResponse;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.util.UploadLogger;
import com.cyrofen.base.util.UploadManagerProvider;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.ThreadPoolUtils;
import com.wangjing.utilslibrary.handler.MainThreadExecutor;

import compress.ImageCompressor;

import app.config.AppConstants;

import image.ImageSize;
import image.ImageSizeReader;
import media.MediaUtils;

import stat.UploadTracker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class UploadTask {

    /**
     * Progress is logged only when more than this many milliseconds have passed since the last
     * log. For example, after a log at 1000 ms, a callback at 1060 ms is skipped (60 ms gap) and
     * one at 1150 ms is logged (150 ms gap).
     */
    public static final int MAX_PROGRESS_INTERVAL = 100; // 最小进度回调间隔（毫秒）
    /**
     * Time of the last logged progress. The initial 0 makes the first callback log. The value is
     * shared by every put this task starts.
     */
    public long lastProgressTime = 0;
    /**
     * Declared volatile so the write in cancel() is visible to the cancellation signals, whichever
     * thread queries them.
     */
    public volatile boolean cancelled = false;
    /**
     * Must be set before start(): the success and failure paths call it directly.
     */
    public UploadCallback callback;
    public FileEntity fileEntity;
    /**
     * When true, the task uses the forum token position and the forum image-quality setting
     * instead of the general ones.
     */
    public boolean forum;

    public UploadTask(FileEntity file, boolean forum) {
        this.fileEntity = file;
        this.forum = forum;
    }

    public static interface UploadCallback {
        void onSuccess(UploadTask task);

        void onfail(UploadTask task, String errormessage);
    }

    public void setFileEntity(FileEntity file) {
        this.fileEntity = file;
    }

    public FileEntity getFileEntity() {
        return fileEntity;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void start() {
        // State 1 and the start time are set before any asynchronous work, so the entity already
        // reads as started when the token request goes out.
        fileEntity.setUploadState(1);
        fileEntity.setUploadStartTime(System.currentTimeMillis());
        if (fileEntity.getUploadListener() != null) {
            // Listener calls are posted to the main thread, and progress is reset to 0 there.
            MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            fileEntity.getUploadListener().onUploadStateChange(fileEntity);
                            fileEntity.getUploadListener().onProgressUpdate(0.0);
                        }
                    }
            );
        }

        // Attachments take a separate path that uses a ZIP-type token and a Uri-based put instead
        // of a file path.
        if (!fileEntity.isFromAttach()) {
            LogUtils.d("文件开始上传++++++++++++++++++++" + fileEntity.getPath());
            UploadLogger.getInstance().logTask("文件开始异步上传\n文件路径" + fileEntity.getPath() + "\n文件所属任务" + fileEntity.getTaskId());
            // Requests one public-space token set that covers both images and videos. The forum
            // flag picks the position, and the two method references return Unit to fit the Kotlin
            // callback types.
            QiNiuTokenProvider.INSTANCE.fetchToken(SpaceType.PUBLIC, forum ? Position.FORUM : Position.SIDE, new TokenMineType[]{TokenMineType.IMG, TokenMineType.VIDEO}, this::onTokenSuccess, this::onTokenFailure);
        } else {
            uploadAttachment(fileEntity);
        }
    }


    /**
     * Hands compression and upload to the thread pool, so image compression and file reads do not
     * run on the thread that delivered the token.
     */
    public final Unit onTokenSuccess(UploadTokenInfo tokenInfo) {
        ThreadPoolUtils.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                UploadTask.this.compressAndUpload(tokenInfo);
            }
        });
        return Unit.INSTANCE;
    }


    /**
     * Sends a token failure into the common error path, which sets state 3 on the main thread.
     */
    public final Unit onTokenFailure(String error) {
        reportError(new Exception(""));
        return Unit.INSTANCE;
    }

    /**
     * Fetches a forum-position token limited to the ZIP type. Success continues in uploadWithToken
     * and failure in onUploadFailure.
     */
    public void uploadAttachment(FileEntity entity) {
        QiNiuTokenProvider.INSTANCE.fetchToken(SpaceType.PUBLIC, Position.FORUM,
                new TokenMineType[]{TokenMineType.ZIP}, new Function1<UploadTokenInfo, Unit>() {
                    @Override
                    public Unit invoke(UploadTokenInfo tokenInfo) {
                        return UploadTask.this.uploadWithToken(entity, tokenInfo);
                    }
                }, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String error) {
                        return UploadTask.this.onUploadFailure(entity, error);
                    }
                });
    }

    /**
     * 通过Uri上传附件
     */
    public final Unit uploadWithToken(FileEntity entity, UploadTokenInfo tokenInfo) {
        // The key is the yyyyMMdd date string followed directly by the uid, then '_' and the
        // current milliseconds; no file suffix is added.
        String key = DateFormatter.formatNow(new SimpleDateFormat("yyyyMMdd")) + "" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis();
        // Reads the file through the top activity's ContentResolver, so an activity must be on the
        // stack. The put is authorised with the attachment token.
        QiNiuUploader.uploadManager.put(Uri.parse(entity.getFileUri()), ActivityStack.getTopActivity().getContentResolver(), key, tokenInfo.attachToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String k, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            // Unlike onUploadSuccess, this handler sets state, calls the listener
                            // and calls the callback directly instead of posting them to the main
                            // thread.
                            entity.setUrlKey(res.optString("name", k));
                            JSONObject response = info.response;
                            FileResponse fileResponse = new FileResponse();
                            try {
                                fileResponse.w = response.optInt("w");
                                fileResponse.h = response.optInt("h");
                                fileResponse.name = response.optString("name");
                                fileResponse.host = response.optString("host");
                                fileResponse.poster = response.optString("poster");
                                fileResponse.hash = response.optString("hash");
                                fileResponse.size = response.optString("size");
                                if (entity.isNeedOrignal()) {
                                    fileResponse.thumbnail = response.optString("thumb");
                                }
                            } catch (Exception ignored) {
                            }
                            entity.setFileResponse(fileResponse);
                            // State 2 on success and state 3 below on failure; the bus post
                            // follows the callback in both cases.
                            entity.setUploadState(2);
                            if (entity.getUploadListener() != null) {
                                entity.getUploadListener().onUploadStateChange(entity);
                            }
                            callback.onSuccess(UploadTask.this);
                            MyApplication.getBus().post(entity);
                        } else {
                            entity.setUploadState(3);
                            if (entity.getUploadListener() != null) {
                                entity.getUploadListener().onUploadStateChange(entity);
                            }
                            callback.onfail(UploadTask.this, "上传附件失败");
                            MyApplication.getBus().post(entity);
                        }
                    }
                }, new UploadOptions(new java.util.HashMap<String, String>(), null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String k, double percent) {
                        // Progress is stored on the entity at once; only the listener call is
                        // posted to the main thread.
                        entity.setProgress(percent);
                        MainThreadExecutor.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (entity.getUploadListener() != null) {
                                    entity.getUploadListener().onProgressUpdate((float) percent);
                                }
                            }
                        });
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Reads the shared flag, so cancel() also stops attachment uploads.
                        return cancelled;
                    }
                }));
        return Unit.INSTANCE;
    }

    /**
     * 执行压缩与上传
     */
    public final void compressAndUpload(UploadTokenInfo tokenInfo) {
        LogUtils.e("DebugWJ", "" + Thread.currentThread().getName());
        // Type 0 entries are images uploaded with the image token. Each of the four branches ends
        // in either a put or, if a FileResponse already exists, a direct success.
        if (fileEntity.getType() == 0) {
            if (!fileEntity.isNeedOrignal()) {
                // 不需要原图，则需要进行压缩,如果没有压缩图说明是最新提交的图片要对图片自定义尺寸和质量进行压缩并获取压缩图路径
                if (StringUtils.isEmpty(fileEntity.getCompressPath())) {
                    String filepath = "";
                    int maxSize = MediaUtils.parseQuality(BaseSettingUtils.getInstance().getImageQuality());
                    // Forum tasks use the forum image-quality setting and other tasks the general
                    // one; parseQuality turns the setting into the quality argument of the
                    // compressor.
                    if (forum) {
                        maxSize = MediaUtils.parseQuality(BaseSettingUtils.getInstance().getForumImageQuality());
                    } else {
                        maxSize = MediaUtils.parseQuality(BaseSettingUtils.getInstance().getImageQuality());
                    }
                    // The size-limit setting is scaled by 1024 * 1024, so a setting of 2 becomes
                    // 2097152 bytes before the int cast.
                    filepath = ImageCompressor.compress(fileEntity.getPath(), AppConstants.COMPRESS_DIR, maxSize, (int) (BaseSettingUtils.getInstance().getImageMaxSize() * 1024 * 1024), false);
                    fileEntity.setCompressPath(filepath);
                    ImageSize size = ImageSizeReader.read(filepath);
                    // Width, height and size come from the compressed file rather than the source,
                    // so they describe what is actually uploaded.
                    fileEntity.setWidth(size.getWidth());
                    fileEntity.setHeight(size.getHeight());
                    fileEntity.setSize(getFileSize(filepath));
                    // 如果没有上传返回结果就说明没有上传成功，就要上传，否则就直接调用中途的上传任务成功接口
                    if (fileEntity.getFileResponse() == null) {
                        uploadFile(UploadManagerProvider.getInstance().getUploadManager(), tokenInfo.imageToken, fileEntity.getCompressPath(), fileEntity, tokenInfo);
                    } else {
                        onUploadSuccess(fileEntity);
                    }
                } else {
                    // 已有压缩图，直接上传
                    if (fileEntity.getFileResponse() == null) {
                        uploadFile(UploadManagerProvider.getInstance().getUploadManager(), tokenInfo.imageToken, fileEntity.getCompressPath(), fileEntity, tokenInfo);
                    } else {
                        onUploadSuccess(fileEntity);
                    }
                }
            } else {
                // 如果需要原图，则不压缩或者只压缩到原图的100%
                if (StringUtils.isEmpty(fileEntity.getCompressPath())) {
                    String filepath = "";
                    // For the original-image case, quality is fixed at 100 and the last argument
                    // is true; the byte limit is the same as in the branch above.
                    filepath = ImageCompressor.compress(fileEntity.getPath(), AppConstants.COMPRESS_DIR, 100, (int) (BaseSettingUtils.getInstance().getImageMaxSize() * 1024 * 1024), true);
                    fileEntity.setCompressPath(filepath);
                    ImageSize size = ImageSizeReader.read(filepath);
                    fileEntity.setWidth(size.getWidth());
                    fileEntity.setHeight(size.getHeight());
                    fileEntity.setSize(getFileSize(filepath));
                    // 如果没有上传返回结果就说明没有上传成功，就要上传，否则就直接调用中途的上传任务成功接口
                    if (fileEntity.getFileResponse() == null) {
                        uploadFile(UploadManagerProvider.getInstance().getUploadManager(), tokenInfo.imageToken, fileEntity.getCompressPath(), fileEntity, tokenInfo);
                    } else {
                        onUploadSuccess(fileEntity);
                    }
                } else {
                    // When a compressed file already exists in the original-image case, its
                    // dimensions and size are read again here. The non-original branch above keeps
                    // its earlier values.
                    ImageSize size = ImageSizeReader.read(fileEntity.getCompressPath());
                    fileEntity.setWidth(size.getWidth());
                    fileEntity.setHeight(size.getHeight());

                    fileEntity.setSize(getFileSize(fileEntity.getCompressPath()));
                    if (fileEntity.getFileResponse() == null) {
                        uploadFile(UploadManagerProvider.getInstance().getUploadManager(), tokenInfo.imageToken, fileEntity.getCompressPath(), fileEntity, tokenInfo);
                    } else {
                        onUploadSuccess(fileEntity);
                    }
                }
            }

        }
        // Videos skip compression: the source file is sized and uploaded with the video token.
        if (fileEntity.getType() == 2) {
            fileEntity.setSize(getFileSize(fileEntity.getPath()));
            uploadFile(UploadManagerProvider.getInstance().getUploadManager(), tokenInfo.videoToken, fileEntity.getPath(), fileEntity, tokenInfo);
        }
    }


    /**
     * Only sets the flag. A running put stops when its cancellation signal is next checked, and no
     * state change or callback is issued here.
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * 上传成功
     */
    public final void onUploadSuccess(final FileEntity entity) {
        // Posted to the main thread, so state, listener, callback and bus post run there in that
        // order.
        MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        entity.setUploadSuccessTime(System.currentTimeMillis());
                        // A video in transcode mode 0 gets state 2, and in any other mode state 4;
                        // every other type gets state 2.
                        if (entity.getType() == 2) {
                            if (BaseSettingUtils.getInstance().getVideoTranscodeMode() == 0) {
                                entity.setUploadState(2);
                            } else {
                                entity.setUploadState(4);
                            }
                        } else {
                            entity.setUploadState(2);
                        }
                        if (entity.getUploadListener() != null) {
                            entity.getUploadListener().onUploadStateChange(entity);
                        }
                        callback.onSuccess(UploadTask.this);
                        MyApplication.getBus().post(entity);
                    }
                }
        );
    }

    /**
     * 上传失败
     */
    public final Unit onUploadFailure(FileEntity entity, String response) {
        // Runs on the caller's thread, unlike reportError, and passes an empty message to the
        // callback.
        entity.setUploadState(3);
        if (entity.getUploadListener() != null) {
            entity.getUploadListener().onUploadStateChange(entity);
        }
        callback.onfail(this, "");
        MyApplication.getBus().post(entity);
        return Unit.INSTANCE;
    }

    /**
     * 上传出错，在主线程通知
     */
    public final void reportError(Exception e) {
        MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Always updates this task's own fileEntity, whichever entity the error
                        // arose from. The exception message becomes both the entity's error
                        // message and the callback text.
                        fileEntity.setUploadState(3);
                        fileEntity.setErrorMessage(e.getMessage());
                        if (fileEntity.getUploadListener() != null) {
                            fileEntity.getUploadListener().onUploadStateChange(fileEntity);
                        }
                        callback.onfail(UploadTask.this, e.getMessage());
                        MyApplication.getBus().post(fileEntity);
                    }
                }
        );
    }


    /**
     * 将上传文件
     *
     * @param manager  上传manager
     * @param token    上传token
     * @param filepath 待上传的文件路径
     * @param entity   待上传文件
     */
    public final void uploadFile(UploadManager manager, String token, String filepath, FileEntity entity, UploadTokenInfo tokenInfo) {
        // A video that already has a pid from an earlier compress request skips the put and goes
        // straight to success, so it is not uploaded a second time.
        if (entity.getType() == 2 && !StringUtils.isEmpty(entity.getPid())) {
            // 视频已获取到pid则不做上传处理
            onUploadSuccess(entity);
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String datestr = DateFormatter.formatNow(sdf);
        // The default key is date_uid_millis plus the suffix MediaUtils derives from the path. It
        // is overridden below for GIFs (forced ".gif") and for videos (no suffix).
        String key = datestr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + MediaUtils.getSuffix(filepath);
        if (filepath.endsWith(".gif")) {
            key = datestr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
        }
        if (entity.getType() == 2) {
            key = datestr + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + "";
        }
        // Each put gets a new tracker, which is shared by the progress handler and the completion
        // handler.
        UploadTracker uploadTapModel = new UploadTracker();
        UpCompletionHandler upCompletionHandler = new FileUploadCompletion(
                this, entity, key, manager, tokenInfo, token, uploadTapModel, filepath);

        UpProgressHandler upProgressHandler = new UpProgressHandler() {
            @Override
            public void progress(final String key, double percent) {
                // The first tracker argument is 0 for type 0 and 1 for every other type.
                if (entity.getType() == 0) {
                    uploadTapModel.onProgress(0, filepath, 1, (float) percent, key);
                } else {
                    uploadTapModel.onProgress(1, filepath, 1, (float) percent, key);
                }
                // Throttling affects only the two log calls. Storing the progress and notifying
                // the listener happen on every callback.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastProgressTime > MAX_PROGRESS_INTERVAL) {
                    lastProgressTime = currentTime;
                    UploadLogger.getInstance().logTask("只记录每100毫秒进度变化\n七牛文件名 " + key + "" + filepath + "\n文件上传进度 uploadprogress===============" + percent + "\n" + entity.getTaskId() + "\n");
                    LogUtils.d("只记录每100毫秒进度变化\n七牛文件名 " + key + "" + filepath + "\n文件上传进度 uploadprogress===============" + percent + "\n" + entity.getTaskId() + "\n");
                }
                entity.setProgress(percent);
                final double progress = percent;
                MainThreadExecutor.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (entity.getUploadListener() != null) {
                                    entity.getUploadListener().onProgressUpdate((float) progress);
                                }
                            }
                        }
                );
            }
        };

        UpCancellationSignal cancellationSignal = new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
        UploadOptions options = new UploadOptions(new java.util.HashMap<String, String>(), null, false, upProgressHandler, cancellationSignal);
        // The put completes asynchronously into FileUploadCompletion, which holds the key, token
        // and tracker created here.
        manager.put(new File(filepath), key, token, upCompletionHandler, options);
    }

    /**
     * Returns 0 when the path does not exist or is not a regular file.
     */
    public long getFileSize(String filePath) {
        long size = 0;
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            size = file.length();
        } else {
            System.out.getClass();
        }
        return size;
    }

    public UploadCallback getCallbackField() {
        return callback;
    }
}
