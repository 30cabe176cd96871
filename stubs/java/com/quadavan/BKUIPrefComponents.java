// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): the parts of the SDK's screens an app may restyle, and the images an app has set
// for the SDK's image buttons.
package com.quadavan;

import android.graphics.Bitmap;
import android.widget.ImageButton;

import com.quadavan.activitymanager.BKActivityTypes;

import java.util.EnumMap;
import java.util.Map;

public class BKUIPrefComponents {

    public enum BKActivityButtonTypes {
        BKACTIVITY_SUBMIT_BUTTON,
        BKACTIVITY_SURVEY_NEXT_BUTTON,
        BKACTIVITY_SURVEY_PREVIOUS_BUTTON,
        BKACTIVITY_SURVEY_CONTINUE_BUTTON,
        BACTIVITY_RATING_LIKE_BUTTON,
        BACTIVITY_RATING_DISLIKE_BUTTON
    }

    public enum BKActivityColorTypes {
        BKACTIVITY_BG_COLOR
    }

    public enum BKActivityImageButtonTypes {
        BKACTIVITY_SKIP_BUTTON
    }

    public enum BKActivityImageViewType {
    }

    public enum BKActivityRatingTypes {
        BKACTIVITY_STAR_RATING
    }

    public enum BKActivityTextViewTypes {
        BKACTIVITY_HEADER_TV,
        BKACTIVITY_QUESTION_TV,
        BKACTIVITY_THANK_YOU_TV
    }

    /**
     * A colour an app picks for part of a screen.
     */
    public static class BKBGColors {
        private int color;

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * The images of a check box or radio button.
     */
    public static class BKUICheckBox {
        private Bitmap selectedCheckBox;

        public void setSelectedCheckBox(Bitmap selectedCheckBox) {
            this.selectedCheckBox = selectedCheckBox;
        }

        public Bitmap getSelectedCheckBox() {
            return selectedCheckBox;
        }
    }

    private final Map<BKActivityImageButtonTypes, Bitmap> imageButtonImages = new EnumMap<>(BKActivityImageButtonTypes.class);

    public void setImageButtonImage(BKActivityImageButtonTypes buttonType, Bitmap image) {
        imageButtonImages.put(buttonType, image);
    }

    /**
     * Puts the image set for that kind of button on it; a button with none set keeps its own.
     */
    public void setPreferencesForImageButton(ImageButton button, BKActivityTypes activityType, BKActivityImageButtonTypes buttonType) {
        Bitmap image = imageButtonImages.get(buttonType);
        if (image != null) {
            button.setImageBitmap(image);
        }
    }
}
