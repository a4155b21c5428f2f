/*
 * Checks that LoadingDialog.close hides a shown dialog, and that calling it before any show, or
 * twice in a row, leaves the dialog hidden without throwing.
 */
package com.renrenex.supplierflowers.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void closeHidesAShownDialogAndToleratesRepeats() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        // Close comes before any show, so a caller may close without knowing whether the dialog
        // ever showed.
        dialog.close();
        assertFalse(dialog.isShowing());
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.close();
        dialog.close();
        assertFalse(dialog.isShowing());
    }
}
