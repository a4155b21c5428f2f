/*
 * InputFilter for money entry that accepts only digits and a single decimal point, at most two
 * digits after the point, no leading zero before another digit and a value no larger than
 * Integer.MAX_VALUE. Returning "" drops the inserted text; returning dest.subSequence(dstart,
 * dend) keeps the text being replaced, so dest stays as it was.
 */
package com.renrenex.supplierflowers.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter  implements InputFilter {
    Pattern mPattern;
    private static final String POINTER = ".";
    private static final String ZERO = "0";

    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    public CashierInputFilter() {
        // Matches any run of digits and points, the empty string included.
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();


        // An empty source is a deletion, and returning "" lets it through.
        if (TextUtils.isEmpty(sourceText)) return "";
        Matcher matcher = mPattern.matcher(source);

        if (destText.contains(POINTER)) {
            if (!matcher.matches()) return "";

            if (POINTER.equals(sourceText)) { //已经输入小数点的情况下，只能输入数字
                return "";
            }


            //验证小数点精度，保证小数点后只能输入两位
            int index = destText.indexOf(POINTER);
            int length;
            // length is the number of digits after the point once an edit past the point is applied.
            // With dest "1.23", index is 1 and typing at the end gives 3 digits; 3 > 2, so the input is rejected.
            if (dstart > index && (length = destText.length() - index - 1 - (dend - dstart) + sourceText.length()) > POINTER_LENGTH) {
                // Keeps the replaced span, so the third decimal is never written.
                return dest.subSequence(dstart, dend);

            }
        } else {

            //没有输入小数点的情况下，只能输入小数点和数字
            if (!matcher.matches()) return "";
            // A point can't start an empty field, so ".5" is refused.
            if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {
                return "";
            }

            //输入0的情况下，只能输入小数点
            if (ZERO.equals(destText) && !POINTER.equals(sourceText)) {
                return "";
            }

        }

        //验证输入金额的大小
        double sumText;
        try {
            // Builds the text as it would be after the edit; with dest "12" and "3" typed at the
            // end this gives "123". Input such as "1..2", or a pasted "5.5" into text that already
            // has a point, fails to parse and is rejected.
            sumText = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend));
        } catch (NumberFormatException e) {
            return "";
        }
        // Values above 2147483647 leave dest unchanged.
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        return sourceText;


    }


}
