/*
 * Checks where each choice of the welcome screen leads, by reading the next activity the
 * application started, and that a profile deletion can be undone from the welcome screen the app
 * returns to. The first test opens the tutorial for real to check it closes itself. The second
 * walks the edit-profile delete flow through two confirmations and then undoes it, checking the
 * backend store's deleted flag both ways.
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
import com.minobex.twodegrees.app.twodegreefriends.EditProfileActivity;
import com.minobex.twodegrees.app.twodegreefriends.SwipeTutorialActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The welcome screen's choices, the tutorial, and undoing a profile deletion. */
public class LoginSignUpActivityTest extends AppTest {

    private static String nextStartedName() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when no activity was started, so a missing screen fails an assertEquals rather than
        // throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachChoiceOpensItsScreen() {
        LoginSignUpActivity welcome = Host.launch(LoginSignUpActivity.class);
        welcome.onClickSignUpWithEmail(null);
        assertEquals(RegistrationActivity.class.getName(), nextStartedName());
        welcome.playTutorial(null);
        Intent tutorialIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SwipeTutorialActivity.class.getName(), tutorialIntent.getComponent().getClassName());
        // Launched from the captured intent, since Robolectric only records the start.
        SwipeTutorialActivity tutorial = Host.launch(tutorialIntent);
        tutorial.closeTutorial(null);
        assertTrue(tutorial.isFinishing());
        welcome.onClickLoginBtn(null);
        assertEquals(LoginActivity.class.getName(), nextStartedName());
        // The login choice also finishes the welcome screen.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void undoAfterDeletionRestoresTheProfile() {
        Accounts.User user = Accounts.signUp("Dee");
        Accounts.logIn(user);
        EditProfileActivity edit = Host.launch(EditProfileActivity.class);
        edit.onDeleteProfile();
        // Two confirmations are answered before the app goes back to the welcome screen.
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        Host.follow(LoginSignUpActivity.class);
        // The account is flagged deleted but kept in the store, and the undo below clears the flag
        // again.
        assertTrue(TestServers.backend().store().account(user.chatId).deleted);
        assertEquals("Your profile is scheduled for deletion. Undo to keep it.", Ui.message());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // The restore waits on the backend's answer, so the test waits for its message.
        Host.waitFor("the restored profile", () -> "Your profile is restored.".equals(Ui.message()));
        assertFalse(TestServers.backend().store().account(user.chatId).deleted);
    }
}
