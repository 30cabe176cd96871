// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): sets campaign text, which may be plain or simple HTML.
package com.quadavan.utils;

import android.text.Html;
import android.widget.TextView;

import java.util.regex.Pattern;

public final class TextViewHelper {

    private static final Pattern HTML_TAG = Pattern.compile("<[a-zA-Z/][^>]*>");

    private TextViewHelper() {
    }

    public static void setText(TextView textView, String text) {
        if (text != null && HTML_TAG.matcher(text).find()) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(text);
        }
    }
}
