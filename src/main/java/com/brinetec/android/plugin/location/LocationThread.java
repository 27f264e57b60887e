/*
 * Gives the helper a looper thread and registers one update listener on it for each enabled
 * provider. Callbacks arrive on this thread until a listener quits the looper.
 */
package com.brinetec.android.plugin.location;

import android.location.LocationManager;
import android.os.Looper;

final class LocationThread extends Thread {
    final LocationHelper owner;

    LocationThread(LocationHelper helper) {
        owner = helper;
    }

    @Override
    public final void run() {
        Looper.prepare();
        owner.looper = Looper.myLooper();
        int minTime = 1000;
        try {
        	// The update interval in milliseconds comes from the LbsTime config value; if that
        	// value is missing or not a number, 1000 is kept.
        	minTime = Integer.parseInt(PluginConfig.getValue("LbsTime"));
        } catch (Exception e) {
		}
        
        if(owner.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            owner.networkListener = new LocationUpdateListener(owner);
            owner.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, 1.0F, owner.networkListener, owner.looper);
        }

        if(owner.isGpsEnabled()) {
            owner.gpsListener = new LocationUpdateListener(owner);
            owner.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, 1.0F, owner.gpsListener, owner.looper);
        }
        Looper.loop();
    }
}
