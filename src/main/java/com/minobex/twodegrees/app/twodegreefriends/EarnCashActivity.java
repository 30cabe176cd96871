/*
 * Drives a referral promotion screen: on creation it checks the network, asks UserServices for the
 * referral program status and, when the reply succeeds, fills the views from the counters and
 * dates that UserServices holds. Those start and end dates, parsed as UTC, choose between a
 * running promotion with an animated progress bar, an ended one that still allows redeeming, and a
 * closed layout. Share buttons send a referral text by SMS, mail with a GIF attachment, Facebook
 * or a plain chooser. A Greek organization section lets the user pick a university from a JSON
 * list kept in preferences, search organizations with a two-second debounce, and save both through
 * UserServices, which closes the screen with RESULT_OK. Redeeming opens a QuadaVan survey and
 * reloads the status when it is closed.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadavan.QuadaVan;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.callback.BKActivityCallback;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.ChapterReferralAdapter;
import com.minobex.twodegrees.adapters.OrganisationReferralAdapter;
import com.minobex.twodegrees.adapters.UniversityAdapter;
import com.minobex.twodegrees.customviews.DividerItemDecoration;
import com.minobex.twodegrees.databinding.ActivityEarnCashBinding;
import com.minobex.twodegrees.model.Chapter;
import com.minobex.twodegrees.model.Organisation;
import com.minobex.twodegrees.model.University;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Most values shown here are read fresh from the UserServices singleton on each use rather than
 * copied into fields, so every refresh of the status changes what later handlers display.
 */
public class EarnCashActivity extends BaseActivity {

    private ShareDialog shareDialog;
    private AppPreferences appPreferences;
    private Resources resources;
    private MoneyHandler moneyHandler;
    private String inviteLink = null;
    private ActivityEarnCashBinding earnCashBinding;
    /**
     * Holds the Greek terms text as laid out, captured once by setGreekTerms so the link can be
     * appended to it again without stacking copies.
     */
    private String greekTermsBaseText;

    //Greek organization
    private Organisation selectedOrganization;
    /**
     * Selections made in the Greek organization pickers or restored from UserServices after a
     * status load; updateDetails sends the organization and university together.
     */
    private University selectedUniversity;
    private Chapter selectedChapter;
    private String orgType;
    private OrganisationReferralAdapter organisationReferralAdapter;
    private UniversityAdapter universityAdapter;
    private ChapterReferralAdapter chapterReferralAdapter;
    /**
     * The message code the debounce handler posts for an organization search; startHandler removes
     * any pending copy before posting, so only the newest one is queued.
     */
    public final int TRIGGER_SERACH = 1;
    /**
     * How long typing must pause before a search starts: with 2000 ms, typing "abc" then "abcd"
     * one second later sends a single search for "abcd".
     */
    public final long SEARCH_ALARM_TRIGGER_DELAY_IN_MS = 2000;

    /**
     * Called from onCreate right after the binding exists, since every view used here comes from
     * earnCashBinding.
     */
    protected void initViews() {
        resources = getResources();
        shareDialog = new ShareDialog(this);
        appPreferences = AppPreferences.getInstance(this);
        // Joins the text already shown with an anchor and parses the whole string as HTML, so the
        // terms phrase becomes a URLSpan that LinkMovementMethod can open on tap.
        earnCashBinding.byParticipating.setText(Html.fromHtml(earnCashBinding.byParticipating.getText() + "<a href='http://www.referral-app.example/experiment/terms'> the Terms and Conditions"));
        earnCashBinding.byParticipating.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs after setText and setMovementMethod, since it rewrites the spans that setText just
        // created.
        stripUnderlines(earnCashBinding.byParticipating);
        initGreekOrganizationViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the activity is reported each time the screen comes back to the
        // foreground, not only when it is first created.
        UpshotActivities.showActivity(this, "ReferralPromotion");
    }

