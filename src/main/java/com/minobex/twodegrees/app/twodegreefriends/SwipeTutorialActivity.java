/*
 * Runs a five-page swipe tutorial in which three avatar images laid over a ViewPager are moved,
 * faded and relabelled in step with the scroll offset, acting out how people become friends of
 * friends. onCreate builds the avatars, posts a task that places two of them once layout has sized
 * the first, and starts a frame-animation hint. The page change listener sets each translation,
 * alpha and label from the current page index and offset alone. Closing, by button or back key,
 * runs one preference check that decides whether the invite contacts screen opens first.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.ViewPagerAdapter;
import com.minobex.twodegrees.databinding.ActivityTutorialSwipeBinding;
import com.minobex.twodegrees.utils.AppPreferences;

public class SwipeTutorialActivity extends BaseActivity {

    ActivityTutorialSwipeBinding mainBinding;
    ImageView userMeg;
    ImageView userClay;
    ImageView userLi;
    /**
     * Starting X of the Li avatar, set by the post in onCreate. It stays zero until that post
     * runs.
     */
    float userLiX = 0;
    /**
     * Meg's resting position, recorded from the same values as Li's. The page 1 and page 2 offsets
     * are measured from it.
     */
    private float userMegX = 0;
    private float userMegY = 0;
    /**
     * Id returned when the page event opens in onResume and handed back to close it in onPause. It
     * is empty until the first resume.
     */
    private String eventId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial_swipe);

        // Only launches that carry the fromHomeScreen extra store the tutorialScreen flag; other
        // launches leave it untouched.
        if (this.getIntent().hasExtra("fromHomeScreen")){
            AppPreferences.getInstance(this).savePreference("tutorialScreen", true);
        }

        mainBinding.viewPager.setAdapter(new PagerAdapter());
        // A limit of 4 with 5 pages keeps every page inflated wherever the user is.
        mainBinding.viewPager.setOffscreenPageLimit(4);

        mainBinding.viewPager.addOnPageChangeListener(onPageChangeListener);
        mainBinding.bottomTextView.setText(getString(R.string.this_is_clay));
        userClay = new ImageView(this);
        userClay.setImageResource(R.drawable.user_clay);
        RelativeLayout.LayoutParams layoutParamsClay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsClay.addRule(RelativeLayout.CENTER_IN_PARENT);

        userClay.setLayoutParams(layoutParamsClay);

        userLi = new ImageView(this);
        userLi.setImageResource(R.drawable.user_alice);
        RelativeLayout.LayoutParams layoutParamsAlice = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        userLi.setLayoutParams(layoutParamsAlice);
        userMeg = new ImageView(this);
        userMeg.setImageResource(R.drawable.user_meg);
        RelativeLayout.LayoutParams layoutParamsMeg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userMeg.setLayoutParams(layoutParamsMeg);
        // Only Clay is added here. Li and Meg are added later, after they are made fully
        // transparent, so they stay hidden until the first swipe.
        mainBinding.viewPagerLayout.addView(userClay);


        // Posting defers the reads until after layout, when Clay's position and width are known;
        // read directly in onCreate they would be zero. For example, with Clay at x=300 and width
        // 200, Li and Meg are both translated to x=700.
        mainBinding.viewPagerLayout.post(new Runnable() {
            @Override
            public void run() {
                //Place Li and Meg at Clay's height, two Clay widths to the right of Clay
                userLi.setTranslationY(userClay.getY());

                // Clay's width (right minus left) is the step unit for every movement the listener
                // makes.
                userLi.setTranslationX(userClay.getX() + (userClay.getRight() - userClay.getLeft()) * 2);
                userLiX = userClay.getX() + (userClay.getRight() - userClay.getLeft()) * 2;
                userMegX = userClay.getX() + (userClay.getRight() - userClay.getLeft()) * 2;
                userMegY = userClay.getY();
                userMeg.setTranslationY(userClay.getY());
                userMeg.setTranslationX(userClay.getX() + (userClay.getRight() - userClay.getLeft()) * 2);
            }
        });
        userLi.setAlpha(0);
        userMeg.setAlpha(0);

        mainBinding.viewPagerLayout.addView(userLi);
        mainBinding.viewPagerLayout.addView(userMeg);
        animateSwipe();
    }

    private void animateSwipe() {
        mainBinding.swipeAnimationImageView.setVisibility(View.VISIBLE);
        mainBinding.swipeAnimationImageView.setImageResource(R.drawable.swipe_tutorial_animation);
        // The frame animation is started in a post, after the view has been set up. The null check
        // skips starting when the ImageView has no drawable.
        mainBinding.swipeAnimationImageView.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable frameAnimation = (AnimationDrawable)mainBinding.swipeAnimationImageView.getDrawable();
                if ( frameAnimation != null ) {
                    frameAnimation.start();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the analytics page events that onPause closes, so each visible stretch of the
        // screen is one event.
        eventId = UpshotEvents.createPageEvent("TutorialsView");
        FlurryEvents.createFlurryPageEvent("TutorialsView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("TutorialsView");
    }

    /**
     * Takes a View so it matches a click-handler signature; the view itself is ignored.
     */
    public void closeTutorial(View view){
        checkAndNavigate();
    }

    @Override
    public void onBackPressed() {
        checkAndNavigate();
    }

    /**
     * Opens InviteContactsActivity only when the invite_contacts key exists and is stored as
     * false; a missing key or a true value just finishes. Either way this activity finishes, so
     * going back never returns to it.
     */
    private void checkAndNavigate(){
        if (AppPreferences.getInstance(this).contains("invite_contacts") &&
                !AppPreferences.getInstance(this).getPreference("invite_contacts", false)){
            launchActivity(InviteContactsActivity.class, null);
            finish();
        } else
            finish();
    }
    /**
     * All five pages inflate the same item layout. The visible story comes from the avatars drawn
     * over the pager, not from the page content.
     */
    public class PagerAdapter extends ViewPagerAdapter {
        @Override
        protected View getView(int position, ViewGroup container) {
            return LayoutInflater.from(container.getContext()).inflate(R.layout.swipe_tutorial_item, container, false);
        }

        @Override
        public int getCount() {
            return 5;
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // The swipe hint shows only while page 0 is nearly at rest. With an offset of 0.1 or
            // more it is gone.
            if (position == 0 && positionOffset<0.1){
                mainBinding.swipeAnimationImageView.setVisibility(View.VISIBLE);
            } else {
                mainBinding.swipeAnimationImageView.setVisibility(View.GONE);
            }

            // Over page 0, Clay slides left by one width and Li slides with it, fading in at
            // double rate. Example: width 200 and offset 0.5 give Clay translationX -100, Li at
            // userLiX-100, and Li alpha 1.
            if (position == 0){
                mainBinding.separatorStraight.setAlpha(positionOffset);
                mainBinding.swipeToContinueTextView.setAlpha(1-positionOffset*2);
                userLi.setAlpha(positionOffset*2);
                userClay.setTranslationX(0 - (userClay.getRight() - userClay.getLeft()) * positionOffset);
                userLi.setTranslationX(userLiX - (userClay.getRight() - userClay.getLeft()) * positionOffset);

                // Labels swap at the halfway point, so the text matches whichever page is closer.
                if (positionOffset>0.5){
                    mainBinding.topTextView.setText(getString(R.string.they_are_1_degree_friends));
                    mainBinding.bottomTextView.setText(getString(R.string.friends_with_lixiu));
                } else {
                    mainBinding.bottomTextView.setText(getString(R.string.this_is_clay));
                    mainBinding.topTextView.setText("");
                }
            } else if (position == 1){
               // Offsets at or below 0.01, including the rest state, leave the values that page 0
               // set at its end untouched.
               if (positionOffset > 0.01){
                   userMeg.setAlpha(positionOffset* 2);
                   userClay.setAlpha(1-positionOffset* 2);
                   // Each page starts where the previous one ended. Clay begins at minus one
                   // width, where page 0 left it, and reaches minus two.
                   userClay.setTranslationX(-(userClay.getRight() - userClay.getLeft()) - (userClay.getRight() - userClay.getLeft()) * positionOffset);
                   // Li moves two widths across this page, from userLiX-w to userLiX-3w, so it
                   // leaves ahead of the others.
                   userLi.setTranslationX(userLiX -(userClay.getRight() - userClay.getLeft()) - (userClay.getRight() - userClay.getLeft()) * 2 *positionOffset);
                   userMeg.setTranslationX(userMegX - (userClay.getRight() - userClay.getLeft()) * positionOffset);

                   if (positionOffset>0.5){
                       mainBinding.topTextView.setText(getString(R.string.they_are_1_degree_friends_too));
                       mainBinding.bottomTextView.setText(getString(R.string.friends_with_meg));
                   } else {
                       mainBinding.topTextView.setText(getString(R.string.they_are_1_degree_friends));
                       mainBinding.bottomTextView.setText(getString(R.string.friends_with_lixiu));
                   }
               }
            } else if (position == 2){
                if (positionOffset > 0.01){
                    userClay.setAlpha(positionOffset* 2);
                    mainBinding.separatorStraight.setAlpha(1-positionOffset* 2);
                    mainBinding.topTextView.setAlpha(1-positionOffset* 2);
                    mainBinding.bottomTextView.setAlpha(1-positionOffset* 2);
                    mainBinding.separatorsLayout.setAlpha(positionOffset* 2);
                    mainBinding.separatorTwoDegree.setAlpha(positionOffset* 2);

                    userClay.setTranslationX(-(userClay.getRight() - userClay.getLeft())*2 + (userClay.getRight() - userClay.getLeft()) * positionOffset);
                    userLi.setTranslationX(userLiX -(userClay.getRight() - userClay.getLeft())*3 + (userClay.getRight() - userClay.getLeft()) * positionOffset);
                    userMeg.setTranslationY(userMegY - (userClay.getRight() - userClay.getLeft()) * 1.7f * positionOffset);
                    userClay.setTranslationY(0 - (userClay.getRight() - userClay.getLeft()) * 1.7f * positionOffset);
                    // Through page 2 the button is kept disabled and invisible. It is only
                    // revealed on the last swipe.
                    mainBinding.getStartedButton.setEnabled(false);
                    mainBinding.getStartedButton.setAlpha(0f);
                }
            } else if (position == 3){
                // This runs before the 0.01 check, so it updates on every page 3 callback.
                // Position 4 has no branch, so the enabled state last set here carries onto the
                // final page.
                mainBinding.getStartedButton.setEnabled(positionOffset > 0.8);
                if (positionOffset > 0.01){
                    userLi.setAlpha(1-positionOffset* 2);
                    mainBinding.getStartedButton.setAlpha(positionOffset*2);
                    mainBinding.separatorsLayout.setAlpha(1-positionOffset* 2);
                    mainBinding.headerTextView.setAlpha(positionOffset*2);
                    mainBinding.headerTextView.setText(getString(R.string.clay_and_meg_are_friends));
                }
            }
        }

        // Left empty; every visual state is derived from onPageScrolled instead.
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
