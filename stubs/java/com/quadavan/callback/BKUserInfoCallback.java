// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): told whether the user's profile was taken.
package com.quadavan.callback;

public interface BKUserInfoCallback {
    void onUserInfoUploaded(boolean uploaded);
}
