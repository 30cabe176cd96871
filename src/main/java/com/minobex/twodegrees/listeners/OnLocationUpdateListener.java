package com.minobex.twodegrees.listeners;

/**
 * Receives each new device position reported to GPSTracker.
 */
public interface OnLocationUpdateListener {

    void onUpdate(double latitude, double longitude);
}
