/*
 * Drives the phone verification screen, where the user types a six-digit code sent by SMS to their
 * number. On create it binds the layout, reads the mail id and phone number from the logged-in
 * user or stored preferences, shows the number split into country code and local part, and chains
 * the six pin fields. It then asks the server to resend a code without any dialog. Entering a pin
 * leads to makeSendPinApi. On success the screen either returns result 2 to its caller or opens
 * contact sync. Changing the number goes through ChangeNumberActivity; onActivityResult then
 * clears the pins and requests a new code.
 */
package com.minobex.twodegrees.app.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.databinding.ActivityEnterPhonePinBinding;
import com.minobex.twodegrees.model.Country;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;

import java.util.HashMap;

public class EnterPhonePinActivity extends VerifyBaseClass {
    private ActivityEnterPhonePinBinding phonePinBinding;
    private String eventId;
    private String mailId = null;
    private AppPreferences appPreferences;
    private boolean isFromHomeScreen;
    private String phoneNumber;
    /**
     * Calling code shown and passed to ChangeNumberActivity; getFormattedNumber overwrites it
     * every time it formats a number of more than ten characters.
     */
    private String userCountryCode = "1";
    /**
     * Alpha code of the user's country, replaced by the lookup in initViews when a country's
     * calling code matches userCountryCode.
     */
    private String selectedCountryCode = "US";

    // Treats the last ten digits as the local number and everything before them as the country code
    private String getFormattedNumber(String mNumber) {
        // Works on the reversed string so the first ten characters are the last ten digits. For
        // example, "16505551234" gives "6505551234" and "1", then returns "+(1)6505551234". A
        // number of exactly ten digits leaves an empty code and gives "+()…". A shorter or null
        // input throws and is caught, so it comes back unchanged and userCountryCode keeps its
        // previous value.
        try {
            String inputNumber;
            inputNumber =  new StringBuffer(mNumber).reverse().toString();
            mNumber = inputNumber.substring(0, 10);

            userCountryCode = inputNumber.substring(mNumber.length(),
                    inputNumber.length());

            mNumber = new StringBuffer(mNumber).reverse().toString();
            userCountryCode = new StringBuffer(userCountryCode).reverse().toString();
            mNumber = "+" + "(" + userCountryCode + ")" + mNumber;
        }catch (Exception e){
        }
        return mNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phonePinBinding = DataBindingUtil.setContentView(this, R.layout.activity_enter_phone_pin);
        initViews();
        registerEvents();
        // Runs with isButton false, so a code is requested as soon as the screen opens, with no
        // progress dialog and no success alert.
        makeResendPhoneNumberApi(false);
    }

    public void onClickChangePhoneNumBtn(View view) {
        Intent intent = new Intent(EnterPhonePinActivity.this, ChangeNumberActivity.class);
        intent.putExtra("countryCallingCode", userCountryCode);
        intent.putExtra("countryCode", selectedCountryCode);
        // Request code 1 is not checked in onActivityResult; only the "phoneNumberChanged" extra
        // decides whether the result is used.
        startActivityForResult(intent, 1);
    }

