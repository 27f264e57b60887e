/*
 * Polls the last known position as a fallback for the live listeners, and records it unless a
 * listener has already done so.
 */
package com.brinetec.android.plugin.location;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

final class LocationLookupTask implements Runnable {
    final LocationHelper owner;

    LocationLookupTask(LocationHelper helper) {
        owner = helper;
    }

    @Override
    public final void run() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = owner.locationManager.getBestProvider(criteria, true);
        // GPS is used whenever it is enabled, or when no enabled provider matches the criteria;
        // otherwise the best matching provider is kept.
        if(provider == null || owner.isGpsEnabled()) {
            provider = LocationManager.GPS_PROVIDER;
        }

        Location location = null;
        // Up to 1000 tries, 10 ms apart, which is about 10 seconds. The attempts count lives on
        // the helper and is not reset here, so a second run on the same helper gets fewer tries.
        while (location == null && owner.attempts < 1000) {
            location = owner.locationManager.getLastKnownLocation(provider);
            owner.attempts++;
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
            	e.printStackTrace();
			}
        }

        if (location != null) {
            // A listener sets locationFound after saving a live fix; this check stops the cached
            // fix from overwriting it.
            if(!owner.locationFound) {
            	LocationHelper.lastLocation = new LocationInfo();
            	LocationHelper.lastLocation.longitude = location.getLongitude();
            	LocationHelper.lastLocation.latitude = location.getLatitude();
                LocationHelper.saveLocationCookie(PluginConfig.encode(LocationHelper.lastLocation.longitude + "," + LocationHelper.lastLocation.latitude));
                owner.saveLocation(LocationHelper.lastLocation);          
            }
        }
    }
}
