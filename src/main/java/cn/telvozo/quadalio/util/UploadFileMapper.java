/*
 * Maps each local path to a one-file upload observable for flatMap, carrying the token, callback
 * and JS options that every FileUploadEmitter reads.
 */
package cn.telvozo.quadalio.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.quadalio.qfim.entity.QiNiuMediaInfoEntity;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuUploadToken;
import com.cyrofen.base.entity.js.JsUploadOptions;

/**
 * 上传文件映射器类
 * 将本地文件路径映射为上传任务
 */
public class UploadFileMapper implements Function<String, ObservableSource<QiNiuMediaInfoEntity>> {
    public final QiNiuUploadToken token;
    public final QiniuUploader.UploadCallback callback;
    public final JsUploadOptions options;

    public UploadFileMapper(QiNiuUploadToken token, QiniuUploader.UploadCallback callback, JsUploadOptions options) {
        this.token = token;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public ObservableSource<QiNiuMediaInfoEntity> apply(String localPath) throws Exception {
        // subscribeOn(io) moves each file's compression and upload start onto the IO pool, so
        // flatMap can run several files at once. The mapper passes itself so every emitter reads
        // the same shared settings.
        return Observable
                .create(new FileUploadEmitter(this, localPath))
                .subscribeOn(Schedulers.io());
    }
}
