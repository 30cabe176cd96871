/*
 * Lets the user replace the code at the end of their invite referral link and save it. initViews
 * splits the stored link from UserServices so the fixed prefix is shown as text and the current
 * code goes into an editable field. When save is tapped, isValid checks the code locally.
 * saveCustomLink is then called, and its result code decides whether the screen finishes with
 * RESULT_OK, marks the code as rejected, or passes the failure to handleErrorResponse.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityCustomizeReferalLinkBinding;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;

import java.util.regex.Pattern;

public class CustomizeLinkActivity extends BaseActivity {

    private ActivityCustomizeReferalLinkBinding customizeReferalLinkBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customizeReferalLinkBinding = DataBindingUtil.setContentView(this, R.layout.activity_customize_referal_link);
        initViews();
    }

    @SuppressLint("SetTextI18n")
    protected void initViews() {
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.customize_link);
        customizeReferalLinkBinding.referralLinkTextView.setText(UserServices.getInstance(this).inviteReferLink.split("/")[2] + "/");
        customizeReferalLinkBinding.newLinkEditText.setText(UserServices.getInstance(this).inviteReferLink.split("/")[3]);
        customizeReferalLinkBinding.linkLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyBoard();
                // Returning false leaves the touch unconsumed, so the layout still handles it
                // after the keyboard is hidden.
                return false;
            }
        });
    }

    private boolean isValid() {
        // The code must be 4 to 32 ASCII letters or digits: "abc" fails as too short, "ab-cd"
        // fails on the hyphen, and "abcd12" passes. A valid code also gets a tick icon at the end
        // of the field.
        if (TextUtils.isEmpty(customizeReferalLinkBinding.newLinkEditText.getText().toString()) ||
                !Pattern.matches("^[a-zA-Z0-9]{4,32}$", customizeReferalLinkBinding.newLinkEditText.getText().toString())) {
            // Show invalid code error
            setAlertDialog(getString(R.string.enter_valid_referral_link), getString(R.string.ok),
                    null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean isPositive) {
                        }
                    }, getString(R.string.invalid_field));
            return false;
        } else {
            customizeReferalLinkBinding.newLinkEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.tick_mark, 0);
            return true;
        }
    }

    /**
     * Public with a single View parameter, matching the signature of a click handler bound from
     * the layout.
     */
    public void onClickHeaderBackBtn(View view) {
        finish();
    }

    public void onClickCustomizeLinkSave(View view) {
        // Any rejected-link message from an earlier attempt is hidden before the code is checked
        // again.
        customizeReferalLinkBinding.linkErrorTextView.setVisibility(View.GONE);
        if (isValid()) {
            // friendsTextLoaders, inherited from BaseActivity, is set to the saving message just
            // before the progress indicator starts.
            friendsTextLoaders = new String[]{getString(R.string.saving_data)};
            loadFriendsProgress();
            UserServices.getInstance(CustomizeLinkActivity.this.getApplicationContext()).saveCustomLink(customizeReferalLinkBinding.newLinkEditText.getText().toString(), new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int code, String errorCode, boolean error, String errorMessage) {
                    // The indicator is stopped first, so it ends whatever result code comes back.
                    cancelFriendsProgress();
                    // 4: link saved, 22: link rejected
                    if (code == 4) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (code == 22) {
                        customizeReferalLinkBinding.linkErrorTextView.setVisibility(View.VISIBLE);
                        // A rejected code shows the error text and replaces the tick set by
                        // isValid with a warning icon.
                        customizeReferalLinkBinding.newLinkEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.warning, 0);
                    } else if (customizeReferalLinkBinding.linkErrorTextView.getVisibility() != View.VISIBLE) {
                        // Any other code clears the icon and forwards the failure; an empty
                        // errorCode is replaced by the generic exception_occured string.
                        customizeReferalLinkBinding.newLinkEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        handleErrorResponse(code, TextUtils.isEmpty(errorCode) ? getString(R.string.exception_occured) : errorCode, errorMessage);
                    }
                }
            });
        }
    }


}
