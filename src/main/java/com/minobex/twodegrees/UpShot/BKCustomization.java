/*
 * Base class of customisation hooks that receive QuadaVan UI components (image views, background
 * colours, rating bitmaps, text views, buttons and check boxes) and change them in place. Every
 * method here has an empty body, so subclasses override only the hooks they need and their super
 * calls do nothing.
 */
package com.minobex.twodegrees.UpShot;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavan.BKUIPrefComponents;

import java.util.List;

class BKCustomization {



    public void customizeImageView(ImageView imageView, BKUIPrefComponents.BKActivityImageViewType imageViewType) {

    }

    public void customizeBGColor(BKUIPrefComponents.BKBGColors bkuiColors, BKUIPrefComponents.BKActivityColorTypes colorTypes) {

    }

    public void customizeRating(List<Bitmap> llstarcheckedState, List<Bitmap> llstarUnCheckedState, BKUIPrefComponents.BKActivityRatingTypes ratingTypes) {

    }

    public void customizeTextView(BKUIPrefComponents.BKActivityTextViewTypes textViewType, TextView textView) {

    }

    public void customizeButton(Button button, BKUIPrefComponents.BKActivityButtonTypes buttonType) {

    }

    public void customizeRadioButton(BKUIPrefComponents.BKUICheckBox bkuiCheckBox, boolean isRadioButton) {

    }




}
