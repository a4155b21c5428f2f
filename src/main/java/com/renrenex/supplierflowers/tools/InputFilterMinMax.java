package com.renrenex.supplierflowers.tools;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for a whole number within [min, max], the bounds given as text: typed text that
 * would leave the field outside the range, or not a number, is dropped. Deletions always pass.
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) return null;
        String newText = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        try {
            int value = Integer.parseInt(newText);
            if (value >= min && value <= max) return null;
        } catch (NumberFormatException e) {
            // not a whole number: dropped below
        }
        return "";
    }
}
