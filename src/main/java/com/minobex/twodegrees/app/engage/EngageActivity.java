/*
 * Shows suggested friends as a swipeable card stack and reports each swipe to the server as an
 * engage or dis-engage choice. Pages of suggestions come from TwoDegreeService and go into both
 * the friends list and EngageAdapter, so a card's stack index is also its index in that list. A
 * swipe, from a drag or a button, looks up the swiped user and hands it to EngageHelper, which may
 * show a match popup. When the stack is used up the next page number is requested and replaces the
 * cards. Both network subscriptions are cancelled in onDestroy.
 */
package com.minobex.twodegrees.app.engage;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.hangouts.model.GroupUser;
import com.minobex.twodegrees.app.twodegreefriends.InviteContactsActivity;
import com.minobex.twodegrees.databinding.ActivityEngageBinding;
import com.minobex.twodegrees.model.Friends;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

/**
 * Card stack of suggested friends. A right swipe sends ENGAGE, a left swipe sends DIS_ENGAGE, and
 * the next page loads when the stack runs out.
 */
public class EngageActivity extends BaseActivity {
    private ActivityEngageBinding engageBinding;
    private EngageAdapter engageAdapter;
    private SwipeAnimUtils swipeAnimUtils;
    /**
     * The page now on screen, the same list given to the adapter, so a stack index maps straight
     * to a user here.
     */
    private ArrayList<GroupUser> friends;
    private Subscription getEngageFriendsSubscription;
    /**
     * Zero-based page sent to the server; raised by one each time the stack is used up.
     */
    int pageNumber = 0;
    private EngageHelper engageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engageBinding = DataBindingUtil.setContentView(this, R.layout.activity_engage);
        setUpSwipe();
        swipeAnimUtils = new SwipeAnimUtils();
        // The first load uses page 0, which also resets the list and shows the progress indicator.
        getFriendsForEngage(0);
        engageHelper = new EngageHelper(this);
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickInfo(View view) {
        launchActivity(EngageTutorialActivity.class, null);
    }

    public void onClickHistory(View view) {
        launchActivity(EngagedFriendsActivity.class,null);
    }

    /**
     * The buttons only animate the same swipe a drag makes, so the card listener does the server
     * call for both paths.
     */
    public void onClickEngage(View view) {
        swipeAnimUtils.swipeRight(engageBinding.swipeView);
    }

    public void onClickDisEngage(View view) {
        swipeAnimUtils.swipeLeft(engageBinding.swipeView);
    }


    /**
     * Must run before any load, since onNext skips filling the cards while engageAdapter is still
     * null.
     */
    private void setUpSwipe() {
        engageAdapter = new EngageAdapter(this);
        engageBinding.swipeView.setAdapter(engageAdapter);
        engageBinding.swipeView.setVisibility(View.VISIBLE);
        engageBinding.swipeView.setCardEventListener(new CardStackView.CardEventListener() {
            @Override
            public void onCardDragging(float percentX, float percentY) {

            }

            @Override
            public void onCardSwiped(SwipeDirection direction) {
                GroupUser user;
                // The direction is matched by name, so any direction other than Right or Left
                // sends nothing.
                if (TextUtils.equals(direction.name(), SwipeDirection.Right.toString())) {
                    // When this runs the top index already points past the swiped card, so minus
                    // one gives the user just swiped; after the first card of a page, top index 1
                    // gives friends.get(0).
                    user = friends.get(engageBinding.swipeView.getTopIndex() - 1);
                    engageOrDisEngage(user, "ENGAGE");
                } else if (TextUtils.equals(direction.name(), SwipeDirection.Left.toString())) {
                    user = friends.get(engageBinding.swipeView.getTopIndex() - 1);
                    engageOrDisEngage(user, "DIS_ENGAGE");
                }
                // load the next page when the stack is empty (a new page replaces the cards)
                if(engageBinding.swipeView.getTopIndex() >= friends.size()) {
                    friendsTextLoaders = new String[]{"fetching friends..."};
                    // For example, after the last card of page 0 the top index equals the list
                    // size, so page 1 is requested.
                    pageNumber ++;
                    getFriendsForEngage(pageNumber);
                }
            }

            @Override
            public void onCardReversed() {

            }

            @Override
            public void onCardMovedToOrigin() {

            }

            @Override
            public void onCardClicked(int index) {

            }
        });
    }

    public void onClickInviteFriends(View view) {
        launchActivity(InviteContactsActivity.class, null);
    }

    private void getFriendsForEngage(int page) {
        if (NetworkUtil.isNetworkAvailable()) {
            // Only the first page clears the list and shows the progress indicator; later pages
            // keep the old list until a reply replaces it.
            if (page == 0) {
                friends = new ArrayList<>();
                loadFriendsProgress();
            }
            String email = UserServices.getInstance(this).getLoggedInUser().getMailId();
            getEngageFriendsSubscription = TwoDegreeService.getService(this).getFriendsForEngage(email, String.valueOf(page)).subscribe(new Subscriber<Friends>() {
                @Override
                public void onCompleted() {
                    // Cleared when the call ends, so onDestroy only unsubscribes a request still
                    // running.
                    getEngageFriendsSubscription = null;
                    cancelFriendsProgress();
                }

                @Override
                public void onError(Throwable e) {
                    getEngageFriendsSubscription = null;
                    cancelFriendsProgress();
                    setAlertDialog(getString(R.string.connection_error), getString(R.string.ok), null,
                            new AlertCallback() {
                                @Override
                                public void alertAction(boolean isPositive) {
                                }
                            }, getString(R.string.connection_error));
                }

                @Override
                public void onNext(Friends response) {
                    // A null or empty reply shows the no-contacts layout and hides the cards,
                    // which is also what happens when a later page comes back empty.
                    if (response != null && response.getFriends() != null && response.getFriends().size() > 0) {
                        if(engageAdapter != null){
                            engageBinding.noContactsLayout.setVisibility(View.GONE);
                            engageBinding.cardsLayout.setVisibility(View.VISIBLE);
                            // The whole page replaces the old list so indices line up with the
                            // adapter, which gets the same page next.
                            friends = response.getFriends();
                            engageAdapter.setUsers(response.getFriends());
                            engageBinding.swipeOptionsLayout.setVisibility(View.VISIBLE);
                            engageBinding.swipeView.getTopIndex();
                        }
                    } else {
                        engageBinding.noContactsLayout.setVisibility(View.VISIBLE);
                        engageBinding.cardsLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean isPositive) {
                        }
                    }, getString(R.string.connection_error));
        }
    }


    /**
     * Sends the choice for one user; the engageHelper callback only acts on a result that reports
     * a mutual engage, and errors are ignored.
     */
    private void engageOrDisEngage(GroupUser user, String engageOption) {
        if (NetworkUtil.isNetworkAvailable()) {
            engageHelper.engage(user.getEmail(), engageOption, new EngageHelper.EngageHelperCallBack() {
                @Override
                public void onEngaged(EngageResponse response) {
                    // Only a mutual engage is a match.
                    if (response.getMutualEngage()) {
                        // The popup gets the swiped GroupUser and no UserInfo, so it reads the
                        // other person's details from the card's user.
                        engageHelper.showEngageMatchPopUp(EngageActivity.this,user,null);
                    }
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean isPositive) {
                        }
                    }, getString(R.string.connection_error));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes so callbacks don't touch views after the activity is gone.
        if(getEngageFriendsSubscription !=null){
            getEngageFriendsSubscription.unsubscribe();
        }
        if(engageHelper != null){
            engageHelper.unSubscribe();
        }
    }

}
