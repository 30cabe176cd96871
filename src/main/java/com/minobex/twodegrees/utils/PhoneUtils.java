package com.minobex.twodegrees.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Checks the national part of a phone number against the country it is entered for. The country
 * is either a calling code ("+1", "44") as the sign-up screens show it, or a two-letter country
 * code ("US") as the profile editor keeps it.
 */
public class PhoneUtils {

    /**
     * Countries of the North American Numbering Plan, which all share calling code 1.
     */
    private static final Set<String> NANP_COUNTRIES = new HashSet<>(Arrays.asList(
            "US", "CA", "PR", "VI", "GU", "AS", "MP", "AG", "AI", "BB", "BM", "BS", "DM", "DO",
            "GD", "JM", "KN", "KY", "LC", "MS", "SX", "TC", "TT", "VC", "VG"));

    /**
     * Spaces, dashes, dots and brackets are ignored; anything else but digits makes the number
     * invalid. Calling code 1 needs the ten digits NANP numbers have (an extra leading 1 is
     * allowed), with area code and exchange not starting with 0 or 1. Other countries need at
     * least four digits after a dropped trunk 0, and at most fifteen digits with the calling code,
     * the longest an international number can be.
     */
    public static boolean isValidPhoneNumber(String countryCode, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return false;
        String digits = phoneNumber.replaceAll("[\\s\\-().]", "");
        if (!digits.matches("\\d+")) return false;

        String code = countryCode == null ? "" : countryCode.trim();
        String callingCode = null;
        boolean nanp;
        if (code.matches("\\+?\\d+")) {
            callingCode = code.startsWith("+") ? code.substring(1) : code;
            nanp = callingCode.equals("1");
        } else {
            nanp = NANP_COUNTRIES.contains(code.toUpperCase(Locale.US));
        }

        if (nanp) {
            if (digits.length() == 11 && digits.startsWith("1")) digits = digits.substring(1);
            return digits.matches("[2-9]\\d{2}[2-9]\\d{6}");
        }
        if (digits.startsWith("0")) digits = digits.substring(1);
        int callingCodeLength = callingCode != null ? callingCode.length() : 1;
        return digits.length() >= 4 && digits.length() + callingCodeLength <= 15;
    }
}
