/*
 * Handles email-and-password sign-in, plus a Facebook login entry, for the login screen bound
 * through ActivityLoginBinding. initViews prefills the fields from AppPreferences when remember-me
 * was saved, and validateEmailAndPassword checks the input. makeLoginApi sends the input, with an
 * optional GPS position, through UserServices. The callback's status code then picks the next
 * screen, a store-update prompt, a PIN screen or an error dialog. On the signed-in code it also
 * saves the remember-me state and the credentials that initViews reads on the next visit, and
 * eventId links the page event opened in onResume to the one closed in onPause.
 */
package com.minobex.twodegrees.app.login;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.flurry.android.FlurryAgent;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.TextWatcherAdapter;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.databinding.ActivityLoginBinding;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.GPSTracker;

import java.util.Arrays;

public class LoginActivity extends FacebookLoginBaseClass {

    /**
     * Set in onCreate before initViews runs, because initViews reaches the fields and the toggle
     * through it.
     */
    private ActivityLoginBinding loginBinding;
    /**
     * Cached in onCreate only after initViews has run, so initViews cannot use it; the validation
     * dialogs and the login-response dialogs do.
     */
    private Resources resources;
    /**
     * Mirrors the toggle on each click; the signed-in path in makeLoginApi reads the toggle itself
     * when it saves the remember-me state.
     */
    private boolean isRemembered;
    /**
     * Id returned by UpshotEvents in onResume and closed in onPause, so each resume and pause pair
     * tracks one page visit.
     */
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        initViews();
        resources = getResources();
        // The inherited flag is set before registerAndFbCallBack, so it is already in place when
        // the Facebook callback is registered.
        isLogin = true;
        registerAndFbCallBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces the id with a new one, and onPause closes whichever event was
        // opened last.
        eventId = UpshotEvents.createPageEvent("LoginView");
        FlurryEvents.createFlurryPageEvent("LoginView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("LoginView");
    }

