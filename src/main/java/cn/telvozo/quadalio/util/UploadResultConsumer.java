/*
 * Collects per-file upload results and finishes the batch once there is one result for every
 * source path. For a private space it sends the results to PrivateUrlService and leaves reporting
 * to PrivateUploadCallback, which reads this object's fields. For any other space it builds public
 * URLs from the token's domain, posts them to the JS side as a JsUploadEvent with status 1, then
 * calls onSuccess.
 */
package cn.telvozo.quadalio.util;

import cn.telvozo.quadalio.MyApplication;

import com.alibaba.fastjson.JSON;
import com.quadalio.qfim.entity.QiNiuMediaInfoEntity;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuUploadToken;
import com.quadalio.qfim.qiniu.uploadtoken.SpaceType;
import com.cyrofen.base.entity.event.webview.JsUploadEvent;
import com.cyrofen.base.entity.js.JsUploadOptions;
import com.wangjing.utilslibrary.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import upload.PrivateUrlService;

/**
 * 上传结果消费者类
 * 用于处理单个文件上传完成后的结果回调
 */
public class UploadResultConsumer implements Consumer<QiNiuMediaInfoEntity> {

    /**
     * The same list that uploadMediaList created; each accept call adds to it.
     */
    public final List results;
    public final List sourceList;
    public final int spaceType;
    public final JsUploadOptions options;
    public final String callbackName;
    public final String eventKey;
    public final QiniuUploader.UploadCallback callback;
    public final QiNiuUploadToken token;

    public UploadResultConsumer(List results,
                         List sourceList,
                         int spaceType,
                         JsUploadOptions options,
                         String callbackName,
                         String eventKey,
                         QiniuUploader.UploadCallback callback,
                         QiNiuUploadToken token) {
        this.results = results;
        this.sourceList = sourceList;
        this.spaceType = spaceType;
        this.options = options;
        this.callbackName = callbackName;
        this.eventKey = eventKey;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void accept(QiNiuMediaInfoEntity it) throws Exception {
        if (it != null) {
            results.add(it);
        }

        // Proceeds only when the counts match, e.g. three paths finish on the third result. If a
        // file never emits, the batch is not reported here.
        if (results.size() == sourceList.size()) {

            // The private request is made with the results as they are, without public URLs set.
            if (spaceType == SpaceType.PRIVATE.getValue()) {
                new PrivateUrlService(0).fetchPrivateUrls(
                        spaceType,
                        options.getUploadType(),
                        results,
                        new PrivateUploadCallback(this)
                );

            } else {

                if (results != null && !results.isEmpty()) {
                    // Each URL is the domain, a slash and the stored key, so domain D and key K
                    // give "D/K".
                    for (int i = 0; i < results.size(); i++) {

                        ((QiNiuMediaInfoEntity) results.get(i))
                                .setUrl(token.domain + "/" + ((QiNiuMediaInfoEntity) results.get(i)).getKey());

                        // For upload type 1, the thumbnail is that URL with a fixed query
                        // appended; other types leave the thumbnail unset.
                        if (options.getUploadType() == 1) {
                            String retUrl = ((QiNiuMediaInfoEntity) results.get(i)).getUrl() + "?vframe/jpg/offset/0.1";
                            ((QiNiuMediaInfoEntity) results.get(i)).setThumbnailUrl(retUrl);
                        }
                    }
                }

                LogUtils.e(
                        "JsonTOString",
                        "" + JSON.toJSONString(results)
                );

                // The payload is the whole result list serialized as JSON.
                MyApplication.getBus().post(
                        new JsUploadEvent(
                                callbackName,
                                eventKey,
                                JSON.toJSONString(results),
                                1
                        )
                );

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }
}
