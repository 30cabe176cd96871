/*
 * Checks every link of the about screen by clicking its data-bound views and reading the intents
 * the app started. next pops the application's next started intent, so the checks must follow the
 * order of the clicks. Each legal page is launched from its popped intent, which lets the test
 * read that WebViewActivity's title and last loaded URL.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityInfoScreenNewBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** About, legal, contact. */
public class AboutActivityTest extends AppTest {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void legalPagesOpenInTheWebViewAndInviteBusinessAndContactGoOut() {
        // as the menu opens it
        AboutActivity about = Host.launch(AboutActivity.class);
        Host.run(50); // the first frame: the bindings set the click handlers
        // The binding is fetched from the first child of the content frame, where the inflated
        // layout root sits.
        ActivityInfoScreenNewBinding b = DataBindingUtil.getBinding(((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0));

        View[] links = {b.privacyPolicy, b.termsOfService, b.faq};
        int[] titles = {R.string.privacy_policy, R.string.terms_of_service, R.string.faq};
        int[] urls = {R.string.privacy_url, R.string.terms_url, R.string.faq_url};
        // links, titles and urls are parallel arrays, so index 2 pairs the FAQ view with its title
        // and its URL string. Each page loads its URL behind the docs viewer prefix.
        for (int i = 0; i < links.length; i++) {
            links[i].performClick();
            WebViewActivity page = Host.launch(next());
            assertEquals(about.getString(titles[i]), ((TextView) page.findViewById(R.id.headerTitle)).getText().toString());
            assertEquals("https://docs.google.com/viewer?url=" + about.getString(urls[i]),
                    shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }

        // Share starts InviteContactsActivity, and "advertise with us" starts an ACTION_VIEW
        // intent for a fixed business address.
        b.shareParentLl.performClick();
        assertEquals(InviteContactsActivity.class.getName(), next().getComponent().getClassName());

        b.advertiseWithUsTextView.performClick();
        Intent business = next();
        assertEquals(Intent.ACTION_VIEW, business.getAction());
        assertEquals("http://www.sample-host.example/business", business.getDataString());

        b.contact.performClick();
        // Contact starts an intent that wraps the mail intent in EXTRA_INTENT, so the test unwraps
        // it before checking the SENDTO action, the mailto data and the support address.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{about.getString(R.string.support_mail)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The back icon only finishes the screen; no intent is checked for it.
        b.backIcon.performClick();
        assertTrue(about.isFinishing());
    }
}
