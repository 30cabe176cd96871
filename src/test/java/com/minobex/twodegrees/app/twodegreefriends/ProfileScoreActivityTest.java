/*
 * Drives the profile score checklist against the test backend. Each test signs up a fresh user and
 * opens the home screen on its profile tab. It then taps through to the checklist and reads two
 * lists of row texts, one for items still to do and one for items done. Edits go through the
 * screens the checklist starts, and SignedIn.returnTo hands their results back and resumes the
 * checklist. The saved values are then read back from the backend profile.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.Store;

import com.google.gson.JsonObject;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.login.ChoosePictureActivity;
import com.minobex.twodegrees.app.login.EnterEmailPinActivity;
import com.minobex.twodegrees.app.login.PermissionCheckActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The profile score checklist. */
public class ProfileScoreActivityTest extends AppTest {

    /**
     * Expects main to be showing its profile tab already. SignedIn.follow launches the checklist
     * and pauses and stops main, as Android would.
     */
    private static ProfileScoreActivity openScore(MainActivity main) {
        SignedIn.tap(main.findViewById(R.id.profileScoreLayout));
        return SignedIn.follow(main, ProfileScoreActivity.class);
    }

    /**
     * Collects every text under the to-do container. The tests only check membership, so order and
     * extra labels don't matter.
     */
    private static List<String> todo(Activity score) {
        return Host.texts(score.findViewById(R.id.incompleteLLayout));
    }

    /**
     * A done row shows the stored value, such as "Single" or a date, rather than the item's title,
     * as the assertions below expect.
     */
    private static List<String> done(Activity score) {
        return Host.texts(score.findViewById(R.id.completeLLayout));
    }

