/*
 * Shows one permission prompt per launch, chosen by the "permission_type" extra ("contacts",
 * "notifications" or "location"), and moves the user on to later screens. The option button runs
 * onClickPermission, which either requests a runtime permission or opens the app's settings page.
 * The answers come back through onRequestPermissionsResult and onActivityResult, which continue
 * through checkLocationStatus, checkForNotifications or checkAllPermissions. Going to another
 * prompt restarts this same activity with a new type through launchPermissionScreen, which keeps
 * the incoming extras and finishes the current screen. The skip link and the thanks text share one
 * listener that advances without granting anything, ending at MainActivity.
 */
package com.minobex.twodegrees.app.login;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.databinding.ActivityPermissionCheckBinding;
import com.minobex.twodegrees.utils.LogUtil;

public class PermissionCheckActivity extends BaseActivity {
    /**
     * Request codes let onRequestPermissionsResult and onActivityResult tell which prompt or
     * settings page is answering; the location dialog uses the literal 666 instead.
     */
    private static final int REQUEST_CODE_CONTACTS = 100;
    private static final int REQUEST_CODE_LOCATION = 101;
    private static final int REQUEST_CODE_NOTIFICATIONS = 102;
    private static final int REQUEST_CODE_SETTINGS = 103;

    private ActivityPermissionCheckBinding checkBinding;

    private TextView skipTextView;

    /**
     * Stays empty when the extra is missing; then no branch in initViews, onClickPermission,
     * checkAllPermissions or the skip listener matches, so the layout keeps its defaults and the
     * buttons do nothing.
     */
    private String permissionType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkBinding = DataBindingUtil.setContentView(this, R.layout.activity_permission_check);

        // Must run before initViews, because initViews picks its texts from permissionType.
        getIntentExtras();

