/*
 * Drives the hangout create screen end to end against the test backend and checks what the
 * backend's store ends up holding. Each test signs Ann up and syncs her contacts, then reaches the
 * form through the hangouts tab and the places list, or through a hangout card's menu. The helpers
 * chain that navigation, and `pickTime` answers the date dialog and then the time dialog. The
 * `ann` and `places` fields are set while a test runs and are read by later helpers in the same
 * test, so `ann` must be assigned before `annHosts` or `newNamedHangout` is called.
 */
package com.minobex.twodegrees.app.hangouts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.BackendSetup;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Device;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Store;

/** Create, edit and copy a hangout. */
@Config(qualifiers = "w360dp-h4000dp")
public class CreateHangoutActivityTest extends AppTest {

    /**
     * Assigned first in every test; `annHosts` and `newNamedHangout` read it, so calling them
     * earlier passes null.
     */
    private Accounts.User ann;
    /**
     * Set by `newHangoutAt`; the first test hands the create screen's result through it to reach
     * the home screen.
     */
    private HangoutLocationsLIstActivity places;

    /** The user picks a day and a time in the two pickers the time field opens. */
    static void pickTime(Activity screen, Calendar at) {
        // Runs the looper so the click that opened the date dialog takes effect before the dialog
        // is looked up by its tag; the time dialog is looked up only after the date has been set
        // and the looper run again.
        Host.run(50);
        DatePickerDialog day = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // `Calendar.MONTH` is passed unchanged, so the month keeps the calendar's zero-based
        // numbering (March is 2).
        day.getOnDateSetListener().onDateSet(day, at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DATE));
        Host.run(50);
        TimePickerDialog time = (TimePickerDialog) screen.getFragmentManager().findFragmentByTag("TimePickerDialog");
        // Seconds are always passed as 0, so the picked time falls on the whole minute.
        time.getOnTimeSetListener().onTimeSet(time, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), 0);
        Host.run(50);
    }

    /**
     * `tomorrowAt(19, 0)` is `dayAt(1, 19, 0)`.
     */
    static Calendar tomorrowAt(int hour, int minute) {
        return dayAt(1, hour, minute);
    }

    static Calendar dayAt(int daysAhead, int hour, int minute) {
        // Starts from the current instant in the default time zone and sets only the hour and
        // minute, so seconds and milliseconds stay as they are now. `add` rolls over month ends:
        // on 31 January, `dayAt(2, 18, 0)` gives 2 February at 18:00.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysAhead);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    /** Ann opens "New" on the hangouts tab and picks the place she typed. */
    private CreateHangoutActivity newHangoutAt(MainActivity main, String place) {
        ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(2).select();
        // The hangouts list view exists only once the tab's content is shown, so the wait guards
        // the click on "New".
        Host.waitFor("the hangouts tab", () -> main.findViewById(R.id.hangouts_recyclerView) != null);
        Device.withText(main, "New").performClick();
        // The places list is the screen "New" starts; it is kept in the field for the result
        // hand-back.
        places = Host.follow(HangoutLocationsLIstActivity.class);
        // a device without a geocoder (Robolectric's waits 15 s to find none): the place typed is
        // taken to be where the device is
        org.robolectric.shadows.ShadowGeocoder.setIsPresent(false);
        // Typing in the search box and sending the search action stands in for picking a place
        // there; that action is what opens the create screen.
        EditText search = places.findViewById(R.id.place_autocomplete_search_input);
        search.setText(place);
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        CreateHangoutActivity create = Host.follow(CreateHangoutActivity.class);
        // the form is filled once the user's companies are known
        Host.waitFor("the form", () -> Host.texts(create).contains(create.getString(R.string.start_hangout)));
        return create;
    }

    /**
     * Returns the store's places that are hangouts and whose host chat id matches, in the store
     * map's iteration order. One test relies on that order by reading index 2 as the newest.
     */
    private List<Store.Place> hangoutsOf(Accounts.User host) {
        List<Store.Place> out = new ArrayList<>();
        for (Store.Place p : TestServers.backend().store().places.values()) {
            if (p.hangout && p.hostId.equals(host.chatId)) out.add(p);
        }
        return out;
    }

    @Test
    public void aHangoutMadeOnTheCreateScreenIsSavedOnTheBackendAndListed() {
        // A fresh user whose contacts are synced, then her home screen at a set location, which
        // the place search uses.
        ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        Device.setLocation(37.7883, -122.4057);
        MainActivity main = Device.home(ann);
        CreateHangoutActivity create = newHangoutAt(main, "Harbor Coffee Roasters");
        EditText name = create.findViewById(R.id.hangout_name_editText);

        // a name too short is refused, nothing is sent
        name.setText("Go");
        Device.withText(create, "Start Hangout").performClick();
        assertEquals(create.getString(R.string.hangout_name_error), ShadowToast.getTextOfLatestToast());
        name.setText("Latte Art Jam");

        // the time window: the day after tomorrow 18:00 to 21:00; an end within 15 minutes of the start is refused
        create.findViewById(R.id.from_time_textView).performClick();
        // The start is the day after tomorrow at 18:00; the end field still holds its earlier
        // value.
        pickTime(create, dayAt(2, 18, 0));
        // the end still the one filled in for today: the backend refuses, its message shows
        Device.withText(create, "Start Hangout").performClick();
        // The backend answers asynchronously, so the wait covers both the dialog appearing and its
        // text.
        Host.waitFor("the backend's answer", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && Host.screen(create).contains("The hangout must end after it starts."));
        // Dismissed so that later steps deal with a fresh dialog.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The refused request left no hangout in the store.
        assertEquals(0, hangoutsOf(ann).size());
        create.findViewById(R.id.to_time_textView).performClick();
        // 18:10 is only 10 minutes after the 18:00 start, inside 15 minutes, so the app shows a
        // toast.
        pickTime(create, dayAt(2, 18, 10));
        assertEquals(create.getString(R.string.select_valid_time), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.to_time_textView).performClick();
        // 18:00 to 21:00 gives a three-hour window that is accepted.
        pickTime(create, dayAt(2, 21, 0));

        // details: description, friends only, closed guest list, guests may not invite
        Device.withText(create, "Enter more details").performClick();
        ((EditText) create.findViewById(R.id.description_editText)).setText("Bring a mug");
        ((Spinner) create.findViewById(R.id.visibility_spinner)).setSelection(1);
        ((Spinner) create.findViewById(R.id.guest_spinner)).setSelection(1);
        ((android.widget.CheckBox) create.findViewById(R.id.invite_checkBox)).setChecked(false);

        // a stock photo
        Device.withText(create, "Set hangout photo").performClick();
        // The photo button opens a popup window, so the option is searched in that window's
        // content view rather than in the activity.
        Device.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Pick from ours").performClick();
        StockImagesActivity stock = Host.follow(StockImagesActivity.class);
        RecyclerView images = stock.findViewById(R.id.recycler_view);
        // More than one child is needed because the second image, at index 1, is the one clicked.
        Host.waitFor("the stock images", () -> images.getChildCount() > 1);
        images.getChildAt(1).findViewById(R.id.stockImage).performClick();
        // Robolectric does not deliver activity results by itself, so the stock screen's result is
        // handed to the create screen for the request it started.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(stock).getResultIntent());
        // The URL the backend should store for the picked stock image.
        String photo = TestServers.backend().url() + "/stock-2.jpg";

        // another place, picked in the places picker
        create.findViewById(R.id.location_name_layout).performClick();
        // Clicking the place row starts the places picker for a result; its intent is checked and
        // then answered.
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, picker.getAction());
        // The answered place has coordinates different from the device's location, so the saved
        // latitude shows that the picked place won.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, PlaceAutocomplete.resultIntent(new Place("pier-7",
                "Pier Seven Tacos", "Pier 7, The Embarcadero", new LatLng(37.7993, -122.3977), null)));
        assertTrue(Host.texts(create).contains("Pier Seven Tacos"));

        Device.withText(create, "Start Hangout").performClick();
        // The create screen finishes only after the backend has saved the hangout.
        Host.waitFor("the hangout saved", create::isFinishing);
        assertEquals(1, hangoutsOf(ann).size());
        Store.Place saved = hangoutsOf(ann).get(0);
        assertEquals("Latte Art Jam", saved.name);
        assertEquals("Bring a mug", saved.description);
        assertEquals("Pier Seven Tacos", saved.title);
        // Compared with a tolerance of 1e-6 degrees, because the value is a double.
        assertEquals(37.7993, saved.lat, 1e-6);
        // Spinner entry 1 was chosen for visibility and for the guest list, which gives ONE_DEGREE
        // and CLOSED; the unticked invite box gives CLOSED for invites.
        assertEquals("ONE_DEGREE", saved.visibility);
        assertEquals("CLOSED", saved.guestListType);
        assertEquals("CLOSED", saved.inviteCategory);
        assertEquals(List.of(photo), saved.featuredImages);
        // Times are stored in UTC, so the expected values are the local picks formatted in UTC. In
        // a zone seven hours behind UTC, 18:00 local becomes 01:00 the next day.
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm", java.util.Locale.US);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        // Only the first 16 characters, yyyy-MM-ddTHH:mm, are compared, so seconds and anything
        // after them are ignored.
        assertEquals(utc.format(dayAt(2, 18, 0).getTime()), saved.start.substring(0, 16));
        assertEquals(utc.format(dayAt(2, 21, 0).getTime()), saved.end.substring(0, 16));
        // An unsponsored hangout is saved with no business.
        assertEquals(null, saved.businessId);

        // the create screen hands its result back through the places list to the home screen,
        // which lists the new hangout
        Intent done = shadowOf(create).getResultIntent();
        // The message that the home screen later shows in its strip travels in this extra.
        assertEquals(create.getString(R.string.hangout_created_message), done.getStringExtra("pink_stripe_message"));
        // Results are passed on by hand: create to places, which then finishes, and places to
        // home.
        shadowOf(places).receiveResult(create.getIntent(), Activity.RESULT_OK, done);
        assertTrue(places.isFinishing());
        shadowOf(main).receiveResult(places.getIntent(), Activity.RESULT_OK, shadowOf(places).getResultIntent());
        RecyclerView list = main.findViewById(R.id.hangouts_recyclerView);
        Host.waitFor("the new hangout listed", () -> com.minobex.twodegrees.app.twodegreefriends.HangoutsFragmentTest.names(list).contains("Latte Art Jam"));
        Host.waitFor("the message strip", () -> Host.texts(main).contains(create.getString(R.string.hangout_created_message)));
    }

    /** A hangout Ann made earlier, from the given hours from now for two hours. */
    private com.google.gson.JsonObject annHosts(String name, int startsInHours) {
        // Builds the hangout body, replaces its start and end, posts it, and returns the backend's
        // JSON answer; callers read `id` from it.
        com.google.gson.JsonObject body = BackendSetup.hangout(ann, name, "Harbor Coffee Roasters", 37.7883, -122.4057, "TWO_DEGREE", 0);
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        // The `L` suffix makes the product a long. With -30 the hangout ran from 30 to 28 hours
        // ago, so it has ended; with 5 it runs from 5 to 7 hours from now.
        body.addProperty("start", utc.format(now + startsInHours * 3_600_000L));
        body.addProperty("end", utc.format(now + (startsInHours + 2) * 3_600_000L));
        return BackendSetup.send(ann, "POST", "/profile/place/check_in", body);
    }

    @Test
    public void theHostEditsAnUpcomingHangoutAndCopiesAnEndedOne() {
        ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        // Book Club is still to come and can be edited; Quiz Night has ended and can only be
        // copied.
        String upcoming = annHosts("Book Club", 5).get("id").getAsString();
        String ended = annHosts("Quiz Night", -30).get("id").getAsString();
        Device.setLocation(37.7883, -122.4057);
        MainActivity main = Device.home(ann);
        RecyclerView list = com.minobex.twodegrees.app.twodegreefriends.HangoutsFragmentTest.hangoutsTab(main);
        Host.waitFor("Ann's hangout", () -> com.minobex.twodegrees.app.twodegreefriends.HangoutsFragmentTest.names(list).contains("Book Club"));

        // edit: the card's Edit menu opens the hangout on the create screen
        Device.withText(com.minobex.twodegrees.app.twodegreefriends.HangoutsFragmentTest.card(list, "Book Club"), "Edit").performClick();
        // The card's Edit button opens a menu, and this picks its edit entry.
        com.minobex.twodegrees.app.twodegreefriends.HangoutsFragmentTest.choose("Edit Hangout");
        CreateHangoutActivity edit = Host.follow(CreateHangoutActivity.class);
        EditText name = edit.findViewById(R.id.hangout_name_editText);
        // The form is filled from the hangout after the screen opens, so the test waits for the
        // name.
        Host.waitFor("the hangout on the form", () -> name.getText().toString().equals("Book Club"));
        assertTrue(Host.texts(edit).contains("Edit Hangout"));
        name.setText("Book Club: Dune");
        ((EditText) edit.findViewById(R.id.description_editText)).setText("Chapters 1-10");
        Device.withText(edit, "Save Changes").performClick();
        Host.waitFor("the edit saved", edit::isFinishing);
        assertEquals("Book Club: Dune", TestServers.backend().store().places.get(upcoming).name);
        assertEquals("Chapters 1-10", TestServers.backend().store().places.get(upcoming).description);
        // The count stays at two, because the edit changed the existing record in place.
        assertEquals(2, hangoutsOf(ann).size());
        assertEquals(edit.getString(R.string.hangout_edited_message), shadowOf(edit).getResultIntent().getStringExtra("pink_stripe_message"));
        // When editing, the result goes straight back to the home screen; there is no places list
        // in between.
        shadowOf(main).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Host.waitFor("the edited name listed", () -> com.minobex.twodegrees.app.twodegreefriends.HangoutsFragmentTest.names(list).contains("Book Club: Dune"));

        // copy: an ended hangout Ann hosted offers Copy, which starts a new one like it
        Device.withText(main, "Filter").performClick();
        com.minobex.twodegrees.app.twodegreefriends.HangoutsFragmentTest.choose("Hosting");
        Host.waitFor("Ann's hosting list", () -> com.minobex.twodegrees.app.twodegreefriends.HangoutsFragmentTest.names(list).contains("Quiz Night"));
        Device.withText(com.minobex.twodegrees.app.twodegreefriends.HangoutsFragmentTest.card(list, "Quiz Night"), "Copy").performClick();
        CreateHangoutActivity copy = Host.follow(CreateHangoutActivity.class);
        Host.waitFor("the copied hangout on the form", () -> ((EditText) copy.findViewById(R.id.hangout_name_editText)).getText().toString().equals("Quiz Night"));
        // A copy opens as a new hangout, not as an edit.
        assertTrue(Host.texts(copy).contains("New Hangout"));
        // New times are picked for the copy, tomorrow from 19:00 to 22:00.
        copy.findViewById(R.id.from_time_textView).performClick();
        pickTime(copy, tomorrowAt(19, 0));
        copy.findViewById(R.id.to_time_textView).performClick();
        pickTime(copy, tomorrowAt(22, 0));
        Device.withText(copy, "Start Hangout").performClick();
        Host.waitFor("the copy saved", copy::isFinishing);
        assertEquals(3, hangoutsOf(ann).size());
        // Index 2 is taken as the newest, relying on the store map's iteration order.
        Store.Place made = hangoutsOf(ann).get(2);
        assertEquals("Quiz Night", made.name);
        assertEquals("Harbor Coffee Roasters", made.title);
        // The copy is a new record; the ended hangout keeps its id and its name.
        assertTrue(!made.id.equals(ended));
        assertEquals("Quiz Night", TestServers.backend().store().places.get(ended).name);
    }

    /** Ann, on the create screen of a new hangout at the coffee shop, tomorrow evening, named. */
    private CreateHangoutActivity newNamedHangout() {
        // Opens a new hangout at the coffee shop, named, from 17:00 to 19:00 tomorrow, ready for a
        // test to finish.
        Device.setLocation(37.7883, -122.4057);
        MainActivity main = Device.home(ann);
        CreateHangoutActivity create = newHangoutAt(main, "Harbor Coffee Roasters");
        ((EditText) create.findViewById(R.id.hangout_name_editText)).setText("Espresso Tasting");
        create.findViewById(R.id.from_time_textView).performClick();
        pickTime(create, tomorrowAt(17, 0));
        create.findViewById(R.id.to_time_textView).performClick();
        pickTime(create, tomorrowAt(19, 0));
        return create;
    }

    @Test
    public void anEndOnTheSameDayOfTheMonthTwoMonthsLaterIsRefused() {
        ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        CreateHangoutActivity create = newNamedHangout();
        android.widget.TextView end = create.findViewById(R.id.to_time_textView);
        String before = end.getText().toString();
        // Same day of the month two months on. If tomorrow is 10 March, the end is 10 May at
        // 19:00.
        Calendar later = tomorrowAt(19, 0);
        later.add(Calendar.MONTH, 2);
        end.performClick();
        pickTime(create, later);
        assertEquals(create.getString(R.string.select_valid_time), ShadowToast.getTextOfLatestToast());
        // The refused end leaves the field's text as it was.
        assertEquals(before, end.getText().toString());
    }

    /** Ticks "Sponsor this hangout", picks the company and starts the hangout. */
    private static void sponsorAndStart(CreateHangoutActivity create) {
        // Ticking the sponsor option shows the company spinner and the promotion field; entry 1 of
        // the spinner is chosen.
        Device.withText(create, "Sponsor this hangout").performClick();
        ((Spinner) create.findViewById(R.id.company_spinner)).setSelection(1);
        ((EditText) create.findViewById(R.id.promotion_details_editText)).setText("Second cup free");
        Device.withText(create, "Start Sponsored Hangout").performClick();
    }

    @Test
    public void withAPlanWithDealsLeftTheSponsoredHangoutIsSavedForItsBusiness() {
        ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        TestServers.backend().store().giveBusinessPlan(ann.chatId, "Harbor Coffee Co", 2);
        CreateHangoutActivity create = newNamedHangout();
        // The sponsorship section appears only after the user's companies are known.
        Host.waitFor("the sponsorship option", () -> Host.texts(create).contains("Sponsorship"));
        sponsorAndStart(create);
        Host.waitFor("the deal saved", create::isFinishing);
        Store.Place deal = hangoutsOf(ann).get(0);
        // The sponsored hangout is tied to the business profile's `pbid`.
        assertEquals(TestServers.backend().store().account(ann.chatId).business.get("pbid").getAsString(), deal.businessId);
        // A sponsored hangout is saved with visibility NONE and with the promotion text as its
        // message to users.
        assertEquals("NONE", deal.visibility);
        assertEquals("Second cup free", deal.messageUsers);
        assertTrue(deal.radius > 0);
    }

    @Test
    public void withoutAPlanOrWithItsDealsUsedUpTheSponsoredSaveSendsTheUserToTheBusinessPage() {
        ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        // a business profile with no plan
        TestServers.backend().store().giveBusinessPlan(ann.chatId, "Harbor Coffee Co", 1);
        com.google.gson.JsonObject business = TestServers.backend().store().account(ann.chatId).business;
        // Removing `current_plan` leaves a business profile with no plan.
        business.remove("current_plan");
        CreateHangoutActivity create = newNamedHangout();
        Host.waitFor("the sponsorship option", () -> Host.texts(create).contains("Sponsorship"));
        sponsorAndStart(create);
        // The dialog is read straight after the click; the assertion message is a dump of the
        // screen.
        android.app.AlertDialog subscribe = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Host.screen(create), subscribe != null && subscribe.isShowing());
        // The positive button opens the business URL with ACTION_VIEW.
        subscribe.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent page = Host.nextStarted(2_000);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(business.get("business_url").getAsString(), page.getDataString());
        assertEquals(0, hangoutsOf(ann).size());
        // Nothing is saved and the create screen stays open.
        assertTrue(!create.isFinishing());

        // a plan for one deal, used up already
        TestServers.backend().store().giveBusinessPlan(ann.chatId, "Harbor Coffee Co", 1);
        // A sponsored hangout posted for the business profile counts against the new plan before
        // the screen tries.
        com.google.gson.JsonObject used = BackendSetup.hangout(ann, "Earlier Deal", "Harbor Coffee Roasters", 37.7883, -122.4057, "NONE", 2);
        used.addProperty("profile_business", TestServers.backend().store().account(ann.chatId).business.get("pbid").getAsString());
        BackendSetup.send(ann, "POST", "/profile/place/check_in", used);
        // A fresh create screen from the same intent, so the form is filled again from scratch.
        CreateHangoutActivity again = Host.launch(create.getIntent());
        Host.waitFor("the sponsorship option", () -> Host.texts(again).contains("Sponsorship"));
        ((EditText) again.findViewById(R.id.hangout_name_editText)).setText("Espresso Tasting");
        again.findViewById(R.id.from_time_textView).performClick();
        pickTime(again, tomorrowAt(17, 0));
        again.findViewById(R.id.to_time_textView).performClick();
        pickTime(again, tomorrowAt(19, 0));
        sponsorAndStart(again);
        android.app.AlertDialog renew = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog from the first one, still showing.
        assertTrue(renew != subscribe && renew.isShowing());
        renew.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        page = Host.nextStarted(2_000);
        assertEquals(TestServers.backend().store().account(ann.chatId).business.get("business_url").getAsString(), page.getDataString());
        // Only the earlier deal is in the store; the second attempt saved nothing.
        assertEquals(1, hangoutsOf(ann).size());
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedUploadedAndSavedWithTheHangout() throws Exception {
        ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        CreateHangoutActivity create = newNamedHangout();
        Device.withText(create, "Enter more details").performClick();
        Device.withText(create, "Upload").performClick();
        com.minobex.twodegrees.app.twodegreefriends.CoverPhotosPickerActivity photos =
                Host.follow(com.minobex.twodegrees.app.twodegreefriends.CoverPhotosPickerActivity.class);
        RecyclerView grid = photos.findViewById(R.id.recycler_view);
        // Gives the photo grid time to fill before its first cell is clicked.
        Host.run(400);
        grid.getChildAt(0).performClick();
        Activity choice = Host.follow(com.minobex.twodegrees.app.twodegreefriends.ImageSelectionPicker.class);
        Device.withText(choice, "Choose from gallery").performClick();
        assertTrue(choice.isFinishing());
        // The choice screen returns only a result code, with no data, to the photos screen.
        shadowOf(photos).receiveResult(choice.getIntent(), shadowOf(choice).getResultCode(), null);

        // the gallery hands back a photo on the device
        Intent gallery = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real 300×200 JPEG is written to the cache directory so the gallery result points at a
        // readable file.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.rgb(30, 144, 255));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));

        com.minobex.twodegrees.utils.simplecrop.SimpleCropActivity crop = Host.follow(com.minobex.twodegrees.utils.simplecrop.SimpleCropActivity.class);
        Host.run(600);
        Host.waitFor("the photo in the cropper", () -> ((android.widget.ImageView) crop.findViewById(R.id.cropImageView)).getDrawable() != null);
        // The header's right icon confirms the crop.
        crop.findViewById(R.id.login_header_right_iv).performClick();
        Host.waitFor("the crop saved", crop::isFinishing);
        shadowOf(photos).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload has finished once the picker's private list holds one URL on the test
        // backend.
        Host.waitFor("the photo uploaded", () -> photosOf(photos).size() == 1);
        String uploaded = photosOf(photos).get(0);
        assertTrue(uploaded, uploaded.startsWith(TestServers.backend().url() + "/"));

        Device.withText(photos, "Save").performClick();
        // Saving the photos screen and handing its result to the create screen puts the uploaded
        // URL into the hangout.
        shadowOf(create).receiveResult(photos.getIntent(), Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        Device.withText(create, "Start Hangout").performClick();
        Host.waitFor("the hangout saved", create::isFinishing);
        assertEquals(List.of(uploaded), hangoutsOf(ann).get(0).featuredImages);
    }

    @SuppressWarnings("unchecked")
    private static List<String> photosOf(Activity picker) {
        try {
            // Reads the picker's private `coverPhotosList` by reflection. A missing or renamed
            // field fails the test with an AssertionError, and the unchecked cast assumes a list
            // of URL strings.
            java.lang.reflect.Field f = picker.getClass().getDeclaredField("coverPhotosList");
            f.setAccessible(true);
            return (List<String>) f.get(picker);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
