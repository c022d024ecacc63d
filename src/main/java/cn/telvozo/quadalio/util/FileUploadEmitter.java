/*
 * Runs one file's upload when subscribed: it may build a storage key, strips a file URI scheme
 * from the path, then sends a video as is with the video token, or compresses an image and sends
 * the compressed copy with the image token. The token, callback and JS options come from the
 * owning UploadFileMapper. The emitter is passed down so that QiniuUploader can emit the result
 * and complete.
 */
package cn.telvozo.quadalio.util;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.quadalio.qfim.entity.QiNiuMediaInfoEntity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.video.VideoUtils;

import compress.ImageCompressor;

import app.config.AppConstants;

/**
 * 文件上传发射器类
 * 实现 ObservableOnSubscribe<QiNiuMediaInfoEntity> 接口，处理文件上传逻辑
 */
public class FileUploadEmitter implements ObservableOnSubscribe<QiNiuMediaInfoEntity> {

    public final UploadFileMapper mapper;
    public final String localPath;

    public FileUploadEmitter(UploadFileMapper mapper, String localPath) {
        this.mapper = mapper;
        this.localPath = localPath;
    }

    @Override
    public void subscribe(ObservableEmitter<QiNiuMediaInfoEntity> emitter) throws Exception {

        String key = null;

        // 按 token 配置生成 key（带文件后缀）
        if (mapper.token.keyType == 1) {
            // Only keyType 1 gets a key, e.g. "/sdcard/a.jpg" gives buildUploadKey() + ".jpg"; for
            // a path with no dot, lastIndexOf returns -1, so the whole path becomes the suffix.
            // For any other keyType the key stays null.
            key = QiniuUploader.buildUploadKey() + "." + localPath.substring(localPath.lastIndexOf('.') + 1);
        }

        String path = localPath;
        if (path.startsWith("file://")) {
            path = localPath.replace("file://", "");
        } else if (localPath.startsWith("file:/")) {
            path = localPath.substring("file:".length());
        }

        LogUtils.e("subscribe", "key==>" + key + "\nlocalPath==>" + path);

        if (VideoUtils.isVideo(path)) {

            // 视频直接上传原文件
            String cachePath = AppConstants.CACHE_PATH;
            System.currentTimeMillis();
            QiniuUploader.uploadFile(
                    path,
                    key,
                    "" + mapper.token.videoToken,
                    emitter,
                    mapper.callback
            );

        } else {

            // 图片压缩后上传
            int quality = mapper.options == null
                    ? 80
                    : mapper.options.getCompressOption();

            // Quality falls back to 80 when no options were given. The size limit multiplies the
            // setting by 1024 * 1024, so a setting of 2 gives 2097152.
            int maxSize =
                    (int) (BaseSettingUtils.getInstance().getImageMaxSize() * 1024.0F * 1024.0F);

            String compressedPath = ImageCompressor.compress(
                    path,
                    AppConstants.COMPRESS_PATH,
                    quality,
                    maxSize,
                    false
            );

            QiniuUploader.uploadFile(
                    compressedPath,
                    key,
                    "" + mapper.token.imageToken,
                    emitter,
                    mapper.callback
            );
        }
    }
}