    /**
     * Both lists get a vertical linear layout with dividers; only the university field opens a
     * list on tap, while the organization list is filled by the search in callApi.
     */
    private void initGreekOrganizationViews() {
        earnCashBinding.orgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        earnCashBinding.orgRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        earnCashBinding.chapterRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        earnCashBinding.chapterRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        earnCashBinding.fraternityNameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUniversitiesData();
            }
        });
    }

    /**
     * Shows the university picker only when the "SOCIAL_PROMOTION_EVENT" preference exists;
     * without it the tap does nothing at all.
     */
    private void setUniversitiesData() {
        if (appPreferences.contains("SOCIAL_PROMOTION_EVENT")) {
            Type type = new TypeToken<List<University>>() {
            }.getType();
            Gson gson = new Gson();
            // Gson rebuilds a List<University> from the stored JSON, using the TypeToken above to
            // keep the element type that erasure would drop.
            List<University> universityArrayList = gson.fromJson(appPreferences.getPreference("SOCIAL_PROMOTION_EVENT", ""), type);

            universityAdapter = new UniversityAdapter(universityArrayList, universityClickCallBack);
            earnCashBinding.orgRecyclerView.setAdapter(universityAdapter);
            earnCashBinding.orgRecyclerView.setVisibility(View.VISIBLE);
            // The save button stays hidden while the list is open and comes back when an active
            // university is tapped in universityClickCallBack.
            earnCashBinding.saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * A URLSpan that keeps its link and click behaviour but turns off underlining when the text is
     * drawn.
     */
    @SuppressLint("ParcelCreator")
    private class URLSpanNoUnderline extends URLSpan {
        URLSpanNoUnderline(String url) {
            super(url);
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public void updateDrawState(TextPaint ds) {
            // The parent call applies the usual link colour and underline first; the underline is
            // then switched off, so the link keeps its colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
/**
 *    underline texts will be removed.
 **/
    private void stripUnderlines(TextView textView) {
        // Works on a copy of the text, since spans must be swapped out while their start and end
        // are known and the result is set back in one call.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            // Each link span is replaced by an URLSpanNoUnderline with the same URL on the same
            // range, so taps still open the link; a text with no links is set back unchanged.
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }
/**
 *  contact us to get payment."Redeem cash inquiry" as a subject.
 **/
    private void contactUs() {

        // Mail is only offered with a network; otherwise a connection alert is shown whose OK does
        // nothing, so the screen stays open.
        if (AppUtils.getInstance().isNetworkAvailable(this)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("message/rfc822");
            // ACTION_SENDTO with a bare mailto URI asks for mail apps only; the address and
            // subject ride along as extras.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@referral-app.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Redeem cash inquiry");
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.choose_email_provider)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_email_installed, Toast.LENGTH_SHORT).show();
            }
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean res) {
                }
            }, getString(R.string.connection_error));
        }
    }

    /**
     * Sets up the views and listeners, then fetches the referral program status.
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data binding must be created before initViews, which reads and writes views through
        // earnCashBinding.
        earnCashBinding = DataBindingUtil.setContentView(this, R.layout.activity_earn_cash);
        initViews();
        // A long press on the link button copies its current text, which is the invite link once
        // the status has loaded.
        earnCashBinding.shareLinkButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("referral_link", earnCashBinding.shareLinkButton.getText().toString());
                // getSystemService can return null, so the copy and its toast happen only when a
                // clipboard manager exists.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(EarnCashActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the long press not marked as consumed.
                return false;
            }
        });

        earnCashBinding.greekOrganizationCheckBox.setOnClickListener(checkBoxClickListener);
        earnCashBinding.chapterNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A search is only scheduled for three or more characters; a shorter text cancels
                // any pending search so a stale query never fires.
                if(s.length() > 2){
                    // Skips the search when the text equals the chosen organization's label, which
                    // is exactly what organizationClickCallBack and the status load write into
                    // this field.
                    if (selectedOrganization == null || !TextUtils.equals(s.toString(), selectedOrganization.getOrganisationResult()))
                        startHandler();
                }
                else{
                    if(handler != null){
                        handler.removeMessages(TRIGGER_SERACH);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //fetch data required
        if (AppUtils.getInstance().isNetworkAvailable(this))
            getReferralProgramStatus();
        else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean res) {
                    finish();
                }
            }, getString(R.string.connection_error));
        }
    }

    /**
     * fetches referral program status.
     * and updates whole ui.
     **/
    private void getReferralProgramStatus(){
        // The loader text is set before loadFriendsProgress so the progress view shows the fetch
        // message; cancelFriendsProgress runs first thing in the callback on every status.
        friendsTextLoaders = new String[]{getString(R.string.fetch_credits)};
        loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).getReferralProgramStatus(new BaseService.DataUpdateCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void dataLoaded(int statusCode, String errorMessage, boolean noData, String serviceName) {
                cancelFriendsProgress();
                // Status 4 is the only code handled as success here; 21 asks the user to refresh
                // the referral code and every other code ends in an alert that closes the screen.
                if ((statusCode == 4)) {
                    if (isReferralRunning()) {
                        // A university already stored in UserServices means the user has signed
                        // up: the form is shown checked, the checkbox and chapter field are locked
                        // and the save button is greyed out and not clickable.
                        if(UserServices.getInstance(EarnCashActivity.this).selectedUniversity != null){
                            selectedUniversity = UserServices.getInstance(EarnCashActivity.this).selectedUniversity;
                            earnCashBinding.fraternityNameEditText.setText(selectedUniversity.getName());
                            earnCashBinding.saveButton.setClickable(false);
                            earnCashBinding.saveButton.setBackgroundColor(ContextCompat.getColor(EarnCashActivity.this, R.color.text_color_gray));
                            earnCashBinding.greekOrgOptionsLayout.setVisibility(View.VISIBLE);
                            earnCashBinding.greekOrganizationCheckBox.setChecked(true);
                            earnCashBinding.contactUsLayout.setVisibility(View.VISIBLE);
                            earnCashBinding.greekOrganizationCheckBox.setEnabled(false);
                            earnCashBinding.fraternityNameEditText.setEnabled(true);
                            earnCashBinding.chapterNameEditText.setEnabled(false);
                            earnCashBinding.saveButton.setText(R.string.you_are_signed_up);
                            // Appends the signed-up university's terms link beneath the form.
                            setGreekTerms(selectedUniversity);
                        }
                        if(UserServices.getInstance(EarnCashActivity.this).selectedOrganization != null){
                            selectedOrganization = UserServices.getInstance(EarnCashActivity.this).selectedOrganization;
                            // The selection is stored before the text is set, so the text watcher
                            // sees the organization's own label and does not start a new search.
                            earnCashBinding.chapterNameEditText.setText(selectedOrganization.getOrganisationResult());
                        }
                        earnCashBinding.shareLinkButton.setText(UserServices.getInstance(getApplicationContext()).inviteReferLink);  //setting link
                        // Multiplication binds before string concatenation, so maxCredit 10 and
                        // perCredit 5 produce "REFER FRIENDS, EARN UP TO $50".
                        earnCashBinding.referFriendsAndEarn.setText("REFER FRIENDS, EARN UP TO $" + UserServices.getInstance(getApplicationContext()).maxCredit * UserServices.getInstance(getApplicationContext()).perCredit);
                        earnCashBinding.earnTendollarForEach.setText
                                ("The first "
                                        + UserServices.getInstance(getApplicationContext()).maxClaims
                                        + " users to refer "
                                        + UserServices.getInstance(getApplicationContext()).maxCredit
                                        + " friends, get $"
                                        + UserServices.getInstance(getApplicationContext()).maxCredit * UserServices.getInstance(getApplicationContext()).perCredit
                                        + " via Venmo. Spread the word!");

                        // The resource string takes two arguments: the amount per referral and the
                        // total cap, both with a dollar sign prefix, e.g. "$5" and "$50".
                        earnCashBinding.amountInstrTextView.setText(getString(R.string.we_ll_venmo_you_5_for_every_person_you_refer_up_to_50, "$" + UserServices.getInstance(getApplicationContext()).perCredit,"$" + UserServices.getInstance(getApplicationContext()).maxCredit * UserServices.getInstance(getApplicationContext()).perCredit));
                        // The subtraction is done before the empty string is appended, so
                        // maxClaims 100 and currentClaims 40 show "60".
                        earnCashBinding.remainingClaims.setText(UserServices.getInstance(getApplicationContext()).maxClaims - UserServices.getInstance(getApplicationContext()).currentClaims + "");
                        earnCashBinding.signUpWithTwodegreesText.setVisibility(View.GONE);
                        inviteLink = UserServices.getInstance(getApplicationContext()).inviteReferLink;
                        // Shows money earned against the cap: credits 3, perCredit 5, maxCredit 10
                        // gives "$15 / $50 Earned."; MoneyHandler later replaces this with a
                        // friends count.
                        earnCashBinding.cashEarnedTitle.setText("$" + (UserServices.getInstance(getApplicationContext())).credits * UserServices.getInstance(getApplicationContext()).perCredit
                                + " / $" + UserServices.getInstance(getApplicationContext()).maxCredit * UserServices.getInstance(getApplicationContext()).perCredit + " Earned.");
                        int maxProgress = (UserServices.getInstance(getApplicationContext())).maxClaims;
                        int curProgress = (UserServices.getInstance(getApplicationContext())).currentClaims;

                        // Starts the progress bar animation that walks up to the earned amount.
                        updateProgress();

                    } else {
                        // Outside the running window, hasReferralStarted tells an ended promotion,
                        // which still shows the link and redeem date, from one that has not begun.
                        if(hasReferralStarted()){
                            earnCashBinding.shareLinkButton.setText(UserServices.getInstance(getApplicationContext()).inviteReferLink);
                            earnCashBinding.referFriendsAndEarn.setVisibility(View.GONE);
                            earnCashBinding.earnTendollarForEach.setVisibility(View.GONE);
                            earnCashBinding.signUpWithTwodegreesText.setVisibility(View.GONE);
                            earnCashBinding.promotionEnded.setVisibility(View.VISIBLE);
                            earnCashBinding.checkFuture.setVisibility(View.VISIBLE);
                            // The redeem end date comes from UserServices as a raw string and is
                            // formatted for display by AppUtils.getDateForReferral.
                            earnCashBinding.checkFuture.setText("Last date for redeeming your amount is " + AppUtils.getDateForReferral(UserServices.getInstance(getApplicationContext()).redeemEndDate) + ".");
                            inviteLink = UserServices.getInstance(getApplicationContext()).inviteReferLink;
                            earnCashBinding.shareLinkButton.setText(inviteLink);
                            // The redeem prompt only gets its text and blue colour when at least
                            // one credit was earned.
                            if (UserServices.getInstance(getApplicationContext()).credits > 0) {
                                earnCashBinding.redeemNowTextview.setText(getString(R.string.redeem_now));
                                earnCashBinding.redeemNowTextview.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue_text));
                            }
                            // After the promotion the title counts friends, e.g. credits 3 and
                            // maxCredit 10 give "3 / 10 Friends Invited.".
                            earnCashBinding.cashEarnedTitle.setText(UserServices.getInstance(getApplicationContext()).credits + " / " + UserServices.getInstance(getApplicationContext()).maxCredit + " Friends Invited.");
                            // Once the redeem deadline has also passed, the ended layout replaces
                            // the counters.
                            if (isRedeemEnded()) {
                                redeemEndedView();
                            }
                        }
                        else{
                            // A promotion that has not started shares the same closed layout as
                            // one whose redeem period is over.
                            redeemEndedView();
                        }
                    }
                } else if(statusCode == 21){
                    setAlertDialog(getString(R.string.refresh_referral_code), getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean res) {
                            finish();
                        }
                    }, getString(R.string.two_degrees));
                }else {
                    // The network is checked again after the failure to choose between a
                    // connection message and a general loading error; both close the screen on OK.
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean res) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    } else {
                        setAlertDialog(getString(R.string.referral_data_loading_error), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean res) {
                                finish();
                            }
                        }, getString(R.string.two_degrees));
                    }
                }
            }
        });
    }

    /**
     * True when the stored start date, read as UTC, is at or before now; an unparsable string is
     * logged and counts as not started.
     */
    private boolean hasReferralStarted(){

        String startDate = UserServices.getInstance(getApplicationContext()) .referralProgramStartDate;
        // The pattern has no fractional seconds or zone, so the string is taken as UTC through
        // setTimeZone; parse reads from the start and ignores any text left after the seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long systemTime = System.currentTimeMillis();
            Date startDateTime = sdf.parse(startDate);
            if(startDateTime.getTime() <= systemTime){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Updates UI if time to redeem is ended.
     **/
    private void redeemEndedView(){
        // Hides the referral text and dollar image and empties the title and redeem prompt,
        // leaving the share section as the main content.
        earnCashBinding.referTextLinearlayout.setVisibility(View.GONE);
        earnCashBinding.dollarImageLayout.setVisibility(View.GONE);
        earnCashBinding.cashEarnedTitle.setText("");
        earnCashBinding.redeemNowTextview.setText("");
        earnCashBinding.sharelovelayout.setVisibility(View.VISIBLE);
        // New layout params replace all previous rules of cashEarnedLayout, placing it directly
        // below the share section at full width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, earnCashBinding.sharelovelayout.getId());
        earnCashBinding.cashEarnedLayout.setLayoutParams(layoutParams);
    }

    /**
     * Only forwards to updateMoney, which tints the bar and starts the animation thread.
     */
    private void updateProgress() {
        updateMoney();
    }

    @SuppressLint("HandlerLeak")
    private class MoneyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            // The title is rewritten on each step as a friends count, e.g. "3 / 10 Friends
            // Invited.".
            earnCashBinding.cashEarnedTitle.setText(UserServices.getInstance(getApplicationContext()).credits + " / " + UserServices.getInstance(getApplicationContext()).maxCredit + " Friends Invited.");
            // The bar is scaled in money, so maxCredit 10 and perCredit 5 give a maximum of 50 and
            // each step lands on a multiple of 5.
            earnCashBinding.progressBar.setMax(UserServices.getInstance(getApplicationContext()).maxCredit * UserServices.getInstance(getApplicationContext()).perCredit);
            earnCashBinding.progressBar.setProgress(b.getInt("moneyCount"));
            // When the amount sent reaches the cap, e.g. 50 of 50, the referral text is hidden and
            // the thanks message shown.
            if (b.getInt("moneyCount") == UserServices.getInstance(getApplicationContext()).maxCredit * UserServices.getInstance(getApplicationContext()).perCredit) {
                earnCashBinding.referTextLinearlayout.setVisibility(View.GONE);
                earnCashBinding.thanksMessageLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts one message per earned credit, carrying the running amount: credits 3 and perCredit 5
     * post 5, 10 and 15, half a second apart; with zero credits nothing is posted and the bar
     * keeps its value.
     */
    private class MoneyProgress implements Runnable {
        public void run() {
            for (int i = 1; i <= UserServices.getInstance(getApplicationContext()).credits; i++) {

                Message msg = Message.obtain();
                Bundle b = new Bundle();
                b.putInt("moneyCount", i * UserServices.getInstance(getApplicationContext()).perCredit);
                msg.setData(b);
                moneyHandler.sendMessage(msg);
                try {
                    // The pause between steps paces the fill so the bar visibly climbs instead of
                    // jumping to the final value.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateMoney() {
        // SRC_IN paints the blue colour over the drawable's shape, replacing its own colour.
        earnCashBinding.progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.blue_line),
                PorterDuff.Mode.SRC_IN);
        // The handler must exist before the thread starts, because the first message is sent right
        // away.
        moneyHandler = new MoneyHandler();
        new Thread(new MoneyProgress()).start();
    }

    /**
     * True only strictly between the UTC start and end dates, so the exact start instant counts as
     * not running here while hasReferralStarted already counts it as started; a bad date string
     * gives false.
     */
    private boolean isReferralRunning() {

        String startDate = UserServices.getInstance(getApplicationContext()).referralProgramStartDate;
        String endDate = UserServices.getInstance(getApplicationContext()).referralProgramEndDate;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long systemTime = System.currentTimeMillis();
            Date startDateTime = sdf.parse(startDate);
            Date endDateTime = sdf.parse(endDate);
            if (systemTime > startDateTime.getTime() && systemTime < endDateTime.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True once now is past the UTC redeem end date; an unparsable date is logged and counts as
     * not ended.
     */
    private boolean isRedeemEnded(){

        String redeemEndDate = UserServices.getInstance(getApplicationContext()).redeemEndDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long systemTime = System.currentTimeMillis();
            Date redeemDate = sdf.parse(redeemEndDate);
            if(systemTime > redeemDate.getTime()){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     *  updates event if customized link got successfully changed.
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the customize screen reports success, the link is re-read from UserServices rather
        // than from the returned intent.
        if (requestCode == REQUEST_CODE_CUSTOM_LINK) {
            if (resultCode == RESULT_OK) {
                earnCashBinding.shareLinkButton.setText(UserServices.getInstance(getApplicationContext()).inviteReferLink);
            }
        }
    }
    /**
     *  Shares the referral text by SMS.
     **/

    private void shareViaSMS() {
        // The share channel is reported to UpshotEvents before the SMS app opens.
        UpshotEvents.inviteThroughHashMap("message");
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        // An "sms:" URI with no number lets the user pick recipients in the SMS app; the text goes
        // in the "sms_body" extra.
        smsIntent.setData(Uri.parse("sms:"));
        String smsBody = "";
        if(isReferralRunning())
            smsBody = getString(R.string.referral_sms) + "\n" + getString(R.string.referral_link);
        else
            smsBody = getString(R.string.referral_sms) + "\n" + getString(R.string.referral_link);
        smsIntent.putExtra("sms_body", smsBody);
        // No ActivityNotFoundException handling is done here, unlike the mail paths.
        startActivity(smsIntent);
    }



    private void shareViaFacebook() {
        // The Facebook path first requires a network and then ShareDialog.canShow for link
        // content; when the dialog cannot show, nothing happens and no alert is raised.
        if (AppUtils.getInstance().isNetworkAvailable(this)) {
            UpshotEvents.inviteThroughHashMap("facebook");
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                if(isReferralRunning()) {
                    // The link content uses the referral link from resources, not the user's own
                    // invite link.
                    ShareLinkContent shareContent = new ShareLinkContent.Builder()
                            .setContentTitle(getString(R.string.referral_facebook_title))
                            .setContentDescription(getString(R.string.referral_facebook_content))
                            .setContentUrl(Uri.parse(getString(R.string.referral_link)))
                            .build();
                    shareDialog.show(shareContent);
                }
                else {
                    ShareLinkContent shareContent = new ShareLinkContent.Builder()
                            .setContentTitle(getString(R.string.referral_facebook_title))
                            .setContentDescription(getString(R.string.referral_facebook_content))
                            .setContentUrl(Uri.parse(getString(R.string.referral_link)))
                            .build();
                    shareDialog.show(shareContent);
                }
            }
        } else
            setAlertDialog(getString(R.string.internet_connection_offline), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean res) {
                }
            }, getString((R.string.connection_error)));
    }

    /**
     * Copies the drawable named "animated" into sharing.gif at the external storage root,
     * overwriting it on each call. A missing resource throws Resources.NotFoundException, which is
     * not an IOException, so it reaches shareViaMail's general catch. Returns null when the copy
     * fails.
     */
    private Uri getShareGif() {
        // Writes to the root of primary external storage, which needs storage write access at run
        // time.
        String sdCard =  Environment.getExternalStorageDirectory().getAbsolutePath();
        String GIFSHAREFILENAME = "sharing.gif";
        File videoFile = new File(sdCard, GIFSHAREFILENAME);
        InputStream inputStream = null;
        FileOutputStream out = null;
        try {
            inputStream = resources.openRawResource(
                    getResources().getIdentifier("animated", "drawable", getPackageName()));
            out = new FileOutputStream(videoFile);
            // A 512000-byte buffer; each pass copies only the len bytes read, and read returning
            // -1 ends the loop.
            byte buf[] = new byte[(int)512000];
            int len;
            while((len=inputStream.read(buf))!=-1){
                out.write(buf, 0, len);
            }
            out.close();
        } catch (IOException e) {
            return null;
        } finally {
            // The finally block closes both streams on every path, including after an exception
            // mid-copy.
            AppUtils.closeQuietly(inputStream);
            AppUtils.closeQuietly(out);
        }
        // The file URI is what the mail intent attaches through EXTRA_STREAM.
        return Uri.fromFile(videoFile);
    }

    private void shareViaMail() {
        if (AppUtils.getInstance().isNetworkAvailable(this)) {
            try {
                UpshotEvents.inviteThroughHashMap("mail");
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The text/html type targets apps that can send HTML mail, and the chooser lists
                // those that accept it.
                intent.setType("text/html");
                if(isReferralRunning()) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, (getString(R.string.referral_subject)));
                    String mailBody = getString(R.string.referral_text) + "\n" + getString(R.string.referral_link);
                    intent.putExtra(Intent.EXTRA_TEXT, mailBody);
                }
                else{
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            (getString(R.string.referral_subject)));
                    String mailBody = getString(R.string.referral_text) + "\n" +getString(R.string.referral_link);
                    intent.putExtra(Intent.EXTRA_TEXT, mailBody);
                }
                // The GIF is attached only when the copy succeeded; a null URI sends the mail text
                // alone.
                Uri uri = getShareGif();
                if (uri != null)
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent,
                        getString(R.string.choose_email_provider)));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(EarnCashActivity.this, getString(R.string.no_email_clients_installed),
                        Toast.LENGTH_SHORT).show();
            }catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(EarnCashActivity.this, "Unable to share via mail", Toast.LENGTH_SHORT).show();
            }
        } else
            setAlertDialog(getString(R.string.internet_connection_offline), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean res) {
                }
            }, getString((R.string.connection_error)));
    }
