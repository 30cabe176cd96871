/*
 * Startup screen that decides where the user goes after launch. With no network it shows an alert
 * and closes. With a stored userId it logs in again through UserServices and routes by the
 * returned status and any push-notification extras in the launching intent. Otherwise it waits
 * three seconds and opens the login/sign-up screen. Alongside this it registers a push token on a
 * background thread, records any Branch referral id, and sets the static basic-auth credentials
 * used by UserServices; paths that leave an alert open return before the trailing finish().
 */
package com.minobex.twodegrees;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.flurry.android.FlurryAgent;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.app.login.LoginActivity;
import com.minobex.twodegrees.app.login.LoginSignUpActivity;
import com.minobex.twodegrees.app.login.PermissionCheckActivity;
import com.minobex.twodegrees.app.login.SyncContactsActivity;
import com.minobex.twodegrees.app.notifications.GCMRegister;
import com.minobex.twodegrees.app.notifications.GCMRegistrationIdCallback;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.GPSTracker;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.security.MessageDigest;

import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {
	
	/**
	 * Delay in milliseconds before the login/sign-up screen opens when no user is stored.
	 */
	private static final int SPLASH_SCREEN_DELAY = 3000;
    /**
     * Kept so onDestroy can unregister its broadcast receiver; assigned on the background
     * registration thread.
     */
    private GCMRegister gcmRegister;
    private final Handler splashHandler = new Handler();
    /**
     * Set only when the timed path was chosen, so onStart knows to re-arm the delayed launch when
     * the activity comes back into view.
     */
    private boolean splashPending;
	
	/**
	 * Posted through splashHandler; it opens login/sign-up and finishes the splash so Back does
	 * not return here.
	 */
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			launchActivity(LoginSignUpActivity.class, null);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

		super.onCreate(savedInstanceState);
		// A launcher tap while the app's task already holds other screens would otherwise start a
		// second splash; finishing here leaves the existing task in front instead.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& intent.getAction() != null
					&& intent.getAction().equalsIgnoreCase(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		setContentView(R.layout.activity_splash);
		checkForLogin();
		initViews();
		getFBKeyHash(getPackageName());
       registerPushTokenInBackground();
	}
    private void checkForLogin() {
        // Network is checked first so no login request is attempted offline; the alert's only
        // action closes the splash.
        if (!AppUtils.getInstance().isNetworkAvailable(this)) {
            setAlertDialogBeforeLogin(getString(R.string.no_network_message), getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean isPositive) {
                            finish();
                        }
                    }, getString(R.string.connection_error));
        } else if(AppPreferences.getInstance(getApplicationContext()).contains("userId")) {
            // Relogin uses the stored id, password and login type; a missing password or type
            // falls back to an empty string and 0.
            makeLoginApiAndNavigateAccordingly(AppPreferences.getInstance(getApplicationContext()).getPreference("userId", ""), AppPreferences.getInstance(getApplicationContext()).getPreference("userPassword", ""), AppPreferences.getInstance(getApplicationContext()).getPreference("userLogintype", 0));
        }else{
            /* Keep the splash screen up for a while before moving on to login/sign-up. */
            splashPending = true;
            splashHandler.postDelayed(runnable, SPLASH_SCREEN_DELAY);
        }
    }

    private void registerPushTokenInBackground() {
        // Registration runs on a new thread so it does not hold up onCreate.
        new Thread(new Runnable() {
            public void run() {
                registerPushToken();
            }
        }).start();
    }
    public void registerPushToken(){
        // The registration id is uploaded as the "gcm" entry of the QuadaVan user info; this is
        // skipped if no QuadaVan instance exists, and the upload outcome is ignored.
        gcmRegister = new GCMRegister(this, new GCMRegistrationIdCallback() {
            @Override
            public void getRegistrationId(String registrationId) {
                Bundle bundle = new Bundle();
                bundle.putString("gcm", registrationId);
                if (QuadaVan.getBKInstance() != null) {
                    QuadaVan.getBKInstance().setUserInfoBundle(bundle, new BKUserInfoCallback() {
                        @Override
                        public void onUserInfoUploaded(boolean uploaded) {
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before the background thread has created the register;
        // clearing the field prevents a second unregister.
        if (gcmRegister != null) {
            gcmRegister.unRegisterGCMBroadcastReceiver();
            gcmRegister = null;
        }
    }

    /**
     * Returns the Base64 form of the SHA digest of the first signing certificate, or null when the
     * package has no signatures or the lookup throws. Base64.DEFAULT appends a line break to the
     * encoded text.
     */
    public String getFBKeyHash(String packageName) {
		 try {
	            PackageInfo info = getPackageManager().getPackageInfo(
	                    packageName, 
	                    PackageManager.GET_SIGNATURES);
	            Signature[] signatures = info.signatures;
	            
	            if(signatures.length > 0){
	            	Signature signature = signatures[0];
		            MessageDigest md = MessageDigest.getInstance("SHA");
		            md.update(signature.toByteArray());
		            return Base64.encodeToString(md.digest(), Base64.DEFAULT);
	            }

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		 return null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// On first start onCreate has already posted the runnable, so it is removed before
		// reposting to keep only one pending launch; each return to the foreground restarts the
		// full three-second wait.
		if (splashPending) {
			splashHandler.removeCallbacks(runnable);
			splashHandler.postDelayed(runnable, SPLASH_SCREEN_DELAY);
		}

		Branch branch = Branch.getInstance();
		// Branch reports the link data for this launch intent; userReferalId is stored only on a
		// successful result that carries referred_by, so an earlier stored id survives other
		// launches.
		branch.initSession(new Branch.BranchReferralInitListener(){
			@Override
			public void onInitFinished(JSONObject referringParams, BranchError error) {
				if (error == null) {
					// params are the deep linked params associated with the link that the user clicked before showing up
					if(referringParams.has("referred_by")) {
						try {
							AppPreferences.getInstance(getApplicationContext()).savePreference("userReferalId", referringParams.getString("referred_by"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}, this.getIntent().getData(), this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the pending launch so login/sign-up never opens while the splash is off screen;
		// onStart posts it again.
		splashHandler.removeCallbacks(runnable);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// getIntent() is not replaced here, so the push extras read after login still come from
		// the intent that first started this activity.
		super.onNewIntent(intent);
	}
	
	protected void initViews() {
        // Reset on every launch; the login callback sets it back to true once a response arrives.
        AppPreferences.getInstance(getApplicationContext()).savePreference("verifyPin", false);
		// Countries are fetched on every launch until a countriesSaved entry exists.
		if(! AppPreferences.getInstance(getApplicationContext()).contains("countriesSaved"))
			UserServices.getInstance(getApplicationContext()).getListOfCountriesFromServer(null);


		// These static fields are shared by UserServices requests; with no stored user, fixed
		// anonymous values are used.
		if(AppPreferences.getInstance(getApplicationContext()).contains("userId")){
			UserServices.BASIC_AUTH_USERNAME = AppPreferences.getInstance(getApplicationContext()).getPreference("userId", "");
			UserServices.BASIC_AUTH_PASSWORD = AppPreferences.getInstance(getApplicationContext()).getPreference("userPassword", "");
		}
		else {
			UserServices.BASIC_AUTH_USERNAME = "Anonymous";
			UserServices.BASIC_AUTH_PASSWORD = "ANONYMOUS_PASSWORD_PLACEHOLDER";
		}


	}

    private void makeLoginApiAndNavigateAccordingly(final String userName, final String password, final int loginType){
        // Coordinates stay null when location is unavailable and are passed to login as null.
        GPSTracker gpsTracker = new GPSTracker(this);
        String Lat = null;
        String Lng = null;
        if (gpsTracker.canGetLocation()) {
            Lat = String.valueOf(gpsTracker.getLatitude());
            Lng = String.valueOf(gpsTracker.getLongitude());
        }
        String mUserName = userName;
        String loginId = "EMAIL";
        AppPreferences mAppPreference = AppPreferences.getInstance(this);
        int preference_login_type = mAppPreference.getPreference("userLogintype", 0);
        // Login type 2 sends the stored Facebook id under the FACE_BOOK identifier; any other type
        // sends the stored userId under EMAIL, so type 0 sends userId with EMAIL.
        if (preference_login_type == 2) {
            mUserName = mAppPreference.getPreference("userFacebookId", "");
            loginId = "FACE_BOOK";
        }
        UserServices.getInstance(getApplicationContext()).login(mUserName, password, Lat, Lng, loginId, loginType, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int loginStatus, String response, final boolean pushNotification, String push_type) {
                final AppPreferences appPreferences = AppPreferences.getInstance(SplashScreenActivity.this);
                final Bundle bundle = new Bundle();

				// Set for every status, failures included, before any routing.
				appPreferences.savePreference("verifyPin", true);
                final String emailId = appPreferences.getPreference("userId", "");
                final String phoneNumber = appPreferences.getPreference("userPhoneNumber", "");
                // Defaults for the next screen; some push paths below replace or extend them.
                bundle.putString("emailId", emailId);
                bundle.putString("phoneNumber", phoneNumber);

                // Connection timed out: the alert closes the screen itself
                if (loginStatus == 2) {

                    showAlert();
                    return;

                } else if (loginStatus == 4) {
                    // Status 4 leads into the app: analytics is tagged with the user's chat id,
                    // and config data is requested with its response ignored.
                    FlurryAgent.setUserId(UserServices.getInstance(SplashScreenActivity.this).getLoggedInUser().getUserChatId());

						UserServices.getInstance(getApplicationContext()).getConfigData(new BaseService.DataUpdateCallback() {
							@Override
							public void dataLoaded(int status, String configResponse, boolean flag, String message) {

							}
						});

                    // Push launches route by the original intent: receivedMessage true together
                    // with a name opens the chat with that sender; receivedMessage present
                    // otherwise passes every intent extra to MainActivity; no receivedMessage
                    // copies the push fields only if push_type is present.
                    if (pushNotification) {
                        if (getIntent().hasExtra("receivedMessage")) {
                            if (getIntent().getBooleanExtra("receivedMessage", false) && getIntent().hasExtra("name")) {
                                // Chat is initialized with the logged-in user's own chat id before
                                // the conversation screen opens.
                                ChatServices.getInstance(getApplicationContext()).initializeChat(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId());
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("userChatId", getIntent().getStringExtra("userChatId"));
                                bundle1.putString("name", getIntent().getStringExtra("name"));
                                bundle1.putString("emailId", getIntent().getStringExtra("emailId"));
                                launchActivity(ChatActivity.class, bundle1);
                            } else {
                                // getExtras() cannot be null here because hasExtra just succeeded;
                                // the stored email and phone overwrite any extras with the same
                                // names.
                                Bundle extras = getIntent().getExtras();
                                extras.putString("emailId", emailId);
                                extras.putString("phoneNumber", phoneNumber);
                                extras.putBoolean("USER_LOGIN", true);
                                if (getIntent().hasExtra("push_type")) {
                                    extras.putString("push_type", getIntent().getStringExtra("push_type"));
                                }
                                AppPreferences.getInstance(SplashScreenActivity.this).savePreference("tutorialScreen", true);
                                launchActivity(MainActivity.class, extras);
                            }
                        } else {
                            if (getIntent().hasExtra("push_type")) {
                                bundle.putString("push_type", getIntent().getStringExtra("push_type"));
                                bundle.putString("friendType", getIntent().getStringExtra("friendType"));
                                bundle.putString("userChatId", getIntent().getStringExtra("userChatId"));
                                bundle.putString("name", getIntent().getStringExtra("name"));
                                bundle.putBoolean("USER_LOGIN", true);
                                // Replaces the stored emailId put into the bundle above with the
                                // value carried by the push intent.
                                bundle.putString("emailId", getIntent().getStringExtra("emailId"));
                                AppPreferences.getInstance(SplashScreenActivity.this).savePreference("tutorialScreen", true);
                            }
                            launchActivity(MainActivity.class, bundle);
                        }
                    } else if (UserServices.getInstance(getApplicationContext()).syncStarted) {
                        bundle.putString("emailId", appPreferences.getPreference("userId", ""));
                        bundle.putBoolean("USER_LOGIN", true);
                        AppPreferences.getInstance(SplashScreenActivity.this).savePreference("tutorialScreen", true);
                        launchActivity(MainActivity.class, bundle);
						finish();
                    } else {
                        // Otherwise the user passes through the contacts permission check and sync
                        // before the main screen.
                        checkPermissionsAndLaunch(bundle);
                    }
				} else if(loginStatus == 14){
					// A newer app version is required: offer to open the store
					UserServices.getInstance(getApplicationContext()).getConfigData(new BaseService.DataUpdateCallback() {
						@Override
						public void dataLoaded(int status, String configResponse, final boolean flag, String title) {
                            // The login response text becomes the message and the config title
                            // becomes the dialog title; there is no negative button, and the
                            // splash stays open behind the dialog.
                            setAlertDialog(response, "Update Now", null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean isPositive) {
                                    if(isPositive){
                                        try {
                                            // The store app is tried first through a market: link,
                                            // and if no activity handles it the same id opens as a
                                            // web URL; the id comes from androidappurl and
                                            // defaults to this package name.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPreferences.getPreference("androidappurl", SplashScreenActivity.this.getPackageName()))));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPreferences.getPreference("androidappurl", SplashScreenActivity.this.getPackageName()))));
                                        }
                                    }
                                }
                            }, title);
						}
					});
					// Returns before the trailing finish() so the update dialog stays on screen.
					return;

                } else {
                    // A failed login with no network shows the same offline alert as checkForLogin
                    // instead of sending the user to login.
                    if(!AppUtils.getInstance().isNetworkAvailable(getApplicationContext()))
                    {
                        setAlertDialogBeforeLogin(getString(R.string.no_network_message), getString(R.string.ok), null,
                            new AlertCallback() {
                                @Override
                                public void alertAction(boolean isPositive) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));
                        return;
                    }
					else if(loginStatus == 5)
					{
						launchActivity(LoginActivity.class, null);
					}
                    else {
						launchActivity(LoginActivity.class, null);
                    }
                }
                // Reached by every path that launched a screen; the timeout, update and offline
                // paths returned earlier.
                finish();
            }
        });
    }

    private void checkPermissionsAndLaunch(Bundle bundle) {
        // Contacts permission is checked at runtime only on Android 6.0 and above; older versions
        // grant it at install, so sync opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                launchActivity(SyncContactsActivity.class, bundle);
            } else {
                // Tells the permission screen which permission to request.
                bundle.putString("permission_type", "contacts");
                launchActivity(PermissionCheckActivity.class, bundle);
            }
        } else {
            launchActivity(SyncContactsActivity.class, bundle);
        }
    }

    public void navigateToStore(){
        // Offers the store page for a fixed app id; a negative choice does nothing in the
        // callback, leaving the user on the splash.
        setAlertDialog("There is a new App available at store. Please download and continue", "Ok", "Cancel", new BaseActivity.AlertCallback() {
            @Override
            public void alertAction(boolean isPositive) {
                if (isPositive) {
                    getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=twodegrees.android")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=twodegrees.android")));
                    }
                }
            }
        }, "Update available");
    }

    private void showAlert() {
        // Posted to the main looper so the dialog is built on the UI thread, whichever thread
        // invoked the login callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                setAlertDialog(getString(R.string.connection_timeout), getString(R.string.ok), null,
                        new AlertCallback() {
                            @Override
                            public void alertAction(boolean isPositive) {
                                finish();
                            }
                        }, getString(R.string.error));
            }
        });
    }
}
