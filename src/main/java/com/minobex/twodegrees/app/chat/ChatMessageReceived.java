package com.minobex.twodegrees.app.chat;

/**
 * Callback for incoming chat messages.
 */
public interface ChatMessageReceived {

	/**
	 * Called when an incoming message should be shown as a badge.
	 */
	void onIncomingMessageShowBadge();
}
