package com.minobex.twodegrees.listeners;

import com.minobex.twodegrees.model.CheckInHistory;

/**
 * Implemented by the check-in screens. Their list adapters call back into the screen to search
 * Foursquare venues around a point and to delete a check-in from the history.
 */
public interface CheckInListener {

    void getFourSquareNearByLocations(double latitude, double longitude, String query);

    void deleteCheckIn(CheckInHistory checkInHistory);
}
