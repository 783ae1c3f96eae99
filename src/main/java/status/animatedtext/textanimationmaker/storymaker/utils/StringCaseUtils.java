/*
 * Upper-cases only the first character: "hELLO" gives "HELLO", null or "" gives "", and a string
 * that already starts in upper case is returned as the same object.
 */
package status.animatedtext.textanimationmaker.storymaker.utils;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public final class StringCaseUtils {
    public static String capitalizeFirst(String s) {
        if (s == null || s.length() == 0) {
            return "";
        } else {
            char first = s.charAt(0);
            if (Character.isUpperCase(first)) {
                return s;
            } else {
                return Character.toUpperCase(first) + s.substring(1);
            }
        }
    }
}
