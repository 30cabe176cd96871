// Stand-in for the Google Places SDK (not served by any registry; the real picker screen lives in
// the device's Play services app). The picking intent names no screen of this app; the place
// comes back in the result intent's extras (EXTRA_*), put there by whoever answers it (a test, or
// a picker), and getPlace reads it from them.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    /** Result code of a picker that could not pick a place. */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    /** Action of the picking intent. */
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    /** Extras of the picking intent. */
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_TYPE_FILTER = "type_filter";
    /** Extras of the result intent: the picked place. */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";

    private PlaceAutocomplete() {
    }

    /**
     * The place carried by a picker's result intent, or null when it carries none (for example
     * when the user cancelled).
     */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_NAME) || !intent.hasExtra(EXTRA_LAT) || !intent.hasExtra(EXTRA_LNG)) {
            return null;
        }
        LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0));
        String name = intent.getStringExtra(EXTRA_NAME);
        String address = intent.hasExtra(EXTRA_ADDRESS) ? intent.getStringExtra(EXTRA_ADDRESS) : name;
        String id = intent.hasExtra(EXTRA_ID) ? intent.getStringExtra(EXTRA_ID) : null;
        return new Place(id, name, address, latLng, null);
    }

    /**
     * The result intent that hands a picked place back; read by getPlace.
     */
    public static Intent resultIntent(Place place) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, place.getId());
        intent.putExtra(EXTRA_NAME, place.getName().toString());
        intent.putExtra(EXTRA_ADDRESS, place.getAddress() != null ? place.getAddress().toString() : null);
        intent.putExtra(EXTRA_LAT, place.getLatLng().latitude);
        intent.putExtra(EXTRA_LNG, place.getLatLng().longitude);
        return intent;
    }

    public static class IntentBuilder {
        private final int mode;
        private AutocompleteFilter filter;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        /**
         * The Play services app is taken to be present and current, so neither exception is
         * thrown here.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException,
                GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(ACTION_PICK_PLACE);
            intent.putExtra(EXTRA_MODE, mode);
            intent.putExtra(EXTRA_TYPE_FILTER, filter != null ? filter.getTypeFilter() : AutocompleteFilter.TYPE_FILTER_NONE);
            return intent;
        }
    }
}
