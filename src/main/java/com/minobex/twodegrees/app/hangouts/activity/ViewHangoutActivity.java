/*
 * Shows the details of one hangout: its time window, venue, description, a cover-image pager with
 * dots, sponsor branding, the user's RSVP state and the guest list. The screen starts from intent
 * extras. A passed Hangout is drawn at once and then refreshed by id; a bare id waits for the
 * network before anything is drawn. getHangoutAttendees zips two service calls into a HangoutData,
 * replaces selectedHangout, and re-runs setDataViews and setUsersData. RSVP changes go through
 * RsvpActionHelperClass and return through rsvpActionCallbacks, which copies the new meta and
 * redraws the status and guest rows. Rendering computes the flags isHangoutLive, isHangoutStarted,
 * isSponsoredHangout and rsvpStatus, and the click handlers later read those flags.
 */
package com.minobex.twodegrees.app.hangouts.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.hangouts.HangoutUtils;
import com.minobex.twodegrees.app.hangouts.QRCodeEncryptionUtils;
import com.minobex.twodegrees.app.hangouts.adapter.CoverPhotosAdapter;
import com.minobex.twodegrees.app.hangouts.adapter.HangoutUserAdapter;
import com.minobex.twodegrees.app.hangouts.helper.RsvpActionCallbacks;
import com.minobex.twodegrees.app.hangouts.helper.RsvpActionHelperClass;
import com.minobex.twodegrees.app.hangouts.model.GroupUser;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.app.hangouts.model.HangoutData;
import com.minobex.twodegrees.app.hangouts.model.InvitedUsers;
import com.minobex.twodegrees.customviews.DividerItemDecoration;
import com.minobex.twodegrees.databinding.ActivityViewHangoutBinding;
import com.minobex.twodegrees.databinding.QrCodeDailogBinding;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.DateUtils;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import net.glxn.qrgen.android.QRCode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;

/**
 * The activity registers itself as the cover pager's page listener so that swiping moves the
 * selected dot.
 */
