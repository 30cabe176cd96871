/*
 * Lets the user pick one of five alert filters (all, hometown, school, current city, mutual
 * friends) and returns the choice to the calling activity. Each option's click listener resets
 * every row through setDefaultUi, highlights its own row, and records two values: the static
 * SORT_BY text used to restore the highlight next time, and the numeric sortByIdentifier sent back
 * as the "sortby" extra. A result is set only when the done listener runs after at least one
 * option was tapped in this instance.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityAlertsFilterBinding;

public class AlertsFilterActivity extends BaseActivity {

    private ActivityAlertsFilterBinding binding;
    /**
     * Starts false on every new instance, even when SORT_BY restores an earlier highlight, so
     * reopening the screen and pressing done at once returns no result.
     */
    private boolean selectedAtleastOneFilter = false;
    // Kept static so the last chosen filter is restored the next time the screen opens
    private static String SORT_BY = "";
    /**
     * Code sent back as the "sortby" extra: 1 all, 2 hometown, 3 school, 4 current city, 5 mutual
     * friends. It is set only by the click listeners, never derived from SORT_BY in initViews.
     */
    private int sortByIdentifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alerts_filter);
        initViews();
    }


    /**
     * Registers this activity as the binding's click handler so the public listener fields can be
     * reached. It then clears every row before highlighting the one matching the remembered
     * SORT_BY.
     */
    protected void initViews() {
        binding.setClickHandler(this);
        setDefaultUi();
        // Matching ignores case; the empty string selects "All", which is also the state when no
        // filter has been chosen in this process yet.
        if (SORT_BY.equalsIgnoreCase("")) {
            binding.allRadioButton.setVisibility(View.VISIBLE);
            binding.allRadioButton.setChecked(true);
            binding.allTxt.setTextColor(ContextCompat.getColor(this, R.color.color_blue_text));
        } else if (SORT_BY.equalsIgnoreCase("CITY")) {
            binding.hometownRadioButton.setVisibility(View.VISIBLE);
            binding.hometownRadioButton.setChecked(true);
            binding.hometownTxt.setTextColor(ContextCompat.getColor(this, R.color.color_blue_text));
            binding.hometownIcon.setButtonDrawable(getResources().getDrawable(R.drawable.hometown1));

        } else if (SORT_BY.equalsIgnoreCase("EDUCATION")) {
            binding.schoolRadioButton.setVisibility(View.VISIBLE);
            binding.schoolRadioButton.setChecked(true);
            binding.schoolTxt.setTextColor(ContextCompat.getColor(this, R.color.color_blue_text));
            binding.schoolIcon.setButtonDrawable(getResources().getDrawable(R.drawable.school));
        } else if (SORT_BY.equalsIgnoreCase("CURRENT_CITY")) {
            binding.currentCityRadioButton.setVisibility(View.VISIBLE);
            binding.currentCityRadioButton.setChecked(true);
            binding.currentCityTxt.setTextColor(ContextCompat.getColor(this, R.color.color_blue_text));
            binding.currentCityIcon.setButtonDrawable(getResources().getDrawable(R.drawable.current_city));
        } else if (SORT_BY.equalsIgnoreCase("OTHERS")) {
            binding.mutualFrndsRadioButton.setVisibility(View.VISIBLE);
            binding.mutualFrndsRadioButton.setChecked(true);
            binding.mutualFrndsTxt.setTextColor(ContextCompat.getColor(this, R.color.color_blue_text));
            binding.mutualFriendsIcon.setButtonDrawable(getResources().getDrawable(R.drawable.mutual_friends));
        }
    }

    /**
     * Puts every row in its unselected look: unchecked, body text colour, and the *_icon
     * drawables. The "All" row has no icon to reset. Visibility is not touched here, so callers
     * set it themselves.
     */
    private void setDefaultUi() {
        binding.allRadioButton.setChecked(false);
        binding.hometownRadioButton.setChecked(false);
        binding.schoolRadioButton.setChecked(false);
        binding.currentCityRadioButton.setChecked(false);
        binding.mutualFrndsRadioButton.setChecked(false);
        binding.allTxt.setTextColor(ContextCompat.getColor(this, R.color.body_text_color));
        binding.hometownTxt.setTextColor(ContextCompat.getColor(this, R.color.body_text_color));
        binding.schoolTxt.setTextColor(ContextCompat.getColor(this, R.color.body_text_color));
        binding.currentCityTxt.setTextColor(ContextCompat.getColor(this, R.color.body_text_color));
        binding.mutualFrndsTxt.setTextColor(ContextCompat.getColor(this, R.color.body_text_color));
        binding.hometownIcon.setButtonDrawable(getResources().getDrawable(R.drawable.hometown_icon));
        binding.schoolIcon.setButtonDrawable(getResources().getDrawable(R.drawable.school_icon));
        binding.currentCityIcon.setButtonDrawable(getResources().getDrawable(R.drawable.current_city_icon));
        binding.mutualFriendsIcon.setButtonDrawable(getResources().getDrawable(R.drawable.mutual_friends_icon));
    }

    /**
     * Example: after tapping School, pressing done returns RESULT_OK with "sortby" = 3 and closes
     * the screen. Without any tap it only finishes, leaving the default cancelled result.
     */
    public View.OnClickListener onDoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedAtleastOneFilter) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("sortby", sortByIdentifier);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else {
                finish();
            }
        }
    };

    /**
     * Each option listener follows the same order: mark a selection, reset all rows with
     * setDefaultUi, then show only its own radio button and colour its text. Resetting first
     * matters because setDefaultUi would otherwise undo the new highlight.
     */
    public View.OnClickListener onAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedAtleastOneFilter = true;
            setDefaultUi();
            binding.allRadioButton.setVisibility(View.VISIBLE);
            binding.hometownRadioButton.setVisibility(View.GONE);
            binding.schoolRadioButton.setVisibility(View.GONE);
            binding.currentCityRadioButton.setVisibility(View.GONE);
            binding.mutualFrndsRadioButton.setVisibility(View.GONE);
            binding.allRadioButton.setChecked(true);
            binding.allTxt.setTextColor(ContextCompat.getColor(AlertsFilterActivity.this, R.color.color_blue_text));
            // Empty text is the value initViews reads back as "All".
            SORT_BY = "";
            // Recorded only in this instance; it reaches the caller only through the done
            // listener.
            sortByIdentifier = 1;
        }
    };

    public View.OnClickListener onHomeTownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedAtleastOneFilter = true;
            setDefaultUi();
            binding.allRadioButton.setVisibility(View.GONE);
            binding.hometownRadioButton.setVisibility(View.VISIBLE);
            binding.schoolRadioButton.setVisibility(View.GONE);
            binding.currentCityRadioButton.setVisibility(View.GONE);
            binding.mutualFrndsRadioButton.setVisibility(View.GONE);
            binding.hometownRadioButton.setChecked(true);
            binding.hometownTxt.setTextColor(ContextCompat.getColor(AlertsFilterActivity.this, R.color.color_blue_text));
            // The hometown1 drawable is the highlighted icon; setDefaultUi swaps it back to
            // hometown_icon on the next reset.
            binding.hometownIcon.setButtonDrawable(getResources().getDrawable(R.drawable.hometown1));
            // Stored as "CITY", the key initViews uses to restore the hometown row.
            SORT_BY = "CITY";
            sortByIdentifier = 2;
        }
    };


    public View.OnClickListener onSchoolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedAtleastOneFilter = true;
            setDefaultUi();
            binding.allRadioButton.setVisibility(View.GONE);
            binding.hometownRadioButton.setVisibility(View.GONE);
            binding.schoolRadioButton.setVisibility(View.VISIBLE);
            binding.currentCityRadioButton.setVisibility(View.GONE);
            binding.mutualFrndsRadioButton.setVisibility(View.GONE);
            binding.schoolRadioButton.setChecked(true);
            binding.schoolTxt.setTextColor(ContextCompat.getColor(AlertsFilterActivity.this, R.color.color_blue_text));
            binding.schoolIcon.setButtonDrawable(getResources().getDrawable(R.drawable.school));
            // Stored as "EDUCATION", the key initViews uses to restore the school row.
            SORT_BY = "EDUCATION";
            sortByIdentifier = 3;
        }
    };

    public View.OnClickListener onCurrentCityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedAtleastOneFilter = true;
            setDefaultUi();
            binding.allRadioButton.setVisibility(View.GONE);
            binding.hometownRadioButton.setVisibility(View.GONE);
            binding.schoolRadioButton.setVisibility(View.GONE);
            binding.currentCityRadioButton.setVisibility(View.VISIBLE);
            binding.mutualFrndsRadioButton.setVisibility(View.GONE);
            binding.currentCityRadioButton.setChecked(true);
            binding.currentCityTxt.setTextColor(ContextCompat.getColor(AlertsFilterActivity.this, R.color.color_blue_text));
            binding.currentCityIcon.setButtonDrawable(getResources().getDrawable(R.drawable.current_city));
            // Stored as "CURRENT_CITY", matching the initViews branch for the current city row.
            SORT_BY = "CURRENT_CITY";
            sortByIdentifier = 4;
        }
    };

    public View.OnClickListener onMutualFriendsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedAtleastOneFilter = true;
            setDefaultUi();
            binding.allRadioButton.setVisibility(View.GONE);
            binding.hometownRadioButton.setVisibility(View.GONE);
            binding.schoolRadioButton.setVisibility(View.GONE);
            binding.currentCityRadioButton.setVisibility(View.GONE);
            binding.mutualFrndsRadioButton.setVisibility(View.VISIBLE);
            binding.mutualFrndsRadioButton.setChecked(true);
            binding.mutualFrndsTxt.setTextColor(ContextCompat.getColor(AlertsFilterActivity.this, R.color.color_blue_text));
            binding.mutualFriendsIcon.setButtonDrawable(getResources().getDrawable(R.drawable.mutual_friends));
            // The mutual friends row is stored as "OTHERS", the key initViews checks for it.
            SORT_BY = "OTHERS";
            // Five is the highest code this screen sends.
            sortByIdentifier = 5;
        }
    };

    @Override
    public void onBackPressed() {
        // Once any option has been tapped, back presses are ignored, so leaving is possible only
        // through the done listener, which always delivers the chosen code. Before any tap, back
        // behaves normally and no result is set.
        if (!selectedAtleastOneFilter)
            super.onBackPressed();
    }
}
