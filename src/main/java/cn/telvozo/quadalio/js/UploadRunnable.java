/*
 * Handles one page request to pick and upload images or video. It checks the page's domain against
 * the allow list, parses the JSON upload options, and opens the picture selector. The selector
 * gets a cancel listener and a result listener, and both point back to this runnable for the
 * callback name, tag and type.
 */
package cn.telvozo.quadalio.js;

import com.alibaba.fastjson.JSON;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.js.JsUploadOptions;
import com.wangjing.utilslibrary.LogUtils;

class UploadRunnable implements Runnable {
    final WebAppInterface webAppInterface;
    final int             type;
    final String          jsUploadOptions;
    final String          jsCallbackName;

    public UploadRunnable(WebAppInterface webAppInterface, int type, String jsUploadOptions, String jsCallbackName) {
        this.webAppInterface = webAppInterface;
        this.type = type;
        this.jsUploadOptions = jsUploadOptions;
        this.jsCallbackName = jsCallbackName;
    }

    @Override
    public void run() {
        if (!webAppInterface.isInWhiteList()) {
            LogUtils.e("WebAppInterface", "收到 uploadImageOrVideo 当前域名不在白名单中");
            return;
        }
        // Any exception from parsing the options or opening the selector is caught here, so the
        // page gets no callback in that case.
        try {
            LogUtils.e("WebAppInterface", "收到uploadImageOrVideo\ntype==>" + this.type + "\njsUploadOptions==>"
                    + this.jsUploadOptions + "\njsCallbackName==>" + this.jsCallbackName);
            JsUploadOptions options = JSON.parseObject(this.jsUploadOptions, JsUploadOptions.class);
            PictureSelector.obtain().applyUploadOptions(options).setNeedProcess(false).setCancelListener(new UploadCancelListener(this)).startSelect(new UploadResultListener(this, options));
            LogUtils.e("currentThread", Thread.currentThread().getName());
        } catch (Exception ignored) {

        }
    }
}
