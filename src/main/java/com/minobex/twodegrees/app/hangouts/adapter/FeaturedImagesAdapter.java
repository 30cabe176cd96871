/*
 * Provides zoomable pages for a ViewPager, one per image path in the given list, each loaded
 * through Picasso into a PhotoView. Paths that already contain the stored IMAGE_BASE_URL are used
 * unchanged, and all others get it prepended. The page view is its own key for isViewFromObject
 * and destroyItem.
 */
package com.minobex.twodegrees.app.hangouts.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.utils.AppPreferences;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FeaturedImagesAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> coverPics = new ArrayList<>();
    private String userMailId = "";

    public FeaturedImagesAdapter(Context context, ArrayList<String> images, String mailId) {
        this.context = context;
        this.coverPics = images;
        this.userMailId = mailId;
    }

    @Override
    public int getCount() {
        // Sized straight from the list, so an empty list shows no pages.
        return coverPics.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View itemView = layoutInflater.inflate(R.layout.cover_image_view_item, null);
        final PhotoView coverPicImage = itemView.findViewById(R.id.cover_pic_image);
        // The attacher adds pinch zoom and pan to the PhotoView; it is final so the load callback
        // can reach it.
        final PhotoViewAttacher imgViewAttacher = new PhotoViewAttacher(coverPicImage);
        String coverPicPath;
        // The base URL is looked up on every page creation, and a path containing it anywhere is
        // treated as already complete.
        if (coverPics.get(position).contains(AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", ""))) {
            coverPicPath = coverPics.get(position);
        } else {
            coverPicPath = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "");
            String coverPicUrl = coverPics.get(position);
            coverPicPath = coverPicPath + coverPicUrl;
        }

        Picasso.with(context).load(coverPicPath).into(coverPicImage, new Callback() {
            @Override
            public void onSuccess() {
                // Once the bitmap is in, the background is cleared and the attacher updated so its
                // zoom bounds follow the new drawable.
                coverPicImage.setBackgroundResource(0);
                imgViewAttacher.update();
            }

            @Override
            public void onError() {

            }
        });

        container.addView(itemView);

        return itemView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view returned by instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }

}
