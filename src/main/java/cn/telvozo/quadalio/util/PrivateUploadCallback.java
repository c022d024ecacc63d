/*
 * Turns the private-URL request result into a JsUploadEvent for the JS side and a call on the
 * upload callback. The callback name, event key and callback come from the UploadResultConsumer
 * that made the request. A failure, an unexpected return code, or a response without URLs each
 * post an empty payload with status 0 and call onError(""); a response with URLs posts them as a
 * JSON array with status 1 and calls onSuccess.
 */
package cn.telvozo.quadalio.util;

import callback.ApiCallback;

import cn.telvozo.quadalio.MyApplication;

import com.alibaba.fastjson.JSON;
import com.quadalio.qfim.entity.PrivateUrlsEntity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.event.webview.JsUploadEvent;

/**
 * 私人空间上传回调处理类
 * 用于处理私人空间上传成功/失败的回调
 */
public class PrivateUploadCallback extends ApiCallback<BaseEntity<PrivateUrlsEntity>> {

    public final UploadResultConsumer consumer;

    public PrivateUploadCallback(UploadResultConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onFail(retrofit2.Call<BaseEntity<PrivateUrlsEntity>> call, Throwable t, int errorCode) {
        // The bus event is posted before the callback, and a null callback is skipped.
        MyApplication.getBus().post(new JsUploadEvent(consumer.callbackName, consumer.eventKey, "", 0));
        if (consumer.callback != null) consumer.callback.onError("");
    }

    @Override
    public void onOtherRet(BaseEntity<PrivateUrlsEntity> bean, int ret) {
        MyApplication.getBus().post(new JsUploadEvent(consumer.callbackName, consumer.eventKey, "", 0));
        if (consumer.callback != null) consumer.callback.onError("");
    }

    @Override
    public void onAfter() {
    }

    @Override
    public void onSuc(BaseEntity<PrivateUrlsEntity> bean) {
        // Both the data and its URL list must be non-null; an empty list still counts as success.
        if (bean.getData() != null && bean.getData().getUrls() != null) {
            // 上传成功，回传URL列表给JS
            MyApplication.getBus().post(new JsUploadEvent(
                    consumer.callbackName,
                    consumer.eventKey,
                    JSON.toJSONString(bean.getData().getUrls()),
                    1
            ));
            if (consumer.callback != null) consumer.callback.onSuccess();
        } else {
            // 返回空数据
            MyApplication.getBus().post(new JsUploadEvent(consumer.callbackName, consumer.eventKey, "", 0));
            if (consumer.callback != null) consumer.callback.onError("");
        }
    }
}
