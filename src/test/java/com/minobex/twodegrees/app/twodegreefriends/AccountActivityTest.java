/*
 * Exercises the account settings screen through the SignedIn helpers: editing the profile, logging
 * out and deleting the profile. Each test checks the effect in the backend store's account, the
 * app preferences or the app's SQLite tables. dialog asserts that the latest alert is showing with
 * the expected message. answer clicks a button on that alert and runs the clock 50 ms, so a single
 * call both checks the question and moves past it.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.PopupWindow;

import backend.Store;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.login.LoginSignUpActivity;
import com.minobex.twodegrees.model.DatabaseConstants;
import com.minobex.twodegrees.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Account settings, logout and deleting the profile. */
public class AccountActivityTest extends AppTest {

    /**
     * Fails when there is no alert, when it is hidden or when its message differs; otherwise it
     * returns the alert for a button click.
     */
    private static AlertDialog dialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /**
     * The 50 ms run lets the click's follow-up work happen before the next check.
     */
    private static void answer(String message, int button) {
        dialog(message).getButton(button).performClick();
        Host.run(50);
    }

    /**
     * The first save, with the last name emptied, must be refused with an alert and leave the
     * backend's nameLast at "Tester". The second save, with "Lovelace", sends the name, zip,
     * password and tag together.
     */
    @Test
    public void editsMadeInEditProfileAreSavedAndShown() {
        Accounts.User user = Accounts.signUp("Ada");
        AccountActivity account = SignedIn.account(user);
        assertTrue(Host.texts(account).toString(), Host.texts(account).contains("(+1) " + user.phone));
        SignedIn.tap(account, account.getString(R.string.edit_profile_title));
        EditProfileActivity edit = SignedIn.follow(account, EditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.et_full_name)).setText("Adaline");
        ((EditText) edit.findViewById(R.id.et_last_name)).setText("");
        ((EditText) edit.findViewById(R.id.et_zipcode)).setText("10001");
        ((EditText) edit.findViewById(R.id.et_password)).setText("analytical");
        // Ticking the investor box ends up as the single tag "INVESTOR" on the stored account.
        SignedIn.tap(edit.findViewById(R.id.investor_checkbox));
        // an emptied last name is refused before anything is sent
        SignedIn.tap(edit, edit.getString(R.string.save));
        answer(edit.getString(R.string.dg_msg_enter_last_name), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Tester", TestServers.backend().store().account(user.email).nameLast);
        ((EditText) edit.findViewById(R.id.et_last_name)).setText("Lovelace");
        SignedIn.tap(edit, edit.getString(R.string.save));
        SignedIn.returnTo(account, edit);

        Store.Account stored = TestServers.backend().store().account(user.email);
        assertEquals("Adaline", stored.name);
        assertEquals("Lovelace", stored.nameLast);
        assertEquals("10001", stored.zip);
        assertEquals("analytical", stored.password);
        // List.copyOf turns the stored tag collection into a list, so it can be compared with
        // List.of in its iteration order.
        assertEquals(List.of("INVESTOR"), List.copyOf(stored.tags));
        assertTrue(Host.texts(account).toString(), Host.texts(account).contains("Adaline"));
        // the number was left as it was: nothing to verify
        assertEquals("", stored.newPhone);
        assertTrue(stored.phoneVerified);

        SignedIn.tap(account, account.getString(R.string.edit_profile_title));
        EditProfileActivity again = SignedIn.follow(account, EditProfileActivity.class);
        // The second edit changes only the number and the password's letter case. The number lands
        // in newPhone, and the password is replaced as typed.
        String newPhone = com.minobex.twodegrees.app.login.RegistrationActivityTest.newPhone();
        ((EditText) again.findViewById(R.id.et_phone_number)).setText(newPhone);
        // the same letters in capitals are a new password too
        ((EditText) again.findViewById(R.id.et_password)).setText("ANALYTICAL");
        SignedIn.tap(again, again.getString(R.string.save));
        SignedIn.returnTo(account, again);
        assertEquals(newPhone, stored.newPhone);
        assertEquals("ANALYTICAL", stored.password);
        // The account screen shows the new number only later, so the check waits for it.
        Host.waitFor("the new number", () -> Host.texts(account).contains("(+1) " + newPhone));
    }

