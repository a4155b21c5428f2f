/*
 * Checks through Robolectric that InputFilterMinMax refuses keystrokes that would leave an
 * EditText's number outside its min and max.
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
public class InputFilterMinMaxTest {

    private EditText field(String min, String max) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new InputFilterMinMax(min, max)});
        return field;
    }

    private String type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.getText().insert(field.getText().length(), String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void keepsOnlyTextInsideTheRange() {
        assertEquals("130", type(field("1", "130"), "130"));
        // The leading 0 is below 1 and the final 1 would make 131, above 130, so both are refused.
        assertEquals("13", type(field("1", "130"), "0131"));
        assertEquals("12", type(field("1", "12"), "1a2"));
        EditText month = field("1", "12");
        type(month, "10");
        // Deleting the 1 leaves 0, below the minimum, yet the test expects the deletion to stand.
        month.getText().delete(0, 1);
        assertEquals("0", month.getText().toString());
    }
}
