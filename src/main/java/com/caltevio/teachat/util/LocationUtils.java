/*
 * Finds the device position once and reverse-geocodes it for a single callback. requestLocation
 * checks the network and GPS providers in that order and uses the first last-known fix it finds.
 * Failing that, it asks for one update from the first enabled provider on the main looper.
 * resolveAddress runs Geocoder on a new thread and posts the result back through a main-thread
 * Handler, so every outcome reaches the callback on the main thread.
 */
package com.caltevio.teachat.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * One position fix with android.location.LocationManager, turned into an address by Geocoder.
 * The caller holds the location permission.
 */
public class LocationUtils {
    /**
     * A position was found; the address is null when Geocoder has none for it.
     */
    private static final int CODE_SUCCESS = 0;
    /**
     * No provider is on, or the permission is missing.
     */
    private static final int CODE_NO_PROVIDER = 1;

    /**
     * code is CODE_SUCCESS or CODE_NO_PROVIDER, and with CODE_NO_PROVIDER the coordinates are 0
     * and the address is null.
     */
    public interface LocationCallback {
        /**
         * Called once, on the main thread.
         */
        void onLocationResult(int code, double latitude, double longitude, Address address);
    }

    private LocationUtils() {
    }

    /**
     * Uses the last known position of the network or GPS provider; when there is none, waits for
     * one update from the first provider that is on.
     */
    @SuppressLint("MissingPermission")
    public static void requestLocation(Context context, final LocationCallback callback) {
        // The application context is used so that neither the pending update nor the geocoder
        // thread holds an activity.
        final Context appContext = context.getApplicationContext();
        final LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        try {
            // Network is checked first, so its last fix wins when both providers have one, and it
            // is also the provider waited on when it is enabled.
            for (String name : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (!manager.isProviderEnabled(name)) continue;
                // provider keeps the first enabled provider even when that provider has no last
                // fix, and it is the one used for the single update below.
                if (provider == null) provider = name;
                Location last = manager.getLastKnownLocation(name);
                if (last != null) {
                    resolveAddress(appContext, last, callback);
                    return;
                }
            }
            if (provider == null) {
                // With neither provider enabled, the callback gets an answer at once.
                callback.onLocationResult(CODE_NO_PROVIDER, 0, 0, null);
                return;
            }
            // onLocationChanged fires at most once, on the main looper. No timeout is set, so if
            // no fix arrives the callback is not called.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    resolveAddress(appContext, location, callback);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            callback.onLocationResult(CODE_NO_PROVIDER, 0, 0, null);
        }
    }

    /**
     * Geocoder can block on the network, so it runs on a worker thread.
     */
    private static void resolveAddress(final Context context, final Location location, final LocationCallback callback) {
        // The Handler is bound to the main looper, so the result comes back on the main thread
        // whatever thread called requestLocation.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    // maxResults is 1, so only the best match is requested.
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        address = addresses.get(0);
                    }
                } catch (Exception e) {
                    Logger.logLong("定位", "geocoder failed: " + e);
                }
                final Address found = address;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocationResult(CODE_SUCCESS, location.getLatitude(), location.getLongitude(), found);
                    }
                });
            }
        }).start();
    }
}
