/*
 * Finds the device location and stores it three ways: in the static lastLocation, in shared
 * preferences as latitude and longitude strings, and as an encoded cookie for the plugin's cookie
 * URL. start3 runs two approaches in parallel. One is a looper thread that registers update
 * listeners for the network and GPS providers. The other is a task that polls the last known
 * location. A listener sets locationFound after it saves a fix, and the polling task skips its own
 * save once that flag is set.
 */
package com.brinetec.android.plugin.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.brinetec.android.plugin.util.PrefsUtils;


public final class LocationHelper {
    static LocationInfo lastLocation;

    int attempts;
    private Context context;
    Looper looper;

    LocationManager locationManager;
    LocationListener gpsListener;
    LocationListener networkListener;

    private Thread thread;
    boolean locationFound;
    
    public LocationHelper(Context context) {
    	this.context = context;
        // saveLocationCookie calls CookieSyncManager.getInstance, which needs the instance created
        // here first.
        CookieSyncManager.createInstance(context);
        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationInfo getLastLocation() {
        return lastLocation;
    }

    public static void saveLocationCookie(String location) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = "PPI_location=" + location;
        cookieManager.setCookie(PluginConfig.getCookieUrl(), cookie);
        CookieSyncManager.getInstance().sync();
    }

    final void saveLocation(LocationInfo location) {
    	PrefsUtils.save(context, PluginConfig.getPrefsName(), "brinetecLat", String.valueOf(location.latitude));
    	PrefsUtils.save(context, PluginConfig.getPrefsName(), "brinetecLon", String.valueOf(location.longitude));
    }

    final boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public final void start3() {
        thread = new LocationThread(this);
        thread.start();
        new Thread(new LocationLookupTask(this)).start();
    }

}
