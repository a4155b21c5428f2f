/*
 * Checks through Robolectric that CashierInputFilter keeps an EditText amount to digits, one
 * decimal point and two decimals, and that replacing a whole selection still passes the filter.
 */
package com.renrenex.supplierflowers.tools;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    /**
     * Each key is inserted at the end as its own one-character edit, like typing, into a new field
     * that starts empty.
     */
    private String type(String keys) {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new CashierInputFilter()});
        for (char c : keys.toCharArray()) {
            amount.getText().insert(amount.getText().length(), String.valueOf(c));
        }
        return amount.getText().toString();
    }

    @Test
    public void amountKeepsDigitsOnePointAndTwoDecimals() {
        assertEquals("12.34", type("12.345"));
        assertEquals("1.5", type("1.5."));
        assertEquals("35", type(".3a5"));
        // The 5 after a leading 0 is refused, then the point and the second 5 give 0.5.
        assertEquals("0.5", type("05.5"));
    }

    @Test
    public void typingOverASelectedAmountReplacesIt() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new CashierInputFilter()});
        amount.setText("1.5");
        amount.getText().replace(0, 3, "7");
        assertEquals("7", amount.getText().toString());
    }
}