public class ViewHangoutActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Binding for activity_view_hangout, created in onCreate before any rendering touches it.
     */
    ActivityViewHangoutBinding viewHangoutBinding;

    private HangoutUserAdapter userAdapter;
    private CoverPhotosAdapter coverPhotosAdapter;
    private UserInfo loggedInUser;
    /**
     * Kept so onDestroy can unsubscribe a fetch still in flight. Both onCompleted and onError set
     * it back to null.
     */
    private Subscription getHangoutsAttendeesSubscription;
    /**
     * The hangout every render and click method reads. onNext replaces it with the fetched copy.
     */
    private Hangout selectedHangout;
    /**
     * Hangout plus invited users, set only when a fetch delivers. The guest list and invite
     * screens receive it, so it is null before the first response.
     */
    private HangoutData selectedHangoutData;
    /**
     * Position from the caller, echoed back in the result built by onBackPressed.
     */
    private int selectedHangoutPosition = 0;
    private RsvpActionHelperClass rsvpActionHelperClass;
    private boolean isHangoutLive = false;
    /**
     * True when the hangout has a profile business with a non-empty company id.
     */
    private boolean isSponsoredHangout = false;
    /**
     * Set only in setUntilTime, and only ever to true there, when the start has passed but the end
     * has not.
     */
    private boolean isHangoutStarted = false;
    /**
     * Written by setHangoutStatusOption. onClickRedeem treats 0 and 1 as allowed to open the QR
     * code directly.
     */
    private int rsvpStatus = 3; //0 hosting, 1 going, 2 not going, 3 no response yet
    private DateUtils dateUtils;
    private TextView skipText;

    /**
     * Id returned by the Upshot page event in onResume and closed in onPause.
     */
    private String eventId;
    private int isIamInOrRedeem = 0;


    /**
     * The More tap in the guest adapter opens the full guest list with selectedHangoutData, which
     * stays null until a fetch has delivered.
     */
    private MoreClickCallBack moreClickCallBack = new MoreClickCallBack() {
        @Override
        public void onClickMore() {
            Intent people = new Intent(ViewHangoutActivity.this, GuestListActivity.class);
            people.putExtra("hangout_data_object", selectedHangoutData);
            startActivity(people);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before getIntentExtras, because that call may render immediately.
        viewHangoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_view_hangout);
        // The logged-in user is needed for every host check, which compares the host's email with
        // this user's mail id, ignoring case.
        loggedInUser = UserServices.getInstance(this).getLoggedInUser();
        dateUtils = new DateUtils(this);
        getIntentExtras();
    }

    /**
     * There are three cases. With hangout_object, the screen renders from the passed object and
     * then refetches by its id. With only hangout_id, nothing is drawn until onNext calls
     * setDataViews and setUsersData. With neither key, the activity finishes. If there are no
     * extras at all, nothing happens.
     */
    private void getIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("hangout_object")) {
                selectedHangout = (Hangout) bundle.getSerializable("hangout_object");
                selectedHangoutPosition = bundle.getInt("hangout_position");
                initViews();
                setDataViews();
                getHangoutAttendees(selectedHangout.getId());
            } else if (bundle.containsKey("hangout_id")) {
                getHangoutAttendees(bundle.getString("hangout_id"));
            } else {
                finish();
            }
        }
    }

    /**
     * Sets up the guest list with a divider. The adapter captures selectedHangout, so on an
     * id-only start it is created later from setUsersData, once data exists.
     */
    private void initViews() {
        viewHangoutBinding.peopleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewHangoutBinding.peopleRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        userAdapter = new HangoutUserAdapter(this, false, selectedHangout, moreClickCallBack);
        viewHangoutBinding.peopleRecyclerView.setAdapter(userAdapter);

    }

    /**
     * Redraws header and body from selectedHangout. It runs again after every fetch, so each pass
     * overwrites the earlier visibility and listeners.
     */
    private void setDataViews() {
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        skipText = findViewById(R.id.skip_txt);
        // The header's skip text is reused as the Edit button, and its visibility is decided at
        // the end of this method.
        skipText.setText(getString(R.string.edit));

        if (selectedHangout != null) {
            viewHangoutBinding.nameLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.headerTitle)).setText(selectedHangout.getName());

            // Both flags must be computed before setHangoutStatusOption, which reads them.
            // setUntilTime also sets isHangoutStarted as a side effect.
            isSponsoredHangout = selectedHangout.getProfileBusiness() != null &&
                    !TextUtils.isEmpty(selectedHangout.getProfileBusiness().getCompanyId());
            isHangoutLive = setUntilTime();
            setHangoutStatusOption();
            viewHangoutBinding.locationTextView.setText(selectedHangout.getVenue().getTitle());
            if (TextUtils.isEmpty(selectedHangout.getDescription())) {
                viewHangoutBinding.descriptionLayout.setVisibility(View.GONE);
            } else {
                viewHangoutBinding.descriptionLayout.setVisibility(View.VISIBLE);
                viewHangoutBinding.descriptionTextView.setText(selectedHangout.getDescription());
            }
            // With a total of 1 this reads "1 Person going"; with 0 or 3 it reads "0 People going"
            // or "3 People going".
            viewHangoutBinding.peopleCountTextView.setText(selectedHangout.getMeta().getTotal() + (selectedHangout.getMeta().getTotal() == 1 ? " Person going" : " People going"));

            // Sponsored layout: the logo is resized into a 5:1 box (a 40 px dimension gives 200 x
            // 40). The name and RSVP rows are hidden, and redeem appears only once the hangout has
            // started.
            if (selectedHangout.getProfileBusiness() != null &&
                    !TextUtils.isEmpty(selectedHangout.getProfileBusiness().getCompanyId())) {
                int smalHeight = (int) (getResources().getDimension(R.dimen.sponsored_image_height));
                Picasso.with(this).load(selectedHangout
                        .getProfileBusiness()
                        .getLogo())
                        .resize(smalHeight * 5, smalHeight)
                        .into(viewHangoutBinding.sponsoredImageView);
                viewHangoutBinding.contactUsLayout.setVisibility(View.VISIBLE);
                viewHangoutBinding.contactUsTextView.setText("Contact " + selectedHangout.getProfileBusiness().getName());
                viewHangoutBinding.nameLinearLayout.setVisibility(View.INVISIBLE);
                viewHangoutBinding.rsvpStatusLayout.setVisibility(View.GONE);
                viewHangoutBinding.rsvpStatusSeparator.setVisibility(View.GONE);
                viewHangoutBinding.nameLayout.setBackgroundResource(R.color.transparent);
                viewHangoutBinding.redeemNowTextView.setVisibility(isHangoutStarted ? View.VISIBLE : View.GONE);
            } else {
                viewHangoutBinding.contactUsLayout.setVisibility(View.GONE);
            }
            // Rebuilds the pager adapter and dots from the current hangout's featured images.
            initPager();


            HangoutUtils hangoutUtils = new HangoutUtils();
            // Edit is offered only to the host, and only when HangoutUtils reports start status 0
            // or 1. Every other case hides it.
            if (hangoutUtils.getHangoutStartStatus(this, selectedHangout) == 0 || hangoutUtils.getHangoutStartStatus(this, selectedHangout) == 1) {
                if (!TextUtils.isEmpty(selectedHangout.getHost().getEmail()) && selectedHangout.getHost().getEmail().equalsIgnoreCase(loggedInUser.getMailId())) {
                    skipText.setVisibility(View.VISIBLE);
                    skipText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent edit = new Intent(ViewHangoutActivity.this, CreateHangoutActivity.class);
                            edit.putExtra("hangout_edit", selectedHangout);
                            // The result comes back in onActivityResult, which shows a message and
                            // refetches.
                            startActivityForResult(edit, HANGOUT_REQUEST_CODE);
                        }
                    });
                } else {
                    skipText.setVisibility(View.INVISIBLE);
                }
            } else {
                skipText.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Writes the time label and returns liveness. If the end has passed, it shows "Completed" and
     * returns false. If only the start has passed, it shows "Until " plus the end time, marks the
     * hangout started and returns true. Otherwise it shows start-end and returns true. For
     * example, a hangout from 18:00 to 22:00 viewed at 19:00 takes the Until branch.
     */
    private boolean setUntilTime() {
        Calendar cStart = dateUtils.getCalenderForDate(selectedHangout.getStart());
        Calendar cEnd = dateUtils.getCalenderForDate(selectedHangout.getEnd());
        // If either date fails to parse to a Calendar, the hangout is shown as Completed and
        // treated as not live.
        if (cEnd != null && cStart != null) {
            {
                if (cEnd != null && cEnd.before(Calendar.getInstance())) {
                    viewHangoutBinding.timeTextView.setText("Completed");
                    return false;
                } else if (cStart != null && cStart.before(Calendar.getInstance())) {
                    viewHangoutBinding.timeTextView.setText("Until " + dateUtils.getTimeFromCalender(cEnd));
                    isHangoutStarted = true;
                    return true;
                }
                viewHangoutBinding.timeTextView.setText(dateUtils.getTimeFromCalender(cStart) + "-" + dateUtils.getTimeFromCalender(cEnd));
                return true;
            }
        } else {
            viewHangoutBinding.timeTextView.setText("Completed");
            return false;
        }

    }

    /**
     * Hands the current hangout and its position back to the caller; after a fetch this is the
     * refreshed object. The header back arrow calls finish() and does not set this result.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("hangout_object", selectedHangout);
        intent.putExtra("hangout_position", selectedHangoutPosition);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Picks the RSVP row, buttons and invite row for host, going, declined or no response, and
     * records the matching rsvpStatus. The button is re-enabled and restyled first because the
     * going branch may have disabled it on an earlier pass.
     */
    private void setHangoutStatusOption() {

        viewHangoutBinding.iAmInButton.setEnabled(true);
        viewHangoutBinding.iAmInButton.setBackgroundResource(R.drawable.rounded_corners_blue);
        // An empty host email never matches, so such a hangout is always drawn from the guest's
        // side.
        if (!TextUtils.isEmpty(selectedHangout.getHost().getEmail()) && (selectedHangout.getHost().getEmail().equalsIgnoreCase(loggedInUser.getMailId()))) {

            viewHangoutBinding.rsvpChangeTextView.setText("");
            viewHangoutBinding.rsvpChangeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHangoutBinding.rsvpTextView.setText(isHangoutLive ? R.string.you_are_hosting_this : R.string.you_hosted_this);
            viewHangoutBinding.rsvpTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.host, 0, 0, 0);
            viewHangoutBinding.inviteFriendsTextView.setVisibility(View.VISIBLE);
            viewHangoutBinding.inviteFriendsSeparateView.setVisibility(View.VISIBLE);
            viewHangoutBinding.iAmInButton.setVisibility(View.GONE);
            viewHangoutBinding.redeemNowTextView.setVisibility(View.GONE);

            if (isSponsoredHangout) {
                viewHangoutBinding.redeemNowTextView.setText(R.string.show_coupon);
                viewHangoutBinding.redeemNowTextView.setBackgroundResource(R.color.color_blue_text);
                viewHangoutBinding.redeemNowTextView.setVisibility(isHangoutStarted ? View.VISIBLE : View.GONE);

            }
            // Host state; onClickRedeem lets the host open the QR code without an RSVP request.
            rsvpStatus = 0;
        } else {

            // The button is hidden here, but its final visibility for non-hosts is set after the
            // branches, from sponsorship and liveness.
            viewHangoutBinding.iAmInButton.setVisibility(View.GONE);

            viewHangoutBinding.inviteFriendsTextView.setVisibility(View.GONE);
            viewHangoutBinding.inviteFriendsSeparateView.setVisibility(View.GONE);

            if (selectedHangout.getMeta().isAttending()) {
                viewHangoutBinding.rsvpChangeTextView.setText(getString(R.string.rsvp_in));
                viewHangoutBinding.rsvpTextView.setText(R.string.you_are_going);
                viewHangoutBinding.rsvpTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.accept_active, 0, 0, 0);
                if (isSponsoredHangout) {
                    viewHangoutBinding.iAmInButton.setVisibility(View.VISIBLE);
                    viewHangoutBinding.iAmInButton.setText(getString(R.string.you_re_in));
                    viewHangoutBinding.iAmInButton.setEnabled(false);
                    viewHangoutBinding.iAmInButton.setBackgroundResource(R.drawable.rounded_corners_blue);
                    viewHangoutBinding.redeemNowTextView.setText(R.string.show_coupon);
                    viewHangoutBinding.redeemNowTextView.setBackgroundResource(R.color.color_blue_text);
                    viewHangoutBinding.redeemNowTextView.setVisibility(isHangoutStarted ? View.VISIBLE : View.GONE);
                }
                // A guest who is going may invite others only when the invite category is
                // ATTENDEE.
                if (TextUtils.equals(selectedHangout.getInviteCategory(), "ATTENDEE")) {
                    viewHangoutBinding.inviteFriendsTextView.setVisibility(View.VISIBLE);
                    viewHangoutBinding.inviteFriendsSeparateView.setVisibility(View.VISIBLE);
                }
                rsvpStatus = 1;
            } else if (selectedHangout.getMeta().isDeclined()) {
                viewHangoutBinding.rsvpChangeTextView.setText(getString(R.string.rsvp_out));
                viewHangoutBinding.rsvpTextView.setText(R.string.you_are_not_going);
                if (isSponsoredHangout) {
                    viewHangoutBinding.iAmInButton.setVisibility(View.VISIBLE);
                    viewHangoutBinding.iAmInButton.setText(getString(R.string.im_in_top));
                }
                rsvpStatus = 2;
                viewHangoutBinding.rsvpTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.decline_active, 0, 0, 0);
            } else {
                viewHangoutBinding.rsvpChangeTextView.setText(getString(R.string.rsvp));
                viewHangoutBinding.rsvpTextView.setText(R.string.no_response_yet);
                if (isSponsoredHangout) {
                    viewHangoutBinding.iAmInButton.setVisibility(View.VISIBLE);
                    viewHangoutBinding.iAmInButton.setText(getString(R.string.im_in_top));
                }
                viewHangoutBinding.rsvpTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.undecided, 0, 0, 0);
                rsvpStatus = 3;
            }
            viewHangoutBinding.rsvpChangeTextView.setVisibility(isHangoutLive ? View.VISIBLE : View.INVISIBLE);
            viewHangoutBinding.iAmInButton.setVisibility(isSponsoredHangout && isHangoutLive ? View.VISIBLE : View.INVISIBLE);

        }

        // Invites are hidden for ended hangouts, whatever the branches above chose, and for hosts
        // too.
        if (!isHangoutLive) {
            viewHangoutBinding.inviteFriendsTextView.setVisibility(View.GONE);
            viewHangoutBinding.inviteFriendsSeparateView.setVisibility(View.GONE);
        }
    }

    public void onChangeRsvp(View v) {
        changeRsvpStatus(v);
    }

    /**
     * Only a non-host viewing a live hangout with a non-empty host email gets the RSVP action
     * menu. The flag is reset to 0 so a successful change does not open the QR popup.
     */
    private void changeRsvpStatus(View view) {
        if (!TextUtils.isEmpty(selectedHangout.getHost().getEmail()) && !selectedHangout.getHost().getEmail().equalsIgnoreCase(loggedInUser.getMailId())) {
            if (isHangoutLive) {
                isIamInOrRedeem = 0;
                rsvpActionHelperClass = new RsvpActionHelperClass();
                rsvpActionHelperClass.showAciton(view, selectedHangout, rsvpActionCallbacks);
            }

        }
    }


    private RsvpActionCallbacks rsvpActionCallbacks = new RsvpActionCallbacks() {
        @Override
        public void onSuccess(Hangout hangout) {

            if (hangout != null) {
                cancelFriendsProgress();
                selectedHangout.setMeta(hangout.getMeta());
                setHangoutStatusOption();
                setUsersData();
                // The QR popup opens only when the request came from redeem and the new meta says
                // the user is attending.
                if (isSponsoredHangout && isIamInOrRedeem == 1 && selectedHangout.getMeta().isAttending()) {
                    showRedeemNowPopUp(new QRCodeEncryptionUtils().getEncryptedQRCode(selectedHangout, loggedInUser));

                }

                // The RedeemCoupon event fires after any successful change that leaves the user
                // attending a sponsored hangout, whichever button started it.
                if (isSponsoredHangout && selectedHangout.getMeta().isAttending()) {
                    HashMap<String, Object> hangoutAttrs = new HashMap<>();
                    hangoutAttrs.put("hangout_id", selectedHangout.getId());
                    hangoutAttrs.put("chat_id", loggedInUser.getUserChatId());

                    UpshotEvents.createCustomEvent(hangoutAttrs, "RedeemCoupon");
                }

            }
        }

        @Override
        public void onFailure(String message) {
            // Progress is dismissed before the error dialog so the two do not overlap. The
            // dialog's callback does nothing.
            cancelFriendsProgress();
            setAlertDialog(message, getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean yesAction) {
                }
            }, getString(R.string.connection_error));
        }

        @Override
        public void onNoResponse() {
            cancelFriendsProgress();
        }

        @Override
        public void showProgress() {
            loadFriendsProgress();
        }
    };

    /**
     * The pager height is width * 8 / 15, so a 1080 px wide screen gives 576 px. The same params
     * are given to nameLayout so the name overlay covers the pager exactly.
     */
    private void initPager() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.widthPixels * 8 / 15;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        viewHangoutBinding.featuredImagesPager.setLayoutParams(params);
        viewHangoutBinding.nameLayout.setLayoutParams(params);
        viewHangoutBinding.hangoutNameTextView.setText(selectedHangout.getName());
        viewHangoutBinding.featuredImagesPager.addOnPageChangeListener(this);
        setPagerAdapter();
    }

    private void setPagerAdapter() {
        viewHangoutBinding.viewpagerLayout.setVisibility(View.VISIBLE);
        coverPhotosAdapter = new CoverPhotosAdapter((ArrayList) selectedHangout.getFeaturedImages(), this);
        viewHangoutBinding.featuredImagesPager.setAdapter(coverPhotosAdapter);
        addDots(0);
    }

    /**
     * Rebuilds one dot per featured image and selects dot i if it exists. With no images, no dot
     * is added or selected.
     */
    private void addDots(int i) {
        viewHangoutBinding.dotsLayout.removeAllViews();
        for (int j = 0; j < selectedHangout.getFeaturedImages().size(); j++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.selector_pager_dot);
            dot.setPadding(5, 5, 5, 5);
            viewHangoutBinding.dotsLayout.addView(dot);
        }
        if (viewHangoutBinding.dotsLayout.getChildCount() > i)
            viewHangoutBinding.dotsLayout.getChildAt(i).setSelected(true);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the dot row in step with the visible cover photo.
        selectDot(i);
    }

    /**
     * Exactly one dot ends up selected; the selector drawable turns that state into its look.
     */
    private void selectDot(int idx) {
        for (int i = 0; i < viewHangoutBinding.dotsLayout.getChildCount(); i++) {
            viewHangoutBinding.dotsLayout.getChildAt(i).setSelected(i == idx);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Passed to HangoutUserAdapter so its More entry can call back into this activity.
     */
    public interface MoreClickCallBack {
        void onClickMore();
    }

    /**
     * Without a network connection, only an alert is shown and nothing is fetched. Otherwise the
     * hangout and its invited users are requested together, both with "0" as the last argument.
     */
    private void getHangoutAttendees(String hangOutId) {
        if (NetworkUtil.isNetworkAvailable()) {
            // The loader text is set before the progress view is shown, so the progress view
            // displays please-wait.
            friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            loadFriendsProgress();

            // The logged-in user's chat id identifies the requester in both service calls.
            String chatId = UserServices
                    .getInstance(this)
                    .getLoggedInUser()
                    .getUserChatId();

            // Loads the hangout and its invited users together
            getHangoutsAttendeesSubscription = Observable.zip(
                    TwoDegreeService
                            .getService(this)
                            .getHangoutAttendees(chatId, hangOutId, "0"),
                    TwoDegreeService
                            .getService(this)
                            .getInvitedUsers(chatId, hangOutId, "0"),
                    new Func2<Hangout, InvitedUsers, HangoutData>() {
                        @Override
                        public HangoutData call(Hangout hangouts, InvitedUsers invitedUserses) {
                            // zip calls this only once both responses have arrived. If either call
                            // fails, onError fires instead and the screen is not redrawn.
                            HangoutData hangoutData = new HangoutData();
                            hangoutData.setHangout(hangouts);
                            hangoutData.setInvitedUsers(invitedUserses);
                            return hangoutData;
                        }
                    })
                    .subscribe(new Subscriber<HangoutData>() {
                        @Override
                        public void onCompleted() {
                            cancelFriendsProgress();
                            // Cleared on completion so onDestroy does not unsubscribe a finished
                            // stream.
                            getHangoutsAttendeesSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            getHangoutsAttendeesSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onNext(HangoutData hangoutData) {
                            // A null result, or one without a hangout, leaves the screen as it
                            // was.
                            if (hangoutData != null && hangoutData.getHangout() != null) {
                                selectedHangoutData = hangoutData;
                                // The fetched hangout takes profile business, radius and user
                                // message from the hangout passed in, so sponsor detection in
                                // setDataViews uses the caller's business profile.
                                if (selectedHangout != null) {
                                    hangoutData.getHangout().setProfileBusiness(selectedHangout.getProfileBusiness());
                                    hangoutData.getHangout().setRadius(selectedHangout.getRadius());
                                    hangoutData.getHangout().setUserMessage(selectedHangout.getUserMessage());
                                }
                                // The order matters. The hangout is replaced first, then the full
                                // screen is redrawn, then the guest list is built from the new
                                // object.
                                selectedHangout = hangoutData.getHangout();
                                setDataViews();
                                setUsersData();
                            }
                        }
                    });
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean yesAction) {
                }
            }, getString(R.string.connection_error));
        }
    }

    /**
     * Builds the adapter's list by putting the host at index 0 of the meta's guest list. A guest
     * who is going is then added at index 1. Callers replace the hangout or its meta first, so the
     * inserts go into a list from the latest response.
     */
    private void setUsersData() {
        GroupUser user = new GroupUser();
        user.setName(selectedHangout.getHost().getName());
        user.setProfileImage(selectedHangout.getHost().getProfileImage());
        user.setEmail(selectedHangout.getHost().getEmail());
        user.setGender(selectedHangout.getHost().getGender());
        GroupUser.Meta meta = new GroupUser.Meta();
        meta.setCount(selectedHangout.getHost().getMeta().getCount());
        meta.setDegree(selectedHangout.getHost().getMeta().getDegree());
        meta.setFavorite(selectedHangout.getHost().getMeta().getFavorite());
        user.setMeta(meta);
        // Only name, image, email, gender and the count/degree/favorite meta are copied from the
        // host into a GroupUser.
        selectedHangout.getMeta().getGuestList().add(0, user);


        if (selectedHangout.getMeta().isAttending() && (!TextUtils.isEmpty(selectedHangout.getHost().getEmail())) && !selectedHangout.getHost().getEmail().equalsIgnoreCase(loggedInUser.getMailId())) {
            GroupUser userLoggedInUser = new GroupUser();
            userLoggedInUser.setName(loggedInUser.getName());
            userLoggedInUser.setProfileImage(loggedInUser.getProfileImage());
            userLoggedInUser.setEmail(loggedInUser.getMailId());
            userLoggedInUser.setGender(loggedInUser.getGender());
            // Index 1 relies on the host having just been inserted at 0.
            selectedHangout.getMeta().getGuestList().add(1, userLoggedInUser);
        }
        // On an id-only start no adapter exists yet, so initViews creates it with the now-loaded
        // hangout.
        if (userAdapter != null) {
            userAdapter.setUsers(selectedHangout);
        } else {
            initViews();
        }

    }

    /**
     * Shares a fixed link through the Facebook share dialog, not one for this hangout. A toast
     * appears when the dialog cannot show.
     */
    public void onShareClick(View view) {
        ShareDialog shareDialog = new ShareDialog(this);

        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentUrl(Uri.parse("https://www.hangout-app.example/"));
        ShareLinkContent linkContent = builder.build();
        if (shareDialog.canShow(linkContent)) {
            shareDialog.show(linkContent);
        } else {
            Toast.makeText(this, "Unable to share this time.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a mail chooser addressed to the one given address, after a network check and an invite
     * event. If no app can handle it, a toast says so.
     */
    private void shareViaMail(String emails) {
        if (AppUtils.getInstance().isNetworkAvailable(this)) {
            try {
                UpshotEvents.inviteThroughHashMap("mail");
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emails});
                sharingIntent.setType("text/html");
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.choose_email_provider)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getString(R.string.no_email_clients_installed), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setAlertDialog(getString(R.string.internet_connection_offline), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean yesAction) {
                }
            }, getString(R.string.connection_error));
        }
    }


    /**
     * Invite screen gets selectedHangoutData, which is null until a fetch has delivered.
     */
    public void onInviteClick(View view) {
        Intent friendsIntent = new Intent(ViewHangoutActivity.this, InviteFriendsToHangoutActivity.class);
        friendsIntent.putExtra("hangout_data_object", selectedHangoutData);
        startActivity(friendsIntent);
    }

    /**
     * The host (0) or a guest who is going (1) sees the QR code at once. Anyone else on a live
     * hangout who is not the host sends IN, and onSuccess opens the QR code if the user then
     * counts as attending.
     */
    public void onClickRedeem(View view) {
        if (rsvpStatus == 1 || rsvpStatus == 0) {

            showRedeemNowPopUp(new QRCodeEncryptionUtils().getEncryptedQRCode(selectedHangout, loggedInUser));
        } else {
            if (!TextUtils.isEmpty(selectedHangout.getHost().getEmail()) && !selectedHangout.getHost().getEmail().equalsIgnoreCase(loggedInUser.getMailId()) && isHangoutLive) {
                isIamInOrRedeem = 1;
                rsvpActionHelperClass = new RsvpActionHelperClass();
                rsvpActionHelperClass.updateHangoutStatus(this, selectedHangout, "IN", rsvpActionCallbacks);
            }

        }

    }

    public void onLocationViewClick(View view) {
        Intent locationIntent = new Intent(ViewHangoutActivity.this, HangoutLocationActivity.class);
        locationIntent.putExtra("hangout_location_view", selectedHangout);
        startActivity(locationIntent);
    }

    public void onIamInClick(View view) {
        // Same IN request and conditions as redeem, but the flag stays 0, so no QR popup follows.
        if (!TextUtils.isEmpty(selectedHangout.getHost().getEmail()) && !selectedHangout.getHost().getEmail().equalsIgnoreCase(loggedInUser.getMailId()) && isHangoutLive) {
            isIamInOrRedeem = 0;
            rsvpActionHelperClass = new RsvpActionHelperClass();

            rsvpActionHelperClass.updateHangoutStatus(this, selectedHangout, "IN", rsvpActionCallbacks);
        }


    }

    public void onContactUsClick(View view) {
        // Contact acts only when the sponsor has a non-empty email.
        if (selectedHangout.getProfileBusiness() != null && !TextUtils.isEmpty(selectedHangout.getProfileBusiness().getEmail())) {
            shareViaMail(selectedHangout.getProfileBusiness().getEmail());
        }

    }

    /**
     * Encodes the given string as a 512 x 512 QR bitmap in a custom dialog with the hangout
     * description as coupon text. ColorDrawable(0) makes the window background transparent so the
     * layout's own shape shows.
     */
    private void showRedeemNowPopUp(String message) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.qr_code_dailog, null);
        QrCodeDailogBinding qrCodeDailogBinding = DataBindingUtil.bind(dialogView);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        Bitmap myBitmap = QRCode.from(message).withSize(512, 512).bitmap();
        qrCodeDailogBinding.qrImageView.setImageBitmap(myBitmap);
        qrCodeDailogBinding.couponDetailTextView.setText(selectedHangout.getDescription());
        qrCodeDailogBinding.closeDialogImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The event id is stored so onPause can close the same Upshot event.
        eventId = UpshotEvents.createPageEvent("HangoutDetailsView");
        FlurryEvents.createFlurryPageEvent("HangoutDetailsView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("HangoutDetailsView");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a fetch still in flight so its callbacks do not redraw views after the activity is
        // destroyed.
        if (getHangoutsAttendeesSubscription != null) {
            getHangoutsAttendeesSubscription.unsubscribe();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful edit, the returned strip message is shown and the hangout is
        // refetched so the edits appear.
        if (resultCode == RESULT_OK && requestCode == HANGOUT_REQUEST_CODE) {
            if (data != null) {
                showSuccessStrip(data.getStringExtra("pink_stripe_message"));
            }
            getHangoutAttendees(selectedHangout.getId());
        }
    }
}
