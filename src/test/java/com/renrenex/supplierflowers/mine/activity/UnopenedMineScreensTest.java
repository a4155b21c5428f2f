/*
 * Starts four mine screens directly with Robolectric after a login. It checks each title, waits
 * for the two list screens to finish loading, and then checks how each screen answers its back
 * button.
 */
package com.renrenex.supplierflowers.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Screens that nothing in the app opens, started by name after logging in. */
public class UnopenedMineScreensTest extends ServerTest {

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_txt)).getText().toString();
    }

    @Test
    public void titledScreensCloseFromTheirBackAndTheEmptyAddressesLoadNothing() {
        waitNext(logIn("13800000001", "123456"));
        // setup runs create, start and resume, so each screen has made its first load before the
        // waits below.
        Activity grow = Robolectric.buildActivity(GrowInfoActivity.class).setup().get();
        Activity person = Robolectric.buildActivity(AuthPersionInfoActivity.class).setup().get();
        PlantingTypeActivity type = Robolectric.buildActivity(PlantingTypeActivity.class).setup().get();
        PlantFlowerTimeActivity flower = Robolectric.buildActivity(PlantFlowerTimeActivity.class).setup().get();
        assertEquals("种植信息", title(grow));
        assertEquals("个人信息", title(person));
        assertEquals("种植品类", title(type));
        assertEquals("上花时间", title(flower));

        // Their lists' addresses are empty: the server has no such page and the lists stay empty.
        waitFor(() -> !type.mLoadingDialog.isShowing() && !flower.mLoadingDialog.isShowing());
        // Only the flowering-time list is checked for a null adapter.
        assertNull(((ListView) flower.findViewById(R.id.plant_flower_time_lv)).getAdapter());

        for (Activity screen : new Activity[]{grow, person, type, flower}) {
            click(screen.findViewById(R.id.title_back));
        }
        // The first three close on back, while the flowering-time screen stays open after its back
        // click; the test keeps that as it is.
        assertTrue(grow.isFinishing() && person.isFinishing() && type.isFinishing());
        assertFalse(flower.isFinishing());
    }
}
