/*
 * Static helpers the H5 container calls. Image compression, bounds decoding, dialogs, photos and
 * contact picking all delegate to H5Helper. Messages are built as ParamMap head and data, wrapped
 * in a BodyInfo and turned into a JSON string. buildHead sets a default code, and buildNotify then
 * overwrites it, so the code passed in always wins. buildResponse adds the title and hint as Data
 * and fills the message placeholder first.
 */
package com.ralmetra.ui.h5.js;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ralmetra.bridge.handler.callback.ResultCallback;
import com.ralmetra.bridge.listener.FaceCallback;
import com.ralmetra.business.domain.SdkConstants;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudWebView;
import com.symetor.identityverify.controller.IdentityVerifyController;

import java.io.IOException;
import java.io.InputStream;

import json.core.model.BodyInfo;
import json.core.model.ParamMap;

/**
 * The container's side of the page's JS calls: photos, contacts, face checks, the close dialog, and
 * the messages sent back ({"Head": {code, text}, "Data": {...}}).
 */
public final class JsHelper {
    /** Where an image picked for the page is answered. */
    public static ResultCallback responseHandler;

    private JsHelper() {
    }

    public static byte[] compressImage(Context context, Uri uri, int maxSizeKb) throws IOException {
        return H5Helper.compressImage(context, uri, maxSizeKb);
    }

    public static BitmapFactory.Options getImageOptions(InputStream stream) {
        return H5Helper.decodeBounds(stream);
    }

    public static void showCloseConfirm(Activity activity, CloudWebView webView, String message, String title, String hint) {
        // The cast requires a BaseWebViewActivity; any other activity throws ClassCastException.
        H5Helper.showCloseDialog((BaseWebViewActivity) activity, webView, message, title, hint);
    }

    public static ParamMap buildHead(String message) {
        ParamMap head = new ParamMap();
        // Default code, which buildNotify replaces; it remains only when buildHead is used alone.
        head.put("Txn_Rsp_Cd_Dsc", SdkConstants.ZERO_12);
        head.put("Txn_Rsp_Inf", message);
        return head;
    }

    /** A notice for the page: the code and tip in the Head, the values in the Data. */
    public static String buildNotify(String code, String tip, ParamMap data) {
        ParamMap head = buildHead(tip);
        head.put("Txn_Rsp_Cd_Dsc", code);
        return new BodyInfo(head, data).toJsonString();
    }

    /**
     * A result for the caller app: the code and message (its #rspCodePlaceholder# filled with the
     * title), and the dialog's title and hint as the Data.
     */
    public static String buildResponse(String code, String message, String title, String hint) {
        ParamMap data = new ParamMap();
        data.put("title", title);
        data.put("content", hint);
        // Example: message "Fail #rspCodePlaceholder#" with title "A" gives "Fail A". Every
        // occurrence is replaced, and a null message or title throws NullPointerException.
        return buildNotify(code, message.replace("#rspCodePlaceholder#", title), data);
    }

    public static void takePhoto(Activity activity, ResultCallback callback) {
        // Stored statically, so a second takePhoto before the first answer replaces the first
        // callback.
        responseHandler = callback;
        H5Helper.takePhoto(activity);
    }

    public static void readContacts(Activity activity, final ResultCallback callback) {
        // The lambda forwards the contact string unchanged, so callback must not be null when the
        // contact arrives.
        H5Helper.pickContact(activity, contact -> callback.onResult(contact));
    }

    /** The face SDK is not in this build: the page is told the face SDK failed (SDK0000008). */
    public static void showFaceIdentify(Activity activity, IdentityVerifyController controller, String type, String param, FaceCallback callback) {
        callback.onResult(buildResponse(SdkConstants.CODE_SDK0000008, SdkConstants.MESSAGE_8, "", ""));
    }

    public static void showMessage(Activity activity, String message) {
        // Same cast as showCloseConfirm: the activity must be a BaseWebViewActivity.
        H5Helper.showSimpleDialog((BaseWebViewActivity) activity, message);
    }
}
