/*
 * Lets a user enter a new email address, checks it locally, sends it through UserServices and
 * reports the outcome in alert dialogs. A tap on the header title acts as submit. Empty or invalid
 * input shows an error dialog. Otherwise a progress dialog is shown and the request is made. On
 * success, confirming the dialog stores the address on the logged-in user and returns it to the
 * calling activity with result code 2. Page-view tracking is opened in onResume and closed in
 * onPause.
 */
package com.minobex.twodegrees.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;

public class ChangeEmailActivity extends BaseActivity {

    /**
     * Id of the Upshot page event opened in onResume, kept so onPause closes that same event; it
     * is replaced on every resume.
     */
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        initViews();


    }

    @Override
    protected void onResume() {
        super.onResume();
        eventId = UpshotEvents.createPageEvent("ChangeEmailView");
        FlurryEvents.createFlurryPageEvent("ChangeEmailView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("ChangeEmailView");
    }

    protected void initViews() {
        ((TextView)findViewById(R.id.headerTitle)).setText(getResources().getString(R.string.change_email_title));
        ((TextView)findViewById(R.id.headerTitle)).setText(getString(R.string.change_email_title));
    }

    public void onClickHeaderBackBtn(View view) {
        finish();
    }

    /**
     * Submit handler bound to the header title. It reads the address from et_email, and on bad
     * input shows a dialog whose callback does nothing, so the user stays here to correct it.
     */
    public void onClickHeaderTitleText(View view) {
        String newEmail = ((EditText) findViewById(R.id.et_email)).getText().toString();
        if (TextUtils.isEmpty(newEmail)) {
            setAlertDialog(getString(R.string.dg_msg_enter_new_email), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean isPositiveAction) {

                }
            }, getString(R.string.dg_msg_enter_sign_up_error_title));
        } else if (!isValidEmail(newEmail)) {
             setAlertDialog(getString(R.string.dg_msg_enter_valid_email), getResources().getString(R.string.ok), null, new AlertCallback() {
                 @Override
                 public void alertAction(boolean isPositiveAction) {
                 }
             }, getResources().getString(R.string.dg_msg_enter_sign_up_error_title));
            } else {
            changeEmailApiCall(newEmail);
        }
    }

    /**
     * Passes the address as the first argument of changePhoneNumberBeforeVerification, with the
     * phone and country arguments null; the progress dialog shown first is dismissed at the top of
     * the callback whatever the result.
     */
    private void changeEmailApiCall(final String Email) {
        showProgressDialog(getResources().getString(R.string.loading));
        UserServices.getInstance(getApplicationContext()).changePhoneNumberBeforeVerification(Email, null, null, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int isSuccess, String status, boolean isCallFailure, String errorMessage) {
                dismissProgressDialog();
                // 4: request succeeded, 3: request failed
                if (isSuccess == 4) {
                    setAlertDialog(getString(R.string.dg_msg_email_changed), getResources().getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean isPositiveAction) {
                            // Only the positive button updates the user record, sets the result
                            // and finishes; any other dismissal leaves the activity open.
                            if (isPositiveAction) {
                                UserServices.getInstance(getApplicationContext()).getLoggedInUser().setNewEmailId(Email);
                                Intent emailIntent = new Intent();
                                emailIntent.putExtra("emailChanged", true);
                                emailIntent.putExtra("emailId", Email);
                                // The caller receives result code 2 with emailChanged and emailId
                                // extras.
                                setResult(2, emailIntent);
                                finish();
                            }
                        }
                    }, getString(R.string.success_title));
                } else if (isSuccess == 3 && !AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    // Reached only when the status is 3 and the device is offline, and any button
                    // closes the screen; other failures, including status 3 while online, go to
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
    }
}
