package com.minobex.twodegrees.customviews.quickaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup menu of options (photo sources, account and contacts actions) shown under the view that
 * opened it, inside a frame: the popup layout, whose root view group gets the option list as its
 * last child.
 */
public class ImageAction extends PopupAction {

    public ImageAction(Context context, View contentView, int popupLayoutResId) {
        super(frame(context, contentView, popupLayoutResId));
    }

    private static View frame(Context context, View contentView, int popupLayoutResId) {
        ViewGroup frame = (ViewGroup) LayoutInflater.from(context).inflate(popupLayoutResId, null);
        frame.addView(contentView);
        return frame;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }
}
