package com.renrenex.supplierflowers.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input filter for whole amounts (years, areas, yields): digits only, no leading zero, and a value
 * no greater than Integer.MAX_VALUE, so the text always parses with Integer.valueOf. Returning ""
 * drops the typed text; returning dest.subSequence(dstart, dend) keeps the text that would have
 * been replaced.
 */
public class CashierInputFilter2 implements InputFilter {
    private static final Pattern DIGITS = Pattern.compile("[0-9]*");
    private static final String ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        // A deletion arrives as empty source and is let through.
        if (TextUtils.isEmpty(sourceText)) return "";
        if (!DIGITS.matcher(sourceText).matches()) return "";

        String newText = dest.subSequence(0, dstart) + sourceText + dest.subSequence(dend, dest.length());
        // A number does not start with 0, e.g. "05" or "00"; a lone "0" is kept.
        if (newText.length() > 1 && newText.startsWith(ZERO)) return dest.subSequence(dstart, dend);
        if (Double.parseDouble(newText) > MAX_VALUE) return dest.subSequence(dstart, dend);
        return null;
    }
}