/**
 *  Handles click event for refresh button.
 **/
    public void onClickRefresh(View v) {
        // Runs the same status reload as on creation, closing the screen if offline.
        refresh();
    }

    public void onClickShareLink(View v) {
        shareLink();
    }
/**
 *  Handles click event for redeem now button.
 **/
    public void onClickRedeemNow(View v) {
        // Routes the redeem button to the survey flow in showActivity.
        showActivity();
    }
/**
 *  update greek details for referral.
 **/
    public void onSaveGreekOrgClick(View v) {
        // Saving needs a selected organization; updateDetails alerts when none is chosen.
        updateDetails();
    }
/**
 *  Handles click event for invite friend button.
 **/
    public void onClickInviteFriends(View v) {
        // Contacts are read from the local database first, and the invite screen only opens when
        // at least one display entry exists.
        UserServices.getInstance(getApplicationContext()).getContactsFromDb(new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int statusCode, String errorMessage, boolean noData, String serviceName) {
                if (UserServices.getInstance(getApplicationContext()).getContactsDisplayArray().size() > 0) {
                    launchActivity(InviteContactsActivity.class, null);
                } else {
                    // With no synced contacts the user sees an alert and stays on this screen.
                    setAlertDialog(getString(R.string.no_contacts_to_invite), getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean res) {
                        }
                    }, getString(R.string.no_synced_contacts));
                }
            }
        });
    }

    public void onContactClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The type, URI and address all come from string resources, unlike contactUs, which
        // hard-codes them and adds a subject.
        intent.setType(getString(R.string.message_type));
        intent.setData(Uri.parse(getString(R.string.mail_to)));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_mail)});
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.choose_email_provider)));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.no_email_clients_installed, Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickSendSMS(View v) {
        shareViaSMS();
    }

    public void onClickShareMail(View v) {
        shareViaMail();
    }

    public void onClickShareTwitter(View v) {
    }

    /**
     * Sharing to Facebook is handled by shareViaFacebook, which needs a network.
     */
    public void onClickShareFB(View v) {
        shareViaFacebook();
    }

    /**
     * The back control only finishes the activity, without setting a result.
     */
    public void onClickEarnCashBack(View v) {
        finish();
    }

    public void onClickCustomizeLink(View v) {
        Intent intent = new Intent(this, CustomizeLinkActivity.class);
        // The current invite link goes along under "referral_link"; onActivityResult re-reads it
        // from UserServices afterwards.
        intent.putExtra("referral_link", UserServices.getInstance(this).inviteReferLink);
        // The request code lets onActivityResult know this result came from the customize screen.
        startActivityForResult(intent, REQUEST_CODE_CUSTOM_LINK);
    }
