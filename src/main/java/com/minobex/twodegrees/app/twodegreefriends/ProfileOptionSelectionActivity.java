/*
 * A single settings screen that lets the user pick one value from a list, either for their profile
 * or for a search filter, then saves or returns it. The intent extra "TYPE" picks the mode:
 * gender, location sharing, relationship status, degrees of connection, or industries. onCreate
 * loads the option labels and preselects the current value, and the Save button sends the choice
 * either to a profile call on UserServices or to TwoDegreeService, or hands it back to the caller
 * through an Intent. Industries come from the server, while the other lists come from string array
 * resources. A separate picker screen reports how long the location stays hidden.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.adapters.ProfileIndustrySelectorAdapter;
import com.minobex.twodegrees.adapters.ProfileSelectorAdapter;
import com.minobex.twodegrees.databinding.ActivityGenderSelectorBinding;
import com.minobex.twodegrees.model.Industries;
import com.minobex.twodegrees.model.Industry;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements the shared preferences key constants interface, which is how
 * REQUEST_CODE_HIDE_LOCATION is reachable without a qualifier.
 */
public class ProfileOptionSelectionActivity extends BaseActivity implements AppConstants.SharedPreferencesKeyConstants {


    private ActivityGenderSelectorBinding genderSelectorBinding;
    private ProfileSelectorAdapter mProfileSelectorAdapter;
    /**
     * Labels shown by ProfileSelectorAdapter. The location case rewrites index 2 in place with a
     * countdown label.
     */
    private String[] mStrArray;
    /**
     * One of the AppConstants.TYPE_* values, read once in onCreate. Every switch in the class
     * branches on it.
     */
    private int mIntScreenType;
    /**
     * Row index of the current choice. It stays 0 when no position lookup matches, so the first
     * row is then preselected.
     */
    private int mIntSelectedPos;
    /**
     * True when the caller passed "for_filters". Gender then comes from the extras and is returned
     * without a server call.
     */
    private boolean isFromFilters = false;
    private String selectedGender = "";
    private String selectedDegree = "";
    private List<Industry> industries = new ArrayList<>();
    /**
     * Holds the same Industry instances as industries, so remove() in the click handler finds
     * them. The click handler keeps it at no more than three entries.
     */
    private List<Industry> selectedIndustries = new ArrayList<>();
    /**
     * Set while a request is in flight and set back to null once the observable completes or
     * fails.
     */
    private Subscription getIndustriesSubscription, saveIndustriesSubscription;
    private String[] locationArray;
    /**
     * Location preference key for the current choice, such as "ishidden". It is sent to the server
     * and saved on Save.
     */
    private String locationType;
    private AppPreferences appPreferences;

