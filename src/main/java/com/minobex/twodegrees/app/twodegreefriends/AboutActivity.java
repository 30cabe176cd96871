/*
 * Shows the info screen through data binding and handles its buttons. Privacy policy, terms and
 * FAQ open WebViewActivity with a "URL" extra and a "url_type" tag; contacts starts an email
 * chooser; advertise opens a fixed web address; invite launches InviteContactsActivity; close
 * finishes. onCreate binds the layout with this activity as click handler, which is how the public
 * listener fields below are reached, so they must stay public fields.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.databinding.ActivityInfoScreenNewBinding;

/**
 * Activity to display the contacts,Privacy,Terms and conditions of the application
 */
public class AboutActivity extends BaseActivity {

    public View.OnClickListener onCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Logs the "Privacy_Policy" event before opening the page, so the event is sent even if the
     * web view later fails to load.
     */
    public View.OnClickListener onPrivacyPolicyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String privacyUrl = "Privacy_Policy";

            UpshotEvents.createCustomEvent(null, privacyUrl);

            String privacy_url = getString(R.string.privacy_url);

            Intent webViewIntent = new Intent(AboutActivity.this, WebViewActivity.class);
            // WebViewActivity receives the page address under "URL" and the tag "privacy_policy"
            // under "url_type"; the terms and FAQ handlers use the same two keys with their own
            // tags.
            webViewIntent.putExtra("url_type", "privacy_policy");
            webViewIntent.putExtra("URL", privacy_url);
            startActivity(webViewIntent);
        }
    };
    /*
        Terms and conditions
    */
    public View.OnClickListener onTermsOfServiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String termsUrl = "Terms___Conditions";

            // Same flow as the privacy handler, but with the terms address, the event name
            // "Terms___Conditions" and the tag "terms_and_service".
            UpshotEvents.createCustomEvent(null, termsUrl);

            String privacy_url = getString(R.string.terms_url);

            Intent webViewIntent = new Intent(AboutActivity.this, WebViewActivity.class);
            webViewIntent.putExtra("URL", privacy_url);
            webViewIntent.putExtra("url_type", "terms_and_service");
            startActivity(webViewIntent);
        }
    };
    /*
        Contacts
     */
    public View.OnClickListener onContactsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Builds an ACTION_SENDTO intent addressed to the support mailbox from resources; the
            // chooser lets the user pick the mail app.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType(getString(R.string.message_type));
            emailIntent.setData(Uri.parse(getString(R.string.mail_to)));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_mail)});
            try {
                startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_email_provider)));

            } catch (ActivityNotFoundException e) {
                Toast.makeText(AboutActivity.this, R.string.no_email_clients_installed, Toast.LENGTH_SHORT).show();
            }
        }
    };
    public View.OnClickListener onAdvertiseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the address in whatever app handles ACTION_VIEW for it; this call is not
            // guarded like the contacts one, so it has no toast fallback.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sample-host.example/business"));
            startActivity(intent);
        }
    };

    public View.OnClickListener onFaqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Unlike privacy and terms, the FAQ tap logs no custom event before opening the web
            // view.
            String url = getString(R.string.faq_url);
            Intent webViewIntent = new Intent(AboutActivity.this, WebViewActivity.class);
            webViewIntent.putExtra("URL", url);
            webViewIntent.putExtra("url_type", "faq");
            startActivity(webViewIntent);
        }
    };

    /*
    *
    * OnInviteContacts Clicklistener
    * */
    public View.OnClickListener onInvitecontactsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Delegates to the base class helper with a null second argument.
            launchActivity(InviteContactsActivity.class, null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInfoScreenNewBinding infoScreenBinding = DataBindingUtil.setContentView(this, R.layout.activity_info_screen_new);
        // Must run after setContentView returns the binding; until then the layout's click
        // handling has no handler to reach the listener fields.
        infoScreenBinding.setClickHandler(this);
    }
}
