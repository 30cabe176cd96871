// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): told how the SDK's start-up authentication ended.
package com.quadavan.callback;

public interface BKAuthCallback {
    void onAuthenticationSuccess();

    void onAuthenticationError(String errorString);
}
