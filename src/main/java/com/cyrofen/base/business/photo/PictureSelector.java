/*
 * Holds one picker session shared by all callers, since create, getInstance and obtain all return
 * the InstanceHolder object. Builder-style setters configure it, and startSelect opens the camera,
 * an in-app path loader or the album. The picked FileEntity list is then run through prepareFiles.
 * That method either delivers it at once, or shows a progress dialog and, on a TaskRunner thread,
 * gets a Qiniu token or builds an empty one before processWithToken compresses, measures and
 * optionally uploads each entry. Every finished entry reports to onEntityProcessed, whose counter
 * calls deliverResult when it reaches the list size; create() must begin each session because
 * reset() clears the shared state.
 */
package com.cyrofen.base.business.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import cn.telvozo.quadalio.activity.My.DateFormatter;

import com.quadalio.qfim.qiniu.uploadtoken.Position;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuTokenProvider;
import com.quadalio.qfim.qiniu.uploadtoken.SpaceType;
import com.quadalio.qfim.qiniu.uploadtoken.TokenMineType;
import com.quadalio.qfim.qiniu.uploadtoken.UploadToken;
import com.cyrofen.base.business.newforum.GetDataListener;
import com.cyrofen.base.entity.common.FileResponse;
import com.cyrofen.base.entity.js.JsUploadOptions;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.router.QfRouterClass;
import cn.telvozo.quadalio.activity.Forum.AppLogger;
import com.cyrofen.base.util.UploadManagerProvider;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.cyrofen.base.wedgit.dialog.permission.CameraPermissionDialog;
import com.cyrofen.base.wedgit.dialog.permission.RecordPermissionDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.wangjing.base.R;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.AppSettingsHelper;
import com.wangjing.utilslibrary.ClickFilter;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.TaskRunner;
import com.wangjing.utilslibrary.ThreadManager;
import com.wangjing.utilslibrary.video.VideoUtils;

import permission.PermissionRequest2;
import com.cyrofen.base.wedgit.SharePosterDialog;

import imageutil.BitmapSaver;
import imageutil.FileExtUtils;
import image.ImageSize;
import image.ImageSizeReader;

import router.ActionRouter;
import router.ForumDataLoader;

import app.config.AppConstants;

import compress.ImageCompressor;

import upload.ProgressCallback;

import text.NameBuilder;

import account.UserSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

public class PictureSelector {

    public boolean needCompress = true;
    /**
     * Quality given to ImageCompressor only in the branch where original is true and crop is off.
     * reset() sets it to 100, so 80 holds only until the first create().
     */
    public int compressQuality = 80;// 压缩质量
    /**
     * Only stored here and returned by getMinFileSize; reset() puts it back to 0.
     */
    public int minFileSize = 0;// 最小文件大小
    public String dataPath;// APP内图片地址

    public boolean showImage = true;
    public boolean showVideo = false;

    /**
     * Entries reported by onEntityProcessed in the current batch. prepareFiles zeroes it, and
     * delivery happens when it equals selectedFiles.size().
     */
    public int processedCount;// 已处理的实体数量
    public boolean allowPreview = true;// 图片预览-allowPreview

    public boolean allowCamera = true;// 启用相机-openCamera 是否允许拍摄视频
    /**
     * Kept in step with showImage, showVideo and allowCamera only when set through setSelectType.
     * isAllType, isImageType and isVideoType compare it with -1, 0 and 1.
     */
    public int selectType;//  选择图片-0 选择视频-1 视频图片都可以-默认-1

    public boolean autoSelect = true;// 点击预览自动选择-autoSelect
    public boolean showCamera = true;// 显示摄像头-showCamera 是否展示图片的照相-影像
    public boolean enableEdit = true;// 启用编辑-enableEdit
    public boolean original = true;// 选择原图-original
    public int maxCount;// 图片最大多选数量-maxCount
    public boolean cropEnabled = false;// 启用裁剪-isEnableCrop

    /**
     * Only setUploadPosition (and setPosition through it) sets this to true; reset() clears it.
     * When true, processing fetches a token and uploads each entry that has no url key.
     */
    public boolean qiniuUpload = false;// 是否使用七牛上传文件

