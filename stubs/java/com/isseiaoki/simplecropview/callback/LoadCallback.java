// Stand-in for the simplecropview library (not served by any registry): told how loading the
// image to crop ended.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError();
}
