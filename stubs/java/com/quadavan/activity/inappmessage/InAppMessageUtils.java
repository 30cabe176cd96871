// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): helpers that style the views of an in-app message and describe what was shown.
package com.quadavan.activity.inappmessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavan.activity.inappmessage.pojos.InAppCampaign;
import com.quadavan.uicomponents.BkGifView;
import com.quadavan.utils.BKUtilLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class InAppMessageUtils {

    /** Screen width, in dp, that element text sizes are given for. */
    private static final float BASE_WIDTH_DP = 360f;

    private InAppMessageUtils() {
    }

    /**
     * Describes the message as laid out: campaign, activity, how many views it has, and the
     * height of its buttons, as JSON text.
     */
    public static String buildActionData(View content, InAppCampaign campaign, int buttonHeight) {
        try {
            return new JSONObject()
                    .put("campaignId", campaign.getScreen().getCampaignId())
                    .put("activityId", campaign.getScreen().getActivityId())
                    .put("views", countViews(content))
                    .put("buttonHeight", buttonHeight)
                    .toString();
        } catch (JSONException e) {
            BKUtilLogger.showErrorLog("bk_test", "Json exception");
            return "";
        }
    }

    private static int countViews(View view) {
        int count = 1;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += countViews(group.getChildAt(i));
            }
        }
        return count;
    }

    /**
     * Shows the bitmap; a missing one (not loaded) leaves the view as it is.
     */
    public static void setImage(Bitmap bitmap, BkGifView view, Context context) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * The element's size in sp, grown on screens wider than a standard phone (up to 1.5 times).
     */
    public static float getTextSize(int textSize, Context context) {
        float widthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        float scale = widthDp > BASE_WIDTH_DP ? Math.min(1.5f, widthDp / BASE_WIDTH_DP) : 1f;
        return textSize * scale;
    }

    /**
     * 0 left, 1 centre, 2 right.
     */
    public static void applyAlignment(int alignment, TextView textView) {
        switch (alignment) {
            case 1:
                textView.setGravity(Gravity.CENTER);
                break;
            case 2:
                textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
        }
    }

    /**
     * 0 normal, 1 bold, 2 italic, 3 bold italic, 4 underlined; the text is the one shown.
     */
    public static void applyTextStyle(int textStyle, TextView textView, String text) {
        switch (textStyle) {
            case 1:
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                break;
            case 2:
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                break;
            case 3:
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                break;
            case 4:
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                break;
            default:
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
                break;
        }
    }

    /**
     * The lighter end of a button's gradient: the colour a third of the way to white.
     */
    public static int getGradientColor(String hexColor) {
        int color = Color.parseColor(hexColor);
        int red = Color.red(color) + (255 - Color.red(color)) / 3;
        int green = Color.green(color) + (255 - Color.green(color)) / 3;
        int blue = Color.blue(color) + (255 - Color.blue(color)) / 3;
        return Color.argb(Color.alpha(color), red, green, blue);
    }
}
