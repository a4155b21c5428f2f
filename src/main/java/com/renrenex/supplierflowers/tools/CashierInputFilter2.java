package com.renrenex.supplierflowers.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input filter for planting amounts (years, areas, yields): digits and at most one point with up to
 * two decimals, no leading zero before other digits, and a value no greater than
 * Integer.MAX_VALUE. PlantInfoAdapter shows its stored values as text like "6.0", which passes.
 * Returning "" drops the typed text; returning dest.subSequence(dstart, dend) keeps the text that
 * would have been replaced.
 */
public class CashierInputFilter2 implements InputFilter {
    private static final Pattern CHARS = Pattern.compile("[0-9.]*");
    private static final Pattern NUMBER = Pattern.compile("(0|[1-9][0-9]*)(\\.[0-9]{0,2})?");
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        // A deletion arrives as empty source and is let through.
        if (TextUtils.isEmpty(sourceText)) return "";
        if (!CHARS.matcher(sourceText).matches()) return "";

        String newText = dest.subSequence(0, dstart) + sourceText + dest.subSequence(dend, dest.length());
        // A number does not start with 0 before other digits ("05", "00"), nor with a point.
        if (!NUMBER.matcher(newText).matches()) return dest.subSequence(dstart, dend);
        if (Double.parseDouble(newText) > MAX_VALUE) return dest.subSequence(dstart, dend);
        return null;
    }
}