    public boolean openCamera;
    public boolean autoRotate;// 启用图片自动旋转
    public boolean loadFromPath;// 从APP内图片选择-loadFromPath
    public long maxDuration = 0;// 视频最大拍摄时间-maxDuration
    public boolean enableAll;//  支持选择GIF图片-enableAll

    /**
     * Shown in CameraPermissionDialog and sent with the camera-permission analytics event.
     */
    public String permissionHint = "";


    /**
     * Passed as the "scene" extra whenever the camera activity starts, and sent with the
     * record-permission analytics event.
     */
    public String scene = ""; // 大统计
    public String tag = "";// 小统计

    /**
     * The batch that processing mutates and that deliverResult hands to resultListener.
     * setSelectedFiles stores the caller's list object itself, so sizes, paths and tokens written
     * later show up in the caller's list.
     */
    public List<FileEntity> selectedFiles = new ArrayList<>();// 已选文件
    public OnResultCallbackListener resultListener;// 选择文件回调
    public CancelListener cancelListener;
    public List<FileEntity> pendingFiles = new ArrayList<>();
    public List<FileEntity> tempFiles = new ArrayList<>();


    public float cropRatio = 0;
    public boolean fromJs;
    public JsUploadOptions uploadOptions;
    /**
     * Set true by prepareFiles and back to false by deliverResult and reset().
     */
    public boolean processing = false;
    public boolean needProcess = true;
    /**
     * reset() does not touch this, so a position chosen in one session is still set in the next.
     */
    public Position uploadPosition = Position.FORUM;
    /**
     * A new dialog is created for each batch that goes past the early exits in prepareFiles. It is
     * dismissed by onEntityProcessed on completion or by showError.
     */
    public ProgressDialog progressDialog;

    /**
     * Resets the shared instance before returning it, so every setting, list and listener from an
     * earlier session is dropped.
     */
    public static PictureSelector create() {
        PictureSelector selector = InstanceHolder.getInstance();
        selector.reset();
        return selector;
    }

    /**
     * Returns the shared instance untouched; the delayed prepareFiles call in startSelect uses it
     * so the files it just added are kept.
     */
    public static PictureSelector getInstance() {
        PictureSelector selector = InstanceHolder.getInstance();
        return selector;
    }

    /**
     * The callers' name for create(): starts a new session.
     */
    public static PictureSelector obtain() {
        return create();
    }

    /**
     * INSTANCE is built when this holder class is first initialized, which the JVM does once.
     * Every factory method therefore returns the same object.
     */
    public static final class InstanceHolder {
        public static final PictureSelector INSTANCE = new PictureSelector();

        public static PictureSelector getInstance() {
            return INSTANCE;
        }
    }

    // 设置权限弹窗文案
    public PictureSelector setPermissionHint(String customHint) {
        this.permissionHint = customHint;
        return this;
    }

