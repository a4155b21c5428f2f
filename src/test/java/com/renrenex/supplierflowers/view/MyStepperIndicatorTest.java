/*
 * Checks that MyStepperIndicator paints one circle per step, coloured done, current or later from
 * the current step, by drawing it onto a Canvas that records each circle's paint colour.
 */
package com.renrenex.supplierflowers.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.renrenex.supplierflowers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyStepperIndicatorTest {

    @Test
    public void circlesShowDoneCurrentAndLaterSteps() {
        MyStepperIndicator indicator = new MyStepperIndicator(RuntimeEnvironment.getApplication(), null);
        indicator.layout(0, 0, 300, 40);
        indicator.setStepCount(3);
        int done = indicator.getResources().getColor(R.color.green);
        int current = indicator.getResources().getColor(R.color.main);
        int later = indicator.getResources().getColor(R.color.gainsboro);

        // With current step 1 the expected drawing order is done, current, later, so the first
        // circle stands for step 0.
        indicator.setCurrentStep(1);
        List<Integer> colors = circleColors(indicator);
        assertEquals(Arrays.asList(done, current, later), colors);

        indicator.setCurrentStep(3);
        assertEquals("past the last step all are done", Arrays.asList(done, done, done), circleColors(indicator));
    }

    /**
     * Only drawCircle is overridden, so other drawing is not recorded and the list holds circle
     * colours in call order; equality with a three-item list also demands exactly three circles.
     */
    private static List<Integer> circleColors(MyStepperIndicator indicator) {
        final List<Integer> colors = new ArrayList<>();
        indicator.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        return colors;
    }
}
