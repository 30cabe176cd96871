/*
 * Styles QuadaVan rating screens through BKCustomization hooks. It hides image views, sets a fixed
 * dialog background and applies the Lato Regular font to buttons and text views. It also makes the
 * submit and survey navigation buttons blue, sets drawables on the like and dislike buttons, adds
 * a checked star bitmap for star ratings and turns header text pink. Colours, fonts and drawables
 * come from the stored context.
 */
package com.minobex.twodegrees.UpShot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavan.BKUIPrefComponents;
import com.minobex.twodegrees.R;

import java.util.List;

/**
 * Lint's NewApi check is suppressed for the whole class.
 */
@SuppressLint("NewApi")
public class BKRatingCustomization extends BKCustomization {

    private Context mContext;
    private Typeface mTypeface;

    /**
     * The context is kept for every hook, so it must remain usable while these hooks are called.
     */
    public BKRatingCustomization(Context context) {
        mContext = context;
    }

    @Override
    public void customizeImageView(ImageView imageView, BKUIPrefComponents.BKActivityImageViewType imageViewType) {
        super.customizeImageView(imageView, imageViewType);
        imageView.setVisibility(View.GONE);
        }

    @Override
    public void customizeBGColor(BKUIPrefComponents.BKBGColors bkuiColors, BKUIPrefComponents.BKActivityColorTypes colorTypes) {

        // Set for every colour type before the switch, so the BKACTIVITY_BG_COLOR case repeats the
        // same value.
        bkuiColors.setColor(ContextCompat.getColor(mContext, R.color.dialog_bg_color));
        switch (colorTypes) {

            case BKACTIVITY_BG_COLOR:
                bkuiColors.setColor(ContextCompat.getColor(mContext, R.color.dialog_bg_color));
                break;

        }

    }

    @Override
    public void customizeButton(Button button, BKUIPrefComponents.BKActivityButtonTypes buttonType) {
        super.customizeButton(button, buttonType);
        // Applied to every button type before the type-specific background below.
        mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/lato_regular.ttf");
        button.setTypeface(mTypeface);
        switch (buttonType) {

            // Submit, next and previous share the same blue background.
            case BKACTIVITY_SUBMIT_BUTTON:
                button.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_blue_text));
                break;
            case BKACTIVITY_SURVEY_NEXT_BUTTON:
                button.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_blue_text));
                break;
            case BKACTIVITY_SURVEY_PREVIOUS_BUTTON:
                button.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_blue_text));
                break;

            case BACTIVITY_RATING_LIKE_BUTTON:

                button.setBackgroundResource(R.drawable.bk_rating_like_selector);

                break;
            case BACTIVITY_RATING_DISLIKE_BUTTON:
                button.setBackgroundColor(Color.RED);
                // setBackgroundResource replaces the red colour set just before, so the dislike
                // drawable is what remains.
                button.setBackgroundResource(R.drawable.bk_rating_dislike_selector);

        }


    }

    @Override
    public void customizeRating(List<Bitmap> llstarcheckedState, List<Bitmap> llstarUnCheckedState, BKUIPrefComponents.BKActivityRatingTypes ratingTypes) {
        super.customizeRating(llstarcheckedState, llstarUnCheckedState, ratingTypes);

        // For star ratings one selected-star bitmap is appended to the checked-state list; the
        // unchecked list is not touched.
        switch (ratingTypes) {
            case BKACTIVITY_STAR_RATING:

                llstarcheckedState.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bk_star_select));
                break;
        }

    }

    @Override
    public void customizeTextView(BKUIPrefComponents.BKActivityTextViewTypes textViewType, TextView textView) {
        super.customizeTextView(textViewType, textView);
        mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/lato_regular.ttf");
        textView.setTypeface(mTypeface);


        // All text views get the font; only the header also turns pink.
        switch (textViewType) {
            case BKACTIVITY_HEADER_TV:
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_pink));
                break;
        }
    }
}
