// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): told what became of a requested activity (survey, ad, message).
package com.quadavan.callback;

import com.quadavan.activitymanager.BKActivityTypes;

import java.util.Map;

public interface BKActivityCallback {
    void onActivityError(int errorCode);

    void onActivityCreated(BKActivityTypes activityType);

    void onActivityDestroyed(BKActivityTypes activityType);

    void quadaVanActivityPerformedActionWithParams(BKActivityTypes activityType, Map<String, Object> params);
}
