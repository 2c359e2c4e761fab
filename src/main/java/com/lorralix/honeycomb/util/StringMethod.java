package com.lorralix.honeycomb.util;

import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringMethod {

    /**
     * Upper-cases the first letter of each space-separated word and lower-cases the rest
     * ("RAM KUMAR" gives "Ram Kumar"). Only the letter case changes: callers compare the result
     * with codes such as "PROBLEM_STAGE" ignoring case.
     */
    public static String inItCap(String sText) {
        if (sText == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(sText.length());
        boolean isWordStart = true;
        for (char c : sText.toCharArray()) {
            builder.append(isWordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            // Only whitespace starts a new word, so "o'neil-smith" gives "O'neil-smith".
            isWordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * Turns a server date (yyyy-MM-dd, optionally followed by a time) into dd-MM-yyyy. Anything
     * else, including "" and the zero date "0000-00-00", is returned unchanged.
     */
    public static String getFormatDate(String sDate) {
        try {
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Strict parsing rejects "0000-00-00" and day 31 of a 30-day month instead of rolling
            // them over. Text after the date is ignored.
            serverFormat.setLenient(false);
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(serverFormat.parse(sDate));
        } catch (Exception e) {
            return sDate;
        }
    }

    /* true only for a non-empty string of the digits 0-9 */
    public static boolean isNumeric(String sText) {
        // Only ASCII digits qualify, so "-5", "1.5" and " 12" all give false.
        return sText != null && sText.matches("[0-9]+");
    }

    public static boolean isEmail(String sEmail) {
        // A null address throws instead of returning false.
        return Patterns.EMAIL_ADDRESS.matcher(sEmail).matches();
    }
}
