package com.minobex.twodegrees.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.minobex.twodegrees.listeners.OnLocationUpdateListener;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.GPSTracker;

/**
 * Started by the home screen once location is on, stopped when the home screen goes. It posts the
 * device's last known position to the logged-in user's profile, then each new position as it
 * comes, with the push token, as the home screen does (PUT /profile/user/{email}).
 */
public class LocationUpdateService extends Service {

    private GPSTracker gpsTracker;

    private final OnLocationUpdateListener locationUpdateListener = new OnLocationUpdateListener() {
        @Override
        public void onUpdate(double latitude, double longitude) {
            postLocation(latitude, longitude);
        }
    };

    /**
     * A second start while running changes nothing; the updates are already coming.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (gpsTracker == null) {
            gpsTracker = new GPSTracker(this);
            if (gpsTracker.canGetLocation()) {
                postLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude());
            }
            gpsTracker.getLocationUpdateListener(locationUpdateListener);
        }
        return START_NOT_STICKY;
    }

    private void postLocation(double latitude, double longitude) {
        String notificationId = AppPreferences.getInstance(this).getPreference("saredPreferenceNotificationId", "");
        UserServices.getInstance(getApplicationContext()).postUserDeviceTokenAndLocation(
                notificationId, String.valueOf(latitude), String.valueOf(longitude), null);
    }

    @Override
    public void onDestroy() {
        if (gpsTracker != null) {
            gpsTracker.stopUsingGPS();
            gpsTracker = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
