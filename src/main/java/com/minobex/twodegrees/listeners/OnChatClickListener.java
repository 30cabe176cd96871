package com.minobex.twodegrees.listeners;

import com.minobex.twodegrees.model.MutualFriend;

/**
 * Told when the chat icon of a mutual friend row is tapped.
 */
public interface OnChatClickListener {

    void onChatClick(MutualFriend mutualFriend);
}
