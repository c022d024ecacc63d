/*
 * Base-library code routes navigation through this interface, and the app decides which screens,
 * intents and browsers a link or type maps to.
 */
package com.cyrofen.base.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrofen.base.business.newforum.GetDataListener;
import com.cyrofen.base.entity.MapAddressResultData;

/** What the app's router needs from the app: opening links and types, and the class per screen. */
public interface OnJumpListener {

    /**
     * Opens url and returns nothing; code and method are passed through exactly as the caller
     * gives them.
     */
    void onJump(Context context, String url, int code, int method);

    /** Opens a link; isOpenBrowser asks for the outside browser. */
    int onJump(Context context, String url, Boolean isOpenBrowser);

    Intent onGetIntent(Context context, String url, Bundle bundle);

    /**
     * Maps a router type to the screen class the app uses for it.
     */
    Class onGetClass(QfRouterClass type);

    /**
     * Opens map navigation; its result arrives later through listener as MapAddressResultData.
     */
    void startWithCallBackForNavigate(Context context, String accesstoken, String latitude, String longitude,
                                      boolean decodePoi, String mapMode, GetDataListener<MapAddressResultData> listener);

    void toTypeIntent(Context context, int typeId, String typeName, String typeDesc, String typeNum,
                      int qfStyle, String extraInfo);
}
