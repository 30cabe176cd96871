/*
 * Styles QuadaVan survey screens through BKCustomization hooks. Image views are hidden, and check
 * boxes and radio buttons get app selected-state bitmaps. Buttons use Lato Bold, and the four
 * survey button types also get a blue background with text that turns white one second later. The
 * background colour type gets app_bg, and star ratings get an extra checked bitmap. Header,
 * question and thank-you text views each get their own font and colour, while text views of other
 * types keep their font, unlike in the rating and opinion classes.
 */
package com.minobex.twodegrees.UpShot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavan.BKUIPrefComponents;
import com.minobex.twodegrees.R;

import java.util.List;

public class BKSurveyCustomization extends BKCustomization {

    private Context mContext;
    private Typeface mTypeface;

     public BKSurveyCustomization(Context context) {
        mContext = context;
    }

    @Override
    public void customizeImageView(ImageView imageView, BKUIPrefComponents.BKActivityImageViewType imageViewType) {
        super.customizeImageView(imageView, imageViewType);
         // Every image view is hidden regardless of type.
         imageView.setVisibility(View.GONE);
    }

    @Override
    public void customizeRadioButton(BKUIPrefComponents.BKUICheckBox bkuiCheckBox, boolean isRadioButton) {
        super.customizeRadioButton(bkuiCheckBox, isRadioButton);
         mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/lato_regular.ttf");
        // True selects the radio drawable and false the check-box drawable as the selected-state
        // bitmap.
        if (isRadioButton) {
            bkuiCheckBox.setSelectedCheckBox(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bk_radio_select));
        }else{
            bkuiCheckBox.setSelectedCheckBox(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bk_check_select));
        }
    }

    @Override
    public void customizeButton(final Button button, BKUIPrefComponents.BKActivityButtonTypes buttonType) {
        super.customizeButton(button, buttonType);
         // The bold face, not the regular one, is applied to every button type.
         mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/lato_bold.ttf");
        button.setTypeface(mTypeface);
        switch (buttonType) {

            case BKACTIVITY_SURVEY_NEXT_BUTTON:
                button.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_blue_text));
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one. After 1000 ms the text turns white, replacing any text colour set
                // on the button in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        button.setTextColor(Color.WHITE);
                    }
                },1000);
                break;
            // Same blue background and delayed white text as the next button.
            case BKACTIVITY_SURVEY_PREVIOUS_BUTTON:
                button.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_blue_text));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        button.setTextColor(Color.WHITE);
                    }
                },1000);
                break;

            case BKACTIVITY_SUBMIT_BUTTON:
                button.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_blue_text));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        button.setTextColor(Color.WHITE);
                    }
                },1000);
                break;
            // The continue button gets the identical treatment; any other button type gets only
            // the bold font.
            case BKACTIVITY_SURVEY_CONTINUE_BUTTON:
                button.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_blue_text));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        button.setTextColor(Color.WHITE);
                    }
                },1000);
                break;

        }
    }

    @Override
    public void customizeBGColor(BKUIPrefComponents.BKBGColors bkuiColors, BKUIPrefComponents.BKActivityColorTypes colorTypes) {
        // The super call is a no-op and only BKACTIVITY_BG_COLOR is changed below, so other colour
        // types keep the colour they arrived with.
        super.customizeBGColor(bkuiColors, colorTypes);

        switch (colorTypes) {

            case BKACTIVITY_BG_COLOR:
                bkuiColors.setColor(ContextCompat.getColor(mContext,R.color.app_bg));
                break;

        }

    }

    @Override
    public void customizeRating(List<Bitmap> llstarcheckedState, List<Bitmap> llstarUnCheckedState, BKUIPrefComponents.BKActivityRatingTypes ratingTypes) {
        super.customizeRating(llstarcheckedState, llstarUnCheckedState, ratingTypes);

        // One selected-star bitmap is appended for star ratings; other rating types and the
        // unchecked list are left unchanged.
        switch (ratingTypes) {
            case BKACTIVITY_STAR_RATING:

                llstarcheckedState.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bk_star_select));
                break;
        }
    }

    @Override
    public void customizeTextView(BKUIPrefComponents.BKActivityTextViewTypes textViewType, TextView textView) {
        super.customizeTextView(textViewType, textView);

        // Font and colour are set per case, so text view types not listed keep their existing font
        // and colour.
        switch (textViewType) {
            case BKACTIVITY_HEADER_TV:
                mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/lato_bold.ttf");
                textView.setTypeface(mTypeface);
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_pink));
                break;

            case BKACTIVITY_QUESTION_TV:
                mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/lato_regular.ttf");
                textView.setTypeface(mTypeface);
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_blue));
                break;
            case BKACTIVITY_THANK_YOU_TV:
                mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/lato_bold.ttf");
                textView.setTypeface(mTypeface);
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_blue));
                // The thank-you text also gets a white background behind the blue text.
                textView.setBackgroundColor(Color.WHITE);
                break;
        }
    }
}
