/*
 * Builds a new hangout, or edits or copies an existing one. The form covers venue, start and end
 * times, visibility, guest list, invite option, a featured image and an optional business
 * sponsorship, and it is sent to TwoDegreeService as createHangout or editHangout. Launch extras
 * choose the mode through selectedHangout and isCopiedHangout, then the views are built and the
 * user's business profiles are fetched; the form is filled from setDataToViews only when that
 * fetch delivers a result. Saving runs validate, then checkSubscription for new sponsorships, then
 * createHangout, which posts getHangoutObject, updates the cached "hangouts" preference set and
 * finishes with RESULT_OK. Images pass through chained activity results: capture or pick, then
 * crop, then upload. An in-app billing helper is set up in onCreate to read the store price of the
 * "hangout" item.
 */
package com.minobex.twodegrees.app.hangouts.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.hangouts.adapter.CoverPhotosAdapter;
import com.minobex.twodegrees.app.hangouts.model.BusinessProfile;
import com.minobex.twodegrees.app.hangouts.model.Companies;
import com.minobex.twodegrees.app.hangouts.model.CreateHangoutRequestModel;
import com.minobex.twodegrees.app.hangouts.model.CurrentPlan;
import com.minobex.twodegrees.app.hangouts.model.FeatureImage;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.app.twodegreefriends.CoverPhotosPickerActivity;
import com.minobex.twodegrees.customviews.quickaction.ImageAction;
import com.minobex.twodegrees.databinding.ActivityCreateHangoutBinding;
import com.minobex.twodegrees.inapputils.IabBroadcastReceiver;
import com.minobex.twodegrees.inapputils.IabHelper;
import com.minobex.twodegrees.inapputils.IabResult;
import com.minobex.twodegrees.inapputils.Inventory;
import com.minobex.twodegrees.inapputils.Purchase;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.DateUtils;
import com.minobex.twodegrees.utils.InternalStorageContentProvider;
import com.minobex.twodegrees.utils.LogUtil;
import com.minobex.twodegrees.utils.NetworkUtil;
import com.minobex.twodegrees.utils.simplecrop.SimpleCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements the pager listener so the dot row follows the featured-image pager; its
 * spinner-listener methods are empty, and the company spinner has its own listener field.
 */
public class CreateHangoutActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener {
    private static final int REQUEST_CODE_ASK_CAMERA_PERMISSION = 1001;
    private static final int REQUEST_CODE_ASK_MEDIA_PERMISSION = 1002;
    /**
     * Result code for CoverPhotosPickerActivity; the "coverPhotos" list it returns replaces
     * featuredImages.
     */
    private static final int REQUEST_CODE_IMAGES_SELECTED = 0;
    /**
     * Both onLocationClick and openGallery start activities with this value, so a RESULT_OK with
     * code 1 runs the Place branch in onActivityResult and also switch case 1, which copies the
     * returned content into mFileTemp.
     */
    private static final int REQUEST_CODE_REGION_CHANGE = 1;
    private static final int REQUEST_CODE_SIMPLE_CROP = 101;
    /**
     * StockImagesActivity returns a single image under "hangout_image", which becomes the only
     * featured image.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 1004;

    /**
     * Kept so onDestroy can cancel a create or edit call still in flight; each callback path sets
     * it back to null.
     */
    private Subscription createHangoutSubscription;
    /**
     * Non-null in edit and copy mode; the pair (selectedHangout != null && !isCopiedHangout) is
     * the test for a true edit, used to pick the endpoint, the page-event name and the button
     * texts.
     */
    private Hangout selectedHangout;
    private ActivityCreateHangoutBinding createHangoutBinding;
    private CoverPhotosAdapter coverPhotosAdapter;
    /**
     * Marker position for the map and the lat/lng sent in the request; stays null when an edited
     * venue has no latitude, and then neither the marker nor the coordinates are set.
     */
    private LatLng selectedLatLong;
    /**
     * Venue JSON sent as raw data for new hangouts; getIntentExtras and getJson both rely on its
     * "name" and "id" keys.
     */
    private String selectedPlaceJsonString;
    private String selectedPlaceName;
    private String selectedPlaceId;
    /**
     * Supplies the chat id for the profile fetch, the profile image, the mail id and the default
     * hangout name.
     */
    private UserInfo loggedInUser;
    /**
     * Created in initViews; every time label and the date strings sent to the server go through
     * it, so it must exist before any time is shown.
     */
    private DateUtils dateUtils;
    /**
     * Start and end of the hangout; the pickers assign new Calendar objects here, and validate
     * turns them into the date strings.
     */
    private Calendar selectedFromTime;
    private Calendar selectedToTime;
    /**
     * API values in the same order as the entries of R.array.hangout_visibility; the visibility
     * spinner position is used as an index here, so both must keep the same length and order.
     */
    private String[] visibilities = {"TWO_DEGREE", "ONE_DEGREE", "ALL"};
    /**
     * API values indexed by the guest spinner position, in the order of
     * R.array.hangout_guest_list.
     */
    private String[] guestOptions = {"OPEN", "CLOSED"};
    /**
     * Destination file of the crop step, named with the current time in milliseconds;
     * uploadAndGetTheUrl reads it once cropping returns.
     */
    private File mFileCroppedImage;
    /**
     * Image paths that go into the request as a JSON array string; every picker result replaces
     * the whole list instead of appending to it.
     */
    private ArrayList<String> featuredImages = new ArrayList<>();
    private String hangoutName;
    private String description;
    /**
     * Filled by validate just before createHangout, so getHangoutObject must only run after a
     * successful validate.
     */
    private String selectedFromTimeDateString;
    private String selectedToTimeDateString;
    /**
     * Once the user picks a start, or a start arrives from the intent or an edited hangout,
     * onResume stops resetting the times to now.
     */
    private boolean isNowTimeSelected = false;
    /**
     * Set when a same-day end time is accepted, so later resets in onResume and validate move only
     * the start.
     */
    private boolean isEndTimeSelected = false;
    /**
     * Venue source sent with the request: "GOOGLE_PLACES" by default and after an autocomplete
     * pick, "FOUR_SQUARE" when launched with latitude/longitude strings, and the venue's own
     * source in edit mode.
     */
    private String placeType = "GOOGLE_PLACES";
    /**
     * Set by any time pick; getIsDataChanged has no other way to see a changed time.
     */
    private boolean isDataChanged = false;
    /**
     * Id of the page event opened in onResume and closed in onPause.
     */
    private String eventId;
    private boolean isCopiedHangout = false;

