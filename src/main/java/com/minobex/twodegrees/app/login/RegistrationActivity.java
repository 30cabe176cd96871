/*
 * Runs a three-page email sign-up. A ViewPager holds three RegistrationFragment pages, and each
 * page reports its button clicks, along with its UserInfo, through onFragmentClickListener. That
 * listener checks the current page's fields, moves registrationStep and the pager forward or back,
 * and on the last page adds the GPS position and calls UserServices.signUp. On success, profile
 * data is sent to QuadaVan and EnterPhonePinActivity opens with the email; failures go to
 * handleErrorResponse or to a no-network alert. A push registration id is requested in onCreate
 * and forwarded to QuadaVan when it arrives.
 */
package com.minobex.twodegrees.app.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.notifications.GCMRegister;
import com.minobex.twodegrees.app.notifications.GCMRegistrationIdCallback;
import com.minobex.twodegrees.databinding.ActivityRegisterNewBinding;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.PhoneUtils;

import java.util.HashMap;

public class RegistrationActivity extends BaseActivity {
    private ActivityRegisterNewBinding registrationBinding;
    private GCMRegister gcmRegister;
    /**
     * One-based step number; the pager index is always registrationStep - 1, and onPageSelected
     * keeps the two in step.
     */
    private int registrationStep = RegistrationSteps.ONE;

    protected UserInfo userInfo = new UserInfo();
    private int userLoginType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerPushToken();

        registrationBinding = DataBindingUtil.setContentView(this, R.layout.activity_register_new);
        registrationBinding.registrationViewPager.setAdapter(new RegistrationPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 covers all three pages, so no page's view is torn down while another page
        // is shown.
        registrationBinding.registrationViewPager.setOffscreenPageLimit(3);
        registrationBinding.registrationViewPager.addOnPageChangeListener(onPageChangeListener);

        // Swiping is disabled; steps change only through the buttons.
        registrationBinding.registrationViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

    }

    /**
     * Requests a push registration id and sends it to QuadaVan as "gcm" when it arrives. This
     * is skipped if no QuadaVan instance exists. The receiver is released in onDestroy.
     */
    public void registerPushToken() {
        // The callback may run after onCreate returns; if QuadaVan has no instance by then, the id
        // is dropped.
        gcmRegister = new GCMRegister(this, new GCMRegistrationIdCallback() {
            @Override
            public void getRegistrationId(String registrationId) {
                Bundle userProfileBundle = new Bundle();
                userProfileBundle.putString("gcm", registrationId);
                if (QuadaVan.getBKInstance() != null) {
                    QuadaVan.getBKInstance().setUserInfoBundle(userProfileBundle, new BKUserInfoCallback() {
                        @Override
                        public void onUserInfoUploaded(boolean b) {

                        }
                    });
                }
            }
        });
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Converts the zero-based page index to a step, for example position 2 becomes step
            // THREE.
            registrationStep = position + 1;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulled after release so that a repeated call does nothing.
        if (gcmRegister != null) {
            gcmRegister.unRegisterGCMBroadcastReceiver();
            gcmRegister = null;
        }
    }

    private class RegistrationPagerAdapter extends FragmentPagerAdapter {
        public RegistrationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for a position, so
            // each page gets its one-based step number and the shared click listener once.
            return new RegistrationFragment(position + 1, onFragmentClickListener);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Values 1 to 3 match the pager's getCount of 3.
     */
    public interface RegistrationSteps {
        int ONE = 1,
                TWO = 2,
                THREE = 3;
    }

    private OnFragmentClickListener onFragmentClickListener = new OnFragmentClickListener() {
        @Override
        public void onClick(View view, UserInfo userInfo) {
            // Cancel goes back one page, or closes registration on page one. For example, on step
            // 3 it sets step 2 and shows pager item 1.
            switch (view.getId()) {
                case R.id.cancelImageView:
                    if (registrationStep == RegistrationSteps.THREE) {
                        registrationStep = RegistrationSteps.TWO;
                        registrationBinding.registrationViewPager.setCurrentItem(registrationStep - 1);
                    } else if (registrationStep == RegistrationSteps.TWO) {
                        registrationStep = RegistrationSteps.ONE;
                        registrationBinding.registrationViewPager.setCurrentItem(registrationStep - 1);
                    } else
                        finish();
                    break;

                case R.id.nextButton:
                    // Each forward button advances only after its own page's checks pass; a failed
                    // check shows a toast and leaves the page unchanged.
                    if (checkNameValidations(userInfo)) {
                        registrationStep = RegistrationSteps.TWO;
                        registrationBinding.registrationViewPager.setCurrentItem(registrationStep - 1);
                    }
                    break;

                case R.id.createAccountButton:
                    if (checkMailDetails(userInfo)) {
                        registrationStep = RegistrationSteps.THREE;
                        registrationBinding.registrationViewPager.setCurrentItem(registrationStep - 1);
                    }
                    break;

                case R.id.submitButton:
                    if (checkZipCode(userInfo)) {
                        GPSTracker gpsTracker = new GPSTracker(RegistrationActivity.this);

                        // Location is optional; when it can't be read, latitude and longitude are
                        // left as they were and sign-up still proceeds.
                        if (gpsTracker.canGetLocation()) {
                            userInfo.setLatitude(String.valueOf(gpsTracker.getLatitude()));
                            userInfo.setLongitude(String.valueOf(gpsTracker.getLongitude()));
                        }

                        makeSignUpApi(userInfo);
                    }
                    break;
            }
        }
    };

