/*
 * Tutorial screen that pages through three help images with a row of dot indicators and finishes
 * with result code 1 when a get-started control is tapped. Page changes go through
 * mOnPageChangeListener, which moves the highlighted dot. On the last page the same listener swaps
 * the dots for the get-started button. Analytics page events are opened in onResume and closed in
 * onPause, sharing eventId between the two. The inner adapter reads the activity's images list, so
 * that list is filled before the adapter is attached.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.databinding.ActivityHowItWorksBinding;
import com.minobex.twodegrees.utils.AppPreferences;

import java.util.ArrayList;

public class HowItWorksViewPagerActivity extends BaseActivity {

    /**
     * Drawable ids for the tutorial pages; the list's size sets the page count.
     */
    private ArrayList<Integer> images;
    private String eventId;

    private ActivityHowItWorksBinding howItWorksBinding;

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setHoverCircle(position);
            // Index 2 is the last of the three images, so the button appears only there and the
            // dots hide.
            howItWorksBinding.getStartedButton.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            howItWorksBinding.navigationCircleLl.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Handles indexes 0 to 5; an index outside that range leaves the dots unchanged.
     */
    private void setHoverCircle(int position) {
        switch (position) {
            case 0:
                setSelectedDot(howItWorksBinding.bottomCircle1);
                break;
            case 1:
                setSelectedDot(howItWorksBinding.bottomCircle2);
                break;
            case 2:
                setSelectedDot(howItWorksBinding.bottomCircle3);
                break;
            case 3:
                setSelectedDot(howItWorksBinding.bottomCircle4);
                break;
            case 4:
                setSelectedDot(howItWorksBinding.bottomCircle5);
                break;
            case 5:
                setSelectedDot(howItWorksBinding.bottomCircle6);
                break;
        }
    }

    /**
     * Resets every dot to the plain drawable first, so exactly one dot shows the hover drawable.
     */
    private void setSelectedDot(ImageView imageView) {
        howItWorksBinding.bottomCircle1.setBackgroundResource(R.drawable.bottom_circle);
        howItWorksBinding.bottomCircle2.setBackgroundResource(R.drawable.bottom_circle);
        howItWorksBinding.bottomCircle3.setBackgroundResource(R.drawable.bottom_circle);
        howItWorksBinding.bottomCircle4.setBackgroundResource(R.drawable.bottom_circle);
        howItWorksBinding.bottomCircle5.setBackgroundResource(R.drawable.bottom_circle);
        howItWorksBinding.bottomCircle6.setBackgroundResource(R.drawable.bottom_circle);
        imageView.setBackgroundResource(R.drawable.bottom_circle_hover);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        howItWorksBinding = DataBindingUtil.setContentView(this, R.layout.activity_how_it_works);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The returned id is stored so onPause closes the same event; each resume opens a new one.
        eventId = UpshotEvents.createPageEvent("TutorialsView");
        FlurryEvents.createFlurryPageEvent("TutorialsView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("TutorialsView");
    }

    protected void initViews() {
        if (getIntent().hasExtra("fromHomeScreen")) {
            // Saves tutorialScreen = true only when the launcher passed fromHomeScreen.
            AppPreferences.getInstance(this).savePreference("tutorialScreen", true);
        }
        // The initial state matches page 0: dots visible, get-started button hidden.
        howItWorksBinding.navigationCircleLl.setVisibility(View.VISIBLE);
        howItWorksBinding.getStartedButton.setVisibility(View.GONE);

        howItWorksBinding.getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });

        // With three pages and a limit of 3, every page stays instantiated. As a result,
        // destroyItem is never called; TutorialPagerAdapter does not override it, and the
        // PagerAdapter default throws.
        howItWorksBinding.tutorialPager.setOffscreenPageLimit(3);
        howItWorksBinding.tutorialPager.addOnPageChangeListener(mOnPageChangeListener);
        images = new ArrayList<Integer>();
        images.add(R.drawable.help_1);
        images.add(R.drawable.help_2);
        images.add(R.drawable.help_3);
        TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter();
        howItWorksBinding.tutorialPager.setAdapter(tutorialPagerAdapter);

        // A second finish control, returning the same result code 1 as the get-started button.
        howItWorksBinding.getStartedDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });

        // Only three images exist, so the fourth to sixth dots are hidden.
        howItWorksBinding.bottomCircle4.setVisibility(View.GONE);
        howItWorksBinding.bottomCircle5.setVisibility(View.GONE);
        howItWorksBinding.bottomCircle6.setVisibility(View.GONE);
    }


    /**
     * Builds one full-size, center-cropped ImageView per page straight from images, with no view
     * reuse.
     */
    public class TutorialPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(HowItWorksViewPagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageResource(images.get(position));
            // Attached before returning, as ViewPager requires; the view itself is the page key
            // checked by isViewFromObject.
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
