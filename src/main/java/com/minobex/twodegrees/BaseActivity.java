/*
 * Base class that the app's activities extend, adding shared lifecycle hooks and UI helpers. The
 * hooks report start and stop to Tapjoy, register crash reporting and put chat online on resume.
 * The helpers cover alert dialogs, a single progress dialog, toasts, keyboard handling, permission
 * collection and input checks. A full-window overlay with a spinning ring and fading text blocks
 * touches while friends load: loadFriendsProgress shows it, and cancelFriendsProgress or a
 * one-minute timer removes it. Service error statuses become dialogs through handleErrorResponse,
 * which routes through setAlertDialog.
 */
package com.minobex.twodegrees;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.tapjoy.Tapjoy;
import com.minobex.twodegrees.app.login.LoginSignUpActivity;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.hockeyapp.android.CrashManager;

public abstract class BaseActivity extends AppCompatActivity implements AppConstants {

    /**
     * Request code matched in onRequestPermissionsResult; a subclass asking for the media
     * permission must pass this value for createDirectoryForImages to run.
     */
    private static final int REQUEST_CODE_ASK_MEDIA_PERMISSION = 1002;
    /**
     * The one progress dialog this activity owns; showProgressDialog dismisses it before replacing
     * it, so at most one is shown at a time.
     */
    private Dialog mProgressDialog;
    private int mScreenWidth;
    /**
     * Set true in onCreate and onStart and false in onStop; while false, showProgressDialog
     * returns without showing anything.
     */
    private boolean canShowProgressDialog;
    /**
     * Overlay inflated by showLoadingLayout and attached to the decor root; null until the first
     * loadFriendsProgress.
     */
    private View viewLodingLayout;
    /**
     * Guards loadFriendsProgress so a second call does not add a second overlay;
     * cancelFriendsProgress clears it.
     */
    private boolean friendsProgressLoaded;
    private TextView mLoadingTextView;

