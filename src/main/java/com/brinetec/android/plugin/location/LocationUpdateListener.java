/*
 * Handles a location update from either provider: it stops both listeners, records the fix, and
 * ends the looper thread.
 */
package com.brinetec.android.plugin.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
    final LocationHelper owner;

    LocationUpdateListener(LocationHelper helper) {
        owner = helper;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Both listeners are removed, not just this one, so neither provider keeps sending updates
        // after the first fix.
        if(owner.gpsListener != null) {
            owner.locationManager.removeUpdates(owner.gpsListener);
            owner.gpsListener = null;
        }
        if(owner.networkListener != null) {
            owner.locationManager.removeUpdates(owner.networkListener);
            owner.networkListener = null;
        }

        try {
            synchronized (this) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                
                LocationHelper.lastLocation = new LocationInfo();
                LocationHelper.lastLocation.latitude = latitude;
                LocationHelper.lastLocation.longitude = longitude;
                owner.saveLocation(LocationHelper.lastLocation);
                
                LocationHelper.saveLocationCookie(PluginConfig.encode(LocationHelper.lastLocation.longitude + "," + LocationHelper.lastLocation.latitude));
                // Quitting the looper lets Looper.loop in LocationThread return, so that thread
                // ends.
                owner.looper.quit();

                // Set last, after the fix is saved, so the polling task only skips its save once
                // this save has finished.
                owner.locationFound = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
