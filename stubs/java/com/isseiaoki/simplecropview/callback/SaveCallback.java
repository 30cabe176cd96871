// Stand-in for the simplecropview library (not served by any registry): told where the cropped
// image was saved.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError();
}
