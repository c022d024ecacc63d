/*
 * Both ad entry points log which ids or slot were asked for, then end in the no-ad state. Callers
 * get no success path to handle.
 */
package com.cyrofen.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cyrofen.base.entity.gdt.GdtAdEntity;
import com.cyrofen.base.gdt.GDTSplashADListener;

/**
 * Tencent GDT ads. The GDT SDK is not part of this build, so it stands in as a network without
 * ads: a splash ad answers onNoAD at once (the start screen then goes on), and a banner leaves its
 * container empty and hidden.
 */
public final class GDTUtils {

    private static final String TAG = "GDT";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GDTUtils() {
    }

    public static void showSplashAd(Activity activity, ViewGroup container, View skipView, String mediaId, String adId,
                                    final GDTSplashADListener listener, int timeoutMillis) {
        Log.i(TAG, "no splash ad for " + mediaId + "/" + adId);
        // onNoAD is posted to the main looper rather than called directly. The listener therefore
        // runs after showSplashAd returns, and always on the UI thread.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD();
            }
        });
    }

    /** A banner ad of the slot into the container (slot type "3" = share panel). */
    public static void loadAd(Context context, ViewGroup container, String slotType, GdtAdEntity ad,
                              boolean closable, float cornerRadiusDp) {
        // A null ad only leaves the id out of the log line.
        Log.i(TAG, "no banner ad for slot " + slotType + (ad == null ? "" : " " + ad.getAndroid_ad_id()));
        if (container != null) {
            // Removing old views and hiding the container stops the layout from reserving space
            // for an ad. A null container is skipped.
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
