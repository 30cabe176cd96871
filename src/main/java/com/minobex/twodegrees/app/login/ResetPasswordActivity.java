/*
 * Lets a user request a password reset by email or by phone number. On submit, the fields are
 * checked: a non-empty email wins over the phone, and the phone is validated against the displayed
 * country code. Then UserServices.resetPassword is called with exactly one of email or phone
 * non-null. Response code 4 shows a confirmation alert that closes the screen; other codes show a
 * no-network alert that also closes it, or go to handleErrorResponse. Analytics page events are
 * opened in onResume and closed in onPause.
 */
package com.minobex.twodegrees.app.login;

import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.databinding.ActivityResetPwdBinding;
import com.minobex.twodegrees.network.twoDegrees_api.ForgetPwdReqBody;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.PhoneUtils;

public class ResetPasswordActivity extends BaseActivity {

    ForgetPwdReqBody forgetPwdReqBody;
    ActivityResetPwdBinding pwdResetBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pwdResetBinding= DataBindingUtil.setContentView(this, R.layout.activity_reset_pwd);
        initViews();
    }
    /**
     * Id of the page event opened in onResume, used to close that same event in onPause.
     */
    private String eventId;
    @Override
    protected void onResume() {
        super.onResume();
        eventId = UpshotEvents.createPageEvent("ForgotPasswordView");
        FlurryEvents.createFlurryPageEvent("ForgotPasswordView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("ForgotPasswordView");
    }
    protected void initViews() {
        forgetPwdReqBody = new ForgetPwdReqBody();
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.headerTitle)).setText((R.string.reset_password_title));
        // The region-taking watcher constructor needs API 21; older devices format by the default
        // locale.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            pwdResetBinding.etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));
        } else{
            pwdResetBinding.etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }
    }

    public void onClickHeaderBackBtn(View  button)
    {
        finish();
    }

    /**
     * Submit handler; all checks and the network request happen in validateFieldsAndMakeApi.
     */
    public void onClickNewPwdField(View  button)
    {
       validateFieldsAndMakeApi();
    }

    public void onClickCountryCodeField(View view) {
        startActivityForResult(new Intent(this, CountryPickerActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Updates the label for any result that carries data, whatever the request code; the label
        // text is later read back as the country code.
        if (data != null) {
            pwdResetBinding.countryCodeTv.setText(String.format("+%s", data.getStringExtra("countryCallingCode")));
        }
    }

    private void validateFieldsAndMakeApi() {
        String email = ((EditText)findViewById(R.id.et_mail_id)).getText().toString();
        // Keeps only digits, so the formatting characters added by the watcher are stripped before
        // validation.
        String phoneNumber = getTextString(pwdResetBinding.etPhoneNumber).replaceAll("[^\\d]", "");
        // Uses the label text as shown, including its "+" prefix, e.g. "+44".
        String countryCode = getTextString(pwdResetBinding.countryCodeTv);
        Resources res = getResources();
        // The order matters: both empty gives an alert; an empty email falls through to the phone
        // check; any non-empty email is validated and the phone is ignored.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phoneNumber)) {
            setAlertDialog(res.getString(R.string.dg_msg_enter_mail_phone_number), res.getString(R.string.ok), null, null,
                    res.getString(R.string.dg_msg_email_and_password_require_title));
        } else if (TextUtils.isEmpty(email)) {
            if (!PhoneUtils.isValidPhoneNumber(countryCode, phoneNumber)) {
                setAlertDialog(res.getString(R.string.dg_msg_valid_phone_num), res.getString(R.string.ok), null, null,
                        res.getString(R.string.dg_msg_email_and_password_require_title));
            } else {
                // Joins the label and the digits, e.g. "+44" and "12345" give "+4412345".
                requestForgotPasswordForEmail(null, countryCode + phoneNumber);
            }
        } else if (isValidEmail(email)) {
            requestForgotPasswordForEmail(email, null);
        } else {
            setAlertDialog(res.getString(R.string.dg_msg_enter_valid_email), res.getString(R.string.ok), null, null,
                    res.getString(R.string.dg_msg_email_and_password_require_title));
        }
    }

    private void requestForgotPasswordForEmail(final String email, final String phoneNumber) {
        showProgressDialog(getResources().getString(R.string.loading));

        UserServices.getInstance(getApplicationContext()).resetPassword(email, phoneNumber, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(final int responseCode, String message, boolean userType, String response) {
                // Dismissed before any branch, so no progress dialog stays up whatever the
                // outcome.
                dismissProgressDialog();

                // Only code 4 counts as success here. The message depends on which argument is
                // non-null, and callers always pass exactly one.
                if (responseCode == 4) {
                    String msg = "";
                    if (email != null) {
                        msg = getString(R.string.pwd_sent_to_email);
                    }
                    if (phoneNumber != null) {
                        msg = getString(R.string.pwd_sent_to_phone);
                    }

                    setAlertDialog(msg, getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean ok_done) {
                            finish();
                        }
                    }, getString(R.string.pwd_reset));
                } else {
                    // network availability
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        // On failure, a missing network gets its own alert that closes the
                        // activity; otherwise the code, message and body go to
                        // handleErrorResponse.
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                                new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean ok_done) {
                                        finish();
                                    }
                                }, getString(R.string.connection_error));
                    } else handleErrorResponse(responseCode, message, response);
                }
            }
        });
    }
}
