/*
 * Lets the user pick an education type and a school or college, then posts it to the server.
 * onCreate binds the layout, and initViews preselects the spinner from the "any" extra. Spinner
 * choices enable or clear the name field. Taps open Places autocomplete in full screen, and
 * onActivityResult stores the picked Place. onClickSave calls updateDetails, which builds JSON
 * from eduType and educationName and sends it through UserServices.addEducation. It finishes with
 * RESULT_OK when the service reports code 4.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityAddordeleteEducationBinding;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrDeleteEducationActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /*
    * Completion Request Code
   */
    private static final int REQUEST_CODE_EDUCATION_CITY_PICKER = 0;
    private static final int REQUEST_CODE_EDUCATION_SCHOOL_OR_COLLEGE_PICKER = 1;
    /*
    *
    * Variables holding bundles,objects
    * */

    private Bundle mBundle;
    /**
     * educationName is the establishment sent on save; it is null until a pick arrives and is
     * reset to null when the spinner goes back to the placeholder.
     */
    private Place educationName, mEducationCityplace;
    /**
     * Holds the spinner text "School" or "College"; updateDetails renames "College" to
     * "University" for the server.
     */
    private String eduType;
    private ActivityAddordeleteEducationBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_addordelete_education);
        initViews();
    }

    /**
     * initialize the views for the education activity
     */
    protected void initViews() {
        // The launching intent is expected to carry extras, since initSpinnerForEducation reads
        // mBundle without a null check.
        mBundle = this.getIntent().getExtras();
        TextView headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText(R.string.education_title);
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        initSpinnerForEducation();
    }

    /**
     * Initialize the spinner for education type
     */
    private void initSpinnerForEducation() {
        Spinner spinner = findViewById(R.id.eduTypeSpinner);
        spinner.setOnItemSelectedListener(this);
        // Position 0 is a placeholder and positions 1 and 2 match the setSelection indexes used
        // below, so this order must not change.
        List<String> eduTypes = new ArrayList<String>();
        eduTypes.add("Select Education type");
        eduTypes.add("School");
        eduTypes.add("College");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, R.id.dropdownItem, eduTypes);
        spinner.setAdapter(dataAdapter); // Setting the ArrayAdapter data on the Spinner

        // Maps the server's type name back to a spinner row: "university" in any case gives row 2
        // and eduType "College". Any value other than school or university gives row 0 with
        // eduType still "School". Without the key, nothing is preselected and eduType stays null.
        if (mBundle.containsKey("any")) {
            String selection = mBundle.getString("any");
            if (selection.equalsIgnoreCase("School")) {
                spinner.setSelection(1);
                eduType = "School";
            } else if (selection.equalsIgnoreCase("University")) {
                spinner.setSelection(2);
                eduType = "College";
            } else {
                spinner.setSelection(0);
                eduType = "School";
            }
        }
    }

    /**
     * On selected Event for Education Type spinner
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any real type copies the row text into eduType and unlocks the name field; the
        // placeholder greys the label, empties the field and drops educationName, so a later save
        // is refused until a new type and name are picked.
        if (position > 0) {
            eduType = parent.getItemAtPosition(position).toString();
            mBinding.eduNameTextview.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
            mBinding.eduNameEditText.setEnabled(true);
        } else {
            mBinding.eduNameTextview.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
            mBinding.eduNameEditText.setText("");
            educationName = null;
            mBinding.eduNameEditText.setEnabled(false);
        }
    }

    /**
     * Add the education to the server
     *
     * @throws JSONException
     */
    private void updateDetails() throws JSONException {
        // A picked establishment is the only requirement checked; the type may still be the
        // placeholder default.
        if (educationName != null) {
            // Sets the loader text to the saving message before the progress is shown.
            friendsTextLoaders = new String[]{getString(R.string.saving_data)};
            loadFriendsProgress();
            Place place = this.educationName;

            JSONObject data = new JSONObject();

            // "College" (any case) is sent as "University", any other value unchanged; if eduType
            // is null, org.json's put leaves the type key out.
            data.put("type", (!TextUtils.isEmpty(eduType) && eduType.equalsIgnoreCase("College")) ? "University" : eduType);
            // raw_data holds the place JSON serialized to a string, not a nested object.
            data.put("raw_data", getJson(place).toString());
            data.put("lat", place.getLatLng().latitude);
            data.put("lng", place.getLatLng().longitude);
            data.put("id", place.getId());
            data.put("title", place.getName());
            data.put("source", "GOOGLE_PLACES");
            UserServices.getInstance(getApplicationContext()).addEducation(data, new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int responseCode, String errorMsg, boolean loadingWindowStatus, String dataObject) {
                    // Progress is cancelled for every response code; codes other than 4 and 3 then
                    // do nothing more, leaving the user on the screen.
                    cancelFriendsProgress();
                    if (responseCode == 4) {
                        // RESULT_OK with no data tells the caller to refresh; the activity closes
                        // only on this code.
                        setResult(RESULT_OK, null);
                        finish();
                    } else if (responseCode == 3) {

                        // On code 3 the message depends on connectivity: with no network the
                        // dialog's OK also finishes the activity, otherwise the error dialog just
                        // dismisses and keeps the form for another try.
                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean isYes) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));


                        } else {
                            setAlertDialog(getString(R.string.something_went_wrong_while_saving_the_data), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean isYes) {

                                }
                            }, getString(R.string.error));
                        }
                    }
                }
            });
        } else {
            // Shown when no establishment has been picked, including after the spinner was set
            // back to the placeholder.
            Toast.makeText(AddOrDeleteEducationActivity.this, R.string.please_fill_all_the_Details, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param place this method is to construct json from place object
     * @return returns json object
     */
    private JSONObject getJson(Place place) {
        // Any exception while filling is swallowed, so the result may hold only the keys put
        // before the failing one; a null address or viewport leaves that key out.
        JSONObject object = new JSONObject();
        try {

            object.put("name", place.getName());
            object.put("lat", place.getLatLng().latitude);
            object.put("lng", place.getLatLng().longitude);
            object.put("id", place.getId());
            object.put("address", place.getAddress());
            object.put("viewport", place.getViewport());
        } catch (Exception e) {
        }
        return object;

    }

    /**
     * onCLick listener to initiate the place autocomplete activity to selection education type cities
     *
     * @param v
     */
    public void onClickEducationCity(View v) {
        // The city filter limits suggestions to cities; the result arrives in onActivityResult
        // under REQUEST_CODE_EDUCATION_CITY_PICKER.
        AutocompleteFilter autocompleteFilter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES).build();

        try {
            // If Play Services is missing or outdated, both catch blocks are empty, so the tap
            // does nothing visible.
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).setFilter(autocompleteFilter).build(AddOrDeleteEducationActivity.this);
            startActivityForResult(intent, REQUEST_CODE_EDUCATION_CITY_PICKER);
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
        }
    }

    /**
     * onCLick listener to initiate the place autocomplete activity to selection school or college with establishments filter
     *
     * @param view
     */
    public void onClickEducationName(View view) {

        // The establishment filter limits suggestions to businesses and institutions, which is
        // where schools and colleges appear.
        AutocompleteFilter autocompleteFilter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_ESTABLISHMENT).build();

        try {
            // Start the Intent by requesting a result, identified by a request code.
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).setFilter(autocompleteFilter).build(AddOrDeleteEducationActivity.this);
            startActivityForResult(intent, REQUEST_CODE_EDUCATION_SCHOOL_OR_COLLEGE_PICKER);

        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
        }
    }

    /**
     * onClick listener for the save button
     *
     * @param v
     */
    public void onClickSave(View v) {
        try {
            // JSON errors are only logged; the user gets no message, and the progress may already
            // be showing if the failure comes after it starts.
            updateDetails();
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void onClickHeaderBackBtn(View v) {
        // Finishes without setting a result, so the caller gets the default cancelled result.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a pick is accepted whenever data is non-null and getPlace
        // returns a Place. Otherwise the earlier selection and field text are kept.
        switch (requestCode) {
            case REQUEST_CODE_EDUCATION_CITY_PICKER:
                Place mCityplace = null;
                if (data != null) {
                    mCityplace = PlaceAutocomplete.getPlace(this, data);
                    if (mCityplace != null) {
                        mEducationCityplace = mCityplace;
                        mBinding.eduCityEditText.setText(mCityplace.getName());
                    }
                }
                break;
            case REQUEST_CODE_EDUCATION_SCHOOL_OR_COLLEGE_PICKER:
                Place mPlace = null;
                if (data != null) {
                    mPlace = PlaceAutocomplete.getPlace(this, data);

                    if (mPlace != null) {
                        // Storing the Place here is what lets updateDetails pass its null check on
                        // the next save.
                        educationName = mPlace;
                        mBinding.eduNameEditText.setText(mPlace.getName());
                    }
                }
                break;
        }
    }
}
