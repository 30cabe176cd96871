/*
 * Collects sign-up details from a form and either registers a new account or hands back edited
 * details of a user passed in by the caller. onCreate binds the layout, and initViews wires the
 * text watchers, role checkboxes, gender spinner and any prefilled user. The sign-up click
 * branches on userLoginType: edit mode validates and returns the updated UserInfo through
 * setResult, email mode validates and calls makeSignUpApi(1), and social mode checks only the
 * phone number before makeSignUpApi(2). The form text is first copied into instance fields, which
 * makeSignUpApi then reads, so that copy must run before any request.
 */
package com.minobex.twodegrees.app.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.TextWatcherAdapter;
import com.minobex.twodegrees.app.notifications.GCMRegister;
import com.minobex.twodegrees.app.notifications.GCMRegistrationIdCallback;
import com.minobex.twodegrees.databinding.ActivitySignupBinding;
import com.minobex.twodegrees.model.Tag;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignUpActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    private String name, lastName, mailId, latitude, longitude, phoneNo, userGender;
    private String message, eventId;
    private String password;
    private String zipCode;
    private boolean isFirstTime;
    /**
     * ISO region sent with the user; it stays "US" until the country picker returns a result
     * through onActivityResult.
     */
    private String selectedCountryCode = "US";
    private GCMRegister gcmRegister;
    private String tagType;
    private boolean isDetailsEdit;
    private UserInfo mFaceBookUser;

    private String usrLoginTypeString;
    private int userLoginType;
    private ActivitySignupBinding signupBinding;

    private GPSTracker gps;

    private TextView headerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initViews, because every listener set up there reaches the
        // views through signupBinding.
        signupBinding = DataBindingUtil.setContentView(this, R.layout.activity_signup);
        initViews();
        setGlobalListener(signupBinding.emptyView);

        // This tracker is replaced by a fresh one on each sign-up attempt, so location is read at
        // submit time.
        gps = new GPSTracker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * Upshot Screen Logging
         */
        eventId = UpshotEvents.createPageEvent("SignUpView");
        // The page event id kept here is the one onPause closes, so each resume opens exactly one
        // event that the next pause ends.
        FlurryEvents.createFlurryPageEvent("SignUpView");
    }

    @Override
    protected void onPause() {
        super.onPause();

        /**
         * Upshot Screen Logging
         */
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("SignUpView");
    }

    protected void initViews() {
        registerPushToken();
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);

        signupBinding.etPassword.addTextChangedListener(new TextWatcherAdapter(this,
                signupBinding.etPassword, new TextWatcherAdapter.AfterTextChange() {
            @Override
            public void afterTextChanged(final String text) {

                // Beyond 64 characters a dialog is shown, and pressing OK trims just the last
                // character, e.g. 65 characters become 64 and the cursor moves to the end.
                if (text.length() > 64) {
                    Resources resources = getResources();
                    setAlertDialog(resources.getString(R.string.dg_msg_password_max_limit),
                            resources.getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean isOk) {

                                    if (isOk) {
                                        signupBinding.etPassword.setText(text.subSequence(0, text.length() - 1));
                                        signupBinding.etPassword.setSelection(signupBinding.etPassword.length());
                                    }
                                }
                            }, resources.getString(R.string.app_name));
                }
            }
        }));

        signupBinding.etFullName.addTextChangedListener(new TextWatcherAdapter(this,
                signupBinding.etFullName, null));
        signupBinding.etMailId.addTextChangedListener(new TextWatcherAdapter(this,
                signupBinding.etMailId, null));
        // From Lollipop on, the formatter is pinned to US formatting; older versions use the
        // constructor without a region argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            signupBinding.etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));
        } else {
            signupBinding.etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }

        // Login type 1 is email sign-up or edit, and 2 is social sign-up; any other value,
        // including the default 0, makes onClickSignUp do nothing.
        userLoginType = getIntent().getIntExtra("userLogintype", 0);
        userGender = "";
        // headerText must be assigned before checkForFaceBookData, which changes its text for a
        // prefilled user.
        headerText = findViewById(R.id.headerTitle);
        headerText.setText(R.string.sign_up_title);
        initSpinnerForGender();
        checkForFaceBookData();
        // The two checkboxes act as a single choice. Checking investor while entrepreneur is
        // ticked sets tagType to "INVESTOR" and unticks entrepreneur. That listener then sees
        // tagType is not "ENTREPRENEUR" and leaves it unchanged.
        signupBinding.entrepreneurCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tagType = "ENTREPRENEUR";
                    signupBinding.investorCheckbox.setChecked(false);
                } else if (TextUtils.equals(tagType, "ENTREPRENEUR")) {
                    tagType = "";
                }

            }
        });

        signupBinding.investorCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tagType = "INVESTOR";
                    signupBinding.entrepreneurCheckbox.setChecked(false);
                } else if (TextUtils.equals(tagType, "INVESTOR")) {
                    tagType = "";
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "Select" placeholder, so choosing it only shows a prompt and keeps the
        // previous userGender.
        int spinnerId = parent.getId();
        if (spinnerId == R.id.genderSpinner) {
            if (position == 0) {
                setAlertDialog(getResources().getString(R.string.gender_selection), getResources().getString(R
                        .string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean isOK) {
                    }
                }, getResources().getString(R.string.dg_msg_enter_sign_up_error_title));
            } else {
                userGender = parent.getItemAtPosition(position).toString();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void initSpinnerForGender() {
        // isFirstTime starts false, so the first call only flips it to true, and the listener
        // would be attached only on a later call.
        if (isFirstTime) {
            signupBinding.genderSpinner.setOnItemSelectedListener(this);
        }
        isFirstTime = !isFirstTime;
        // The index order matters: checkForFaceBookData selects 1 for Male and 2 for Female, and
        // checkValidations treats index 0 as no choice.
        List<String> dataList = new ArrayList<>();
        dataList.add("Select");
        dataList.add("Male");
        dataList.add("Female");
        dataList.add("N/A");
        ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, R.id.dropdownItem,
                dataList);
        signupBinding.genderSpinner.setAdapter(sortAdapter);
        signupBinding.genderSpinner.setSelection(0);

    }

    private void checkForFaceBookData() {
        Bundle userDataBundle = getIntent().getExtras();
        if (userDataBundle != null) {
            // A serialized "user" extra switches the screen into edit mode. The screen fills the
            // form from it and hides the password, and validation then skips the password checks.
            mFaceBookUser = (UserInfo) userDataBundle.getSerializable("user");
            if (mFaceBookUser != null) {
                isDetailsEdit = true;
                signupBinding.etMailId.setText(mFaceBookUser.getMailId());
                signupBinding.etFullName.setText(mFaceBookUser.getFirstName());
                signupBinding.etLastName.setText(mFaceBookUser.getLastName());
                // Filling the hidden password field with the hint text keeps the field non-empty
                // while it is out of view.
                signupBinding.etPassword.setText(getString(R.string.password_hint));
                signupBinding.etPassword.setVisibility(View.GONE);
                findViewById(R.id.password_title).setVisibility(View.GONE);
                // A gender other than Male or Female leaves the spinner on "Select", so the user
                // must still pick one before validation passes.
                if (!TextUtils.isEmpty(mFaceBookUser.getGender())) {
                    if (mFaceBookUser.getGender().equalsIgnoreCase("Male")) {
                        signupBinding.genderSpinner.setSelection(1);
                    } else if (mFaceBookUser.getGender().equalsIgnoreCase("Female")) {
                        signupBinding.genderSpinner.setSelection(2);
                    }
                }
                // This overrides the intent's login type, so a prefilled user always goes through
                // the edit branch of onClickSignUp.
                userLoginType = 1;
                headerText.setText(R.string.enter_details);
            }

        }
    }

    /**
     * Click of back button
     *
     * @param view click
     */
    public void onClickHeaderBackBtn(View view) {
        finish();
    }

    public void onClickCountryCode(View view) {
        Intent pickerIntent = new Intent(this, CountryPickerActivity.class);
        // Request code 1 is not checked in onActivityResult; any returned result with data is read
        // as a country choice.
        startActivityForResult(pickerIntent, 1);
    }

    /**
     * Click of sign-up button
     *
     * @param view click
     */
    public void onClickSignUp(View view) {

        if (userLoginType == 1) {

            if (isDetailsEdit) {
                if (checkValidations()) {
                    // Only the validated form values are copied onto the incoming object, and it
                    // returns to the caller under the same "user" key it arrived with.
                    mFaceBookUser.setMailId(mailId);
                    mFaceBookUser.setPhoneNo(phoneNo);
                    mFaceBookUser.setName(name);
                    mFaceBookUser.setLastName(lastName);
                    mFaceBookUser.setZipCode(zipCode);
                    mFaceBookUser.setGender(userGender);
                    mFaceBookUser.setCountryCode(selectedCountryCode);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("user", mFaceBookUser);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    setAlertDialog(message, getResources().getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean isOK) {

                        }
                    }, getResources().getString(R.string.dg_msg_enter_sign_up_error_title));
                }
            } else {
                // Email sign-up: the type string and digits-only phone are set before validation,
                // which recomputes phoneNo from the field anyway.
                usrLoginTypeString = "EMAIL";

                phoneNo = getTextString(signupBinding.etPhoneNumber).replaceAll("[^\\d]", "");

                if (checkValidations()) {
                    gps = new GPSTracker(this);
                    // Without a location fix, latitude and longitude keep their earlier values,
                    // which are null if never set, and are sent as they are.
                    if (gps.canGetLocation()) {
                        latitude = String.valueOf(gps.getLatitude());
                        longitude = String.valueOf(gps.getLongitude());
                    }
                    makeSignUpApi(1);
                } else {
                    setAlertDialog(message, getResources().getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean isOK) {

                        }
                    }, getResources().getString(R.string.dg_msg_enter_sign_up_error_title));
                }
            }
        } else if (userLoginType == 2) {
            // The social branch skips checkValidations. Name, e-mail and zip are copied unchecked,
            // only the phone is validated, and the password comes from the launching intent
            // instead of the hidden field.
            usrLoginTypeString = "FACE_BOOK";
            String countryCode = getTextString(signupBinding.countryCodeTv);
            name = getTextString(R.id.et_full_name);
            lastName = getTextString(R.id.et_last_name);
            zipCode = getTextString(R.id.et_zipcode);
            mailId = getTextString(R.id.et_mail_id);
            // Every non-digit is stripped before validation, e.g. "(555) 123-4567" becomes
            // "5551234567".
            phoneNo = getTextString(signupBinding.etPhoneNumber).replaceAll("[^\\d]", "");
            password = getIntent().getExtras().getString("userPassword");

            if (TextUtils.isEmpty(phoneNo)) {
                setAlertDialog(getString(R.string.dg_msg_enter_phone_number), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean isOK) {

                    }
                }, getString(R.string.dg_msg_enter_sign_up_error_title));
            } else if (!PhoneUtils.isValidPhoneNumber(countryCode, phoneNo)) {
                setAlertDialog(getString(R.string.dg_msg_valid_phone_num), getResources().getString(R.string.ok),
                        null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isOK) {

                            }
                        }, getResources().getString(R.string.dg_msg_enter_sign_up_error_title));
            } else {
                gps = new GPSTracker(this);
                if (gps.canGetLocation()) {
                    latitude = String.valueOf(gps.getLatitude());
                    longitude = String.valueOf(gps.getLongitude());
                }
                makeSignUpApi(2);
            }
        }

    }

    /**
     * Check validations.
     *
     * @return true, if successful
     */
    @SuppressWarnings("UnusedAssignment")
    private boolean checkValidations() {

        // Each field is re-read on every call, and the checks run in a fixed order. The first
        // failure stores its text in message for the caller's dialog and returns false.
        name = getTextString(R.id.et_full_name);
        lastName = getTextString(R.id.et_last_name);
        zipCode = getTextString(R.id.et_zipcode);
        mailId = getTextString(R.id.et_mail_id);
        phoneNo = getTextString(signupBinding.etPhoneNumber).replaceAll("[^\\d]", "");
        String countryCode = getTextString(signupBinding.countryCodeTv);
        password = getTextString(signupBinding.etPassword);
        Resources resources = getResources();

        if (TextUtils.isEmpty(name)) {
            message = resources.getString(R.string.dg_msg_enter_first_name);
            return false;
        } else if (TextUtils.isEmpty(lastName)) {
            message = resources.getString(R.string.dg_msg_enter_last_name);
            return false;
        } else if (name.length() < 3 || name.length() > 32) {
            message = getString(R.string.valid_name);
            return false;
        } else if (TextUtils.isEmpty(mailId)) {
            message = resources.getString(R.string.dg_msg_enter_email);
            return false;
        } else if (!isValidEmail(mailId)) {
            message = resources.getString(R.string.dg_msg_enter_valid_email);
            return false;
        } else if (TextUtils.isEmpty(phoneNo)) {
            message = resources.getString(R.string.dg_msg_enter_phone_number);

            // In edit mode phone errors also surface here as a toast, in addition to the dialog
            // that onClickSignUp shows for any failure.
            if (isDetailsEdit) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            return false;
        } else if (!PhoneUtils.isValidPhoneNumber(countryCode, phoneNo)) {
            message = resources.getString(R.string.dg_msg_valid_phone_num);

            if (isDetailsEdit) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            return false;
        } else if ((TextUtils.isEmpty(password)) && (!isDetailsEdit)) {
            message = resources.getString(R.string.dg_msg_enter_password);
            return false;
        } else if ((password.length() < 5) && (!isDetailsEdit)) {
            message = resources.getString(R.string.dg_msg_password_min_length);
            return false;
        } else if (signupBinding.genderSpinner.getSelectedItemPosition() == 0) {
            message = getString(R.string.select_gender);
            return false;
        } else {
            // The spinner's listener is never attached (see initSpinnerForGender), so the chosen
            // gender is read here.
            userGender = signupBinding.genderSpinner.getSelectedItem().toString();
            return true;
        }
    }

    /**
     * Registers the device with GCM and uploads the registration id to QuadaVan.
     */
    public void registerPushToken() {
        // The callback runs whenever a registration id is delivered; it wraps the id in a bundle
        // under "gcm" before uploading it.
        gcmRegister = new GCMRegister(this, new GCMRegistrationIdCallback() {
            @Override
            public void getRegistrationId(String registrationId) {
                Bundle userBundle = new Bundle();
                userBundle.putString("gcm", registrationId);
                // Without a QuadaVan instance the registration id is dropped and never
                // uploaded.
                if (QuadaVan.getBKInstance() != null) {
                    QuadaVan.getBKInstance().setUserInfoBundle(userBundle, new BKUserInfoCallback() {
                        @Override
                        public void onUserInfoUploaded(boolean b) {

                        }
                    });

                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the receiver set up by registerPushToken in initViews, and
        // nulling the field avoids a second unregister.
        if (gcmRegister != null) {
            gcmRegister.unRegisterGCMBroadcastReceiver();
            gcmRegister = null;
        }
    }

    private void makeSignUpApi(final int userLoginType) {
        // A "please wait" loader stays up until dataLoaded cancels it, whatever the response.
        friendsTextLoaders = new String[]{getString(R.string.plz_wait)};
        loadFriendsProgress();
        UserInfo user = new UserInfo();
        user.setFirstName(name);
        user.setLastName(lastName);
        user.setZipCode(zipCode);
        user.setMailId(mailId);
        user.setPhoneNo(phoneNo);
        user.setLatitude(latitude);
        user.setLongitude(longitude);
        user.setPassword(password);
        user.setUserLoginType(userLoginType);
        // A tag list is attached only when a role checkbox is ticked; with neither ticked, tagType
        // is null or empty and no tags are sent.
        if (!TextUtils.isEmpty(tagType)) {
            ArrayList<Tag> tagsList = new ArrayList<>();
            Tag tag = new Tag();
            tag.setId(tagType);
            tagsList.add(tag);
            user.setTags(tagsList);
        }
        user.setGender(userGender);
        user.setUserLoginTypeString(usrLoginTypeString);
        user.setCountryCode(selectedCountryCode);
        user.setFacebookAccessToken(getIntent().getStringExtra("userAccessToken"));
        user.setFacebookId(getIntent().getStringExtra("facebookId"));
        UserServices.getInstance(getApplicationContext()).signUp(this, user, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int statusCode, String message, boolean errorType, String errorDetails) {
                cancelFriendsProgress();
                HashMap<String, Object> customParams;
                customParams = new HashMap<>();
                // Status code 4 is the only response handled as a successful registration; every
                // other code takes the failure branch.
                if (statusCode == 4) {
                    customParams.put("RegistrationStatus", "Success");
                    // upload the user profile to QuadaVan
                    Bundle userBundle = new Bundle();
                    userBundle.putString("userName", name);
                    userBundle.putString("email", mailId);
                    // Gender maps to 2 for "Female" and to 1 for any other value, including "Male"
                    // and "N/A".
                    userBundle.putInt("gender", userGender.equalsIgnoreCase("Female") ? 2 : 1);
                    userBundle.putString("phone", phoneNo);
                    // The logged-in user read here must already be set by the sign-up call, since
                    // the success branch reads its chat id.
                    userBundle.putString("appuid", UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId());
                    final HashMap<String, String> othersMap = new HashMap<>();
                    othersMap.put("countryCode", selectedCountryCode);
                    AppPreferences appPreferences = AppPreferences.getInstance(SignUpActivity.this);
                    // The referral code falls back to an empty string, so the "others" map always
                    // carries both keys.
                    if (appPreferences.contains("userReferalId")) {
                        othersMap.put("referalCode", appPreferences.getPreference("userReferalId", ""));
                    } else {
                        othersMap.put("referalCode", "");
                    }
                    userBundle.putSerializable("others", othersMap);
                    if (QuadaVan.getBKInstance() != null) {
                        QuadaVan.getBKInstance().setUserInfoBundle(userBundle, new BKUserInfoCallback() {
                            @Override
                            public void onUserInfoUploaded(boolean b) {

                            }
                        });

                    }
                    // Social sign-ups continue to contact sync, and email sign-ups go to the PIN
                    // screen with the profile bundle built above.
                    if (userLoginType == 2) {
                        makeCreateSocialProfileApi();
                    } else {
                        Bundle b = new Bundle();
                        b.putString("emailId", mailId);
                        launchActivity(EnterPhonePinActivity.class, userBundle);
                        finish();
                    }
                } else {
                    // Before reporting a server error, connectivity is checked. With no network,
                    // dismissing the alert closes the screen, and no RegistrationStatus is
                    // recorded.
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isOK) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    } else {
                        customParams.put("RegistrationStatus", "Fail");
                        handleErrorResponse(statusCode, message, errorDetails);
                    }
                }

                // The Registration event is sent after every response and always records the type
                // as "EMAIL", whichever login type was used.
                customParams.put("RegistrationType", "EMAIL");

                UpshotEvents.createCustomEvent(customParams, "Registration");

            }
        });
    }

    /**
     * Opens contact sync, or the permission screen first when contacts access is not granted.
     */
    private void makeCreateSocialProfileApi() {

        // The stored phone number defaults to an empty string when none was saved, and it is
        // forwarded to whichever screen opens next.
        String phoneNumberPreference = AppPreferences.getInstance(this).getPreference("userPhoneNumber", "");
        Bundle b = new Bundle();
        b.putString("emailId", mailId);
        b.putString("phoneNumber", phoneNumberPreference);
        // Runtime contact permission exists only from Marshmallow on; older versions grant it at
        // install, so they go straight to contact sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                b.putString("permission_type", "contacts");
                launchActivity(PermissionCheckActivity.class, b);
            } else {
                launchActivity(SyncContactsActivity.class, b);
            }
        } else {
            launchActivity(SyncContactsActivity.class, b);
        }
        // This screen is closed in every branch, so back navigation from the next screen does not
        // return to the form.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only data presence is checked. The ISO code is stored for the request, and the calling
        // code is shown with a plus sign, e.g. "1" becomes "+1".
        if (data != null) {
            selectedCountryCode = data.getStringExtra("countryCode");
            signupBinding.countryCodeTv.setText(String.format("+%s", data.getStringExtra("countryCallingCode")));
        }
    }
}