        initViews();
    }

    private void getIntentExtras() {
        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {
            if(bundle.containsKey("permission_type"))
                permissionType = bundle.getString("permission_type");
        }
    }

    private void initViews() {
        // Hiding the header's back and next controls leaves granting or skipping as the only ways
        // forward from the screen itself.
        findViewById(R.id.next_image).setVisibility(View.GONE);
        findViewById(R.id.login_header_back_iv).setVisibility(View.INVISIBLE);
        TextView txtViewTitle = findViewById(R.id.headerTitle);
        skipTextView = findViewById(R.id.skip_txt);

        skipTextView.setVisibility(View.VISIBLE);
        skipTextView.setText(getString(R.string.skip));
        skipTextView.setOnClickListener(skipClickListener);
        txtViewTitle.setText(R.string.allow_access);

        // The thanks text uses the skip listener, so tapping it advances exactly as Skip does.
        checkBinding.thanksUsTextView.setOnClickListener(skipClickListener);
        if(TextUtils.equals(permissionType, "contacts")) {
            checkBinding.permissionMessageTextView.setText(R.string.sync_permisssion_message);
            checkBinding.optionButton.setText(getString(R.string.sync_contacts_button));
            checkBinding.thanksUsTextView.setText(R.string.you_are_welcome);
            checkBinding.syncDetails.setVisibility(View.VISIBLE);
            checkBinding.locationAndNotificationsLayout.setVisibility(View.GONE);
        } else if(TextUtils.equals(permissionType, "notifications")) {
            checkBinding.permissionMessageTextView.setText(R.string.notifications_permission);
            checkBinding.permissionDescriptionTextView.setText(getString(R.string.enable_notification_button));
            checkBinding.optionButton.setText(getString(R.string.enable_notification_button));
            checkBinding.thanksUsTextView.setText(R.string.thanks_us_later);
            checkBinding.syncDetails.setVisibility(View.VISIBLE);
            checkBinding.locationAndNotificationsLayout.setVisibility(View.GONE);
        } else if(TextUtils.equals(permissionType, "location")) {
            checkBinding.permissionMessageTextView.setText(getString(R.string.we_need_your_location));
            checkBinding.permissionDescriptionTextView.setText(getString(R.string.enable_location_button));
            checkBinding.optionButton.setText(getString(R.string.enable_location_button));
            checkBinding.syncDetails.setVisibility(View.VISIBLE);
            checkBinding.locationAndNotificationsLayout.setVisibility(View.GONE);
            checkBinding.thanksUsTextView.setText(R.string.maybe_later);
        }
    }

    public void onClickPermission(View view) {
        switch(permissionType) {
            case "contacts":
                // Below API 23 permissions are granted at install, so pressing the button on the
                // contacts screen does nothing there.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.READ_CONTACTS}, REQUEST_CODE_CONTACTS);
                }
                break;
            case "notifications":
                // Notifications are not requested at runtime; the app's details settings page is
                // opened instead, and its return under REQUEST_CODE_SETTINGS makes
                // onActivityResult re-read the state.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                break;
            case "location":
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If fine location is already granted, no dialog is needed, and the code goes
                    // straight to checking whether device location is switched on.
                    if(ContextCompat.checkSelfPermission(PermissionCheckActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        checkLocationStatus();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
                    }
                } else {
                    checkLocationStatus();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch(requestCode) {
            case REQUEST_CODE_CONTACTS:
                // An empty grantResults counts as a denial, the same as an explicit refusal.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The current extras are passed on, so whatever started this screen also
                    // reaches the contacts sync screen.
                    launchActivity(SyncContactsActivity.class, getIntent().getExtras());
                } else {
                    showAlert();
                }
                break;

           case REQUEST_CODE_LOCATION:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkLocationStatus();
                } else {
                    showAlert();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void showAlert() {
        // Shown after a denial. When the callback reports true, the app's settings page is opened
        // and the activity is closed. On API 16 and above, finishAffinity also closes the
        // activities below it in the task.
        setAlertDialog(getResources().getString(R.string.dg_msg_provide_permissions), getResources().getString(R.string.ok), null, new AlertCallback() {
            @Override
            public void alertAction(boolean status) {
                if (status) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, REQUEST_CODE_SETTINGS);

                    // finishAffinity exists only from API 16, hence the plain finish below that.
                    if(Build.VERSION.SDK_INT >= 16)
                        finishAffinity();
                    else
                        finish();
                }
            }
        }, getResources().getString(R.string.app_name));
    }

    private void checkLocationStatus() {
        LogUtil.verbose("show location.....");
        // A new client is built on every call and disconnected in the result callback, so calling
        // this again does not reuse a client.
        final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(PermissionCheckActivity.this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks Play services to show the location resolution dialog without offering a "never"
        // choice.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                mGoogleApiClient.disconnect();
                final Status status = result.getStatus();
                // SUCCESS moves on to the notifications check. RESOLUTION_REQUIRED shows the
                // system dialog, whose answer reaches onActivityResult with code 666. Any other
                // code leaves the screen as it is, so the user can press again or skip.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        LogUtil.verbose("location status success:::::::::ON RESUME");
                        checkForNotifications();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied.
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(PermissionCheckActivity.this, 666);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void checkForNotifications() {
        // With notifications already on, the user goes straight to MainActivity; otherwise this
        // screen is replaced by the notifications prompt.
        if(NotificationManagerCompat.from(PermissionCheckActivity.this).areNotificationsEnabled()) {
            launchActivity(MainActivity.class, getIntent().getExtras());
            finish();
        } else {
            launchPermissionScreen("notifications");
        }
    }

    /**
     * 666 comes back from the location dialog and is acted on only with RESULT_OK.
     * REQUEST_CODE_SETTINGS comes back from the app settings page, which sets no result, so the
     * state is re-read whatever the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled location dialog (666 without RESULT_OK) matches neither branch, so nothing
        // happens and the current screen stays.
        if(resultCode == RESULT_OK && requestCode == 666) {
            checkForNotifications();
        } else if(requestCode == REQUEST_CODE_SETTINGS) {
            checkAllPermissions();
        }
    }

    private void checkAllPermissions() {
        // Re-reads the current type's state after the settings page. For contacts on API 23 and
        // above, the user moves on to location only once contacts is granted: the location check
        // runs if fine location is also granted, otherwise the location screen opens. For
        // notifications, the user leaves only if notifications are now enabled. For location, the
        // check runs if the permission is granted, and always runs below API 23.
        switch(permissionType) {
            case "contacts":
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        if(ContextCompat.checkSelfPermission(PermissionCheckActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            checkLocationStatus();
                        } else {
                            launchPermissionScreen("location");
                        }
                    }
                }

                break;

            case "notifications":
                if(NotificationManagerCompat.from(PermissionCheckActivity.this).areNotificationsEnabled()) {
                    launchActivity(MainActivity.class, getIntent().getExtras());
                    finish();
                }
                break;

            case "location":
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(ContextCompat.checkSelfPermission(PermissionCheckActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        checkLocationStatus();
                    }
                } else {
                    checkLocationStatus();
                }
                break;
        }
    }

    private void launchPermissionScreen(String type) {
        Intent intent = new Intent(this, PermissionCheckActivity.class);
        // Reusing the incoming extras carries whatever the first screen received through every
        // later step; only "permission_type" is overwritten.
        Bundle bundle = getIntent().getExtras();

        if(bundle == null)
            bundle = new Bundle();

        bundle.putString("permission_type", type);

        intent.putExtras(bundle);

        startActivity(intent);
        // Finishing here makes each step replace the previous one instead of stacking copies of
        // this activity.
        finish();
    }

    private View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // For contacts on API 23 and above, skipping goes to the location step (checked at
            // once if location is already granted); below API 23 it does nothing. Skipping
            // notifications goes straight to MainActivity. Skipping location still goes through
            // the notifications check.
            switch(permissionType) {
                case "contacts":
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(ContextCompat.checkSelfPermission(PermissionCheckActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            checkLocationStatus();
                        } else {
                            launchPermissionScreen("location");
                        }
                    }
                    break;

                case "notifications":
                    launchActivity(MainActivity.class, getIntent().getExtras());
                    finish();
                    break;

                case "location":
                    checkForNotifications();
                    break;
            }
        }
    };
}
