/*
 * Declares SDK setup with the merchant's ids, keys, URL and listener. It also declares two ways of
 * opening an H5 activity from a parameter map and a ticket.
 */
package com.ralmetra.api;

import android.content.Context;

import java.util.Map;

/**
 * The bank SDK's entry points, as RALMETRA.instance() hands them out.
 */
public interface SDKInner {

    void initSDK(Context context, String appId, String mrchId, String appkey, String mrchPublikey, String url, SDKInitListener listener);

    void intoCustomizedH5Activity(Context context, String appId, String mrchId, Map params, String tkt);

    void intoH5Activity(Context context, String appId, String mrchId, Map params, String tkt);
}
