package com.minobex.twodegrees.listeners;

import com.minobex.twodegrees.customviews.CustomTextView;

/**
 * Asked to look up the name behind a Facebook id and write it into the given label.
 */
public interface OnRetrieveNameListener {

    void onNameRetrieve(CustomTextView textView, String facebookId);
}
