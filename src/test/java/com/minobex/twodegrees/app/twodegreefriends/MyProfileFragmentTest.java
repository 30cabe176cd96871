/*
 * Edits the signed-in user's own profile from the Profile tab. Each test signs up a fresh user,
 * enters edit mode, opens an editor screen, picks or types values, saves and returns to home. It
 * then checks the backend Store account and the texts shown on the profile. The tests also check
 * the rules the editors enforce: nothing can be saved before a pick, at most three industries, and
 * a "none" organisation choice. Deletion is tested on entries seeded directly into the Store
 * before the profile is opened.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import backend.Store;

import com.google.gson.JsonObject;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** View and edit my profile. */
public class MyProfileFragmentTest extends AppTest {

    private static MainActivity editMode(Accounts.User user) {
        MainActivity main = SignedIn.profileTab(user);
        // The profile shows the user's name followed by " Tester", e.g. "Ada Tester". Waiting for
        // it makes sure the screen is loaded before the edit button is tapped.
        Host.waitFor("the profile", () -> Host.texts(main).contains(user.name + " Tester"));
        SignedIn.tap(main.findViewById(R.id.myprofileEdit));
        return main;
    }

    @Test
    public void placesAndEducationAreSavedOnTheBackendAndShownOnTheProfile() {
        Accounts.User user = Accounts.signUp("Ada");
        MainActivity main = editMode(user);

        // Home town and current city are picked on one screen and saved together.
        SignedIn.tap(main.findViewById(R.id.homeTownLayout));
        PlaceEditActivity places = SignedIn.follow(main, PlaceEditActivity.class);
        SignedIn.tap(places.findViewById(R.id.et_hometown));
        SignedIn.pickPlace(places, "Oakland", 37.80, -122.27);
        SignedIn.tap(places.findViewById(R.id.et_currentcity));
        SignedIn.pickPlace(places, "Brooklyn", 40.68, -73.94);
        SignedIn.tap(places, "Save");
        SignedIn.returnTo(main, places);

        SignedIn.tap(main.findViewById(R.id.addEducationLayout));
        AddOrDeleteEducationActivity education = SignedIn.follow(main, AddOrDeleteEducationActivity.class);
        ((Spinner) education.findViewById(R.id.eduTypeSpinner)).setSelection(2);
        Host.run(100);
        // saving before a school is picked is refused on the spot
        SignedIn.tap(education, "Save");
        // A refused save shows the please_fill_all_the_Details toast and keeps the screen open.
        assertEquals(education.getString(R.string.please_fill_all_the_Details), ShadowToast.getTextOfLatestToast());
        assertFalse(education.isFinishing());
        SignedIn.tap(education.findViewById(R.id.edu_name_editText));
        SignedIn.pickPlace(education, "Bayview University", 37.77, -122.45);
        SignedIn.tap(education, "Save");
        SignedIn.returnTo(main, education);

        JsonObject stored = SignedIn.profile(user);
        Host.waitFor("the refreshed profile", () -> Host.texts(main).contains("Bayview University"));
        List<String> shown = Host.texts(main);
        assertEquals("Oakland", stored.getAsJsonObject("city").get("name").getAsString());
        assertEquals("Brooklyn", stored.getAsJsonObject("current_city").get("name").getAsString());
        JsonObject school = stored.getAsJsonArray("education").get(0).getAsJsonObject();
        assertEquals("University", school.get("type").getAsString());
        assertEquals("Bayview University", school.get("title").getAsString());
        // The profile adds the state to each city name, while the backend keeps only the name,
        // e.g. stored "Oakland" and shown "Oakland, California".
        assertTrue(shown.toString(), shown.contains("Oakland, California"));
        assertTrue(shown.contains("Brooklyn, New York"));
        assertTrue(shown.contains("College"));
    }

    @Test
    public void organisationAndIndustriesAreSavedOnTheBackendAndShownOnTheProfile() {
        Accounts.User user = Accounts.signUp("Bea");
        MainActivity main = editMode(user);

        SignedIn.tap(main.findViewById(R.id.addOrganisationLayout));
        AddOrEditOrganizationActivity organisation = SignedIn.follow(main, AddOrEditOrganizationActivity.class);
        ((Spinner) organisation.findViewById(R.id.orgTypeSpinner)).setSelection(1);
        Host.run(100);
        // a name typed but not picked from the search is refused
        SignedIn.tap(organisation, "Save");
        // The refusal comes as a dialog with the invalid_organization message, not a toast. It is
        // dismissed before going on.
        assertEquals(organisation.getString(R.string.invalid_organization),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) organisation.findViewById(R.id.et_org_name)).setText("Eta");
        // Waits 2100 ms after typing "Eta" so that search results can fill the list before a row
        // is tapped.
        Host.run(2100);
        SignedIn.tapRow((ListView) organisation.findViewById(R.id.orgListView), "Eta Theta Iota");
        SignedIn.tap(organisation, "Save");
        SignedIn.returnTo(main, organisation);

