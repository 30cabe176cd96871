/*
 * Full-screen viewer for either one zoomable image or a pager of cover pictures, chosen by the
 * intent extras. initViews checks "from_screen" first, then a true "is_profile_pic", then
 * "bundle_cover_pics", and shows one of the two view groups to match. Single images load through
 * Picasso into frontImageTarget or, when a Facebook id is given, through the LoadImage task; both
 * refresh the PhotoViewAttacher after setting the bitmap. In pager mode, addDots builds one
 * indicator per picture, and the page listener moves the highlight with selectDot.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.hangouts.adapter.FeaturedImagesAdapter;
import com.minobex.twodegrees.databinding.ActivityProfileImageViewBinding;
import com.minobex.twodegrees.utils.AppPreferences;

import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ProfileImageViewActivity extends BaseActivity {

    /* Binding Variables */
    private ActivityProfileImageViewBinding profileImageViewBinding;

    /* Local Variables */
    private PhotoViewAttacher profilePicImageViewAttacher;
    private String userMailId;
    /**
     * Replaced by the "bundle_cover_pics" list in pager mode; the dot count and the pager's
     * offscreen limit follow its size.
     */
    private ArrayList<String> coverPics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        profileImageViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile_image_view);
        initViews();
    }

    protected void initViews() {
        // getExtras is used without a null check, so the screen must be started with extras.
        Bundle bundle = getIntent().getExtras();

        // The attacher wraps the single image view once. Each later bitmap load calls update on it
        // so the zoom bounds match the new image.
        profilePicImageViewAttacher = new PhotoViewAttacher(profileImageViewBinding.profileImageView);

        if (bundle.containsKey("from_screen")) {
            // The stored IMAGE_BASE_URL preference is prefixed to the "url" extra to form the
            // image address.
            String url = AppPreferences.getInstance(this).getPreference("IMAGE_BASE_URL", "") + bundle.getString("url");
            Picasso.with(getApplicationContext()).load(url).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(frontImageTarget);
            setVisibilityToViews(false);
        } else if (bundle.containsKey("is_profile_pic") && bundle.getBoolean("is_profile_pic")) {
            setVisibilityToViews(false);
            // A Facebook id takes precedence over profilePic; that id's Graph picture is fetched
            // in the background.
            if (bundle.getString("facebookId") != null) {
                new LoadImage(bundle.getString("facebookId")).execute();
            } else {
                String profileImageUrl = "https://engine.example/profile/user/" + bundle.getString("emailId") + "/images/" + bundle.getString("profilePic");
                String url = AppPreferences.getInstance(this).getPreference("IMAGE_BASE_URL", "") + bundle.getString("profilePic");
                Picasso.with(this).load(url).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(frontImageTarget);
            }
        } else if (bundle.containsKey("bundle_cover_pics")) {
            setVisibilityToViews(true);
            userMailId = bundle.getString("emailId");
            coverPics = bundle.getStringArrayList("bundle_cover_pics");
            int clickedPosition = bundle.getInt("bundle_selected_cover_pic");
            FeaturedImagesAdapter rightBuddyImagesAdapter = new FeaturedImagesAdapter(this, coverPics, userMailId);
            profileImageViewBinding.coverImagesPager.setAdapter(rightBuddyImagesAdapter);
            profileImageViewBinding.coverImagesPager.setCurrentItem(clickedPosition);
            // An offscreen limit equal to the picture count keeps every page alive once created;
            // for example, 5 covers keep all 5 pages.
            profileImageViewBinding.coverImagesPager.setOffscreenPageLimit(coverPics.size());
            profileImageViewBinding.coverImagesPager.addOnPageChangeListener(pageChangeListener);
            addDots(clickedPosition);
        }
    }

    /**
     * Runs Picasso's blocking get off the main thread, showing progress before the fetch and
     * dismissing it afterwards.
     */
    private class LoadImage extends AsyncTask<Void, Void, Bitmap> {

        private String fbid;

        public LoadImage(String fbid) {
            this.fbid = fbid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(getString(R.string.loading));
        }

        @Override
        protected Bitmap doInBackground(Void... args) {

            try {
                // Requests a large 500 by 500 Graph picture for the id; an IOException makes the
                // task return null.
                return Picasso.with(getBaseContext()).load("https://graph.facebook.com/" + fbid + "/picture?type=large&width=500&height=500").get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            super.onPostExecute(image);
            dismissProgressDialog();
            // A null bitmap closes the viewer instead of showing an empty screen.
            if (image != null) {
                profileImageViewBinding.profileImageView.setImageBitmap(image);
                // Clearing the background resource removes the view's previous background once a
                // real image is shown.
                profileImageViewBinding.profileImageView.setBackgroundResource(0);
                profilePicImageViewAttacher.update();
            } else {
                finish();
            }
        }
    }

    //on click listeners
    public void onClickCloseBtn(View view) {
        finish();
    }

    //setting the visibility based on the screen from
    private void setVisibilityToViews(boolean isRightBuddy) {
        // true shows the cover pager group and hides the single image view; false does the
        // reverse.
        profileImageViewBinding.coverImagesLayout.setVisibility(isRightBuddy ? View.VISIBLE : View.GONE);
        profileImageViewBinding.profileImageView.setVisibility(isRightBuddy ? View.GONE : View.VISIBLE);
    }

    /**
     * Kept in a field because Picasso holds targets only weakly. A failed load closes the viewer,
     * and because onPrepareLoad is empty the placeholder set on the request is never displayed.
     */
    Target frontImageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            profileImageViewBinding.profileImageView.setImageBitmap(bitmap);
            profileImageViewBinding.profileImageView.setBackgroundResource(0);
            profilePicImageViewAttacher.update();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            finish();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    //Functionality to show dots based on the images for slider
    private void addDots(int clickedPosition) {

        // Appends one dot per cover picture to dotsLayout. The layout is not cleared first, so
        // this runs once from initViews.
        for (int i = 0; i < coverPics.size(); i++) {
            ImageView dotsImage = new ImageView(ProfileImageViewActivity.this);
            dotsImage.setImageResource(R.drawable.bottom_circle);
            dotsImage.setPadding(10, 10, 10, 10);
            profileImageViewBinding.dotsLayout.addView(dotsImage);
        }
        ((ImageView) profileImageViewBinding.dotsLayout.getChildAt(clickedPosition)).setImageResource(R.drawable.bottom_circle_hover);
    }

    //selection of dots
    private void selectDot(int idx) {

        // Resets every dot and highlights only idx; for example, moving to page 2 of 4 leaves dots
        // 0, 1 and 3 plain.
        for (int i = 0; i < profileImageViewBinding.dotsLayout.getChildCount(); i++) {
            ImageView img = (ImageView) profileImageViewBinding.dotsLayout.getChildAt(i);
            int drawableId;
            if (i == idx)
                drawableId = R.drawable.bottom_circle_hover;
            else
                drawableId = R.drawable.bottom_circle;
            img.setImageResource(drawableId);
        }
    }
}
