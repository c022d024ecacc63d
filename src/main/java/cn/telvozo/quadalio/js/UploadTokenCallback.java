/*
 * Receives the outcome of fetching the upload token. On failure it posts an upload event whose
 * JSON body holds the error text under "error", routed through two owner links to the original
 * request's callback. Success posts nothing here.
 */
package cn.telvozo.quadalio.js;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.util.QiniuUploader;

import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.event.webview.JsUploadEvent;

class UploadTokenCallback implements QiniuUploader.UploadCallback {
    final UploadResultListener owner;

    public UploadTokenCallback(UploadResultListener owner){
        this.owner=owner;
    }

    @Override
    public void onError(String msg) {
        JSONObject errorObject = new JSONObject();
        errorObject.put("error", "获取七牛token失败" + msg);
        MyApplication.getBus().post(new JsUploadEvent(this.owner.owner.jsCallbackName, this.owner.owner.webAppInterface.getTag(), errorObject.toString(), 0));
    }

    @Override
    public void onSuccess() {

    }
}
