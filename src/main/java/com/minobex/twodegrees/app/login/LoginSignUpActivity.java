/*
 * Runs the landing screen where a user picks email sign-up, email login, Facebook sign-up or the
 * swipe tutorial. onCreate logs out any current Facebook token, asks for location and storage
 * permissions and registers the Facebook callback. When the launching intent carries
 * delete_profile, it also offers to undo a profile deletion. Each sign-up or login choice first
 * checks that AppUtils.getKeyHash gives a non-empty value, and otherwise shows a dialog that
 * finishes the screen. The undo request runs as an Rx subscription held in a field, so onDestroy
 * can cancel it.
 */
package com.minobex.twodegrees.app.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.twodegreefriends.SwipeTutorialActivity;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class LoginSignUpActivity extends FacebookLoginBaseClass {

    /**
     * Links the request in requestMissingPermissions to its case in onRequestPermissionsResult;
     * any other code goes to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private String eventId;
    /**
     * Non-null only while the undo request is running; both terminal callbacks clear it.
     */
    private Subscription undoProfileDeletionSubscription;

    @Override
    public boolean isLoggedIn() {
        // Any current Facebook token counts, with no expiry check. Because initViews logs out
        // whenever this returns true, each visit starts without a Facebook session.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_singup);
        initViews();
        requestMissingPermissions();
        isLogin = true;
        registerAndFbCallBack();
        // Extras are read after the views, permissions and Facebook callback are set up, so the
        // delete-profile alert opens on a prepared screen.
        getIntentExtras();
    }

    private void getIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Only the presence of delete_profile matters, not its value. userChatId is passed on
            // as it is, even if that extra is absent.
            if (bundle.containsKey("delete_profile")) {
                String userChatId = bundle.getString("userChatId");
                showDeleteProfileAlert(userChatId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the close in onPause; each resume opens a new LandingPage event.
        eventId = UpshotEvents.createPageEvent("LandingPage");
        FlurryEvents.createFlurryPageEvent("LandingPage");
    }

    private void requestMissingPermissions() {
        List<String> manualPermissionsList = new ArrayList<>();
        addPermission(manualPermissionsList, Manifest.permission.ACCESS_FINE_LOCATION);
        addPermission(manualPermissionsList, Manifest.permission.READ_EXTERNAL_STORAGE);
        addPermission(manualPermissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The request is skipped when addPermission leaves the list empty, so no system dialog
        // appears in that case.
        if (manualPermissionsList.size() > 0) {
            ActivityCompat.requestPermissions(this, manualPermissionsList.toArray(new String[manualPermissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    public void playTutorial(View view) {
        // Opens the tutorial on top without finishing this screen.
        Intent intent = new Intent(this, SwipeTutorialActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Location defaults to granted until the user's results are known
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Because location was seeded first, this lookup cannot return null even when the
                // arrays come back empty, so intValue cannot throw.
                perms.get(Manifest.permission.ACCESS_FINE_LOCATION).intValue();
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("LandingPage");
    }

    @Override
    protected void initViews() {
        if (isLoggedIn()) {
            LoginManager.getInstance().logOut();
        }
        // The header back button, the title and the whole header are hidden on this screen.
        findViewById(R.id.login_header_back_iv).setVisibility(View.GONE);
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        findViewById(R.id.header).setVisibility(View.GONE);
        // Html.fromHtml drops the tags, turns the br tags into line breaks and turns the anchors
        // into link spans.
        Spannable str = new SpannableString(Html.fromHtml("By signing up or logging in you are <br>" +
                "indicating that you have read and <br> " +
                "agreed to the binding <a href=\"http://www.termsite.example/terms\">Terms of Use</a> and <br>" +
                "<a href=\"http://www.termsite.example/privacy\">Privacy Policy</a>."));
        // The offsets index the rendered text, not the HTML source, so changing the wording shifts
        // what gets coloured. The second span runs from its start to the end of the text.
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.text_color_blue)), 93, 106, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.text_color_blue)), 112, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView termsNConditions = findViewById(R.id.terms_n_conditions);
        termsNConditions.setText(str);
        // LinkMovementMethod makes the link spans respond to taps.
        termsNConditions.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to mCallbackManager after the superclass, so results from the
        // Facebook sign-up started here reach it too.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    public void onClickSignUpWithEmail(View v) {
        // Sign-up opens on top of this screen; a missing key hash shows the dialog that finishes
        // it.
        if (isDeviceIdExists()) {
            Bundle bundle = new Bundle();
            bundle.putInt("userLogintype", 1);
            launchActivity(RegistrationActivity.class, bundle);
        } else {
            showDialog(LoginSignUpActivity.this);
        }
    }

    public void onClickLoginBtn(View v) {
        if (isDeviceIdExists()) {
            Bundle bundle = new Bundle();
            bundle.putInt("userLogintype", 1);
            // LoginActivity opens without extras and this screen finishes, which is why both back
            // actions in LoginActivity start it again.
            launchActivity(LoginActivity.class, null);
            finish();
        } else {
            showDialog(LoginSignUpActivity.this);
        }
    }

    @Override
    public void syncCompleted() {

    }

    public void onClickSignUpWithFB(View view) {
        // Unlike the email login's Facebook button, this one checks the network and also asks for
        // email. With no network, dismissing the alert finishes the screen.
        if (isDeviceIdExists()) {
            if (NetworkUtil.isNetworkAvailable()) {
                startAnimation();
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));
            } else {
                setAlertDialogBeforeLogin(getString(R.string.no_network_message), getString(R.string.ok),
                        null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean positive) {
                                LoginSignUpActivity.this.finish();
                            }
                        }, getString(R.string.connection_error));
            }
        } else {
            showDialog(LoginSignUpActivity.this);
        }
    }

    /**
     * The cast needs an Activity context, and every caller here passes this screen; pressing OK
     * finishes it.
     */
    private void showDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.app_name));
        builder.setMessage(R.string.device_not_identified);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) context).finish();
            }
        });
        builder.show();
    }

    private boolean isDeviceIdExists() {
        // Apache TextUtils.isEmpty treats null and a zero-length string the same, so either one
        // makes this return false.
        String deviceId = AppUtils.getKeyHash(getApplicationContext());
        return !(TextUtils.isEmpty(deviceId));
    }

    /**
     * Only a positive result from the dialog starts the undo request; any other result just closes
     * the dialog.
     */
    private void showDeleteProfileAlert(final String userChatId) {
        setAlertDialog(getString(R.string.delete_profile_message), getString(R.string.undo),
                getString(R.string.ok), new AlertCallback() {
                    @Override
                    public void alertAction(boolean positive) {
                        if (positive) {
                            undoProfileDeletion(userChatId);
                        }
                    }
                }, getString(R.string.delete_profile));
    }

    private void undoProfileDeletion(final String userChatId) {
        // The loader is shown first, and the returned subscription is kept so onDestroy can cancel
        // it.
        if (NetworkUtil.isNetworkAvailable()) {
            friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            loadFriendsProgress();
            undoProfileDeletionSubscription = TwoDegreeService.getService(this).undoDeleteProfile(userChatId)
                    .subscribe(new Subscriber<SynchContactsResponseModel>() {
                        @Override
                        public void onCompleted() {
                            // In Rx, onCompleted follows onNext, so the loader is cancelled after
                            // any success dialog has been shown.
                            cancelFriendsProgress();
                            undoProfileDeletionSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // onError and onCompleted are exclusive terminal events, so the field
                            // and the loader are each cleared exactly once.
                            undoProfileDeletionSubscription = null;
                            cancelFriendsProgress();
                            // A 400 reply carries a JSON body parsed into the same model. Its
                            // message, or a generic text when parsing gives null, goes to the
                            // shared handler. If reading the body throws IOException, only the
                            // stack trace is printed and no dialog appears. Every other failure,
                            // including other HTTP codes, shows the generic exception dialog.
                            if (e instanceof HttpException && ((HttpException) e).code() == 400) {
                                //Handling the exception of API for server response.
                                try {
                                    final String errorBody = ((HttpException) e).response().errorBody().string();
                                    SynchContactsResponseModel model = new Gson().fromJson(errorBody, SynchContactsResponseModel.class);
                                    handleErrorResponse(3, model != null ? model.getMessage() : getString(R.string.exception_occured), getString(R.string.exception_occured));
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                setAlertDialog(getString(R.string.exception_occured),
                                        getString(R.string.ok), null, new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean positive) {

                                            }
                                        }, getString(R.string.two_degrees));
                            }
                        }

                        @Override
                        public void onNext(SynchContactsResponseModel model) {
                            // A null model or a false status shows nothing.
                            if (model != null && model.isStatus()) {
                                setAlertDialog(getString(R.string.undo_profile_delete_message),
                                        getString(R.string.ok), null, new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean positive) {

                                            }
                                        }, getString(R.string.two_degrees));
                            }
                        }
                    });
        } else {
            // With no network, no request is made, and dismissing the alert finishes the screen.
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok),
                    null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean positive) {
                            LoginSignUpActivity.this.finish();
                        }
                    }, getString(R.string.connection_error));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a still-running request from reaching this destroyed screen's
        // dialogs and loader.
        if (undoProfileDeletionSubscription != null) {
            undoProfileDeletionSubscription.unsubscribe();
        }
    }
}
