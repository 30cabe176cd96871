/*
 * Shows a hangout's venue on a Google map. The venue's coordinates, name and id are read from the
 * "hangout_location_view" extra in onCreate. The header shows the venue name, or the default
 * location string when the name is empty. The map fragment is then requested asynchronously, and
 * once it is ready the my-location layer is enabled where permitted and the camera moves to the
 * venue with a marker. Page events for analytics are opened in onResume and closed in onPause.
 */
package com.minobex.twodegrees.app.hangouts.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.databinding.ActivityHangoutLocationBinding;

public class HangoutLocationActivity extends BaseActivity {

    private ActivityHangoutLocationBinding locationBinding;
    private Hangout selectedHangout;
    private LatLng selectedLatLong;
    private String selectedPlaceId, selectedPlaceName;
    private GoogleMap mGoogleMap;
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationBinding = DataBindingUtil.setContentView(HangoutLocationActivity.this, R.layout.activity_hangout_location);
        getIntentExtras();
        initViews();
    }

    private void getIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("hangout_location_view")) {
                selectedHangout = (Hangout) bundle.getSerializable("hangout_location_view");
                if (selectedHangout != null) {
                    // A coordinate is built only when latitude is present; if it stays null,
                    // updateMap skips the camera move and the marker.
                    if (selectedHangout.getVenue().getRawData().getLat() != null)
                        selectedLatLong = new LatLng(selectedHangout.getVenue().getRawData().getLat(), selectedHangout.getVenue().getRawData().getLng());
                    selectedPlaceName = selectedHangout.getVenue().getTitle();
                    selectedPlaceId = selectedHangout.getVenue().getId();
                }
            }
        }
    }

    private void initViews() {
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.headerTitle)).setText((TextUtils.isEmpty(selectedPlaceName)) ?
                getString(R.string.location) : selectedPlaceName);
        initializeMap();
    }

    private void initializeMap() {
        // The map is requested only while no GoogleMap is held; the callback stores it before
        // updateMap runs, since updateMap dereferences it.
        if (mGoogleMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map_sample))
                    .getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            mGoogleMap = googleMap;
                            updateMap();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventId = UpshotEvents.createPageEvent("HangoutLocationOnMapView");
        FlurryEvents.createFlurryPageEvent("HangoutLocationOnMapView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("HangoutLocationOnMapView");
    }

    private void updateMap() {
        // On API 23 and above, locations need runtime grants, so the my-location layer is enabled
        // only when both fine and coarse permission are already granted. Older versions grant them
        // at install, so the layer is enabled directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(HangoutLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(HangoutLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            }
        } else {
            mGoogleMap.setMyLocationEnabled(true);
        }
        if (selectedLatLong != null) {
            // Animates to the venue at zoom level 12 and titles the marker with the venue name.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLong, 12));
            mGoogleMap.addMarker(new MarkerOptions().
                    position(selectedLatLong).title(selectedPlaceName));
        }
    }
}