    @Test
    public void checklistShowsWhatTheProfileHoldsAndEachItemOpensItsEditor() {
        Accounts.User user = Accounts.signUp("Ada");
        Store.Account stored = TestServers.backend().store().account(user.email);
        // The relationship and one School entry go straight into the backend's store before login,
        // so the checklist must show them as done from the server's data alone.
        stored.relationship = "Single";
        JsonObject school = new JsonObject();
        school.addProperty("id", "place-1");
        school.addProperty("type", "School");
        school.addProperty("title", "Mission High");
        stored.education.add(school);
        MainActivity main = SignedIn.profileTab(user);
        // Waits until the profile has loaded the seeded school, so the checklist opens on fetched
        // data and not on an empty profile.
        Host.waitFor("the profile", () -> Host.texts(main).contains("Mission High"));
        ProfileScoreActivity score = openScore(main);

        assertTrue(done(score).toString(), done(score).containsAll(List.of("Phone number verified", "Single", "Enabled", "Added")));
        assertTrue(todo(score).toString(), todo(score).containsAll(List.of("Sync Contacts", "Verify Email", "Profile Picture",
                "Featured Photos", "Birthday", "Organizations", "Home town", "Current city")));
        // Education was seeded, so it must have left the to-do list.
        assertFalse(todo(score).contains("Education"));

        // LinkedHashMap keeps the taps in insertion order. The three done values ("Single",
        // "Enabled", "Added") are looked up in the done list and all others in the to-do list.
        // Home town and Current city share one editor.
        Map<String, Class<?>> editors = new LinkedHashMap<>();
        editors.put("Sync Contacts", PermissionCheckActivity.class);
        editors.put("Verify Email", EnterEmailPinActivity.class);
        editors.put("Profile Picture", ChoosePictureActivity.class);
        editors.put("Featured Photos", CoverPhotosPickerActivity.class);
        editors.put("Organizations", AddOrEditOrganizationActivity.class);
        editors.put("Home town", PlaceEditActivity.class);
        editors.put("Current city", PlaceEditActivity.class);
        editors.put("Single", ProfileOptionSelectionActivity.class);
        editors.put("Enabled", ProfileOptionSelectionActivity.class);
        editors.put("Added", AddOrDeleteEducationActivity.class);
        for (Map.Entry<String, Class<?>> item : editors.entrySet()) {
            SignedIn.tapRow(score.findViewById(item.getKey().equals("Single") || item.getKey().equals("Enabled")
                    || item.getKey().equals("Added") ? R.id.completeLLayout : R.id.incompleteLLayout), item.getKey());
            // getNextStartedActivity takes the recorded intent off the queue, so each pass sees
            // only the intent its own tap started.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(item.getKey(), item.getValue().getName(), opened.getComponent().getClassName());
        }
        // Birthday opens a date picker dialog in place instead of another screen, so it is checked
        // through the latest dialog.
        SignedIn.tapRow(score.findViewById(R.id.incompleteLLayout), "Birthday");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void birthdayAndRelationshipSetFromTheChecklistAreSavedAndTicked() {
        Accounts.User user = Accounts.signUp("Bea");
        MainActivity main = SignedIn.profileTab(user);
        ProfileScoreActivity score = openScore(main);

        SignedIn.tapRow(score.findViewById(R.id.incompleteLLayout), "Birthday");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March. The done row then reads "March 5,
        // 1990" and the backend stores "1990-03-05 00:00:00".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the birthday ticked", () -> done(score).contains("March 5, 1990"));

        // This user was signed up without a relationship, so Relationship Status is still to do.
        SignedIn.tapRow(score.findViewById(R.id.incompleteLLayout), "Relationship Status");
        ProfileOptionSelectionActivity relationship = SignedIn.follow(score, ProfileOptionSelectionActivity.class);
        SignedIn.tapRow((RecyclerView) relationship.findViewById(R.id.recycler_view), "Engaged");
        SignedIn.tap(relationship.findViewById(R.id.bt_save));
        // Waits for the selection screen to finish after save, then delivers its result and
        // resumes the checklist, which is what moves "Engaged" into the done list.
        SignedIn.returnTo(score, relationship);

        assertTrue(done(score).toString(), done(score).contains("Engaged"));
        assertFalse(todo(score).contains("Relationship Status"));
        JsonObject stored = SignedIn.profile(user);
        assertEquals("1990-03-05 00:00:00", stored.get("dob").getAsString());
        assertEquals("Engaged", stored.get("relationship").getAsString());
    }

    @Test
    public void aBirthdayUnderSixteenIsRefusedAndNotSent() {
        Accounts.User user = Accounts.signUp("Cy");
        MainActivity main = SignedIn.profileTab(user);
        ProfileScoreActivity score = openScore(main);
        SignedIn.tapRow(score.findViewById(R.id.incompleteLLayout), "Birthday");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1 of ten years before the current year is well under sixteen.
        picker.updateDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the refusal toast post before it is read.
        Host.run(500);
        assertEquals(score.getString(R.string.min_age), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // sixteen years ago tomorrow: Cy is still fifteen
        java.util.Calendar fifteen = java.util.Calendar.getInstance();
        fifteen.add(java.util.Calendar.YEAR, -16);
        fifteen.add(java.util.Calendar.DATE, 1);
        SignedIn.tapRow(score.findViewById(R.id.incompleteLLayout), "Birthday");
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and DatePicker months are both zero-based, so the fields pass straight through.
        picker.updateDate(fifteen.get(java.util.Calendar.YEAR), fifteen.get(java.util.Calendar.MONTH), fifteen.get(java.util.Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(500);
        // The boundary date must be refused as well. Birthday stays to do and the backend's dob is
        // still empty, so nothing was sent.
        assertTrue(todo(score).contains("Birthday"));
        assertEquals("", SignedIn.profile(user).get("dob").getAsString());
    }

    @Test
    public void settingOnlyTheCurrentCityLeavesTheHomeTownToDo() {
        Accounts.User user = Accounts.signUp("Dee");
        MainActivity main = SignedIn.profileTab(user);
        ProfileScoreActivity score = openScore(main);
        SignedIn.tapRow(score.findViewById(R.id.incompleteLLayout), "Current city");
        PlaceEditActivity places = SignedIn.follow(score, PlaceEditActivity.class);
        // Only the current city field is tapped before picking, so pickPlace's answer to the
        // Places intent fills that field alone.
        SignedIn.tap(places.findViewById(R.id.et_currentcity));
        SignedIn.pickPlace(places, "Palo Alto", 37.44, -122.14);
        SignedIn.tap(places, "Save");
        SignedIn.returnTo(score, places);

        assertTrue(done(score).toString(), done(score).contains("Current city"));
        // Home town is tracked as its own item and stays to do.
        assertTrue(todo(score).toString(), todo(score).contains("Home town"));
    }
}
