/*
 * Turns hangout and check-in data into text and icons on Android TextViews: a venue's distance
 * from the device, the current user's RSVP or host state, and a hangout's time window. The two
 * distance methods share one conversion. Each measures metres with Location.distanceBetween from
 * the GPSTracker's position, then shows miles above 304 m and feet otherwise; they differ only in
 * where the venue coordinates are read. The time methods parse start and end through DateUtils and
 * classify them against the current time in the same way; one updates a view and the other returns
 * a code. No member keeps state, so calls can come in any order.
 */
package com.minobex.twodegrees.app.hangouts;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.model.CheckInHistory;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.DateUtils;
import com.minobex.twodegrees.utils.GPSTracker;

import java.util.Calendar;

public class HangoutUtils {

    /**
     * Leaves the view with empty text when the venue has no raw data or lacks either coordinate,
     * so any earlier text is cleared rather than kept.
     */
    public void setDistanceText(TextView distance, Hangout hangout, GPSTracker gpsTracker) {

        String hangoutDistance = "";
        float[] results = new float[1];
        if (hangout.getVenue().getRawData() != null) {
            if (hangout.getVenue().getRawData().getLat() != null && hangout.getVenue().getRawData().getLng() != null) {
                // distanceBetween writes the distance in metres into results[0], and only that
                // first slot is read.
                Location.distanceBetween(gpsTracker.getLatitude(), gpsTracker.getLongitude(), hangout.getVenue().getRawData().getLat(), hangout.getVenue().getRawData().getLng(), results);
                // beyond 304 metres show miles, otherwise feet
                if (results[0] > 304.0F) {
                    // Math.round gives whole miles. For example, 500 m is 0.31 mi, which rounds to
                    // 0, and the next line shows it as "1 mi" so a distance past the feet range
                    // never reads zero; 2000 m gives 1.24, also shown as "1 mi".
                    String miles = String.valueOf(Math.round(results[0] * 0.000621371));
                    hangoutDistance = (miles.equals("0") ? "1" : miles) + " mi";
                } else {
                    // 200 m times 3.28084 is 656.2, shown as "656 ft"; the 304 m cutoff sits near
                    // 1000 ft.
                    hangoutDistance = String.valueOf(Math.round(results[0] * 3.28084)) + " ft";
                }
            }
        }

        distance.setText(hangoutDistance);
    }

    /**
     * Applies the same conversion as setDistanceText to check-in history entries and also
     * tolerates a null GPSTracker; the text is left empty when coordinates are missing.
     */
    public void setDistanceTextForCheckin(TextView distance, CheckInHistory hangout, GPSTracker gpsTracker) {

        String hangoutDistance = "";
        float[] results = new float[1];
        if (hangout.getVenue().getRawData() != null) {

            Double lat = null, lng = null;
            // Venues whose source is "FOUR_SQUARE" carry coordinates inside a nested location
            // object, while any other source keeps them on the raw data itself.
            if (TextUtils.equals(hangout.getVenue().getSource(), "FOUR_SQUARE")) {
                if (hangout.getVenue().getRawData().getLocation() != null) {
                    lat = hangout.getVenue().getRawData().getLocation().getLat();
                    lng = hangout.getVenue().getRawData().getLocation().getLng();
                }
            } else {
                lat = hangout.getVenue().getRawData().getLat();
                lng = hangout.getVenue().getRawData().getLng();
            }
            // Captured before the nulls are replaced with 180 below; checking afterwards would
            // always find both values present.
            boolean hasCoords = lat != null && lng != null;
            if (lat == null) {
                lat = 180d;
            }
            if (lng == null) {
                lng = 180d;
            }
            if(gpsTracker!=null && hasCoords) {
                Location.distanceBetween(gpsTracker.getLatitude(), gpsTracker.getLongitude(), lat, lng, results);

                if (results[0] > 304.0F) {
                    String miles = String.valueOf(Math.round(results[0] * 0.000621371));
                    hangoutDistance = (miles.equals("0") ? "1" : miles) + " mi";
                } else {
                    hangoutDistance = String.valueOf(Math.round(results[0] * 3.28084)) + " ft";
                }
            }

        }
        distance.setText(hangoutDistance);
    }


