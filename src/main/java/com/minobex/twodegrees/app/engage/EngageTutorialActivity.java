/*
 * Three-page swipe tutorial in a ViewPager with a row of dots below it that marks the current
 * page. The frame animation over the pager plays only on the first page and is hidden when any
 * other page is selected. Pages are built in code inside SwipePagerAdapter, and the last one has a
 * button that closes the screen, as closeTutorial does.
 */
package com.minobex.twodegrees.app.engage;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityEngageTutorialBinding;

public class EngageTutorialActivity extends BaseActivity {

    private ActivityEngageTutorialBinding engageTutorialBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engageTutorialBinding = DataBindingUtil.setContentView(this, R.layout.activity_engage_tutorial);
        // The pager is set up before addDots runs, but the dots don't depend on it; their count of
        // 3 matches the adapter's fixed page count.
        initViews();
        addDots();
    }

    public void closeTutorial(View view) {
        finish();
    }

    private void initViews() {
        engageTutorialBinding.viewPager.setAdapter(new SwipePagerAdapter());
        engageTutorialBinding.viewPager.addOnPageChangeListener(pageChangeListener);
        animateSwipe();
    }


    //animate first page swipe
    private void animateSwipe() {
        engageTutorialBinding.swipeAnimationImageView.setVisibility(View.VISIBLE);
        engageTutorialBinding.swipeAnimationImageView.setImageResource(R.drawable.swipe_tutorial_animation);
        // Started in a posted Runnable so the animation begins once the view is ready instead of
        // during onCreate.
        engageTutorialBinding.swipeAnimationImageView.post(new Runnable() {
            @Override
            public void run() {
                // The cast expects swipe_tutorial_animation to be a frame animation drawable.
                AnimationDrawable frameAnimation = (AnimationDrawable) engageTutorialBinding.swipeAnimationImageView.getDrawable();
                if (frameAnimation != null) {
                    frameAnimation.start();
                }
            }
        });
    }

    //stop swipe animation
    private void stopSwipeAnimate() {
        // Hiding the view is enough to stop showing it; the animation is started again from the
        // start on returning to page 0.
        engageTutorialBinding.swipeAnimationImageView.setVisibility(View.GONE);
    }

    //add bottom dots for pages
    private void addDots() {
        // One dot per page, all inactive at first.
        for (int i = 0; i < 3; i++) {
            ImageView dotImage = new ImageView(this);
            dotImage.setImageResource(R.drawable.dot_deactive);
            dotImage.setPadding(10, 10, 10, 10);
            engageTutorialBinding.dotsLayout.addView(dotImage);
        }
        // The first page is shown at start, so the first dot is marked active.
        ImageView dot = (ImageView) engageTutorialBinding.dotsLayout.getChildAt(0);
        dot.setImageResource(R.drawable.dot_active);
    }

    //change dot accordiong to view pager page seleted
    private void selectDot(int pageNumber) {
        // Goes through every dot so only the one at pageNumber is active; for page 2 the first two
        // are inactive and the third active.
        int dots = engageTutorialBinding.dotsLayout.getChildCount();
        for (int i = 0; i < dots; i++) {
            ImageView dot = (ImageView) engageTutorialBinding.dotsLayout.getChildAt(i);
            dot.setImageResource((i == pageNumber) ? R.drawable.dot_active : R.drawable.dot_deactive);
        }
    }

    //page change listener for view pager
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 starts the hint animation again; any other page hides it.
            if (position == 0) {
                animateSwipe();
            } else {
                stopSwipeAnimate();
            }
            selectDot(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    //custom pager adapter class
    class SwipePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed at three pages, which must match the three dots and the position cases in
            // instantiateItem.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a plain identity check
            // is enough.
            return view == object;
        }

        @Override
        public
        @NonNull
        Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page uses the same layout, and the position decides which parts are shown:
            // intro text and image for 0, swipe text with overlay for 1, the final card and button
            // for any other position.
            View tutorialView = LayoutInflater.from(container.getContext()).inflate(R.layout.engage_tutorial_item, null);
            TextView messagetextView = tutorialView.findViewById(R.id.message_textView);
            ImageView infoImageView = tutorialView.findViewById(R.id.infoImageView);
            ImageView overlayImageView = tutorialView.findViewById(R.id.overlayImageView);
            CardView final_cardView = tutorialView.findViewById(R.id.final_cardView);
            Button getStartedButton = tutorialView.findViewById(R.id.getStartedButton);
            if (position == 0) {
                messagetextView.setVisibility(View.VISIBLE);
                messagetextView.setText(getString(R.string.get_ready_to_make_new_and_exiting_relationships));
                overlayImageView.setVisibility(View.GONE);
                final_cardView.setVisibility(View.GONE);
                getStartedButton.setVisibility(View.GONE);
                infoImageView.setImageResource(R.drawable.info_image_1);
                infoImageView.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                messagetextView.setVisibility(View.VISIBLE);
                infoImageView.setImageResource(R.drawable.info_image_2);
                overlayImageView.setVisibility(View.VISIBLE);
                messagetextView.setText(getString(R.string.swipe_right_to_engage));
                final_cardView.setVisibility(View.GONE);
                getStartedButton.setVisibility(View.GONE);
                infoImageView.setVisibility(View.VISIBLE);
            } else {
                infoImageView.setVisibility(View.GONE);
                overlayImageView.setVisibility(View.GONE);
                messagetextView.setVisibility(View.GONE);
                final_cardView.setVisibility(View.VISIBLE);
                getStartedButton.setVisibility(View.VISIBLE);
            }
            // The button only shows on the last page, but the listener is set on every page; it
            // closes the tutorial.
            getStartedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(tutorialView);
            return tutorialView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view itself, so it can be removed from the container directly.
            container.removeView((View) object);
        }
    }
}
