package com.minobex.twodegrees.customviews.helper;

/**
 * An adapter whose rows can be moved by dragging (and dismissed by swiping), as
 * SimpleItemTouchHelperCallback reports them.
 */
public interface ItemTouchHelperAdapter {

    /**
     * A dragged row has passed over another one.
     *
     * @return true when the row was moved to toPosition
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * A row was swiped away.
     */
    void onItemDismiss(int position);
}
