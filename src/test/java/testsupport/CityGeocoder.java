/*
 * Replaces Geocoder's isPresent and getFromLocation under Robolectric through @Implements and
 * @Implementation; every other Geocoder method keeps Robolectric's default. The static located()
 * works on the shadows of the Application and the LocationManager, so it must run before the code
 * under test asks for a position.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder (a system service that needs a map backend, which the host lacks), for
 * tests that locate the user: every position lies in 南京市. Use with @Config(shadows = CityGeocoder.class).
 * located() grants the app the location permission and puts the device at a position (or nowhere).
 */
@Implements(Geocoder.class)
public class CityGeocoder {

    public static final String CITY = "南京市";

    @Implementation
    protected static boolean isPresent() {
        // Returning true lets callers that check isPresent go on to getFromLocation.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // The coordinates and maxResults are ignored: the list always holds exactly one Address,
        // whose locality is CITY.
        Address address = new Address(Locale.CHINA);
        address.setLocality(CITY);
        return Collections.singletonList(address);
    }

    /** Location granted, GPS on, and the device at (latitude, longitude); without a fix when fix is false. */
    public static void located(Application app, boolean fix, double latitude, double longitude) {
        // Both fine and coarse location are granted, so a caller that checks either permission
        // finds it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setLocationEnabled(true);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Without a fix, no last known GPS location is set, but the permissions and the enabled
        // provider stay in place.
        if (fix) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadowOf(system).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
    }
}
