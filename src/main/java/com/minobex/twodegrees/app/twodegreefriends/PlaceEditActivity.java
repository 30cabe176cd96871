/*
 * Lets the user pick a hometown and a current city with the Google Places autocomplete screen and
 * save them to the profile. The two text fields start with the "hometown" and "currentcity" extras
 * and are then changed only by picker results in onActivityResult, which also keeps the chosen
 * Place objects. Saving sends both Place fields to UserServices.editProfile, and a field the user
 * never picked is still null at that point.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityPlaceEditBinding;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;

public class PlaceEditActivity extends BaseActivity {

    //region Local Constants
    private static final int REQUEST_CODE_CITY_PICKER = 1;
    /**
     * The two request codes tell onActivityResult which field a returned place belongs to.
     */
    private static final int REQUEST_CODE_HOMETOWN_PICKER = 2;
    //endregion

    //region Data Binder
    private ActivityPlaceEditBinding placeEditBinding;
    //endregion

    //region Local Variables
    private Place homeTownplace;
    /**
     * Stays null until a place is picked for that field, even when the field shows a prefilled
     * name from the extras.
     */
    private Place currentCityplace;
    //endregion

    protected void initViews() {
        ((TextView) findViewById(R.id.headerTitle)).setText(getString(R.string.info));
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);

        // The fields are not focusable and show no cursor, so the keyboard never edits them; their
        // text comes only from extras or the picker.
        placeEditBinding.etHometown.setFocusable(false);
        placeEditBinding.etHometown.setCursorVisible(false);
        placeEditBinding.etCurrentcity.setFocusable(false);
        placeEditBinding.etCurrentcity.setCursorVisible(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("hometown")) {
                // A missing or empty extra leaves the field at its layout default.
                if (!TextUtils.isEmpty(bundle.getString("hometown")))
                    placeEditBinding.etHometown.setText(bundle.getString("hometown"));
            }
            if (bundle.containsKey("currentcity")) {
                if (!TextUtils.isEmpty(bundle.getString("currentcity")))
                    placeEditBinding.etCurrentcity.setText(bundle.getString("currentcity"));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placeEditBinding = DataBindingUtil.setContentView(this, R.layout.activity_place_edit);

        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A result is used whenever data is present and
        // PlaceAutocomplete returns a place for it.
        Place place;

        switch (requestCode) {

            case REQUEST_CODE_CITY_PICKER:

                if (data != null) {
                    place = PlaceAutocomplete.getPlace(this, data);
                    if (place != null) {
                        // The whole Place is kept so a later save can send it, while only its name
                        // is shown.
                        currentCityplace = place;
                        placeEditBinding.etCurrentcity.setText(place.getName());
                    }
                }

                break;

            case REQUEST_CODE_HOMETOWN_PICKER:

                if (data != null) {
                    place = PlaceAutocomplete.getPlace(this, data);
                    if (place != null) {
                        homeTownplace = place;
                        placeEditBinding.etHometown.setText(place.getName());
                    }
                }

                break;
        }
    }

    public void onClickHomeTown(View view) {

        // Both pickers open full screen and limit suggestions to cities.
        AutocompleteFilter filter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES).build();

        try {

            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).setFilter(filter).build(this);

            startActivityForResult(intent, REQUEST_CODE_HOMETOWN_PICKER);

        } catch (GooglePlayServicesRepairableException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
        }
    }

    public void onClickCurrentCity(View view) {

        AutocompleteFilter filter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES).build();

        try {

            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).setFilter(filter).build(this);

            startActivityForResult(intent, REQUEST_CODE_CITY_PICKER);

        } catch (GooglePlayServicesRepairableException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
        }
    }

    //region Click listeners
    public void onClickPlaceEditSave(View view) {
        updateDetails();
    }

    public void onClickHeaderBackBtn(View view) {
        finish();
    }
    //endregion

    private void updateDetails() {

        // The shared progress text is set before loadFriendsProgress so the dialog shows the
        // saving message.
        friendsTextLoaders = new String[]{getString(R.string.saving_data)};
        loadFriendsProgress();

        // Only the current city and hometown are passed; the other profile arguments are null.
        UserServices.getInstance(getApplicationContext()).editProfile(null, currentCityplace, homeTownplace, null, null, null, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int requestCode, String message, boolean responseFlag, String responseDetail) {
                cancelFriendsProgress();

                // Code 4 reports RESULT_OK to the caller and closes the screen. Code 3 shows a
                // dialog that depends on connectivity and closes the screen only when offline. Any
                // other code goes to handleErrorResponse.
                if (requestCode == 4) {

                    setResult(RESULT_OK, null);

                    finish();

                } else if (requestCode == 3) {
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean yesOrNo) {
                                finish();
                            }
                        }, getString(R.string.connection_error));

                    } else {
                        setAlertDialog(getString(R.string.saving_data_error), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean yesOrNo) {

                            }
                        }, getString(R.string.error));
                    }
                } else
                    handleErrorResponse(requestCode, message, responseDetail);
            }
        });
    }

}
