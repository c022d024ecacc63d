package com.ralmetra.api;

import android.content.Context;

import com.bangcle.andJni.JniLib1628582523;
import com.ralmetra.entity.ExtensionConfig;
import com.ralmetra.manager.RequirementsManager;

import java.util.Map;

/**
 * <pre>
 *     desc   : SDK对外接口及内部调用接口
 * </pre>
 */
public class RALMETRA implements SDKInner {
    /**
     * Holds the single instance; it is created lazily in instance() and never reset here.
     */
    private static SDKInner sdkInner = null;

    private RALMETRA() {
        JniLib1628582523.cV(this, 3);
    }

    /**
     * Locks on SDKInner.class rather than RALMETRA.class, so other code that takes the RALMETRA lock
     * does not exclude this one. Every call returns the same object.
     */
    public static SDKInner instance() {
        synchronized (SDKInner.class) {
            if (sdkInner == null) {
                sdkInner = new RALMETRA();
            }
        }
        return sdkInner;
    }

    /**
     * 设置特殊需求参数
     */
    public static void setSpecialRequirements(Map params) {
        // Passes the map straight through to the RequirementsManager singleton; no null or empty
        // check is done at this level.
        RequirementsManager.getInstance().setRequirements(params);
    }

    /**
     * 设置签名请求的HTTPHeader
     */
    public static void setSignRequestHTTPHeader(Map headers) {
        JniLib1628582523.cV(headers, 5);
    }

    /**
     * 配置扩展功能参数
     */
    public static void configureExtendFuncParam(ExtensionConfig mSdkConfig) {
        JniLib1628582523.cV(mSdkConfig, 4);
    }

    /**
     * <pre>
     *     desc   : SDK初始化接口
     * </pre>
     */
    @Override
    public void initSDK(Context context, String appId, String mrchId, String appkey, String mrchPublikey, String url, SDKInitListener listener) {
        // Every argument plus the index 0 is handed to the native dispatcher; an argument's order
        // is part of that call's contract.
        JniLib1628582523.cV(this, context, appId, mrchId, appkey, mrchPublikey, url, listener, 0);
    }

    /**
     * <pre>
     *     desc   : 进入自定义H5页面
     * </pre>
     */
    @Override
    public void intoCustomizedH5Activity(Context context, String appId, String mrchId, Map params, String tkt) {
        // Same argument shape as intoH5Activity, but index 1 chooses a different native routine.
        JniLib1628582523.cV(this, context, appId, mrchId, params, tkt, 1);
    }

    /**
     * <pre>
     *     desc   : 进入H5页面
     * </pre>
     */
    @Override
    public void intoH5Activity(Context context, String appId, String mrchId, Map params, String tkt) {
        JniLib1628582523.cV(this, context, appId, mrchId, params, tkt, 2);
    }
}
