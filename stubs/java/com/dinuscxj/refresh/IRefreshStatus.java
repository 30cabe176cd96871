// Stand-in for the recyclerrefreshlayout library (com.dinuscxj.refresh; not served by any
// registry): what a pull-to-refresh header is told as the user pulls and the refresh runs.
package com.dinuscxj.refresh;

public interface IRefreshStatus {

    /** Back at rest, out of sight. */
    void reset();

    /** The refresh is running. */
    void refreshing();

    /** The refresh has finished; the header is about to go away. */
    void refreshComplete();

    /** Pulled, but not far enough to refresh when let go. */
    void pullToRefresh();

    /** Pulled far enough: letting go refreshes. */
    void releaseToRefresh();

    /**
     * @param pullDistance how far the header is pulled down, in pixels
     * @param pullProgress that distance over the distance that refreshes (1 = far enough)
     */
    void pullProgress(float pullDistance, float pullProgress);
}
