/*
 * Opens TestActivity with an explicit intent after logging in the second account and checks its
 * step indicator. It expects three steps, the first circle drawn in the main colour and the rest
 * in gainsboro.
 */
package com.renrenex.supplierflowers.supplier.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.view.MyStepperIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestActivityTest extends ServerTest {

    @Test
    public void nothingOpensItSoAnExplicitIntentShowsThreeStepsOnTheFirst() {
        Activity home = waitNext(logIn("13800000002", "123456"));
        Activity test = Robolectric.buildActivity(TestActivity.class, new Intent(home, TestActivity.class)).setup().get();
        MyStepperIndicator steps = test.findViewById(R.id.mySI);
        assertEquals(3, steps.getStepCount());
        final List<Integer> colors = new ArrayList<>();
        // The Canvas subclass records each circle's paint colour instead of drawing, giving one
        // colour per circle in draw order.
        steps.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        int current = test.getResources().getColor(R.color.main);
        int later = test.getResources().getColor(R.color.gainsboro);
        // Exactly three circles are expected, so an extra circle drawn anywhere would fail this.
        assertEquals(Arrays.asList(current, later, later), colors);
    }
}
