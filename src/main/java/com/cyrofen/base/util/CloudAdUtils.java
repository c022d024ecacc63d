/*
 * Every ad request here ends without an ad and always asynchronously. Results are posted to a
 * main-looper Handler, so observers and bus subscribers run on the main thread after the calling
 * method returns. Banner requests go to observer.loadFail. Rewarded videos post an AdEvent, or a
 * CloudAdEvent followed by a RewardVideoResultEvent, each carrying NO_AD and a small JSON result.
 * The JS callback methods forward straight to JsCallbackSender. The only state is getUuid's id,
 * kept in preferences.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.QfAdEntity;
import com.cyrofen.base.entity.cloudad.AdContentEntity;
import com.cyrofen.base.entity.cloudad.SmartCloudAdEntity;

import java.util.UUID;

import adevent.AdEvent;
import adevent.CloudAdEvent;
import cn.telvozo.quadalio.MyApplication;
import jsbridge.JsCallbackSender;
import prefs.PreferenceManager;
import rewardevent.RewardVideoResultEvent;
import webview.IWebView;

/**
 * The cloud ad network. Its SDK is not part of this build, so it stands in as a network without
 * ads: a banner request answers loadFail, and a rewarded video asked for by a page ends at once
 * unshown (result NO_AD), told to the page through the page's result event and JS callback.
 * Callers reach it through INSTANCE.
 */
public final class CloudAdUtils {

    public static final CloudAdUtils INSTANCE = new CloudAdUtils();

    /** The result code of an ad that could not be shown. */
    public static final int NO_AD = 0;

    private static final String TAG = "CloudAd";
    private static final String KEY_UUID = "cloud_ad_uuid";
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls in.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Told the outcome of one ad request. */
    public interface CloudDataObserver {
        void update(AdContentEntity adContentEntity);

        void loadFail();

        void loadEmpty();
    }

    private CloudAdUtils() {
    }

    /**
     * Only logs, but calling getUuid here creates the install id on first start if it is missing.
     */
    public static void initCloudAd() {
        Log.i(TAG, "no ad network in this build; device " + getUuid());
    }

    /** This install's ad id, made once and kept. */
    public static String getUuid() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        String uuid = prefs.getString(KEY_UUID, null);
        // The first call generates and saves a random UUID; later calls return the saved one.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /** Asks for count ads of the position; the observer is told later, on the main thread. */
    public static void loadAd(int positionType, int count, final CloudDataObserver observer) {
        // Posted rather than called directly, so the observer never runs inside loadAd. The
        // observer must be non-null, since it is dereferenced later on the main thread.
        // positionType and count do not change the outcome.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                observer.loadFail();
            }
        });
    }

    /** A start ad made from a cloud ad. */
    public static QfAdEntity toQfAdEntity(SmartCloudAdEntity position, AdContentEntity content) {
        // Only the ad type is copied from position; content is not read, so every other field
        // keeps QfAdEntity's default.
        QfAdEntity ad = new QfAdEntity();
        ad.setAd_type(position.getPosition_type());
        return ad;
    }

    public static void onAdClick(int adId, int adType, int source) {
        Log.i(TAG, "click ad " + adId + " type " + adType + " from " + source);
    }

    /** A thread page's rewarded video (tag = the page's cache key): ends with AdEvent. */
    public static void preloadInspire(Context context, int type, final String tag) {
        final int adType = type;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // For type 3 the event carries the page's tag, NO_AD, and JSON with ad_type 3 and
                // code 0.
                MyApplication.getBus().post(new AdEvent(tag, NO_AD, result(adType)));
            }
        });
    }

    /** A web page's rewarded video (tag = the page's web view tag). */
    public static void preloadRewardVideo(Context context, int type, final String tag) {
        final int adType = type;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Two events in order, CloudAdEvent first and then RewardVideoResultEvent, both
                // tagged with the web view tag.
                MyApplication.getBus().post(new CloudAdEvent(tag, adType, NO_AD));
                MyApplication.getBus().post(new RewardVideoResultEvent(tag, NO_AD, result(adType)));
            }
        });
    }

    public static void sendAdCallback(IWebView webView, int type, String data, String callbackName) {
        JsCallbackSender.send(webView, type, data, callbackName);
    }

    public static void callbackRewardResult(IWebView webView, int adType, int adCode, String callbackName) {
        // adCode becomes the callback's status, while the data is the same NO_AD JSON whatever
        // adCode says.
        JsCallbackSender.send(webView, adCode, result(adType), callbackName);
    }

    /**
     * Passes status and data to the page unchanged.
     */
    public static void onRewardVideoResult(IWebView webView, int status, String data, String callbackName) {
        JsCallbackSender.send(webView, status, data, callbackName);
    }

    /**
     * code is always NO_AD (0); only ad_type varies between results.
     */
    private static String result(int adType) {
        JSONObject json = new JSONObject();
        json.put("ad_type", adType);
        json.put("code", NO_AD);
        return json.toJSONString();
    }
}
