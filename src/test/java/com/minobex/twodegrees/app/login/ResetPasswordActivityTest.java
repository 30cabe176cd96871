/*
 * Tests password reset from the login screen's forgot-password link, by email and by phone, and
 * the refusals for empty, invalid and unknown entries. The backend store keeps a list of resets;
 * in each array the tests read the account's chat id, the address the new password went to, and
 * the new password. lastReset returns the newest of them, or null when there is none.
 */
package com.minobex.twodegrees.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;

import backend.Store;

import org.junit.Test;

import java.util.List;

/** Resetting the password by email or phone. */
public class ResetPasswordActivityTest extends AppTest {

    /** Opened from the login screen's "forgot password". */
    private static ResetPasswordActivity open() {
        Host.launch(LoginActivity.class).onClickForgetPwd(null);
        return Host.follow(ResetPasswordActivity.class);
    }

    private static String[] lastReset() {
        List<String[]> resets = TestServers.backend().store().passwordResets();
        // The newest reset is the last in the list.
        return resets.isEmpty() ? null : resets.get(resets.size() - 1);
    }

    @Test
    public void aResetByEmailOrPhoneIsDoneAndConfirmed() {
        Accounts.User user = Accounts.signUp("Pia");
        ResetPasswordActivity reset = open();
        Ui.type(reset, R.id.et_mail_id, user.email);
        reset.onClickNewPwdField(null);
        Ui.awaitMessage("A new password has been sent to your email.");
        String[] done = lastReset();
        assertEquals(user.chatId, done[0]);
        assertEquals(user.email, done[1]);
        // The third entry is the new password, which the account now holds.
        assertEquals(done[2], TestServers.backend().store().account(user.chatId).password);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(reset.isFinishing());

        // by phone, for an account made by the app's own sign-up (which names the country by its letters)
        String phone = RegistrationActivityTest.newPhone();
        String email = EnterPhonePinActivityTest.signUpInTheApp(phone);
        reset = open();
        Ui.type(reset, R.id.et_phone_number, phone);
        reset.onClickNewPwdField(null);
        Ui.awaitMessage("A new password has been sent to your phone.");
        Store.Account account = TestServers.backend().store().account(email);
        assertEquals(account.chatId, lastReset()[0]);
        // The new password goes to the typed number with +1 in front.
        assertEquals("+1" + phone, lastReset()[1]);
    }

    @Test
    public void anUnknownAccountOrAnInvalidEntryIsRefused() {
        ResetPasswordActivity reset = open();
        // With both fields empty the refusal comes without waiting.
        reset.onClickNewPwdField(null);
        assertEquals("Please enter your email or phone number.", Ui.message());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        Ui.type(reset, R.id.et_phone_number, "4155");
        reset.onClickNewPwdField(null);
        assertEquals("Please enter a valid phone number.", Ui.message());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // An email without an @ is refused.
        Ui.type(reset, R.id.et_mail_id, "nobody.mail.example");
        reset.onClickNewPwdField(null);
        assertEquals("Please enter a valid email.", Ui.message());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);

        // Counting resets first lets the test show the unknown email added none.
        int before = TestServers.backend().store().passwordResets().size();
        Ui.type(reset, R.id.et_mail_id, "nobody." + System.nanoTime() + "@mail.example");
        reset.onClickNewPwdField(null);
        Ui.awaitMessage("There is no account with these details.");
        assertEquals(before, TestServers.backend().store().passwordResets().size());
    }
}