        SignedIn.tap(main.findViewById(R.id.addIndustryLayout));
        ProfileOptionSelectionActivity industries = SignedIn.follow(main, ProfileOptionSelectionActivity.class);
        RecyclerView list = industries.findViewById(R.id.recycler_view);
        SignedIn.tapRow(list, "Banking");
        SignedIn.tapRow(list, "Advertising");
        SignedIn.tapRow(list, "Accounting");
        // a fourth is one too many
        SignedIn.tapRow(list, "Architecture");
        assertEquals("Max 3 can be selected.", ShadowToast.getTextOfLatestToast());
        SignedIn.tapRow(list, "Accounting");
        SignedIn.tap(industries.findViewById(R.id.bt_save));
        SignedIn.returnTo(main, industries);

        Store.Account stored = TestServers.backend().store().account(user.email);
        Host.waitFor("the refreshed profile", () -> Host.texts(main).contains("Advertising"));
        List<String> shown = Host.texts(main);
        // The organisation is stored as the id "3", not its name.
        assertEquals(List.of("3"), stored.gos);
        // Industries are stored upper case, in the order they were picked.
        assertEquals(List.of("BANKING", "ADVERTISING"), stored.industries);
        assertTrue(shown.toString(), shown.contains("Eta Theta Iota"));
        assertTrue(shown.contains("Sorority"));
        assertTrue(shown.contains("Banking"));
        // Only this user belongs to the organisation, so its member count is 1.
        assertTrue(shown.contains("Total Members : 1"));
        assertFalse(shown.contains("Accounting"));
    }

    @Test
    public void notInAGreekOrganisationIsKeptAndLeavesNoRoomToAddOne() {
        Accounts.User user = Accounts.signUp("Cy");
        MainActivity main = editMode(user);
        SignedIn.tap(main.findViewById(R.id.addOrganisationLayout));
        AddOrEditOrganizationActivity organisation = SignedIn.follow(main, AddOrEditOrganizationActivity.class);
        ((Spinner) organisation.findViewById(R.id.orgTypeSpinner)).setSelection(3);
        Host.run(100);
        assertEquals(View.GONE, organisation.findViewById(R.id.et_org_name).getVisibility());
        SignedIn.tap(organisation, "Save");
        SignedIn.returnTo(main, organisation);

        Host.waitFor("the refreshed profile", () -> Host.texts(main).contains("None"));
        assertEquals(List.of("NONE"), TestServers.backend().store().account(user.email).gos);
        // Once "None" is saved, the profile offers no button to add another organisation.
        assertEquals(View.GONE, main.findViewById(R.id.addOrganisationLayout).getVisibility());
    }

    @Test
    public void entriesDeletedInEditModeLeaveTheBackendAndTheProfile() {
        Accounts.User user = Accounts.signUp("Dee");
        Store.Account stored = TestServers.backend().store().account(user.email);
        // Entries seeded straight into the Store before the profile opens: a school, organisation
        // id "1" (shown as "Alpha Beta Gamma") and industries LAW and MEDIA (shown as "Law" and
        // "Media").
        JsonObject school = new JsonObject();
        school.addProperty("id", "place-1");
        school.addProperty("type", "School");
        school.addProperty("title", "Mission High");
        stored.education.add(school);
        stored.gos.add("1");
        stored.industries.add("LAW");
        stored.industries.add("MEDIA");
        // rows shown before edit mode is entered get their delete icons
        MainActivity main = SignedIn.profileTab(user);
        Host.waitFor("the stored entries", () -> Host.texts(main).containsAll(List.of("Mission High", "Alpha Beta Gamma", "Media")));
        SignedIn.tap(main.findViewById(R.id.myprofileEdit));

        // Each delete is tapped on a row in edit mode and must vanish from the screen. The Store
        // is checked once at the end.
        SignedIn.tap(SignedIn.rowOf(main.findViewById(R.id.educationRecyclerView), "Mission High").findViewById(R.id.deleteEducationIcon));
        Host.waitFor("the education gone", () -> !Host.texts(main).contains("Mission High"));
        SignedIn.tap(SignedIn.rowOf(main.findViewById(R.id.organisationsRecyclerView), "Alpha Beta Gamma").findViewById(R.id.organisationEditImage));
        Host.waitFor("the organisation gone", () -> !Host.texts(main).contains("Alpha Beta Gamma"));
        SignedIn.tap(SignedIn.rowOf(main.findViewById(R.id.industryRecyclerView), "Law").findViewById(R.id.organisationEditImage));
        // Deleting Law must leave Media on the profile and as the only stored industry.
        Host.waitFor("the industry gone", () -> !Host.texts(main).contains("Law") && Host.texts(main).contains("Media"));

        assertTrue(stored.education.isEmpty());
        assertTrue(stored.gos.isEmpty());
        assertEquals(List.of("MEDIA"), stored.industries);
    }
}
