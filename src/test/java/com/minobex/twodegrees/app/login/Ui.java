package com.minobex.twodegrees.app.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.minobex.twodegrees.Host;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the sign-in screens: types into fields, reads and answers the alert shown. */
final class Ui {

    private Ui() {
    }

    static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** The message of the alert showing now, or null. */
    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Waits for an alert with this message. */
    static void awaitMessage(String text) {
        Host.waitFor("the alert \"" + text + "\" (showing: " + message() + ")", () -> text.equals(message()));
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Host.run(100);
    }

    static String toast() {
        Host.run(50);
        return ShadowToast.getTextOfLatestToast();
    }
}
