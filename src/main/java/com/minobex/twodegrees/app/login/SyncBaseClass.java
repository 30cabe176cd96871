/*
 * Runs the address-book sync behind a full-window progress overlay. startAnimation blocks touches,
 * adds the overlay with a spinning ring and cycling text, and arms a one-minute check.
 * syncAddressBook loads contacts on a worker thread and, if any exist, hands them to
 * sendContactsToServer. Status 4 counts as success in both callbacks; any other status tears the
 * overlay down and shows either a no-network alert or handleErrorResponse. Because handler is
 * created only in startAnimation, that method must run before a failed send reaches
 * handler.removeCallbacks.
 */
package com.minobex.twodegrees.app.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tapjoy.Tapjoy;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;

import org.json.JSONArray;

public class SyncBaseClass extends BaseActivity {

    private TextView mLoadingTextView;
    private AlphaAnimation startFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
    private AlphaAnimation startFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Holds 18 entries, each label repeated three times. With one-second fades in and out, each
     * label stays for three two-second cycles, about six seconds.
     */
    private String[] processLabelTextArray = new String[] { "be patient", "be patient", "be patient", "please wait", "please wait", "please wait",
        "hang on", "hang on", "hang on", "almost done", "almost done", "almost done", "one more second", "one more second", "one more second",
        "stay here","stay here","stay here" };
    /**
     * Index into processLabelTextArray. It advances after every fade-out and is reset to 0 by
     * stopAnimation, so a new sync starts at the first label.
     */
    private int labelTextCount = 0;

    /**
     * Delay in milliseconds (60000 ms is one minute) before runnable checks whether the sync
     * finished.
     */
    private static final int DISPLAY_PROGRESS_TIME = 60000;
    private Handler handler;
    protected Bundle mBundle;
    /**
     * Set true only when the user confirms the completion alert. runnable reads it to decide
     * whether to leave for MainActivity.
     */
    private boolean stausSync = false;
    private View viewLodingLayout;
    /**
     * Guards runnable from launching MainActivity a second time after the alert button already did
     * so.
     */
    private boolean isHomeLaunched;
    private JSONArray contactsArray;

