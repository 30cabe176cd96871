/*
 * Lets the user choose how the friends list is sorted and filtered (distance slider, sort by
 * distance, mutual friends, name or favourites, favourites on or off, degree of connection,
 * gender) and returns the choices to the caller through setResult. initViews fills the rows and
 * fields from the launching intent's extras. The click handlers change shared flags and the sort
 * identifier, and degree and gender are picked in ProfileOptionSelectionActivity, whose answers
 * come back through onActivityResult. Done sends a result only when one of those flags or the
 * favourites state is set. Releasing the slider also uploads the distance label to the QuadaVan
 * user info.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityFiltersBinding;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class FiltersActivity extends BaseActivity {

    /**
     * isGenderChanged turns true as soon as the gender picker opens, even if the picker returns
     * nothing; isOpened tracks whether the favourites on/off panel is expanded.
     */
    private boolean isGenderChanged, isOpened;
    /**
     * Stays null until On or Off is tapped or a fav_state extra arrives; once it is non-null, Done
     * returns a result.
     */
    private String selectedFavState;
    /**
     * 1 distance, 2 mutual friends, 3 name, 4 favourites; stays 0 when the incoming sortby matches
     * none of these and no row is tapped.
     */
    private int sortByIdentifier;
    /**
     * Float.MAX_VALUE stands for no distance limit; getDistanceFromSliderValue overwrites it as a
     * side effect.
     */
    private float selecetedDistanceInMeters = Float.MAX_VALUE;
    private String broadcastValue = "Unlimited";
    private ActivityFiltersBinding binding;
    /**
     * Only this flag makes Done include the distance extras, so an untouched slider sends no
     * distance.
     */
    private boolean isDistanceFilterChanged = false;
    private boolean selectedAtleastOneFilter = false;
    private boolean isDegreeConnectedChanged = false;
    private static final int REQUEST_CODE_DEGREES_CONNECTED = 100;

    /**
     * Only onStopTrackingTouch does any work, so the distance is computed and uploaded once per
     * drag rather than on every progress step.
     */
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
            isDistanceFilterChanged = true;
            // Progress 0..100 becomes 0..1. For example, 50 gives 0.5, so 30.48 + 0.125 ×
            // 241371.52 = 30201.92 m, which is 18.77 mi and shows as "18.8 mi". The call also
            // stores the meters in selecetedDistanceInMeters, which the sentinel check below
            // reads.
            broadcastValue = getDistanceFromSliderValue((seekBar.getProgress() / (float) 100));
            binding.distanceValueTv.setText(broadcastValue);
            // The label and a "Distance" sort hint go to the SDK as a HashMap under the key
            // "others", cast to Serializable for the Bundle.
            Map<String, String> map = new HashMap<>();
            map.put("BroadcastDistance", broadcastValue);
            map.put("sortBy", "Distance");
            Bundle bundle = new Bundle();
            bundle.putSerializable("others", (Serializable) map);
            // The upload is skipped when no SDK instance exists, and its success flag is ignored.
            if (QuadaVan.getBKInstance() != null) {
                QuadaVan.getBKInstance().setUserInfoBundle(bundle, new BKUserInfoCallback() {
                    @Override
                    public void onUserInfoUploaded(boolean isSuccess) {

                    }
                });
            }

            // 1 meter marks the "Unlimited" end of the slider
            if (selecetedDistanceInMeters == 1) {
                // The swap happens after the upload, so the uploaded label still says Unlimited
                // while Done passes Float.MAX_VALUE.
                selecetedDistanceInMeters = Float.MAX_VALUE;
            }

            // Dragging the slider also selects distance sorting for the result, but the
            // highlighted sort row is left as it was.
            sortByIdentifier = 1;
        }
    };

    public View.OnClickListener onDoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // With no flag set and no favourites state, the screen closes without setResult, so
            // the caller gets the default cancelled result.
            if (selectedAtleastOneFilter || isDegreeConnectedChanged || isGenderChanged || selectedFavState != null) {
                Intent intent = new Intent();
                if (isDistanceFilterChanged) {
                    intent.putExtra("distance", selecetedDistanceInMeters);
                    // distance_value is the raw slider progress (0..100), which initViews can
                    // restore on a later launch.
                    intent.putExtra("distance_value", binding.distanceSeekBar.getProgress());
                }

                if (selectedFavState != null) {
                    intent.putExtra("FAVOURITE", selectedFavState);
                }
                intent.putExtra("sortby", sortByIdentifier);
                // The degree goes back as its displayed label, not as the ONE_DEGREE/TWO_DEGREE
                // name that initViews reads.
                intent.putExtra("degree_connected", binding.degreesType.getText().toString());
                // Undoes the display mapping in initViews, so a shown "N/A" is returned as
                // "Others".
                intent.putExtra("gender", !TextUtils.isEmpty(binding.genderType.getText().toString()) && binding.genderType.getText().toString().equalsIgnoreCase("N/A") ? "Others" : binding.genderType.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();

            } else {
                finish();
            }
            // Runs after finish in both branches, so the screen always leaves with the slide-down
            // animation.
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
        }
    };

    /**
     * Each of the four sort-row listeners follows one pattern: setDefaultUi clears every row, then
     * the tapped row gets its tick, blue text and active icon and its sort identifier.
     */
    public View.OnClickListener onDistanceViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedAtleastOneFilter = true;
            setDefaultUi();
            binding.distanceTick.setBackgroundResource(R.drawable.tick_mark);
            binding.distanceTv.setTextColor(ContextCompat.getColor(FiltersActivity.this, R.color.color_blue_text));
            binding.distanceIcon.setBackgroundResource(R.drawable.settings_distance_active);
            sortByIdentifier = 1;
        }
    };

    public View.OnClickListener onFriendsViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedAtleastOneFilter = true;
            setDefaultUi();
            binding.friendsIcon.setBackgroundResource(R.drawable.settings_friends_active);
            binding.friendsTv.setTextColor(ContextCompat.getColor(FiltersActivity.this, R.color.color_blue_text));
            binding.friendsTick.setBackgroundResource(R.drawable.tick_mark);
            sortByIdentifier = 2;
        }
    };

    public View.OnClickListener onNameViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedAtleastOneFilter = true;
            setDefaultUi();
            binding.nameIcon.setBackgroundResource(R.drawable.settings_name_active);
            binding.nameTv.setTextColor(ContextCompat.getColor(FiltersActivity.this, R.color.color_blue_text));
            binding.nameTick.setBackgroundResource(R.drawable.tick_mark);
            sortByIdentifier = 3;
        }
    };

    /**
     * Favourites sorting (4) can be picked here, but initViews never restores it from the sortby
     * extra.
     */
    public View.OnClickListener onFavrtClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedAtleastOneFilter = true;
            setDefaultUi();
            binding.favIcon.setBackgroundResource(R.drawable.visible_fav);
            binding.favTv.setTextColor(ContextCompat.getColor(FiltersActivity.this, R.color.color_blue_text));
            binding.favTick.setBackgroundResource(R.drawable.tick_mark);
            sortByIdentifier = 4;
        }
    };

    /**
     * The flag is set when the picker opens, not when it answers. The current label travels under
     * "sortby", the same key onActivityResult reads the answer from.
     */
    public View.OnClickListener onDegreeConnectedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isDegreeConnectedChanged = true;
            Intent intent = new Intent(FiltersActivity.this, ProfileOptionSelectionActivity.class);
            Bundle b = new Bundle();
            intent.putExtra("TYPE", TYPE_DEGREES);
            intent.putExtra("for_filters", true);
            b.putString("sortby", binding.degreesType.getText().toString());
            intent.putExtras(b);
            startActivityForResult(intent, REQUEST_CODE_DEGREES_CONNECTED);
        }
    };

    /**
     * Uses the literal request code 1, which onActivityResult treats as the gender answer.
     */
    public View.OnClickListener onGenderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isGenderChanged = true;
            Intent intent = new Intent(getApplicationContext(), ProfileOptionSelectionActivity.class);
            intent.putExtra("TYPE", TYPE_GENDER);
            intent.putExtra("gender", binding.genderType.getText().toString().trim());
            intent.putExtra("for_filters", true);
            startActivityForResult(intent, 1);

        }
    };
    /**
     * Toggles the on/off panel. On opening, the tick goes beside the option whose text matches the
     * current label, ignoring case; an empty or unmatched label leaves both unticked.
     */
    public View.OnClickListener onFavClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isOpened) {
                binding.favonofflayout.setVisibility(View.VISIBLE);
                binding.favOn.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(binding.selectedFavState.getText().toString()) || !binding.selectedFavState.getText().toString().equalsIgnoreCase(getString(R.string.on)) ? 0 : R.drawable.tick_mark, 0);
                binding.favOff.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(binding.selectedFavState.getText().toString()) || !binding.selectedFavState.getText().toString().equalsIgnoreCase(getString(R.string.off)) ? 0 : R.drawable.tick_mark, 0);
                isOpened = true;
            } else {
                binding.favonofflayout.setVisibility(View.GONE);
                isOpened = false;
            }
        }
    };
    /**
     * setDefaultFavUi grays both options before this one turns blue. favSelectedState closes the
     * panel and rewrites the label. The stored state is the literal "On" whatever R.string.on
     * holds.
     */
    public View.OnClickListener onFavOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setDefaultFavUi();
            binding.favOn.setTextColor(ContextCompat.getColor(FiltersActivity.this, R.color.color_blue_text));
            favSelectedState(0);
            selectedFavState = "On";
        }
    };

    /**
     * Mirrors the On handler with option 1 and the literal "Off".
     */
    public View.OnClickListener onFavOffClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setDefaultFavUi();
            binding.favOff.setTextColor(ContextCompat.getColor(FiltersActivity.this, R.color.color_blue_text));
            favSelectedState(1);
            selectedFavState = "Off";
        }
    };

    /**
     * Needs binding to be assigned first. The slider starts at 100, which reads as Unlimited,
     * unless a distance_value extra moves it.
     */
    protected void initViews() {
        binding.setClickHandler(this);
        SeekBar mSeekBar = findViewById(R.id.distance_seek_bar);
        mSeekBar.setMax(100);
        mSeekBar.setProgress(100);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        setDefaultUi();

        // With no extras, the degree, gender and favourites labels keep whatever the layout
        // defines.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.getString("degree_connected") != null) {

                // Unknown names, including ZERO_DEGREE, fall through to the "all" label.
                switch (b.getString("degree_connected")) {
                    case "ONE_DEGREE":
                        binding.degreesType.setText(getString(R.string.one_connection_only));
                        break;
                    case "TWO_DEGREE":
                        binding.degreesType.setText(getString(R.string.two_connection_only));
                        break;
                    case "ZERO_DEGREE":
                    default:
                        binding.degreesType.setText(getString(R.string.all));
                        break;
                }

            } else {
                binding.degreesType.setText(getResources().getString(R.string.all));
            }

            // The extras are assumed to carry sortby, because it is dereferenced without a null
            // check. Only these three sort keys map to identifiers 1 to 3; any other value leaves
            // no row highlighted.
            if (b.getString("sortby").equalsIgnoreCase("distance__ASC")) {
                binding.distanceTick.setBackgroundResource(R.drawable.tick_mark);
                binding.distanceTv.setTextColor(ContextCompat.getColor(this, R.color.color_blue_text));
                binding.distanceIcon.setBackgroundResource(R.drawable.settings_distance_active);
                sortByIdentifier = 1;
            } else if (b.getString("sortby").equalsIgnoreCase("mutual_friends_count__DESC")) {
                binding.friendsTick.setBackgroundResource(R.drawable.tick_mark);
                binding.friendsTv.setTextColor(ContextCompat.getColor(this, R.color.color_blue_text));
                binding.friendsIcon.setBackgroundResource(R.drawable.settings_friends_active);
                sortByIdentifier = 2;
            } else if (b.getString("sortby").equalsIgnoreCase("name__ASC")) {
                binding.nameTick.setBackgroundResource(R.drawable.tick_mark);
                binding.nameTv.setTextColor(ContextCompat.getColor(this, R.color.color_blue_text));
                binding.nameIcon.setBackgroundResource(R.drawable.settings_name_active);
                sortByIdentifier = 3;
            }
            // A fav_state extra also fills selectedFavState, so opening with one makes Done return
            // a result even if nothing is touched.
            if (b.getString("fav_state") != null) {
                binding.selectedFavState.setText(b.getString("fav_state"));
                selectedFavState = b.getString("fav_state");

            } else {
                binding.selectedFavState.setText(getResources().getString(R.string.off));

            }

            if (b.getString("gender") != null) {
                String gender = b.getString("gender");
                // "Others" (any case) is shown as "N/A"; a missing gender shows the male title
                // instead.
                binding.genderType.setText(!TextUtils.isEmpty(gender) && "Others".equalsIgnoreCase(gender) ? "N/A" : b.getString("gender"));
            } else {
                binding.genderType.setText(getString(R.string.male_title));
            }
            if (b.containsKey("distance_value")) {
                // The value is read as a float and truncated to an int progress. Recomputing the
                // label also resets selecetedDistanceInMeters. isDistanceFilterChanged stays
                // false, so this restored value is sent back only after a new drag.
                binding.distanceSeekBar.setProgress((int) b.getFloat("distance_value"));
                broadcastValue = getDistanceFromSliderValue((binding.distanceSeekBar.getProgress() / (float) 100));
                binding.distanceValueTv.setText(broadcastValue);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding has to exist before initViews, which uses it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filters);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Both paths call super.onBackPressed, so Back always closes the screen without setting a
        // result here.
        if (!selectedAtleastOneFilter && !isDegreeConnectedChanged) {
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    private void setDefaultFavUi() {
        binding.favOn.setTextColor(ContextCompat.getColor(this, R.color.color_settings_gray));
        binding.favOff.setTextColor(ContextCompat.getColor(this, R.color.color_settings_gray));
    }

    /**
     * 0 shows On and any other value shows Off. Either way the panel collapses and isOpened is
     * reset, keeping the toggle in step.
     */
    private void favSelectedState(int option) {
        binding.favonofflayout.setVisibility(View.GONE);
        isOpened = false;
        if (option == 0) {
            binding.selectedFavState.setText(getResources().getString(R.string.on));
        } else {
            binding.selectedFavState.setText(getResources().getString(R.string.off));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked, so any returned data updates the label.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    // The GENDER value is read without checking that extras exist.
                    String gender = data.getExtras().getString("GENDER");
                    binding.genderType.setText(gender);
                }
                break;

            case REQUEST_CODE_DEGREES_CONNECTED:
                // The degree label is replaced only when the answer carries sortby.
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("sortby")) {
                    binding.degreesType.setText(data.getExtras().getString("sortby"));
                }
                break;
        }

    }

    /**
     * Resets all four sort rows to plain icons, no tick and base text color, before one is
     * highlighted.
     */
    private void setDefaultUi() {
        binding.distanceIcon.setBackgroundResource(R.drawable.settings_distance);
        binding.friendsIcon.setBackgroundResource(R.drawable.settings_friends);
        binding.nameIcon.setBackgroundResource(R.drawable.settings_name);
        binding.favIcon.setBackgroundResource(R.drawable.visible_unfav);

        binding.distanceTick.setBackgroundResource(0);
        binding.friendsTick.setBackgroundResource(0);
        binding.nameTick.setBackgroundResource(0);
        binding.favTick.setBackgroundResource(0);

        binding.distanceTv.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
        binding.friendsTv.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
        binding.nameTv.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
        binding.favTv.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
    }

    // Maps the slider position (0..1) cubically to meters; the far end means unlimited.
    private String getDistanceFromSliderValue(float progress) {
        double distanceMeters;
        // The far end (1.0) becomes the 1 m sentinel, which the caller reads as Unlimited.
        if (progress == 1) {
            distanceMeters = 1;
        } else {
            // The cube keeps short distances fine-grained. Progress 0 gives 30.48 m (100 ft); 0.1
            // gives 30.48 + 241.37 = 271.85 m, which is about 892 ft.
            distanceMeters = 30.48 + (progress * progress * progress * 241371.52);

        }

        selecetedDistanceInMeters = (float) distanceMeters;
        String str = "Unlimited";
        if (distanceMeters == 1) {
            return str;
        } else {
            double miles = distanceMeters / 1609.34;
            double feet = distanceMeters * 3.28084;

            // Below 2000 ft the label is whole feet; from there up it is miles with at most one
            // decimal.
            if (feet < 2000) {
                return String.format("%s ft", new DecimalFormat("#").format(feet));
            } else {
                return String.format("%s mi", new DecimalFormat("#.#").format(miles));
            }
        }
    }
}
