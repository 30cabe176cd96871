// Stand-in for Google Play services location (not served by any registry; the real one needs the
// device's Play services app, which Robolectric lacks). Locations and the settings check come
// from Android's LocationManager: the check passes when the provider the request needs is on,
// else the user is sent to Android's location settings (RESOLUTION_REQUIRED).
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.GeocodedPlaces;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client,
                                                                         final LocationSettingsRequest request) {
            return new PendingResult<LocationSettingsResult>() {
                @Override
                protected LocationSettingsResult compute() {
                    return checkSettings(client.getContext(), request);
                }
            };
        }
    };

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return GeocodedPlaces.lastKnownLocation(client.getContext());
        }

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            // Unlike Play services, which throws IllegalStateException when the GoogleApiClient is
            // not yet connected, this stub never checks that the client is connected.
            LocationManager manager = locationManager(client.getContext());
            String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            android.location.LocationListener androidListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            removeLocationUpdates(client, listener);
            registered.put(listener, androidListener);
            // Android's minimum time between updates is taken from the fastest interval, and the
            // interval itself is ignored. The fused provider in Play services aims for the
            // interval and allows faster updates only down to the fastest interval.
            manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, androidListener, Looper.getMainLooper());
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener androidListener = registered.remove(listener);
            if (androidListener != null) {
                locationManager(client.getContext()).removeUpdates(androidListener);
            }
        }
    };

    private LocationServices() {
    }

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * A high-accuracy request needs GPS; any other request is met by GPS or network location.
     * When the needed provider is off but present, turning it on in Android's location settings
     * fixes it; when the device has no such provider, nothing can.
     */
    static LocationSettingsResult checkSettings(Context context, LocationSettingsRequest request) {
        LocationManager manager = locationManager(context);
        List<String> providers = manager.getAllProviders();
        boolean gpsPresent = providers.contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = providers.contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsOn = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkOn = networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        boolean needsGps = false;
        for (LocationRequest locationRequest : request.getRequests()) {
            if (locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                needsGps = true;
            }
        }
        boolean satisfied = needsGps ? gpsOn : gpsOn || networkOn;
        boolean fixable = needsGps ? gpsPresent : gpsPresent || networkPresent;

        Status status;
        if (satisfied) {
            status = new Status(LocationSettingsStatusCodes.SUCCESS);
        } else if (fixable) {
            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location is off",
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            status = new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
        }
        return new LocationSettingsResult(status, new LocationSettingsStates(gpsOn, networkOn));
    }
}