    @Test
    public void logoutWipesTheLoginAndTheDatabaseAndReturnsToTheWelcomeScreen() {
        Accounts.User user = Accounts.signUp("Bea");
        AccountActivity account = SignedIn.account(user);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(account.getDatabasePath(DatabaseConstants.DATABASE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO CHAT (sid, rid, text) VALUES (?, ?, ?)", new Object[]{"u1", user.chatId, "hello"});
        db.execSQL("INSERT INTO tdids (tdid) VALUES (?)", new Object[]{"TD1"});
        db.execSQL("INSERT INTO friends (" + DatabaseConstants.C_F_CHAT_ID + ") VALUES (?)", new Object[]{"u1"});

        // a change of mind keeps the user logged in
        SignedIn.tap(account, account.getString(R.string.logout_title));
        // Answering no first must leave the screen open.
        answer(account.getString(R.string.dg_msg_do_you_want_logout), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(account.isFinishing());

        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // The access token is read before logout so it can still be sent afterwards; the backend
        // then answers with error "1500".
        String token = prefs.getPreference("userAccessToken", "");
        SignedIn.tap(account, account.getString(R.string.logout_title));
        answer(account.getString(R.string.dg_msg_do_you_want_logout), DialogInterface.BUTTON_POSITIVE);
        Host.follow(LoginSignUpActivity.class);
        assertTrue(account.isFinishing());
        assertFalse(prefs.contains("userAccessToken"));
        assertFalse(prefs.contains("userId"));
        // The sum of the three row counts is zero only when each table is empty.
        Host.waitFor("the tables emptied", () -> DatabaseUtils.queryNumEntries(db, "CHAT") + DatabaseUtils.queryNumEntries(db, "tdids")
                + DatabaseUtils.queryNumEntries(db, "friends") == 0);
        assertEquals("1500", SignedIn.get(token, "/profile/user/" + user.email).get("error").getAsString());
    }

    @Test
    public void deletingTheProfileAsksTwiceAndOffersUndo() {
        Accounts.User user = Accounts.signUp("Cy");
        AccountActivity account = SignedIn.account(user);
        SignedIn.tap(account, account.getString(R.string.edit_profile_title));
        EditProfileActivity edit = SignedIn.follow(account, EditProfileActivity.class);
        Store.Account stored = TestServers.backend().store().account(user.email);

        SignedIn.tap(edit.findViewById(R.id.login_header_right_iv));
        // The options menu is a PopupWindow, read as the application's latest popup.
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedIn.tap(options.getContentView().findViewById(R.id.delete_account_textView));
        answer(edit.getString(R.string.delete_profile_warning), DialogInterface.BUTTON_POSITIVE);
        // a "no" at the second question keeps the profile
        answer(edit.getString(R.string.delete_profile_warning_final), DialogInterface.BUTTON_NEGATIVE);
        // Running 500 ms gives any pending request its chance before the undeleted state is
        // asserted.
        Host.run(500);
        assertFalse(stored.deleted);

        SignedIn.tap(edit.findViewById(R.id.login_header_right_iv));
        SignedIn.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_account_textView));
        answer(edit.getString(R.string.delete_profile_warning), DialogInterface.BUTTON_POSITIVE);
        answer(edit.getString(R.string.delete_profile_warning_final), DialogInterface.BUTTON_POSITIVE);
        LoginSignUpActivity welcome = Host.follow(LoginSignUpActivity.class);
        assertTrue(stored.deleted);
        assertFalse(AppPreferences.getInstance(welcome).contains("userId"));

        answer(welcome.getString(R.string.delete_profile_message), DialogInterface.BUTTON_POSITIVE);
        Host.waitFor("the profile restored", () -> !stored.deleted);
        Host.waitFor("the restored message", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .equals(welcome.getString(R.string.undo_profile_delete_message)));
    }
}
