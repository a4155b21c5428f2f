/*
 * Checks through Robolectric that CashierInputFilter2, as an EditText's only filter, lets typed
 * keys build an amount of digits with at most two decimals, no leading zero and a whole part
 * within int range.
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
public class CashierInputFilter2Test {

    private String type(String keys) {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new CashierInputFilter2()});
        for (char c : keys.toCharArray()) {
            amount.getText().insert(amount.getText().length(), String.valueOf(c));
        }
        return amount.getText().toString();
    }

    @Test
    public void amountKeepsDigitsAndTwoDecimalsWithoutLeadingZeroUpToIntMax() {
        assertEquals("1.25", type("1.2a5"));
        assertEquals("6.05", type("6.0.57"));
        assertEquals("0", type("00"));
        // 2147483648 is one more than Integer.MAX_VALUE, so the last 8 is refused.
        assertEquals("214748364", type("2147483648"));
    }
}
