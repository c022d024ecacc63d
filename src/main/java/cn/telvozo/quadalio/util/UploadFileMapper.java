package cn.telvozo.quadalio.util;

import af.e0_2;
import af.z_2;

import com.quadalio.qfim.entity.QiNiuMediaInfoEntity;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuUploadToken;
import com.cyrofen.base.entity.js.JsUploadOptions;

import gf.o_2;

/**
 * 上传文件映射器类
 * 将本地文件路径映射为上传任务
 */
public class UploadFileMapper implements o_2<String, e0_2<QiNiuMediaInfoEntity>> {
    public final QiNiuUploadToken token;
    public final QiniuUploader.UploadCallback callback;
    public final JsUploadOptions options;

    public UploadFileMapper(QiNiuUploadToken token, QiniuUploader.UploadCallback callback, JsUploadOptions options) {
        this.token = token;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public e0_2<QiNiuMediaInfoEntity> apply(String localPath) throws Exception {
        return z_2
                .p1(new FileUploadEmitter(this, localPath))
                .H5(mf.b_2.d());
    }
}