    public void onClickResendOtp(View view) {
        if (AppUtils.getInstance().isNetworkAvailable(EnterPhonePinActivity.this)) {
            // Passing true shows a "please wait" loader and, on success, an alert with the server
            // message.
            makeResendPhoneNumberApi(true);
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok),
                    null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean isPositive) {
                        }
                    }, getString(R.string.connection_error));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is kept so onPause closes the same page event that this call opened.
        eventId = UpshotEvents.createPageEvent("PhoneVerifyView");
        FlurryEvents.createFlurryPageEvent("PhoneVerifyView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("PhoneVerifyView");
    }

    protected void initViews() {
        final View activityRootView = findViewById(R.id.activityRoot);
        // Detects the soft keyboard by comparing the root height with the visible frame
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                // The root view's full height minus the visible frame is the space covered by the
                // keyboard or system bars.
                int heightDiff = activityRootView.getRootView().getHeight()
                        - (r.bottom - r.top);

                // A gap above 100 pixels counts as an open keyboard; smaller gaps, such as a
                // status bar, do not.
                isKeyboardVisible = heightDiff > 100;
            }
        });
        // Only the presence of the key matters, not its value.
        isFromHomeScreen = getIntent().getExtras().containsKey("fromHomeScreen");
        // Opened from the home screen, the back arrow closes this screen. Otherwise it is hidden,
        // so the user cannot leave verification from here.
        if (isFromHomeScreen) {
            findViewById(R.id.login_header_back_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            isFinish = true;
        } else {
            isFinish = false;
            findViewById(R.id.login_header_back_iv).setVisibility(View.INVISIBLE);
        }
        appPreferences= AppPreferences.getInstance(this);
        mailId = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getMailId();
        // Falls back to the "userId" preference when the logged-in user carries no mail id.
        if(mailId==null){
            mailId=appPreferences.getPreference("userId",null);
        }
        phoneNumber = appPreferences.getPreference("userPhoneNumber", "");

        // The stored number can be the literal text "null", so that value is skipped just like a
        // missing key.
        if (appPreferences.contains("userPhoneNumber") && !phoneNumber.equalsIgnoreCase("null")) {
            UserServices.getInstance(getApplicationContext()).getCountryCode(new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int errorCode, String errorMsg, boolean nextPage, String type) {
                    if (errorCode == 0) {
                       for (Country country : UserServices.getInstance(getApplicationContext()).getListOfCountryCodes()){
                           // Compares against userCountryCode as it stands when the callback runs.
                           // getFormattedNumber below sets that value. If several countries share
                           // a calling code, the last match wins.
                           if (country.getCallingCode().equalsIgnoreCase(userCountryCode)){
                               selectedCountryCode = country.getAlphaCode();
                           }
                       }
                    }
                }
            });
            phonePinBinding.userPhoneNumberTv.setText(getFormattedNumber(phoneNumber));
            // A pending new number takes precedence over the stored one. onActivityResult sets it
            // after a change, and a successful verification clears it.
            if (UserServices.getInstance(getApplicationContext()).getLoggedInUser().getNewPhoneNumber() == null){
                phonePinBinding.userPhoneNumberTv.setText(getFormattedNumber(phoneNumber));
            }else {
                phonePinBinding.userPhoneNumberTv.setText(getFormattedNumber(UserServices.getInstance(getApplicationContext())
                        .getLoggedInUser().getNewPhoneNumber()));
            }
        }

        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.verification_code);
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);

    }

    protected void registerEvents() {
        etPin1 = findViewById(R.id.enter_six_digit_phone_edit_text_one);
        etPin2 = findViewById(R.id.enter_six_digit_phone_edit_text_two);
        etPin3 = findViewById(R.id.enter_six_digit_phone_edit_text_three);
        etPin4 = findViewById(R.id.enter_six_digit_phone_edit_text_four);
        etPin5 = findViewById(R.id.enter_six_digit_phone_edit_text_five);
        etPin6 = findViewById(R.id.enter_six_digit_phone_edit_text_six);
        // One shared key listener handles all six fields.
        etPin1.setOnKeyListener(mOnKeyListener);
        etPin2.setOnKeyListener(mOnKeyListener);
        etPin3.setOnKeyListener(mOnKeyListener);
        etPin4.setOnKeyListener(mOnKeyListener);
        etPin5.setOnKeyListener(mOnKeyListener);
        etPin6.setOnKeyListener(mOnKeyListener);

        // Each watcher gets its own field and the next one, so typing a digit can move focus
        // forward. The sixth field has no successor and gets null.
        etPin1.addTextChangedListener(new CustomTextWatcher(etPin1, etPin2));
        etPin2.addTextChangedListener(new CustomTextWatcher(etPin2, etPin3));
        etPin3.addTextChangedListener(new CustomTextWatcher(etPin3, etPin4));
        etPin4.addTextChangedListener(new CustomTextWatcher(etPin4, etPin5));
        etPin5.addTextChangedListener(new CustomTextWatcher(etPin5, etPin6));
        etPin6.addTextChangedListener(new CustomTextWatcher(etPin6, null));
    }

    @Override
    public void checkAndVerifyPin() {
        // Only a pin of exactly six characters reaches the server; anything shorter or empty shows
        // the error alert instead.
        if (!TextUtils.isEmpty(getPinString()) && getPinString().length() == 6) {
            makeSendPinApi(getPinString());
        } else {
            setAlertDialog(getResources().getString(R.string.dg_msg_enter_pin_phone),
                    getResources().getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean isPositive) {

                        }
                    }, getResources().getString(R.string.dg_msg_enter_sign_up_error_title));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getBooleanExtra("phoneNumberChanged", false)) {
            etPin1.setText("");
            etPin2.setText("");
            etPin3.setText("");
            etPin4.setText("");
            etPin5.setText("");
            etPin6.setText("");
            etPin1.requestFocus();
            // phoneNumber is re-read from preferences, while the label and the pending number come
            // from the returned "phoneNumber" extra.
            phoneNumber = appPreferences.getPreference("userPhoneNumber", "");
            phonePinBinding.userPhoneNumberTv.setText(getFormattedNumber(data.getStringExtra("phoneNumber")));
            UserServices.getInstance(getApplicationContext()).getLoggedInUser().setNewPhoneNumber(data.getStringExtra("phoneNumber"));
            // Requests a code for the new number silently, as on first open.
            makeResendPhoneNumberApi(false);
        }
    }

    private void makeResendPhoneNumberApi(final boolean isButton) {
        if (isButton) {
            // The loader is only shown for a button press, but cancelFriendsProgress below runs
            // for every response.
            friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            loadFriendsProgress();
        }
        UserServices.getInstance(getApplicationContext()).resendVerificationCode(mailId, "PHONE_NUMBER", new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String message, boolean isSuggestAvailable, String type) {
                cancelFriendsProgress();
                // Status 4 is success and only shows an alert for a button press. Status 3 shows
                // an alert only when the network is down, and confirming it closes the screen.
                // Every other status is ignored.
                if (status == 4) {
                    if (isButton) {
                        setAlertDialog(message, getResources()
                                        .getString(R.string.ok), null,
                                new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isPositive) {

                                    }
                                }, getString(R.string.success_title));
                    }
                }else if (status == 3) {
                    if(!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())){
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                                new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isPositive) {
                                        finish();
                                    }
                                }, getString(R.string.connection_error));
                    }
                }
            }
        });
    }

    private void makeSendPinApi(String pinCode) {
        // A local copy is used here, separate from the field set in initViews.
        final AppPreferences appPreferences = AppPreferences.getInstance(this);
        friendsTextLoaders = new String[]{getString(R.string.verifying)};
        loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).sendPin(pinCode, mailId, "PHONE_NUMBER",
                new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int status, String message, boolean isSuggestAvailable, String type) {
                        cancelFriendsProgress();
                        // Filled with "Success" or "Fail" depending on the outcome. It stays empty
                        // on the no-network branch, yet it is still sent at the end.
                        HashMap<String, Object> customEvent = new HashMap<String, Object>();
                        if (status == 4) {
                            customEvent.put("PhoneVerification","Success");
                            Bundle birthdayBundle = new Bundle();
                            birthdayBundle.putString("phone",phoneNumber);
                            // The verified phone is uploaded only when the QuadaVan instance
                            // exists; the upload result is ignored.
                            if (QuadaVan.getBKInstance()!=null) {
                                QuadaVan.getBKInstance().setUserInfoBundle(birthdayBundle, new BKUserInfoCallback() {
                                    @Override
                                    public void onUserInfoUploaded(boolean uploaded) {
                                    }
                                });
                            }
                            // Clears the pending number so later openings show the stored one.
                            UserServices.getInstance(getApplicationContext()).getLoggedInUser().setNewPhoneNumber(null);
                            if (isFromHomeScreen) {
                                Intent intent = new Intent();
                                intent.putExtra("PHONE_NUMBER", true);
                                // Result code 2 with PHONE_NUMBER set to true tells the
                                // home-screen caller that the phone is now verified.
                                setResult(2, intent);
                            } else {
                                // Marks verification done before moving on. The bundle passes the
                                // stored email and phone to the next screen.
                                appPreferences.savePreference("verifyPin", true);
                                Bundle bundle = new Bundle();
                                String email = appPreferences.getPreference("userId", "");
                                String phone = appPreferences.getPreference("userPhoneNumber", "");
                                bundle.putString("emailId", email);
                                bundle.putString("phoneNumber", phone);

                                // From Android 6.0 contacts access is a runtime permission, so the
                                // permission screen comes first when it is not granted. Older
                                // versions grant it at install and go straight to sync.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(EnterPhonePinActivity.this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                                        launchActivity(SyncContactsActivity.class, bundle);
                                    } else {
                                        bundle.putString("permission_type", "contacts");
                                        launchActivity(PermissionCheckActivity.class, bundle);
                                    }


                                } else {
                                    launchActivity(SyncContactsActivity.class, bundle);
                                }
                            }
                            // Closes this screen after either success branch, so back does not
                            // return to pin entry.
                            finish();
                        } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                                    new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean isPositive) {
                                            finish();
                                        }
                                    }, getString(R.string.connection_error));
                        } else {
                            customEvent.put("PhoneVerification","Fail");
                            handleErrorResponse(status, message, type);
                        }
                        // Sent for every response, including the offline case where the map has no
                        // entry.
                        UpshotEvents.createCustomEvent(customEvent, "Phone_Verification");
                    }
                });

    }
}
