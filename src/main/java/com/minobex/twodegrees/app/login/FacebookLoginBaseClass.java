/*
 * Drives Facebook sign-in for a login or sign-up screen. A Facebook login callback reads the
 * user's profile through the Graph API into mFacebookUser, then the server's social check branches
 * to login, sign-up or a details screen. Friend syncing pulls the user's Facebook friends, stores
 * each as an address-book row, uploads hashed ids and reconciles the local tdids table, then logs
 * in unless the screen came from home. Each step starts the next from an asynchronous callback,
 * and mFacebookUser, the position strings and the friend id lists carry data between steps. Many
 * failure branches choose between a no-network alert that closes the activity and a
 * screen-specific error.
 */
package com.minobex.twodegrees.app.login;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.model.City;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.DatabaseConstants;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.LogUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base whose initViews and registerAndFbCallBack are protected and not called here, so
 * the subclass must call them before a login starts; syncCompleted is its hook for the end of a
 * friend sync.
 */
public abstract class FacebookLoginBaseClass extends SyncBaseClass {
    /**
     * isLogin picks the branch after the social check and after a friend fetch: true leads to
     * login and to checking ids already sent, false to fetching friends and uploading them
     * straight away. isFacebookSyncScreen makes a successful picture upload show the sync alert,
     * and isFromHomeScreen skips the login call after the friend upload. All three are read here
     * but assigned nowhere in this class.
     */
    protected boolean isLogin = false,isFacebookSyncScreen = false,isFromHomeScreen = false;
    /**
     * Built from the Graph /me response, or replaced by the copy SignUpActivity returns in
     * onActivityResult; login, sign-up and the picture upload all read it, so it must be set
     * before any of them runs.
     */
    protected UserInfo mFacebookUser = null;
    /**
     * Created in registerAndFbCallBack and handed to LoginManager; it stays null until that method
     * runs.
     */
    protected CallbackManager mCallbackManager;
    /**
     * Request codes for SignUpActivity: 100 when Facebook gave no email, 101 when the server
     * answered 8 and asks for sign-up details; onActivityResult routes on them.
     */
    private static final int REQUEST_CODE_EMAIL = 100,REQUEST_CODE_PHONE_SIGNUP = 101;

    /**
     * Counts finished tdids update callbacks in checkAlreadySentFbIds; when it reaches the number
     * of cards, the query for rows still 'NO' runs. Reset to zero before each batch.
     */
    int executeStatements = 0;
    /**
     * Device position from initViews, passed to the login request; both stay null when GPSTracker
     * cannot get a location.
     */
    private String longitude, latitude;
    /**
     * updatedFbIds holds td_ids whose tdids update reported a non-zero status, deletedFbIds the
     * tdids still marked 'NO'. Both are cleared at the start of every friend fetch and read by
     * sendFbIdsToerver.
     */
    private ArrayList<String> updatedFbIds = new ArrayList<String>();
    private ArrayList<String> deletedFbIds = new ArrayList<String>();
    /**
     * One JSON card per fetched friend, uploaded as a single JSON array string;
     * checkAlreadySentFbIds drops cards whose update status is zero. The JSON array beside it
     * collects the 'NO' tdids alongside deletedFbIds.
     */
    private ArrayList<JSONObject> facebookIdsArray;
    private JSONArray jsonArrayDeletedFbTdids;

    /**
     * Called when friend syncing ends: right after a fetch that found no friends, before the
     * upload when isLogin is false, and after the tdids reconcile when rows still 'NO' were found.
     */
    public abstract void syncCompleted();

    /**
     * Reads the device position once into latitude and longitude; the Facebook callback makes its
     * own GPSTracker for the profile, so only the login request uses these two fields.
     */
    protected void initViews() {
        //init gps
        GPSTracker gps = new GPSTracker(this);

        if (gps.canGetLocation()) { //check network and gps enabled
            latitude = String.valueOf(gps.getLatitude());
            longitude = String.valueOf(gps.getLongitude());
        }
    }

