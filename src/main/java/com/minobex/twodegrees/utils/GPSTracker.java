package com.minobex.twodegrees.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.minobex.twodegrees.listeners.OnLocationUpdateListener;

/**
 * The device position from Android's LocationManager. On creation it takes the newest last known
 * fix of the GPS and network providers; canGetLocation() tells whether there was one, and until
 * then latitude and longitude read 0. getLocationUpdateListener also asks both providers for new
 * fixes and hands each one to the listener; the listener runs on the thread that registered it,
 * which must have a Looper (the main thread does).
 */
public class GPSTracker implements LocationListener {

    // Updates at most once a minute, and only after the device moved 10 metres.
    private static final long MIN_TIME_BETWEEN_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final LocationManager locationManager;
    private Location location;
    private OnLocationUpdateListener locationUpdateListener;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        location = getLastKnownLocation();
    }

    /**
     * Without the location permission or with both providers off there is no fix.
     */
    private Location getLastKnownLocation() {
        if (locationManager == null) return null;
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!locationManager.isProviderEnabled(provider)) continue;
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtil.error(e);
            }
        }
        return best;
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * Starts updates from every enabled provider and reports each new fix to the listener.
     */
    public void getLocationUpdateListener(OnLocationUpdateListener listener) {
        locationUpdateListener = listener;
        if (locationManager == null) return;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_BETWEEN_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtil.error(e);
            }
        }
    }

    /**
     * Stops the updates started by getLocationUpdateListener; the last fix stays readable.
     */
    public void stopUsingGPS() {
        locationUpdateListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
        if (locationUpdateListener != null) {
            locationUpdateListener.onUpdate(newLocation.getLatitude(), newLocation.getLongitude());
        }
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
}
