/*
 * Checks the two-line price chart that CalendarDataUtils sets up on an 800 by 400 pixel view,
 * using Robolectric with native graphics so drawn pixels can be read back. priceChart builds the
 * chart, measures and lays it out, and lets its entry animation finish. draw renders it into a
 * bitmap, and the tests read labels only after a draw. touch sends single touch events. One test
 * maps values to pixels, checks the labels and a drag; the other checks a tap's highlight, the
 * marker, the click listener, and that the single-line chart ignores touches.
 */
package com.renrenex.supplierflowers.MPChartsLib.charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renrenex.supplierflowers.MPChartsLib.utils.MPPointF;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.view.CalendarDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class LineChartTest {

    /**
     * Highs of the ten days. The largest, 12 at index 7, sets the top of the y range, so a value v
     * sits v/12 of the content height above the bottom.
     */
    private static final List<Double> MAX = Arrays.asList(5.0, 8.0, 6.5, 10.0, 7.0, 9.0, 4.0, 12.0, 3.0, 11.0);
    /**
     * Lows of the same ten days, set up as the second data set, so a highlight on this line has
     * data set index 1.
     */
    private static final List<Double> MIN = Arrays.asList(3.0, 6.0, 4.0, 6.0, 5.0, 2.0, 1.0, 8.0, 2.0, 9.0);

    /**
     * JUnit makes a new test instance for each test, so each test gets its own fully set-up
     * activity as the charts' context.
     */
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * One label per entry, so x index i reads as day i + 1.
     */
    private static List<String> days() {
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            days.add(i + "日");
        }
        return days;
    }

    /** The price screen's chart: two lines and the marker, 10 days, at most 7 shown. */
    private LineChart priceChart(CalendarDataUtils utils) {
        LineChart chart = new LineChart(act, null);
        utils.initDoubleLineState(chart, MAX.size(), MAX, MIN, days());
        // Exact measure specs fix the view at 800 by 400 before layout, and the content rect the
        // tests read is derived from this size.
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // animateX runs out
        return chart;
    }

    private static Bitmap draw(LineChart chart) {
        Bitmap bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns whether the chart consumed the event. Down and event time are both now, with no
     * pointer history.
     */
    private static boolean touch(LineChart chart, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return chart.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void mapsEntriesIntoContentAreaWithLabelsAndScrollsOnDrag() {
        LineChart chart = priceChart(new CalendarDataUtils(act, "day"));
        Bitmap bitmap = draw(chart);
        RectF c = chart.mViewPortHandler.getContentRect();
        // room left for the y labels and below for the x labels
        assertTrue(c.left > 10 && c.bottom < 390);

        // x 0..6 fill the width (7 of 10 days), y runs from the axis minimum 0 to the top value 12
        MPPointF first = chart.getPixelForValues(0, 5f);
        // Index 0 lies on the left edge because the visible x range starts at 0.
        assertEquals(c.left, first.x, 0.01f);
        // Example: value 5 in the range 0..12 lies 5/12 of the content height above c.bottom.
        assertEquals(c.bottom - 5f / 12f * c.height(), first.y, 0.01f);
        // Index 6, the seventh day, lies on the right edge: seven of ten days span the width, so
        // one x step is c.width() / 6.
        assertEquals(c.right, chart.getPixelForValues(6, 4f).x, 0.01f);
        MPPointF low = chart.getPixelForValues(3, 6f);
        // The pixel at day 1's high (5) has the high line's color, and the pixel at day 4's low
        // (6) has the low line's color.
        assertEquals(Color.rgb(131, 241, 187), bitmap.getPixel(Math.round(first.x), Math.round(first.y)));
        assertEquals(Color.rgb(245, 192, 103), bitmap.getPixel(Math.round(low.x), Math.round(low.y)));

        // five unforced x labels land on whole positions and read the day texts; six forced y labels
        // step 2.4 and show one decimal
        assertArrayEquals(new float[]{0, 2, 4, 6}, chart.mXLabels, 0f);
        assertEquals("3日", chart.getXAxis().getFormattedLabel(2));
        // Six forced labels over 0..12 step by 12 / 5 = 2.4: 0, 2.4, 4.8, 7.2, 9.6, 12.
        assertEquals("4.8", chart.getAxisLeft().getFormattedLabel(4.8f));

        // dragging three days' width to the left shows days 4..10; a drag highlights nothing
        touch(chart, MotionEvent.ACTION_DOWN, 600, 200);
        // Half the content width is three x steps of c.width() / 6, so the view moves three days
        // and index 3 reaches the left edge, leaving 3..9 visible.
        touch(chart, MotionEvent.ACTION_MOVE, 600 - c.width() / 2, 200);
        touch(chart, MotionEvent.ACTION_UP, 600 - c.width() / 2, 200);
        draw(chart);
        assertEquals(c.left, chart.getPixelForValues(3, 6f).x, 0.01f);
        // Inside 3..9, the whole positions two apart are 4, 6 and 8, and x 8 reads as the ninth
        // day.
        assertArrayEquals(new float[]{4, 6, 8}, chart.mXLabels, 0f);
        assertEquals("9日", chart.getXAxis().getFormattedLabel(8));
        assertNull(chart.mHighlight);
    }

    @Test
    public void tapHighlightsNearestEntryAndMarkerShowsItsValues() {
        CalendarDataUtils utils = new CalendarDataUtils(act, "day");
        // Holds what the listener receives: the high value first, then the low one.
        final String[] clicked = new String[2];
        utils.setOnLineChartClick(new CalendarDataUtils.onLineChartClick() {
            @Override
            public void onClick(String orgData, String compareData) {
                clicked[0] = orgData;
                clicked[1] = compareData;
            }
        });
        LineChart chart = priceChart(utils);
        draw(chart);

        // a tap just beside the low line's point of day 4 picks it
        MPPointF p = chart.getPixelForValues(3, 6f);
        // A down and an up at the same spot, with no move between them, make a tap rather than a
        // drag.
        touch(chart, MotionEvent.ACTION_DOWN, p.x + 4, p.y + 3);
        touch(chart, MotionEvent.ACTION_UP, p.x + 4, p.y + 3);
        // Data set 1 is the MIN line, and x 3 is day 4.
        assertEquals(1, chart.mHighlight.getDataSetIndex());
        assertEquals(3f, chart.mHighlight.getX(), 0f);

        // the marker shows both prices of that day with their captions, and the listener gets them
        View marker = (View) chart.mMarker;
        assertEquals("最高价", ((TextView) marker.findViewById(R.id.tvdate1)).getText().toString());
        // Day 4 has MAX[3] = 10 and MIN[3] = 6, shown with two decimals and the ¥ sign; the
        // listener gets the same numbers without the sign.
        assertEquals("¥10.00", ((TextView) marker.findViewById(R.id.tvcontent1)).getText().toString());
        assertEquals("最低价", ((TextView) marker.findViewById(R.id.tvdate2)).getText().toString());
        assertEquals("¥6.00", ((TextView) marker.findViewById(R.id.tvcontent2)).getText().toString());
        assertArrayEquals(new String[]{"10.00", "6.00"}, clicked);
        draw(chart);
        // After the draw the marker is one fifth of the display width, not of the 800 pixel chart.
        assertEquals(act.getResources().getDisplayMetrics().widthPixels / 5, marker.getWidth());

        // the home screen's single line chart takes no touches
        LineChart home = new LineChart(act, null);
        // initSingeLineState takes only the high values. The chart is given a layout but no
        // measure pass.
        new CalendarDataUtils(act, "day").initSingeLineState(home, MAX.size(), MAX, days());
        home.layout(0, 0, 800, 400);
        // A false result from the down event means the chart does not take the gesture, so the up
        // that follows leaves no highlight.
        assertFalse(touch(home, MotionEvent.ACTION_DOWN, 100, 100));
        touch(home, MotionEvent.ACTION_UP, 100, 100);
        assertNull(home.mHighlight);
    }
}
