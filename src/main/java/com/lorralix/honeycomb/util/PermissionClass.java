/*
 * Static permission requests for location, camera and storage. Each public method pairs a request
 * code with one or more permission groups. verifyPermissions then checks every permission in those
 * groups and asks for all missing ones in a single system request. The answer arrives in the
 * activity's onRequestPermissionsResult under that code.
 */
package com.lorralix.honeycomb.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method asks only for the permissions not yet granted. The storage and camera request codes
 * are the ones HomeActivity.onRequestPermissionsResult handles.
 */
public class PermissionClass {

    public static final int REQUEST_STORAGE = 1;
    /**
     * These two codes are private, so callers cannot match results of the all or location requests
     * by constant.
     */
    private static final int REQUEST_ALL = 2;
    private static final int REQUEST_LOCATION = 3;
    public static final int REQUEST_CAMERA = 100;

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void verifyAllPermissions(Activity activity) {
        // One request covers all five permissions. Example: with location and camera granted, only
        // the two storage permissions are requested, under code 2.
        verifyPermissions(activity, REQUEST_ALL, LOCATION, CAMERA, STORAGE);
    }

    public static void verifyCameraPermissions(Activity activity) {
        verifyPermissions(activity, REQUEST_CAMERA, CAMERA);
    }

    public static void verifyStoragePermissions(Activity activity) {
        verifyPermissions(activity, REQUEST_STORAGE, STORAGE);
    }

    public static void verifyLocationPermissions(Activity activity) {
        verifyPermissions(activity, REQUEST_LOCATION, LOCATION);
    }

    /**
     * Varargs lets one request merge any number of groups; their order sets the order of the
     * requested permissions.
     */
    private static void verifyPermissions(Activity activity, int requestCode, String[]... groups) {
        List<String> missing = new ArrayList<>();
        for (String[] group : groups) {
            for (String permission : group) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        // When everything is already granted, nothing is requested, so no result callback arrives.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
