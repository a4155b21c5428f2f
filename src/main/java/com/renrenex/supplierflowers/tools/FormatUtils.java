/*
 * Formats a double with exactly two decimals, e.g. 3.5 gives "3.50".
 */
package com.renrenex.supplierflowers.tools;

import java.text.DecimalFormat;

public class FormatUtils {
    public static String formatTosepara(double data) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(data);
    }
}
