/*
 * Receivers for an RSVP update's progress, its returned hangout, an error message, or the case
 * where no answer changes.
 */
package com.minobex.twodegrees.app.hangouts.helper;

import com.minobex.twodegrees.app.hangouts.model.Hangout;

public interface RsvpActionCallbacks {

    void onSuccess(Hangout hangout);

    void onNoResponse();

    void onFailure(String erroMessage);

    void showProgress();
}