    /**
     * This method will send the Contacts related to the Sync to the Server
     *
     */
    private void sendContactsToServer() {
        // Send the Contacts to the Server
        String userId = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId();
        // When the logged-in user has no chat id, the value stored under the "userId" preference
        // is used instead.
        if(userId == null){
            // Fall back to the stored User Id
            AppPreferences appPreferences = AppPreferences.getInstance(SyncBaseClass.this);
            userId =  (String) appPreferences.getPreference("userId", null);
        }
        UserServices.getInstance(getApplicationContext()).sendMD5ContactsString(userId,
                contactsArray.toString(), new BaseService.DataUpdateCallback() {

            @Override
            public void dataLoaded(int statusId, String error, boolean dataSource, String response) {

                switch (statusId) {
                // Status 4 is the success case here, matching the contact fetch in
                // syncAddressBook.
                case 4:
                    Tapjoy.actionComplete("TAPJOY_ACTION_ID");

                    showAlertAndLaunchHome();

                    break;

                default:
                    // Clears the flag, removes the overlay and cancels the pending one-minute
                    // check, so runnable cannot act after a failed send.
                    stausSync = false;
                    stopAnimation();
                    handler.removeCallbacks(runnable);
                    if(!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())){

                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                                new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean positiveAction) {
                                        // In the offline case the activity closes once the alert
                                        // is dismissed.
                                        finish();
                                    }
                                }, getString(R.string.connection_error));

                    } else {
                        handleErrorResponse(statusId, error, response);
                    }
                    break;
                }

            }
        });

    }

    /**
     * This method will display alert message once contacts are sent to the server.
     */
    private void showAlertAndLaunchHome() {

        /*
         * Creating a handler with mainLooper, since the method fetchContactsDetails
         * is running in a thread.
         */
        Handler mHandler = new Handler(Looper.getMainLooper());

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                setAlertDialog(getString(R.string.notify_sync_completion), getString(R.string.continue_btn_txt), null,
                        new AlertCallback() {
                    @Override
                    public void alertAction(boolean positiveAction) {
                        // Setting both flags before finish means runnable, if it still fires, sees
                        // isHomeLaunched and does not start MainActivity again.
                        stausSync = true;
                        launchActivity(MainActivity.class, mBundle);
                        isHomeLaunched = true;
                        finish();
                    }
                }, getString(R.string.sync_in_progress));

            }
        });

    }

    private Animation.AnimationListener fadeInAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            // The label is swapped when the fade-in starts, while the text is still fully
            // transparent, so the change is not seen.
            mLoadingTextView.setText(processLabelTextArray[labelTextCount]);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Each listener starts the other animation when it ends, so fade-in and fade-out
            // alternate until stopAnimation cancels them.
            mLoadingTextView.startAnimation(startFadeOutAnimation);
        }
    };

    private Animation.AnimationListener fadeOutAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Wraps after the last index: 17 becomes 0, any other value n becomes n + 1, matching
            // the 18-entry array.
            labelTextCount = (labelTextCount == 17) ? 0 : (labelTextCount + 1);
            mLoadingTextView.startAnimation(startFadeInAnimation);
        }
    };

    private Runnable changeProgressTextRunnable = new Runnable() {

        @Override
        public void run() {
            // Durations and listeners are attached here rather than where the fields are declared,
            // so the chain is wired only when cycling actually starts.
            startFadeInAnimation.setDuration(1000);
            startFadeInAnimation.setAnimationListener(fadeInAnimationListener);

            startFadeOutAnimation.setDuration(1000);
            startFadeOutAnimation.setAnimationListener(fadeOutAnimationListener);

            mLoadingTextView.startAnimation(startFadeInAnimation);
        }
    };

    private final Runnable runnable = new Runnable() {
        public void run() {

            // If the sync has not completed after a minute, nothing happens and the overlay stays
            // until a callback stops it.
            if (stausSync) {
                stopAnimation();
                if(!isHomeLaunched){
                    launchActivity(MainActivity.class, mBundle);
                    finish();
                }
            }
        }

    };

    protected void stopAnimation() {

        // Posted to the UI thread because stopAnimation is called from network callbacks that may
        // run on a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                labelTextCount = 0;
                startFadeInAnimation.cancel();
                startFadeOutAnimation.cancel();

                // The null and parent checks let stopAnimation run more than once without failing
                // after the overlay is already gone.
                if (viewLodingLayout != null && viewLodingLayout.getParent() != null) {
                    ((ViewGroup) viewLodingLayout.getParent()).removeView(viewLodingLayout);
                }
                // Restores the touch input that startAnimation blocked.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    protected void startAnimation() {
        // Touches are blocked before the overlay appears so the screen underneath cannot be used
        // during the sync.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        showLoadingLayout();
        startHandler();
    }

    /**
     * This method will load the Contacts in the Background.
     * If Contacts are found then it will send the contacts to the Server.
     */
    protected void syncAddressBook() {

        /*
         * Loading the Contact List in the Worker Thread. If the list exists
         * then sending the contact List to the Server.
         */
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The callback drives the whole sync: success continues to sendContactsToServer,
                // and every other status ends the overlay.
                UserServices.getInstance(getApplicationContext()).fetchContactDetails(new BaseService.DataUpdateCallback() {

                    @Override
                    public void dataLoaded(int statusId, String error, boolean dataSource, String response) {

                        switch (statusId) {
                        case 4:

                            // Stored in the field because sendContactsToServer reads contactsArray
                            // rather than taking it as a parameter.
                            contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();

                            if (contactsArray.length() != 0) {
                                sendContactsToServer();
                            } else {
                                // No contacts: the overlay is removed and an alert with an empty
                                // callback is shown, so the activity stays open for another try.
                                stausSync = false;
                                stopAnimation();
                                setAlertDialog(getResources().getString(R.string.dg_msg_no_contacts_found),
                                        getResources().getString(R.string.ok), null,
                                        new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean positiveAction) {
                                    }
                                }, getResources().getString(R.string.dg_msg_email_and_password_require_title));

                            }

                            break;

                        default:
                            // Unlike the send failure path, this branch only stops the overlay. It
                            // closes the activity on dismissal only when the network is down.
                            stopAnimation();
                            if(!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())){
                                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                                        new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean positiveAction) {
                                                finish();
                                            }
                                        }, getString(R.string.connection_error));
                            } else {
                                handleErrorResponse(statusId, error, response);
                            }
                            break;
                        }
                    }
                }, true);
            }
        };

        thread.start();
    }

    @SuppressLint("InflateParams")
	private void showLoadingLayout() {

        // Inflated without a parent and added through addContentView, so the overlay fills the
        // window on top of the existing content.
        viewLodingLayout = getLayoutInflater().inflate(R.layout.view_sync_contacts_overlay, null);

        getWindow().addContentView(viewLodingLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mLoadingTextView = viewLodingLayout.findViewById(R.id.progress_text);
        ImageView imgProgress = viewLodingLayout.findViewById(R.id.ring_image);
        // Pivots on the image's centre (0.5 of its own width and height) and turns a full 360
        // degrees every 1.5 seconds, repeating forever at constant speed.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1500);
        imgProgress.startAnimation(anim);

    }

    private void startHandler() {
        // A Handler created without arguments uses the calling thread's looper, so startAnimation
        // must be called on a looper thread such as the UI thread.
        handler = new Handler();
        handler.postDelayed(runnable, DISPLAY_PROGRESS_TIME);
        // Label cycling starts at once, while the one-minute check waits DISPLAY_PROGRESS_TIME.
        runOnUiThread(changeProgressTextRunnable);
    }

}
