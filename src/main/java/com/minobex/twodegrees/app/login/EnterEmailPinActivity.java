/*
 * Email verification screen: the user types a six-digit code into six chained boxes, and the code
 * is sent to the server with the email address. On open, and again after ChangeEmailActivity
 * reports a changed address, a resend request runs silently; the resend button does the same with
 * a progress indicator and a result alert. makeResendEmailApi stores the address in mailId, which
 * makeSendPinApi later sends the code against. A successful check clears the pending new email,
 * uploads the address to QuadaVan when its instance exists, and finishes with result code 2 and
 * EMAIL set to true. Failures are reported through alerts or the inherited handleErrorResponse.
 */
package com.minobex.twodegrees.app.login;

import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.databinding.ActivityEnterEmailPinBinding;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;

import java.util.HashMap;

public class EnterEmailPinActivity extends VerifyBaseClass {

    /**
     * Null until the first makeResendEmailApi call, which onCreate makes, so it is set before the
     * user can submit a code.
     */
    private String mailId = null;
    private ActivityEnterEmailPinBinding emailPinBinding;
    private Resources resources;
    private String eventId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emailPinBinding = DataBindingUtil.setContentView(this, R.layout.activity_enter_email_pin);
        // Order matters: registerEvents assigns the inherited etPin fields that onActivityResult
        // later clears, and the resend call assigns mailId.
        initViews();
        registerEvents();
        makeResendEmailApi(false);
    }

    protected void initViews() {
        isFinish = true;
        emailPinBinding.activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                emailPinBinding.activityRoot.getWindowVisibleDisplayFrame(r);
                // The root view's height minus the visible frame estimates what the keyboard
                // covers. For example, root 1920 and frame 0 to 1100 give 820, so the keyboard
                // counts as visible. A frame of 63 to 1920 gives 63, which is not above 100, so it
                // counts as hidden.
                int heightDiff = emailPinBinding.activityRoot.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 100) {
                    isKeyboardVisible = true;
                } else {
                    isKeyboardVisible = false;
                }
            }
        });

        // A pending new email id, when non-empty, is shown instead of the current address.
        if (!TextUtils.isEmpty(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getNewEmailId())) {
            emailPinBinding.userEmailTv.setText(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getNewEmailId());
        } else {
            emailPinBinding.userEmailTv.setText(getMailId());
        }

        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.headerTitle)).setText(R.string.verify_email);
        resources = getResources();

    }

    public void onClickChangeEmail(View v) {
        Intent mIntent = new Intent(this, ChangeEmailActivity.class);
        // Request code 1; onActivityResult does not check it and reacts to any result whose
        // emailChanged extra is true.
        startActivityForResult(mIntent, 1);
    }

    public void onClickResendCode(View v) {
        // The network is checked before sending, so an offline tap gets an immediate alert. Its
        // callback does nothing, so the user stays on this screen.
        if (AppUtils.getInstance().isNetworkAvailable(EnterEmailPinActivity.this)) {
            makeResendEmailApi(true);
        } else {
            setAlertDialog(resources.getString(R.string.no_network_message),
                    resources.getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean isRetryPressed) {
                        }
                    }, resources.getString(R.string.connection_error));
        }
    }

    public void onClickHeaderTitleText(View v) {
        finish();
    }

    public void onClickHeaderBackBtn(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventId = UpshotEvents.createPageEvent("EmailVerifyView");
        FlurryEvents.createFlurryPageEvent("EmailVerifyView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("EmailVerifyView");
    }


    protected void registerEvents() {
        etPin1 = findViewById(R.id.enter_six_digit_email_edit_text_one);
        etPin2 = findViewById(R.id.enter_six_digit_email_edit_text_two);
        etPin3 = findViewById(R.id.enter_six_digit_email_edit_text_three);
        etPin4 = findViewById(R.id.enter_six_digit_email_edit_text_four);
        etPin5 = findViewById(R.id.enter_six_digit_email_edit_text_five);
        etPin6 = findViewById(R.id.enter_six_digit_email_edit_text_six);


        // All six boxes share one key listener from the base class. Each text watcher pairs a box
        // with the next one, and the sixth gets null because it has no next box.
        etPin1.setOnKeyListener(mOnKeyListener);
        etPin2.setOnKeyListener(mOnKeyListener);
        etPin3.setOnKeyListener(mOnKeyListener);
        etPin4.setOnKeyListener(mOnKeyListener);
        etPin5.setOnKeyListener(mOnKeyListener);
        etPin6.setOnKeyListener(mOnKeyListener);

        etPin1.addTextChangedListener(new CustomTextWatcher(etPin1, etPin2));
        etPin2.addTextChangedListener(new CustomTextWatcher(etPin2, etPin3));
        etPin3.addTextChangedListener(new CustomTextWatcher(etPin3, etPin4));
        etPin4.addTextChangedListener(new CustomTextWatcher(etPin4, etPin5));
        etPin5.addTextChangedListener(new CustomTextWatcher(etPin5, etPin6));
        etPin6.addTextChangedListener(new CustomTextWatcher(etPin6, null));

    }

    @Override
    public void checkAndVerifyPin() {
        // Exactly six characters are required. For example, five filled boxes give length 5 and
        // show the enter-PIN alert instead of calling the server.
        if (!TextUtils.isEmpty(getPinString()) && getPinString().length() == 6) {
            makeSendPinApi(getPinString());
        } else {
            setAlertDialog(getResources().getString(R.string.dg_msg_enter_pin_emial),
                    getResources().getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean isRetryPressed) {

                        }
                    }, getResources().getString(R.string.dg_msg_enter_sign_up_error_title));
        }
    }

    private void makeResendEmailApi(final boolean isButtonClick) {
        // Only a button click shows progress and the success alert. The automatic resends on open
        // and after an email change stay silent unless the device is offline.
        if (isButtonClick) {
            friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            loadFriendsProgress();
        }
        // mailId is re-read on every resend. makeSendPinApi sends the PIN
        // against this value.
        mailId = getMailId();
        UserServices.getInstance(getApplicationContext()).resendVerificationCode(mailId, "EMAIL", new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int statusCode, String statusMessage, boolean dataFromServer, String serverMessage) {
                cancelFriendsProgress();
                // Status 4 is the branch that reports success. Status 3 shows an alert only when
                // the device is offline, and dismissing that alert closes the screen; other codes
                // show nothing.
                if (statusCode == 4) {
                    if (isButtonClick) {
                        setAlertDialog(statusMessage, getResources().getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isRetryPressed) {

                            }
                        },getString(R.string.success_title));
                    }
                } else if(statusCode == 3) {
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isRetryPressed) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    }
                }

            }
        });
    }


    /**
     * The logged-in user's address; after a login refused for an unverified email no user is
     * logged in, and the address the login handed on is used.
     */
    private String getMailId() {
        String loggedInMailId = UserServices.getInstance(EnterEmailPinActivity.this).getLoggedInUser().getMailId();
        // TextUtils.isEmpty treats both null and an empty string as missing, so either falls back
        // to the intent's emailId extra.
        return TextUtils.isEmpty(loggedInMailId) ? getIntent().getStringExtra("emailId") : loggedInMailId;
    }

    private void makeSendPinApi(final String pin) {
        friendsTextLoaders = new String[]{getString(R.string.verifying)};
        loadFriendsProgress();
        // The code is sent against mailId as stored by the last resend.
        UserServices.getInstance(getApplicationContext()).sendPin(pin, mailId, "EMAIL", new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int statusCode, String statusMessage, boolean dataFromServer, String serverMessage) {
            cancelFriendsProgress();

                // Every outcome ends in createCustomEvent, but the offline branch puts no entry,
                // so that event is sent with an empty map.
                HashMap<String, Object> events = new HashMap<>();
                if (statusCode == 4) {
                    // Success clears the pending new email id that initViews would otherwise
                    // display.
                    UserServices.getInstance(getApplicationContext()).getLoggedInUser().setNewEmailId(null);
                    events.put("EmailVerification", "Success");
                    Bundle bundle = new Bundle();
                    bundle.putString("email",mailId);
                    // The QuadaVan instance can be null, so the email upload is skipped when
                    // it is.
                    if (QuadaVan.getBKInstance() != null) {
                        QuadaVan.getBKInstance().setUserInfoBundle(bundle, new BKUserInfoCallback() {
                            @Override
                            public void onUserInfoUploaded(boolean status) {

                            }
                        });
                    }

                    Intent i = new Intent();
                    i.putExtra("EMAIL", true);
                    // Result code 2 with EMAIL set to true tells the caller the email step passed.
                    setResult(2, i);
                    finish();
                } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean isRetryPressed) {
                            finish();
                        }
                    }, getString(R.string.connection_error));
                } else {
                    events.put("EmailVerification", "Fail");
                    handleErrorResponse(statusCode, statusMessage, serverMessage);
                }
                UpshotEvents.createCustomEvent(events, "Email_Verification");

            }
        });
    }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only a result whose emailChanged extra is true resets the
        // screen.
        if (data != null) {
        boolean emailChanged = data.getBooleanExtra("emailChanged", false);
        if (emailChanged) {
        // Old digits are cleared so the new code starts from empty boxes. The address shown comes
        // from the result's emailId extra, while the silent resend reads the address again through
        // getMailId.
        etPin6.setText("");
        etPin5.setText("");
        etPin4.setText("");
        etPin3.setText("");
        etPin2.setText("");
        etPin1.setText("");

        String newEmailAddress = data.getStringExtra("emailId");
        emailPinBinding.userEmailTv.setText(newEmailAddress);
        makeResendEmailApi(false);
        }
        }
        }
}
