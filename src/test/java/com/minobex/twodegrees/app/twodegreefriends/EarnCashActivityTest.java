/*
 * Exercises the referral screens EarnCashActivity and CustomizeLinkActivity against the test
 * backend's Store. Each test logs a user in and fetches the config before opening the screen with
 * open, which waits until the share button shows a link. Assertions then compare on-screen text,
 * dialog messages and started intents with fields of the backend account. Helpers lay out
 * RecyclerViews before tapping rows, read the latest showing dialog, and drain Robolectric's
 * started-activity queue so each check sees the intent its own click produced. The test that moves
 * the campaign start restores it in finally.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.databinding.ActivityCustomizeReferalLinkBinding;
import com.minobex.twodegrees.databinding.ActivityEarnCashBinding;
import com.minobex.twodegrees.networkservices.UserServices;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** Refer and earn. */
public class EarnCashActivityTest extends AppTest {

    /**
     * One day in milliseconds, used to shift campaignStart by whole days.
     */
    private static final long DAY = 86_400_000L;

    /** Logs in with the app's own login and fetches the config, as the login does; then opens the screen as the menu does. */
    private static EarnCashActivity open(Accounts.User user) {
        Accounts.logIn(user);
        final int[] config = {-1};
        UserServices.getInstance(RuntimeEnvironment.getApplication()).getConfigData((code, m, f, t) -> config[0] = code);
        // The config must be loaded before the screen opens. The wait ends when the callback
        // reports code 4, otherwise it times out.
        Host.waitFor("the config", () -> config[0] == 4);
        return reopen();
    }

    private static EarnCashActivity reopen() {
        // Launches a fresh EarnCashActivity. It is also used alone to check what a second visit
        // shows.
        EarnCashActivity screen = Host.launch(EarnCashActivity.class);
        // An empty share-link button means the campaign has not arrived yet. The explicit type
        // witness is needed because nothing else fixes binding's T inside a chained call.
        Host.waitFor("the campaign", () -> EarnCashActivityTest.<ActivityEarnCashBinding>binding(screen).shareLinkButton.getText().length() > 0);
        return screen;
    }

