/*
 * Checks that MyViewFlow's auto flow timer holds the page while a finger is down and, once it
 * lifts, moves one page on after exactly one full time span.
 */
package com.renrenex.supplierflowers.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyViewFlowTest {

    /**
     * Advances Robolectric's main looper clock by the given time, running the messages that fall
     * due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void autoFlowHoldsUnderAFingerAndMovesOnePagePerSpan() {
        // Places the flow in a set-up activity's window rather than leaving it detached.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyViewFlow flow = new MyViewFlow(activity);
        activity.setContentView(flow);
        flow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i", "j")));
        flow.setSelection(4);
        flow.setTimeSpan(1000);
        flow.startAutoFlowTimer();

        flow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(3000);
        assertEquals("held while the finger is down", 4, flow.getCurrentItem());

        flow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // After the finger lifts the wait restarts: 999 ms keeps page 4 and the next millisecond,
        // 1000 in all, moves to 5.
        idle(999);
        assertEquals(4, flow.getCurrentItem());
        idle(1);
        assertEquals(5, flow.getCurrentItem());
    }
}
