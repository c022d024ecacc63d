/*
 * Answers a face-check request from the page with a fixed SDK failure response, sent through the
 * bridge callback that CloudObject stored last.
 */
package com.ralmetra.contact;

import android.app.Activity;

import com.ralmetra.business.domain.SdkConstants;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsHelper;
import com.symetor.facelib.impl.FaceInterface;

/**
 * Face verification of the bank (ZX bank) for the H5 page. The face SDK is not in this build, so the
 * page is answered that the face SDK failed (SDK0000008).
 */
public final class VerifyAction {

    private VerifyAction() {
    }

    public static void executeZXBankFaceIndetify(Activity activity, FaceInterface faceInterface, String accessToken, String userId, String param) {
        // If no bridge call has stored a callback yet, nothing is sent. Empty title and hint make
        // the message placeholder disappear and send empty title and content.
        if (CloudObject.callBackFunction != null) {
            CloudObject.callBackFunction.onResult(JsHelper.buildResponse(SdkConstants.CODE_SDK0000008, SdkConstants.MESSAGE_8, "", ""));
        }
    }
}
