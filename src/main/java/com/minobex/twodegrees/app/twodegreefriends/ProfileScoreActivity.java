/*
 * Shows the logged-in user's profile completeness as a percentage bar plus twelve item rows, and
 * opens an editor screen for each item. Every item has an incomplete and a complete layout, and
 * exactly one of the two is visible. setProfileStatus rebuilds all rows from the UserInfo that
 * UserServices holds, and it runs on every onResume, so coming back from any screen refreshes the
 * list. onActivityResult also flips single rows and the score at once. The birthday is picked here
 * in a date dialog, and updateDetails sends it with the relation field to the server.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.login.ChangeNumberActivity;
import com.minobex.twodegrees.app.login.ChoosePictureActivity;
import com.minobex.twodegrees.app.login.EnterEmailPinActivity;
import com.minobex.twodegrees.app.login.EnterPhonePinActivity;
import com.minobex.twodegrees.app.login.PermissionCheckActivity;
import com.minobex.twodegrees.app.login.SyncContactsActivity;
import com.minobex.twodegrees.databinding.ActivityProfileScoreBinding;
import com.minobex.twodegrees.model.City;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.ProfileScoreUtils;

import java.util.Calendar;

public class ProfileScoreActivity extends BaseActivity {

    /**
     * These request codes sit beside the AppConstants ones (2, 2222, 3333, 4444 and 7777) used
     * below. All of them must stay distinct, because onActivityResult dispatches on the code alone.
     */
    private static final int REQUEST_CODE_EDUCATION_PICKER = 5;
    private static final int REQUEST_CODE_ORG_PICKER = 3;
    private static final String SELECT = "Select";
    /**
     * Relation text taken from the relation picker's result, and shown at once. updateDetails also
     * sends it to the server, so it travels with the next birthday update.
     */
    private String relation;
    /**
     * Birthday as built in onDateSet, for example "2000-3-5 00:00:00"; only updateDetails reads
     * it.
     */
    private String selectedBirthday;
    private ActivityProfileScoreBinding profileScoreBinding;
    /**
     * The one code used for the place editor, which receives both the hometown and the current
     * city, so a single result case covers both rows.
     */
    private static final int REQUEST_CODE_HOMETOWN_PICKER = 1023;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews and onResume touch its views; setContentView
        // both inflates the layout and returns the binding.
        profileScoreBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile_score);
        initViews();
    }

    protected void initViews() {
        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.profile_score);
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        // Gender is read once here and is not refreshed in onResume, unlike the status rows.
        profileScoreBinding.tvGender.setText(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getGender());
        updateProfileScorePercent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from screens started without a result (sync, cover
        // photos, change number). This makes it the only path that refreshes those rows. It also
        // runs after onActivityResult, so the full rebuild from stored data takes the final say
        // over any single-row flip made there.
        setProfileStatus();
    }

    @SuppressLint("SetTextI18n")
    private void updateProfileScorePercent() {
        profileScoreBinding.progressBar.getProgressDrawable().setColorFilter(
                ContextCompat.getColor(this, R.color.color_pink_text), PorterDuff.Mode.SRC_IN);
        profileScoreBinding.profileScoreText.setText(ProfileScoreUtils.getProfileScore(this) + "%");
        profileScoreBinding.progressBar.setProgress(ProfileScoreUtils.getProfileScore(this));
    }

    /**
     * Checks twelve items in turn and shows, for each one, its complete or its incomplete layout.
     * Each item adds one to exactly one of the two counters, so their sum is always twelve.
     */
    private void setProfileStatus() {
        int isAnyVerificationPendingpendingCount = 0, isAnyVerificationDoneCount = 0;
        // Both section headers are hidden first and shown again at the end only when their counter
        // is above zero. Without this, a header could stay visible after its section had emptied.
        profileScoreBinding.incompletetextview.setVisibility(View.GONE);
        profileScoreBinding.completetextview.setVisibility(View.GONE);
        UserInfo userInfo = UserServices.getInstance(getApplicationContext()).getLoggedInUser();
        if (!userInfo.isLocationStatus()) {
            profileScoreBinding.incompleteShareLocationRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completeShareLocationRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        } else {
            profileScoreBinding.incompleteShareLocationRLayout.setVisibility(View.GONE);
            profileScoreBinding.completeShareLocationRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.locationStatusText.setText(R.string.enabled);
            profileScoreBinding.locationStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.tick_mark, 0);
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        }

        if (!userInfo.isSynced()) {
            profileScoreBinding.incompleteSyncsRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completeSyncsRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        } else {
            profileScoreBinding.incompleteSyncsRLayout.setVisibility(View.GONE);
            profileScoreBinding.completeSyncsRLayout.setVisibility(View.VISIBLE);
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        }

        if (!userInfo.isEmailVerified()) {
            profileScoreBinding.incompleteEmailVerifyRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completeEmailVerifyRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        } else {
            profileScoreBinding.incompleteEmailVerifyRLayout.setVisibility(View.GONE);
            profileScoreBinding.completeEmailVerifyRLayout.setVisibility(View.VISIBLE);
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        }
        if (!userInfo.isPhoneNumberVerified()) {
            profileScoreBinding.incompletePhoneVerifyRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completePhoneVerifyRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        } else {
            profileScoreBinding.incompletePhoneVerifyRLayout.setVisibility(View.GONE);
            profileScoreBinding.completePhoneVerifyRLayout.setVisibility(View.VISIBLE);
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        }
        // An empty image string, or the literal "NO" in any case, both count as no profile
        // picture.
        if (!TextUtils.isEmpty(userInfo.getProfileImage()) && !userInfo.getProfileImage().equalsIgnoreCase("NO")) {
            profileScoreBinding.incompleteProfileImageRLayout.setVisibility(View.GONE);
            profileScoreBinding.completeProfileImageRLayout.setVisibility(View.VISIBLE);
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        } else {
            profileScoreBinding.incompleteProfileImageRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completeProfileImageRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        }
        if (TextUtils.isEmpty(userInfo.getRelationStatus())) {
            profileScoreBinding.incompleteRelStatusRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completeRelStatusRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        } else {
            profileScoreBinding.incompleteRelStatusRLayout.setVisibility(View.GONE);
            profileScoreBinding.completeRelStatusRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.relationShipText.setText(userInfo.getRelationStatus());
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        }
        // A null list and an empty list both count as missing; the same holds for organisations
        // and education below.
        if (userInfo.getCoverPhotos() != null && userInfo.getCoverPhotos().size() > 0) {
            profileScoreBinding.incompleteFeaturedImageRLayout.setVisibility(View.GONE);
            profileScoreBinding.completeFeaturedImageRLayout.setVisibility(View.VISIBLE);
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        } else {
            profileScoreBinding.incompleteFeaturedImageRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completeFeaturedImageRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        }
        if (userInfo.getUserOrganisation() != null && userInfo.getUserOrganisation().size() > 0) {
            profileScoreBinding.incompleteOrganizationRLayout.setVisibility(View.GONE);
            profileScoreBinding.completeOrganizationRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.organizationText.setText(R.string.added);
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        } else {
            profileScoreBinding.incompleteOrganizationRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completeOrganizationRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        }
        if (userInfo.getEducationList() != null && userInfo.getEducationList().size() > 0) {
            profileScoreBinding.incompleteEducationRLayout.setVisibility(View.GONE);
            profileScoreBinding.completeEducationRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.educationText.setText(R.string.added);
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        } else {
            profileScoreBinding.incompleteEducationRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completeEducationRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        }
        // Hometown and current city count as set whenever the City object is present; its fields
        // are not inspected.
        if (userInfo.getHomeTown() != null) {
            profileScoreBinding.incompleteHomeTownRLayout.setVisibility(View.GONE);
            profileScoreBinding.completeHomeTownRLayout.setVisibility(View.VISIBLE);
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        } else {
            profileScoreBinding.incompleteHomeTownRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completeHomeTownRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        }
        if (userInfo.getCurrentLivingCity() != null) {
            profileScoreBinding.incompleteCurrentCityRLayout.setVisibility(View.GONE);
            profileScoreBinding.completeCurrentCityRLayout.setVisibility(View.VISIBLE);
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        } else {
            profileScoreBinding.incompleteCurrentCityRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completeCurrentCityRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        }

        if (!TextUtils.isEmpty(userInfo.getDob())) {
            profileScoreBinding.incompleteBirthdayRLayout.setVisibility(View.GONE);
            profileScoreBinding.completeBirthdayRLayout.setVisibility(View.VISIBLE);
            // AppUtils.getDate turns the stored date string into epoch millis. The zero-based
            // Calendar month is then handed to AppUtils.getMonth, just as onDateSet passes the
            // picker's zero-based month.
            long myLong = AppUtils.getDate(userInfo.getDob(), true);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(myLong);
            profileScoreBinding.birthdayText.setText(AppUtils.getMonth(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR));
            isAnyVerificationDoneCount++;
            updateProfileScorePercent();
        } else {
            profileScoreBinding.incompleteBirthdayRLayout.setVisibility(View.VISIBLE);
            profileScoreBinding.completeBirthdayRLayout.setVisibility(View.GONE);
            isAnyVerificationPendingpendingCount++;
        }
        // For example, with 5 items done and 7 pending, both headers are shown; with all 12 done,
        // only the complete header is shown.
        if (isAnyVerificationDoneCount > 0)
            profileScoreBinding.completetextview.setVisibility(View.VISIBLE);
        if (isAnyVerificationPendingpendingCount > 0)
            profileScoreBinding.incompletetextview.setVisibility(View.VISIBLE);
    }

    public void onClickHeaderBackBtn(View view) {
        finish();
    }

    public void onClickBirthDayLyt(View view) {
        showDatePickerDialog();
    }

    /**
     * Passes any known hometown and current city as "name, state" strings, under "hometown" and
     * "currentcity", for the editor to prefill. A city that is null is simply left out of the
     * bundle.
     */
    public void onClickCurrentCity(View view) {
        Bundle bundle = new Bundle();
        City homeTown = UserServices.getInstance(this).getLoggedInUser().getHomeTown();
        City currentCity = UserServices.getInstance(this).getLoggedInUser().getCurrentLivingCity();
        if (homeTown != null)
            bundle.putString("hometown", homeTown.getCityName() + ", " + homeTown.getState());
        if (currentCity != null)
            bundle.putString("currentcity", currentCity.getCityName() + ", " + currentCity.getState());

        Intent selectHometown = new Intent(this, PlaceEditActivity.class);
        selectHometown.putExtras(bundle);
        startActivityForResult(selectHometown, REQUEST_CODE_HOMETOWN_PICKER);

    }

    public void onClickVerifyEmail(View view) {
        // The result is handled in onActivityResult, which flips the email row only when result
        // data comes back.
        startActivityForResult(new Intent(this, EnterEmailPinActivity.class), REQUEST_CODE_EMAIL_VERIFY);
    }

    public void onClickEducationLyt(View view) {
        Intent pickIntent = new Intent(this, AddOrDeleteEducationActivity.class);
        Bundle bundle = new Bundle();
        // The education editor gets mode "any". The organisation editor below gets mode "addmode"
        // plus an "any" key; these are the values each of those screens reads.
        bundle.putString("mode", "any");
        pickIntent.putExtras(bundle);
        startActivityForResult(pickIntent, REQUEST_CODE_EDUCATION_PICKER);
    }

    public void onClickOrganizationsLyt(View view) {
        Intent pickIntent = new Intent(this, AddOrEditOrganizationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mode", "addmode");
        bundle.putString("any", "any");
        pickIntent.putExtras(bundle);
        startActivityForResult(pickIntent, REQUEST_CODE_ORG_PICKER);
    }

    public void onClickVerifyPhoneNum(View view) {
        // With a stored number, the PIN screen opens with the fromHomeScreen flag and a result is
        // awaited. Otherwise the change-number screen opens without a result, and onResume
        // refreshes the row later.
        if (UserServices.getInstance(getApplicationContext()).getLoggedInUser().getPhoneNo() != null && !TextUtils.isEmpty(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getPhoneNo())) {
            Intent intent = new Intent(this, EnterPhonePinActivity.class);
            intent.putExtra("fromHomeScreen", true);
            startActivityForResult(intent, REQUEST_CODE_PHONE_VERIFIY);
        } else
            startActivity(new Intent(this, ChangeNumberActivity.class));
    }

    public void onClickRelStatus(View view) {
        Intent intent = new Intent(getApplicationContext(), ProfileOptionSelectionActivity.class);
        // The same option screen serves both the relation and the location settings; the TYPE
        // extra chooses which list it shows, and each has its own request code.
        intent.putExtra("TYPE", TYPE_RELATION);
        startActivityForResult(intent, REQUEST_CODE_UPDATE_RELATION);
    }

    public void onClickCompleteProfileImg(View view) {
        selectPic();
    }

    public void onClickFeaturedImages(View view) {
        Intent intent=new Intent(this,CoverPhotosPickerActivity.class);
        // The current cover photo list goes to the picker. No result is awaited, so the row
        // updates through onResume.
        intent.putStringArrayListExtra("coverPhotos",UserServices.getInstance(getApplicationContext()).getLoggedInUser().getCoverPhotos());
        startActivity(intent);
    }

    public void onClickShareLocation(View view) {
        Intent intent = new Intent(getApplicationContext(), ProfileOptionSelectionActivity.class);
        intent.putExtra("TYPE", TYPE_LOCATION);
        startActivityForResult(intent, REQUEST_CODE_HIDE_LOCATION);
    }

    public void onClickSync(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_profile", true);
        // With contacts permission already granted, the sync screen opens directly. Otherwise the
        // permission screen opens with permission_type "contacts", and from_profile is passed
        // either way.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            launchActivity(SyncContactsActivity.class, bundle);
        } else {
            bundle.putString("permission_type", "contacts");
            launchActivity(PermissionCheckActivity.class, bundle);
        }
    }

    private void selectPic() {
        startActivityForResult(new Intent(this, ChoosePictureActivity.class), REQUEST_CODE_CHOOSE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateProfileScorePercent();
        switch (requestCode) {
            case REQUEST_CODE_EMAIL_VERIFY:
                if (data != null) {
                    profileScoreBinding.incompleteEmailVerifyRLayout.setVisibility(View.GONE);
                    profileScoreBinding.completeEmailVerifyRLayout.setVisibility(View.VISIBLE);
                    setProfileStatus();
                }
                break;
            case REQUEST_CODE_HOMETOWN_PICKER:
                // The place editor's result is not read; the rows are rebuilt from the stored
                // user, which is assumed to be updated by that editor.
                setProfileStatus();
                break;
            case REQUEST_CODE_UPDATE_RELATION:
                if (data != null) {
                    // The chosen relation is shown at once and kept in the relation field;
                    // setProfileStatus is not called here, and onResume rebuilds the row from the
                    // stored user afterward.
                    relation = data.getExtras().getString("RELATION");
                    profileScoreBinding.incompleteRelStatusRLayout.setVisibility(View.GONE);
                    profileScoreBinding.completeRelStatusRLayout.setVisibility(View.VISIBLE);
                    profileScoreBinding.relationShipText.setText(relation);
                }
                break;
            case REQUEST_CODE_PHONE_VERIFIY:
                if (data != null) {
                    profileScoreBinding.incompletePhoneVerifyRLayout.setVisibility(View.GONE);
                    profileScoreBinding.completePhoneVerifyRLayout.setVisibility(View.VISIBLE);
                    setProfileStatus();
                }
                break;
            case REQUEST_CODE_HIDE_LOCATION:
                if (data != null && data.hasExtra("location")) {
                    String value = data.getStringExtra("location");
                    // A location value of "ishidden", in any case, marks the location row
                    // incomplete. Any other value, including an empty one, marks it complete and
                    // enabled.
                    if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase("ishidden")) {
                        profileScoreBinding.completeShareLocationRLayout.setVisibility(View.GONE);
                        profileScoreBinding.incompleteShareLocationRLayout.setVisibility(View.VISIBLE);
                    } else {
                        profileScoreBinding.completeShareLocationRLayout.setVisibility(View.VISIBLE);
                        profileScoreBinding.incompleteShareLocationRLayout.setVisibility(View.GONE);
                        profileScoreBinding.locationStatusText.setText(R.string.enabled);
                        profileScoreBinding.locationStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.tick_mark, 0);
                    }
                }
                break;
        }
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_ORG_PICKER:
                        profileScoreBinding.incompleteOrganizationRLayout.setVisibility(View.GONE);
                        profileScoreBinding.completeOrganizationRLayout.setVisibility(View.VISIBLE);
                        profileScoreBinding.organizationText.setText(R.string.added);
                        updateProfileScorePercent();
                        break;
                    case REQUEST_CODE_EDUCATION_PICKER:
                        profileScoreBinding.incompleteEducationRLayout.setVisibility(View.GONE);
                        profileScoreBinding.completeEducationRLayout.setVisibility(View.VISIBLE);
                        profileScoreBinding.educationText.setText(R.string.added);
                        updateProfileScorePercent();
                        break;
                }
                break;
        }
    }

    /**
     * Opens the date dialog on the stored birthday when there is one, or on today's date
     * otherwise.
     */
    private void showDatePickerDialog() {
        String dob = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getDob();
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(dob))
            calendar.setTimeInMillis(AppUtils.getDate(dob, true));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The listener's year, month and day shadow the initial values above; the month is
        // zero-based throughout.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // The cutoff keeps the current time of day, while picked is cleared to midnight.
                // So a pick on exactly the same day sixteen years back lands before the cutoff and
                // is accepted.
                calendar.add(Calendar.YEAR, -16);
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, monthOfYear, dayOfMonth);
                // The picked date must fall on or before the same day sixteen years ago. Any later
                // date is rejected with no update sent.
                if (picked.after(calendar)) {
                    Toast.makeText(ProfileScoreActivity.this, R.string.min_age, Toast.LENGTH_LONG).show();
                    return;
                }
                profileScoreBinding.birthdayText.setText(AppUtils.getMonth(monthOfYear) + " " + dayOfMonth + ", " + year);
                // The month is shifted to one-based and nothing is zero-padded. Picking March 5,
                // 2000 (monthOfYear 2) gives "2000-3-5 00:00:00".
                selectedBirthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                updateDetails();
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private void updateDetails() {
        // The loader text is set before loadFriendsProgress shows the progress view, and the
        // callback hides that view again before any other handling.
        friendsTextLoaders = new String[]{getString(R.string.updating_please_wait)};
        loadFriendsProgress();
        // Only the birthday and relation are passed; the four leading nulls fill the editProfile
        // slots this screen does not change.
        UserServices.getInstance(getApplicationContext()).editProfile(null, null, null, null, selectedBirthday, relation, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String errorMsg, boolean isError, String body) {
                cancelFriendsProgress();
                // Only status 4 takes the refresh path. That path re-reads the relation from the
                // stored user and rebuilds every row.
                if (status == 4) {
                    profileScoreBinding.relationShipText.setText(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getRelationStatus());
                    setProfileStatus();

                } else {
                    // Any other status with no network shows a connection alert whose OK button
                    // closes this screen. With a network, the status, message and body go to the
                    // shared error handler.
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                                new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isConfirmed) {
                                        ProfileScoreActivity.this.finish();
                                    }
                                }, getString(R.string.connection_error));

                    } else
                        handleErrorResponse(status, errorMsg, body);
                }
            }
        });
    }
}
