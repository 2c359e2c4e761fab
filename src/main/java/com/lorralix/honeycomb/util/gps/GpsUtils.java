package com.lorralix.honeycomb.util.gps;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.provider.Settings;

import java.util.List;
import java.util.Locale;

public class GpsUtils {

    Context mContext;
    LocationManager locationManager;

    public GpsUtils(Context mContext) {
        this.mContext = mContext;
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Reports the GPS state before returning. When GPS is off it reports false and opens the
     * system location settings so the user can turn it on; the callers check again next time.
     */
    public void turnGPSOn(onGpsListener onGpsListener) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onGpsListener.gpsStatus(true);
        } else {
            onGpsListener.gpsStatus(false);
            // Started from mContext without FLAG_ACTIVITY_NEW_TASK, so mContext has to be an
            // Activity.
            mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    /* reverse-geocodes the point; null when the geocoder fails */
    public static List<Address> getAddressFromLocation(Context mContext, double dLatitude, double dLongitude) {
        try {
            // Blocking call returning at most 5 addresses, possibly an empty list. A latitude
            // outside -90..90 or a network failure gives null.
            return new Geocoder(mContext, Locale.getDefault()).getFromLocation(dLatitude, dLongitude, 5);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Told once per turnGPSOn call whether GPS is on at that moment.
     */
    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }
}