    /**
     * The order of these keys must match the rows of the location string array: row 0 shows, row 1
     * approximate, row 2 hidden. getLocationPosition uses the reverse of the same mapping.
     */
    public ProfileOptionSelectionActivity() {
        locationArray = new String[]{"isshowing", "isapprlocation", "ishidden"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is bound before anything else because every later step reaches views through
        // genderSelectorBinding.
        super.onCreate(savedInstanceState);
        genderSelectorBinding = DataBindingUtil.setContentView(this, R.layout.activity_gender_selector);
        appPreferences = AppPreferences.getInstance(this);
        // Seeds locationType from the stored preference, so saving without tapping a row resends
        // the current setting.
        locationType = appPreferences.getPreference("isLocationHidden", "isshowing");
        mIntScreenType = getIntent().getIntExtra("TYPE", AppConstants.TYPE_GENDER);
        // Reading getExtras() here expects the launching intent to carry at least one extra.
        isFromFilters = getIntent().getExtras().containsKey("for_filters");
        if (isFromFilters) {
            if (getIntent().getExtras().containsKey("gender")) {
                selectedGender = getIntent().getExtras().getString("gender");
            }
            if (getIntent().getExtras().containsKey("sortby")) {
                selectedDegree = getIntent().getExtras().getString("sortby");
            }
        }
        // mStrArray must be loaded before the position lookup and before setTimeText, because both
        // read it and setTimeText writes index 2. Industries take the other path: the list arrives
        // later and setIndustries installs its own adapter.
        switch (mIntScreenType) {
            case AppConstants.TYPE_GENDER:
                mStrArray = getResources().getStringArray(R.array.gender_str_array);
                getGenderPosition();
                break;
            case AppConstants.TYPE_LOCATION:
                mStrArray = getResources().getStringArray(R.array.location_str_array);
                getLocationPosition();
                setTimeText();
                break;
            case AppConstants.TYPE_RELATION:
                mStrArray = getResources().getStringArray(R.array.relationships);
                getRelationshipPosition();
                break;
            case AppConstants.TYPE_DEGREES:
                mStrArray = getResources().getStringArray(R.array.degree_str_array);
                getDegreePosition();
                break;
            case AppConstants.TYPE_INDUSTRY:
                getIndustries(0);
                break;
        }
        initViews();
        // Industries get no ProfileSelectorAdapter here, so mProfileSelectorAdapter stays null in
        // that mode.
        if (mIntScreenType != AppConstants.TYPE_INDUSTRY) {
            mProfileSelectorAdapter = new ProfileSelectorAdapter(mStrArray, mOnItemClickListener);
            mProfileSelectorAdapter.setSelectedPosition(mIntSelectedPos);
            genderSelectorBinding.recyclerView.setAdapter(mProfileSelectorAdapter);
        }

    }

    /**
     * Replaces the list with the server response and rebuilds the selection from the logged-in
     * user's industries by id. Every industry whose id appears in the user's list is marked
     * selected and added to selectedIndustries.
     */
    private void setIndustries(Industries industries) {
        this.industries = industries.getIndustries();
        selectedIndustries = new ArrayList<>();
        for (Industry industry : this.industries) {
            List<Industry> userIndustries = UserServices.getInstance(ProfileOptionSelectionActivity.this).getLoggedInUser().getIndustries();
            for (int i = 0; i < userIndustries.size(); i++) {
                if (TextUtils.equals(industry.getId(), userIndustries.get(i).getId())) {
                    industry.setSelected(true);
                    selectedIndustries.add(industry);
                }
            }
        }
        // Tapping a selected row clears it. Tapping an unselected row adds it unless three are
        // already chosen, in which case a toast is shown and nothing changes. With two selected,
        // for example, a third tap succeeds and a fourth shows "Max 3 can be selected.".
        final ProfileIndustrySelectorAdapter profileIndustrySelectorAdapter = new ProfileIndustrySelectorAdapter();
        profileIndustrySelectorAdapter.setmOnItemClickListener(new ProfileIndustrySelectorAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                List<Industry> industries = ProfileOptionSelectionActivity.this.industries;
                if (industries.get(position).isSelected()) {
                    if (selectedIndustries.size() > 0) {
                        selectedIndustries.remove(industries.get(position));
                    }
                    industries.get(position).setSelected(false);
                } else if (selectedIndustries.size() == 3) {
                    Toast.makeText(ProfileOptionSelectionActivity.this, "Max 3 can be selected.", Toast.LENGTH_SHORT).show();
                } else {
                    industries.get(position).setSelected(true);
                    selectedIndustries.add(industries.get(position));
                }
                // The full list is pushed to the adapter again after each tap so the check marks
                // redraw.
                profileIndustrySelectorAdapter.setData(industries);
            }
        });
        profileIndustrySelectorAdapter.setData(this.industries);
        genderSelectorBinding.recyclerView.setAdapter(profileIndustrySelectorAdapter);
    }

    /**
     * In filter mode the gender comes from the extras; otherwise it comes from the cached
     * logged-in user. Matching is case-insensitive: "Female" gives row 2. Any other text leaves
     * the position unchanged.
     */
    private void getGenderPosition() {
        String gender = isFromFilters ? selectedGender : UserServices.getInstance(getApplicationContext()).getLoggedInUser().getGender();
        switch (gender.toLowerCase()) {
            case "all":
                mIntSelectedPos = 0;
                break;
            case "male":
                mIntSelectedPos = 1;
                break;
            case "female":
                mIntSelectedPos = 2;
                break;
            case "n/a":
                mIntSelectedPos = 3;
                break;
        }
    }

    /**
     * Scans the relationship labels for a case-insensitive match with the user's stored status. An
     * empty status, or one not in the list, keeps row 0.
     */
    private void getRelationshipPosition() {
        for (int i = 0; i < mStrArray.length; i++) {
            if (!TextUtils.isEmpty(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getRelationStatus()) && UserServices.getInstance(getApplicationContext()).getLoggedInUser().getRelationStatus().equalsIgnoreCase(mStrArray[i])) {
                mIntSelectedPos = i;
                break;
            }
        }
    }

    /**
     * Maps the stored location key to its row, the reverse of locationArray. A missing preference
     * falls back to "isshowing", which gives row 0.
     */
    private void getLocationPosition() {
        String preference = appPreferences.getPreference("isLocationHidden", "isshowing");
        switch (preference) {
            case "isshowing":
                mIntSelectedPos = 0;
                break;
            case "isapprlocation":
                mIntSelectedPos = 1;
                break;
            case "ishidden":
                mIntSelectedPos = 2;
                break;
        }
    }

    /**
     * Compares selectedDegree with the localized label strings. Anything that matches neither,
     * including the empty string used outside filter mode, selects row 2.
     */
    private void getDegreePosition() {
        if (selectedDegree.equalsIgnoreCase(getString(R.string.all))) {
            mIntSelectedPos = 0;
        } else if (selectedDegree.equalsIgnoreCase(getString(R.string.one_connection_only))) {
            mIntSelectedPos = 1;
        } else {
            mIntSelectedPos = 2;
        }
    }

    protected void initViews() {
        // A vertical list with a divider between rows. The recycler must have a layout manager
        // before an adapter is set on it.
        genderSelectorBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        genderSelectorBinding.recyclerView.setHasFixedSize(true);
        genderSelectorBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        String title = "";
        switch (mIntScreenType) {
            case AppConstants.TYPE_GENDER:
                title = getString(R.string.gender);
                break;
            case AppConstants.TYPE_RELATION:
                title = getString(R.string.relationship_status);
                break;
            case AppConstants.TYPE_LOCATION:
                title = getString(R.string.share_location);
                // Recomputes the countdown label for the hidden row. It writes the same text
                // onCreate already wrote, because the stored expiry is read again.
                setTimeText();
                break;
            case AppConstants.TYPE_DEGREES:
                title = getString(R.string.degrees_connected);
                break;
            case AppConstants.TYPE_INDUSTRY:
                title = getString(R.string.industry);
                break;
        }
        ((TextView) findViewById(R.id.headerTitle)).setText(title);
        // The Save button and the back arrow share one listener, which branches on the view id.
        genderSelectorBinding.btSave.setOnClickListener(mOnClickListener);
        (findViewById(R.id.back_image)).setOnClickListener(mOnClickListener);
    }

    /**
     * For every mode this records the tapped row and redraws the list. In location mode it also
     * turns the row into its preference key, and choosing the hidden row opens HideLocationPicker
     * for a result.
     */
    private final ProfileSelectorAdapter.OnItemClickListener mOnItemClickListener = new ProfileSelectorAdapter.OnItemClickListener() {
        @Override
        public void onClick(int position) {
            mIntSelectedPos = position;
            if (mIntScreenType == AppConstants.TYPE_LOCATION) {
                locationType = locationArray[mIntSelectedPos];
            }
            mProfileSelectorAdapter.setSelectedPosition(position);
            mProfileSelectorAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(locationType) && locationType.equalsIgnoreCase("ishidden") && mIntScreenType == AppConstants.TYPE_LOCATION) {
                startActivityForResult(new Intent(ProfileOptionSelectionActivity.this, HideLocationPicker.class), REQUEST_CODE_HIDE_LOCATION);
            }
        }
    };

    /**
     * Duration in seconds returned by the hide picker. It stays 0 until the picker reports a
     * positive value, and updateLocation receives it on Save.
     */
    private long seconds = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored completely.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK re-reads the stored location preference and rebuilds the list from it.
                getLocationPosition();
                mProfileSelectorAdapter.setSelectedPosition(mIntSelectedPos);
                mProfileSelectorAdapter.setData(mStrArray);
            } else {
                // The picker sends the duration under "day" or "hours", depending on the result
                // code. Any other code leaves seconds at its previous value.
                if (resultCode == 24) {
                    seconds = data.getIntExtra("day", -1);
                } else if (resultCode == 2) {
                    seconds = data.getIntExtra("hours", -1);
                }
                // Formats the duration for the hidden row. For example, 5400 seconds gives 90
                // minutes, so min is 30 and hrs is 1, and the label ends "(1Hrs 30mins left)". Row
                // 2 is then marked selected.
                if (seconds > 0) {
                    int leftMunites = (int) (seconds / 60);
                    int min = leftMunites % 60;
                    int hrs = (leftMunites / 60);
                    String timeStr = "(" + hrs + "Hrs " + min + "mins left)";
                    mStrArray[2] = "Hide Location" + timeStr;
                    mProfileSelectorAdapter.setSelectedPosition(2);
                    mProfileSelectorAdapter.setData(mStrArray);
                }
            }

        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_save:
                    switch (mIntScreenType) {
                        case AppConstants.TYPE_GENDER:
                            // From filters, the label goes back under "GENDER" without a server
                            // call. The result code is RESULT_CANCELED, so the caller is expected
                            // to read the extra whatever the code.
                            if (isFromFilters) {
                                Intent intent = new Intent();
                                intent.putExtra("GENDER", mStrArray[mIntSelectedPos]);
                                setResult(RESULT_CANCELED, intent);
                                finish();
                            } else {
                                updateGender(mStrArray[mIntSelectedPos]);
                            }
                            break;
                        case AppConstants.TYPE_LOCATION:
                            // Returns straight away because updateLocation finishes the screen
                            // itself once its callback runs.
                            updateLocation(seconds);
                            return;
                        case AppConstants.TYPE_RELATION:
                            updateDetails(mStrArray[mIntSelectedPos]);
                            break;
                        // The degree choice is only returned to the caller under "sortby" with
                        // RESULT_OK. Nothing is sent to the server.
                        case AppConstants.TYPE_DEGREES:
                            Intent intent = new Intent();
                            intent.putExtra("sortby", mStrArray[mIntSelectedPos]);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case AppConstants.TYPE_INDUSTRY:
                            saveIndustries();
                            break;

                    }
                    break;
                // Back closes the screen without setting a result.
                case R.id.back_image:
                    finish();
                    break;
            }
        }
    };

    /**
     * Requests the industry list, passing the argument as a string; onCreate passes 0. Without a
     * network connection only an alert is shown, so the list stays empty.
     */
    private void getIndustries(int i) {
        if (NetworkUtil.isNetworkAvailable()) {
            loadFriendsProgress();
            getIndustriesSubscription = TwoDegreeService.getService(this)
                    .getIndustries(String.valueOf(i))
                    .subscribe(new Subscriber<Industries>() {
                        @Override
                        public void onCompleted() {
                            getIndustriesSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getIndustriesSubscription = null;
                            cancelFriendsProgress();
                            setAlertDialog(getString(R.string.error_loading_profile), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean isPositive) {

                                }
                            }, getString(R.string.error));
                        }

                        @Override
                        public void onNext(Industries industries) {
                            // A null response, or one without a list, is ignored. The screen then
                            // shows no rows.
                            cancelFriendsProgress();
                            if (industries != null) {
                                if (industries.getIndustries() != null) {
                                    setIndustries(industries);
                                }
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
     * The result is RESULT_OK only after the server answers. On error, the progress is hidden, an
     * alert is shown and the screen stays open.
     */
    private void saveIndustries() {
        // Without a network connection only an alert is shown and the screen stays open.
        if (NetworkUtil.isNetworkAvailable()) {
            // The loader text must be set before loadFriendsProgress so that the progress view
            // shows it.
            friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            loadFriendsProgress();
            saveIndustriesSubscription = TwoDegreeService.getService(this)
                    .saveIndustries(getIndustriesObject())
                    .subscribe(new Subscriber<SynchContactsResponseModel>() {
                        @Override
                        public void onCompleted() {
                            saveIndustriesSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            saveIndustriesSubscription = null;
                            cancelFriendsProgress();
                            setAlertDialog(getString(R.string.exception_occured), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean isPositive) {

                                }
                            }, getString(R.string.error));
                        }

                        @Override
                        public void onNext(SynchContactsResponseModel synchContactsResponseModel) {
                            cancelFriendsProgress();
                            setResult(RESULT_OK);
                            finish();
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
     * Builds the save payload with the user's chat id and the selected ids. The "industries" value
     * is a JSON array serialized to a string. With ids "5" and "9", for example, it holds
     * [{"industry_id":"5"},{"industry_id":"9"}] as text. With nothing selected an empty object is
     * sent.
     */
    private JsonObject getIndustriesObject() {
        if (selectedIndustries != null && selectedIndustries.size() > 0) {
            JsonArray industriesArray = new JsonArray();
            for (Industry industry : selectedIndustries) {
                JsonObject industryObject = new JsonObject();
                industryObject.addProperty("industry_id", industry.getId());
                industriesArray.add(industryObject);
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("user", UserServices.getInstance(ProfileOptionSelectionActivity.this).getLoggedInUser().getUserChatId());
            entity.addProperty("industries", industriesArray.toString());
            return entity;
        }
        return new JsonObject();
    }

    /**
     * Sends only the relationship status; the other profile fields are passed as null. Status 4
     * updates the cached user and returns "RELATION" with RESULT_CANCELED.
     */
    private void updateDetails(final String str) {
        friendsTextLoaders = new String[]{getString(R.string.please_wait)};
        loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).editProfile(null, null, null, null, null, str, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String response, boolean fromCache, String errorReason) {
                cancelFriendsProgress();
                if (status == 4) {
                    UserServices.getInstance(getApplicationContext()).getLoggedInUser().setRelationStatus(str);
                    Intent intent = new Intent();
                    intent.putExtra("RELATION", str);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean isPositive) {
                            finish();
                        }
                    }, getString(R.string.connection_error));
                } else {
                    handleErrorResponse(status, response, errorReason);
                }
            }
        });
    }

    /**
     * Posts the chosen location key and the hide duration. The callback acts only when fromCache
     * is true; any other callback only hides the progress view.
     */
    private void updateLocation(final long seconds) {
        friendsTextLoaders = new String[]{getString(R.string.please_wait)};
        loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).postShowOrHideLocation(seconds, locationType, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String response, boolean fromCache, String errorReason) {
                cancelFriendsProgress();
                if (fromCache) {
                    // A positive duration stores the expiry as now plus seconds times 1000
                    // milliseconds, which setTimeText later counts down from. The duration label
                    // is "1Day" above 7200 seconds and "2Hours" otherwise, so exactly 7200 gives
                    // "2Hours".
                    if (seconds > 0) {
                        AppPreferences appPreferences = AppPreferences.getInstance(ProfileOptionSelectionActivity.this);
                        appPreferences.savePreference("isLocationHidden", "ishidden");
                        appPreferences.savePreference("isLocationHiddenTime", Calendar.getInstance().getTimeInMillis() + seconds * 1000);
                        String hideString = seconds > 60 * 60 * 2 ? "1Day" : "2Hours";
                        appPreferences.savePreference("isLocationHiddenFor", hideString);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("location", locationType);
                    // The chosen key is written last, replacing the "ishidden" value saved just
                    // above whenever the two differ.
                    appPreferences.savePreference("isLocationHidden", locationType);
                    // The cached user's location status becomes true only when no hide duration
                    // was set, that is, when seconds is 0 or less.
                    boolean isBoolean = seconds > 0 ? false : true;
                    UserServices.getInstance(getApplicationContext()).getLoggedInUser().setLocationStatus(isBoolean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Shows the remaining hide time only while the stored key is "ishidden" and the saved expiry
     * is still in the future. For example, 7,200,000 ms left is 120 minutes, which reads "(2Hrs
     * 0mins left)".
     */
    private void setTimeText() {
        String preference = appPreferences.getPreference("isLocationHidden", "isshowing");
        if (preference.equalsIgnoreCase("ishidden")) {
            long l = appPreferences.getPreference("isLocationHiddenTime", 0l) - Calendar.getInstance().getTimeInMillis();
            if (l > 0) {
                int leftMunites = (int) (l / (1000 * 60));
                int min = leftMunites % 60;
                int hrs = (leftMunites / 60);
                String timeStr = "(" + hrs + "Hrs " + min + "mins left)";
                mStrArray[2] = "Hide Location" + timeStr;
            }
        }
    }

    /**
     * Sends only the gender to the profile call. Status 4 updates the cached user and returns
     * "GENDER" with RESULT_CANCELED.
     */
    private void updateGender(final String str) {
        loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).editProfile(str, null, null, null, null, null, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String response, boolean fromCache, String errorReason) {
                cancelFriendsProgress();
                if (status == 4) {
                    // For "N/A" only a toast is shown and the screen stays open; the cached user's
                    // gender is not changed.
                    if (str.equalsIgnoreCase("N/A")) {
                        Toast.makeText(getApplicationContext(), "N/A is not supported yet", Toast.LENGTH_SHORT).show();
                    } else {
                        UserServices.getInstance(getApplicationContext()).getLoggedInUser().setGender(str);
                        Intent intent = new Intent();
                        intent.putExtra("GENDER", str);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                } else if (status == 2) {
                    setAlertDialog(getString(R.string.connection_timeout), getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean isPositive) {

                        }
                    }, getString(R.string.error));
                } else if (status == 3) {
                    // For status 3, an offline device gets an alert whose OK closes the screen;
                    // otherwise a profile error alert leaves it open. Any other status only hides
                    // the progress view.
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isPositive) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    } else {
                        setAlertDialog(getString(R.string.error_loading_profile), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isPositive) {

                            }
                        }, getString(R.string.error));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the industry request's callbacks from running once the activity has
        // been destroyed.
        if (getIndustriesSubscription != null) {
            getIndustriesSubscription.unsubscribe();
        }
    }
}
