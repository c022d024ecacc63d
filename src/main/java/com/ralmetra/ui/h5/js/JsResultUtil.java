/*
 * Builds an error answer as JSON: a Head with the given code and message, wrapped with the bridge
 * data in a BodyInfo. It uses the same Head keys as JsHelper.
 */
package com.ralmetra.ui.h5.js;

import json.core.model.BodyInfo;
import json.core.model.ParamMap;
import lib.bridge.data.BridgeData;

/**
 * Results for the JS bridge.
 */
public final class JsResultUtil {

    private JsResultUtil() {
    }

    /** An error result: the code and message in the Head, the data as given. */
    public static String buildError(String code, String message, BridgeData data) {
        ParamMap head = new ParamMap();
        head.put("Txn_Rsp_Cd_Dsc", code);
        head.put("Txn_Rsp_Inf", message);
        return new BodyInfo(head, data).toJsonString();
    }
}
