package com.minobex.twodegrees.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;

import com.minobex.twodegrees.R;

/**
 * List that asks for its next page when its last row comes into view, while it shows fewer rows
 * than the total it was told of. While a page loads, a spinning ring (load_more_footer) ends the
 * list, and no other page is asked for until onLoadMoreComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private int totalItemCount;
    private boolean loading;
    private View footerView;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /**
     * @param totalItemCount how many rows there are in all, loaded or not
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener, int totalItemCount) {
        this.onLoadMoreListener = onLoadMoreListener;
        this.totalItemCount = totalItemCount;
    }

    /**
     * The page asked for has arrived (and been added to the adapter): the ring goes and the next
     * page may be asked for.
     */
    public void onLoadMoreComplete() {
        loading = false;
        if (footerView != null) {
            footerView.findViewById(R.id.ring_image_load_more).clearAnimation();
            removeFooterView(footerView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int rowCount) {
        if (onLoadMoreListener == null || loading) {
            return;
        }
        int loadedRows = rowCount - getHeaderViewsCount() - getFooterViewsCount();
        if (loadedRows > 0 && loadedRows < totalItemCount && firstVisibleItem + visibleItemCount >= rowCount) {
            loading = true;
            // Shown after the current layout pass, which this call may be part of.
            post(new Runnable() {
                @Override
                public void run() {
                    if (loading) {
                        showFooter();
                    }
                }
            });
            onLoadMoreListener.onLoadMore();
        }
    }

    private void showFooter() {
        if (footerView == null) {
            footerView = LayoutInflater.from(getContext()).inflate(R.layout.load_more_footer, this, false);
        }
        addFooterView(footerView, null, false);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1500);
        footerView.findViewById(R.id.ring_image_load_more).startAnimation(rotate);
    }
}
