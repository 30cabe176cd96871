/*
 * Styles QuadaVan opinion screens by overriding BKCustomization hooks. It sets a fixed dialog
 * background colour, hides image views and applies the bundled Lato Regular font to buttons and
 * text views. It also makes the submit button blue, turns question text pink and sets app
 * drawables as the selected-state bitmaps for radio buttons and check boxes. Each hook works on
 * the component passed in and resolves colours, fonts and drawables through the stored context.
 */
package com.minobex.twodegrees.UpShot;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavan.BKUIPrefComponents;
import com.minobex.twodegrees.R;

public class BKOpinionCustomization extends BKCustomization {

    /**
     * Kept for the object's lifetime because every hook resolves colour resources, assets or
     * drawables through it, so it must stay usable while the hooks are called.
     */
    private Context mContext;
    private Typeface mTypeface;

    public BKOpinionCustomization(Context context) {
        mContext = context;
    }

    @Override
    public void customizeBGColor(BKUIPrefComponents.BKBGColors bkuiColors, BKUIPrefComponents.BKActivityColorTypes colorTypes) {
        // you can choose any background for your activity  by using following bkui variable

        bkuiColors.setColor(ContextCompat.getColor(mContext, R.color.dialog_bg_color));
        // The colour is already set above for every type, so this case adds nothing; other colour
        // types also end up with dialog_bg_color.
        switch (colorTypes) {

            case BKACTIVITY_BG_COLOR:
                bkuiColors.setColor(ContextCompat.getColor(mContext, R.color.dialog_bg_color));
                break;

        }
    }


    @Override
    public void customizeImageView(ImageView imageView, BKUIPrefComponents.BKActivityImageViewType imageViewType) {
        super.customizeImageView(imageView, imageViewType);
        // Hides every image view whatever its type.
        imageView.setVisibility(View.GONE);


    }



    @Override
    public void customizeButton(Button button, BKUIPrefComponents.BKActivityButtonTypes buttonType) {
        super.customizeButton(button, buttonType);
        // The font file is read from assets again on each call, and the result replaces mTypeface.
        mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/lato_regular.ttf");
        button.setTypeface(mTypeface);
        switch (buttonType) {

            case BKACTIVITY_SUBMIT_BUTTON:
                button.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_blue_text));
                break;

        }
    }

    @Override
    public void customizeRadioButton(BKUIPrefComponents.BKUICheckBox bkuiCheckBox, boolean isRadioButton) {
        super.customizeRadioButton(bkuiCheckBox, isRadioButton);
        mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/lato_regular.ttf");
        // The flag picks the radio drawable or the check drawable; only the selected-state bitmap
        // is set here.
        if (isRadioButton) {
            bkuiCheckBox.setSelectedCheckBox(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bk_radio_select));
        }else{
            bkuiCheckBox.setSelectedCheckBox(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bk_check_select));
        }

    }



    @Override
    public void customizeTextView(BKUIPrefComponents.BKActivityTextViewTypes textViewType, TextView textView) {
        super.customizeTextView(textViewType, textView);
        mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/lato_regular.ttf");
        textView.setTypeface(mTypeface);


        // Every text view gets the font above; only the question text view also turns pink.
        switch (textViewType) {
            case BKACTIVITY_QUESTION_TV:
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_pink));
            break;
        }
    }
}