    // 打开录音弹窗
    public void openRecordDialog(Activity activity) {
        // The left button asks for microphone permission through RecordClickListener. The right
        // button skips that request and opens the camera directly, then closes the dialog.
        final RecordPermissionDialog dialog = new RecordPermissionDialog(activity, scene);
        dialog.bt_dialog_left.setOnClickListener(new RecordClickListener(this, dialog, activity));
        dialog.bt_dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewCameraActivity));
                Intent intent = new Intent(activity, ActionRouter.getActivityClass(QfRouterClass.NewCameraActivity));
                intent.putExtra("scene", scene);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_empty);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 取消监听
    public PictureSelector setCancelListener(CancelListener listener) {
        cancelListener = listener;
        return this;
    }

    public PictureSelector setNeedCompress(boolean need) {
        this.needCompress = need;
        return this;
    }

    // 设置选择类型 0是图片，1是视频，-1是全部
    public PictureSelector setSelectType(int selectType) {
        // Traced: 0 gives showImage true, showVideo false, allowCamera true; 1 gives showImage
        // false, showVideo true, allowCamera false; -1 gives both shows true and leaves
        // allowCamera unchanged. Later calls to setShowImage, setShowVideo or setAllowCamera
        // override these.
        this.selectType = selectType;
        if (selectType == 0) {
            this.showVideo = false;
            this.allowCamera = true;
        } else {
            this.showVideo = true;
        }
        if (selectType == 1) {
            this.showImage = false;
            this.allowCamera = false;
        } else {
            this.showImage = true;
        }
        return this;
    }

    // The callers' names for setSelectType, setUploadPosition and startSelect.
    public PictureSelector setType(int selectType) {
        return setSelectType(selectType);
    }

    public PictureSelector setPosition(Position position) {
        return setUploadPosition(position);
    }

    public void forResult(OnResultCallbackListener listener) {
        startSelect(listener);
    }

    public PictureSelector setLoadFromPath(boolean loadFromPath) {
        this.loadFromPath = loadFromPath;
        return this;
    }

    public PictureSelector setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
        return this;
    }

    /**
     * Sets up a session from JS upload options and marks it fromJs.
     */
    public PictureSelector applyUploadOptions(JsUploadOptions options) {
        this.fromJs = true;
        this.uploadOptions = options;
        // A count of 0 or below becomes 1; for example, 3 stays 3 and -2 becomes 1.
        this.maxCount = options.getUploadNum() <= 0 ? 1 : options.getUploadNum();
        setSelectType(options.getUploadType());
        this.showCamera = options.isShowCamera();
        // With the camera shown, type 0 narrows the picker to images and any other type, -1
        // included, narrows it to videos, overriding setSelectType. With the camera hidden, the
        // show flags from setSelectType remain.
        if (options.isShowCamera()) {
            setShowCamera(true);
            if (options.getUploadType() == 0) {
                setShowImage(true);
                setShowVideo(false);
            } else {
                setShowImage(false);
                setShowVideo(true);
            }

        } else {
            setShowCamera(false);
        }
        return this;
    }

    public PictureSelector setCropRatio(float cropRatio) {
        this.cropRatio = cropRatio;
        return this;
    }

    /**
     * The Long is unboxed into the long field, so null throws NullPointerException.
     */
    public PictureSelector setMaxDuration(Long seconds) {
        this.maxDuration = seconds;
        return this;
    }

    public PictureSelector setEnableEdit(boolean enableEdit) {
        this.enableEdit = enableEdit;
        return this;
    }

    public PictureSelector setOriginal(boolean original) {
        this.original = original;
        return this;
    }

    public PictureSelector setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
        return this;
    }

    public PictureSelector setNeedProcess(boolean needProcess) {
        this.needProcess = needProcess;
        return this;
    }

    // 是否使用七牛上传，默认是不使用的
    public PictureSelector setUploadPosition(Position position) {
        // Choosing a position is what switches Qiniu upload on.
        this.uploadPosition = position;
        this.qiniuUpload = true;
        return this;
    }

    public PictureSelector setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PictureSelector setCompressQuality(int quality) {
        this.compressQuality = quality;
        return this;
    }

    // 获取最大视频时长
    public Long getMaxDuration() {
        return this.maxDuration;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public Boolean isProcessing() {
        return this.processing;
    }


    public int getMinFileSize() {
        return this.minFileSize;
    }

    public PictureSelector setSelectedFiles(List<FileEntity> entities) {
        this.selectedFiles = entities;
        return this;
    }

    public PictureSelector setAllowPreview(boolean allowPreview) {
        this.allowPreview = allowPreview;
        return this;
    }

    public PictureSelector setAllowCamera(boolean allowCamera) {
        this.allowCamera = allowCamera;
        return this;
    }

    public PictureSelector setShowImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public PictureSelector setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public PictureSelector setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PictureSelector setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PictureSelector setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public PictureSelector setDataPath(String dataPath) {
        this.dataPath = dataPath;
        return this;
    }

    // 用户取消的回调接口
    public interface CancelListener {
        void cancel();
    }

    public PictureSelector setMinFileSize(int minFileSize) {
        this.minFileSize = minFileSize;
        return this;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public boolean isOriginal() {
        return original;
    }

    public boolean isAllowPreview() {
        return this.allowPreview;
    }

    /**
     * reset() sets selectType to -1, so a fresh session reports all types until setSelectType is
     * called.
     */
    public boolean isAllType() {
        return selectType == -1;
    }

    public boolean isAllowCamera() {
        return this.allowCamera;
    }

    public boolean isImageType() {
        return selectType == 0;
    }

    public boolean isVideoType() {
        return selectType == 1;
    }

    /**
     * Builds a non-cancelable two-button dialog. The left button opens system settings through
     * AppSettingsHelper, the right runs cancelListener when set, and both dismiss it. Both
     * permission callbacks use it after a denial.
     */
    public void showSettingsDialog(Activity activity, String message) {
        Custom2btnDialog dialog = new Custom2btnDialog(activity);
        dialog.setCancelable(false);
        dialog.showInfo(message, "去设置", "取消");
        dialog.bt_dialog_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AppSettingsHelper(activity).openSettings();
                dialog.dismiss();
            }
        });
        dialog.bt_dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {  // 调用取消回调
                    cancelListener.cancel();
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Marks the session as processing and then takes one of three exits. A single cropped file
     * without Qiniu is delivered at once with no measuring. Without Qiniu and with needProcess
     * false, entries are measured and then delivered. In every other case a progress dialog shows
     * and work moves to a TaskRunner thread.
     */
    public void prepareFiles() {
        this.processing = true;
        if (this.cropEnabled && this.selectedFiles.size() == 1 && !this.qiniuUpload) {
            deliverResult();
            return;
        }


        for (FileEntity entity : selectedFiles) {
            // Type 0 entries get width and height from ImageSizeReader on their source path.
            if (entity.getType() == 0) {
                ImageSize size = ImageSizeReader.getImageSize(entity.getPath());
                entity.setWidth(size.getWidth());
                entity.setHeight(size.getHeight());
            }

            if (entity.getType() == 2) {
                // Width and height start at 0 and are written in finally. A missing file or a
                // failing VideoUtils read therefore leaves the entry at 0 by 0 instead of stopping
                // the loop.
                float videoWidth = 0, videoHeight = 0;
                try {
                    if (new File(entity.getPath()).exists()) {
                        Pair<Integer, Integer> videoSize = VideoUtils.getVideoSize(entity.getPath());
                        videoWidth = videoSize.first;
                        videoHeight = videoSize.second;
                    }
                } catch (Exception e) {

                } finally {
                    entity.setWidth((int) videoWidth);
                    entity.setHeight((int) videoHeight);
                }
                // A first frame is extracted only when no cover is set yet. It is saved under
                // VIDEO_COVER_DIR, named by the current millisecond. If saving throws, the cover
                // stays empty.
                if (StringUtils.isEmpty(entity.getCoverImage())) {
                    String coverPath = AppConstants.VIDEO_COVER_DIR + System.currentTimeMillis() + ".jpg";
                    Bitmap bitmap = VideoUtils.getFirstFrame(entity.getPath());
                    try {
                        BitmapSaver.saveBitmap(bitmap, new File(coverPath), 100, true);
                        entity.setCoverImage(coverPath);
                    } catch (Exception e) {

                    }
                }
                entity.setDuration(VideoUtils.getDuration(entity.getPath()));
            }
        }

        // 如果没有选择原图，就需要把图片标记为原图
        if (!this.original) {
            // onEntityProcessed later writes the same value, !original, to every entry, so both
            // delivery routes end with this flag set alike.
            for (FileEntity entity : selectedFiles) {
                entity.setNeedOrignal(true);
            }
        }

        // 不使用七牛上传且不需要二次处理时，直接返回结果
        if (!this.qiniuUpload && !this.needProcess) {
            deliverResult();
            return;
        }
        // The progress dialog attaches to whichever activity is current at this moment.
        Activity activity = ActivityStack.getCurrentActivity();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        int totalCount = selectedFiles.size();
        // Must be zeroed before any entity can report back, because onEntityProcessed compares it
        // with selectedFiles.size().
        processedCount = 0;
        // Compression, size reading and upload setup run off the calling thread. Results come back
        // only through onEntityProcessed or showError.
        TaskRunner.instance.execute(() -> {
            if (qiniuUpload) {
                // Requests public-space tokens for image and video at uploadPosition. Success
                // continues with processWithToken. Failure goes to showError, and this batch is
                // not delivered.
                QiNiuTokenProvider.instance.getToken(SpaceType.PUBLIC, this.uploadPosition,
                        new TokenMineType[]{TokenMineType.IMG, TokenMineType.VIDEO}, uploadToken -> {
                            processWithToken(uploadToken);
                            return Unit.INSTANCE;
                        }, message -> {
                            showError(new Exception("uploadToken获取失败"));
                            return Unit.INSTANCE;
                        });
            } else {
                // Without Qiniu, processWithToken still runs so that compression and measuring
                // happen. The tokens it copies into entities are not used for upload, because
                // every uploadFile call there sits behind a qiniuUpload check.
                UploadToken uploadToken = new UploadToken("", "", "", 0, "");
                processWithToken(uploadToken);
            }
        });
    }

    /**
     * Called from the TaskRunner task, either directly or from the token callback. Type 2 entries
     * take the video token and all others the image token. Each image or video is then prepared
     * and either uploaded or reported as processed at once. An entry that already has a url key is
     * never uploaded again.
     */
    public void processWithToken(UploadToken uploadToken) {
        for (FileEntity entity : selectedFiles) {
            if (entity.getType() == 2) {
                entity.setToken(uploadToken.videoToken);
            } else {
                entity.setToken(uploadToken.imageToken);
            }
        }

        for (FileEntity entity : selectedFiles) {
            LogUtils.e("DebugWJ", "当前线程" + Thread.currentThread().getName());
            if (entity.getType() == 0) {
                // There are three image paths. With original on and crop off, the image is
                // compressed at compressQuality, skipped when a compressPath already exists. With
                // crop on, the crop output is measured and used uncompressed. With original off,
                // the image is compressed at quality 100 with the last flag true, every time.
                if (this.original && !this.cropEnabled) {
                    if (StringUtils.isEmpty(entity.getCompressPath())) {

                        AppLogger.getInstance().info("未选择原图，图片开始压缩==> " + entity.getPath());
                        // The size limit is getMaxImageSize() megabytes in bytes, cast to int; for
                        // example, 2 gives 2 * 1024 * 1024 = 2,097,152.
                        String compressPath = ImageCompressor.compress(entity.getPath(), AppConstants.COMPRESS_DIR, this.compressQuality, (int) (BaseSettingUtils.getInstance().getMaxImageSize() * 1024 * 1024), false);
                        AppLogger.getInstance().info("图片压缩完成==> " + compressPath);
                        entity.setCompressPath(compressPath);
                        // Size is read again from the compressed file, replacing what prepareFiles
                        // measured on the source.
                        ImageSize size = ImageSizeReader.getImageSize(compressPath);
                        entity.setWidth(size.getWidth());
                        entity.setHeight(size.getHeight());
                        if (this.qiniuUpload) {
                            // Uploads only when the entry has no url key; otherwise the entry
                            // counts as done straight away.
                            if (StringUtils.isEmpty(entity.getUrlKey())) {
                                uploadFile(UploadManagerProvider.getInstance().getUploadManager(), entity.getToken(), entity.getCompressPath(), entity);
                            } else {
                                onEntityProcessed(entity);
                            }
                        } else {
                            onEntityProcessed(entity);
                        }
                    } else {
                        if (this.qiniuUpload) {
                            if (StringUtils.isEmpty(entity.getUrlKey())) {
                                uploadFile(UploadManagerProvider.getInstance().getUploadManager(), entity.getToken(), entity.getCompressPath(), entity);
                            } else {
                                onEntityProcessed(entity);
                            }
                        } else {
                            onEntityProcessed(entity);
                        }
                    }

                } else if (this.cropEnabled) {
                    // The crop output at getCropPath is neither compressed nor copied to
                    // compressPath. It is the file that gets uploaded.
                    ImageSize size = ImageSizeReader.getImageSize(entity.getCropPath());
                    entity.setWidth(size.getWidth());
                    entity.setHeight(size.getHeight());
                    if (this.qiniuUpload) {
                        if (StringUtils.isEmpty(entity.getUrlKey())) {
                            uploadFile(UploadManagerProvider.getInstance().getUploadManager(), entity.getToken(), entity.getCropPath(), entity);
                        } else {
                            onEntityProcessed(entity);
                        }
                    } else {
                        onEntityProcessed(entity);
                    }
                } else {
                    AppLogger.getInstance().info("选择了原图，图片不压缩,质量100==> " + entity.getPath());
                    String compressPath = ImageCompressor.compress(entity.getPath(), AppConstants.COMPRESS_DIR, 100, (int) (BaseSettingUtils.getInstance().getMaxImageSize() * 1024 * 1024), true);
                    AppLogger.getInstance().info("图片压缩完成==> " + compressPath);
                    LogUtils.d("地址" + compressPath);

                    entity.setCompressPath(compressPath);
                    ImageSize size = ImageSizeReader.getImageSize(compressPath);
                    entity.setWidth(size.getWidth());
                    entity.setHeight(size.getHeight());
                    if (this.qiniuUpload) {
                        if (StringUtils.isEmpty(entity.getUrlKey())) {
                            uploadFile(UploadManagerProvider.getInstance().getUploadManager(), entity.getToken(), entity.getCompressPath(), entity);
                        } else {
                            onEntityProcessed(entity);
                        }
                    } else {
                        onEntityProcessed(entity);
                    }
                }

            }

            if (entity.getType() == 2) {
                // Videos are never compressed; compressPath simply mirrors the source path, and
                // the source file is what gets uploaded.
                entity.setCompressPath(entity.getPath());
                if (this.qiniuUpload) {
                    if (StringUtils.isEmpty(entity.getUrlKey())) {
                        uploadFile(UploadManagerProvider.getInstance().getUploadManager(), entity.getToken(), entity.getPath(), entity);
                    } else {
                        onEntityProcessed(entity);
                    }
                } else {
                    onEntityProcessed(entity);
                }

            }
        }
    }


    /**
     * Builds an object key from the yyyyMMdd date, the user id and the current milliseconds,
     * joined by underscores. It then uploads through the Qiniu UploadManager with the given token.
     * For example, a path ending ".gif" gets a key ending ".gif". Any other path takes the
     * extension FileExtUtils returns for it.
     */
    public void uploadFile(UploadManager uploadManager, String token, String filePath, FileEntity entity) {
        String date = DateFormatter.format(new SimpleDateFormat("yyyyMMdd"));
        String key;
        if (filePath.endsWith(".gif")) {
            key = NameBuilder.concat(date, "_")
                    .append(UserSession.getInstance().getUserId()).append("_")
                    .append(System.currentTimeMillis())
                    .append(".gif").toString();
        } else {
            key = NameBuilder.concat(date, "_")
                    .append(UserSession.getInstance().getUserId()).append("_")
                    .append(System.currentTimeMillis())
                    .append(FileExtUtils.getExtension(filePath)).toString();
        }

        // Checked after the branch above, so a path ending in the letters mp4, with or without a
        // dot, gets its key rebuilt with a ".mp4" ending.
        if (filePath.endsWith("mp4")) {
            key = NameBuilder.concat(date, "_")
                    .append(UserSession.getInstance().getUserId()).append("_")
                    .append(System.currentTimeMillis())
                    .append(".mp4").toString();
        }

        // key is reassigned above, so it is not effectively final and the anonymous handler cannot
        // capture it; this copy is used for the failure log.
        String finalKey = key;
        ProgressCallback callback = new ProgressCallback();
        uploadManager.put(new File(filePath), key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success, the url key is the response's "name" field, or the requested key
                // when that field is absent. The other fields go into a FileResponse. "thumb" is
                // copied only when original is off or the session loads from a path.
                if (info.isOK()) {
                    entity.setUrlKey(response.optString("name", key));
                    JSONObject jsonObject = info.response;
                    FileResponse fileResponse = new FileResponse();
                    try {
                        fileResponse.w = jsonObject.optInt("w");
                        fileResponse.h = jsonObject.optInt("h");
                        fileResponse.name = jsonObject.optString("name");
                        fileResponse.host = jsonObject.optString("host");
                        fileResponse.poster = jsonObject.optString("poster");
                        fileResponse.hash = jsonObject.optString("hash");
                        fileResponse.size = jsonObject.optString("size");
                        if (!original) {
                            fileResponse.thumbnail = jsonObject.optString("thumb");
                        }

                        if (loadFromPath) {
                            fileResponse.thumbnail = jsonObject.optString("thumb");
                        }
                    } catch (Exception e) {

                    }

                    entity.setFileResponse(fileResponse);
                    // Only this success path makes an upload count toward processedCount.
                    onEntityProcessed(entity);
                    callback.onComplete("");
                } else {
                    // Failure logs the attempted key with the ResponseInfo text. The
                    // ProgressCallback then receives that text instead of an empty string.
                    showError(new Exception("文件上传失败"));
                    AppLogger.getInstance().error(String.format("key\n%sResponseInfo\n%s", finalKey, info.toString()));
                    callback.onComplete(info.toString());
                }

            }
        }, new UploadOptions(new HashMap<String, String>(), null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // The first argument is 0 for type 0 entries and 1 for all others; the
                        // count is fixed at 1 and the fraction comes from the SDK.
                        if (entity.getType() == 0) {
                            callback.onProgress(0, filePath, 1, (float) percent);
                        } else {
                            callback.onProgress(1, filePath, 1, (float) percent);
                        }
                    }
                }, null));
    }


    /**
     * Stores the listener first, then returns early if ClickFilter flags a fast repeat on the
     * "photo" key. Even a suppressed call therefore replaces the previous listener. openCamera
     * takes priority over loadFromPath, and the album activity opens when neither is set.
     */
    public void startSelect(OnResultCallbackListener listener) {
        this.resultListener = listener;
        if (ClickFilter.isFastClick("photo")) {
            return;
        }
        if (openCamera) {
            openCamera(ActivityStack.getCurrentActivity());
        } else if (loadFromPath) { // app内套件调用方法
            if (!StringUtils.isEmpty(dataPath)) {
                // Each getData call appends one type 0 entry for the returned URL and schedules
                // prepareFiles on the shared instance 500 ms later. An empty dataPath does
                // nothing, so no result is delivered.
                ForumDataLoader.Loader.load(ActivityStack.getCurrentActivity(), dataPath, new GetDataListener<String>() {
                    @Override
                    public void getData(String url) {
                        FileEntity fileEntity = new FileEntity();
                        {
                            fileEntity.setPath(url);
                            fileEntity.setType(0);
                            selectedFiles.add(fileEntity);
                            ThreadManager.Executor.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PictureSelector.getInstance().prepareFiles();
                                }
                            }, 500);
                        }
                    }
                });
            }
        } else { // 相册
            Intent intent = new Intent(ActivityStack.getCurrentActivity(), ActionRouter.getActivityClass(QfRouterClass.NewPhotoActivity));
            // The intent is built with the current activity, but it is started from
            // ActivityStack's top activity.
            ActivityStack.instance.getTopActivity().startActivity(intent);
        }
    }

    /**
     * Decides what a camera launch needs. For example, after setSelectType(1), showVideo is true
     * and allowCamera false, so CAMERA plus RECORD_AUDIO are required and showRecordDialog becomes
     * true; any other setup needs only CAMERA. If SharePosterDialog.isGranted accepts the list,
     * the camera opens. If only CAMERA is granted, the record dialog comes first when audio is
     * needed. Otherwise CameraPermissionDialog asks, and its cancel button fires cancelListener.
     */
    public void openCamera(Activity activity) {
        ArrayList<String> permissions = new ArrayList<>();
        boolean showRecordDialog = false; // 是否需要录音权限

        if (showVideo && !allowCamera) {
            permissions.add(android.Manifest.permission.CAMERA);
            permissions.add("android.permission.RECORD_AUDIO");
            showRecordDialog = true;
        } else {
            permissions.add(android.Manifest.permission.CAMERA);
        }
        // 检查现有权限
        if (SharePosterDialog.isGranted(activity, permissions)) {
            // The camera activity class is finished first, then started again with this session's
            // scene and a bottom slide-in.
            ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewCameraActivity));
            Intent intent = new Intent(activity, ActionRouter.getActivityClass(QfRouterClass.NewCameraActivity));
            intent.putExtra("scene", this.scene);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_empty);
        } else {
            // 已有相机权限
            if (PermissionRequest2.isGranted(activity, android.Manifest.permission.CAMERA)) {
                if (showRecordDialog) {
                    openRecordDialog(activity);
                } else {
                    ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewCameraActivity));
                    Intent intent = new Intent(activity, ActionRouter.getActivityClass(QfRouterClass.NewCameraActivity));
                    intent.putExtra("scene", this.scene);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_empty);
                }
                return;
            }

            // 申请相机权限
            final CameraPermissionDialog dialog = new CameraPermissionDialog(activity, permissionHint);
            dialog.bt_dialog_left.setOnClickListener(new CameraClickListener(this, dialog, activity, showRecordDialog));
            dialog.bt_dialog_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (cancelListener != null) {  // 调用取消回调
                        cancelListener.cancel();
                    }
                }
            });
            dialog.show();

        }
    }

    /**
     * Returns session settings to their defaults. showVideo becomes true and compressQuality 100,
     * unlike their field initializers, while uploadPosition, autoSelect and progressDialog are
     * left as they were. The lists are replaced rather than cleared, so a list handed out by an
     * earlier deliverResult keeps its entries.
     */
    public void reset() {
        this.selectType = -1;
        this.openCamera = false;
        this.loadFromPath = false;
        this.dataPath = "";
        this.enableAll = false;
        this.maxCount = 9;
        this.autoRotate = true;
        this.enableEdit = true;
        this.showCamera = true;
        this.maxDuration = 0;
        this.fromJs = false;
        this.resultListener = null;
        this.selectedFiles = new ArrayList<>();
        this.pendingFiles = new ArrayList<>();
        this.tempFiles = new ArrayList<>();
        this.showImage = true;
        this.showVideo = true;
        this.allowPreview = true;
        this.allowCamera = true;
        this.cropEnabled = false;
        this.original = true;
        this.qiniuUpload = false;
        this.needProcess = true;
        cancelListener = null;
        this.cropRatio = 0;
        this.minFileSize = 0;
        this.compressQuality = 100;
        this.needCompress = true;
        this.uploadOptions = null;
        this.processedCount = 0;

        this.permissionHint = "";
        this.scene = "";
        this.tag = "";
        this.processing = false;
    }


    /**
     * Posts one increment through ThreadManager.Executor, so counting and the completion check run
     * in the posted Runnable, not on the worker or upload thread that reported. When the count
     * equals selectedFiles.size(), for example on the third report of three, every entry gets
     * needQiNiuKey set to qiniuUpload and needOrignal set to !original. The dialog is then
     * dismissed and the result delivered.
     */
    public void onEntityProcessed(FileEntity fileEntity) {
        ThreadManager.Executor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                processedCount++;
                AppLogger.getInstance().info("图片/视频处理成功==> onNext");

                // Only successes count, so a batch with a failed entity is never delivered.
                if (processedCount == selectedFiles.size()) {
                    LogUtils.d("处理视频图片成功" + fileEntity.toString());
                    for (FileEntity entity : selectedFiles) {
                        if (qiniuUpload) {
                            entity.setNeedQiNiuKey(true);
                        } else {
                            entity.setNeedQiNiuKey(false);
                        }
                        if (original) {
                            entity.setNeedOrignal(false);
                        } else {
                            entity.setNeedOrignal(true);
                        }
                    }
                    progressDialog.dismiss();
                    deliverResult();
                }
            }
        });
    }

    /**
     * Clears processing, asks ActivityStack to finish the seven activity classes listed, and then
     * passes selectedFiles itself to resultListener. startSelect or forResult must have set
     * resultListener before this runs.
     */
    public void deliverResult() {
        this.processing = false;
        ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewPhotoActivity));
        ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewCameraActivity));
        ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewViewVideoActivity));
        ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewPublishEditPhotoActivity));
        ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewFilePhotoSeeSelectedActivity));
        ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewCropImageActivity));
        ActivityStack.finishActivity(ActionRouter.getActivityClass(QfRouterClass.NewEditPicListActivity));
        resultListener.onResult(selectedFiles);
    }


    /**
     * Leaves processedCount as it is, so the completion check in onEntityProcessed never delivers
     * a batch that holds a failed entity.
     */
    public void showError(Exception e) {
        // The dismissal and toast run in a posted Runnable. The toast shows the exception's
        // message over the current activity.
        ThreadManager.Executor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Toast.makeText(ActivityStack.getCurrentActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    // 定义提交结果的回调方法
    public interface CommitResultListener {
        void onSuccess();
    }
}
