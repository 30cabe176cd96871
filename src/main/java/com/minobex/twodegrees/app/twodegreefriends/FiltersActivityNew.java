/*
 * A newer filters screen with a distance slider, a favourites checkbox and one-degree/two-degree
 * radio buttons. initViews preselects the checkbox and radios from the degree_connected and
 * fav_state extras. Releasing the slider computes and uploads the distance label just as
 * FiltersActivity does. Done always returns RESULT_OK with the favourites state and degree label,
 * adding distance and sort only after a drag.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityFiltersNewBinding;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class FiltersActivityNew extends BaseActivity {

    private String selectedFavState;
    private int sortByIdentifier;
    /**
     * Float.MAX_VALUE means no limit; it is overwritten whenever the slider is released.
     */
    private float selecetedDistanceInMeters = Float.MAX_VALUE;
    private String broadcastValue = "Unlimited";
    private ActivityFiltersNewBinding binding;
    private boolean selectedAtleastOneFilter = false;

    /**
     * isDegreeConnectedChanged only gates onBackPressed; isDistanceFilterChanged says whether Done
     * sends a distance.
     */
    private boolean isDistanceFilterChanged = false, isDegreeConnectedChanged = false;

    private final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            selectedAtleastOneFilter = true;
            isDistanceFilterChanged=true;
            // Progress 0..100 becomes 0..1. For example, 10 gives 0.1, which is 271.85 m and shows
            // as "892 ft". The call also stores the meters used below.
            broadcastValue = getDistanceFromSliderValue((seekBar.getProgress() / (float) 100));
            binding.distanceValueTv.setText(broadcastValue);
            Map<String, String> map = new HashMap<>();
            map.put("BroadcastDistance", broadcastValue);
            map.put("sortBy", "Distance");
            Bundle bundle = new Bundle();
            bundle.putSerializable("others", (Serializable) map);
            if (QuadaVan.getBKInstance() != null) {
                QuadaVan.getBKInstance().setUserInfoBundle(bundle, new BKUserInfoCallback() {
                    @Override
                    public void onUserInfoUploaded(boolean isSuccess) {

                    }
                });
            }

            // 1 meter marks the "Unlimited" end of the slider
            if (selecetedDistanceInMeters == 1) {
                selecetedDistanceInMeters = Float.MAX_VALUE;
            }

            // Only a drag sets the sort, and Done sends it only in the same case.
            sortByIdentifier = 1;
        }
    };

    /**
     * Hands the filters back to the friends list, as FiltersActivity does: the distance only when
     * the slider moved (with the distance sort it selects), favourites on or off, and the degree
     * as its label.
     */
    public View.OnClickListener onDoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            if (isDistanceFilterChanged) {
                intent.putExtra("distance", selecetedDistanceInMeters);
                intent.putExtra("distance_value", binding.distanceSeekBar.getProgress());
                intent.putExtra("sortby", sortByIdentifier);
            }
            intent.putExtra("FAVOURITE", binding.cbFavoritesFilter.isChecked() ? "On" : "Off");
            // With neither radio checked, the degree sent back is the "all" label.
            intent.putExtra("degree_connected", getString(binding.rbOneDegreeConnections.isChecked() ? R.string.one_connection_only
                    : binding.rbTwoDegreeConnections.isChecked() ? R.string.two_connection_only : R.string.all));
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
        }
    };


    /**
     * Only marks that something was touched, which blocks Back; the checkbox state itself is read
     * at Done.
     */
    public View.OnClickListener onFavoritesViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedAtleastOneFilter = true;
        }
    };

    public View.OnClickListener onEngagedViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedAtleastOneFilter = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filters_new);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only until the slider or a row has been used. After that the
        // press does nothing, and Done is the way out.
        if (!selectedAtleastOneFilter && !isDegreeConnectedChanged) {
            super.onBackPressed();
        }
    }

    protected void initViews() {

        binding.setClickHandler(this);
        SeekBar mSeekBar = findViewById(R.id.distance_seek_bar);
        mSeekBar.setMax(100);
        // The slider always starts at Unlimited; no earlier distance is restored here.
        mSeekBar.setProgress(100);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

        // The list's current degree and favourites state are shown to start from.
        binding.rbOneDegreeConnections.setChecked("ONE_DEGREE".equals(getIntent().getStringExtra("degree_connected")));
        // With a missing or unknown degree extra both radios stay unchecked, so Done reports
        // "all".
        binding.rbTwoDegreeConnections.setChecked("TWO_DEGREE".equals(getIntent().getStringExtra("degree_connected")));
        binding.cbFavoritesFilter.setChecked("On".equals(getIntent().getStringExtra("fav_state")));
    }

    // Maps the slider position (0..1) cubically to meters; the far end means unlimited.
    private String getDistanceFromSliderValue(float progress) {
        double distanceMeters;
        // Progress 1.0 gives the 1 m sentinel, which shows as Unlimited.
        if (progress == 1) {
            distanceMeters = 1;
        } else {
            distanceMeters = 30.48 + (progress * progress * progress * 241371.52);

        }

        selecetedDistanceInMeters = (float) distanceMeters;
        String str = "Unlimited";
        if (distanceMeters == 1) {
            return str;
        } else {
            double miles = distanceMeters / 1609.34;
            double feet = distanceMeters * 3.28084;

            // Below 2000 ft the label is whole feet; otherwise it is miles with at most one
            // decimal.
            if (feet < 2000) {
                return String.format("%s ft", new DecimalFormat("#").format(feet));
            } else {
                return String.format("%s mi", new DecimalFormat("#.#").format(miles));
            }
        }
    }

}
