package com.minobex.twodegrees.listeners;

import com.minobex.twodegrees.model.MutualFriend;

/**
 * Told which mutual friend row was tapped.
 */
public interface MutualFriendClickListener {

    void onItemClick(MutualFriend mutualFriend);
}