    private static <T extends android.databinding.ViewDataBinding> T binding(Activity screen) {
        // The content frame's first child is the data-bound root, and getBinding returns the
        // binding attached to it.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Lays the list out as the screen would and taps a row (or the view with the given id in it). */
    private static void tapRow(RecyclerView list, int position, int id) {
        // The list needs a measured width and a height bound before it creates row views; unlaid,
        // findViewByPosition returns null. An id of 0 taps the row itself.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    private static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog is showing, so an equals against expected text fails instead
        // of reading a dismissed dialog.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    /** A friend who signs up with the user's invite code, as the app sends a Branch referral at sign-up. */
    private static void friendSignsUpWith(String code) {
        long n = System.nanoTime() % 10_000_000;
        Accounts.post("/profile/user", "name", "Friend", "name_last", "Tester", "email", "friend." + n + "@mail.example",
                "password", "secret", "profile_type", "EMAIL", "phone_number", String.format("628%07d", n), "country_code", "1",
                "referred_by", code);
    }

    private static Intent nextIntent() {
        // Removes and returns the next intent queued by a startActivity call, or null when none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheCampaignAndSignsUpWithAUniversityAndAnOrganisation() {
        Accounts.User ada = Accounts.signUp("Ada");
        EarnCashActivity screen = open(ada);
        ActivityEarnCashBinding b = binding(screen);
        Store.Account account = TestServers.backend().store().account(ada.email);
        // The share button shows the backend URL followed by the account's invite link.
        assertEquals(TestServers.backend().url() + "/" + account.inviteLink, b.shareLinkButton.getText().toString());
        assertEquals("$0 / $50 Earned.", b.cashEarnedTitle.getText().toString());
        assertEquals("REFER FRIENDS, EARN UP TO $50", b.referFriendsAndEarn.getText().toString());

        b.greekOrganizationCheckBox.performClick();
        assertEquals(View.VISIBLE, b.greekOrgOptionsLayout.getVisibility());
        b.fraternityNameEditText.performClick();
        assertEquals(View.VISIBLE, b.orgRecyclerView.getVisibility());
        // a university that takes no part now is refused with the configured text
        tapRow(b.orgRecyclerView, 2, R.id.university_name);
        // A non-participating university gets the configured refusal text, and the field stays
        // empty.
        assertEquals("The referral program is not running at the moment.", dialogText());
        assertEquals("", b.fraternityNameEditText.getText().toString());
        tapRow(b.orgRecyclerView, 0, R.id.university_name);
        // Row 0 is accepted and fills the field with its name.
        assertEquals("Bayview University", b.fraternityNameEditText.getText().toString());
        // saving before an organisation is chosen is refused
        b.saveButton.performClick();
        // A university alone is not enough to save.
        assertEquals(screen.getString(R.string.invalid_organization), dialogText());

        b.chapterNameEditText.setText("Theta");
        // Typing the chapter and letting 2000 ms pass starts the organisation search; waitFor
        // covers the reply.
        Host.run(2_000);
        Host.waitFor("the organisations", () -> b.chapterRecyclerView.getVisibility() == View.VISIBLE);
        // An id of 0 taps the whole chapter row.
        tapRow(b.chapterRecyclerView, 0, 0);
        assertEquals("Eta Theta Iota", b.chapterNameEditText.getText().toString());
        b.saveButton.performClick();
        Host.waitFor("the save", screen::isFinishing);
        // Saving finishes the screen with RESULT_OK, and the backend account records referralGoId
        // "3" and university "U1".
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("3", account.referralGoId);
        assertEquals("U1", account.referralUniversityUid);

        // on the next visit the choice stands and the form is locked
        ActivityEarnCashBinding again = binding(reopen());
        assertEquals("Bayview University", again.fraternityNameEditText.getText().toString());
        assertEquals("Eta Theta Iota", again.chapterNameEditText.getText().toString());
        assertEquals(screen.getString(R.string.you_are_signed_up), again.saveButton.getText().toString());
        // The disabled checkbox shows the form is locked once signed up.
        assertFalse(again.greekOrganizationCheckBox.isEnabled());
    }

    @Test
    public void theCustomisedLinkIsSavedAndATakenOneRefused() {
        Accounts.User bob = Accounts.signUp("Bob");
        Accounts.User ada = Accounts.signUp("Ada");
        EarnCashActivity screen = open(ada);
        EarnCashActivityTest.<ActivityEarnCashBinding>binding(screen).customizeYourLink.performClick();
        CustomizeLinkActivity customize = Host.follow(CustomizeLinkActivity.class);
        ActivityCustomizeReferalLinkBinding c = binding(customize);
        Store.Account account = TestServers.backend().store().account(ada.email);
        // The editor opens with the account's current invite link.
        assertEquals(account.inviteLink, c.newLinkEditText.getText().toString());

        c.newLinkEditText.setText("ab");
        c.savebutton.performClick();
        // Two letters are refused with a dialog, with no wait needed.
        assertEquals(customize.getString(R.string.enter_valid_referral_link), dialogText());

        // Bob's chat id in upper case is refused by the backend: the error text shows and the
        // screen stays open.
        c.newLinkEditText.setText(bob.chatId.toUpperCase());
        c.savebutton.performClick();
        Host.waitFor("the refusal", () -> c.linkErrorTextView.getVisibility() == View.VISIBLE);
        assertFalse(customize.isFinishing());

        c.newLinkEditText.setText("AdaRefers2");
        c.savebutton.performClick();
        Host.waitFor("the save", customize::isFinishing);
        // The backend account now holds the new link.
        assertEquals("AdaRefers2", account.inviteLink);
        // Robolectric does not deliver the finished screen's result on its own. receiveResult
        // hands RESULT_OK to EarnCashActivity, which then shows the new link.
        shadowOf(screen).receiveResult(new Intent(screen, CustomizeLinkActivity.class), Activity.RESULT_OK, null);
        assertEquals(TestServers.backend().url() + "/AdaRefers2", EarnCashActivityTest.<ActivityEarnCashBinding>binding(screen).shareLinkButton.getText().toString());
    }

    @Test
    public void theLinkGoesOutByShareSmsMailFacebookAndCopy() {
        // some app on the device takes shared text, as Facebook's share dialog needs
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new android.content.pm.ActivityInfo();
        sharer.activityInfo.packageName = "com.example.sharer";
        sharer.activityInfo.name = "Share";
        // Registering a handler for text/plain ACTION_SEND lets the package manager report an app
        // that takes shared text.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        EarnCashActivity screen = open(Accounts.signUp("Ada"));
        ActivityEarnCashBinding b = binding(screen);
        // The link the screen shares, read from UserServices for the containment checks below.
        String link = UserServices.getInstance(screen).inviteReferLink;
        // Discards any intent already queued, so the next call returns the share intent.
        nextIntent();

        b.shareLinkButton.performClick();
        // The started intent wraps the real one under EXTRA_INTENT, as a chooser does.
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        // A long click copies the link to the clipboard instead of sharing it.
        b.shareLinkButton.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        b.sendSmsParentRl.performClick();
        Intent sms = nextIntent();
        // An sms: URI with no number leaves the recipient to the user, and the body starts with
        // referral_sms.
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith(screen.getString(R.string.referral_sms)));

        b.shareMailParentRl.performClick();
        Intent mail = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.referral_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail carries an attachment stream as well as the subject.
        assertTrue(mail.hasExtra(Intent.EXTRA_STREAM));

        b.shareFacebookParentRl.performClick();
        Intent facebook = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.referral_facebook_title), facebook.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void creditsFromReferredFriendsAreShownAndRedeemed() {
        Accounts.User ada = Accounts.signUp("Ada");
        Store.Account account = TestServers.backend().store().account(ada.email);
        // Two friends sign up with Ada's invite link before she opens the screen.
        friendSignsUpWith(account.inviteLink);
        friendSignsUpWith(account.inviteLink);
        EarnCashActivity screen = open(ada);
        ActivityEarnCashBinding b = binding(screen);
        Host.waitFor("the credits", () -> b.cashEarnedTitle.getText().toString().equals("2 / 10 Friends Invited."));
        Host.waitFor("the progress", () -> b.progressBar.getProgress() == 10);

        b.redeemNowTextview.performClick();
        // the screen reloads the campaign: all is redeemed, and the next tap offers to write for the payment
        Host.waitFor("the redeem", () -> UserServices.getInstance(screen).redeemed == 2);
        assertEquals(2, account.redeemed);
        b.redeemNowTextview.performClick();
        // With nothing left to redeem, the second tap shows rewards_redeemed instead.
        assertEquals(screen.getString(R.string.rewards_redeemed), dialogText());
        // Discards any queued intent, so the mail intent is the next one read.
        nextIntent();
        // The dialog's positive button starts the inquiry mail; Host.run(100) lets the start go
        // through.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(100);
        Intent mail = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Redeem cash inquiry", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void afterTheCampaignTheRedeemWindowShowsUntilItCloses() {
        Store store = TestServers.backend().store();
        // Kept so finally can restore the store's campaign start for later tests.
        long start = store.campaignStart;
        try {
            Accounts.User ada = Accounts.signUp("Ada");
            friendSignsUpWith(store.account(ada.email).inviteLink);
            // ended nine days ago: 21 days are left to redeem
            store.campaignStart = System.currentTimeMillis() - 70 * DAY;
            ActivityEarnCashBinding b = binding(open(ada));
            assertEquals(View.VISIBLE, b.promotionEnded.getVisibility());
            // The last redeem day is start + 91 days; with start 70 days ago that is 21 days
            // ahead. The campaign ended 9 days ago, so it ran 61 days and the redeem window is 30.
            String last = new java.text.SimpleDateFormat("MMMM d, yyyy").format(new java.util.Date(store.campaignStart + 91 * DAY));
            assertEquals("Last date for redeeming your amount is " + last + ".", b.checkFuture.getText().toString());
            // One referred friend gives "1 / 10".
            assertEquals("1 / 10 Friends Invited.", b.cashEarnedTitle.getText().toString());
            assertEquals(View.VISIBLE, b.dollarImageLayout.getVisibility());

            // the redeem window has closed too
            store.campaignStart = System.currentTimeMillis() - 100 * DAY;
            b.refreshButton.performClick();
            // The refresh reloads the campaign, and the share layout appears once the closed
            // window is known.
            Host.waitFor("the closed window", () -> b.sharelovelayout.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, b.dollarImageLayout.getVisibility());
            // With the window closed, the earnings title is emptied and the dollar layout is gone.
            assertEquals("", b.cashEarnedTitle.getText().toString());
        } finally {
            store.campaignStart = start;
        }
    }
}
