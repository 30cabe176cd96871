package com.minobex.twodegrees.customviews.helper;

/**
 * A view holder told when its row is picked up for a drag and when it is put down again.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
