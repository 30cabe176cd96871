// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): told when an in-app message is closed or one of its buttons acted.
package com.quadavan.activity.survey;

public interface InAppCallback {
    void onClose();

    void onAction();
}
