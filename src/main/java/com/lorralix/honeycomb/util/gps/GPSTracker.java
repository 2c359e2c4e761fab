package com.lorralix.honeycomb.util.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the last known location of the GPS provider, or of the network provider when GPS has
 * none. Without a location (provider off, no fix, or no permission) canGetLocation() is false
 * and both coordinates are 0.0.
 */
public class GPSTracker {

    Location location;

    public GPSTracker(Context mContext) {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // GPS is tried first. The network provider is asked only when GPS is disabled or
                // has no last fix.
                if (location == null && locationManager.isProviderEnabled(provider)) {
                    // Only a cached fix is read and no new one is requested, so it can be old, or
                    // null after boot.
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // the location permission is not granted (yet)
            location = null;
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // 0.0 is a real coordinate too, so test canGetLocation() rather than comparing with zero.
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }
}