    protected void registerAndFbCallBack() {
        try {
            mCallbackManager = CallbackManager.Factory.create(); //initialize call back manager of facebook

            // Callback registration
            LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    // On a successful login, asks the Graph API for the user's own profile with
                    // the login's access token; all follow-up work happens in the request
                    // callback.
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        //calling method to get user information details
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    // Fields are read from the response body, not the object
                                    // argument; getString on id and name throws when either is
                                    // absent, which lands in the catch below.
                                    JSONObject fbUserJSONObject = response.getJSONObject();
                                    // Email stays empty when Facebook returned none, which later
                                    // sends the user to SignUpActivity to type one.
                                    String email = "";
                                    if (fbUserJSONObject.has("email")) {
                                        email = fbUserJSONObject.getString("email");
                                    }
                                    // The Facebook id is required: it goes to the server check,
                                    // the picture address, the login user name and the saved
                                    // preferences.
                                    String userFacebookId = fbUserJSONObject.getString("id");
                                    //assigning values to facebook user object
                                    mFacebookUser = new UserInfo();
                                    //init gps
                                    GPSTracker gps = new GPSTracker(FacebookLoginBaseClass.this);
                                    if (gps.canGetLocation()) { //check network and gps enabled
                                        mFacebookUser.setLatitude(String.valueOf(gps.getLatitude()));
                                        mFacebookUser.setLongitude(String.valueOf(gps.getLongitude()));
                                    }
                                    mFacebookUser.setMailId(email);
                                    mFacebookUser.setNewEmailId(email);
                                    // Phone fields start empty because this response carries no
                                    // phone number.
                                    mFacebookUser.setPhoneNo("");
                                    mFacebookUser.setNewPhoneNumber("");
                                    if (fbUserJSONObject.has("gender")) {
                                        mFacebookUser.setGender(fbUserJSONObject.getString("gender"));
                                    }
                                    mFacebookUser.setFacebookId(userFacebookId);
                                    String userName = fbUserJSONObject.getString("name");
                                    // Splits on single spaces: with two or more parts the first
                                    // becomes the first name and the last name is the rest of the
                                    // string after that first part; a single word goes wholly to
                                    // the first name and the last name is left unset.
                                    String[] strName = userName.split(" ");
                                    if (strName.length > 1) {
                                        mFacebookUser.setFirstName(strName[0]);
                                        mFacebookUser.setLastName(userName.substring(strName[0].length()));
                                    } else {
                                        mFacebookUser.setFirstName(userName);
                                    }
                                    // The current access token doubles as the password;
                                    // callLoginApi later sends getPassword as the secret with the
                                    // Facebook id as user name.
                                    mFacebookUser.setFacebookAccessToken(AccessToken.getCurrentAccessToken().getToken());
                                    mFacebookUser.setPassword(AccessToken.getCurrentAccessToken().getToken());
                                    // Type string FACE_BOOK and code 2 mark a Facebook account;
                                    // callLoginApi passes and saves the same pair.
                                    mFacebookUser.setUserLoginTypeString("FACE_BOOK");
                                    mFacebookUser.setUserLoginType(2);

                                    // Picture address built from the Facebook id, asking for a
                                    // large 500 by 500 image; sendUserDp downloads it after a
                                    // successful login.
                                    String imageUrl = "https://graph.facebook.com/" + userFacebookId + "/picture?type=large&width=500&height=500";
                                    mFacebookUser.setProfileImage(imageUrl);
                                    if (fbUserJSONObject.has("relationship_status")) {
                                        mFacebookUser.setRelationStatus(fbUserJSONObject.getString("relationship_status"));
                                    }
                                    // The birthday string is converted by AppUtils.getDate before
                                    // it is stored.
                                    if (fbUserJSONObject.has("birthday")) {
                                        mFacebookUser.setDob(AppUtils.getDate(fbUserJSONObject.getString("birthday")));
                                    }
                                    // A hometown is attached only when a location object exists
                                    // under it; each location field is copied only if present, and
                                    // latitude and longitude are read as doubles and then stored
                                    // as strings.
                                    if (fbUserJSONObject.has("hometown")) {
                                        City cityObj = new City();
                                        JSONObject hometownJsonObject = fbUserJSONObject.getJSONObject("hometown");
                                        if (hometownJsonObject.has("location")) {
                                            JSONObject locationObject = hometownJsonObject.getJSONObject("location");
                                            if (locationObject.has("country_code")) {
                                                cityObj.setCountry(locationObject.getString("country_code"));
                                            }
                                            if (locationObject.has("city")) {
                                                cityObj.setCityName(locationObject.getString("city"));
                                            }
                                            if (locationObject.has("state")) {
                                                cityObj.setState(locationObject.getString("state"));
                                            }
                                            if (locationObject.has("latitude")) {
                                                cityObj.setLatitude(String.valueOf(locationObject.getDouble("latitude")));
                                            }
                                            if (locationObject.has("longitude")) {
                                                cityObj.setLongitude(String.valueOf(locationObject.getDouble("longitude")));
                                            }
                                            mFacebookUser.setHomeTown(cityObj);
                                        }
                                    }

                                    // Outside the login flow the logged-in user's stored email
                                    // replaces the one from Facebook, so the server check uses the
                                    // email already on record.
                                    if (!isLogin) {
                                        email = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getMailId();
                                    }
                                    // An empty email opens SignUpActivity with code 100; otherwise
                                    // the server checks for an account by email and Facebook id.
                                    if (TextUtils.isEmpty(email)) {
                                        navigateToEnterDetailsScreen(REQUEST_CODE_EMAIL);
                                    } else {
                                        //invoke api to check the existence of the user based on email and facebook id
                                        makeCreateSocialApiCall(email, userFacebookId);
                                    }
                                } catch (Exception e) {
                                    // Any failure while reading the profile stops the animation
                                    // and shows the exception text in a toast, then an alert:
                                    // offline closes the activity on OK, online shows the Facebook
                                    // authentication message and stays.
                                    stopAnimation();
                                    Toast.makeText(FacebookLoginBaseClass.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean positiveButton) {
                                                finish();
                                            }
                                        }, getString(R.string.connection_error));
                                    } else {
                                        setAlertDialog(getString(R.string.fb_authentication), getString(R.string.ok), null, new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean positiveButton) {

                                            }
                                        }, getString(R.string.invalid_field));
                                    }
                                    LogUtil.error(Log.getStackTraceString(e));
                                }

                            }
                        });
                        // Without this fields list the /me request returns only default fields, so
                        // email, gender, birthday and hometown would be missing.
                        Bundle parameters = new Bundle();
                        parameters.putString(
                            "fields",
                            "id,name,email,gender,birthday,hometown{location{country_code,country,city,state,latitude,longitude}},location");
                        request.setParameters(parameters);
                        // Runs asynchronously, so onSuccess returns before the profile arrives.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        stopAnimation();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // A login error stops the animation, then an alert titled two_degrees is
                        // shown with an empty OK action.
                        stopAnimation();
                        if ("https://engine.example".contains("testing"))
                            setAlertDialog(error.getMessage(), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean positiveButton) {
                                }
                            }, getString(R.string.two_degrees));
                        else
                            setAlertDialog(getString(R.string.unable_to_connect_fb), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean positiveButton) {
                                }
                            }, getString(R.string.two_degrees));
                    }
                });
        } catch (Exception e) {
            // Failure while setting up the callback: offline closes the activity once the user
            // taps OK, otherwise fb_connection_error is shown and the screen stays.
            LogUtil.error(Log.getStackTraceString(e));
            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean positiveButton) {
                        finish();
                    }
                }, getString(R.string.connection_error));
            } else {
                setAlertDialog(getString(R.string.fb_connection_error), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean positiveButton) {

                    }
                }, getString(R.string.two_degrees));
            }
        }
    }

    /**
     * method to call the create social api
     *
     * @param usersString
     * @param fbId
     */
    protected void makeCreateSocialApiCall(String usersString, String fbId) {
        // usersString carries the email; the server's result code is the branch point between
        // login, friend fetch and the sign-up details screen.
        UserServices.getInstance(getApplicationContext()).createSocialApi(usersString, fbId, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int actionResult, String errorMsg, boolean chatCallsRemoved, String serverErrorMsg) {
                // 10 continues the flow: login when isLogin is true, otherwise fetch friends. 2
                // shows a timeout, 3 a network or sign-up failure, 7 the server's own text, and 8
                // opens SignUpActivity with code 101; any other value does nothing.
                switch (actionResult) {
                    default:
                        break;
                    case 10:
                        if (isLogin) {
                            callLoginApi(); //calling login api
                        } else {
                            fetchFriendsFromFacebook(); //fetch all the friends from facebook
                        }
                        break;
                    case 2:
                        stopAnimation();
                        setAlertDialog(getString(R.string.connection_timeout), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean positiveButton) {
                            }
                        }, getString(R.string.error));
                        break;
                    // Code 3 checks connectivity first: offline closes the activity on OK, online
                    // shows problem_with_fb_signup and stays.
                    case 3:
                        stopAnimation();
                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean positiveButton) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));
                        } else {
                            setAlertDialog(getString(R.string.problem_with_fb_signup), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean positiveButton) {
                                }
                            }, getString(R.string.error));
                        }
                        break;
                    case 7:
                        stopAnimation();
                        // errorMsg is the message, and serverErrorMsg goes in the position where
                        // other calls pass a title string.
                        setAlertDialog(errorMsg, getResources().getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean positiveButton) {
                            }
                        }, serverErrorMsg);
                        break;
                    // Code 8 does not stop the animation; the flow resumes in onActivityResult
                    // when SignUpActivity returns with code 101, which then calls
                    // callFacebookSignUp.
                    case 8:
                        navigateToEnterDetailsScreen(REQUEST_CODE_PHONE_SIGNUP);
                        break;
                }
            }
        });
    }

    /**
     * method to call the login api service
     */
    private void callLoginApi() {
        try {
            // Login type 2, the access token as authToken and the Facebook id are saved before the
            // request, so they are stored whatever the result.
            AppPreferences appPreferences = AppPreferences.getInstance(FacebookLoginBaseClass.this);
            appPreferences.savePreference("userLogintype", 2);
            appPreferences.savePreference("authToken", mFacebookUser.getFacebookAccessToken());
            appPreferences.savePreference("userFacebookId", mFacebookUser.getFacebookId());

            //init UserServices for login
            UserServices.getInstance(getApplicationContext()).login(mFacebookUser.getFacebookId(), mFacebookUser.getPassword(), latitude, longitude, "FACE_BOOK", 2, new BaseService.DataUpdateCallback() {
                // Logs in with the Facebook id as user and the token as password plus the position
                // from initViews, null when there was no fix. 4 is success, 2 a timeout, 5 and 6
                // lead to the phone or email PIN screen, anything else to the network check or
                // handleErrorResponse.
                @Override
                public void dataLoaded(int actionResult, String errorMsg, boolean chatCallsRemoved, String serverErrorMsg) {
                    // The progress dialog and the animation end on every result before branching.
                    dismissProgressDialog();
                    stopAnimation();
                    if (actionResult == 2) {
                        setAlertDialog(getString(R.string.connection_timeout), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean positiveButton) {

                            }
                        }, getString(R.string.error));
                    } else if (actionResult == 4) {
                        // Config data is requested with a callback that does nothing; the code
                        // below does not wait for it.
                        UserServices.getInstance(getApplicationContext()).getConfigData(new BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int actionResult, String errorMsg, boolean chatCallsRemoved, String serverErrorMsg) {
                                //nothing to be done here
                            }
                        });
                        // On success verifyPin and tutorialScreen are saved as true, the picture
                        // upload starts on its own thread, and MainActivity opens with the stored
                        // userId as emailId before this activity finishes.
                        appPreferences.savePreference("verifyPin", true);
                        Bundle bundle = new Bundle();
                        bundle.putString("emailId", appPreferences.getPreference("userId", ""));
                        sendUserDp();
                        AppPreferences.getInstance(FacebookLoginBaseClass.this).savePreference("tutorialScreen", true);
                        launchActivity(MainActivity.class, bundle);
                        Log.i("Message Called", "LOGIN SUCCESS");
                        finish();  //finish current activity
                    } else if (actionResult == 5) {
                        // 5 and 6 show the server message; OK opens the phone or email PIN screen
                        // respectively, passing the Facebook user's email, and finishes this
                        // activity.
                        setAlertDialog(errorMsg, getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean positiveButton) {
                                Bundle bundle = new Bundle();
                                bundle.putString("emailId", mFacebookUser.getMailId());
                                launchActivity(EnterPhonePinActivity.class, bundle);
                                finish();
                            }
                        }, getString(R.string.dg_msg_enter_sign_up_error_title));
                    } else if (actionResult == 6) {
                        setAlertDialog(errorMsg, getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean positiveButton) {
                                Bundle bundle = new Bundle();
                                bundle.putString("emailId", mFacebookUser.getMailId());
                                launchActivity(EnterEmailPinActivity.class, bundle);
                                finish();
                            }
                        }, getString(R.string.dg_msg_enter_sign_up_error_title));
                    } else {
                        // Other codes: offline closes the activity on OK, online hands both
                        // messages to handleErrorResponse.
                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean positiveButton) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));
                        } else {
                            handleErrorResponse(actionResult, errorMsg, serverErrorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while starting the login, such as a null mFacebookUser, are logged and
            // reported as login_error when online.
            LogUtil.error(Log.getStackTraceString(e));
            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean positiveButton) {
                        finish();
                    }
                }, getString(R.string.connection_error));
            } else {
                setAlertDialog(getString(R.string.login_error), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean positiveButton) {

                    }
                }, getString(R.string.two_degrees));
            }
        }
    }

    /**
     * method to call the sign up api service
     */
    private void callFacebookSignUp() {
        try {
            // Sends the whole mFacebookUser to sign-up; reached only from onActivityResult with
            // code 101, after SignUpActivity returned the completed user.
            UserServices.getInstance(getApplicationContext()).signUp(getApplicationContext(), mFacebookUser,
                new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int actionResult, String errorMsg,
                                           boolean chatCallsRemoved, String serverErrorMsg) {
                        // Every result ends in one Registration event: RegistrationStatus is
                        // Success on 4, Fail on an online error and absent when offline, while
                        // RegistrationType is always FACE_BOOK.
                        HashMap<String, Object> customEvent = new HashMap<String, Object>();
                        //checking the status of the server call
                        if (actionResult == 4) {
                            customEvent.put("RegistrationStatus", "Success");
                            // The bundle holds name, email, gender coded 2 for Female in any
                            // letter case and 1 otherwise, the Facebook id, the logged-in chat id
                            // as appuid, and an others map with the referral code or an empty
                            // string.
                            Bundle quadaVanBundle = new Bundle();
                            quadaVanBundle.putString("userName", mFacebookUser.getName());
                            quadaVanBundle.putString("email", mFacebookUser.getMailId());
                            quadaVanBundle.putInt("gender", mFacebookUser.getGender().equalsIgnoreCase("Female") ? 2 : 1);
                            quadaVanBundle.putString("facebook", mFacebookUser.getFacebookId());
                            quadaVanBundle.putString("appuid", UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId());
                            HashMap<String, String> others = new HashMap<>();
                            quadaVanBundle.putSerializable("others", others);
                            //updating the user info back  to server
                            AppPreferences appPreferences = AppPreferences.getInstance(FacebookLoginBaseClass.this);
                            if (appPreferences.contains("userReferalId")) {
                                others.put("referalCode", appPreferences.getPreference("userReferalId", ""));
                            } else {
                                others.put("referalCode", "");
                            }
                            // The user info is pushed only when a QuadaVan instance exists.
                            // The upload result is ignored.
                            if (QuadaVan.getBKInstance() != null) {
                                QuadaVan.getBKInstance().setUserInfoBundle(quadaVanBundle, new BKUserInfoCallback() {
                                    @Override
                                    public void onUserInfoUploaded(boolean isUploaded) {

                                    }
                                });
                            }


                            //fetching friends
                            fetchFriendsFromFacebook();

                            // editProfile is called only when a hometown was read from Facebook,
                            // and with no callback, so its result is not checked; friend fetching
                            // above has already started.
                            if (mFacebookUser.getHomeTown() != null)
                                UserServices.getInstance(getApplicationContext()).editProfile(mFacebookUser, null);
                        } else {
                            // Failure stops the animation; offline closes the activity on OK,
                            // otherwise the event is marked Fail and the error goes to
                            // handleErrorResponse.
                            stopAnimation();
                            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean positiveButton) {
                                        finish();
                                    }
                                }, getString(R.string.connection_error));
                            } else {
                                customEvent.put("RegistrationStatus", "Fail");
                                handleErrorResponse(actionResult, errorMsg, serverErrorMsg);
                            }
                        }
                        customEvent.put("RegistrationType", "FACE_BOOK");
                        UpshotEvents.createCustomEvent(customEvent, "Registration");
                    }
                });
        } catch (Exception e) {
            LogUtil.error(Log.getStackTraceString(e));
            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean positiveButton) {
                        finish();
                    }
                }, getString(R.string.connection_error));
            } else {
                // Exceptions while starting sign-up are logged and shown as fb_signup_error when
                // online.
                setAlertDialog(getString(R.string.fb_signup_error), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean positiveButton) {

                    }
                }, getString(R.string.two_degrees));
            }
        }
    }

    /**
     * method to navigate to the sign up screen to enter details
     *
     * @param requestCode
     */
    private void navigateToEnterDetailsScreen(int requestCode) {
        // Friend progress is cancelled before leaving; SignUpActivity gets the current profile
        // under user and must return it under the same key, which onActivityResult reads.
        cancelFriendsProgress();
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.putExtra("from", "login_screen");
        intent.putExtra("user", mFacebookUser);
        startActivityForResult(intent, requestCode);
    }

    /**
     * method to fetch friends from facebook
     */
    public void fetchFriendsFromFacebook() {
        // Resets the per-sync lists, records a SyncFacebook event, then requests /me/friends; the
        // handler stores rows and picks between the no-friends alert, a direct upload, or checking
        // what was already sent.
        try {
            // A fresh adapter over the chat database is used only for the ADDRESS_BOOK inserts
            // below.
            final DatabaseAdapter mDBAdapter = new DatabaseAdapter(this,
                "TwoDegressChatDB", 3, DatabaseConstants.DATABASE_TABLES, false);
            HashMap<String, Object> customValues = new HashMap<String, Object>();
            customValues.put("action", "connectWithFacebook");
            customValues.put("syncFrom", "registration");
            UpshotEvents.createCustomEvent(customValues, "SyncFacebook");
            // Cleared so ids from an earlier sync are not sent, deleted or re-inserted again by
            // sendFbIdsToerver.
            updatedFbIds.clear();
            deletedFbIds.clear();
            jsonArrayDeletedFbTdids = new JSONArray();
            Bundle parameters = new Bundle();
            facebookIdsArray = new ArrayList<JSONObject>();
            parameters.putString("fields", "id,name,email,gender,picture,cover");
            // Asks for up to 5000 friends; only the data array of this one response is read.
            parameters.putInt("limit", 5000);
            /* make the API call */
            new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/friends",
                parameters,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        /* handle the result */
                        try {
                            if (response.getJSONObject() != null) {
                                // A response without a data array does nothing: no alert, no
                                // upload and no syncCompleted.
                                if (response.getJSONObject().has("data")) {
                                    JSONObject facebookInfoObj = response.getJSONObject();
                                    JSONArray fb_response_array = facebookInfoObj
                                        .getJSONArray("data");
                                    for (int m = 0; m < fb_response_array.length(); m++) {
                                        JSONObject jobj = fb_response_array
                                            .getJSONObject(m);
                                        String fbId = jobj.getString("id");
                                        String userName = jobj
                                            .getString("name");
                                        JSONArray phoneNumberArray = new JSONArray();
                                        JSONArray emailArray = new JSONArray();
                                        // td_id is the digest of the logged-in chat id, the
                                        // Facebook id and the name joined with no separator; for
                                        // chat id u1, id 42 and name Ann the input is u142Ann. A
                                        // friend renamed on Facebook therefore gets a new td_id.
                                        String codeToEncrypt =
                                            UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId()
                                                + fbId + userName;
                                        String md5Code = UserServices.getInstance(getApplicationContext()).generateMDString(codeToEncrypt);

                                        JSONObject mJSONObj = new JSONObject();
                                        // The upload card uses the upper-case digest, while the
                                        // ADDRESS_BOOK row stores it as generateMDString returned
                                        // it.
                                        String upperMd5Code = md5Code.toUpperCase();
                                        try {
                                            mJSONObj.put("td_id", upperMd5Code);
                                            // Phone and email arrays stay empty for Facebook
                                            // friends; the whole name goes to first_name with an
                                            // empty last_name.
                                            mJSONObj.put("phone_numbers", phoneNumberArray);
                                            mJSONObj.put("emails", emailArray);
                                            mJSONObj.put("first_name", userName);
                                            mJSONObj.put("last_name", "");
                                            mJSONObj.put("type", "FACE_BOOK");
                                            mJSONObj.put("fb_id", fbId);

                                            facebookIdsArray.add(mJSONObj);
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        String imgURL = "https://graph.facebook.com/" + fbId + "/picture?type=large&width=500&height=500";

                                        // Each friend becomes an ADDRESS_BOOK row of type
                                        // FACE_BOOK marked not deleted, with the picture address
                                        // and the card JSON as c_contact_array_string.
                                        ContentValues dbValues = new ContentValues();
                                        dbValues.put("td_id", md5Code);
                                        dbValues.put("c_id", fbId);
                                        dbValues.put("c_name", userName);
                                        dbValues.put("c_phone_number", phoneNumberArray.toString());
                                        dbValues.put("c_email", emailArray.toString());
                                        dbValues.put("c_image_uri", imgURL);
                                        dbValues.put("c_contact_array_string", mJSONObj.toString());
                                        dbValues.put("lookupkey", "");
                                        dbValues.put("type", "FACE_BOOK");
                                        dbValues.put("is_deleted", "0");
                                        dbValues.put("updated_timestamp", "");
                                        // The row is inserted (the adapter's insertUpdateOnCondition only
                                        // updates rows that exist). c_id, the Facebook id, is the row's
                                        // key, so a friend stored already keeps their row.
                                        mDBAdapter.insert("ADDRESS_BOOK", null, dbValues, null);
                                    }
                                    // With no friends the alert sends the user to
                                    // SyncContactsActivity on OK, and syncCompleted runs at once,
                                    // before the user answers.
                                    if (facebookIdsArray.size() == 0) {
                                        setAlertDialog(getString(R.string.none_of_your_friends), getString(R.string.ok), null, new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean positiveButton) {
                                                //redirecting the user to the sync contacts screen to sync contacts manually
                                                AppPreferences appPreferences = AppPreferences.getInstance(FacebookLoginBaseClass.this);
                                                Bundle bundle = new Bundle();
                                                appPreferences.savePreference("verifyPin", true);
                                                String emailId = appPreferences.getPreference("userId", "");
                                                String phoneNumber = appPreferences.getPreference("userPhoneNumber", "");
                                                bundle.putString("emailId", emailId);
                                                bundle.putString("phoneNumber", phoneNumber);
                                                launchActivity(SyncContactsActivity.class, bundle);
                                                finish();
                                            }
                                        }, getString(R.string.you_are_popular));
                                        syncCompleted();
                                    } else {
                                        // Not logging in: syncCompleted runs before the upload
                                        // starts and every card is sent. Logging in: sent ids are
                                        // checked first with a callback that does nothing, so the
                                        // flow goes on only through that method's own calls.
                                        if (!isLogin) {
                                            syncCompleted();
                                            sendFbIdsToerver(null);
                                        } else {
                                            checkAlreadySentFbIds(new BaseService.DataUpdateCallback() {
                                                @Override
                                                public void dataLoaded(int actionResult, String errorMsg, boolean chatCallsRemoved, String serverErrorMsg) {

                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Only JSON errors are caught here; they stop the animation and show
                            // no alert.
                            stopAnimation();
                            e.printStackTrace();
                        }
                    }

                }
            ).executeAsync();
        } catch (Exception e) {
            LogUtil.error(Log.getStackTraceString(e));
            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean positiveButton) {
                        finish();
                    }
                }, getString(R.string.connection_error));
            } else {
                // Exceptions while building or starting the friends request show
                // fb_fetching_friends_error when online.
                setAlertDialog(getString(R.string.fb_fetching_friends_error), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean positiveButton) {

                    }
                }, getString(R.string.two_degrees));
            }
        }
    }

    /**
     * method to check already sent contacts
     */
    private void checkAlreadySentFbIds(final BaseService.DataUpdateCallback dataUpdateCallback) {
        // Fetches the tdids already on the server, marks each fetched friend's tdids row 'YES',
        // then collects the rows still 'NO' as deleted and uploads. The callback is invoked
        // directly only when no cards remain after the loop.
        try {
            //getting the all sent tdids to server
            UserServices.getInstance(getApplicationContext()).getTdIds(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), 3000, 0, new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int actionResult, String errorMsg, boolean chatCallsRemoved, String serverErrorMsg) {
                    // 20: the server holds no contact cards for this device yet (error 5101).
                    if (actionResult == 4 || actionResult == 20) {
                        // When getTdidsFromServer is empty there is nothing to compare, so the
                        // cards are uploaded without the per-id update pass.
                        if (UserServices.getInstance(getApplicationContext()).getTdidsFromServer().size() > 0) {
                            // The finished-update counter is reset, and every update is compared
                            // with the list size.
                            executeStatements = 0;
                            // The target count is taken before the loop, so removals from
                            // facebookIdsArray inside callbacks do not change it. Example: with 3
                            // cards, the third callback raises executeStatements to 3 and starts
                            // the 'NO' query.
                            int executeStatementsCount = facebookIdsArray.size();
                            for (int i = 0; i < facebookIdsArray.size(); i++) {
                                final JSONObject facebookIdJSONObject = facebookIdsArray.get(i);
                                try {
                                    final String tdId = facebookIdJSONObject.getString("td_id");
                                    final int finalExecuteStatementsCount = executeStatementsCount;
                                    //updating the tdids status whether it is exists or not
                                    ContentValues updateTdidsValues = new ContentValues();
                                    // Each friend's tdids row is set to 'YES', with the id quoted
                                    // by escapeSqlLiteral inside the condition.
                                    updateTdidsValues.put("tdid_status", "YES");
                                    UserServices.getInstance(getApplicationContext()).getDatabaseInstance().insertUpdateOnCondition("tdids", "tdid='" + escapeSqlLiteral(tdId) + "'", updateTdidsValues, new DatabaseAdapter.OperationComplete() {
                                        @Override
                                        public void taskComplete(ArrayList<HashMap<String, String>> results, byte status) {
                                            // Non-zero status records the td_id in updatedFbIds,
                                            // once each; zero status removes the card so it is not
                                            // uploaded.
                                            if (status != 0) {
                                                if (!updatedFbIds.contains(tdId)) {
                                                    updatedFbIds.add(tdId);
                                                }
                                            } else {
                                                //removing the tdid from the array
                                                facebookIdsArray.remove(facebookIdJSONObject);
                                            }
                                            executeStatements++;
                                            // Only the last callback, and only with a non-null
                                            // dataUpdateCallback, reads the rows still 'NO' and
                                            // starts the upload.
                                            if (finalExecuteStatementsCount == executeStatements && dataUpdateCallback != null) {
                                                //getting the deleted tdids
                                                UserServices.getInstance(getApplicationContext()).getDatabaseInstance().getData("Select * from tdids where tdid_status = 'NO'", new DatabaseAdapter.OperationComplete() {
                                                    @Override
                                                    public void taskComplete(ArrayList<HashMap<String, String>> deletedTdids, byte status) {
                                                        // Rows never set to 'YES' count as deleted friends
                                                        // and go into both deleted lists.
                                                        if (deletedTdids != null && !deletedTdids.isEmpty()) {
                                                            for (int j = 0; j < deletedTdids.size(); j++) {
                                                                jsonArrayDeletedFbTdids.put(deletedTdids.get(j).get("tdid"));
                                                                deletedFbIds.add(deletedTdids.get(j).get("tdid"));
                                                            }
                                                        }
                                                        sendFbIdsToerver(null);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // If every card was removed by the time the loop ends, the caller's
                            // callback gets result 4.
                            if (facebookIdsArray.size() == 0) {
                                dataUpdateCallback.dataLoaded(4, null, true, null);
                            }
                        } else {
                            sendFbIdsToerver(null);
                        }
                    } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean positiveButton) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    }
                }
            });


        } catch (Exception e) {
            LogUtil.error(Log.getStackTraceString(e));
        }
    }

    /**
     * method to send fb ids to server
     *
     * @param response
     */
    private void sendFbIdsToerver(String response) {
        // Only a null argument starts the upload. Any other value returns without doing anything.
        if (response == null) {
            // Uploads the cards as one JSON array string under the logged-in chat id. On success
            // it deletes each tdid in deletedFbIds, writes each updatedFbIds id back as a
            // FACE_BOOK row, then calls setAllTdIdsNo and syncCompleted.
            try {
                UserServices.getInstance(getApplicationContext()).sendMD5ContactsString(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), facebookIdsArray.toString(), new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int actionResult, String errorMsg, boolean chatCallsRemoved, String serverErrorMsg) {
                        if (actionResult == 4) {
                            final DatabaseAdapter databaseAdapter = UserServices.getInstance(getApplicationContext()).getDatabaseInstance();
                            databaseAdapter.getData("Select * from tdids where tdid_status = 'NO'", new DatabaseAdapter.OperationComplete() {
                                @Override
                                public void taskComplete(ArrayList<HashMap<String, String>> deletedTdids, byte status) {
                                    // The reconcile runs only when some tdids rows are still 'NO';
                                    // with none, no rows change and syncCompleted is not called
                                    // from here.
                                    if (deletedTdids != null && !deletedTdids.isEmpty()) {
                                        for (int i = 0; i < deletedTdids.size(); i++) {
                                            deletedFbIds.add(deletedTdids.get(i).get("tdid"));
                                        }
                                        for (String tdid : deletedFbIds) {
                                            // Deletes and inserts pass empty callbacks, so their
                                            // results are not checked and nothing waits for them.
                                            databaseAdapter.deleteData("tdids", "tdid = '" + escapeSqlLiteral(tdid) + "'", null, new DatabaseAdapter.OperationComplete() {
                                                @Override
                                                public void taskComplete(ArrayList<HashMap<String, String>> results, byte status) {

                                                }
                                            });
                                        }
                                        for (String tdid : updatedFbIds) {
                                            ContentValues dbValues = new ContentValues();
                                            dbValues.put("tdid", tdid);
                                            dbValues.put("tdid_type", "FACE_BOOK");
                                            // Rows go back as 'NO' with the logged-in user's
                                            // email, so the next checkAlreadySentFbIds pass can
                                            // flip matching ones to 'YES'.
                                            dbValues.put("tdid_status", "NO");
                                            dbValues.put("c_email", UserServices.getInstance(getApplicationContext()).getLoggedInUser().getMailId());
                                            databaseAdapter.insert("tdids", null, dbValues, new DatabaseAdapter.OperationComplete() {
                                                @Override
                                                public void taskComplete(ArrayList<HashMap<String, String>> results, byte status) {
                                                }
                                            });
                                        }
                                        UserServices.getInstance(getApplicationContext()).setAllTdIdsNo();
                                        syncCompleted();
                                    }
                                }
                            });
                            // Login starts right after the 'NO' query is issued, not from its
                            // callback, and only when not opened from the home screen and a
                            // profile exists; otherwise the animation just stops.
                            if (!isFromHomeScreen && mFacebookUser != null) {
                                callLoginApi();
                            } else {
                                stopAnimation();
                            }
                        } else {
                            // Upload failure stops the animation; offline closes the activity on
                            // OK, online goes to handleErrorResponse.
                            stopAnimation();
                            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean positiveButton) {
                                        finish();
                                    }
                                }, getString(R.string.connection_error));
                            } else {
                                handleErrorResponse(actionResult, errorMsg, serverErrorMsg);
                            }
                        }
                    }
                });

            } catch (Exception e) {
                // Exceptions before the upload request are only logged; no alert is shown and
                // syncCompleted is not called.
                LogUtil.error(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * doubles single quotes so the value stays inside an SQL string literal
     */
    private static String escapeSqlLiteral(String value) {
        // Example: it's becomes it''s, so tdid='it''s' matches the stored value; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * method to send user dp
     */

    private void sendUserDp() {
        // Downloads the Facebook picture on a new thread because Android forbids network I/O on
        // the main thread, saves a thumbnail, records both paths and posts the thumbnail to the
        // server.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL imgUrl = new URL(mFacebookUser.getProfileImage());
                        InputStream imgStream = imgUrl.openStream();
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(imgStream);
                        } finally {
                            // The stream is closed in finally even when decoding throws.
                            imgStream.close();
                        }
                        String mImagePath = AppUtils.saveThumbnail(bitmap, FacebookLoginBaseClass.this);
                        AppPreferences appPreferences = AppPreferences.getInstance(FacebookLoginBaseClass.this);
                        // facebookImagePath keeps the remote picture address, profileImagePath the
                        // saved thumbnail path.
                        appPreferences.savePreference("facebookImagePath", imgUrl.toString());
                        appPreferences.savePreference("profileImagePath", mImagePath);
                        UserServices.getInstance(getApplicationContext()).postUserProfilePic(true, mFacebookUser.getMailId(), mImagePath, new BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int actionResult, String errorMsg, boolean chatCallsRemoved, String serverErrorMsg) {
                                dismissProgressDialog();
                                stopAnimation();

                                // Success shows the sync alert only on the Facebook sync screen;
                                // offline closes the activity on OK; other results go to
                                // handleErrorResponse.
                                if (actionResult == 4) {
                                    if (isFacebookSyncScreen) {
                                        showAlertAndLaunchSyncContactsScreen();
                                    }
                                } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean positiveButton) {
                                            finish();
                                        }
                                    }, getString(R.string.connection_error));
                                } else {
                                    handleErrorResponse(actionResult, errorMsg, serverErrorMsg);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Download or save failures stop the animation and are only logged; no
                        // alert is shown.
                        stopAnimation();
                        LogUtil.error(Log.getStackTraceString(e));
                    }
                }
            }).start();
        } catch (Exception e) {
            LogUtil.error(Log.getStackTraceString(e));
        }
    }

    /**
     * method to show the alert and launch sync contacts screen
     */
    private void showAlertAndLaunchSyncContactsScreen() {
        // Posts the dialog to the main looper, so it is built on the UI thread whatever thread the
        // upload callback ran on; Continue opens SyncContactsActivity with the stored userId and
        // fbSyncStatus true, then finishes.
        try {
            final AppPreferences appPreferences = AppPreferences.getInstance(FacebookLoginBaseClass.this);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    setAlertDialog(getString(R.string.background_sync_alert), getString(R.string.continue_btn_txt), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean positiveButton) {
                            Bundle bundle = new Bundle();
                            bundle.putString("emailId", appPreferences.getPreference("userId", ""));
                            bundle.putBoolean("fbSyncStatus", true);
                            launchActivity(SyncContactsActivity.class, bundle);
                            finish();
                        }
                    }, getString(R.string.sync_status_title));
                }
            };
            mainHandler.post(myRunnable);
        } catch (Exception e) {
            LogUtil.error(Log.getStackTraceString(e));
        }
    }

    /**
     * Only RESULT_OK is handled: the returned user replaces mFacebookUser, then code 100 repeats
     * the social check with the entered email and 101 starts sign-up. Cancelled or failed results
     * leave mFacebookUser unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mFacebookUser = (UserInfo) data.getExtras().get("user");
            if (mFacebookUser != null) {
                if (requestCode == REQUEST_CODE_EMAIL) {
                    //invoke api to check the existence of the user based on email and facebook id
                    makeCreateSocialApiCall(mFacebookUser.getMailId(), mFacebookUser.getFacebookId());
                } else if (requestCode == REQUEST_CODE_PHONE_SIGNUP) {
                    // calling facebook signup service
                    callFacebookSignUp();
                }
            }
        }
    }
}
