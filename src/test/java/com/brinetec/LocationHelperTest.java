/*
 * Grants both location permissions, enables GPS and gives it a last-known fix of latitude 31.25
 * and longitude 121.5 before calling start3. The helper finishes its work off the test thread. The
 * test therefore polls up to about 10 s for the cookie, then up to about 2 s for the preferences
 * to hold the longitude key, and checks that both coordinates were stored as strings.
 */
package com.brinetec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.CookieManager;

import com.brinetec.android.plugin.location.LocationHelper;
import com.brinetec.android.plugin.location.LocationInfo;
import com.brinetec.android.plugin.location.PluginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** start3 takes the fix the LocationManager has, then prefs and the PPI_location cookie. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void start3SavesLastKnownLocationToPrefsAndCookie() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted and GPS enabled, the helper can read the provider's
        // last-known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        CookieManager cookies = CookieManager.getInstance();
        new LocationHelper(app).start3();
        String cookie = null;
        // Up to 200 tries of 50 ms each, about 10 s, for the cookie to appear.
        for (int i = 0; i < 200 && cookie == null; i++) {
            Thread.sleep(50);
            cookie = cookies.getCookie(PluginConfig.getCookieUrl());
        }

        LocationInfo last = LocationHelper.getLastLocation();
        // A delta of 0 requires the exact values of the fix.
        assertEquals(31.25, last.latitude, 0);
        assertEquals(121.5, last.longitude, 0);
        // The cookie value puts longitude before latitude: "121.5,31.25", passed through
        // PluginConfig.encode.
        assertEquals("PPI_location=" + PluginConfig.encode("121.5,31.25"), cookie);
        // The preferences are awaited separately, up to 100 × 20 ms, because a present cookie does
        // not show that they have been written.
        for (int i = 0; i < 100 && !app.getSharedPreferences(PluginConfig.getPrefsName(), Context.MODE_PRIVATE).contains("brinetecLon"); i++) {
            Thread.sleep(20);
        }
        assertEquals("31.25", app.getSharedPreferences(PluginConfig.getPrefsName(), Context.MODE_PRIVATE).getString("brinetecLat", null));
        assertEquals("121.5", app.getSharedPreferences(PluginConfig.getPrefsName(), Context.MODE_PRIVATE).getString("brinetecLon", null));
        // a live update ends the helper's looper thread
        shadowOf(lm).simulateLocation(fix);
    }
}
