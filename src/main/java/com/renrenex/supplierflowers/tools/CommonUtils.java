package com.renrenex.supplierflowers.tools;

import java.util.Locale;

public class CommonUtils {

    /**
     * True when the text holds an emoji: a character outside the Basic Multilingual Plane (most
     * emoji, e.g. U+1F600) or one of the BMP symbol and dingbat blocks (U+2600 to U+27BF). Chinese,
     * Latin and full-width punctuation are not emoji.
     */
    public static boolean containsEmoji(String source) {
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /** String.format in the device's locale, e.g. ("%d秒", 59) gives "59秒". */
    public static String convertStringWithLocale(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * Compares two dotted version names part by part, numerically where both parts are numbers.
     */
    public static int compareVersionNames(String local, String remote) {
        String[] a = local.split("\\.");
        String[] b = remote.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String pa = i < a.length ? a[i].trim() : "0";
            String pb = i < b.length ? b[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(pa).compareTo(Long.valueOf(pb));
            } catch (NumberFormatException e) {
                c = pa.compareTo(pb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
