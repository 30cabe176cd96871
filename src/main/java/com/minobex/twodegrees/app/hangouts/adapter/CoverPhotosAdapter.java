/*
 * Supplies the pages of a ViewPager that shows cover photos from a list of image paths, one page
 * per path, or a single placeholder page when the list is null or empty. Each page is inflated,
 * loaded through Picasso with a progress bar shown until the load ends, and added to the
 * container. The returned view itself is the page key, which isViewFromObject and destroyItem rely
 * on. Tapping a photo page opens ProfileImageViewActivity on that photo.
 */
package com.minobex.twodegrees.app.hangouts.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.ProfileImageViewActivity;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.LogUtil;

import java.util.ArrayList;

public class CoverPhotosAdapter extends PagerAdapter {

    /**
     * Image paths, either containing a full https URL or relative to the stored IMAGE_BASE_URL;
     * the same list is passed on to the viewer activity.
     */
    private ArrayList<String> photosArray;
    private LayoutInflater mLayoutInflater;
    private Context context;
    private ImageView coverImage;
    private ProgressBar coverPicProgressBar;
    /**
     * Read once in the constructor; its mail id goes into every viewer launch.
     */
    private UserInfo loggedInUser;

    public CoverPhotosAdapter(ArrayList<String> photosArray, Context context) {
        this.photosArray = photosArray;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        loggedInUser = UserServices.getInstance(context).getLoggedInUser();
    }

    @Override
    public int getCount() {
        // A null or empty list still yields one page, which instantiateItem fills with the
        // placeholder drawable.
        if(photosArray != null && photosArray.size()>0){
            return photosArray.size();
        }else {
            return 1;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.cover_photo_layout, null);
        coverImage = itemView.findViewById(R.id.coverImage);
        coverPicProgressBar = itemView.findViewById(R.id.cover_pic_progressbar);
        if(photosArray != null && photosArray.size()>0){
            try {


                // Shown before the load starts and hidden in both Picasso callbacks, so it stays
                // visible only while the image is loading.
                coverPicProgressBar.setVisibility(View.VISIBLE);

                String coverPicPath;
                //Full https URLs are used as they are, other paths get the image base URL prefixed.
                if (photosArray.get(position).contains("https://")) {
                    coverPicPath = photosArray.get(position);
                } else {
                    coverPicPath = AppPreferences.getInstance(context).getPreference
                            ("IMAGE_BASE_URL", "");
                    String coverPicUrl = photosArray.get(position);
                    // The two parts are joined with no separator added, so a path of
                    // "covers/a.jpg" is appended directly after the base string.
                    coverPicPath = coverPicPath + coverPicUrl;
                }

                // Keep this page's views, the fields are overwritten when the next page is created
                final ImageView pageCoverImage = coverImage;
                final ProgressBar pageProgressBar = coverPicProgressBar;
                Picasso.with(context)
                        .load(coverPicPath)
                        .into(coverImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                pageCoverImage.setVisibility(View.VISIBLE);
                                pageProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                pageProgressBar.setVisibility(View.GONE);

                            }
                        });


                container.addView(itemView);
                // The page index is stored as the tag so onClick can read it back from the clicked
                // view and unbox it as the selected cover for the viewer.
                itemView.setTag(position);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle extras = new Bundle();
                        extras.putInt("bundle_selected_cover_pic", (Integer) (v.getTag()));
                        extras.putStringArrayList("bundle_cover_pics", photosArray);
                        extras.putString("emailId", loggedInUser.getMailId());
                        extras.putBoolean("is_profile_pic", false);
                        Intent intent = new Intent(context, ProfileImageViewActivity.class);
                        intent.putExtras(extras);
                        context.startActivity(intent);
                    }
                });

            } catch (Exception ex) {
                // Any exception while building the page is only logged, and the inflated view is
                // still returned.
                LogUtil.error(ex);
            }

        }else {
            // Placeholder page for an empty list: no click handler is attached, so tapping it
            // opens nothing.
            container.addView(itemView);
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setImageResource(R.drawable.drinking_xxxhdpi);
        }

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so an identity comparison matches each page to its
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so it can be removed from the container directly.
        container.removeView((View) object);
    }

}
