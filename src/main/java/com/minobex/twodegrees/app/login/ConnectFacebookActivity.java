/*
 * Screen offering to link Facebook before contact syncing. It saves the stored user id in a Bundle
 * under "emailId" and recolours the description text. The user can then start a Facebook login
 * asking for public_profile and user_friends, or skip to SyncContactsActivity with fbSyncStatus
 * set to false. The Facebook login result comes back through onActivityResult and is handed to the
 * inherited mCallbackManager. Page analytics open in onResume and close in onPause, sharing
 * eventId, and an info overlay can be laid over the screen and removed by its OK button.
 */
package com.minobex.twodegrees.app.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.databinding.ActivityConnectFacebookBinding;
import com.minobex.twodegrees.utils.AppPreferences;

import java.util.Arrays;

public class ConnectFacebookActivity extends FacebookLoginBaseClass {
    private ActivityConnectFacebookBinding connectFBbinding;
    /**
     * Created in initViews, so it is null until onCreate has run; both skip paths add fbSyncStatus
     * to it and pass it on to the next screen.
     */
    Bundle mBundle;
    /**
     * Upshot page-event id from the latest onResume; onPause closes it, so each pause closes the
     * event opened by the matching resume.
     */
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews runs, because initViews reads
        // connectFacebookDesc through it.
        connectFBbinding = DataBindingUtil.setContentView(this, R.layout.activity_connect_facebook);
        initViews();
        // The two inherited flags are set after initViews and before registerAndFbCallBack, so
        // that call already sees this screen's values.
        isLogin = false;
        isFacebookSyncScreen = true;
        registerAndFbCallBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventId = UpshotEvents.createPageEvent("FacebookSyncView");
        FlurryEvents.createFlurryPageEvent("FacebookSyncView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("FacebookSyncView");
    }

    @Override
    protected void initViews() {
        // The header's forward button shows the skip icon, and the back arrow is hidden just
        // below.
        findViewById(R.id.next_image).setBackgroundResource(R.drawable.skip_new_white);
        AppPreferences appPreferences = AppPreferences.getInstance(ConnectFacebookActivity.this);
        mBundle = new Bundle();
        // An empty string when no userId is saved; it is still passed on as emailId.
        String userEmailId = appPreferences.getPreference("userId", "");
        mBundle.putString("emailId", userEmailId);
        findViewById(R.id.login_header_back_iv).setVisibility(View.INVISIBLE);
        // Colours by character index: 0 to 2 blue, 3 to 9 pink, 11 to the end black, while index
        // 10 keeps the TextView's own colour. The text must be at least 11 characters long, since
        // setSpan rejects ranges past the end of the text.
        Spannable wordtoSpan = new SpannableString(connectFBbinding.connectFacebookDesc.getText());
        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.color_blue_text)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.color_pink_text)), 3, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 11, connectFBbinding.connectFacebookDesc.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        connectFBbinding.connectFacebookDesc.setText(wordtoSpan);
    }

    public void onClickSyncFbFriendsBtn(View v) {
        UpshotActivities.showActivity(this, "ConnectWithFacebook");
        UpshotActivities.getAds(this, "ConnectWithFacebook");
        startAnimation();
        // The login result arrives in onActivityResult below and is passed to the callback
        // manager.
        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList("public_profile", "user_friends"));
    }

    public void onClickHeaderTitleText(View v) {
        mBundle.putBoolean("fbSyncStatus", false);
        // Same steps as onClickNoThanks: the user id and fbSyncStatus false go to
        // SyncContactsActivity, and this screen is finished so Back does not return here.
        launchActivity(SyncContactsActivity.class, mBundle);
        finish();
    }

    public void onClickHeaderBackBtn(View v) {
        finish();
    }

    public void onClickWhyToSyncFb(View v){
        showInfoDialogLayout();
    }

    public void onClickNoThanks(View v){
        mBundle.putBoolean("fbSyncStatus", false);
        launchActivity(SyncContactsActivity.class, mBundle);
        finish();
    }

    @Override
    public void syncCompleted() {

    }

    /**
     * Repeats the sync button's steps without needing a View, so it can be called outside a click
     * handler.
     */
    public void syncFb(){
        UpshotActivities.showActivity(this, "ConnectWithFacebook");
        UpshotActivities.getAds(this, "ConnectWithFacebook");
        startAnimation();
        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList("public_profile", "user_friends"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to the Facebook CallbackManager is what delivers the login outcome to its
        // registered callback; without it the login started above never reports back.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void showInfoDialogLayout() {
        // The overlay is added over the existing content at full size, and each call adds another
        // one. OK removes only the layout it belongs to by detaching it from its parent.
        View viewLodingLayout =getLayoutInflater().inflate(R.layout.view_sync_info_dialog, null);
        getWindow().addContentView(viewLodingLayout,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView)viewLodingLayout.findViewById(R.id.sync_info_first)).setText(getResources().getString(R.string.facebook_sync_info_first));
        ((TextView)viewLodingLayout.findViewById(R.id.sync_info_second)).setText(getResources().getString(R.string.facebook_sync_info_second));
        (viewLodingLayout.findViewById(R.id.sync_info_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) viewLodingLayout.getParent()).removeView(viewLodingLayout);
            }
        });

    }
}