    /**
     * Business profiles from the last fetch; whether it is null decides if the sponsorship section
     * is shown, and checkSubscription indexes into it.
     */
    private List<BusinessProfile> businessList = null;
    private Subscription companyProfilesSubscription;
    private Subscription uploadImageSubscription;
    /**
     * Same profile list as shown in the company spinner; spinner position p maps to index p - 1
     * because position 0 holds the placeholder.
     */
    private List<BusinessProfile> businessProfiles;
    /**
     * Existing hangouts passed by the caller; checkTime compares a new hangout's times against
     * them.
     */
    private ArrayList<Hangout> hangoutList;
    /**
     * Working file for a captured or picked photo before cropping; showPictureOptions sets it, so
     * it is null until the photo options have been opened.
     */
    private File mFileTemp;
    /**
     * Shown price of the sponsorship item; getInventory replaces it with the store's price when
     * the query succeeds.
     */
    private String sponsorHangoutPrice = "$5.99";
    /**
     * Billing helper created in initIabHelper; the billing callbacks return early while it is
     * null.
     */
    IabHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any other step, since each later step reads or writes its
        // views.
        createHangoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_create_hangout);
        loggedInUser = UserServices.getInstance(this).getLoggedInUser();
        // Extras are read before initViews because the header text and the map marker use the
        // venue name and position taken from them.
        getIntentExtras();
        initViews();
        setGlobalListener(createHangoutBinding.emptyView);
        initIabHelper();
    }

    /**
     * Accepts three launch shapes: a Hangout under "hangout_edit" (a copy when "hangout_copy" is
     * also present), a LatLng under "bundle_selected_place_lat_long", or "latitude"/"longitude"
     * strings with "From_Time"/"To_Time" millis. The last two also need "bundle_selected_place"
     * with the venue JSON and may carry "hangout_list".
     */
    private void getIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Edit and copy mode take the venue details from the hangout itself; no place JSON is
            // read in this branch.
            if (bundle.containsKey("hangout_edit")) {
                selectedHangout = (Hangout) bundle.getSerializable("hangout_edit");
                if (selectedHangout != null) {
                    // Only the latitude is checked; a venue without coordinates leaves
                    // selectedLatLong null.
                    if (selectedHangout.getVenue().getRawData().getLat() != null) {
                        selectedLatLong = new LatLng(selectedHangout.getVenue().getRawData().getLat(), selectedHangout.getVenue().getRawData().getLng());
                    }
                    placeType = selectedHangout.getVenue().getSource();
                    selectedPlaceName = selectedHangout.getVenue().getTitle();
                    selectedPlaceId = selectedHangout.getVenue().getId();
                }
                // "hangout_copy" is only honoured alongside "hangout_edit"; a copy reuses the
                // content but is sent through createHangout.
                if (bundle.containsKey("hangout_copy"))
                    isCopiedHangout = true;
            } else {
                // Caller that passes a ready LatLng keeps the default GOOGLE_PLACES source and
                // lets the times start at now.
                if (bundle.containsKey("bundle_selected_place_lat_long"))
                    selectedLatLong = bundle.getParcelable("bundle_selected_place_lat_long");
                else {
                    // Both coordinate strings are required in this mode; a missing or non-numeric
                    // value makes parseDouble throw and the screen fails to start.
                    selectedLatLong = new LatLng(Double.parseDouble(bundle.getString("latitude")), Double.parseDouble(bundle.getString("longitude")));
                    placeType = "FOUR_SQUARE";
                    selectedFromTime = Calendar.getInstance();
                    // getLong returns 0 for a missing key, which would make the time the epoch
                    // instead of now.
                    selectedFromTime.setTimeInMillis(bundle.getLong("From_Time"));
                    selectedToTime = Calendar.getInstance();
                    selectedToTime.setTimeInMillis(bundle.getLong("To_Time"));
                    // chosen on the check-in screen: onResume keeps them
                    isNowTimeSelected = true;
                }
                // If the JSON cannot be parsed, the name and id stay null and the exception is
                // only printed, so the hangout is still created with no venue title or id.
                selectedPlaceJsonString = bundle.getString("bundle_selected_place");
                hangoutList = (ArrayList<Hangout>) bundle.getSerializable("hangout_list");
                try {
                    JSONObject object = new JSONObject(selectedPlaceJsonString);
                    selectedPlaceName = object.getString("name");
                    selectedPlaceId = object.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity lifecycle forwarded to it; the same is done in onPause and
        // onDestroy.
        if (createHangoutBinding.mapView != null) {
            createHangoutBinding.mapView.onResume();
        }
        // For a new hangout with no picked start, every return to the screen rounds the start to
        // the next quarter hour again, and the end too unless the user already set it.
        if (!isNowTimeSelected && selectedHangout == null) {
            setCurrentTime(!isEndTimeSelected);
        }
        // New hangouts and copies are logged as "NewHangoutView", real edits as "HangoutEditView";
        // onPause must close the same name.
        eventId = UpshotEvents.createPageEvent((selectedHangout != null && !isCopiedHangout) ? "HangoutEditView" : "NewHangoutView");
        FlurryEvents.createFlurryPageEvent((selectedHangout != null && !isCopiedHangout) ? "HangoutEditView" : "NewHangoutView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (createHangoutBinding.mapView != null) {
            createHangoutBinding.mapView.onPause();
        }
        // Closes the event opened by the last onResume, so analytics pages are always paired with
        // resume and pause.
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent((selectedHangout != null && !isCopiedHangout) ? "HangoutEditView" : "NewHangoutView");
    }

    /**
     * Order matters: dateUtils must exist before any time text is set, and the profile request
     * started here later calls setDataToViews, which relies on the spinners and pager being ready.
     */
    protected void initViews() {
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.headerTitle)).setText(getString(R.string.new_hangout));
        // Created here, before setDataToViews or setCurrentTime can run, because both format times
        // through it.
        dateUtils = new DateUtils(this);
        initMap();
        initSpinners();
        createHangoutBinding.currentLocationPrimaryText.setText(selectedPlaceName);
        getCompanyProfiles();
        initPagerAndShowImages();
        initSponsorViews();
    }

    /**
     * Fetches the user's business profiles. onNext fills the company spinner and businessList and
     * then calls setDataToViews, so the form is filled (edit values, default times, sponsor
     * section) only when the service emits a result.
     */
    private void getCompanyProfiles() {
        if (NetworkUtil.isNetworkAvailable()) {
            // Text shown by the loader that loadFriendsProgress opens; the same loader is closed
            // in each terminal callback.
            friendsTextLoaders = new String[]{getString(R.string.creating)};
            loadFriendsProgress();
            // Stored so onDestroy can cancel it while the response is pending.
            companyProfilesSubscription = TwoDegreeService.getService(this).getBusinessProfile(loggedInUser.getUserChatId())
                    .subscribe(new Subscriber<Companies>() {
                        @Override
                        public void onCompleted() {
                            cancelFriendsProgress();
                            companyProfilesSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            companyProfilesSubscription = null;
                            cancelFriendsProgress();
                            // Only a 400 response body is parsed for a message; other errors just
                            // close the loader.
                            if (e instanceof HttpException && ((HttpException) e).code() == 400) {
                                try {
                                    // The error body is read as SynchContactsResponseModel to get
                                    // a readable message; a null model falls back to the generic
                                    // error text, and a failed read is only printed.
                                    SynchContactsResponseModel responseModel = new Gson().
                                            fromJson(((HttpException) e).response().errorBody().string(),
                                                    SynchContactsResponseModel.class);
                                    handleErrorResponse(3, responseModel != null ? responseModel.getMessage() : getString(R.string.exception_occured),
                                            getString(R.string.exception_occured));
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onNext(Companies companies) {
                            // An empty or missing list leaves the spinner and businessList as they
                            // were, so the sponsor section stays hidden, but the form is still
                            // filled.
                            if (companies != null && companies.getBusinessList() != null &&
                                    companies.getBusinessList().size() > 0) {
                                setCompaniesDataToSpinner(companies.getBusinessList());
                                businessList = companies.getBusinessList();
                            }
                            // setDataToViews also decides whether the sponsor section is visible,
                            // so it must run after businessList is set.
                            setDataToViews();
                        }
                    });
        } else {
            // Without a connection the fetch is skipped; the alert's callback does nothing, so the
            // form is not filled in this case.
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean isPositive) {

                }
            }, getString(R.string.connection_error));
        }
    }


    /**
     * Rebuilds the company spinner from the profiles, keeping them in businessProfiles. Entry 0 is
     * a placeholder, so profile i appears at position i + 1. In edit mode the profile whose pbid
     * equals the hangout's company id is preselected: with profiles [A, B] and a company id equal
     * to B's pbid, the selection is 2.
     */
    private void setCompaniesDataToSpinner(List<BusinessProfile> businessProfiles) {
        if (businessProfiles == null) {
            return;
        }
        this.businessProfiles = businessProfiles;
        List<String> companyNames = new ArrayList<>();
        // Position 0 means "no company"; validate rejects a sponsored save while it is selected.
        companyNames.add(getString(R.string.select_a_company));
        int selectedCompanyPosition = 0;
        for (int i = 0; i < businessProfiles.size(); i++) {
            BusinessProfile businessProfile = businessProfiles.get(i);
            companyNames.add(businessProfile.getName());
            if (selectedHangout != null && selectedHangout.getProfileBusiness() != null &&
                    TextUtils.equals(selectedHangout.getProfileBusiness().getCompanyId(), businessProfile.getPbid())) {
                selectedCompanyPosition = i + 1;
            }
        }
        ArrayAdapter<String> visibilityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                companyNames);
        createHangoutBinding.companySpinner.setAdapter(visibilityAdapter);
        // Without a match the placeholder at 0 stays selected.
        createHangoutBinding.companySpinner.setSelection(selectedCompanyPosition);
    }

    /**
     * Called from onSaveClick with the spinner position minus one; validate has already rejected
     * the placeholder, so the index is at least 0. A profile with no plan gets the subscribe
     * prompt. "Active" or "Canceled" plans may create a deal while the count is under the maximum.
     * Example: dealsCnt 3 and dealsMax 5 creates the hangout, 5 of 5 shows the renew prompt. Any
     * other status also shows the renew prompt.
     */
    private void checkSubscription(int position) {
        // Indexes businessList while the spinner was filled from businessProfiles; both are set
        // from the same fetch result.
        final BusinessProfile businessProfile = businessList.get(position);
        if (businessProfile.getCurrentPlan() != null) {
            CurrentPlan currentPlan = businessProfile.getCurrentPlan();
            if (TextUtils.equals(currentPlan.getSubscriptionStatus(), "Active") ||
                    TextUtils.equals(currentPlan.getSubscriptionStatus(), "Canceled")) {
                // a maximum of -1 means the plan allows unlimited deals
                if (currentPlan.getDealsMax() != -1) {
                    // Strictly less than the maximum, so the last allowed deal is the one at
                    // dealsCnt = dealsMax - 1.
                    if (currentPlan.getDealsCnt() < currentPlan.getDealsMax()) {
                        createHangout();
                    }else {
                        showSubscriptionRenew(businessProfile.getBusinessUrl());
                        // Each refusal puts the spinner back on the placeholder, so a second save
                        // stops in validate until a company is picked again.
                        createHangoutBinding.companySpinner.setSelection(0);
                    }
                } else {
                    createHangout();
                }
            } else {
                showSubscriptionRenew(businessProfile.getBusinessUrl());
                createHangoutBinding.companySpinner.setSelection(0);
            }
        } else {
            showSubscribePopup(businessProfile.getBusinessUrl());
            createHangoutBinding.companySpinner.setSelection(0);
        }
    }

    /**
     * Whatever button closes the alert, the callback opens the business URL with ACTION_VIEW.
     */
    private void showSubscriptionRenew(final String businessUrl) {
        setAlertDialog("Please upgrade or renew your subscription.", getString(R.string.ok), null,
                new AlertCallback() {
                    @Override
                    public void alertAction(boolean isPositive) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(businessUrl));
                        startActivity(intent);
                    }
                }, getString(R.string.app_name));
    }

    /**
     * Same behaviour as showSubscriptionRenew, with the message for profiles that have no plan.
     */
    private void showSubscribePopup(final String businessUrl) {
        setAlertDialog("You have not subscribed yet, please subscribe now to create a deal.", getString(R.string.ok), null,
                new AlertCallback() {
                    @Override
                    public void alertAction(boolean isPositive) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(businessUrl));
                        startActivity(intent);
                    }
                }, getString(R.string.app_name));
    }


    /**
     * Company picks take effect only on save, where the spinner position is read; nothing happens
     * on selection.
     */
    private AdapterView.OnItemSelectedListener companyItemSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Keeps the radius label in step while the thumb moves; only the radius seek bar is handled.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @SuppressLint("SetTextI18n")
        public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.radius_seek_bar:
                    setMilesText();
                    break;
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @SuppressLint("SetTextI18n")
        public void onStopTrackingTouch(SeekBar seekBar) {
            switch (seekBar.getId()) {
                case R.id.radius_seek_bar:
                    break;
            }
        }
    };

    /**
     * Wires the sponsorship controls. The seek bar runs from 0 to 111, and the mapping in getMiles
     * and setMilesText depends on that maximum. Checking the box needs loaded business profiles;
     * otherwise it is unchecked again with a toast. While checked, the visibility spinner is
     * disabled because the request sends visibility "NONE".
     */
    private void initSponsorViews() {
        createHangoutBinding.radiusSeekBar.setMax(111);
        createHangoutBinding.radiusSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        createHangoutBinding.companySpinner.setOnItemSelectedListener(companyItemSelectListener);
        // Also fires when setDataToViews checks the box for a sponsored hangout; that code sets
        // the stored radius after this listener has set the default.
        createHangoutBinding.sponsorHangoutCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Without profiles there is no company to sponsor with, so the check is undone
                    // and the visibility spinner stays usable.
                    if (businessProfiles != null && businessProfiles.size() > 0) {
                        createHangoutBinding.sponsoredDetailsLayout.setVisibility(View.VISIBLE);
                        createHangoutBinding.sponsorHangoutCheckBox.setText(getString(R.string.sponsor_this_hangout));
                        createHangoutBinding.savebutton.setText(getString(selectedHangout != null && !isCopiedHangout ? R.string.save_changes :
                                R.string.start_sponsored_hangout));
                        // setMiles puts the thumb at its maximum of 111 for new hangouts and
                        // converts the value for edits and copies; the label is refreshed right
                        // after.
                        setMiles(5.0F);
                        setMilesText();
                        createHangoutBinding.sponsorshipTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
                        // Swaps the visibility spinner to the sponsor labels and greys it out.
                        setVisibilitySpinnerEnabled(false);
                    } else {
                        setVisibilitySpinnerEnabled(true);
                        // Unchecking programmatically fires this listener again and takes the
                        // unchecked branch.
                        createHangoutBinding.sponsorHangoutCheckBox.setChecked(false);
                        showToast(getString(R.string.no_companies_message));
                    }
                } else {
                    setVisibilitySpinnerEnabled(true);
                    createHangoutBinding.sponsorHangoutCheckBox.setText(getString(R.string.sponsor_this_hangout));
                    createHangoutBinding.savebutton.setText(getString(R.string.start_hangout));
                    createHangoutBinding.sponsoredDetailsLayout.setVisibility(View.GONE);
                    createHangoutBinding.sponsorshipTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                }
            }
        });
    }

    /**
     * Enables or disables the visibility spinner, sets its alpha to 1 or 0.5, and installs a new
     * adapter with the regular or sponsor label array.
     */
    private void setVisibilitySpinnerEnabled(boolean isEnabled) {
        createHangoutBinding.visibilitySpinnerLayout.setEnabled(isEnabled);
        createHangoutBinding.visibilitySpinner.setEnabled(isEnabled);
        // Half alpha marks the disabled state, since the layout wraps the spinner.
        createHangoutBinding.visibilitySpinnerLayout.setAlpha(isEnabled ? 1.0f : 0.5f);
        // A fresh adapter is created each time, so the previous selection is not carried over.
        String[] yourArray = isEnabled ? getResources().getStringArray(R.array.hangout_visibility) :
                getResources().getStringArray(R.array.hangout_visibility_sponsor);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, yourArray);
        createHangoutBinding.visibilitySpinner.setAdapter(spinnerArrayAdapter);
    }


    /**
     * New hangouts always count as changed, so back always asks before discarding. For edits each
     * field is compared with the stored hangout: the name, the invite checkbox against the stored
     * category, the description, whether images exist, the first image, and the guest and
     * visibility values looked up by spinner position. Time changes are known only through
     * isDataChanged.
     */
    private boolean getIsDataChanged() {
        if (selectedHangout != null) {
            // Time pickers set this flag, since the calendars are not compared with the stored
            // start and end.
            if (isDataChanged)
                return true;
            if (!TextUtils.equals(selectedHangout.getName(), createHangoutBinding.hangoutNameEditText.getText().toString()))
                return true;
            // Checked means "ATTENDEE" and unchecked means "CLOSED"; any other stored category
            // counts as a change in both states.
            if ((!TextUtils.equals(selectedHangout.getInviteCategory(), "ATTENDEE") && createHangoutBinding.inviteCheckBox.isChecked()) ||
                    (!TextUtils.equals(selectedHangout.getInviteCategory(), "CLOSED") && !createHangoutBinding.inviteCheckBox.isChecked()))
                return true;
            if (!TextUtils.equals(selectedHangout.getDescription(), createHangoutBinding.descriptionEditText.getText().toString()))
                return true;
            // Only a switch between null and non-null counts here; an empty list against null is
            // still a change.
            if ((selectedHangout.getFeaturedImages() == null && featuredImages != null) ||
                    (selectedHangout.getFeaturedImages() != null && featuredImages == null))
                return true;
            // Only the first image is compared, so changes after index 0 go unnoticed.
            if (selectedHangout.getFeaturedImages() != null && selectedHangout.getFeaturedImages().size() > 0 && featuredImages != null && featuredImages.size() > 0) {
                if (!TextUtils.equals(selectedHangout.getFeaturedImages().get(0), featuredImages.get(0)))
                    return true;
            }
            // Relies on guestOptions having the same order as the guest spinner entries.
            if (!TextUtils.equals(selectedHangout.getGuestListType(), guestOptions[createHangoutBinding.guestSpinner.getSelectedItemPosition()])) {
                return true;
            }
            if (!TextUtils.equals(selectedHangout.getVisibility(), visibilities[createHangoutBinding.visibilitySpinner.getSelectedItemPosition()]))
                return true;
            return false;
        }
        // No stored hangout means a new hangout, which always counts as changed.
        return true;
    }

    /**
     * Sizes the map, image overlay, image view, pager and placeholder to the full width and 8/15
     * of it in height; a 1080-pixel-wide display gives 576 pixels. The same layout params object
     * is given to all five views.
     */
    private void initPagerAndShowImages() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer arithmetic multiplies before dividing, so only the final result is rounded down.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (metrics.widthPixels * 8) / 15);
        createHangoutBinding.mapView.setLayoutParams(params);
        createHangoutBinding.selectImageLayout.setLayoutParams(params);
        createHangoutBinding.hangoutImageView.setLayoutParams(params);
        createHangoutBinding.featuredImagesPager.setLayoutParams(params);
        createHangoutBinding.emptyPictureImageVIew.setLayoutParams(params);
        createHangoutBinding.hangoutImageView.setVisibility(View.GONE);
        // The activity itself receives page changes to move the selected dot.
        createHangoutBinding.featuredImagesPager.addOnPageChangeListener(this);
        setPagerAdapter();
    }

    /**
     * Shows the image overlay and opens the photo options anchored to it.
     */
    public void onImageEditClick(View view) {
        createHangoutBinding.selectImageLayout.setVisibility(View.VISIBLE);
        showPictureOptions();
    }


    /**
     * Shows the pager with dots and an edit label when there are images, and the empty placeholder
     * with a set label otherwise. Adding the dots needs a non-empty list, which the branch
     * guarantees.
     */
    private void setPagerAdapter() {
        // The overlay is always shown here; it is hidden again once an image loads or the options
        // popup closes with images present.
        createHangoutBinding.selectImageLayout.setVisibility(View.VISIBLE);
        if (featuredImages != null && featuredImages.size() > 0) {
            createHangoutBinding.viewpagerLayout.setVisibility(View.VISIBLE);
            coverPhotosAdapter = new CoverPhotosAdapter(featuredImages, this);
            createHangoutBinding.featuredImagesPager.setAdapter(coverPhotosAdapter);
            createHangoutBinding.selectImageTextView.setText(R.string.edit_hangout_photo);
            // Starts the indicator on the first page, matching a new adapter's first page.
            addDots(0);
            createHangoutBinding.emptyPictureImageVIew.setVisibility(View.GONE);
            createHangoutBinding.featuredImagesPager.setVisibility(View.VISIBLE);
            createHangoutBinding.dotsLayout.setVisibility(View.VISIBLE);
        } else {
            createHangoutBinding.viewpagerLayout.setVisibility(View.GONE);
            createHangoutBinding.selectImageTextView.setText(R.string.set_hangout_photo);
            createHangoutBinding.emptyPictureImageVIew.setVisibility(View.VISIBLE);
            createHangoutBinding.featuredImagesPager.setVisibility(View.GONE);
            createHangoutBinding.dotsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rounds the current minute up to the next quarter hour for the start, and sets the end 75
     * minutes after that rounded time when asked. Seconds and milliseconds of the current time are
     * kept.
     */
    private void setCurrentTime(boolean isEndTimeAlsoSet) {
        Calendar calendar = Calendar.getInstance();
        int min = calendar.get(Calendar.MINUTE);
        // Example: at 10:07 the remainder is 7, so the minute becomes 15 and the start 10:15.
        int remainder = min % 15;
        // At 10:52 the minute becomes 60, and the lenient Calendar rolls it to 11:00.
        min = remainder > 0 ? min + (15 - remainder) : min;
        calendar.set(Calendar.MINUTE, min);
        selectedFromTime = calendar;
        createHangoutBinding.fromTimeTextView.setText(dateUtils.getDateStringInLocal(calendar));
        // The end is computed from a new Calendar with the same rounding; at 10:07 it becomes 15 +
        // 75 = 90 minutes, that is 11:30.
        if (isEndTimeAlsoSet) {
            calendar = Calendar.getInstance();
            min = calendar.get(Calendar.MINUTE);
            remainder = min % 15;
            min = remainder > 0 ? min + (15 - remainder) : min;
            // Example: at 10:52 the minute becomes 135, which the Calendar normalises to 12:15.
            min += 75;
            calendar.set(Calendar.MINUTE, min);
            selectedToTime = calendar;
            createHangoutBinding.toTimeTextView.setText(dateUtils.getDateStringInLocal(calendar));
        }
    }

    /**
     * Fills the form once the profile fetch has answered. Edit mode copies name, times,
     * description, spinners, invite option, images and sponsorship from the stored hangout; copy
     * mode takes all of that except the times, which restart from now. New mode shows the default
     * or passed-in times and start-hangout texts.
     */
    private void setDataToViews() {
        if (selectedHangout != null) {
            createHangoutBinding.hangoutNameEditText.setText(selectedHangout.getName());
            // Only a true edit keeps the stored start and end; setCurrentTime gives a copy fresh
            // times.
            if (!isCopiedHangout) {
                createHangoutBinding.fromTimeTextView.setText(dateUtils.getTimeString(selectedHangout.getStart()));
                selectedFromTime = dateUtils.getCalenderForDate(selectedHangout.getStart());
                createHangoutBinding.toTimeTextView.setText(dateUtils.getTimeString(selectedHangout.getEnd()));
                selectedToTime = dateUtils.getCalenderForDate(selectedHangout.getEnd());
            } else {
                // Passing true recomputes the end as well, whatever isEndTimeSelected holds.
                setCurrentTime(true);
            }
            createHangoutBinding.descriptionEditText.setText(selectedHangout.getDescription());
            // Selects the spinner entries that match the stored visibility and guest-list values.
            setSpinnersData();
            // Visibility cannot be changed for an existing or copied hangout's content, although
            // it is still sent on save.
            createHangoutBinding.visibilitySpinner.setEnabled(false);
            setCompaniesDataToSpinner(businessProfiles);
            createHangoutBinding.enterMoreDetailsTextLayout.setVisibility(View.GONE);
            createHangoutBinding.detailsLayout.setVisibility(View.VISIBLE);
            // Invite category "ATTENDEE" checks the box; any other value leaves it unchecked.
            createHangoutBinding.inviteCheckBox.setChecked(TextUtils.equals(selectedHangout.getInviteCategory(), "ATTENDEE") ? true : false);
            featuredImages = selectedHangout.getFeaturedImages();
            setPagerAdapter();
            createHangoutBinding.uploadNewImageTextVi.setText(getString(R.string.edit));
            createHangoutBinding.savebutton.setText(getString(R.string.save_changes));
            ((TextView) findViewById(R.id.headerTitle)).setText(getString(R.string.edit_hangout));
            if (isCopiedHangout) {
                ((TextView) findViewById(R.id.headerTitle)).setText(getString(R.string.new_hangout));
                createHangoutBinding.savebutton.setText(getString(R.string.start_hangout));
            }
            // Marks the times as chosen so onResume no longer replaces them.
            isNowTimeSelected = true;
            // A stored company id means the hangout is sponsored; the box is checked and then
            // disabled, so sponsorship cannot be removed here.
            if (selectedHangout.getProfileBusiness() != null && !TextUtils.isEmpty(selectedHangout.getProfileBusiness().getCompanyId())) {
                // Checking fires the checkbox listener, which sets the 5-mile default; the
                // setMiles call below then applies the stored radius.
                createHangoutBinding.sponsorHangoutCheckBox.setChecked(true);
                createHangoutBinding.sponsorHangoutCheckBox.setEnabled(false);
                createHangoutBinding.promotionDetailsEditText.setText(selectedHangout.getUserMessage());
                setCompaniesDataToSpinner(businessProfiles);
                // The stored radius is converted back into a seek-bar position; see setMiles for
                // the mapping.
                setMiles(selectedHangout.getRadius());
                createHangoutBinding.sponsoredLayout.setVisibility(View.VISIBLE);
                setMilesText();
            } else {
                createHangoutBinding.sponsoredLayout.setVisibility(businessList == null ? View.GONE : View.VISIBLE);
            }
        } else {
            ((TextView) findViewById(R.id.headerTitle)).setText(getString(R.string.new_hangout));
            createHangoutBinding.savebutton.setText(getString(R.string.start_hangout));
            // A start from the check-in extras is kept as is, and its end is shown with it.
            if (selectedFromTime == null) {
                setCurrentTime(true);
            } else {
                // Prevents onResume from overwriting the times that came with the launch.
                isNowTimeSelected = true;
                createHangoutBinding.fromTimeTextView.setText(dateUtils.getDateStringInLocal(selectedFromTime));
                createHangoutBinding.toTimeTextView.setText(dateUtils.getDateStringInLocal(selectedToTime));
            }
        }
        // Runs last in every mode, so the sponsor section ends up shown exactly when business
        // profiles were loaded, whatever the branches above set.
        createHangoutBinding.sponsoredLayout.setVisibility(businessList == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Selects the spinner entry whose API value matches the stored one, ignoring case; an empty or
     * unknown value leaves the current selection.
     */
    private void setSpinnersData() {
        for (int i = 0; i < visibilities.length; i++) {
            if (!TextUtils.isEmpty(selectedHangout.getVisibility())) {
                // Positions line up because visibilities and the spinner entries share an order.
                if (selectedHangout.getVisibility().equalsIgnoreCase(visibilities[i])) {
                    createHangoutBinding.visibilitySpinner.setSelection(i);
                    break;
                }
            }
        }
        for (int i = 0; i < guestOptions.length; i++) {
            if (!TextUtils.isEmpty(selectedHangout.getGuestListType())) {
                if (selectedHangout.getGuestListType().equalsIgnoreCase(guestOptions[i])) {
                    createHangoutBinding.guestSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Fills both spinners with their display labels and selects the first entry of each.
     */
    private void initSpinners() {
        // This local array holds display labels and shadows the field of the same name, which
        // holds API values.
        String[] visibilities = getResources().getStringArray(R.array.hangout_visibility);
        String[] guestLists = getResources().getStringArray(R.array.hangout_guest_list);
        ArrayAdapter<String> visibilityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, visibilities);
        ArrayAdapter<String> guestListAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, guestLists);
        createHangoutBinding.visibilitySpinner.setAdapter(visibilityAdapter);
        createHangoutBinding.guestSpinner.setAdapter(guestListAdapter);
        createHangoutBinding.visibilitySpinner.setSelection(0);
        createHangoutBinding.guestSpinner.setSelection(0);

    }

    /**
     * Creates the map with no saved state and configures it once it is ready. It runs again after
     * an autocomplete pick, each time registering a new ready callback that moves the camera to
     * the chosen place at zoom 12 and adds a marker titled with the place name.
     */
    private void initMap() {
        // onCreate must come before getMapAsync.
        createHangoutBinding.mapView.onCreate(null);
        createHangoutBinding.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // From API 23 the location layer needs both permissions at runtime; if either is
                // missing it stays off and the map still shows the venue.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // show the location layer only when both location permissions are granted
                    if (ActivityCompat.checkSelfPermission(CreateHangoutActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(CreateHangoutActivity.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        googleMap.setMyLocationEnabled(true);
                    }
                } else {
                    // No need to check permission since its below api level 23
                    googleMap.setMyLocationEnabled(true);
                }
                // No venue position means no camera move and no marker.
                if (selectedLatLong != null) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLong, 12.0f));
                    googleMap.addMarker(new MarkerOptions()
                            .position(selectedLatLong)
                            .title(selectedPlaceName));
                }
            }
        });
    }

    /**
     * Adds one dot per featured image and selects the dot at currentPosition, which must be below
     * the image count.
     */
    private void addDots(int currentPosition) {
        createHangoutBinding.dotsLayout.removeAllViews();
        for (int i = 0; i < featuredImages.size(); i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.selector_pager_dot);
            dot.setPadding(5, 5, 5, 5);
            createHangoutBinding.dotsLayout.addView(dot);
        }
        // getChildAt returns null for an index beyond the dots just added, so callers pass 0 only
        // when there is at least one image.
        createHangoutBinding.dotsLayout.getChildAt(currentPosition).setSelected(true);
    }

    /**
     * Exactly one dot is selected: the one at the given page.
     */
    private void selectDot(int position) {
        for (int i = 0; i < createHangoutBinding.dotsLayout.getChildCount(); i++) {
            createHangoutBinding.dotsLayout.getChildAt(i).setSelected((i == position));
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the dot row in step with the visible featured image.
     */
    @Override
    public void onPageSelected(int position) {
        selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Cancels whatever requests are still pending so their callbacks cannot reach the views after
     * destruction, and lets the MapView release its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each subscription field is null once its request has finished, so only pending calls are
        // cancelled.
        if (createHangoutSubscription != null) {
            createHangoutSubscription.unsubscribe();
        }
        if (createHangoutBinding.mapView != null) {
            createHangoutBinding.mapView.onDestroy();
        }
        if (uploadImageSubscription != null) {
            uploadImageSubscription.unsubscribe();
        }
        if (companyProfilesSubscription != null) {
            companyProfilesSubscription.unsubscribe();
        }
    }

    /**
     * Opens a date picker, then a time picker for that date. A chosen start is moved to the next
     * day if it is not after now, and must be after now and less than 30 days away. A chosen end
     * is compared with the current start: on the same day it must be more than 15 minutes later,
     * otherwise it must fall less than 30 days minus 5 minutes after start plus 15 minutes.
     * Rejected values leave the field unchanged with a toast.
     */
    private void showTimerPickerDialog(final Calendar createdCalendar, final boolean isFromTime) {
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // getInstance carries the current seconds and milliseconds, which stay in
                        // the picked time because only the date, hour and minute are set.
                        final Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(Calendar.YEAR, year);
                        calendar1.set(Calendar.MONTH, monthOfYear);
                        calendar1.set(Calendar.DATE, dayOfMonth);

                        final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                                calendar1.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar1.set(Calendar.MINUTE, minute);
                                isDataChanged = true;
                                // Example for the start: at 18:00, choosing today 17:00 is not
                                // after now, so it becomes tomorrow 17:00, 23 hours ahead, and is
                                // accepted.
                                if (isFromTime) {
                                    // A picked time equal to now also moves to the next day.
                                    if (!Calendar.getInstance().before(calendar1)) {
                                        calendar1.add(Calendar.DATE, 1);
                                    }
                                    // 30L keeps the product in long arithmetic; 30 days is
                                    // 2,592,000,000 ms, beyond the int range.
                                    if (Calendar.getInstance().before(calendar1) && calendar1.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() < 30L * 24 * 3600 * 1000) {
                                        selectedFromTime = calendar1;
                                        createHangoutBinding.fromTimeTextView.setText(dateUtils.getDateStringInLocal(calendar1));
                                        isNowTimeSelected = true;
                                    } else
                                        Toast.makeText(CreateHangoutActivity.this, R.string.choose_30_days, Toast.LENGTH_LONG).show();
                                } else {
                                    // Reads the current start calendar, so the start must be set
                                    // before the end picker is used.
                                    Calendar calendarTemp = selectedFromTime;
                                    // An earlier hour on the start's day is taken as the next
                                    // morning: with a 22:00 start, picking 01:00 that day gives
                                    // 01:00 the next day, which is then checked under the
                                    // other-day rule.
                                    if (calendarTemp.get(Calendar.HOUR_OF_DAY) > calendar1.get(Calendar.HOUR_OF_DAY) && isSameDay(calendarTemp, calendar1)) {
                                        calendar1.add(Calendar.DATE, 1);
                                    }
                                    if (isSameDay(calendarTemp, calendar1)) {
                                        // Example: a 14:00 start accepts 14:20 but rejects 14:15,
                                        // because the end must be strictly more than 15 minutes
                                        // later.
                                        if (calendar1.getTimeInMillis() > (calendarTemp.getTimeInMillis() + 15 * 60 * 1000)) {
                                            selectedToTime = calendar1;
                                            createHangoutBinding.toTimeTextView.setText(dateUtils.getDateStringInLocal(calendar1));
                                            isEndTimeSelected = true;
                                        } else
                                            Toast.makeText(CreateHangoutActivity.this, R.string.select_valid_time, Toast.LENGTH_LONG).show();
                                    } else {
                                        // Only for an end on a day other than the start's, and it
                                        // does not set isEndTimeSelected, so onResume and validate
                                        // may still reset that end.
                                        if (calendar1.getTimeInMillis() - (calendarTemp.getTimeInMillis() + 15 * 60 * 1000) < 30L * 24 * 3600 * 1000 - 5 * 60 * 1000) {
                                            selectedToTime = calendar1;
                                            createHangoutBinding.toTimeTextView.setText(dateUtils.getDateStringInLocal(calendar1));
                                        } else
                                            Toast.makeText(CreateHangoutActivity.this, R.string.select_valid_time, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }, createdCalendar.get(Calendar.HOUR_OF_DAY), createdCalendar.get(Calendar.MINUTE), false);
                        // When the chosen date is today, the earliest offered start time is now
                        // rounded up to a multiple of five minutes: at 14:22 the picker starts at
                        // 14:25.
                        if (isFromTime) {
                            Calendar calendar2 = Calendar.getInstance();
                            int minute = calendar2.get(Calendar.MINUTE);
                            int remainder = minute % 5;
                            // Same rounding as setCurrentTime, but to 5 instead of 15 minutes.
                            minute = remainder > 0 ? minute + (5 - remainder) : minute;
                            if (isSameDay(calendar1, calendar2))
                                timePickerDialog.setMinTime(new Timepoint(calendar2.get(Calendar.HOUR_OF_DAY), minute, calendar2.get(Calendar.SECOND)));
                        }
                        // Offers every hour and minutes in steps of five.
                        timePickerDialog.setTimeInterval(1, 5);
                        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
                    }
                });
        // The end date cannot be before the start date; the start's minimum is the calendar the
        // dialog opened with, which is now for new hangouts.
        if (!isFromTime) {
            datePickerDialog.setMinDate(selectedFromTime);
        } else {
            datePickerDialog.setMinDate(createdCalendar);
        }
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Toggles the details section and flips the label and arrow between "more" and "less".
     */
    public void onClickEnterMoreDetailsText(View view) {
        if (createHangoutBinding.detailsLayout.getVisibility() == View.VISIBLE) {
            createHangoutBinding.enterMoreDetailsTextView.setText(getString(R.string.enter_more_details));
            createHangoutBinding.enterMoreDetailsTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
            createHangoutBinding.detailsLayout.setVisibility(View.GONE);
        } else {
            createHangoutBinding.enterMoreDetailsTextView.setText(getString(R.string.show_less));
            createHangoutBinding.enterMoreDetailsTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
            createHangoutBinding.detailsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds link content without setting any field and opens the share dialog when it reports it
     * can show that content; otherwise it shows a toast.
     */
    public void onFbShareClick(View view) {
        ShareDialog mShareDialog = new ShareDialog(this);
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        // The builder gets no link or text before build.
        ShareLinkContent shareLinkContent = builder.build();
        if (mShareDialog.canShow(shareLinkContent)) {
            mShareDialog.show(shareLinkContent);
        } else
            Toast.makeText(this, "Unable to share this time.", Toast.LENGTH_LONG).show();
    }

    /**
     * validate runs first and stores the name, description and date strings the request needs. A
     * start already in the past shows an alert that closes the screen without saving. Sponsored
     * saves go through checkSubscription when the hangout is new, a copy, or an edit of an
     * unsponsored hangout; edits of a sponsored one and unsponsored saves call createHangout
     * directly.
     */
    public void onSaveClick(View saveButton) {
        if (validate()) {
            // validate may have reset the times, so this compares the final start with the current
            // moment.
            if (selectedFromTime.before(Calendar.getInstance()))
                setAlertDialog(getString(R.string.hangout_running_message), "Ok", null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean isPositive) {
                        finish();
                    }
                }, getString(R.string.hangout_started));
            else {
                if (createHangoutBinding.sponsorHangoutCheckBox.isChecked()) {
                    // The spinner position minus one is the profile index, because position 0 is
                    // the placeholder.
                    if (selectedHangout == null || selectedHangout.getProfileBusiness() == null || isCopiedHangout) {
                        checkSubscription(createHangoutBinding.companySpinner.getSelectedItemPosition() - 1);
                    } else
                        createHangout();
                } else
                    createHangout();
            }
        }
    }

    /**
     * Opens the full-screen place autocomplete with no type filter; the chosen Place comes back
     * through onActivityResult with REQUEST_CODE_REGION_CHANGE.
     */
    public void onLocationClick(View view) {

        // TYPE_FILTER_NONE lets any kind of place be found.
        AutocompleteFilter autocompleteFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE)
                .build();
        Intent intent;
        try {
            intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .setFilter(autocompleteFilter)
                            .build(this);
            // If Play Services cannot build the intent, both catches leave the screen unchanged
            // with no message.
            startActivityForResult(intent, REQUEST_CODE_REGION_CHANGE);

        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date.
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
        }
    }

    /**
     * Posts the request from getHangoutObject: editHangout for a true edit, createHangout for new
     * hangouts and copies. On success the returned hangout is written into the "hangouts"
     * preference as Gson JSON, replacing the entry with the same id for an edit and adding one
     * otherwise. The screen then finishes with RESULT_OK and a "pink_stripe_message" extra. Error
     * handling matches the profile fetch: only a 400 body is shown.
     */
    private void createHangout() {
        if (NetworkUtil.isNetworkAvailable()) {
            if (selectedHangout != null) {
                friendsTextLoaders = new String[]{getString(R.string.saving)};
            } else {
                friendsTextLoaders = new String[]{getString(R.string.creating)};
            }
            loadFriendsProgress();
            // The request body is built at subscribe time from fields that validate filled in, so
            // this must follow a successful validate.
            createHangoutSubscription = ((selectedHangout != null && !isCopiedHangout) ? TwoDegreeService.getService(this).editHangout(getHangoutObject())
                    : TwoDegreeService.getService(this).createHangout(getHangoutObject()))
                    .subscribe(new Subscriber<Hangout>() {
                        @Override
                        public void onCompleted() {
                            cancelFriendsProgress();
                            createHangoutSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            createHangoutSubscription = null;
                            cancelFriendsProgress();
                            if (e instanceof HttpException && ((HttpException) e).code() == 400) {
                                try {
                                    SynchContactsResponseModel responseModel = new Gson().
                                            fromJson(((HttpException) e).response().errorBody().string(),
                                                    SynchContactsResponseModel.class);
                                    handleErrorResponse(3, responseModel != null ? responseModel.getMessage() : getString(R.string.exception_occured),
                                            getString(R.string.exception_occured));
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onNext(Hangout hangoutAdded) {
                            if (hangoutAdded != null) {
                                // The preference holds a set of hangout JSON strings; a missing
                                // preference starts an empty set.
                                HashSet<String> set = (HashSet<String>) AppPreferences.getInstance(CreateHangoutActivity.this).getPreference("hangouts");
                                if (set == null)
                                    set = new HashSet<>();
                                HashMap<String, Object> hangout_info = new HashMap<String, Object>();
                                hangout_info.put("hangout_id", hangoutAdded.getId());
                                hangout_info.put("chat_id", loggedInUser.getUserChatId());
                                hangout_info.put("hangout_name", hangoutAdded.getName());
                                UpshotEvents.createCustomEvent(hangout_info, "CreateHangout");
                                // Copied to a list so an entry can be replaced in place while
                                // scanning.
                                List<String> hangoutList = new ArrayList<>(set);
                                if (selectedHangout != null && !isCopiedHangout) {
                                    // Matching ignores case; if no cached entry has the edited id,
                                    // the list is saved back unchanged.
                                    for (int i = 0; i < hangoutList.size(); i++) {
                                        Hangout hangout = new Gson().fromJson(hangoutList.get(i), Hangout.class);
                                        if (!TextUtils.isEmpty(hangout.getId())) {
                                            if (hangout.getId().equalsIgnoreCase(hangoutAdded.getId())) {
                                                hangoutList.remove(i);
                                                hangoutList.add(i, new Gson().toJson(hangoutAdded));
                                                break;
                                            }
                                        }
                                    }
                                    // The set is rebuilt from the list, so the replaced JSON
                                    // string replaces the old one.
                                    set = new HashSet<String>(hangoutList);
                                } else {
                                    // New hangouts and copies are added as new JSON strings; an
                                    // identical string already in the set is not added twice.
                                    set.add(new Gson().toJson(hangoutAdded));
                                }

                                // The cache is saved before the result is set, so the calling
                                // screen finds the updated set.
                                AppPreferences.getInstance(CreateHangoutActivity.this).savePreference("hangouts", set);
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("pink_stripe_message", (selectedHangout != null && !isCopiedHangout) ? getString(R.string.hangout_edited_message) :
                                        getString(R.string.hangout_created_message));
                                // The caller gets a message that tells an edit from a creation.
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        }
                    });
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean isPositive) {

                }
            }, getString(R.string.connection_error));
        }
    }


    /**
     * Opens the cover photo picker; the current images are passed only when the upload label reads
     * the edit text, which happens once images exist or in edit mode.
     */
    public void uploadPicClick(View uploadImageTextView) {
        Intent coverPhotosActivity = new Intent(CreateHangoutActivity.this, CoverPhotosPickerActivity.class);
        // Compared ignoring case against the localized edit string.
        if (!TextUtils.isEmpty(createHangoutBinding.uploadNewImageTextVi.getText().toString()) && createHangoutBinding.uploadNewImageTextVi.getText().toString().equalsIgnoreCase(getString(R.string.edit))) {
            coverPhotosActivity.putStringArrayListExtra("coverPhotos", featuredImages);
        }
        // Tells the picker the request comes from the hangout screen.
        coverPhotosActivity.putExtra("from_hangout", true);
        startActivityForResult(coverPhotosActivity, REQUEST_CODE_IMAGES_SELECTED);
    }

    /**
     * Picks mFileTemp on external storage when it is mounted, otherwise in internal files, and
     * shows a popup with camera, gallery and stock-image choices. Each choice dismisses the popup
     * after starting its flow.
     */
    private void showPictureOptions() {
        // The file name is fixed, so each new capture or pick overwrites the previous working
        // file.
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState()))
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        else
            mFileTemp = new File(this.getFilesDir(), "temp_photo.jpg");
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View contentView = inflater.inflate(R.layout.hangout_image_options_list, null);
        // The popup is anchored to the "select image" text below.
        final ImageAction quickAction = new ImageAction(this, contentView, R.layout.hangout_image_options_popup);
        contentView.findViewById(R.id.take_a_photo_textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermissionAndTakePicture();
                quickAction.dismiss();
            }
        });
        contentView.findViewById(R.id.from_my_photos_textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMediaPermissionAndOpenGallery();
                quickAction.dismiss();
            }
        });
        contentView.findViewById(R.id.pick_from_ours_textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent stockImagesIntent = new Intent(CreateHangoutActivity.this, StockImagesActivity.class);
                startActivityForResult(stockImagesIntent, REQUEST_CODE_SELECT_IMAGE);
                quickAction.dismiss();
            }
        });
        // The overlay hides on dismissal only when there are images to show under it.
        quickAction.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (featuredImages != null && featuredImages.size() > 0) {
                    createHangoutBinding.selectImageLayout.setVisibility(View.GONE);
                }
            }
        });
        quickAction.show(createHangoutBinding.selectImageTextView);
    }

    /**
     * Takes a picture when the camera permission is granted, without checking storage. Otherwise
     * it requests the camera permission, plus both storage permissions if either is missing.
     * onRequestPermissionsResult takes the picture only when every requested permission is
     * granted.
     */
    private void checkCameraPermissionAndTakePicture() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            // Storage permissions are added when either one is missing, so they are always
            // requested as a pair.
            String[] permissions = (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ?
                    new String[]{Manifest.permission.CAMERA, Manifest
                            .permission.READ_EXTERNAL_STORAGE, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest
                    .permission.CAMERA};
            ActivityCompat.requestPermissions(CreateHangoutActivity.this,
                    permissions,
                    REQUEST_CODE_ASK_CAMERA_PERMISSION);
        } else {
            takePicture();
        }
    }

    /**
     * Requests both storage permissions when either is missing; the gallery opens at once only
     * when both are granted, or later from onRequestPermissionsResult.
     */
    private void checkMediaPermissionAndOpenGallery() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CreateHangoutActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_MEDIA_PERMISSION);
        } else openGallery();
    }

    /**
     * A partial grant does nothing, since every returned result must be granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA_PERMISSION:
                // The flow resumes here after the system dialog, so the user does not have to
                // choose again.
                if (isAllPermissionsGranted(grantResults)) {
                    takePicture();
                }
                break;
            case REQUEST_CODE_ASK_MEDIA_PERMISSION:
                if (isAllPermissionsGranted(grantResults)) {
                    openGallery();
                }
                break;
            // Codes not started here are passed to the base activity.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // the number of requested permissions varies, so every returned result is checked
    private boolean isAllPermissionsGranted(int[] grantResults) {
        // An empty result array counts as refusal.
        if (grantResults.length == 0)
            return false;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Builds the request body for create and edit and converts it to a Gson JsonObject. Edit and
     * copy mode send the stored hangout's id and venue raw data; new hangouts send the place JSON.
     * Sponsored hangouts add the radius, a promotion message and the chosen company's pbid, and
     * always use visibility "NONE". Everything else comes from fields validate filled and from the
     * current spinner and checkbox states.
     */
    private JsonObject getHangoutObject() {
        CreateHangoutRequestModel createHangoutRequestModel = new CreateHangoutRequestModel();
        // Copies also carry the source hangout's id here, though they are sent through
        // createHangout.
        if (selectedHangout != null) {
            createHangoutRequestModel.setHangout(selectedHangout.getId());
            createHangoutRequestModel.setRawData(new Gson().toJson(selectedHangout.getVenue().getRawData()));
        } else {
            createHangoutRequestModel.setRawData(selectedPlaceJsonString);
        }
        // Coordinates are left unset when no venue position is known.
        if (selectedLatLong != null) {
            createHangoutRequestModel.setLat(selectedLatLong.latitude);
            createHangoutRequestModel.setLng(selectedLatLong.longitude);
        }
        createHangoutRequestModel.setVenueId(selectedPlaceId);
        createHangoutRequestModel.setTitle(selectedPlaceName);
        createHangoutRequestModel.setSource(placeType);
        createHangoutRequestModel.setHangoutIkon(loggedInUser.getProfileImage());
        createHangoutRequestModel.setName(hangoutName);
        createHangoutRequestModel.setDescription(description);
        createHangoutRequestModel.setStartDate(selectedFromTimeDateString);
        createHangoutRequestModel.setEndDate(selectedToTimeDateString);
        if (createHangoutBinding.sponsorHangoutCheckBox.isChecked()) {
            // The radius is the seek-bar mileage from getMiles multiplied by 1.609344.
            createHangoutRequestModel.setRadius((float) getMiles());
            // Blank promotion text is replaced by a default message built from the hangout name,
            // the venue name and the end time.
            createHangoutRequestModel.setUserMessage(createHangoutBinding.promotionDetailsEditText.getText().toString().trim().length() > 0 ? createHangoutBinding.promotionDetailsEditText.getText().toString().trim() :
                    "One of your friends on Two Degrees just redeemed " + hangoutName + " at " + selectedPlaceName + ". This deal is now yours. Hurry up, this hangout end at " + dateUtils.getTimeFromUserMessage(selectedToTime));
            // Position 0 is the placeholder, so no profile is attached for it and position p maps
            // to index p - 1.
            if (businessProfiles != null && businessProfiles.size() > 0 && createHangoutBinding.companySpinner.getSelectedItemPosition() > 0) {
                createHangoutRequestModel.setProfileBusiness(businessProfiles.get(createHangoutBinding.companySpinner.getSelectedItemPosition() - 1).getPbid());
            }
        }
        // The images are sent as a JSON array string inside the body; a null list leaves the field
        // unset.
        if (featuredImages != null) {
            String[] featuredImages1 = new String[featuredImages.size()];
            featuredImages.toArray(featuredImages1);
            try {
                JSONArray jsonArray = new JSONArray(featuredImages1);
                createHangoutRequestModel.setFeaturedImages(jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sponsored hangouts ignore the visibility spinner, which is disabled while the box is
        // checked.
        if (createHangoutBinding.sponsorHangoutCheckBox.isChecked())
            createHangoutRequestModel.setVisibility("NONE");
        else
            createHangoutRequestModel.setVisibility(visibilities[createHangoutBinding.visibilitySpinner.getSelectedItemPosition()]);
        // The checkbox maps to the same two categories getIsDataChanged compares against.
        createHangoutRequestModel.setInviteCategories(createHangoutBinding.inviteCheckBox.isChecked() ? "ATTENDEE" : "CLOSED");
        createHangoutRequestModel.setGuestListType(guestOptions[createHangoutBinding.guestSpinner.getSelectedItemPosition()]);
        createHangoutRequestModel.setUser(loggedInUser.getMailId());
        // Gson serializes the model fields into the JsonObject that the service call sends.
        return new Gson().toJsonTree(createHangoutRequestModel).getAsJsonObject();
    }

    /**
     * Turns an autocomplete Place into the venue JSON used as raw data, with "name", "lat", "lng",
     * "id" and "address". Any exception stops filling, and the object is returned with the keys
     * added so far.
     */
    private JSONObject getJson(Place place) {
        JSONObject object = new JSONObject();
        try {
            object.put("name", place.getName());
            object.put("lat", place.getLatLng().latitude);
            object.put("lng", place.getLatLng().longitude);
            object.put("id", place.getId());
            object.put("address", place.getAddress());
        } catch (Exception e) {

        }
        // The "name" and "id" keys match what getIntentExtras reads from passed-in JSON.
        return object;
    }

    /**
     * New hangouts always open the picker at now, and edits at the stored start.
     */
    public void onFromTimeClick(View view) {
        showTimerPickerDialog((selectedFromTime == null || selectedHangout == null) ? Calendar.getInstance() : selectedFromTime, true);
    }

    /**
     * Falls back to the start when no end exists; in that case the start must be set or the picker
     * cannot read a time.
     */
    public void onToTimeClick(View view) {
        showTimerPickerDialog(selectedToTime == null ? selectedFromTime : selectedToTime, false);
    }

    /**
     * Routes results. Code 10002, the request code passed to launchPurchaseFlow, goes to the
     * billing helper whatever the result code. Everything else is handled only on RESULT_OK:
     * cover-photo and place results in the if-chain, then gallery (1), camera (2), crop and
     * stock-image results in the switch. Code 1 is checked in both places.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper reports whether it handled the result; only unhandled results reach the base
        // class.
        if (requestCode == 10002) {
            LogUtil.info("onActivityResult(" + requestCode + "," + resultCode + "," + data);
            if (mHelper == null) return;

            // Pass on the activity result to the helper for handling
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                LogUtil.info("onActivityResult handled by IABUtil.");
            }
        } else if (resultCode == RESULT_OK) {
            // The base activity sees each successful result before this screen handles it.
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_IMAGES_SELECTED) {
                // The picker's list replaces the current images; the edit label is set only if it
                // is non-empty.
                featuredImages = data.getStringArrayListExtra("coverPhotos");
                if (featuredImages != null && featuredImages.size() > 0) {
                    createHangoutBinding.uploadNewImageTextVi.setText(getString(R.string.edit));
                }
                setPagerAdapter();
            } else if (requestCode == REQUEST_CODE_REGION_CHANGE && data != null) {
                final Place selectedPlace = PlaceAutocomplete.getPlace(this, data);
                if (selectedPlace != null) {
                    selectedPlaceId = selectedPlace.getId();
                    selectedPlaceName = selectedPlace.getName().toString();
                    selectedPlaceJsonString = getJson(selectedPlace).toString();
                    selectedLatLong = selectedPlace.getLatLng();
                    placeType = "GOOGLE_PLACES";
                    createHangoutBinding.currentLocationPrimaryText.setText(selectedPlaceName);
                    initMap();
                }
            }
            // Request codes 1 and 2 are the gallery pick from openGallery and the camera capture
            // from takePicture.
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        try {
                            inputStream = getContentResolver().
                                    openInputStream(data.getData());
                            fileOutputStream = new FileOutputStream(mFileTemp);
                            AppUtils.copyStream(inputStream, fileOutputStream);
                            // Both streams are closed before cropping so the file is complete; the
                            // finally block closes them on failure paths.
                            fileOutputStream.close();
                            inputStream.close();
                            startCropImage();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            AppUtils.closeQuietly(fileOutputStream);
                            AppUtils.closeQuietly(inputStream);
                        }
                    }
                    break;
                // With a "data" bitmap in the extras it is written to mFileTemp as PNG at quality
                // 100 before cropping. Without extras the capture is assumed to be in the
                // EXTRA_OUTPUT location, and cropping starts directly.
                case 2:
                    // If the extras lack a "data" bitmap, compress on null throws; the catch
                    // prints it and no crop starts.
                    if (data != null && data.getExtras() != null) {
                        Bitmap bitmap = (Bitmap) data.getExtras()
                                .getParcelable("data");
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(mFileTemp);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            startCropImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            AppUtils.closeQuietly(out);
                        }
                    } else {
                        // Relies on the camera having written to the EXTRA_OUTPUT location set in
                        // takePicture.
                        startCropImage();
                    }
                    break;
                // The crop screen has written mFileCroppedImage; its data only signals success
                // here.
                case REQUEST_CODE_SIMPLE_CROP:
                    if (data != null) {
                        uploadAndGetTheUrl();
                    }
                    break;
                // A stock image becomes the only featured image and is shown at once.
                case REQUEST_CODE_SELECT_IMAGE:
                    if (data != null && data.hasExtra("hangout_image")) {
                        // A new list is assigned, so any list passed elsewhere earlier is not
                        // changed.
                        featuredImages = new ArrayList<>();
                        featuredImages.clear();
                        featuredImages.add(data.getStringExtra("hangout_image"));
                        setImage(featuredImages);
                    }
                    break;
            }
        }
    }

    /**
     * Fills 16 labels: "now" followed by half-hour steps from the current time. Each step either
     * sets the minute to 30 or moves to the next hour at 00, so from 14:10 the labels go 14:30,
     * 15:00, 15:30 and so on.
     */
    private ArrayList<String> getStartTimes() {
        DateUtils dateUtils = new DateUtils(this);
        ArrayList<String> startTimesArrayList = new ArrayList<>();
        // Twelve plus four labels, index 0 being "now".
        String[] startTimes = new String[12 + 4];
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < startTimes.length; i++) {
            if (i == 0)
                startTimes[i] = getString(R.string.now);
            else {
                // Seconds and milliseconds of the current time are left in each step.
                if (calendar.get(Calendar.MINUTE) >= 30) {
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
                    calendar.set(Calendar.MINUTE, 00);
                    startTimes[i] = dateUtils.getDateStringInLocal(calendar);
                } else {
                    calendar.set(Calendar.MINUTE, 30);
                    startTimes[i] = dateUtils.getDateStringInLocal(calendar);
                }
            }
        }
        return startTimesArrayList;
    }

    /**
     * Builds end labels. With a start set there are 48 entries: the end label, then half-hour
     * steps from 30 minutes after the start, following the same stepping as getStartTimes. Without
     * a start only the end label is produced.
     */
    private ArrayList<String> getEndTimes() {
        DateUtils dateUtils = new DateUtils(this);
        ArrayList<String> endTimesArrayList = new ArrayList<>();
        String[] endTimes;
        // The start calendar is used directly as the stepping calendar here.
        if (selectedFromTime != null) {
            endTimes = new String[48];
            Calendar calendar = selectedFromTime;
            calendar.add(Calendar.MINUTE, 30);
            for (int i = 0; i < endTimes.length; i++) {
                if (i == 0)
                    endTimes[i] = getString(R.string.end);
                else {
                    if (calendar.get(Calendar.MINUTE) >= 30) {
                        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
                        calendar.set(Calendar.MINUTE, 00);
                        endTimes[i] = dateUtils.getDateStringInLocal(calendar);
                    } else {
                        calendar.set(Calendar.MINUTE, 30);
                        endTimes[i] = dateUtils.getDateStringInLocal(calendar);
                    }
                }
            }
        } else {
            // With no start only the single end label exists.
            endTimes = new String[1];
            endTimes[0] = getString(R.string.end);
        }
        return (ArrayList<String>) Arrays.asList(endTimes);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Opens a local-only image picker; its result comes back with request code 1 and is copied
     * into mFileTemp before cropping.
     */
    private void openGallery() {
        createDirectoryForImages();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // EXTRA_LOCAL_ONLY asks the picker to offer only content already on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, REQUEST_CODE_REGION_CHANGE);
    }

    /**
     * Launches the camera with request code 2, writing the capture to mFileTemp through a content
     * URI when external storage is mounted, or to InternalStorageContentProvider.CONTENT_URI
     * otherwise.
     */
    private void takePicture() {
        createDirectoryForImages();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // mFileTemp must already be set by showPictureOptions before this runs.
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState()))
                intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.getImageContentUri(getApplicationContext(), mFileTemp));
            else
                intent.putExtra(MediaStore.EXTRA_OUTPUT, InternalStorageContentProvider.CONTENT_URI);
            // Also asks for a bitmap in the result extras; case 2 in onActivityResult uses it when
            // present.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the cropped file as the multipart field "file" with type image/jpeg. On success the
     * server path becomes the only featured image and setImage loads it, and the loader is closed
     * by Picasso's callback. On error the loader is closed straight away.
     */
    private void uploadAndGetTheUrl() {
        friendsTextLoaders = new String[]{getString(R.string.uploading_img)};
        loadFriendsProgress();
        // mFileCroppedImage is set by startCropImage, which always runs before the crop result
        // that leads here.
        File file = new File(mFileCroppedImage.getPath());
        if (file.exists()) {
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            // The server sees the file's own timestamped name.
            MultipartBody.Part imageFilePart = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
            uploadImageSubscription = TwoDegreeService.getService().uploadFeaturedImage(imageFilePart)
                    .subscribe(new Subscriber<FeatureImage>() {
                        @Override
                        public void onCompleted() {
                            uploadImageSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            uploadImageSubscription = null;
                            cancelFriendsProgress();

                        }

                        @Override
                        public void onNext(FeatureImage featureImage) {

                            // However the list stood before, one uploaded image replaces it.
                            if (featuredImages == null) {
                                featuredImages = new ArrayList<>();
                            }
                            featuredImages = new ArrayList<>();
                            featuredImages.add(featureImage.getFullPath());
                            setImage(featuredImages);
                        }
                    });
        }
    }

    /**
     * Displays the first featured image in the hangout image view. The path gets the
     * "IMAGE_BASE_URL" preference in front unless it already contains it: with base B, a relative
     * path p loads B + p and a full URL is loaded as is. A successful load shows the image and
     * hides the overlay, and both outcomes close the loader.
     */
    private void setImage(ArrayList<String> featuredImages) {
        if (featuredImages != null && featuredImages.size() > 0) {
            // A path from the picker or the upload may be relative or full, so the base is added
            // only when it is missing.
            String imagePath = featuredImages.get(0).contains(AppPreferences.getInstance(CreateHangoutActivity.this).getPreference(
                    "IMAGE_BASE_URL", "")) ? featuredImages.get(0) : AppPreferences.getInstance(CreateHangoutActivity.this).getPreference(
                    "IMAGE_BASE_URL", "") + featuredImages.get(0);
            // Picasso loads the image off the UI thread and calls back on it, so the view changes
            // in the callback are safe to make there.
            Picasso.with(CreateHangoutActivity.this).load(imagePath).into(createHangoutBinding.hangoutImageView, new
                    com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            cancelFriendsProgress();
                            createHangoutBinding.hangoutImageView.setVisibility(View.VISIBLE);
                            createHangoutBinding.selectImageLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            cancelFriendsProgress();
                        }
                    });
        }
    }

    /**
     * Starts a square crop from mFileTemp into a new timestamped file, so earlier crops are never
     * overwritten. The crop result comes back as REQUEST_CODE_SIMPLE_CROP and starts the upload. A
     * failure to start shows a toast.
     */
    private void startCropImage() {

        try {
            // The cropped file goes to the same storage choice as mFileTemp.
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState()))
                mFileCroppedImage = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "cropped_image.jpg");
            else
                mFileCroppedImage = new File(getFilesDir(), System.currentTimeMillis() + "cropped_image.jpg");
            Intent intent = new Intent(this, SimpleCropActivity.class);
            // The crop screen reads its mode from "crop_type", and the source and target paths
            // from "URL" and "DEST".
            intent.putExtra("crop_type", "crop_mode_square");
            intent.putExtra("URL", mFileTemp.getAbsolutePath());
            intent.putExtra("DEST", mFileCroppedImage.getAbsolutePath());
            startActivityForResult(intent, REQUEST_CODE_SIMPLE_CROP);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.unable_to_crop), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * For edits and copies, divides the given radius by 1.609344 and maps the result km to a
     * seek-bar position: below 0.4 gives 0, up to 10 gives 10 * km - 3, above that km + 86 capped
     * at 111. New hangouts put the thumb at the maximum, whatever value is passed.
     */
    private void setMiles(float miles) {
        if (selectedHangout != null) {
            // The divisor equals the factor getMiles multiplies by, so a radius produced by
            // getMiles comes back near its seek-bar position.
            final double MILES_TO_KM = 1.609344;
            float km = (float) (miles / MILES_TO_KM);
            // Example: a stored radius of 0.5 gives km about 0.31, so the thumb goes to 0, which
            // shows "1000 ft".
            if (km < 0.4F) {
                createHangoutBinding.radiusSeekBar.setProgress(0);
            } else if (km <= 10.0F) {
                // The cast rounds down, so a km value just under a whole tenth lands one position
                // lower.
                createHangoutBinding.radiusSeekBar.setProgress((int) (10.0F * km) - 3);
            } else {
                // Example: a stored radius of 32.2 gives km about 20.008, so t = (int) 106.008 =
                // 106.
                int t = (int) (km + 86.0F);
                if (t > 111)
                    createHangoutBinding.radiusSeekBar.setProgress(111);
                else
                    createHangoutBinding.radiusSeekBar.setProgress(t);
            }
        } else {
            // The maximum of 111 reads as 25 mi in setMilesText.
            createHangoutBinding.radiusSeekBar.setProgress(createHangoutBinding.radiusSeekBar.getMax());
        }
    }

    /**
     * Maps the seek-bar position to miles and multiplies by 1.609344. Position 0 gives 0.3, 1 to
     * 96 give 0.3 + p / 10 rounded to one decimal, and 97 and above give p - 86. Examples: 47
     * gives 5.0 miles and returns 8.04672; 111 gives 25 and returns 40.2336.
     */
    private double getMiles() {
        final double MILES_TO_KM = 1.609344;
        double miles = 0.3;
        // Position 0 keeps the 0.3 starting value; setMilesText shows it as "1000 ft".
        if (createHangoutBinding.radiusSeekBar.getProgress() == 0) {
            miles = 0.3;
        } else if (createHangoutBinding.radiusSeekBar.getProgress() < 97) {
            // Locale.US keeps a dot as decimal separator so parseDouble can read the formatted
            // text back.
            miles = Double.parseDouble(String.format(Locale.US, "%.1f", miles + (createHangoutBinding.radiusSeekBar.getProgress()) / 10D));
        } else {
            // Example: position 97 gives 97 + 10 - 96 = 11 miles, one more than position 96 at
            // 9.9.
            miles = (int) (createHangoutBinding.radiusSeekBar.getProgress() + 10) - 96;
        }
        // The returned figure is the mileage multiplied by 1.609344; getHangoutObject sends it as
        // the radius.
        return miles * MILES_TO_KM;
    }

    /**
     * Writes the same mapping as getMiles as a label: position 0 shows "1000 ft", 47 shows "5.0mi"
     * and 111 shows "25mi". The decimal case is formatted in the default locale.
     */
    @SuppressLint("SetTextI18n")
    private void setMilesText() {
        if (createHangoutBinding.radiusSeekBar.getProgress() == 0) {
            createHangoutBinding.milesText.setText("1000 ft");
        } else {
            if (createHangoutBinding.radiusSeekBar.getProgress() < 97)
                createHangoutBinding.milesText.setText(String.format("%.1f", 0.3 + (createHangoutBinding.radiusSeekBar.getProgress()) / 10D) + "mi");
            else
                createHangoutBinding.milesText.setText((createHangoutBinding.radiusSeekBar.getProgress() - 96 + 10) + "mi");
        }
    }

    /**
     * Edits with no change close at once; new hangouts always ask first.
     */
    @Override
    public void onBackPressed() {
        if (getIsDataChanged())
            showDiscardDialog();
        else finish();
    }

    /**
     * Only the positive button closes the screen; the negative one keeps the form.
     */
    private void showDiscardDialog() {
        setAlertDialog(getString(R.string.discard_changes_hangout_message), getString(R.string.yes), getString(R.string.no), new AlertCallback() {
            @Override
            public void alertAction(boolean isPositive) {
                if (isPositive) {
                    finish();
                }
            }
        }, getString(R.string.discard_changes));
    }

    /**
     * For new hangouts with a passed hangoutList, rejects a start from an existing hangout's start
     * up to, but not including, its end, and an end from an existing start up to and including its
     * end. Example with an existing 18:00-20:00: 19:00-21:00 fails on the start, 17:00-18:30 fails
     * on the end, and 16:00-21:00, which spans it, passes.
     */
    private boolean checkTime() {
        // Edits and copies, and launches without a list, skip the check.
        if (hangoutList != null && selectedHangout == null) {
            for (Hangout hangout : hangoutList) {
                // && binds tighter than ||, so this reads (after start and not before end) or
                // before start.
                if (selectedFromTime.after(dateUtils.getCalenderForDate(hangout.getStart())) &&
                        !selectedFromTime.before(dateUtils.getCalenderForDate(hangout.getEnd())) || selectedFromTime.before(dateUtils.getCalenderForDate(hangout.getStart())))
                    continue;
                else {
                    LogUtil.info("Failed Condition Start: " + hangout.getStart() + " end : " + hangout.getEnd());
                    return false;
                }
            }
            // The second pass runs only when every start passed, and applies the same idea to the
            // end time.
            for (Hangout hangout : hangoutList) {
                if (selectedToTime.before(dateUtils.getCalenderForDate(hangout.getEnd())) && selectedToTime.before(dateUtils.getCalenderForDate(hangout.getStart()))
                        || selectedToTime.after(dateUtils.getCalenderForDate(hangout.getEnd())))
                    continue;
                else {
                    LogUtil.info("Failed Condition : " + hangout.getStart() + " end : " + hangout.getEnd());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Compares calendar dates in each Calendar's own fields, so 23:50 and 00:10 on the next day
     * count as different days.
     */
    private boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Reads the trimmed name and description into the fields getHangoutObject sends, then runs the
     * checks in order: overlap with hangoutList, the name rules, default times if none were
     * chosen, the start-to-end span, a company for sponsored saves, and the date strings. It
     * returns true only after both date strings are set.
     */
    private boolean validate() {
        hangoutName = createHangoutBinding.hangoutNameEditText.getText().toString().trim();
        description = createHangoutBinding.descriptionEditText.getText().toString().trim();

        // The overlap check runs before the name is checked or defaulted, so an overlap is
        // reported first.
        if (!checkTime()) {
            setAlertDialog("You have Deals during this time", getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean isPositive) {
                }
            }, getString(R.string.warning));
            return false;
        }

        // An empty name becomes the user's name followed by "'s Deal". Otherwise the name needs 3
        // to 64 characters and at least three ASCII letters: "A1" fails on length, "Hi!!" on
        // letters, and "Bob's" passes.
        if (TextUtils.isEmpty(hangoutName)) {
            hangoutName = loggedInUser.getName() + "'s Deal";
        } else if (TextUtils.isEmpty(hangoutName) || hangoutName.length() <= 2
                || hangoutName.length() >= 65 || !Pattern.matches("^(.*?[A-Za-z]){3,}.*$", hangoutName)) {
            showToast(getString(R.string.hangout_name_error));
            createHangoutBinding.hangoutNameEditText.requestFocus();
            return false;
        }

        // Without a picked start both times are reset to now; an end accepted on the start's day
        // is kept.
        if (!isNowTimeSelected)
            setCurrentTime(!isEndTimeSelected);
        // Start and end are compared by calendar day. When they fall on the same day, the end must
        // be at least 15 minutes after the start; otherwise the 30-day rule applies.
        if (isSameDay(selectedFromTime, selectedToTime)) {
            // Example: a 14:00 start needs an end of 14:15 or later on that day.
            if (selectedToTime.getTimeInMillis() < (selectedFromTime.getTimeInMillis() + 15 * 60 * 1000)) {
                Toast.makeText(this, R.string.select_valid_time, Toast.LENGTH_LONG).show();
                return false;
            }

        } else {
            // Subtracting 15 minutes on both sides reduces this to end minus start at most 30
            // days: 10:00 on day 1 to 10:00 on day 31 passes, one minute more fails.
            if (!(selectedToTime.getTimeInMillis() - (selectedFromTime.getTimeInMillis() + 15 * 60 * 1000) <= 30L * 24 * 3600 * 1000 - 15 * 60 * 1000)) {
                Toast.makeText(this, R.string.select_valid_time, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // The server format comes from dateUtils.getDateString, not from the display format used
        // in the text views.
        if (selectedFromTime != null) {
            selectedFromTimeDateString = dateUtils.getDateString(selectedFromTime);
            // Position 0 is the placeholder, so a sponsored save needs a real company.
            if (createHangoutBinding.sponsorHangoutCheckBox.isChecked() && createHangoutBinding.companySpinner.getSelectedItemPosition() < 1) {
                showToast(getString(R.string.error_valid_company));
                return false;
            }
            // Both strings must be set for getHangoutObject; only then does validation succeed.
            if (selectedToTime != null) {
                selectedToTimeDateString = dateUtils.getDateString(selectedToTime);
                return true;
            } else {
                showToast(getString(R.string.error_valid_time));
            }
        } else {
            showToast(getString(R.string.error_valid_time));
        }

        return false;
    }

    /**
     * Creates the billing helper and starts its setup; a successful setup queries the inventory,
     * and a failed one leaves the default price. launchPurchase calls this again after an
     * IllegalStateException.
     */
    private void initIabHelper() {
        // Base64-encoded public key of the app's in-app billing license
        mHelper = new IabHelper(this,
                "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        // Keeps the helper's debug logging off.
        mHelper.enableDebugLogging(false);

        // Setup finishes asynchronously; the inventory is queried only from this callback.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    return;
                }
                getInventory();
            }
        });
    }

    /**
     * Queries store details for the "hangout" item and stores its localized price when found. A
     * failed query or an exception leaves the previous price.
     */
    private void getInventory() {
        if (mHelper == null) return;
        try {
            List<String> skuList = new ArrayList<String>();
            // The first argument true asks for item details as well as purchases, which is where
            // the price comes from.
            skuList.add("hangout");
            mHelper.queryInventoryAsync(true, skuList, null,
                    new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                            if (result.isFailure()) {
                                return;
                            }
                            // The checkbox label is set again once the price is known.
                            if (inv.hasDetails("hangout")) {
                                sponsorHangoutPrice = inv.getSkuDetails("hangout").getPrice();
                                createHangoutBinding.sponsorHangoutCheckBox.setText(getString(R.string.sponsor_this_hangout));
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the purchase of the "hangout" item with request code 10002, which onActivityResult
     * passes to the helper. A flow already running is only printed; an IllegalStateException sets
     * the helper up again.
     */
    private void launchPurchase() {
        if (mHelper == null) return;
        try {
            // purchaseFinishedListener gets the outcome and continues the chain that ends in
            // createHangout.
            mHelper.launchPurchaseFlow(this, "hangout", 10002,
                    purchaseFinishedListener, "hangout_purchase_token");
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // A new setup replaces the helper; the purchase itself is not retried.
            initIabHelper();
        }
    }

    IabBroadcastReceiver mBroadcastReceiver;

    /**
     * First step of the purchase chain: on a successful "hangout" purchase it shows the loader,
     * queries the inventory, then consumes the purchase in mGotInventoryListener, and creates the
     * hangout in consumeFinishedListener. A failed purchase ends the chain with no message.
     */
    private IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {

                return;
            }

            // Only the "hangout" item continues the chain.
            if (purchase.getSku().equals("hangout")) {
                try {
                    // The listener may be called off the UI thread, so the loader is opened
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadFriendsProgress();
                        }
                    });
                    // A busy helper throws here, and the chain stops after printing it.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Second step of the purchase chain: consumes the "hangout" purchase found in the refreshed
     * inventory so the item can be bought again, with consumeFinishedListener receiving the
     * outcome. A failed query shows the result in a toast.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                showToast("Failed to query inventory: " + result);
                return;
            }
            try {
                // Consuming is needed before the same item can be bought again for a later
                // sponsored hangout.
                mHelper.consumeAsync(inventory.getPurchase("hangout"),
                        consumeFinishedListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }

        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener consumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {

                // Only a successful consume creates the hangout; a failed one ends the chain with
                // no hangout and no message.
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    if (result.isSuccess()) {
                        createHangout();
                    }
                }
            };
}
