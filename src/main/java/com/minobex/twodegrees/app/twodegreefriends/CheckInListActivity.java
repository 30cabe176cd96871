/*
 * Lists venues near the device's location, lets the user filter them with a search box and pick
 * one, then either checks in there or creates a hangout at that venue for a chosen time window.
 * The venue list comes from UserServices and is shown through CheckInAdapter; a tap on an item
 * stores its position in mSelectedPosition, and the check-in button, the add-details link and
 * hangout creation all read the venue back through that position. The start and end Calendars are
 * shared by the time pickers, setCurrentTime and validate, which together keep the end at least 15
 * minutes after the start and less than a day after it. Every successful path sets RESULT_OK with
 * a "pink_stripe_message" extra and finishes the activity.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.SearchView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.CheckInAdapter;
import com.minobex.twodegrees.app.hangouts.activity.CreateHangoutActivity;
import com.minobex.twodegrees.app.hangouts.model.CreateHangoutRequestModel;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.databinding.ActivityCheckInListBinding;
import com.minobex.twodegrees.listeners.CheckInListener;
import com.minobex.twodegrees.model.CheckInHistory;
import com.minobex.twodegrees.model.Checkin;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.DateUtils;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

/**
 * Activity shows the near by locations list
 */

public class CheckInListActivity extends BaseActivity implements SearchView.OnQueryTextListener,
        AdapterView.OnItemClickListener, CheckInListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code passed to startActivityForResult for CreateHangoutActivity; onActivityResult
     * only acts on results that carry this code.
     */
    private static final int CREATE_HANGOUT_REQUEST_CODE = 1011;

    private ActivityCheckInListBinding checkInListBinding;

    private CheckInAdapter              checkInAdapter;
    private Filter                      filter;
    private String                      eventId;
    /**
     * Index of the chosen venue in the adapter's current items, or -1 when nothing is chosen. It
     * is reset whenever the search text changes, because filtering changes which item sits at each
     * position.
     */
    private int                         mSelectedPosition           = -1;
    /**
     * Start and end of the hangout window. setCurrentTime fills defaults, and the pickers replace
     * them with the user's choices.
     */
    private Calendar                    selectedFromTime, selectedToTime;
    private DateUtils                   dateUtils;
    /**
     * Set once the user picks a valid start in the picker; until then the default start time is
     * refreshed on resume and during validation.
     */
    private boolean                     isNowTimeSelected;
    /**
     * Set once the user picks a valid end; while it is false, refreshing the default start also
     * moves the default end.
     */
    private boolean                     isEndTimeSelected;
    /**
     * Holds the pending create-hangout request. It is cleared in onCompleted and onError, and
     * onDestroy unsubscribes it so its callbacks do not reach a finished activity.
     */
    private Subscription                createHangoutSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkInListBinding = DataBindingUtil.setContentView(this, R.layout.activity_check_in_list);
        initViews();
        // The location fetch runs before dateUtils is created below; its callback does not use
        // dateUtils, so this order is tolerated.
        getNearByLocationsFromFourSquare();
        UpshotActivities.showActivity(this, "VenueListView");
        UpshotActivities.getAds(this, "VenueListView");
        dateUtils = new DateUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event id is kept so onPause can close the same page event that was opened here.
        eventId = UpshotEvents.createPageEvent("VenueListView");
        // When the hangout options are open but no start has been picked, the default times are
        // recomputed so they stay based on the current clock after the screen comes back. The end
        // is recomputed only if the user has not picked one.
        if(checkInListBinding.startHangoutCheckBox.isChecked() && !isNowTimeSelected){
            setCurrentTime(!isEndTimeSelected);
        }
        FlurryEvents.createFlurryPageEvent("VenueListView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("VenueListView");
    }

    /*
     * Initialise views & data
     */
    protected void initViews() {
        // Looks up the framework's internal id for the SearchView's text plate by name, so its
        // default background can be cleared below.
        int plate_id = checkInListBinding.locationSearchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);
        checkInListBinding.locationSearchView.findViewById(plate_id).setBackgroundColor(Color.TRANSPARENT);
        // The adapter is built over the list held by UserServices. The nearby fetch only calls
        // notifyDataSetChanged on success, so it relies on this same list being filled in place.
        checkInAdapter = new CheckInAdapter(this, this, UserServices
                .getInstance(getApplicationContext()).getCheckinArrayList());
        checkInListBinding.checkInListView.setAdapter(checkInAdapter);
        filter = checkInAdapter.getFilter();
        // Filtering is driven directly by onQueryTextChange through the adapter's Filter, not by
        // the ListView's own text filter.
        checkInListBinding.checkInListView.setTextFilterEnabled(false);
        checkInListBinding.checkInListView.setOnItemClickListener(this);
        checkInListBinding.startHangoutCheckBox.setOnCheckedChangeListener(this);
        setupSearchView();
    }

    /*
     * Click Of Check In Button
     */
    public void onClickCheckIn(View view) {
        // With no venue selected (-1) the click does nothing.
        if (mSelectedPosition != -1) {
            if (checkInListBinding.startHangoutCheckBox.isChecked()) {
                // With the hangout box checked, the tap creates a hangout instead of a check-in,
                // and only when the time window passes validate.
                if (validate()) createHangout((Checkin) checkInAdapter.getItem(mSelectedPosition));
            } else {
                friendsTextLoaders = new String[]{getString(R.string.please_wait)};
                loadFriendsProgress();
                final Checkin checkin = (Checkin) checkInAdapter.getItem(mSelectedPosition);
                UserServices.getInstance(getApplicationContext()).postUserCheckinDetails(checkin, new
                        BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int statusCode, String successMessage,
                                                   boolean isLocationOutOfRange, String exceptionMessage) {
                                cancelFriendsProgress();
                                // Status code 4 is the branch treated as success here and in the
                                // other data callbacks of this class.
                                if (statusCode == 4) {
                                    int userCheckInCount = 0;
                                    // The check-in count is stored as a string; an empty value
                                    // counts as 0, so "" becomes "1" and "3" becomes "4".
                                    if (!TextUtils.isEmpty(UserServices.getInstance(getApplicationContext())
                                            .getLoggedInUser().getUserCheckInCount())) {
                                        userCheckInCount = Integer.valueOf(UserServices.getInstance
                                                (getApplicationContext()).getLoggedInUser().getUserCheckInCount());
                                    }
                                    UserServices.getInstance(getApplicationContext())
                                            .getLoggedInUser().setUserCheckInCount(String.valueOf(++userCheckInCount));
                                    UserServices.getInstance(getApplicationContext())
                                            .getLoggedInUser().setUserCheckInPlace(checkin.getName());
                                    Intent intent = new Intent();
                                    intent.putExtra("pink_stripe_message",
                                            getString(R.string.check_in_message));
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                    setAlertDialog(getString(R.string.no_network_message),
                                            getString(R.string.ok), null, new AlertCallback() {
                                                @Override
                                                public void alertAction(boolean isOkButton) {
                                                    finish();
                                                }
                                            }, getString(R.string.connection_error));
                                } else {
                                    handleErrorResponse(statusCode, successMessage, exceptionMessage);
                                }
                            }
                        });
            }
        }
    }


    /*
    * Click OF Cancel Button
    */
    public void onClickCancelBtn(View view) {
        finish();
    }


    /*
     * Init SearchView
     */
    private void setupSearchView() {
        checkInListBinding.locationSearchView.setIconifiedByDefault(false);
        checkInListBinding.locationSearchView.setOnQueryTextListener(this);
        checkInListBinding.locationSearchView.setSubmitButtonEnabled(false);
        checkInListBinding.locationSearchView.setQueryHint(getString(R.string.search_here));
    }

    /*
     * Make call to Four square API & get near by locations
     */
    private void getNearByLocationsFromFourSquare() {
        GPSTracker gpsTracker = new GPSTracker(this);
        // If no location is available, no request is made and the list keeps whatever UserServices
        // already holds.
        if (gpsTracker.canGetLocation()) {
            final double latitude = gpsTracker.getLatitude();
            final double longitude = gpsTracker.getLongitude();
            friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            loadFriendsProgress();
            // A null query asks for nearby venues without a search term.
            UserServices.getInstance(getApplicationContext()).getFourSquareNearByLocations(String.valueOf(latitude)
                    , String.valueOf(longitude), null, new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int statusCode, String successMessage, boolean isLocationOutOfRange, String exceptionMessage) {
                    cancelFriendsProgress();
                    if (statusCode == 4) {
                        checkInAdapter.notifyDataSetChanged();
                    } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message),
                                getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isOkButton) {
                                        finish();
                                    }
                                }, getString(R.string.connection_error));
                    } else {
                        handleErrorResponse(statusCode, successMessage, exceptionMessage);
                    }
                }
            });
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering changes which venue sits at each position, so the selection is cleared and the
        // adapter is told to drop its highlight.
        filter.filter(newText);
        mSelectedPosition = -1;
        checkInAdapter.selectedPosition(mSelectedPosition);
        checkInAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView itself; results already follow
        // each text change.
        return false;
    }

    /**
     * Callback from the CheckInListener interface, used for a search with a query. On success the
     * detail panel is closed and the adapter's data is replaced with the search result list from
     * UserServices.
     */
    @Override
    public void getFourSquareNearByLocations(double latitude, double longitude, String query) {
        UserServices.getInstance(getApplicationContext()).getFourSquareNearByLocations(String.valueOf(latitude)
                , String.valueOf(longitude), query, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int statusCode, String successMessage, boolean isLocationOutOfRange, String exceptionMessage) {
                if (statusCode == 4) {
                    // Called before the data swap so the list is visible and any open selection
                    // panel and hangout box are reset.
                    setVisibilityToListView();
                    checkInAdapter.setCheckinArrayList(UserServices.getInstance
                            (getApplicationContext()).getCheckinSearchArrayList());
                } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new
                            AlertCallback() {
                                @Override
                                public void alertAction(boolean isOkButton) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));
                } else {
                    handleErrorResponse(statusCode, successMessage, exceptionMessage);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(createHangoutSubscription != null)
            createHangoutSubscription.unsubscribe();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        checkInListBinding.checkInListView.setVisibility(View.GONE);
        checkInListBinding.locationPickLayout.setVisibility(View.VISIBLE);
        Checkin checkin = (Checkin) checkInAdapter.getItem(position);
        checkInListBinding.selectedLocationTextView.setText(checkin.getName());
        checkInListBinding.selectedLocationAddressTextView.setText(checkin.getAddress());
        checkInListBinding.checkInButton.setVisibility(View.VISIBLE);
        // The stored position is later used by onClickCheckIn and onClickAddMoreDetailsText to
        // fetch the same venue from the adapter.
        mSelectedPosition = position;
    }

    @Override
    public void deleteCheckIn(CheckInHistory checkInHistory) {
        // No Implementation
    }


    /*
     * Cancel the current location selection
     */
    public void onCancelLocationSelection(View view) {
        setVisibilityToListView();
    }

    /**
     * Restores the list view and hides the check-in button. Unchecking the hangout box here also
     * triggers onCheckedChanged, which hides the hangout options.
     */
    private void setVisibilityToListView() {
        checkInListBinding.locationPickLayout.setVisibility(View.GONE);
        checkInListBinding.startHangoutCheckBox.setChecked(false);
        checkInListBinding.checkInListView.setVisibility(View.VISIBLE);
        checkInListBinding.checkInButton.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            checkInListBinding.hangoutOptionsLayout.setVisibility(View.VISIBLE);
            setCurrentTime(true);
        } else {
            checkInListBinding.hangoutOptionsLayout.setVisibility(View.GONE);
        }
    }

    public void onFromTimeClick(View view) {
        // The start picker opens at the chosen start, or at the current time if none exists.
        Calendar calendar = selectedFromTime != null ? selectedFromTime : Calendar.getInstance();
        showTimerPickerDialog(calendar, true);
    }

    public void onToTimeClick(View view) {
        // The end picker opens at the chosen end, falling back to the start. The start is always
        // set by the time this is reachable, because setCurrentTime runs when the hangout options
        // are shown.
        Calendar calendar = selectedToTime != null ? selectedToTime : selectedFromTime;
        showTimerPickerDialog(calendar, false);
    }

    /**
     * isNow selects the start picker (true) or the end picker (false). The picked hour and minute
     * are applied to a fresh Calendar, then checked against the rules before they are stored; a
     * rejected pick only shows a toast and leaves the old value.
     */
    private void showTimerPickerDialog(Calendar calendar1, final boolean isNow) {
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.
                OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog timePickerDialog, int hour, int minute, int second) {
                final Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                if (isNow) {
                    // A start at or before the current time is moved to tomorrow. For example, at
                    // 22:00 a pick of 01:00 becomes 01:00 tomorrow (3 hours ahead, accepted),
                    // while a pick of 21:00 becomes 21:00 tomorrow (23 hours ahead, rejected).
                    if (!Calendar.getInstance().before(calendar))
                        calendar.add(Calendar.DATE, 1);
                    // Start time must lie within the next 8 hours
                    if (Calendar.getInstance().before(calendar) && (calendar.getTimeInMillis() - Calendar
                            .getInstance().getTimeInMillis()) < 28800000L) {
                        selectedFromTime = calendar;
                        checkInListBinding.fromTimeTextView.setText(dateUtils.getDateStringInLocal(calendar));
                        isNowTimeSelected = true;
                    } else {
                        Toast.makeText(CheckInListActivity.this, R.string.choose_8_hrs, Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    // The end is measured against the stored start, which must already be set.
                    Calendar calendar1 = selectedFromTime;
                    calendar.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH),
                            calendar1.get(Calendar.DATE));
                    // The picked end time carries the start's date, so an hour earlier than the start
                    // hour is read as the next day. This shift happens only while both dates
                    // match. For example, a start at 23:00 and an end picked as 00:30 becomes
                    // 00:30 tomorrow.
                    if (calendar1.get(Calendar.HOUR_OF_DAY) > calendar.get(Calendar.HOUR_OF_DAY)
                            && calendar1.get(Calendar.DATE) == calendar.get(Calendar.DATE))
                        calendar.add(Calendar.DATE, 1);

                    // On the same date the end must be more than 15 minutes (900000 ms) after the
                    // start. For a 20:00 start, 20:15 is rejected and 20:30 is accepted.
                    if (calendar1.get(Calendar.DATE) == calendar.get(Calendar.DATE)) {
                        if (calendar.getTimeInMillis() > (calendar1.getTimeInMillis() +
                                900000L)) {
                            selectedToTime = calendar;
                            checkInListBinding.toTimeTextView.setText(dateUtils.getDateStringInLocal(calendar));
                            isEndTimeSelected = true;
                        } else {
                            Toast.makeText(CheckInListActivity.this, R.string.select_valid_time, Toast
                                    .LENGTH_LONG).show();
                        }
                    } else {
                        // Across dates, end minus (start plus 15 minutes) must stay under 85500000
                        // ms (23 hours 45 minutes), so the end must be less than 24 hours after
                        // the start. A 23:00 start with a 00:30 end gives 1 hour 15 minutes, which
                        // is accepted.
                        if ((calendar.getTimeInMillis() - (calendar1.getTimeInMillis() +
                                900000L)) < 85500000L) {
                            selectedToTime = calendar;
                            checkInListBinding.toTimeTextView.setText(dateUtils.getDateStringInLocal(calendar));
                            isEndTimeSelected = true;
                        } else {
                            Toast.makeText(CheckInListActivity.this, R.string.select_valid_time, Toast
                                    .LENGTH_LONG).show();
                        }
                    }
                }
            }
        }, calendar1.get(Calendar.HOUR_OF_DAY), calendar1.get(Calendar.MINUTE), false);
        // Only the start picker gets a lower bound. Its earliest choice is now rounded up to the
        // next quarter hour, unless the 8 hour window runs past midnight.
        if(isNow){
            Calendar currentCal = Calendar.getInstance();
            // Rounds the current minute up to a multiple of 15; for example 10:07 gives 15 and
            // 10:45 stays 45.
            int lastMin = currentCal.get(Calendar.MINUTE);
            int mod = lastMin % 15;
            if (mod > 0) {
                lastMin += 15 - mod;
            }
            // The bound applies only while the current hour is below 16. From 16:00 on, earlier
            // clock times are left selectable because they are read as tomorrow.
            if (currentCal.get(Calendar.HOUR_OF_DAY) + 8 < 24)
                timePickerDialog.setMinTime(new Timepoint(currentCal.get(Calendar.HOUR_OF_DAY), lastMin, currentCal.get(Calendar.SECOND)));
        }
        // Limits the picker to whole hours and quarter-hour minutes, matching the rounding used
        // for the defaults.
        timePickerDialog.setTimeInterval(1, 15);
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    /*
     * Sets the start time to the next quarter hour and, if asked, the end time 75 minutes after it
     */
    private void setCurrentTime(boolean setEndTime){
        // Calendar is lenient by default, so rounding 10:50 up to minute 60 rolls over to 11:00.
        Calendar calendartest = Calendar.getInstance();
        int minutes = calendartest.get(Calendar.MINUTE);
        int mod = minutes % 15;
        if (mod > 0) {
            minutes += 15 - mod;
        }
        calendartest.set(Calendar.MINUTE, minutes);
        selectedFromTime = calendartest;
        checkInListBinding.fromTimeTextView.setText(dateUtils.getDateStringInLocal(calendartest));
        if(setEndTime) {
            Calendar calendart = Calendar.getInstance();
            int lastMin = calendart.get(Calendar.MINUTE);
            int mod1 = lastMin % 15;
            if (mod1 > 0) {
                lastMin += 15 - mod1;
            }
            // Adding 75 to the rounded minute relies on the same rollover: at 10:07 the minute
            // becomes 15 + 75 = 90, which gives 11:30, 75 minutes after the 10:15 start.
            calendart.set(Calendar.MINUTE, lastMin + 75);
            selectedToTime = calendart;
            checkInListBinding.toTimeTextView.setText(dateUtils.getDateStringInLocal(calendart));
        }
    }

    public void onFbShareClick(View view){
        ShareDialog shareDialog = new ShareDialog(this);
        // The link content is built with no fields set, and the dialog is shown only when canShow
        // accepts it.
        ShareLinkContent content = new ShareLinkContent.Builder().build();
        if(shareDialog.canShow(content)){
            shareDialog.show(content);
        }else{
            Toast.makeText(this, "Unable to share this time.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the create-hangout request from the venue, the logged-in user and the selected times,
     * then converts it to a Gson JsonObject for the service call. Both times must be set;
     * parseDouble throws if the venue's coordinates are missing or not numeric.
     */
    private JsonObject getHangoutObject(Checkin checkin){
        CreateHangoutRequestModel hangout = new CreateHangoutRequestModel();
        hangout.setRawData(checkin.getVenuesRawData().toString());
        hangout.setLat(Double.parseDouble(checkin.getLatitude()));
        hangout.setLng(Double.parseDouble(checkin.getLongitude()));
        hangout.setVenueId(checkin.getVenueId());
        hangout.setTitle(checkin.getName());
        hangout.setSource("FOUR_SQUARE");
        hangout.setHangoutIkon(UserServices.getInstance(this).getLoggedInUser().getProfileImage());
        // The hangout name is the user's name followed by "'s Hangout".
        hangout.setName(UserServices.getInstance(this).getLoggedInUser().getName() + "'s Hangout");
        hangout.setDescription("");
        hangout.setStartDate(dateUtils.getDateString(selectedFromTime));
        hangout.setEndDate(dateUtils.getDateString(selectedToTime));
        hangout.setVisibility("TWO_DEGREE");
        hangout.setGuestListType("OPEN");
        hangout.setUser(UserServices.getInstance(this).getLoggedInUser().getMailId());
        return new Gson().toJsonTree(hangout).getAsJsonObject();
    }

    /**
     * Opens the full create-hangout form with the selected venue and the current time window as
     * millisecond values. It needs a selected venue and both times set; the outcome arrives in
     * onActivityResult.
     */
    public void onClickAddMoreDetailsText(View view) {
        Bundle args = new Bundle();
        Checkin checkin = (Checkin) checkInAdapter.getItem(mSelectedPosition);
        args.putString("bundle_selected_place", getJson(checkin).toString());
        args.putString("latitude", checkin.getLatitude());
        args.putString("longitude", checkin.getLongitude());
        args.putLong("From_Time", selectedFromTime.getTimeInMillis());
        args.putLong("To_Time", selectedToTime.getTimeInMillis());
        Intent createIntent = new Intent(this, CreateHangoutActivity.class);
        createIntent.putExtras(args);
        startActivityForResult(createIntent, CREATE_HANGOUT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A hangout created in the detailed form ends this screen with the same message and result
        // as a direct creation; other results leave the screen open.
        if (resultCode == RESULT_OK && requestCode == CREATE_HANGOUT_REQUEST_CODE) {
            Intent intent = new Intent();
            intent.putExtra("pink_stripe_message", getString(R.string.hangout_created_message));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Applies fresh defaults when no start was picked, then re-checks the end window. The
     * boundaries are slightly looser than the picker's: on one date an end exactly 15 minutes
     * after the start passes here, and across dates a gap of exactly 24 hours passes.
     */
    private boolean validate() {
        if (!isNowTimeSelected) {
            setCurrentTime(!isEndTimeSelected);
        }
        if(selectedFromTime.get(Calendar.DATE) == selectedToTime.get(Calendar.DATE)){
            if (selectedToTime.getTimeInMillis() < (selectedFromTime.getTimeInMillis() +
                    900000L)) {
                Toast.makeText(this, R.string.select_valid_time, Toast.LENGTH_LONG).show();
                return false;
            }
        }else{
            if ((selectedToTime.getTimeInMillis() - (selectedFromTime.getTimeInMillis() +
                    900000L)) > 85500000L) {
                Toast.makeText(this, R.string.select_valid_time, Toast.LENGTH_LONG).show();
                return false;
            }
        }


        if (selectedFromTime == null) {
            showToast(getString(R.string.error_valid_time));
            return false;
        }

        if (selectedToTime == null) {
            showToast(getString(R.string.error_valid_time));
            return false;
        }

        return true;
    }

    private void createHangout(Checkin checkin){
        // Without a network connection only an alert is shown; dismissing it leaves the screen
        // open, unlike the other no-network alerts, which finish the activity.
        if (NetworkUtil.isNetworkAvailable()) {
            friendsTextLoaders = new String[]{getString(R.string.creating)};
            loadFriendsProgress();
            createHangoutSubscription = TwoDegreeService.getService(this).createHangout(getHangoutObject(checkin))
                    .subscribe(new Subscriber<Hangout>() {
                        @Override
                        public void onCompleted() {
                            CheckInListActivity.this.cancelFriendsProgress();
                            CheckInListActivity.this.createHangoutSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            CheckInListActivity.this.createHangoutSubscription = null;
                            CheckInListActivity.this.cancelFriendsProgress();
                            // Only an HTTP 400 reports a message: its error body is parsed for a
                            // message and passed to handleErrorResponse as status 3. Other errors
                            // just dismiss the progress indicator.
                            if (e instanceof HttpException && ((HttpException) e).code() == 400) {
                                SynchContactsResponseModel responseModel;
                                try {
                                    responseModel = new Gson().fromJson(((HttpException) e).response().errorBody()
                                            .string(), SynchContactsResponseModel.class);
                                    handleErrorResponse(3, responseModel.getMessage(),
                                            getString(R.string.exception_occured));
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onNext(Hangout hangoutModel) {
                            // A non-null hangout finishes the screen with the created message. A
                            // null one leaves the screen open, and onCompleted then dismisses the
                            // progress indicator.
                            if (hangoutModel != null) {
                                Intent intent = new Intent();
                                intent.putExtra("pink_stripe_message", getString(R.string.hangout_created_message));
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean isOkButton) {

                        }
                    }, getString(R.string.connection_error));
        }

    }

    /**
     * Builds the org.json form of the venue that is passed to CreateHangoutActivity. On any
     * exception it returns the fields added so far; for example, an unparsable latitude leaves
     * only "name".
     */
    private JSONObject getJson(Checkin checkin) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", checkin.getName());
            jsonObject.put("lat", Double.parseDouble(checkin.getLatitude()));
            jsonObject.put("lng", Double.parseDouble(checkin.getLongitude()));
            jsonObject.put("id", checkin.getVenueId());
            jsonObject.put("address", checkin.getAddress());
            return jsonObject;
        } catch (Exception e) {
            return jsonObject;
        }
    }
}
