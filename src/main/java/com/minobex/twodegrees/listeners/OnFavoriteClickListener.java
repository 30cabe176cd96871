package com.minobex.twodegrees.listeners;

import android.view.View;

/**
 * Told when the favourite control of a friend row is tapped. value is the action to send,
 * "FAVORITE" or "UN_FAVORITE"; view is the swipe button and showFav the row's favourite marker,
 * both updated by the listener once the server agrees.
 */
public interface OnFavoriteClickListener {

    void onFavClick(int position, String value, View view, View showFav);
}
