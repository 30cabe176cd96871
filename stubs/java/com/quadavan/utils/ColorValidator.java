// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): checks colour strings before they are parsed.
package com.quadavan.utils;

import java.util.regex.Pattern;

public final class ColorValidator {

    /** #RRGGBB or #AARRGGBB, the forms Color.parseColor takes in hex. */
    private static final Pattern HEX_COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    private ColorValidator() {
    }

    public static boolean isValidHexColor(String color) {
        return color != null && HEX_COLOR.matcher(color).matches();
    }
}
