/*
 * Reports a cancelled picture selection back to the web page: when the selector is closed without
 * a choice, it posts an upload event on the app bus with an error result for the owning request's
 * JavaScript callback.
 */
package cn.telvozo.quadalio.js;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.activity.Forum.JsonResultHelper;

import com.alibaba.fastjson.JSON;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.event.webview.JsUploadEvent;

class UploadCancelListener implements PictureSelector.CancelListener {
    final UploadRunnable owner;

    public UploadCancelListener(UploadRunnable owner){
        this.owner = owner;
    }

    @Override
    public void cancel() {
        JSON data = JsonResultHelper.build("error", "用户返回…");
        MyApplication.getBus().post(new JsUploadEvent(this.owner.jsCallbackName, this.owner.webAppInterface.getTag(), data.toString(), 0));
    }
}
