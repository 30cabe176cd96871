/*
 * Drives the Facebook sign-up and log-in flows of the login screens under Robolectric and checks
 * what the test backend's store holds afterwards. Each test first writes a one-off Facebook
 * account file and points TestAccount.PATH_PROPERTY at it through useFacebookUser, then launches a
 * screen and follows the intents it starts. The @After method clears that system property so later
 * tests get the default account again. Details screens are opened for a result, so the tests
 * launch them from the captured intent and hand their result back to the welcome screen
 * themselves.
 */
package com.minobex.twodegrees.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.facebook.TestAccount;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;

import backend.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Facebook log-in and sign-up, through the Facebook stand-in's local test account. */
public class FacebookLoginTest extends AppTest {

    /** A fresh Facebook user for this test (a test account file under target/), with two friends. */
    private static String useFacebookUser(String name, String email, String gender) throws Exception {
        // The id is a 1 followed by the nanosecond clock, and the friends' ids append 1 and 2 to
        // it, e.g. id 1123 gives friends 11231 and 11232.
        String id = "1" + System.nanoTime();
        JSONObject account = new JSONObject().put("id", id).put("name", name).put("gender", gender);
        // A null email leaves the key out altogether, which is how a Facebook user without an
        // email is written.
        if (email != null) {
            account.put("email", email);
        }
        JSONArray friends = new JSONArray();
        friends.put(new JSONObject().put("id", id + "1").put("name", "Sam Rivera"));
        friends.put(new JSONObject().put("id", id + "2").put("name", "Priya Shah"));
        account.put("friends", friends);
        // The file name carries the id, so accounts written by different tests go to different
        // files.
        File file = new File("target/facebook-" + id + ".json");
        Files.write(file.toPath(), account.toString().getBytes(StandardCharsets.UTF_8));
        // Points TestAccount.PATH_PROPERTY at the new file; it stays set until
        // backToTheDefaultFacebookUser clears it after the test.
        System.setProperty(TestAccount.PATH_PROPERTY, file.getPath());
        return id;
    }

    /** The details screen the app opens for a result (skipping Android's permission requests made before). */
    private static ShadowActivity.IntentForResult detailsScreenOpenedBy(Activity activity) {
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must hand back what it finds.
        ShadowActivity.IntentForResult[] found = {null};
        Host.waitFor("the details screen", () -> {
            ShadowActivity.IntentForResult next;
            // Drains the started-for-result intents one by one and stops at the first aimed at
            // SignUpActivity; earlier intents, such as permission requests, are consumed and
            // dropped, so a later call only sees intents started after the one found.
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(SignUpActivity.class.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * JUnit runs this after every test, failing ones included, so no later test inherits this
     * test's Facebook account.
     */
    @After
    public void backToTheDefaultFacebookUser() {
        System.clearProperty(TestAccount.PATH_PROPERTY);
    }

    @Test
    public void aNewFacebookUserSignsUpGivingWhatFacebookLacks() throws Exception {
        String email = "rae." + System.nanoTime() + "@mail.example";
        String fbId = useFacebookUser("Rae Stone", email, "female");
        LoginSignUpActivity welcome = Host.launch(LoginSignUpActivity.class);
        welcome.onClickSignUpWithFB(null);
        // Facebook signs Rae in; the backend has no account for her, so the details screen asks for the rest
        ShadowActivity.IntentForResult asked = detailsScreenOpenedBy(welcome);
        // Launched from the captured intent, since Robolectric only records startActivityForResult
        // and does not open the activity.
        SignUpActivity details = Host.launch(asked.intent);
        assertEquals(email, ((TextView) details.findViewById(R.id.et_mail_id)).getText().toString());
        // Only the first name is expected in the full-name field, while the stored account's full
        // name below is the whole Facebook name.
        assertEquals("Rae", ((TextView) details.findViewById(R.id.et_full_name)).getText().toString());
        String phone = RegistrationActivityTest.newPhone();
        Ui.type(details, R.id.et_phone_number, phone);
        Ui.type(details, R.id.et_zipcode, "97201");
        details.onClickSignUp(null);
        assertTrue(details.isFinishing());
        // Hands the details screen's result code and intent back to the welcome screen, as the
        // platform would on its finish; without this the sign-up does not go on.
        shadowOf(welcome).receiveResult(asked.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        // signed up; the login then asks for the phone PIN
        Ui.awaitMessage("Please verify your phone number to continue.");
        // The backend account is looked up here by its Facebook id.
        Store.Account account = TestServers.backend().store().account(fbId);
        assertNotNull(account);
        assertEquals(fbId, account.fbId);
        assertEquals(email, account.email);
        assertEquals(phone, account.phone);
        assertEquals("Rae Stone", account.fullName());
        assertEquals("FEMALE", account.gender);
        assertEquals("97201", account.zip);
        // the Facebook friends went up as contact cards
        assertEquals(2, account.cards.size());
        // Confirms the verification dialog, which leads on to the phone PIN screen.
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        Host.follow(EnterPhonePinActivity.class);
    }

    @Test
    public void anExistingUserLogsInWithFacebook() throws Exception {
        // The account exists beforehand with the same email the Facebook user gives, and the
        // assertions below find the Facebook id on that account, looked up by email.
        Accounts.User user = Accounts.signUp("Sky");
        String fbId = useFacebookUser("Sky Tester", user.email, "male");
        LoginActivity login = Host.launch(LoginActivity.class);
        login.onClickLoginWithFb(null);
        Host.waitFor("the home screen", () -> {
            // The home screen is looked for among the activities the application started, not
            // those of the login activity.
            android.content.Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        assertTrue(login.isFinishing());
        Store.Account account = TestServers.backend().store().account(user.email);
        assertEquals(fbId, account.fbId);
        // A lastAccessed above zero shows the backend recorded the login.
        assertTrue(account.lastAccessed > 0);
    }

    @Test
    public void withoutAnEmailFromFacebookTheUserIsAskedForIt() throws Exception {
        // Passing null leaves the email out of the Facebook account.
        String fbId = useFacebookUser("Tom Vale", null, "male");
        LoginSignUpActivity welcome = Host.launch(LoginSignUpActivity.class);
        welcome.onClickSignUpWithFB(null);
        String email = "tom." + System.nanoTime() + "@mail.example";
        String phone = RegistrationActivityTest.newPhone();
        // asked for the email first, then (no account yet) for the details of a new one
        for (int screen = 0; screen < 2; screen++) {
            // Each pass consumes one details-screen intent, so the second pass finds the screen
            // opened after the first result was handed back.
            ShadowActivity.IntentForResult asked = detailsScreenOpenedBy(welcome);
            SignUpActivity details = Host.launch(asked.intent);
            Ui.type(details, R.id.et_mail_id, email);
            Ui.type(details, R.id.et_phone_number, phone);
            details.onClickSignUp(null);
            shadowOf(welcome).receiveResult(asked.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        }
        Ui.awaitMessage("Please verify your phone number to continue.");
        Store.Account account = TestServers.backend().store().account(fbId);
        assertEquals(email, account.email);
        // Facebook's lowercase gender is stored in capitals.
        assertEquals("MALE", account.gender);
    }
}
