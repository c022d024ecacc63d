/*
 * Static fields are set when the class first initialises. The gateway comes from a string
 * resource, baseUrl starts equal to it, and the key and token start empty.
 */
package com.ralmetra.contact;

import com.ralmetra.R;
import com.symetor.ccbwalletsdk.utils.Utils;

/**
 * The SDK's configuration: the gateway the requests go to (the app's setting bank_gateway), the
 * base URL the pages come from, and the merchant's app key and token once the SDK is initialised.
 */
public class SDKConfig {
    public static String gatewayUrl = Utils.getApplicationByReflection().getString(R.string.bank_gateway);
    /**
     * Copied once at class initialisation, so assigning gatewayUrl later does not change baseUrl.
     */
    public static String baseUrl = gatewayUrl;
    public static String appKey = "";
    public static String appToken = "";
}