    private boolean checkNameValidations(UserInfo userInfo) {
        // Checks run in order and the first failure shows its toast. First and last names must
        // each be present and 2 to 32 characters long ("Al" passes, "A" fails). The phone number
        // must be present and valid for its country code, and the gender must not be "Select".
        if (TextUtils.isEmpty(userInfo.getName())) {
            showToast(getString(R.string.dg_msg_enter_first_name));
            return false;
        } else if (TextUtils.isEmpty(userInfo.getLastName())) {
            showToast(getString(R.string.dg_msg_enter_last_name));
            return false;
        } else if (userInfo.getName().length() < 2 || userInfo.getName().length() > 32) {
            showToast(getString(R.string.valid_name));
            return false;
        } else if (userInfo.getLastName().length() < 2 || userInfo.getLastName().length() > 32) {
            showToast(getString(R.string.valid_name));
            return false;
        } else if (TextUtils.isEmpty(userInfo.getPhoneNo())) {
            showToast(getString(R.string.dg_msg_enter_phone_number));
            return false;
        } else if (!PhoneUtils.isValidPhoneNumber(userInfo.getCountryCode(), userInfo.getPhoneNo())) {
            showToast(getString(R.string.dg_msg_valid_phone_num));
            return false;
        }  else if (TextUtils.equals(userInfo.getGender(), "Select")) {
            showToast(getString(R.string.select_gender));
            return false;
        }

        return true;
    }

    private boolean checkMailDetails(UserInfo userInfo) {
        // isValidEmail comes from BaseActivity; passwords need at least 5 characters, so "abcd"
        // fails.
        if (!isValidEmail(userInfo.getMailId())) {
            showToast(getString(R.string.dg_msg_enter_valid_email));
            return false;
        } else if (TextUtils.isEmpty(userInfo.getPassword())) {
            showToast(getString(R.string.dg_msg_enter_password));
            return false;
        } else if (userInfo.getPassword().length() < 5) {
            showToast(getString(R.string.dg_msg_password_min_length));
            return false;
        }

        return true;
    }

    private boolean checkZipCode(UserInfo userInfo) {
        // Accepts zip codes of 3 to 9 characters: "12" and "1234567890" are rejected.
        if (TextUtils.isEmpty(userInfo.getZipCode()) || userInfo.getZipCode().length() <= 2 || userInfo.getZipCode().length() >= 10) {
            showToast(getString(R.string.dg_msg_enter_valid_zip_code));
            return false;
        }

        return true;
    }

    private void makeSignUpApi(final UserInfo userInfo) {
        friendsTextLoaders = new String[]{getString(R.string.plz_wait)};
        loadFriendsProgress();

        // Marks the account as an email sign-up before sending it.
        userInfo.setUserLoginType(1);
        userInfo.setUserLoginTypeString("EMAIL");

        UserServices.getInstance(getApplicationContext()).signUp(RegistrationActivity.this, userInfo, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int responseCode, String success, boolean status, String errorMessage) {
                final HashMap<String, Object> eventValues = new HashMap<>();
                cancelFriendsProgress();

                // Only response code 4 counts as success; every other code takes the failure
                // branch.
                if (responseCode == 4) {
                    eventValues.put("RegistrationStatus", "Success");
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", userInfo.getName());
                    bundle.putString("email", userInfo.getMailId());
                    // Gender is sent as 2 for "Female" in any letter case and as 1 for anything
                    // else.
                    bundle.putInt("gender", userInfo.getGender().equalsIgnoreCase("Female") ? 2 : 1);
                    bundle.putString("phone", userInfo.getPhoneNo());
                    bundle.putString("appuid", UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("countryCode", userInfo.getCountryCode());
                    AppPreferences mAppPreferences = AppPreferences.getInstance(RegistrationActivity.this);
                    // The referral code is read from the stored preference, and an empty string is
                    // sent when none is stored.
                    if (mAppPreferences.contains("userReferalId")) {
                        map.put("referalCode", mAppPreferences.getPreference("userReferalId", ""));
                    } else {
                        map.put("referalCode", "");
                    }
                    bundle.putSerializable("others", map);
                    if (QuadaVan.getBKInstance() != null) {
                        QuadaVan.getBKInstance().setUserInfoBundle(bundle, new BKUserInfoCallback() {
                            @Override
                            public void onUserInfoUploaded(boolean b) {
                            }
                        });
                    }

                    Bundle bundleExtra = new Bundle();
                    bundleExtra.putString("emailId", userInfo.getMailId());

                    launchActivity(EnterPhonePinActivity.class, bundleExtra);
                    finish();
                } else {
                    // On failure, network availability decides the path: when online, the server's
                    // response goes to handleErrorResponse; when offline, an alert closes
                    // registration on any answer.
                    if (AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        eventValues.put("RegistrationStatus", "Fail");
                        handleErrorResponse(responseCode, success, errorMessage);
                    } else {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean status) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    }
                }
                // Runs after either branch, so every reply records one "Registration" event, with
                // RegistrationStatus set to Success or Fail, or left out when offline.
                eventValues.put("RegistrationType", "EMAIL");
                UpshotEvents.createCustomEvent(eventValues, "Registration");
            }
        });
    }

    /**
     * Lets each page pass the clicked view and its current UserInfo back to this activity, which
     * owns navigation and sign-up.
     */
    public interface OnFragmentClickListener {
        void onClick(View view, UserInfo userInfo);
    }
}
