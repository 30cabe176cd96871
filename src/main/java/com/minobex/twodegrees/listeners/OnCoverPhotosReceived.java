package com.minobex.twodegrees.listeners;

/**
 * Receives the cover photo names of a user, or null when they could not be read.
 */
public interface OnCoverPhotosReceived {

    void onPhotosReceived(String[] photos);
}
