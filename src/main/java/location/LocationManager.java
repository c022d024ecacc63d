/*
 * Looks up the device's last known position and answers a listener once, on the main thread.
 * getLocation tries GPS and then the network provider, records the position in
 * LocationRecordStore, optionally names it with the system geocoder, and posts either success or
 * an error. A single pending field means only the most recent listener is answered, and onDestroy
 * silences it.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.cyrofen.base.entity.LocationResultEntity;
import com.cyrofen.base.map.LocationListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's position for the app. The map vendors' location SDKs (the lbs_type setting) are
 * not part of this build, so it reads the system's last known position (GPS, then network) and
 * names its city and address with the system geocoder when one is present.
 */
public final class LocationManager {

    private static final LocationManager INSTANCE = new LocationManager();

    /**
     * Both answer paths post here, so the listener is called on the main thread even when
     * getLocation runs on another thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private String apiKey;
    private boolean poiCacheOpen;
    /**
     * The listener most recently passed to getLocation; a posted answer is delivered only if its
     * listener is still this one.
     */
    private LocationListener pending;

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /** Remembers the context and the vendor key (kept for a vendor SDK). */
    public void initSdk(Context context, String key, boolean isPoiCacheOpen) {
        appContext = context.getApplicationContext();
        apiKey = key;
        poiCacheOpen = isPoiCacheOpen;
    }

    /** Answers once on the main thread: the position, or an error text. */
    @SuppressLint("MissingPermission")
    public void getLocation(Context context, LocationListener listener) {
        getLocation(context, listener, true);
    }

    /** The last known position; its city and address are looked up only when needAddress is set. */
    public void getLocation(Context context, LocationListener listener, boolean needAddress) {
        pending = listener;
        // The context kept by initSdk is used first; without initSdk the caller's application
        // context is used.
        Context ctx = appContext != null ? appContext : context.getApplicationContext();
        android.location.LocationManager system = (android.location.LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Either fine or coarse permission is enough to read a position.
        boolean permitted = ctx.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ctx.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (system != null && permitted) {
            for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
                // GPS goes first, and the network provider is asked only while location is still
                // null, so a GPS fix of any age wins over a network one.
                if (location == null && system.isProviderEnabled(provider)) {
                    location = system.getLastKnownLocation(provider);
                }
            }
        }
        if (location == null) {
            // The two error texts tell the cases apart: with permission, no enabled provider had a
            // position; without it, no provider was asked.
            deliverError(listener, permitted ? "定位失败" : "没有定位权限");
            return;
        }
        // Every position the app collects is kept for the privacy page's list.
        LocationRecordStore.add(location.getLatitude(), location.getLongitude());
        LocationResultEntity result = new LocationResultEntity();
        result.setLatitude(location.getLatitude());
        result.setLongitude(location.getLongitude());
        // Without a geocoder on the device, or with needAddress off, the result carries only
        // latitude and longitude.
        if (needAddress && Geocoder.isPresent()) {
            try {
                // Asks for at most one address and uses the first; its postal code is what goes
                // into cityCode.
                List<Address> addresses = new Geocoder(ctx, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setCity(address.getLocality());
                    result.setCityCode(address.getPostalCode());
                    result.setAddress(address.getAddressLine(0));
                }
            } catch (IOException ignored) {
                // The position is still worth giving without a name.
            }
        }
        deliverSuccess(listener, result);
    }

    /** Drops a listener that has not been answered yet. */
    public void onDestroy() {
        // With pending cleared, any answer already posted finds a mismatch and is dropped.
        pending = null;
    }

    private void deliverSuccess(final LocationListener listener, final LocationResultEntity result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing pending before the call means a second posted answer for the same
                // listener is dropped, so a listener hears once per pending request; a listener
                // replaced by a newer call is never answered.
                if (pending == listener) {
                    pending = null;
                    listener.locationSuccess(result);
                }
            }
        });
    }

    private void deliverError(final LocationListener listener, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pending == listener) {
                    pending = null;
                    listener.locationError(message);
                }
            }
        });
    }
}
