package com.minobex.twodegrees.customviews;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolled down shows one of its last rows. It asks once and
 * then waits: the owner calls setLoading(false) when the page has arrived, which allows the next
 * request.
 */
public abstract class LoadMoreRecyclerViewListener extends RecyclerView.OnScrollListener {

    /**
     * How many rows before the end of the list the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    private boolean loading;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || loading || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItem + VISIBLE_THRESHOLD >= layoutManager.getItemCount()) {
            loading = true;
            onLoadMore();
        }
    }

    /**
     * Fetch the next page here.
     */
    public abstract void onLoadMore();
}
