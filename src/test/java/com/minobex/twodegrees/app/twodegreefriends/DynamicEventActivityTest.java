/*
 * Checks the sponsored-event flow from MainActivity's menu through DynamicEventActivity into its
 * companies list and its programme page. The single test logs in and loads the config first. It
 * then launches MainActivity and follows each started activity in turn, reading views through
 * their data-binding objects.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.chat.XmppConnectionService;
import com.minobex.twodegrees.databinding.ActivityCompaniesListBinding;
import com.minobex.twodegrees.databinding.ActivityDynamicEventBinding;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The sponsored event the config names. */
public class DynamicEventActivityTest extends AppTest {

    /** Logs in with the app's own login and fetches the config, as the login does. */
    private static void logInWithConfig() {
        // Signing up and logging in sets the session that getConfigData then uses.
        Accounts.logIn(Accounts.signUp("Ada"));
        // A one-element array lets the lambda store the callback's code, since a lambda can only
        // capture effectively final locals.
        final int[] config = {-1};
        UserServices.getInstance(RuntimeEnvironment.getApplication()).getConfigData((code, m, f, t) -> config[0] = code);
        // The wait ends when the callback reports code 4; any other code leaves it to time out.
        Host.waitFor("the config", () -> config[0] == 4);
    }

    @Test
    public void theEventOpensFromTheMenuWithItsCompaniesAndItsProgramme() {
        logInWithConfig();
        // The permissions and the tutorialScreen preference are set before launch, so MainActivity
        // starts with them already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).savePreference("tutorialScreen", true);
        Host.bindable(XmppConnectionService.class);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("USER_LOGIN", true);
        // USER_LOGIN true is passed as the login flow passes it.
        MainActivity main = Host.launch(home);
        TextView menu = main.findViewById(R.id.menu_dynamic_event);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("Street Fair", menu.getText().toString());
        menu.performClick();
        DynamicEventActivity event = Host.follow(DynamicEventActivity.class);
        Host.run(50); // the first frame: the bindings set the click handlers
        // The content frame's first child is the root of the data-bound layout, and getBinding
        // returns the binding attached to it.
        ActivityDynamicEventBinding b = DataBindingUtil.getBinding(((ViewGroup) event.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Summer Street Fair", b.dynamicEventTitleText.getText().toString());
        // The noThanks button carries the sponsors label and is the one that leads to
        // CompaniesActivity.
        assertEquals("Meet the sponsors", b.noThanks.getText().toString());

        b.noThanks.performClick();
        CompaniesActivity companies = Host.follow(CompaniesActivity.class);
        assertEquals("Meet the sponsors", ((TextView) companies.findViewById(R.id.headerTitle)).getText().toString());
        ActivityCompaniesListBinding list = DataBindingUtil.getBinding(((ViewGroup) companies.findViewById(android.R.id.content)).getChildAt(0));
        // An adapter appearing on the list marks the companies as loaded.
        Host.waitFor("the companies", () -> list.recyclerView.getAdapter() != null);
        RecyclerView rows = list.recyclerView;
        // Measuring to 1080x1920 and laying out lets findViewByPosition(0) return a bound row
        // instead of null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(4, rows.getAdapter().getItemCount());
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("Harbor Coffee Roasters", ((TextView) first.findViewById(R.id.company_name)).getText().toString());
        assertEquals("hello@harborcoffee.example", ((TextView) first.findViewById(R.id.company_email)).getText().toString());
        assertEquals("(415) 555-0101", ((TextView) first.findViewById(R.id.company_number)).getText().toString());

        b.openPdfButton.performClick();
        WebViewActivity page = Host.follow(WebViewActivity.class);
        assertEquals("Event programme", ((TextView) page.findViewById(R.id.headerTitle)).getText().toString());
        // The programme is the backend's PDF opened through a document viewer URL.
        // getLastLoadedUrl reports what the WebView was told to load.
        assertEquals("https://docs.google.com/viewer?url=" + TestServers.backend().url() + "/event-programme.pdf",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