    /**
     * Messages shown in the loading overlay, indexed by labelTextCount; public so a subclass can
     * supply its own list.
     */
    public String[] friendsTextLoaders = {"Fetching friends"};

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the media request code is handled here; any other code goes to the superclass
        // implementation.
        switch (requestCode) {
            case REQUEST_CODE_ASK_MEDIA_PERMISSION:
                // Only the first result is checked, so the request is expected to carry one
                // permission; an empty array, as from a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, so the image directory can be created
                    createDirectoryForImages();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }

    }


    /**
     * Wraps the caller's callback so a null callback is allowed: the service always gets a
     * non-null callback, and the result is forwarded only when one was given.
     */
    protected void fetchContacts(final BaseService.DataUpdateCallback callback, boolean mediumPriority) {
        UserServices.getInstance(getApplicationContext()).fetchContactDetails(new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String errorMsg, boolean isAlertRequired, String errorTitle) {
                if (callback != null) {
                    callback.dataLoaded(status, errorMsg, isAlertRequired, errorTitle);
                }
            }
        }, mediumPriority);
    }

    /**
     * Helper method to add permissions into a List, so that it can be requested at once.
     */
    protected boolean addPermission(List<String> permissions, String permission) {
        // Adds the permission only when it is not yet granted, so the caller can request the whole
        // list at once. Returns true when already granted or when a rationale should be shown, and
        // false for a missing permission with no rationale, such as a first request.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            // Check for Rationale Option
            return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature below must run before any content view is set, which holds because
        // subclasses such as BlockedUsersActivity set their layout after super.onCreate.
        super.onCreate(savedInstanceState);
        // To hide the default title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Caches the screen width; getScreenResolution skips the lookup when mScreenWidth is
        // already set.
        getScreenResolution();
        // Progress dialogs are allowed from creation on; onStop turns this off and onStart turns
        // it back on.
        canShowProgressDialog = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tapjoy is told about the activity only while its connection is up.
        if (Tapjoy.isConnected()) {
            Tapjoy.onActivityStart(this);
        }
        canShowProgressDialog = true;
    }

    /**
     * Undoes loadFriendsProgress. It resets both flags so a later loadFriendsProgress can run
     * again and a pending friendsRunnable does nothing when it fires, unless a new load has set
     * the flag again. It then stops the text fades, detaches the overlay and lets the window take
     * touches again.
     */
    public void cancelFriendsProgress() {
        friendsProgressLoaded = false;
        friendsLoadedAnimation = false;
        startFadeInAnimation.cancel();
        startFadeOutAnimation.cancel();
        // The null and parent checks let this run when the overlay was never shown or was already
        // removed.
        if (viewLodingLayout != null && viewLodingLayout.getParent() != null)
            ((ViewGroup) viewLodingLayout.getParent()).removeView(viewLodingLayout);
        // Clearing FLAG_NOT_TOUCHABLE hands touch input back to the window; without it the screen
        // would stay unresponsive after the overlay is gone.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void loadFriendsProgress() {
        if (friendsProgressLoaded)
            return;
        friendsProgressLoaded = true;
        friendsLoadedAnimation = true;
        showLoadingLayout();
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so nothing under the overlay
        // can be tapped while friends load.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // After 60000 ms, one minute, friendsRunnable removes the overlay if it is still marked as
        // loading, so the screen is freed even if cancelFriendsProgress is never called.
        new Handler().postDelayed(friendsRunnable, 60000L);
        // Starts the fade loop; showLoadingLayout above must run first because the listeners use
        // mLoadingTextView, which it assigns.
        runOnUiThread(changeProgressFriendsTextRunnable);
    }


    /**
     * The two fades form a loop through their listeners: the end of the fade-in starts the
     * fade-out, and the end of the fade-out starts the fade-in. Each lasts 1000 ms once
     * changeProgressFriendsTextRunnable sets them up.
     */
    private AlphaAnimation startFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);

    private AlphaAnimation startFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

    private Animation.AnimationListener fadeOutTwoAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Restarting the fade-in here keeps the loop going; its onAnimationStart sets the
            // label again.
            mLoadingTextView.startAnimation(startFadeInAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Index into friendsTextLoaders for the label set at each fade-in; reset to 0 by
     * friendsRunnable and whenever it runs past the array.
     */
    private int labelTextCount = 0;

    private Animation.AnimationListener fadeInTwoAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            try {
                // An index past the end throws before setText changes anything, so the label keeps
                // its previous text for that cycle and the index goes back to 0.
                mLoadingTextView.setText(friendsTextLoaders[labelTextCount]);
            } catch (ArrayIndexOutOfBoundsException e) {
                labelTextCount = 0;
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mLoadingTextView.startAnimation(startFadeOutAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    };

    /**
     * True while the overlay is meant to be showing; friendsRunnable checks it so that a timeout
     * after cancelFriendsProgress leaves the window alone.
     */
    private boolean friendsLoadedAnimation = false;

    private final Runnable friendsRunnable = new Runnable() {
        @Override
        public void run() {
            if (friendsLoadedAnimation) {
                labelTextCount = 0;
                startFadeInAnimation.cancel();
                startFadeOutAnimation.cancel();
                if (viewLodingLayout != null && viewLodingLayout.getParent() != null)
                    ((ViewGroup) viewLodingLayout.getParent()).removeView(viewLodingLayout);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    };


    /**
     * Configures both fades each time it runs, because the listeners are attached here and not
     * where the animations are created.
     */
    private Runnable changeProgressFriendsTextRunnable = new Runnable() {
        @Override
        public void run() {
            startFadeInAnimation.setDuration(1000);
            startFadeInAnimation.setAnimationListener(fadeInTwoAnimationListener);
            startFadeOutAnimation.setDuration(1000);
            startFadeOutAnimation.setAnimationListener(fadeOutTwoAnimationListener);
            mLoadingTextView.startAnimation(startFadeInAnimation);
        }
    };


    /**
     * InflateParams is suppressed because the overlay is inflated without a parent and given
     * explicit MATCH_PARENT params when it is added.
     */
    @SuppressLint("InflateParams")
    private void showLoadingLayout() {
        // Adding the overlay to the decor view's root places it above all of the activity's views,
        // not inside the content frame.
        viewLodingLayout = getLayoutInflater().inflate(R.layout.view_sync_contacts_overlay, null);
        ((ViewGroup) getWindow().getDecorView().getRootView()).addView(viewLodingLayout, new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingTextView = viewLodingLayout.findViewById(R.id.progress_text);
        ImageView ringImage = viewLodingLayout.findViewById(R.id.ring_image);
        // Rotates the ring around its own centre (pivot 0.5, 0.5 relative to itself), one full
        // turn every 1500 ms at constant speed, repeating indefinitely.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1500L);
        ringImage.startAnimation(rotate);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Tapjoy.isConnected()) {
            Tapjoy.onActivityStop(this);
        }
        // Stops progress dialogs from being shown while the activity is not visible.
        canShowProgressDialog = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers crash reporting on every resume, then marks the user online in chat.
        checkForCrashes();
        //when application resume you will go online
        ChatServices.getInstance(getApplicationContext()).goOnline();
    }

    private void checkForCrashes() {
        CrashManager.register(this);
    }

    /**
     * Reads the width, index 0 of the array AppUtils returns, only once; a non-zero cached value
     * skips the lookup.
     */
    private void getScreenResolution() {
        if (mScreenWidth == 0) {
            mScreenWidth = AppUtils.getInstance().getScreenResolution(this)[0];
        }
    }

    /**
     * Method is used to navigate from one activity to another with bundle if any passed from current class otherwise pass null.
     *
     * @param toClass Destination activity name to navigate.
     * @param bundle  Bundle object passed from current class.
     */
    protected void launchActivity(Class<?> toClass, Bundle bundle) {
        Intent mIntent = new Intent(BaseActivity.this, toClass);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        startActivity(mIntent);
    }

    /**
     * Builds a non-cancelable dialog: the positive button reports true to callback, and the
     * optional negative button reports false. A null buttonCancel leaves only one button, and an
     * empty title is left out.
     */
    public void setAlertDialog(String message, final String buttonOk, final String buttonCancel, final AlertCallback callback, final String alertTitle) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseActivity.this);
        if (!TextUtils.isEmpty(alertTitle))
            alertDialogBuilder.setTitle(alertTitle);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(buttonOk, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                // The dialog is closed before the callback runs, in both buttons.
                dialog.cancel();
                if (callback != null) {
                    callback.alertAction(true);
                }
            }
        });
        if (buttonCancel != null) {
            alertDialogBuilder.setNegativeButton(buttonCancel, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    if (callback != null) {
                        callback.alertAction(false);
                    }
                }
            });
        }
        // Back and outside taps cannot dismiss it, so it closes only through its buttons.
        alertDialogBuilder.setCancelable(false);
        // Nothing is shown while the activity is finishing, since a dialog needs a live window.
        if (!isFinishing()) {
            // A message equal to the no_network_message string is shown as the timed strip from
            // showSuccessStrip instead of a dialog, and callback is not called on that path.
            if (TextUtils.equals(message, getString(R.string.no_network_message))) {
                Log.i("SuccessMessage", alertTitle);
                showSuccessStrip(getString(R.string.no_connection));
            } else {
                alertDialogBuilder.show();
            }
        }
    }

    /**
     * Same dialog as setAlertDialog but with no special case for the no-network message: it is
     * shown whenever the activity is not finishing.
     */
    public void setAlertDialogBeforeLogin(String message, final String buttonOk, final String buttonCancel, final AlertCallback callback, final String alertTitle) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseActivity.this);
        if (!TextUtils.isEmpty(alertTitle))
            alertDialogBuilder.setTitle(alertTitle);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(buttonOk, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (callback != null) {
                    callback.alertAction(true);
                }
            }
        });
        if (buttonCancel != null) {
            alertDialogBuilder.setNegativeButton(buttonCancel, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    if (callback != null) {
                        callback.alertAction(false);
                    }
                }
            });
        }
        alertDialogBuilder.setCancelable(false);
        if (!isFinishing()) {
            alertDialogBuilder.show();
        }
    }


    /**
     * Turns a service status into an alert. Status 0 gets a Settings button plus Cancel and its
     * own title, 12 gets a single go-to-login button and its own title, and any other status gets
     * a single OK with the caller's title. Example: status 12 ignores alertTitle, and tapping its
     * button opens LoginSignUpActivity as a fresh task.
     */
    public void handleErrorResponse(int status, String message, String alertTitle) {
        if (isFinishing()) {
            return;
        }
        String strOk = null;
        String strCancel = null;
        switch (status) {
            case 0:
                strCancel = getResources().getString(R.string.cancel);
                strOk = getString(R.string.dg_msg_settings);
                alertTitle = getString(R.string.dg_msg_http_no_network_connection_title);
                break;
            case 12:
                strOk = getString(R.string.dg_msg_go_to_login);
                alertTitle = getString(R.string.authentication_failed);
                break;
            default:
                strOk = getString(R.string.ok);
                break;

        }
        // The callback decides what OK does by comparing the button text with the Settings and
        // go-to-login strings, so those labels must stay distinct from the ok string.
        final String okButton = strOk;
        setAlertDialog(message, strOk, strCancel, new AlertCallback() {
            @Override
            public void alertAction(boolean okAction) {
                if (okAction) {
                    if (!TextUtils.isEmpty(okButton) && okButton.equalsIgnoreCase(getString(R.string.dg_msg_settings)))
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    else if (!TextUtils.isEmpty(okButton) && okButton.equalsIgnoreCase(getString(R.string.dg_msg_go_to_login))) {
                        Intent intent = new Intent(BaseActivity.this, LoginSignUpActivity.class);
                        // NEW_TASK with CLEAR_TASK clears the existing task, so Back from the
                        // login screen does not return to this activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                }
            }
        }, alertTitle);
    }

    /**
     * Reports which button closed the dialog: true for the positive button, false for the negative
     * one.
     */
    public interface AlertCallback {
        void alertAction(boolean okAction);
    }


    /**
     * Method is used to check whether the User is in logged-in state or not using access-token value.
     *
     * @return boolean true/false based on validity of the access token.
     */
    public boolean isLoggedIn() {
        // Only checks that the Facebook SDK holds a current token; its expiry is not checked here.
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Method is used to check the valid email id
     *
     * @param target E-mail Id to be validated
     * @return Based on e-mail id validation return true/false
     */
    public boolean isValidEmail(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            Matcher matcher = pattern.matcher(target);
            return matcher.matches();
        }
    }

    /**
     * Method is used to show progress.
     */
    public void showProgressDialog(String value) {
        // Returns silently between onStop and the next onStart, so callbacks arriving then show
        // nothing.
        if (!canShowProgressDialog) {
            return;
        }
        // Exceptions from building or showing the dialog are printed and swallowed, so a failure
        // does not reach the caller.
        try {
            // Any existing dialog is dismissed first, so passing a null value just hides the
            // current progress dialog.
            dismissProgressDialog();
            if (value != null) {
                mProgressDialog = new Dialog(this, R.style.CustomDialogAnim);
                mProgressDialog.setContentView(R.layout.view_progress_bar);
                TextView txtMessage = mProgressDialog.findViewById(R.id.dialogText);
                txtMessage.setText(value);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                if (!isFinishing() && !mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method is used to dismiss progress.
     */
    public void dismissProgressDialog() {
        // Exceptions from dismissing, for example during teardown, are printed and swallowed.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method is used to get the Text from the resource
     *
     * @param id Widget id
     * @return returns the text
     */
    protected String getTextString(TextView id) {
        // Returns the view's trimmed text, or an empty string for a null view or blank text; the
        // result is never null.
        String text = "";
        if (id != null) {
            if (!TextUtils.isEmpty(id.getText().toString().trim())) {
                text = id.getText().toString().trim();
            }
        }
        return text;
    }

    /**
     * Looks the view up in this activity's layout; an id that is not found gives a null view and
     * so an empty string.
     */
    public String getTextString(int id) {
        TextView textView = findViewById(id);
        return getTextString(textView);
    }

    public void hideSoftKeyBoard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when a view has focus and the input method is active and taking
        // text; otherwise it does nothing.
        if (getCurrentFocus() != null && imm.isActive() && imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getApplicationWindowToken(), 0);
        }
    }


    /**
     * Method is used to Show toast message on screen
     *
     * @param message toast message
     */
    public void showToast(final String message) {
        // Posts to the UI thread so the toast can be requested from any thread, such as a network
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Keeps mEmoticonView as tall as the soft keyboard. On every global layout of the content view
     * it measures the keyboard and sets the view's height to that, or to 0 when the keyboard is
     * hidden. Each call adds one more listener. The new RelativeLayout params carry only width and
     * height, so any layout rules the view had are replaced.
     */
    public void setGlobalListener(final View mEmoticonView) {
        final ViewGroup rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        final Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootView.getRootView().getHeight();
                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;
                        // The keyboard counts as shown when the covered strip is over 15% of the
                        // root height, which keeps a navigation bar from counting. Example: root
                        // 2000 px with bottom at 1200 gives 800 > 300, shown; bottom at 1900 gives
                        // 100, hidden.
                        boolean isSoftKeyBoardVisible = keypadHeight > screenHeight * 0.15;
                        // size the given view to the keypad height while the keypad is shown
                        if (isSoftKeyBoardVisible) {
                            RelativeLayout.LayoutParams layoutParams = new
                                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    keypadHeight);
                            mEmoticonView.setLayoutParams(layoutParams);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = new
                                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    0);
                            mEmoticonView.setLayoutParams(layoutParams);
                        }
                    }
                });
    }

    /**
     * Shows the message in a strip over the content for a few seconds.
     *
     * @param message message to show
     */

    public void showSuccessStrip(final String message) {
        // Runs on a timeline: a 500 ms delay, a 500 ms fade-in, a 3000 ms timer, then a 500 ms
        // fade-out with removal 500 ms later. The strip is gone about 4 s after the call. Null or
        // empty messages show nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (message != null && message.length() > 0) {
                    final ViewGroup rootView = findViewById(android.R.id.content);
                    if (rootView != null) {
                        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final RelativeLayout disconnectionView = (RelativeLayout) mInflater.inflate(R.layout.pink_strp_layout, null);
                        rootView.addView(disconnectionView);
                        final TextView disconnectTextView = findViewById(R.id.message_textView);
                        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                        fadeInAnimation.setDuration(500);
                        disconnectTextView.setText(message);
                        disconnectTextView.startAnimation(fadeInAnimation);
                        // An empty click listener makes the text clickable, so taps on it are
                        // consumed rather than reaching views beneath.
                        disconnectTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                            }
                        });
                        new CountDownTimer(3000, 1000) {

                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                AlphaAnimation fadeInAnimation = new AlphaAnimation(1.0f, 0.0f);
                                fadeInAnimation.setDuration(500);
                                disconnectTextView.startAnimation(fadeInAnimation);
                                // Removal waits 500 ms, the fade-out's length, so the strip is not
                                // cut off mid-fade.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rootView.removeView(disconnectionView);

                                    }
                                }, 500);
                            }
                        }.start();
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before super.onDestroy so its window is not left
        // attached to a destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Empty hook, called when the media permission is granted; a subclass overrides it to act on
     * that grant.
     */
    protected void createDirectoryForImages() {
    }

}
