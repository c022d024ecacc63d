/*
 * Starts the map screen with the token, the centre point, whether to decode nearby places and the
 * map mode as intent extras. Before that it stores the caller's listener in a static field that
 * the map screen reads. Only one pick can wait at a time, because a second start replaces the
 * first listener.
 */
package cn.telvozo.quadalio.activity.Pai;

import android.content.Context;
import android.content.Intent;

import com.cyrofen.base.business.newforum.GetDataListener;
import com.cyrofen.base.entity.MapAddressResultData;

import cn.telvozo.quadalio.activity.Chat.FreeMapActivityWithNavigation;

/**
 * Opens the map to pick a place near the given point; the place picked is handed to the listener.
 */
public final class LocationPicker {

    /**
     * The caller waiting for the pick; the map screen hands the result here and clears it.
     */
    public static GetDataListener<MapAddressResultData> listener;

    private LocationPicker() {
    }

    public static void start(Context context, String accessToken, String latitude, String longitude,
                             boolean decodePoi, String mapMode, GetDataListener<MapAddressResultData> dataListener) {
        // Set before startActivity so the listener is already in place when the map screen comes
        // up.
        listener = dataListener;
        Intent intent = new Intent(context, FreeMapActivityWithNavigation.class);
        intent.putExtra("accesstoken", accessToken);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("decode_poi", decodePoi);
        intent.putExtra("map_mode", mapMode);
        // Starting an activity from a context that is not an Activity, such as the application,
        // fails without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
