/*
 * Checks email verification by PIN, reached either after a refused login or from the account
 * settings, and checks changing the email from that screen. The backend store records every PIN it
 * issues, so each test notes the last one before an action and polls until a new one appears. The
 * digits are typed with EnterPhonePinActivityTest's helpers into this screen's own six boxes.
 * Activities started for a result are launched by hand from their recorded intent, and their
 * result is fed back to the PIN screen.
 */
package com.minobex.twodegrees.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;

import backend.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Verifying the email by PIN and changing the email. */
public class EnterEmailPinActivityTest extends AppTest {

    /**
     * The six digit boxes in order; enterPin puts the first digit in the first entry.
     */
    private static final int[] PIN_BOXES = {R.id.enter_six_digit_email_edit_text_one, R.id.enter_six_digit_email_edit_text_two,
            R.id.enter_six_digit_email_edit_text_three, R.id.enter_six_digit_email_edit_text_four,
            R.id.enter_six_digit_email_edit_text_five, R.id.enter_six_digit_email_edit_text_six};

    /** Opened from the account settings (which wait for its result) by a logged-in user whose email is not verified. */
    private static EnterEmailPinActivity openFromSettings(Accounts.User user) {
        Accounts.logIn(user);
        Store store = TestServers.backend().store();
        // The PIN issued at sign-up, kept so a newly mailed one can be told apart from it.
        String atSignUp = store.lastPin(user.email);
        EnterEmailPinActivity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), EnterEmailPinActivity.class));
        // opening the screen has a code mailed
        Host.waitFor("the code sent on opening", () -> !atSignUp.equals(store.lastPin(user.email)));
        return screen;
    }

    @Test
    public void afterALoginRefusedForTheEmailTheIssuedPinVerifiesAWrongOneIsRefusedAndResendIssuesANewOne() {
        Accounts.User user = Accounts.signUp("Ned");
        Store store = TestServers.backend().store();
        // signed up without a phone: the login asks for the email to be verified first
        store.account(user.email).phone = "";
        String atSignUp = store.lastPin(user.email);
        // Logs in through the login screen, which refuses because the email is not yet verified.
        LoginActivity login = LoginActivityTest.logIn(user.email, user.password);
        Ui.awaitMessage("Please verify your email address to continue.");
        // Accepting the message opens the email PIN screen.
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        EnterEmailPinActivity screen = Host.follow(EnterEmailPinActivity.class);
        assertTrue(Host.texts(screen).contains(user.email));
        // Polls until a PIN other than the sign-up one is stored, meaning the screen has mailed a
        // new one.
        Host.waitFor("the code sent on opening", () -> !atSignUp.equals(store.lastPin(user.email)));
        String sent = store.lastPin(user.email);

        // wrong returns six digits that differ from the issued PIN, so the backend must refuse it.
        EnterPhonePinActivityTest.enterPin(screen, PIN_BOXES, EnterPhonePinActivityTest.wrong(sent));
        Ui.awaitMessage("The verification code is not correct.");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(store.account(user.email).emailVerified);

        // Asks for a new PIN, which replaces the one mailed on opening.
        screen.onClickResendCode(null);
        Ui.awaitMessage("A new verification code has been mailed to you.");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);

        // Reads the PIN again so the resent one is used.
        EnterPhonePinActivityTest.enterPin(screen, PIN_BOXES, store.lastPin(user.email));
        Host.waitFor("the screen to close", screen::isFinishing);
        // On success the screen finishes with result code 2 and the EMAIL extra set to true.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("EMAIL", false));
        assertTrue(store.account(user.email).emailVerified);

        // back on the login screen, the login goes on as for a verified email
        login.onClickLogin(null);
        // The login now goes through and opens the permission check; allows up to 30_000 for the
        // next activity start.
        assertEquals(PermissionCheckActivity.class.getName(), Host.nextStarted(30_000).getComponent().getClassName());
    }

    @Test
    public void aNewEmailIsSavedAndVerified() {
        Accounts.User user = Accounts.signUp("Ola");
        EnterEmailPinActivity screen = openFromSettings(user);
        // Starts the change screen for a result; the test launches it itself from the recorded
        // intent.
        screen.onClickChangeEmail(null);
        Intent changeIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChangeEmailActivity change = Host.launch(changeIntent);

        // The header title acts as the submit button, and with an empty field the screen asks for
        // an email.
        change.onClickHeaderTitleText(null);
        assertEquals("Please enter a new email.", Ui.message());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // Text with no @ is refused as an invalid email.
        Ui.type(change, R.id.et_email, "ola.mail.example");
        change.onClickHeaderTitleText(null);
        assertEquals("Please enter a valid email.", Ui.message());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);

        // nanoTime makes the address unique, so it cannot collide with an account that already
        // exists.
        String newEmail = "ola.new." + System.nanoTime() + "@mail.example";
        Ui.type(change, R.id.et_email, newEmail);
        change.onClickHeaderTitleText(null);
        Ui.awaitMessage("Your email has been changed.");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(change.isFinishing());
        Store store = TestServers.backend().store();
        // The last PIN for the new address before the PIN screen reacts, so a fresh one can be
        // detected.
        String atChange = store.lastPin(newEmail);
        // Hands the change screen's result back to the PIN screen, which then shows the new
        // address.
        shadowOf(screen).receiveResult(changeIntent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(Host.texts(screen).contains(newEmail));
        // back on the PIN screen a code is mailed to the new address
        Host.waitFor("a code for the new email", () -> !atChange.equals(store.lastPin(newEmail)));

        EnterPhonePinActivityTest.enterPin(screen, PIN_BOXES, store.lastPin(newEmail));
        Host.waitFor("the screen to close", screen::isFinishing);
        assertEquals(2, shadowOf(screen).getResultCode());
        // The account is looked up by chat id, since its email has changed.
        assertEquals(newEmail, store.account(user.chatId).email);
        assertTrue(store.account(user.chatId).emailVerified);
    }
}
