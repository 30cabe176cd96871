/*
 * Lets the logged-in user edit name, last name, email, phone, country code, zip code, gender,
 * password and a single entrepreneur/investor tag, and delete the account. onCreate binds the
 * layout, and initViews fills the form from the cached logged-in user. On save, isDataChanged
 * compares each field with that user and records the differences in the changed* fields,
 * checkValidations checks them, and callEditProfileApi sends them along with the tag differences.
 * The calling code in userCountryCode is shared state: getFormattedNumber, the country picker
 * result and the phone comparison all read or write it. Deletion goes through a popup, two
 * confirmation dialogs and an RxJava call whose subscription is released in onDestroy.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.google.gson.Gson;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.login.CountryPickerActivity;
import com.minobex.twodegrees.app.login.LoginSignUpActivity;
import com.minobex.twodegrees.customviews.quickaction.ImageAction;
import com.minobex.twodegrees.databinding.ActivityEditProfileBinding;
import com.minobex.twodegrees.model.Country;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.model.Tag;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.NetworkUtil;
import com.minobex.twodegrees.utils.PhoneUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class EditProfileActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the country picker's reply.
     */
    private static final int REQUEST_COUNTRY_CODE_PICKER = 1;
    private ActivityEditProfileBinding editProfileBinding;
    private String message;
    /**
     * Trimmed form values captured by isDataChanged on each save; checkValidations reads them, so
     * it must run after isDataChanged. tagType holds "ENTREPRENEUR", "INVESTOR", or empty/null for
     * no tag.
     */
    private String number, email, name, lastName, zipCode, tagType;
    /**
     * Each is set only when its form value differs from the cached user; a null entry is passed
     * unchanged to userEditProfile. Email, name, phone and password are cleared after a successful
     * save.
     */
    private String changedMailId, changedName, changeLastName, changedPhoneNumber, changedZipCode, changedGender, changedPassword;

    //default to US country
    private String userCountryCode = "1";
    /**
     * Alpha country code used with PhoneUtils and sent to the edit API, while userCountryCode
     * holds the numeric calling code without "+". The picker updates both together.
     */
    private String selectedCountryCode = "US";
    /**
     * Assigned in setData, so it is null until setData has run; getGenderPosition and
     * callEditProfileApi depend on it.
     */
    private UserInfo loggedInUser;
    private ImageView deleteOptionImageView;
    private AppPreferences appPreferences;
    private Subscription deleteProfileSubscription;

    /**
     * Call order matters here. initTags attaches the checkbox listeners before setData checks a
     * box, so tagType is set through the listener. setData must also assign loggedInUser before
     * initSpinnerForGender reads its gender.
     */
    protected void initViews() {
        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.edit_profile_title);
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        deleteOptionImageView = findViewById(R.id.login_header_right_iv);
        deleteOptionImageView.setVisibility(View.VISIBLE);
        deleteOptionImageView.setImageResource(R.drawable.block_white);
        deleteOptionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteOptipns();
            }
        });
        // The watcher groups digits as the user types; the constructor taking "US" needs API 21,
        // and older versions use the device locale. isDataChanged strips the formatting again
        // before comparing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            editProfileBinding.etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));
        } else {
            editProfileBinding.etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }
        // Once the country list loads with code 0, selectedCountryCode becomes the alpha code
        // whose calling code matches userCountryCode. When several countries share a calling code,
        // the last match in the list wins. If the callback runs after setData, userCountryCode
        // already holds the code split off the stored number.
        UserServices.getInstance(getApplicationContext()).getCountryCode(new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int code, String text, boolean success, String message) {
                if (code == 0) {
                    for (Country country : UserServices.getInstance(getApplicationContext()).getListOfCountryCodes()) {
                        if (country.getCallingCode().equalsIgnoreCase(userCountryCode)) {
                            selectedCountryCode = country.getAlphaCode();
                        }
                    }
                }
            }
        });
        initTags();
        setGlobalListener();
        setData();
        initSpinnerForGender();
    }

    private void initTags(){
        // Keeps the two tags mutually exclusive. tagType is written before the other box is
        // unchecked, so when the other listener then fires with isChecked false, its equality test
        // fails and tagType is not cleared.
        editProfileBinding.entrepreneurCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (isChecked) {
                   tagType = "ENTREPRENEUR";
                   editProfileBinding.investorCheckbox.setChecked(false);
               } else {
                   if (TextUtils.equals(tagType, "ENTREPRENEUR")) {
                       tagType = "";
                   }
               }
            }
        });
        editProfileBinding.investorCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tagType = "INVESTOR";
                    editProfileBinding.entrepreneurCheckbox.setChecked(false);
                }else {
                    if (TextUtils.equals(tagType, "INVESTOR")) {
                        tagType = "";
                    }
                }
            }
        });
 }

    /**
     * The list positions 0, 1 and 2 must stay in step with the indexes returned by
     * getGenderPosition. isDataChanged compares the selected label to the stored gender
     * case-insensitively.
     */
    private void initSpinnerForGender() {
        List<String> gender = new ArrayList<>();
        gender.add("Male");
        gender.add("Female");
        gender.add("N/A");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_item, R.id.dropdownItem, gender);
        editProfileBinding.genderSpinner.setAdapter(dataAdapter);
        editProfileBinding.genderSpinner.setSelection(getGenderPosition());
    }

    /**
     * Maps the stored gender case-insensitively to a spinner index. Any value other than male or
     * female, for example "other", selects index 2, "N/A".
     */
    private int getGenderPosition() {
        if (TextUtils.equals(loggedInUser.getGender().toLowerCase(), "male")) {
            return 0;
        } else if (TextUtils.equals(loggedInUser.getGender().toLowerCase(), "female")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Fills the form from the cached user, preferring a pending new email and new phone number
     * over the confirmed ones. Getting the phone text through getFormattedNumber also sets
     * userCountryCode, which is then shown with a "+" prefix.
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
        loggedInUser = UserServices.getInstance(getApplicationContext()).getLoggedInUser();
        editProfileBinding.etFullName.setText(loggedInUser.getName());
        editProfileBinding.etLastName.setText(TextUtils.isEmpty(loggedInUser.getLastName()) ? "" : loggedInUser.getLastName());
        editProfileBinding.etZipcode.setText(TextUtils.isEmpty(loggedInUser.getZipCode()) ? "" : loggedInUser.getZipCode());
        editProfileBinding.etMailId.setText(TextUtils.isEmpty(loggedInUser.getNewEmailId()) ? loggedInUser.getMailId() : loggedInUser.getNewEmailId());
        String phoneNumber = !TextUtils.isEmpty(loggedInUser.getNewPhoneNumber()) ? getFormattedNumber(loggedInUser.getNewPhoneNumber()) : getFormattedNumber(loggedInUser.getPhoneNo());
        // Only the first tag is reflected, and any id other than "ENTREPRENEUR" checks the
        // investor box. Checking a box fires the listener from initTags, which sets tagType again.
        if (loggedInUser.getTags() != null && loggedInUser.getTags().size() > 0) {
            tagType = loggedInUser.getTags().get(0).getId();
            if (TextUtils.equals(tagType, "ENTREPRENEUR")) {
                editProfileBinding.entrepreneurCheckbox.setChecked(true);
            } else {
                editProfileBinding.investorCheckbox.setChecked(true);
            }
        }
        editProfileBinding.etPhoneNumber.setText(phoneNumber);
        editProfileBinding.countryCodeTv.setText("+" + userCountryCode);
        editProfileBinding.etPassword.setText(loggedInUser.getPassword());

    }

    /**
     * The picker's reply is applied whenever an Intent comes back, whatever resultCode is. It sets
     * both the alpha code and the calling code and refreshes the "+code" label.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_COUNTRY_CODE_PICKER && data != null) {
            selectedCountryCode = data.getStringExtra("countryCode");
            userCountryCode = data.getStringExtra("countryCallingCode");
            editProfileBinding.countryCodeTv.setText("+" + userCountryCode);
        }
    }

    /**
     * Shows a popup anchored to the header's right icon. Its delete entry dismisses the popup and
     * starts the two-step confirmation in onDeleteProfile.
     */
    private void showDeleteOptipns() {
        View view = LayoutInflater.from(this).inflate(R.layout.delete_account_options_list, null);
        final ImageAction quickAction = new ImageAction(this, view, R.layout.delete_account_options_popup);
        View deleteAccount = view.findViewById(R.id.delete_account_textView);
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quickAction.dismiss();
                onDeleteProfile();

            }
        });
        quickAction.show(deleteOptionImageView);
    }

    /**
     * Splits a stored full number into its last ten characters, returned as the local number, and
     * whatever precedes them, written to userCountryCode. For "14155550123" the reversed string is
     * "32105551441"; its first ten characters reversed give "4155550123", and the rest gives "1".
     * A number of ten or fewer characters leaves userCountryCode empty. An empty input returns ""
     * and leaves userCountryCode untouched.
     */
    private String getFormattedNumber(String phone) {
        String mobileNo = "";

        if (TextUtils.isEmpty(phone)) {
            return mobileNo;
        }
        StringBuffer buffer = new StringBuffer(phone);
        String revString = buffer.reverse().toString();

        // Reversing first lets substring take the trailing ten characters from index 0; Math.min
        // keeps the end index in range for shorter numbers.
        mobileNo = revString.substring(0, Math.min(10, revString.length()));
        userCountryCode = revString.substring(mobileNo.length(), revString.length());

        buffer = new StringBuffer(mobileNo);
        mobileNo = buffer.reverse().toString();
        buffer = new StringBuffer(userCountryCode);
        userCountryCode = buffer.reverse().toString();

        return mobileNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, because every step there goes through
        // editProfileBinding.
        editProfileBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile);
        initViews();
    }

    public void onClickEditProfileSave(View v) {
        updateDetails();
    }

    public void onClickHeaderBackBtn(View v) {
        finish();
    }


    /**
     * Opens the country picker for a result; onActivityResult handles the reply under
     * REQUEST_COUNTRY_CODE_PICKER.
     */
    public void onClickEditProfileCountryCode(View v) {
        Intent intent = new Intent(this, CountryPickerActivity.class);
        startActivityForResult(intent, REQUEST_COUNTRY_CODE_PICKER);
    }

    private void updateDetails() {

        //to hide the keyboard
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when no view has focus; the resulting exception is
            // caught, so saving still proceeds.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // With no differences the screen closes without a network call. Otherwise, the first
        // failed validation's message is shown in an alert and the screen stays open.
        if (isDataChanged()) {

            if (checkValidations()) {
                callEditProfileApi();
            } else {
                setAlertDialog(message, getResources().getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean okPressed) {

                    }
                }, getResources().getString(R.string.dg_msg_enter_sign_up_error_title));
            }
        } else {
            finish();
        }
    }

    /**
     * Checks run in a fixed order, and the first failure stores its text in message and returns
     * false. A field counts as missing only when both its changed value and its current form value
     * are empty. Email and phone format are checked only for changed values. A changed password
     * needs at least five characters, so "abcd" fails and "abcde" passes.
     */
    private boolean checkValidations() {
        if (TextUtils.isEmpty(changedName) && TextUtils.isEmpty(name)) {

            message = getString(R.string.dg_msg_enter_first_name);
            return false;
        }
        if (TextUtils.isEmpty(changeLastName) && TextUtils.isEmpty(lastName)) {
            message = getString(R.string.dg_msg_enter_last_name);
            return false;
        }
        if (TextUtils.isEmpty(changedMailId) && TextUtils.isEmpty(email)) {

            message = getString(R.string.dg_msg_enter_email);
            return false;
        }

        if (!TextUtils.isEmpty(changedMailId) && !isValidEmail(changedMailId)) {

            message = getString(R.string.dg_msg_enter_valid_email);
            return false;
        }

        if (TextUtils.isEmpty(changedPhoneNumber) && TextUtils.isEmpty(number)) {

            message = getString(R.string.dg_msg_enter_phone_number);
            return false;
        }
        if (!TextUtils.isEmpty(changedPhoneNumber) && !PhoneUtils.isValidPhoneNumber(selectedCountryCode, changedPhoneNumber)) {
            message = getString(R.string.dg_msg_valid_phone_num);
            return false;
        }
        if (!TextUtils.isEmpty(changedPassword) && changedPassword.length() < 5) {
            message = getString(R.string.dg_msg_password_min_length);
            return false;
        }
        return true;
    }

    /**
     * Reads every field and records each one that differs from the cached user into its changed*
     * field, returning true if any did. Name and email compare case-insensitively, so changing
     * only letter case counts as no change. A null stored last name or zip code always counts as
     * changed. Changed* values from an earlier save attempt are not cleared here.
     */
    private boolean isDataChanged() {
        boolean isChanged = false;

        UserInfo userInfo = UserServices.getInstance(getApplicationContext()).getLoggedInUser();

        name = editProfileBinding.etFullName.getText().toString().trim();
        if (!userInfo.getName().equalsIgnoreCase(name)) {
            isChanged = true;
            changedName = name;
        }

        lastName = editProfileBinding.etLastName.getText().toString().trim();
        if (userInfo.getLastName() == null || !userInfo.getLastName().equalsIgnoreCase(lastName)) {
            isChanged = true;
            changeLastName = lastName;
        }

        if (!TextUtils.equals(userInfo.getGender().toLowerCase(),editProfileBinding.genderSpinner.getSelectedItem().toString().toLowerCase())) {
            isChanged = true;
            changedGender = editProfileBinding.genderSpinner.getSelectedItem().toString();
        }
        email = editProfileBinding.etMailId.getText().toString().trim();
        if (!userInfo.getMailId().equalsIgnoreCase(email)) {
            isChanged = true;
            changedMailId = email;
        }
        number = editProfileBinding.etPhoneNumber.getText().toString().trim();
        // Removes the formatter's spaces, dashes and brackets so only digits remain. "(415)
        // 555-0123" becomes "4155550123", and with userCountryCode "1", phoneNum is "14155550123",
        // which is compared with the stored confirmed number rather than a pending new one.
        number = number.replaceAll("[^\\d]", "");

        String phoneNum = userCountryCode + number;
        if (!phoneNum.equalsIgnoreCase(userInfo.getPhoneNo())) {
            isChanged = true;
            changedPhoneNumber = number;
        }
        String newPassword = editProfileBinding.etPassword.getText().toString().trim();
        // An empty password field means the current password is kept, and it never counts as a
        // change.
        if (!newPassword.equals(userInfo.getPassword()) && newPassword.length() > 0) {
            isChanged = true;
            changedPassword = newPassword;
        }


        zipCode = editProfileBinding.etZipcode.getText().toString().trim();
        if (userInfo.getZipCode() == null || !userInfo.getZipCode().equalsIgnoreCase(zipCode)) {
            isChanged = true;
            changedZipCode = zipCode;
        }
        return isChanged;
    }

    /**
     * Works out the tag difference against the user's first stored tag. A different selected tag
     * yields one add and one delete, and the same tag yields no change. A selected tag when the
     * user has none yields one add. No selected tag deletes every stored tag. The request carries
     * all changed* fields, null for unchanged ones.
     */
    private void callEditProfileApi() {
        friendsTextLoaders = new String[]{getString(R.string.please_wait)};
        ArrayList<Tag> tagsToAdd = new ArrayList<>();
        ArrayList<Tag> tagsToDelete = new ArrayList<>();
        if (!TextUtils.isEmpty(tagType)) {
            if (loggedInUser.getTags() != null && loggedInUser.getTags().size() > 0) {
                if (!TextUtils.equals(loggedInUser.getTags().get(0).getId(), tagType)) {
                    Tag newTagToAdd = new Tag();
                    newTagToAdd.setId(tagType);
                    tagsToAdd.add(newTagToAdd);
                    Tag tagToDelete = new Tag();
                    tagToDelete.setId(loggedInUser.getTags().get(0).getId());
                    tagsToDelete.add(tagToDelete);
                }
            } else {
                Tag tag = new Tag();
                tag.setId(tagType);
                tagsToAdd.add(tag);
            }
        } else {
            if (loggedInUser.getTags() != null && loggedInUser.getTags().size() > 0) {
                tagsToDelete = loggedInUser.getTags();
            }
        }
        loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).userEditProfile(changedMailId, changedName, changeLastName, changedPhoneNumber, changedPassword, selectedCountryCode, changedZipCode,changedGender, tagsToAdd,tagsToDelete,new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int code, String text, boolean success, String message) {
                cancelFriendsProgress();
                // This callback treats code 4 as success. The cached user is updated so setData
                // shows the pending email and phone next time; the phone is stored with the
                // calling code prepended. The result Intent flags what changed for the caller.
                if (code == 4) {

                    Bundle userInfbundle = new Bundle();
                    userInfbundle.putString("userName", changedName);
                    Intent intent = new Intent();
                    if (changedMailId != null) {
                        UserServices.getInstance(getApplicationContext()).getLoggedInUser().setNewEmailId(changedMailId);
                        intent.putExtra("emailChanged", true);
                    }

                    if (changedPhoneNumber != null) {
                        UserServices.getInstance(getApplicationContext()).getLoggedInUser().setNewPhoneNumber(userCountryCode + changedPhoneNumber);
                        intent.putExtra("phoneNumberChanged", true);
                    }
                    if (changedPassword != null) {
                        UserServices.getInstance(getApplicationContext()).getLoggedInUser().setPassword(changedPassword);
                        AppPreferences pref = AppPreferences.getInstance(EditProfileActivity.this);
                        pref.savePreference("userPassword", changedPassword);
                    }
                    if (!TextUtils.isEmpty(changedName)) {
                        UserServices.getInstance(getApplicationContext()).getLoggedInUser().setName(changedName);
                        intent.putExtra("name_changed", true);
                    }
                    // The alpha country code and the calling code are written back even when
                    // neither changed.
                    UserServices.getInstance(getApplicationContext()).getLoggedInUser().setCountryCode(selectedCountryCode);
                    intent.putExtra("country_code_number", userCountryCode);

                    userInfbundle.putString("email", changedMailId);
                    userInfbundle.putString("phone", changedPhoneNumber);
                    // Extra keys for the user-info bundle: the alpha country code, plus current
                    // and home city and country when those are set.
                    HashMap<String, Object> customKeys = new HashMap<>();
                    customKeys.put("countryCode", selectedCountryCode);
                    if (UserServices.getInstance(getApplicationContext()).getLoggedInUser().getCurrentLivingCity() != null) {
                        customKeys.put("current_city", UserServices.getInstance(getApplicationContext()).getLoggedInUser().getCurrentLivingCity().getCityName());
                        customKeys.put("current_country", UserServices.getInstance(getApplicationContext()).getLoggedInUser().getCurrentLivingCity().getCountry());
                    }
                    if (UserServices.getInstance(getApplicationContext()).getLoggedInUser().getHomeTown() != null) {
                        customKeys.put("hometown_city", UserServices.getInstance(getApplicationContext()).getLoggedInUser().getHomeTown().getCityName());
                        customKeys.put("hometown_country", UserServices.getInstance(getApplicationContext()).getLoggedInUser().getHomeTown().getCountry());
                    }
                    userInfbundle.putSerializable("others", customKeys);
                    // The bundle is handed to the instance from getBKInstance only when one
                    // exists, and the upload result is ignored.
                    if (QuadaVan.getBKInstance() != null) {
                        QuadaVan.getBKInstance().setUserInfoBundle(userInfbundle, new BKUserInfoCallback() {
                            @Override
                            public void onUserInfoUploaded(boolean b) {

                            }
                        });
                    }

                    // Only these four are reset; last name, zip code and gender keep their values,
                    // though the screen finishes right after.
                    changedMailId = null;
                    changedName = null;
                    changedPhoneNumber = null;
                    changedPassword = null;
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {

                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean okPressed) {
                            finish();
                        }

                    }, getString(R.string.connection_error));

                } else {
                    handleErrorResponse(code, text, message);
                }
            }
        });

    }

    /**
     * Reserves space for the soft keyboard. On every layout pass, the keyboard height is taken as
     * the root view's height minus the bottom of the visible frame, and emptyView is sized to that
     * height or to zero.
     */
    public void setGlobalListener() {
        final ViewGroup rootView = findViewById(android.R.id.content);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;

                // A gap of up to 15% of the height leaves the spacer at zero. With a 2000 px root
                // and a visible bottom at 1200, the gap of 800 exceeds 300, so the spacer becomes
                // 800 px tall; a 100 px gap gives a spacer of 0.
                if (keypadHeight > screenHeight * 0.15) {
                    RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keypadHeight);
                    editProfileBinding.emptyView.setLayoutParams(relParams);
                } else {
                    RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                    editProfileBinding.emptyView.setLayoutParams(relParams);
                }
            }
        });
    }


    /**
     * Both confirmation dialogs must be accepted before deleteProfile runs; declining either does
     * nothing further.
     */
    public void onDeleteProfile() {
        setAlertDialog(getString(R.string.delete_profile_warning), getString(R.string.yes), getString(R.string.no), new AlertCallback() {
            @Override
            public void alertAction(boolean okPressed) {
                if (okPressed) {
                    setAlertDialog(getString(R.string.delete_profile_warning_final), getString(R.string.yes), getString(R.string.no), new AlertCallback() {
                        @Override
                        public void alertAction(boolean okPressed) {
                            if (okPressed) {
                                deleteProfile();
                            }
                        }

                    }, getString(R.string.delete_profile));
                }

            }

        }, getString(R.string.delete_profile));
    }

    /**
     * Deletes the account on the server by the user's chat id, showing a progress indicator while
     * the call runs. Without a network, a dialog is shown instead, and its OK closes the screen.
     */
    private void deleteProfile() {
        if (NetworkUtil.isNetworkAvailable()) {

            friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            loadFriendsProgress();
            deleteProfileSubscription = TwoDegreeService.getService(this).deleteProfile(UserServices.getInstance(this).getLoggedInUser().getUserChatId()).subscribe(new Subscriber<SynchContactsResponseModel>() {
                @Override
                public void onCompleted() {
                    cancelFriendsProgress();
                    deleteProfileSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    deleteProfileSubscription = null;
                    cancelFriendsProgress();
                    // A 400 response's JSON body is parsed into SynchContactsResponseModel, and
                    // its message goes to handleErrorResponse with code 3; a null model falls back
                    // to the generic text. If reading the body throws IOException, the generic
                    // alert is shown, as for any other error.
                    if (e instanceof HttpException) {
                        int code = ((HttpException) e).code();
                        if (code == 400) {
                            try {
                                Gson gson =new Gson();
                                SynchContactsResponseModel   model =   gson.fromJson(((HttpException) e).response().errorBody().string(), SynchContactsResponseModel.class);
                                handleErrorResponse(3, model != null ? model.getMessage() : getString(R.string.exception_occured), getString(R.string.exception_occured));
                                return;
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    setAlertDialog(getString(R.string.exception_occured), getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean okPressed) {

                        }
                    }, getString(R.string.delete_profile));
                }

                @Override
                public void onNext(SynchContactsResponseModel synchContactsResponseModel) {
                    // Only a response whose status is true logs the user out locally: the listed
                    // preference keys and all database data are removed, and the login screen
                    // opens with the chat id and a delete flag. finishAffinity then finishes this
                    // activity and those below it with the same affinity. A false status just ends
                    // with onCompleted hiding the progress.
                    if(synchContactsResponseModel != null && synchContactsResponseModel.isStatus() == true) {
                        appPreferences = AppPreferences.getInstance(EditProfileActivity.this);
                        appPreferences.remove("userId");
                        appPreferences.remove("saredPreferenceNotificationId");
                        appPreferences.remove("profileImagePath");
                        appPreferences.remove("isLocationHidden");
                        appPreferences.remove("contactsSaved");
                        UserServices.getInstance(getApplicationContext()).deleteAllDataFromDB();

                        Bundle bundle = new Bundle();
                        bundle.putString("userChatId", UserServices.getInstance(EditProfileActivity.this).getLoggedInUser().getUserChatId());
                        bundle.putBoolean("delete_profile", true);
                        launchActivity(LoginSignUpActivity.class, bundle);
                        finishAffinity();
                    }
                }
            });
        }else{
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean okPressed) {
                    finish();
                }

            }, getString(R.string.connection_error));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending delete call from delivering callbacks to a destroyed
        // activity.
        if (deleteProfileSubscription != null) {
            deleteProfileSubscription.unsubscribe();
        }
    }
}