    /**
     * Returns true when the user hosts the hangout (Edit label with a down arrow) or is attending
     * (In). Returns false when the user has declined (Not in) or is undecided (RSVP with a down
     * arrow). The view is made visible first on every path.
     */
    public boolean setHangoutStatusOption(Context mContext, Hangout hangout, TextView rsvpStatus) {
        rsvpStatus.setVisibility(View.VISIBLE);
        // The host is matched by comparing the host's email to the logged-in user's mail id,
        // ignoring case; an empty host email skips straight to the attendance checks.
        if (!TextUtils.isEmpty(hangout.getHost().getEmail()) &&
                hangout.getHost().getEmail().equalsIgnoreCase(UserServices.getInstance(mContext).getLoggedInUser().getMailId())) {
            rsvpStatus.setText(mContext.getString(R.string.edit));
            rsvpStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edit_grey, 0, R.drawable.down_arrow, 0);
            return true;
        } else {
            // The host check wins over attendance, and attending is tested before declined, so a
            // hangout flagged both ways shows In.
            if (hangout.getMeta().isAttending()) {


                rsvpStatus.setText(mContext.getString(R.string.in));

                rsvpStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.accept_active, 0, 0, 0);
                return true;
            } else if (hangout.getMeta().isDeclined()) {


                rsvpStatus.setText(mContext.getString(R.string.not_in));
                rsvpStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.decline_active, 0, 0, 0);
            } else {
                rsvpStatus.setText(mContext.getString(R.string.rsvp));
                rsvpStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.undecided, 0, R.drawable.down_arrow, 0);
            }
        }
        return false;
    }

    /**
     * Returns false and shows pink "Completed" when the end has passed or either date cannot be
     * parsed; otherwise it uses blue text and returns true.
     */
    public boolean setUntilTime(TextView timeView, Hangout hangout) {

        DateUtils mDateUtils = new DateUtils(timeView.getContext());
        Calendar startCal = mDateUtils.getCalenderForDate(hangout.getStart());
        Calendar endCal = mDateUtils.getCalenderForDate(hangout.getEnd());
        if (endCal != null && startCal != null) {
            Calendar calendar = Calendar.getInstance();
            // An end equal to now is not before it, so the hangout still counts as ongoing at that
            // instant.
            if (endCal.before(calendar)) {
                if (timeView != null) {
                    timeView.setText("Completed");
                    timeView.setTextColor(ContextCompat.getColor(timeView.getContext(), R.color.text_color_pink));
                }
                return false;
            } else {
                // Once the hangout has started, only the end time is shown: "Until " followed by
                // the formatted end.
                if (startCal.before(calendar)) {
                    if (timeView != null) {
                        timeView.setTextColor(ContextCompat.getColor(timeView.getContext(), R.color.text_color_blue));
                        timeView.setText("Until " + mDateUtils.getTimeFromCalender(endCal));
                    }
                    return true;
                } else {
                    if (timeView != null) {
                        timeView.setTextColor(ContextCompat.getColor(timeView.getContext(), R.color.text_color_blue));
                        // Before the hangout starts, the range is split over two lines, start then
                        // end.
                        timeView.setText(mDateUtils.getTimeFromCalender(startCal) + "-\n" + mDateUtils.getTimeFromCalender(endCal));
                    }
                    return true;
                }

            }
        } else {
            if (timeView != null) {
                timeView.setTextColor(ContextCompat.getColor(timeView.getContext(), R.color.text_color_pink));
                timeView.setText("Completed");
            }
            return false;
        }

    }

    // 0 = upcoming, 1 = in progress, 2 = completed (or dates unknown)
    public int getHangoutStartStatus(Context mContext, Hangout hangout) {
        // Runs the same tests in the same order as setUntilTime, so 2 corresponds to that method's
        // false result and 0 or 1 to its true result.
        DateUtils mDateUtils = new DateUtils(mContext);
        Calendar startCal = mDateUtils.getCalenderForDate(hangout.getStart());
        Calendar endCal = mDateUtils.getCalenderForDate(hangout.getEnd());
        if (endCal != null && startCal != null) {
            if (endCal.before(Calendar.getInstance())) {
                return 2;
            } else {
                // Calendar.getInstance is read afresh here, so the two comparisons use slightly
                // different current times.
                if (startCal.before(Calendar.getInstance())) {
                    return 1;
                } else {
                    return 0;
                }
            }
        } else {
            return 2;
        }
    }
}
