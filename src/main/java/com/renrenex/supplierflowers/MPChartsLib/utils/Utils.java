package com.renrenex.supplierflowers.MPChartsLib.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Number formatting for chart texts.
 */
public class Utils {

    /**
     * The number rounded half up to digitCount decimals, with thousands separators when asked:
     * (1234.5f, 0, true) gives "1,235", (2.5f, 2, false) gives "2.50".
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        DecimalFormat format = new DecimalFormat(separateThousands ? "#,##0" : "0");
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }
}
