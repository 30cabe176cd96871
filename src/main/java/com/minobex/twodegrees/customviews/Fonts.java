package com.minobex.twodegrees.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.R;

import java.util.HashMap;

/**
 * Gives the custom text widgets their font. A widget names the font file in its fontName
 * attribute as a path under the assets (for example "fonts/lato_bold.ttf"); a widget that names
 * none gets Lato Regular. Each file is read from the assets once and then shared.
 */
final class Fonts {

    private static final HashMap<String, Typeface> TYPEFACES = new HashMap<>();

    private Fonts() {
    }

    /**
     * Sets the font named by the view's fontName attribute. The view's own text style (for
     * example bold) is kept.
     */
    static void apply(TextView view, AttributeSet attrs) {
        TypedArray values = view.getContext().obtainStyledAttributes(attrs, new int[]{R.attr.fontName});
        String fontName = values.getString(0);
        values.recycle();
        if (TextUtils.isEmpty(fontName)) {
            fontName = AppConstants.Font.LATO_REGULAR;
        }
        int style = view.getTypeface() != null ? view.getTypeface().getStyle() : Typeface.NORMAL;
        view.setTypeface(get(view.getContext(), fontName), style);
    }

    private static synchronized Typeface get(Context context, String fontName) {
        Typeface typeface = TYPEFACES.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontName);
            TYPEFACES.put(fontName, typeface);
        }
        return typeface;
    }
}