/**
 * Creates share link.
 **/
    private void shareLink() {
        // The text carries the user's own invite link from UserServices, so it reflects any
        // customized link.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,
                "I've been using Two Degrees and think you'll love it. Sign up and play " + UserServices.getInstance(getApplicationContext()).inviteReferLink + ". #twodegreesapp #bestdealsforever");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getResources().getText(R.string.share_link_text)));
    }

    private void refresh() {
        // Same guard as onCreate: offline, the alert closes the screen instead of showing stale
        // values.
        if (AppUtils.getInstance().isNetworkAvailable(this))
            getReferralProgramStatus();
        else
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean res) {
                    finish();
                }
            }, getString(R.string.connection_error));
    }

    /**
     * Nothing happens when there are no credits. When credits remain unredeemed, the "Redeem"
     * survey is shown; if no QuadaVan instance exists, the call returns quietly. When
     * everything is redeemed, a dialog offers contact or a reload.
     */
    private void showActivity() {
        if ((UserServices.getInstance(getApplicationContext())).credits > 0) {
            // Unredeemed credits are detected by credits differing from the redeemed count; when
            // they match, the payment-sent dialog is shown instead.
            if (UserServices.getInstance(getApplicationContext()).credits != UserServices.getInstance(getApplicationContext()).redeemed) {
                final QuadaVan quadaVan = QuadaVan.getBKInstance();
                if (quadaVan == null) {
                    return;
                }
                quadaVan.getActivity(getApplicationContext(), BKActivityTypes.ACTIVITY_SURVEY, "Redeem", new BKActivityCallback() {

                    @Override
                    public void onActivityError(int errorCode) {
                        // Only error codes -1 and -2 trigger the backend survey update and reload;
                        // other error codes are ignored.
                        if (errorCode == -1 || errorCode == -2) {
                            // Sets the loader text before showing progress, as in
                            // getReferralProgramStatus.
                            friendsTextLoaders = new String[]{getString(R.string.loading)};
                            loadFriendsProgress();
                            UserServices.getInstance(getApplicationContext()).updateSurveyBackend(new BaseService.DataUpdateCallback() {
                                @Override
                                public void dataLoaded(int statusCode, String errorMessage, boolean noData, String serviceName) {
                                    cancelFriendsProgress();
                                    // On success the status is requested again to refresh the
                                    // counters, and the thanks message is shown when credits equal
                                    // maxCredit.
                                    if ((statusCode == 4)) {
                                        getReferralProgramStatus();  //getting values from backend.
                                        if(UserServices.getInstance(getApplicationContext()).credits == UserServices.getInstance(getApplicationContext()).maxCredit)
                                            findViewById(R.id.thanks_message_layout).setVisibility(View.VISIBLE);
                                    } else {
                                        // A failure with the network up shows nothing; only a lost
                                        // network gets an alert, which closes the screen.
                                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                                @Override
                                                public void alertAction(boolean res) {
                                                    finish();
                                                }
                                            }, getString(R.string.connection_error));
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onActivityCreated(BKActivityTypes activityType) {

                    }

                    // Closing the survey triggers the same update and reload as the error path,
                    // but with a progress dialog rather than the friends loader.
                    @Override
                    public void onActivityDestroyed(BKActivityTypes activityType) {

                        // get the latest values from the backend and update them.

                        showProgressDialog(getString(R.string.loading));
                        UserServices.getInstance(getApplicationContext()).updateSurveyBackend(new BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int statusCode, String errorMessage, boolean noData, String serviceName) {
                                dismissProgressDialog();
                                if ((statusCode == 4)) {
                                    getReferralProgramStatus();  //getting values from backend.
                                    if(UserServices.getInstance(getApplicationContext()).credits == UserServices.getInstance(getApplicationContext()).maxCredit)
                                        findViewById(R.id.thanks_message_layout).setVisibility(View.VISIBLE);
                                } else {
                                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean res) {
                                                finish();
                                            }
                                        }, getString(R.string.connection_error));
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void quadaVanActivityPerformedActionWithParams(BKActivityTypes activityType, Map<String, Object> paramsMap) {

                    }
                });
            } else {
                // The dialog passes an empty negative label; alertAction gets true for contact,
                // which opens mail, and false otherwise, which reloads the status.
                setAlertDialog(getString(R.string.rewards_redeemed), getString(R.string.contact_us), "", new AlertCallback() {
                    @Override
                    public void alertAction(boolean res) {
                        if (res)
                            contactUs();
                        else
                            getReferralProgramStatus();

                    }
                }, getString(R.string.payment_sent));
            }

        }
    }

    /**
     * Callbacks the list adapters call with the tapped item; the activity keeps one implementation
     * per type in a field.
     */
    public interface ChapterClickCallBack{
        void onClick(Chapter chapter);
    }

    public interface UniversityClickCallBack{
        void onClick(University university);
    }

    public interface OrganizationClickCallBack{
        void onClick(Organisation organisation);
    }

    /**
     * Created with the activity on the main thread, so searches start on the main looper; each
     * trigger reads the field's current trimmed text, not the text when typing began.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == TRIGGER_SERACH) {
                callApi(earnCashBinding.chapterNameEditText.getText().toString().trim());
            }
        };
    };

    public void startHandler() {
        // Removing first restarts the delay on each keystroke, so a search only starts two seconds
        // after the last qualifying change.
        handler.removeMessages(TRIGGER_SERACH);
        handler.sendEmptyMessageDelayed(TRIGGER_SERACH, SEARCH_ALARM_TRIGGER_DELAY_IN_MS);
    }

    /**
     * method to search organizations
     *
     * @param orgName - String to be searched
     */

    private void callApi(String orgName) {
        // Text that trims to empty, such as "   " which passes the length check, shows an
        // invalid-organization alert instead of a search.
        if (!TextUtils.isEmpty(orgName)) {
            // "ALL" is passed as the type filter, so the search is not limited to one organization
            // type.
            UserServices.getInstance(getApplicationContext()).searchOrganization(orgName, "ALL", new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int statusCode, String errorMessage, boolean noData, String serviceName) {
                    if (statusCode == 4) {
                        ArrayList<Organisation> listOfOrg = UserServices.getInstance(getApplicationContext()).getListOfOrgNames();
                        // Results replace the save button with the list; no results hide the list
                        // and bring the save button back.
                        if (listOfOrg.size() > 0) {
                            earnCashBinding.saveButton.setVisibility(View.GONE);
                            earnCashBinding.chapterRecyclerView.setVisibility(View.VISIBLE);
                            // The adapter is built once and later searches only swap its list,
                            // keeping the same adapter on the view.
                            if (organisationReferralAdapter == null) {
                                organisationReferralAdapter = new OrganisationReferralAdapter(EarnCashActivity.this, listOfOrg, organizationClickCallBack);
                                earnCashBinding.chapterRecyclerView.setAdapter(organisationReferralAdapter);
                            } else
                                organisationReferralAdapter.setUpdatedList(listOfOrg);
                        }
                        else {
                            earnCashBinding.chapterRecyclerView.setVisibility(View.GONE);
                            earnCashBinding.saveButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed search with the network lost closes the screen; other failures
                        // go to handleErrorResponse.
                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean res) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));
                        } else
                            handleErrorResponse(statusCode, errorMessage, serviceName);
                    }
                }
            });
        } else {
            setAlertDialog(getString(R.string.invalid_organization_type), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean res) {
                }
            }, getString(R.string.dg_msg_enter_sign_up_error_title));
        }
    }

    private void setGreekTerms(University university) {
        earnCashBinding.byParticipatingGreekTerms.setVisibility(View.VISIBLE);
        // The base text is captured on the first call only, so a second call, e.g. after the
        // status load and then a university tap, replaces the link instead of appending another.
        if (greekTermsBaseText == null)
            greekTermsBaseText = earnCashBinding.byParticipatingGreekTerms.getText().toString();
        // Builds the HTML link from the university's own link, so each university shows its own
        // terms.
        earnCashBinding.byParticipatingGreekTerms.setText(Html.fromHtml(greekTermsBaseText + "<a href='" + university.getLink() + "'> our Greek Terms of Service"));
        earnCashBinding.byParticipatingGreekTerms.setMovementMethod(LinkMovementMethod.getInstance());
        stripUnderlines(earnCashBinding.byParticipatingGreekTerms);
    }

    /**
     * Only active universities can be chosen; an inactive one clears the field and shows the
     * message stored under "INACTIVE_PROMOTION_TEXT", or the default no-chapters text when that
     * preference is absent.
     */
    UniversityClickCallBack universityClickCallBack = new UniversityClickCallBack() {
        @Override
        public void onClick(University university) {
            if(university.isActive()) {
                selectedUniversity = university;
                earnCashBinding.orgRecyclerView.setVisibility(View.GONE);
                earnCashBinding.fraternityNameEditText.setText(selectedUniversity.getName());
                earnCashBinding.saveButton.setVisibility(View.VISIBLE);
                setGreekTerms(selectedUniversity);
            }
            else{
                earnCashBinding.fraternityNameEditText.setText("");
                setAlertDialog(appPreferences.getPreference("INACTIVE_PROMOTION_TEXT", getString(R.string.no_chapters_message)), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean res) {
                    }
                }, getString(R.string.two_degrees));
            }
        }
    };

    /**
     * Checking the box shows the organization options and contact section and scrolls to them;
     * unchecking hides both again.
     */
    private View.OnClickListener checkBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(earnCashBinding.greekOrganizationCheckBox.isChecked()){
                earnCashBinding.greekOrgOptionsLayout.setVisibility(View.VISIBLE);
                earnCashBinding.contactUsLayout.setVisibility(View.VISIBLE);
                // The two nested posts delay fullScroll until queued work, including layout of the
                // newly visible views, has run, so the scroll reaches the real bottom.
                earnCashBinding.greekOrgOptionsLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        earnCashBinding.scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                earnCashBinding.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });
            }
            else{
                earnCashBinding.greekOrgOptionsLayout.setVisibility(View.GONE);
                earnCashBinding.contactUsLayout.setVisibility(View.GONE);
            }
        }
    };

    private OrganizationClickCallBack organizationClickCallBack = new OrganizationClickCallBack() {
        @Override
        public void onClick(Organisation organization) {
            if(organization != null) {
                // The selection is stored before the text is set, so the text watcher sees the
                // matching label and skips a new search.
                selectedOrganization = organization;
                earnCashBinding.chapterRecyclerView.setVisibility(View.GONE);
                earnCashBinding.saveButton.setVisibility(View.VISIBLE);
                earnCashBinding.chapterNameEditText.setText(organization.getOrganisationResult());
                // Choosing an organization re-enables the save button in blue, undoing the grey,
                // unclickable state set for signed-up users.
                earnCashBinding.saveButton.setBackgroundResource(R.drawable.rounded_corners_blue);
                earnCashBinding.saveButton.setClickable(true);
            }
        }
    };

    private ChapterClickCallBack chapterClickCallBack = new ChapterClickCallBack() {
        @Override
        public void onClick(Chapter value) {
            // Applies a chosen chapter the same way: enable save, show its name, hide the list.
            if(value != null) {
                selectedChapter = value;
                earnCashBinding.saveButton.setBackgroundResource(R.drawable.rounded_corners_blue);
                earnCashBinding.saveButton.setClickable(true);
                earnCashBinding.saveButton.setVisibility(View.VISIBLE);
                earnCashBinding.chapterNameEditText.setText(value.getName());
                earnCashBinding.chapterRecyclerView.setVisibility(View.GONE);
            }
        }
    };

    private void updateDetails() {
        // The organization is required while the university may be null; both are sent together to
        // addGreekOrganisationForReferral.
        if(selectedOrganization != null){
            friendsTextLoaders = new String[]{getString(R.string.saving_data)};
            loadFriendsProgress();
            UserServices.getInstance(getApplicationContext()).addGreekOrganisationForReferral(selectedOrganization, selectedUniversity,new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int statusCode, String errorMessage, boolean noData, String serviceName) {
                    cancelFriendsProgress();
                    if (statusCode == 4) {
                        // On success the organization is added to the logged-in user's list when
                        // that list exists, then RESULT_OK is set before finishing so the caller
                        // can refresh.
                        if(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserOrganisation() != null)
                            UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserOrganisation().add(selectedOrganization);
                        setResult(RESULT_OK);
                        finish();
                    } else
                        handleErrorResponse(statusCode, errorMessage, serviceName);
                }
            });
        }
        else
            setAlertDialog(getString(R.string.invalid_organization), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean res) {
                }
            }, getString(R.string.dg_msg_enter_sign_up_error_title));
    }
}
