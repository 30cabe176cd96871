/*
 * Carries the registration id string, or an empty string when fetching it fails.
 */
package com.minobex.twodegrees.app.notifications;

public interface GCMRegistrationIdCallback {

    public void getRegistrationId(String registrationId);
}