    @Override
    protected void initViews() {
        // The shared header's generic title view is hidden, and headerTitle shows the email-login
        // label instead.
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.email_login);
        loginBinding.etMailId.addTextChangedListener(new TextWatcherAdapter(LoginActivity.this, loginBinding.etMailId, null));
        loginBinding.etPassword.addTextChangedListener(new TextWatcherAdapter(LoginActivity.this, loginBinding.etPassword, null));
        AppPreferences preferences = AppPreferences.getInstance(LoginActivity.this);
        // There are three cases here. If the key is absent, the form stays empty and nothing is
        // touched. If it is stored true, the toggle and both saved values are restored. If it is
        // stored false, any saved email and password are deleted so they cannot be restored later.
        if (preferences.contains("isRemember")) {
            if (preferences.getPreference("isRemember", false)) {
                loginBinding.rememberMeToggle.setChecked(true);
                loginBinding.etMailId.setText(preferences.getPreference("email", ""));
                loginBinding.etPassword.setText(preferences.getPreference("userPassword", ""));
                // Drawables on both fields are cleared after the prefill, so a remembered form
                // shows plain fields.
                loginBinding.etMailId.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                loginBinding.etPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                preferences.remove("email");
                preferences.remove("userPassword");
            }
        }
        setGlobalListener(loginBinding.emptyView);
    }

    /**
     * Sign-up opens on top of this screen without finishing it and passes userLogintype 1, so back
     * returns here.
     */
    public void onClickSignUp(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("userLogintype", 1);
        launchActivity(RegistrationActivity.class, bundle);
    }

    public void onClickRememberMeToggle(View view) {
        isRemembered = loginBinding.rememberMeToggle.isChecked();
    }

    /**
     * Back goes forward to a new LoginSignUpActivity and finishes this screen, because
     * LoginSignUpActivity finishes itself when it opens this one and leaves nothing beneath to
     * return to.
     */
    public void onClickHeaderBackBtn(View view) {
        launchActivity(LoginSignUpActivity.class, null);
        finish();
    }

    public void onClickForgetPwd(View view) {
        launchActivity(ResetPasswordActivity.class, null);
    }

    /**
     * Only validates here; the network call happens in makeLoginApi once both fields pass.
     */
    public void onClickLogin(View view) {
        validateEmailAndPassword();
    }

    public void onClickLoginWithFb(View view) {
        // startAnimation runs before the Facebook dialog. NATIVE_WITH_FALLBACK uses the installed
        // Facebook app when there is one and the web dialog otherwise. Unlike sign-up on the
        // landing screen, this login asks for no email permission and does no network check.
        startAnimation();
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
    }

    private void validateEmailAndPassword() {
        // Reads the raw, untrimmed text. For example, an empty email with password "x" misses the
        // first branch, matches the second and shows the same required-fields message. "a@b" with
        // "x" reaches the last branch, where isValidEmail chooses between the login call with type
        // 1 and the invalid-email dialog.
        String emailId = loginBinding.etMailId.getText().toString();
        String password = loginBinding.etPassword.getText().toString();
        if (TextUtils.isEmpty(emailId) && TextUtils.isEmpty(password)) {
            setAlertDialog(resources.getString(R.string.dg_msg_email_and_password_require), resources.getString(R.string.ok),
                    null, null, resources.getString(R.string.dg_msg_email_and_password_require_title));
        } else if (TextUtils.isEmpty(emailId) || TextUtils.isEmpty(password)) {
            setAlertDialog(resources.getString(R.string.dg_msg_email_and_password_require), resources.getString(R.string.ok),
                    null, new AlertCallback() {
                @Override
                public void alertAction(boolean positive) {

                }
            }, resources.getString(R.string.dg_msg_email_and_password_require_title));
        } else if (!TextUtils.isEmpty(emailId) && !TextUtils.isEmpty(password)) {
            // When this branch is reached both fields are non-empty, since the earlier branches
            // took every case with an empty field.
            if (isValidEmail(emailId)) {
                makeLoginApi(emailId, password, 1);
            } else {
                setAlertDialog(resources.getString(R.string.dg_msg_enter_valid_email), resources.getString(R.string.ok),
                        null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean positive) {

                    }
                }, resources.getString(R.string.dg_msg_enter_sign_up_error_title));
            }
        }
    }

    private void makeLoginApi(final String mailId, final String password, int userLoginType) {
        // lat and lng stay null when GPSTracker cannot get a location and are passed to login as
        // null.
        String lat = null, lng = null;
        GPSTracker gpsTracker = new GPSTracker(LoginActivity.this);
        if (gpsTracker.canGetLocation()) {
            lat = String.valueOf(gpsTracker.getLatitude());
            lng = String.valueOf(gpsTracker.getLongitude());
        }
        final AppPreferences appPreferences = AppPreferences.getInstance(LoginActivity.this);
        appPreferences.savePreference("userLogintype", 1);
        // The loader gets a single please-wait message before loadFriendsProgress shows it. The
        // callback cancels it first, before any status branch runs.
        friendsTextLoaders = new String[]{getString(R.string.please_wait)};
        loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).login(mailId, password, lat, lng, "EMAIL", userLoginType,
                new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int responseStatusCode, final String responseStr, boolean status, String errorMessage) {

                        cancelFriendsProgress();
                        // On status 14, config data is fetched first, and the dialog appears only
                        // inside that fetch's callback. Its message is the login response text and
                        // its title is the config message.
                        if (responseStatusCode == 14) {
                            UserServices.getInstance(getApplicationContext()).getConfigData(new BaseService.DataUpdateCallback() {
                                @Override
                                public void dataLoaded(int configStatusCode, String configResponse, boolean configStatus, String configMessage) {
                                    setAlertDialog(responseStr, "Update Now", null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean status) {
                                            // Only the positive button opens the store. The
                                            // market: URI needs an app that handles it; without
                                            // one, ActivityNotFoundException switches to the web
                                            // store page with the same id. That id is the
                                            // androidappurl preference, or this app's package name
                                            // when the preference is unset.
                                            if (status) {
                                                try {
                                                    startActivity(new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse("market://details?id="
                                                                    + appPreferences.getPreference("androidappurl",getPackageName()))));
                                                } catch (ActivityNotFoundException anfe) {
                                                    startActivity(new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse("https://play.google.com/store/apps/details?id="
                                                                    + appPreferences.getPreference("androidappurl",getPackageName()))));
                                                }
                                            }
                                        }
                                    }, configMessage);
                                }
                            });
                        } else if (responseStatusCode == 4) {
                            // Status 4 is the signed-in path. It fires a config fetch with an
                            // empty callback, sets the Flurry user id from the logged-in user, and
                            // runs getTdIds on a new thread with an empty callback, so none of
                            // these hold up the navigation below.
                            final UserServices userServices = UserServices.getInstance(getApplicationContext());
                            userServices.getConfigData(new BaseService.DataUpdateCallback() {
                                @Override
                                public void dataLoaded(int responseStatusCode, String responseStr, boolean status, String errorMessage) {

                                }
                            });
                            FlurryAgent.setUserId(UserServices.getInstance(LoginActivity.this).getLoggedInUser().getUserChatId());
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    UserServices.getInstance(getApplicationContext()).getTdIds(
                                            UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), 3000, 0,
                                            new BaseService.DataUpdateCallback() {
                                                @Override
                                                public void dataLoaded(int responseStatusCode, String responseStr, boolean status, String errorMessage) {

                                                }
                                            });
                                }
                            });
                            thread.start();
                            appPreferences.savePreference("isRemember", loginBinding.rememberMeToggle.isChecked());
                            appPreferences.savePreference("email", loginBinding.etMailId.getText().toString().trim());
                            appPreferences.savePreference("userPassword", loginBinding.etPassword.getText().toString().trim());
                            // Three routes follow, and each finishes this screen. A true status
                            // sets verifyPin and opens MainActivity. A false status with a sync
                            // already started opens MainActivity without touching verifyPin.
                            // Otherwise the contacts-sync flow comes next.
                            if (status) {
                                appPreferences.savePreference("verifyPin", true);
                                Bundle bundle = new Bundle();
                                // The emailId extra comes from the userId preference, not from the
                                // typed email.
                                bundle.putString("emailId", appPreferences.getPreference("userId", ""));
                                AppPreferences.getInstance(LoginActivity.this).savePreference("tutorialScreen", true);
                                appPreferences.savePreference("invite_contacts", false);
                                launchActivity(MainActivity.class, bundle);
                                finish();
                            } else {
                                if (UserServices.getInstance(getApplicationContext()).syncStarted) {
                                    Bundle bundle = new Bundle();
                                    String emailId = appPreferences.getPreference("userId", "");
                                    AppPreferences.getInstance(LoginActivity.this).savePreference("tutorialScreen", true);
                                    bundle.putString("emailId", emailId);
                                    appPreferences.savePreference("invite_contacts", false);
                                    launchActivity(MainActivity.class, bundle);
                                    finish();
                                } else {
                                    AppPreferences preferences = AppPreferences.getInstance(LoginActivity.this);
                                    Bundle bundle = new Bundle();
                                    preferences.savePreference("verifyPin", true);
                                    String emailId = preferences.getPreference("userId", "");
                                    String phoneNumber = preferences.getPreference("userPhoneNumber", "");
                                    bundle.putString("emailId", emailId);
                                    bundle.putString("phoneNumber", phoneNumber);
                                    // Below Android 6.0, contacts access has no runtime grant, so
                                    // the check is skipped. From 6.0 on, a missing READ_CONTACTS
                                    // grant leads to PermissionCheckActivity with permission_type
                                    // set to contacts instead of the sync screen.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_CONTACTS)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        launchActivity(SyncContactsActivity.class, bundle);
                                    } else {
                                        bundle.putString("permission_type", "contacts");
                                        launchActivity(PermissionCheckActivity.class, bundle);
                                    }
                                    finish();
                                }
                            }

                        } else if (responseStatusCode == 2) {
                            // Status 2 gets a fixed connection-timeout dialog, and this check
                            // comes before the network test further down.
                            setAlertDialog(getString(R.string.connection_timeout), getString(R.string.ok),
                                    null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean positive) {

                                }
                            }, getString(R.string.error));
                        } else if (responseStatusCode == 5) {
                            // On status 5, dismissing the dialog saves the typed email and
                            // password as userId and userPassword and removes any stored phone
                            // number. EnterPhonePinActivity then opens, and this screen is not
                            // finished, so back returns to it.
                            setAlertDialog(responseStr, resources.getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean positive) {
                                    appPreferences.savePreference("userId", mailId);
                                    appPreferences.savePreference("userPassword", password);
                                    appPreferences.remove("userPhoneNumber");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("emailId", mailId);
                                    launchActivity(EnterPhonePinActivity.class, bundle);
                                }
                            }, resources.getString(R.string.dg_msg_enter_sign_up_error_title));
                        } else if (responseStatusCode == 6) {
                            // Status 6 opens EnterEmailPinActivity with the typed email, also
                            // without finishing this screen.
                            setAlertDialog(responseStr, resources.getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean positive) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("emailId", mailId);
                                    launchActivity(EnterEmailPinActivity.class, bundle);
                                }
                            }, resources.getString(R.string.dg_msg_enter_sign_up_error_title));
                        } else if (AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                            // Any other status goes to the shared handler when the device has a
                            // network; without one, a no-network dialog is shown instead.
                            handleErrorResponse(responseStatusCode, responseStr, errorMessage);
                        } else {
                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok),
                                    null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean positive) {

                                }
                            }, getString(R.string.connection_error));
                        }
                    }
                });
    }

    /**
     * Required by the base class; nothing is done here when a sync completes.
     */
    @Override
    public void syncCompleted() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to mCallbackManager after the superclass handles it, including
        // the result of the Facebook login started from this screen.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Takes the same route as the header back button, for the same reason.
        launchActivity(LoginSignUpActivity.class, null);
        finish();
    }
}
