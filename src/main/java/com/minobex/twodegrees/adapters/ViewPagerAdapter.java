/*
 * Base pager adapter in which each page is a plain View from getView: the view is added to the
 * container on instantiate, removed on destroy, and serves as its own page key, so
 * isViewFromObject matches a page only to its own view.
 */
package com.minobex.twodegrees.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter extends PagerAdapter {

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, container);
        // A null view is not added but is still returned as the page key.
        if (view != null) {
            container.addView(view);
        }

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected abstract View getView(int position, ViewGroup container);
}
