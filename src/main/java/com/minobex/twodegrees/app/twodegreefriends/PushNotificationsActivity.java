/*
 * Shows and edits the user's push-notification settings: an on/off choice plus two seek bars, one
 * for a radius in miles and one for an MF count. initViews restores both bars from AppPreferences,
 * where the MF value is kept as shown and the radius as kilometres, then applies any on/off state
 * passed in the notif_changed extra. Dragging a bar only refreshes labels; releasing it saves the
 * preference and sends both values through UserServices.updatePushData. The On and Off rows call
 * UserServices.notify and redraw the state only on success, and the back button returns the shown
 * status text to the caller.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityPushNotificationsBinding;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;

import java.util.Locale;

/**
 * This Activity is used to Set the Push Notifications accross the application.
 */
public class PushNotificationsActivity extends BaseActivity {

    /**
     * Inflated in onCreate before initViews runs; every method reads its views through it, so none
     * may run earlier.
     */
    private ActivityPushNotificationsBinding pushNotificationsBinding;

    /**
     * Tracks whether onofflayout is showing; set from the notif_changed extra and flipped by
     * onClickNotificationOnOff.
     */
    private boolean isOpened;

    private AppPreferences appPreferences;

    /**
     * The Seekbar Change listener is useful to get the TwoDegrees progress for
     * both with respect to MF Diversity and Distance
     */
    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
            // Also fires for the setProgress calls in initViews and setMiles, because the listener
            // is attached first, so restored values refresh the labels too.
            switch (seekBar.getId()) {
                case R.id.mf_seek_bar:
                    if (pushNotificationsBinding.mfSeekBar.getProgress() == 0) {
                        pushNotificationsBinding.mfText.setText("3+");
                    } else {
                        // Progress p stands for p + 3, so the 0 to 47 range covers 3 to 50;
                        // progress 20 shows "23+".
                        pushNotificationsBinding.mfText.setText((pushNotificationsBinding.mfSeekBar
                                .getProgress() + 3) + "+");
                    }
                    pushNotificationsBinding.notifyingyoutext.setText(String.format(
                            getResources().getString(R.string.notify_info), String.valueOf(getMiles()),
                            String.valueOf(pushNotificationsBinding.mfSeekBar.getProgress() + 3)));
                    break;
                case R.id.radius_seek_bar:
                    // Radius labels depend on which of the bar's three ranges the progress is in;
                    // see setMilesText.
                    setMilesText();
                    pushNotificationsBinding.notifyingyoutext.setText(String.format(
                            getResources().getString(R.string.notify_info), String.valueOf(getMiles()),
                            String.valueOf(pushNotificationsBinding.mfSeekBar.getProgress() + 3)));
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Preferences and the server are written only on release, so one drag sends one
            // request rather than one per step.
            switch (seekBar.getId()) {
                case R.id.mf_seek_bar:
                    if (pushNotificationsBinding.mfSeekBar.getProgress() == 0) {
                        // Progress 0 saves and sends 3, the same value p + 3 gives.
                        appPreferences.savePreference("mfprogress", 3);
                        updatePushData(getMiles(), 3);
                    } else {
                        updatePushData(getMiles(), pushNotificationsBinding.mfSeekBar.getProgress() + 3);
                        appPreferences.savePreference("mfprogress", pushNotificationsBinding.mfSeekBar
                                .getProgress() + 3);
                    }
                    break;
                case R.id.radius_seek_bar:
                    // The service takes both values together, so the unchanged MF value is sent
                    // with the new radius.
                    updatePushData(getMiles(), pushNotificationsBinding.mfSeekBar
                            .getProgress() + 3);
                    // Saved in kilometres: 5.0 mi becomes about 8.047; setMiles converts it back
                    // on the next launch.
                    appPreferences.savePreference("distanceprogress", (float) (getMiles() * 1.609344));
                    break;
            }
        }
    };


    /**
     * This View will initialize the Notifications settings.
     */
    @SuppressLint("SetTextI18n")
    protected void initViews() {
        appPreferences = AppPreferences.getInstance(this);
        TextView title = findViewById(R.id.headerTitle);
        title.setText(R.string.pushnotificationstitle);
        pushNotificationsBinding.header.findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        Intent intent = getIntent();
        String status = intent.getStringExtra("notif_changed");
        // Radius progress 0 is 0.3 mi, 1 to 96 are tenths from 0.4 to 9.9 mi, and 97 to 111 are
        // whole miles from 11 to 25. MF progress 0 to 47 maps to 3 to 50.
        pushNotificationsBinding.radiusSeekBar.setMax(111);
        pushNotificationsBinding.mfSeekBar.setMax(47);


        // Listeners go on before any setProgress call below, so restoring a value also updates the
        // texts.
        pushNotificationsBinding.radiusSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        pushNotificationsBinding.mfSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);


        // A missing key or a stored value of 3 or less starts the MF bar at 0.
        if (appPreferences.contains("mfprogress") && appPreferences.getPreference("mfprogress", 0) > 3) {
            // Clamped to 50 so the progress never exceeds the max of 47; a stored 60 becomes 50,
            // then progress 47.
            if (appPreferences.getPreference("mfprogress", 0) > 50) {
                appPreferences.savePreference("mfprogress", 50);
            }
            pushNotificationsBinding.mfSeekBar.setProgress(appPreferences.getPreference("mfprogress", 0) - 3);
            pushNotificationsBinding.mfText.setText(appPreferences.getPreference("mfprogress", 0) + "+");
            setOnOrOff(true);
        } else {
            pushNotificationsBinding.mfSeekBar.setProgress(0);
            pushNotificationsBinding.mfText.setText("3" + "+");
            setOnOrOff(true);
        }
        if (appPreferences.contains("distanceprogress")) {
            setMiles();
            setOnOrOff(false);
        } else {
            // With no saved radius, progress 47 gives 47 / 10 + 0.3 = 5.0 mi.
            pushNotificationsBinding.radiusSeekBar.setProgress(47);
            // Both radius branches end with setOnOrOff(false), which overrides the earlier true,
            // so without an extra the screen opens in the off state.
            setOnOrOff(false);
        }

        if (!TextUtils.isEmpty(status)) {
            // "On" in any letter case opens the panel in the on state; any other non-empty value
            // hides it and shows off. A missing or empty extra keeps the off state set above.
            if (status.equalsIgnoreCase("On")) {
                pushNotificationsBinding.onofflayout.setVisibility(View.VISIBLE);
                isOpened = true;
                setOnOrOff(true);
            } else {
                pushNotificationsBinding.onofflayout.setVisibility(View.GONE);
                isOpened = false;
                setOnOrOff(false);
            }
        }
    }

    /**
     * The calling of loading the Push Notifications
     *
     * @param shouldNotify contains the result for Notify value based on User
     *                     selection on the screen.
     */
    private void callNotifyMe(final boolean shouldNotify) {

        // The loading indicator comes from BaseActivity; the callback cancels it first, whatever
        // the result.
        friendsTextLoaders = new String[]{getString(R.string.loading)};
        loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).notify(shouldNotify, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int flag, String status, boolean isSuccess,String serviceType) {

                cancelFriendsProgress();
                // flag 4: data updated successfully
                if (flag == 4) {
                    // isNotified and the on/off display change only after flag 4, so a failed
                    // request leaves both as they were.
                    if (shouldNotify) {
                        AppPreferences.getInstance(PushNotificationsActivity.this).savePreference("isNotified", true);
                    } else {
                        AppPreferences.getInstance(PushNotificationsActivity.this).savePreference("isNotified", false);
                    }

                    setOnOrOff(shouldNotify);
                } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new
                            AlertCallback() {
                                @Override
                                public void alertAction(boolean action) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));
                }
            }
        });
    }

    /**
     * Based on the selection and result from the server the Status change
     * will be updated
     *
     * @param isSelectedOn contains result to send whether the push notification is on
     *                     or not.
     */
    private void setOnOrOff(boolean isSelectedOn) {
        if (isSelectedOn) {
            pushNotificationsBinding.notifStatusText.setText(getString(R.string.on));
            pushNotificationsBinding.onImageView.setBackgroundResource(R.drawable.tick_mark);
            // Resource id 0 clears the tick from the unselected option.
            pushNotificationsBinding.offImageView.setBackgroundResource(0);
            pushNotificationsBinding.seekbarParentLayout.setVisibility(View.VISIBLE);
            pushNotificationsBinding.notifyingyoutext.setVisibility(View.VISIBLE);

            // The MF figure here comes from the saved preference, defaulting to 3, not from the
            // bar.
            pushNotificationsBinding.notifyingyoutext.setText(String.format(
                    getResources().getString(R.string.notify_info), String.valueOf(getMiles()),
                    String.valueOf(appPreferences.getPreference("mfprogress", 3))));
        } else {
            pushNotificationsBinding.notifStatusText.setText(getString(R.string.off));
            pushNotificationsBinding.offImageView.setBackgroundResource(R.drawable.tick_mark);
            pushNotificationsBinding.onImageView.setBackgroundResource(0);
            pushNotificationsBinding.seekbarParentLayout.setVisibility(View.GONE);
            pushNotificationsBinding.notifyingyoutext.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushNotificationsBinding = DataBindingUtil.setContentView(this, R.layout.activity_push_notifications);
        initViews();
    }

    /**
     * After click action on the header back button the user will be forwarded to the Previous screen.
     *
     * @param view For the onclick listener
     */
    public void onClickHeaderBackBtn(View view) {
        Intent returnIntent = new Intent();
        // Returns the status label under the same key initViews reads, so a caller can pass it
        // back on the next launch.
        returnIntent.putExtra("notif_changed", pushNotificationsBinding.notifStatusText.getText().toString());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Action for onclick for Select Notification Button.
     *
     * @param view For the onclick listener
     */
    public void onClickNotificationOnOff(View view) {
        // Only shows or hides the choice panel; nothing is saved or sent.
        if (!isOpened) {
            pushNotificationsBinding.onofflayout.setVisibility(View.VISIBLE);
            isOpened = true;
        } else {
            pushNotificationsBinding.onofflayout.setVisibility(View.GONE);
            isOpened = false;
        }
    }

    /**
     * Action for onc lick action for enabling the On button to enable
     * Friends notifications
     *
     * @param view For the onclick listener
     */
    public void onClickOnLyt(View view) {
        // The screen switches to on only after the server confirms.
        callNotifyMe(true);
    }

    /**
     * Action for onc lick action for the Off button to disable
     * Friends notifications
     *
     * @param view For the onclick listener
     */
    public void onClickOffLyt(View view) {
        callNotifyMe(false);
    }

    private void setMiles() {
        // When the key is missing, the 0.3 default is treated as kilometres, which is under 0.4 mi
        // and maps to progress 0. The kilometres are kept as a float, so the miles come back a
        // hair under what was saved; they are rounded to the bar's step of a tenth of a mile.
        double miles = Math.round(appPreferences.getPreference("distanceprogress", (float) (0.3)) / 1.609344 * 10) / 10.0;
        // Example: 8.047 km gives 5.0 mi and progress (int) 50 - 3 = 47, the inverse of getMiles.
        if (miles < 0.4) {
            pushNotificationsBinding.radiusSeekBar.setProgress(0);
        } else if (miles <= 10.0) {
            pushNotificationsBinding.radiusSeekBar.setProgress((int) (miles * 10) - 3);
        } else {
            // Above 10 mi whole miles shift by 86: 11 mi gives progress 97, 25 mi gives 111.
            pushNotificationsBinding.radiusSeekBar.setProgress((int) (miles + 86));
        }

    }

    private double getMiles() {
        double miles = 0.3;
        if (pushNotificationsBinding.radiusSeekBar.getProgress() != 0) {
            if (pushNotificationsBinding.radiusSeekBar.getProgress() < 97) {
                // Progress 1 gives 0.4 and 96 gives 9.9; formatting with Locale.US to one decimal
                // and parsing back rounds off floating-point error and keeps a decimal point the
                // parser accepts.
                miles = (pushNotificationsBinding.radiusSeekBar.getProgress()) / 10.0 + 0.3;
                miles = Double.parseDouble(String.format(Locale.US, "%.1f", miles));
            } else {
                // Progress minus 86: 97 gives 11 mi, 111 gives 25 mi.
                miles = pushNotificationsBinding.radiusSeekBar.getProgress() + 10 - 96;

            }
        }
        return miles;
    }

    private void setMilesText() {
        if (pushNotificationsBinding.radiusSeekBar.getProgress() == 0) {
            // Progress 0 is labelled in feet, while getMiles reports 0.3 mi for it.
            pushNotificationsBinding.milesText.setText("1000 ft");
        } else if (pushNotificationsBinding.radiusSeekBar.getProgress() < 97) {
            // This format uses the default locale, so the separator may be a comma; the label is
            // only displayed, never parsed.
            pushNotificationsBinding.milesText.setText(String.format("%.1f", (pushNotificationsBinding.radiusSeekBar
                    .getProgress()) / 10.0 + 0.3) + "mi");
        } else {
            pushNotificationsBinding.milesText.setText(pushNotificationsBinding.radiusSeekBar.getProgress() - 96 + 10
                    + "mi");
        }
    }

    private void updatePushData(final double miles, final int mf) {

        // Miles go out as kilometres, using the same factor as the saved distanceprogress
        // preference.
        UserServices.getInstance(getApplicationContext()).updatePushData(miles * 1.609344, mf, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int flag, String status, boolean isSuccess,String serviceType) {
                // Success and failures with a network present give no feedback; only a failure
                // with no network shows the alert, whose button closes the activity.
                if (flag != 4 && !AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new
                            AlertCallback() {
                                @Override
                                public void alertAction(boolean action) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));
                }
            }
        });
    }
}
