/*
 * Lets a user enter a new phone number with a country code, validates it, and submits it through
 * one of two UserServices calls depending on whether the logged-in user already has an email on
 * record. The country code starts as US/1. Intent extras can override it, and so can a result from
 * CountryPickerActivity, which updates the same fields and label. A tap on the header title
 * submits. Success returns the calling code plus digits to the caller with result code 2.
 * Page-view tracking is opened in onResume and closed in onPause.
 */
package com.minobex.twodegrees.app.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.databinding.ActivityChangeNumberBinding;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.PhoneUtils;

public class ChangeNumberActivity extends BaseActivity {

    /**
     * Id of the Upshot page event opened in onResume so onPause can close that same event.
     */
    private String eventId;
    private ActivityChangeNumberBinding changeNumberBinding;
    /**
     * ISO region sent with the request and calling code prefixed to the returned number; these
     * defaults apply until extras or the picker replace them.
     */
    private String selectedCountryCode = "US";
    private String selectedCountryCallingCOde = "1";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNumberBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_number);

        initViews();


    }

    @Override
    protected void onResume() {
        super.onResume();
        eventId = UpshotEvents.createPageEvent("ChangePhoneNumberView");
        FlurryEvents.createFlurryPageEvent("ChangePhoneNumberView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("ChangePhoneNumberView");
    }

    @SuppressLint("NewApi")
    protected void initViews() {
        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.chage_phone);
        // The constructor that takes a region needs API 21, hence the version check. On newer
        // devices typing is formatted with US rules whatever country is selected, and on older
        // ones with the device locale's rules.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            changeNumberBinding.etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));
        } else {
            changeNumberBinding.etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }
        Bundle codeBundle = getIntent().getExtras();
        if (codeBundle != null) {
            // If the bundle exists but lacks a key, Bundle.getString returns null and replaces the
            // default; the label is only changed when a calling code is present.
            selectedCountryCallingCOde = codeBundle.getString("countryCallingCode");
            selectedCountryCode = codeBundle.getString("countryCode");
            if (!TextUtils.isEmpty(selectedCountryCallingCOde))
                changeNumberBinding.countryCodeTv.setText(String.format("+%s", selectedCountryCallingCOde));
        }
    }

    public void onClickCountryCodeText(View view) {
        Intent countryintent = new Intent(ChangeNumberActivity.this, CountryPickerActivity.class);
        // Request code 1; onActivityResult treats any result that carries data the same way,
        // whatever its request or result code.
        startActivityForResult(countryintent, 1);
    }
    public void onClickHeaderBackBtn(View view) {
        finish();
    }

    public void onClickHeaderTitleText(View view) {
        String phoneNumberStr = getTextString(R.id.et_phone_number);
        // Strips every non-digit, so the formatting added by the text watcher is removed, e.g.
        // "(555) 123-4567" becomes "5551234567".
        String newNumber = phoneNumberStr.replaceAll("[^\\d]", "");
        // Validation uses the displayed label, such as "+1", not selectedCountryCode.
        String countryCode = getTextString(changeNumberBinding.countryCodeTv);
        if (TextUtils.isEmpty(newNumber)) {
            setAlertDialog(getString(R.string.dg_msg_enter_new_phone_number), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean isPositiveAction) {

                }
            }, getString(R.string.dg_msg_enter_sign_up_error_title));
        } else if (!PhoneUtils.isValidPhoneNumber(countryCode, newNumber)) {
            setAlertDialog(getString(R.string.dg_msg_valid_phone_num), getResources().getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean isPositiveAction) {
                }
            }, getResources().getString(R.string.dg_msg_enter_sign_up_error_title));
        } else {
            changePhoneNumberApiCall(newNumber);
        }
    }

    private void changePhoneNumberApiCall(final String phoneNumber) {
        showProgressDialog(getResources().getString(R.string.loading));
        // A logged-in user with a non-empty mail id goes through userEditProfile, which is given
        // only the number and region. Otherwise changePhoneNumberBeforeVerification is called with
        // a null email. The two callbacks handle results the same way.
        if (UserServices.getInstance(this).getLoggedInUser() != null && !TextUtils.isEmpty(UserServices.getInstance(this).getLoggedInUser().getMailId())) {
            UserServices.getInstance(getApplicationContext()).userEditProfile(null, null, null, phoneNumber, null, selectedCountryCode, null, null, null, null, new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int isSuccess, String status, boolean isCallFailure, String errorMessage) {
                    // Dismissed before any dialog so the progress spinner never stays under the
                    // result dialog.
                    dismissProgressDialog();
                    // 4: request succeeded
                    if (isSuccess == 4) {
                        setAlertDialog(getString(R.string.dg_msg_phone_number_changed), getResources().getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isPositiveAction) {
                                if (isPositiveAction) {
                                    Intent rebackIntent = new Intent();
                                    rebackIntent.putExtra("phoneNumberChanged", true);
                                    // The number comes back as calling code plus digits with no
                                    // plus sign, e.g. "1" + "5551234567" gives "15551234567"; the
                                    // caller reads it with phoneNumberChanged and result code 2.
                                    rebackIntent.putExtra("phoneNumber", selectedCountryCallingCOde + phoneNumber);
                                    setResult(2, rebackIntent);
                                    finish();
                                }
                            }
                        }, getString(R.string.success_title));
                    } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        // Any non-success status while offline shows the network message and
                        // closes the screen on either button; failures while online go to
                        // handleErrorResponse.
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isPositiveAction) {
                                finish();
                            }
                        },getString(R.string.connection_error));
                    } else {
                        handleErrorResponse(isSuccess, status, errorMessage);
                    }

                }
            });
        } else {
            UserServices.getInstance(getApplicationContext()).changePhoneNumberBeforeVerification(null, phoneNumber, selectedCountryCode, new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int isSuccess, String status, boolean isCallFailure, String errorMessage) {
                    dismissProgressDialog();
                    // 4: request succeeded
                    if (isSuccess == 4) {
                        setAlertDialog(getString(R.string.dg_msg_phone_number_changed), getResources().getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isPositiveAction) {
                                if (isPositiveAction) {
                                    // Same result as the edit-profile path: only the positive
                                    // button sets the extras and finishes.
                                    Intent rebackIntent = new Intent();
                                    rebackIntent.putExtra("phoneNumberChanged", true);
                                    rebackIntent.putExtra("phoneNumber", selectedCountryCallingCOde + phoneNumber);
                                    setResult(2, rebackIntent);
                                    finish();
                                }
                            }
                        }, getString(R.string.success_title));
                    } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        // Same offline handling as above; unlike the email screen, the status code
                        // is not checked here.
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isPositiveAction) {
                                finish();
                            }
                        },getString(R.string.connection_error));
                    } else {
                        handleErrorResponse(isSuccess, status, errorMessage);
                    }

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Both fields and the label are replaced together, so validation, the request and the
            // returned number all use the picked country.
            selectedCountryCode = data.getStringExtra("countryCode");
            selectedCountryCallingCOde = data.getStringExtra("countryCallingCode");
            changeNumberBinding.countryCodeTv.setText(String.format("+%s", selectedCountryCallingCOde));
        }
    }
}
