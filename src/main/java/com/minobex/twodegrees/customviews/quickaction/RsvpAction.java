package com.minobex.twodegrees.customviews.quickaction;

import android.content.Context;
import android.view.View;

/**
 * Popup menu of options (RSVP choices, sort and filter lists, hangout actions) shown as given
 * under the view that opened it. The caller wires the option views before calling show.
 */
public class RsvpAction extends PopupAction {

    public RsvpAction(Context context, View contentView) {
        super(contentView);
    }
}
