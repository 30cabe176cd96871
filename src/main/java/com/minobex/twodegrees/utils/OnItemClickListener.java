package com.minobex.twodegrees.utils;

import android.view.View;

/**
 * Told which list row was tapped: the tapped view and its adapter position.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
