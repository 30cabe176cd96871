/*
 * Walks the three-page email sign-up (names with phone, country and gender; then email with
 * password; then zip code) and checks the stored backend account and each validation message. step
 * finds the pager page whose layout for that step is visible, after letting the pager lay itself
 * out. type and click act on that page's views, click running Host.run(100) after each press.
 * pickCountry plays the country picker opened for a result and hands its answer back, and newPhone
 * is public for other tests that need fresh numbers.
 */
package com.minobex.twodegrees.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.SplashScreenActivity;
import com.minobex.twodegrees.TestServers;

import backend.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Email sign-up in three steps. */
public class RegistrationActivityTest extends AppTest {

    /** A new valid US mobile number. */
    public static String newPhone() {
        // Five digits from the microsecond clock modulo 100000, zero-padded, after 41555: a clock
        // of 123456789012 ns is 123456789 µs, remainder 56789, giving 4155556789, and a remainder
        // of 42 gives 4155500042.
        return "41555" + String.format("%05d", (System.nanoTime() / 1000) % 100_000);
    }

    private static RegistrationActivity openFromTheWelcomeScreen() {
        // Starting from the splash screen's launcher intent takes the test through the app's own
        // start path to the welcome screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashScreenActivity.class.getName());
        Host.launch(launcher);
        Host.follow(LoginSignUpActivity.class).onClickSignUpWithEmail(null);
        return Host.follow(RegistrationActivity.class);
    }

    private static Fragment step(RegistrationActivity registration, int step) {
        // Any step other than 1 or 2 maps to the zip-code layout.
        int layout = step == 1 ? R.id.nameDetailsLayout : step == 2 ? R.id.mailDetailsLayout : R.id.zipCodeDetailsLayout;
        Host.run(100); // the pager makes its pages when it is laid out
        for (Fragment f : registration.getSupportFragmentManager().getFragments()) {
            // The fragment manager may hold several pages; the one whose step layout is visible is
            // taken as the current step, and pages without a view are passed over.
            if (f.getView() != null && f.getView().findViewById(layout).getVisibility() == android.view.View.VISIBLE) {
                return f;
            }
        }
        // When no page shows that step, the test fails here.
        throw new AssertionError("no step " + step);
    }

    private static void type(Fragment step, int field, String text) {
        ((TextView) step.getView().findViewById(field)).setText(text);
    }

    private static void click(Fragment step, int button) {
        step.getView().findViewById(button).performClick();
        Host.run(100);
    }

    /** Picks a country in the picker the step opens, as the user does, and hands the choice back. */
    private static void pickCountry(RegistrationActivity registration, Fragment step, String search) {
        click(step, R.id.country_code_tv);
        // Robolectric only records the picker's start, so the test launches it from that intent.
        Intent pickerIntent = shadowOf(registration).getNextStartedActivityForResult().intent;
        CountryPickerActivity picker = Host.launch(pickerIntent);
        ListView list = picker.findViewById(R.id.listView1);
        // Waits for the country list to load before searching, then for the search to narrow it to
        // exactly one match, which is clicked.
        Host.waitFor("the list of countries", () -> list.getAdapter().getCount() > 1);
        ((SearchView) picker.findViewById(R.id.searchView1)).setQuery(search, false);
        Host.waitFor("the countries found", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // Returns the picker's result to the registration screen as the platform would.
        shadowOf(registration).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void threeStepsCreateTheAccountAndOpenThePhonePinScreen() {
        RegistrationActivity registration = openFromTheWelcomeScreen();
        // Puts 7700 in place of the first four digits of a new number, e.g. 4155556789 becomes
        // 7700556789.
        String phone = "7700" + newPhone().substring(4);
        String email = "kim." + System.nanoTime() + "@mail.example";

        Fragment one = step(registration, 1);
        type(one, R.id.et_first_name, "Kim");
        type(one, R.id.et_last_name, "Lee");
        pickCountry(registration, one, "kingdom");
        // Searching kingdom leaves the United Kingdom, shown as +44 and stored as GB.
        assertEquals("+44", ((TextView) one.getView().findViewById(R.id.country_code_tv)).getText().toString());
        type(one, R.id.et_phone_number, phone);
        ((Spinner) one.getView().findViewById(R.id.genderSpinner)).setSelection(2);
        one.getView().findViewById(R.id.investor_checkbox).performClick();
        click(one, R.id.nextButton);

        Fragment two = step(registration, 2);
        type(two, R.id.et_mail_id, email);
        type(two, R.id.et_password, "kims-secret");
        click(two, R.id.createAccountButton);

        Fragment three = step(registration, 3);
        type(three, R.id.et_zipcode, "94110");
        click(three, R.id.submitButton);

        EnterPhonePinActivity pin = Host.follow(EnterPhonePinActivity.class);
        assertTrue(registration.isFinishing());
        Store.Account account = TestServers.backend().store().account(email);
        assertNotNull(account);
        // All stored fields are compared as one list, so a failure shows every value at once; the
        // checked investor box becomes the INVESTOR tag.
        assertEquals(Arrays.asList("Kim", "Lee", phone, "GB", "FEMALE", "94110", "kims-secret", "[INVESTOR]"),
                Arrays.asList(account.name, account.nameLast, account.phone, account.countryCode, account.gender, account.zip,
                        account.password, account.tags.toString()));
        // The PIN screen shows the phone number; the message prints its texts if it does not.
        assertTrue(Host.texts(pin).toString(), Host.texts(pin).toString().contains(phone));
    }

    @Test
    public void anEmptyOrInvalidFieldShowsItsMessage() {
        Accounts.User taken = Accounts.signUp("Lou");
        // Launched directly with userLogintype set to 1, without the welcome screen.
        RegistrationActivity registration = Host.launch(new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class)
                .putExtra("userLogintype", 1));
        Fragment one = step(registration, 1);
        // An empty first page is refused with the first-name message.
        click(one, R.id.nextButton);
        assertEquals("Please enter your first name.", Ui.toast());
        type(one, R.id.et_first_name, "Lou");
        type(one, R.id.et_last_name, "Ray");
        // Four digits are refused as a phone number.
        type(one, R.id.et_phone_number, "4155");
        click(one, R.id.nextButton);
        assertEquals("Please enter a valid phone number.", Ui.toast());
        type(one, R.id.et_phone_number, newPhone());
        click(one, R.id.nextButton);
        assertEquals("Please select your gender.", Ui.toast());
        ((Spinner) one.getView().findViewById(R.id.genderSpinner)).setSelection(1);
        click(one, R.id.nextButton);

        Fragment two = step(registration, 2);
        type(two, R.id.et_mail_id, "lou.mail.example");
        click(two, R.id.createAccountButton);
        assertEquals("Please enter a valid email.", Ui.toast());
        // A taken email passes this page's own check, so only the short password is refused here.
        type(two, R.id.et_mail_id, taken.email);
        type(two, R.id.et_password, "abc");
        click(two, R.id.createAccountButton);
        // abc has 3 characters, below the 5 the message asks for; abcdef has 6 and passes.
        assertEquals("The password must have at least 5 characters.", Ui.toast());
        type(two, R.id.et_password, "abcdef");
        click(two, R.id.createAccountButton);

        Fragment three = step(registration, 3);
        // Two digits are refused as a zip code.
        type(three, R.id.et_zipcode, "12");
        click(three, R.id.submitButton);
        assertEquals("Please enter a valid zip code.", Ui.toast());
        type(three, R.id.et_zipcode, "94110");
        click(three, R.id.submitButton);
        // the backend refuses an email in use
        Ui.awaitMessage("This email is already in use.");
        // The refused sign-up starts no screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
