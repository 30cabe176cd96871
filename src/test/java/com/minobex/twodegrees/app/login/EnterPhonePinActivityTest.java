/*
 * Checks phone verification by PIN and changing the number, and provides the sign-up and
 * PIN-typing helpers that the email PIN test also uses. signUpInTheApp creates an account through
 * the app's own sign-up service instead of seeding the backend, so the phone PIN comes from a real
 * sign-up. Each test opens the PIN screen the way registration does, detects a newly sent PIN by
 * comparing it with the last one stored, and checks where the screen goes after verifying. Whether
 * the contacts permission is granted decides that next screen: the permission check without it,
 * contact sync with it.
 */
package com.minobex.twodegrees.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.UserServices;

import backend.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Verifying the phone by PIN and changing the number. */
public class EnterPhonePinActivityTest extends AppTest {

    /**
     * The six phone digit boxes in order, indexed by enterPin.
     */
    static final int[] PIN_BOXES = {R.id.enter_six_digit_phone_edit_text_one, R.id.enter_six_digit_phone_edit_text_two,
            R.id.enter_six_digit_phone_edit_text_three, R.id.enter_six_digit_phone_edit_text_four,
            R.id.enter_six_digit_phone_edit_text_five, R.id.enter_six_digit_phone_edit_text_six};

    /** Signs up with the app's own sign-up call, as the registration screen does; returns the email. */
    static String signUpInTheApp(String phone) {
        // Fills the fields the registration screen would send; the email is made unique with
        // nanoTime.
        UserInfo user = new UserInfo();
        user.setName("Max");
        user.setLastName("Roe");
        user.setPhoneNo(phone);
        user.setCountryCode("US");
        user.setGender("Male");
        user.setZipCode("94110");
        user.setMailId("max." + System.nanoTime() + "@mail.example");
        user.setPassword("max-secret");
        user.setUserLoginType(1);
        user.setUserLoginTypeString("EMAIL");
        // -1 means no callback yet; the one-element array lets the lambda record the code.
        final int[] status = {-1};
        UserServices.getInstance(RuntimeEnvironment.getApplication()).signUp(RuntimeEnvironment.getApplication(), user,
                (code, message, flag, title) -> status[0] = code);
        Host.waitFor("the sign-up", () -> status[0] != -1);
        // Any callback code other than 4 fails the sign-up here.
        assertEquals(4, status[0]);
        return user.getMailId();
    }

    /** Types a PIN box by box, as the user does; the sixth digit sends it. */
    static void enterPin(Activity screen, int[] boxes, String pin) {
        // Clears every box first, so digits left from an earlier attempt do not mix with the new
        // ones.
        for (int box : boxes) {
            ((TextView) screen.findViewById(box)).setText("");
        }
        // Reads exactly six characters, so pin must be at least six long; each box gets one digit.
        for (int i = 0; i < 6; i++) {
            ((TextView) screen.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        }
    }

    /**
     * Returns a PIN that surely differs from pin: "111111" when pin is "000000", otherwise
     * "000000".
     */
    static String wrong(String pin) {
        return pin.equals("000000") ? "111111" : "000000";
    }

    private static EnterPhonePinActivity openAfterSignUp(String phone) {
        // Passes the number under the "phone" key, as registration does.
        Bundle asRegistrationSends = new Bundle();
        asRegistrationSends.putString("phone", phone);
        EnterPhonePinActivity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), EnterPhonePinActivity.class)
                .putExtras(asRegistrationSends));
        return screen;
    }

    @Test
    public void theIssuedPinVerifiesAWrongOneIsRefusedAndResendIssuesANewOne() {
        String phone = RegistrationActivityTest.newPhone();
        String email = signUpInTheApp(phone);
        Store store = TestServers.backend().store();
        String atSignUp = store.lastPin(phone);
        EnterPhonePinActivity screen = openAfterSignUp(phone);
        // opening the screen has a code sent
        Host.waitFor("the code sent on opening", () -> !atSignUp.equals(store.lastPin(phone)));
        // The number is shown with the "+(1)" prefix of the US country code used at sign-up.
        assertTrue(Host.texts(screen).toString(), Host.texts(screen).contains("+(1)" + phone));
        String sent = store.lastPin(phone);

        enterPin(screen, PIN_BOXES, wrong(sent));
        Ui.awaitMessage("The verification code is not correct.");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(store.account(email).phoneVerified);

        // The resend replaces the PIN, so it is read again afterwards.
        screen.onClickResendOtp(null);
        Ui.awaitMessage("A new verification code has been texted to you.");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        String resent = store.lastPin(phone);

        enterPin(screen, PIN_BOXES, resent);
        // verified: the contacts step comes next (not allowed yet, so the permission is asked first)
        PermissionCheckActivity next = Host.follow(PermissionCheckActivity.class);
        assertEquals("contacts", next.getIntent().getStringExtra("permission_type"));
        assertTrue(store.account(email).phoneVerified);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewNumberIsSavedAndVerified() {
        String phone = RegistrationActivityTest.newPhone();
        String email = signUpInTheApp(phone);
        // With contacts already allowed, verifying goes straight to contact sync instead of the
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        EnterPhonePinActivity screen = openAfterSignUp(phone);
        // Starts the change screen for a result; the test launches it itself from the recorded
        // intent.
        screen.onClickChangePhoneNumBtn(null);
        Intent changeIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChangeNumberActivity change = Host.launch(changeIntent);

        change.onClickHeaderTitleText(null);
        assertEquals("Please enter a new phone number.", Ui.message());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // Four digits are too few for a valid number.
        Ui.type(change, R.id.et_phone_number, "4155");
        change.onClickHeaderTitleText(null);
        assertEquals("Please enter a valid phone number.", Ui.message());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);

        String newPhone = RegistrationActivityTest.newPhone();
        Ui.type(change, R.id.et_phone_number, newPhone);
        change.onClickHeaderTitleText(null);
        Ui.awaitMessage("Your phone number has been changed.");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(change.isFinishing());
        Store store = TestServers.backend().store();
        String atChange = store.lastPin(newPhone);
        // Hands the change screen's result back to the PIN screen, which then shows the new
        // number.
        shadowOf(screen).receiveResult(changeIntent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(Host.texts(screen).toString(), Host.texts(screen).contains("+(1)" + newPhone));

        // back on the PIN screen a code is sent to the new number
        Host.waitFor("a code for the new number", () -> !atChange.equals(store.lastPin(newPhone)));
        enterPin(screen, PIN_BOXES, store.lastPin(newPhone));
        Host.follow(SyncContactsActivity.class);
        // The new number replaces the old one, while the zip code from sign-up is kept.
        assertEquals(newPhone, store.account(email).phone);
        assertEquals("94110", store.account(email).zip);
        assertTrue(store.account(email).phoneVerified);
    }
}
