/*
 * Robolectric tests for the price market opened from the farmer home's price entry. The first test
 * checks the charted variety's header prices and the per-variety price list. It then taps the
 * chart's right edge to pick the last day and read the marker and header, and switches variety
 * through the popup picker. The second test starts the server with no varieties and checks the
 * warning toasts, the empty header and list, and that the picker never opens. popup() reads the
 * application's latest popup window, so it is null until one has been shown.
 */
package com.renrenex.supplierflowers.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrenex.supplierflowers.MPChartsLib.charts.LineChart;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class PriceMarketTest extends ServerTest {

    /** From the farmer's home, the price entry opens the market of the home's variety. */
    private static Activity market(Activity home) {
        click(home.findViewById(R.id.fragment_home_easyfower_price));
        return next(home);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // Null when no popup window has been shown in this test.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void marketChartsTheVarietyListsPricesAndSwitchesVariety() {
        Activity market = market(GrowerHomeTest.home());
        ListView list = market.findViewById(R.id.renrenex_line_listView);
        // The list rows and the header price are filled separately, so the wait needs both before
        // asserting.
        waitFor(() -> list.getChildCount() == 3 && text(market, R.id.renrenex_high_price).length() > 0);
        assertEquals("宜花价格行情", text(market, R.id.title_txt));
        assertEquals("卡罗拉玫瑰 A级", text(market, R.id.renrenex_pop_txt));
        assertEquals("¥2.60", text(market, R.id.renrenex_high_price));
        assertEquals("¥1.80", text(market, R.id.renrenex_low_price));
        // each variety's latest day: highest, lowest and average
        View lily = list.getChildAt(1);
        assertEquals("西伯利亚百合", ((TextView) lily.findViewById(R.id.item_renrenex_price_txt1)).getText().toString());
        assertEquals("7.50", ((TextView) lily.findViewById(R.id.item_renrenex_price_txt2)).getText().toString());
        assertEquals("5.90", ((TextView) lily.findViewById(R.id.item_renrenex_price_txt3)).getText().toString());
        assertEquals("6.70", ((TextView) lily.findViewById(R.id.item_renrenex_price_txt4)).getText().toString());

        // a tap at the right edge picks the last day: the marker and the header show its prices
        LineChart chart = market.findViewById(R.id.easy_line_chart);
        // A second of main-looper time passes so the chart has settled before its width is used
        // for the tap.
        shadowOf(market.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The rightmost pixel selects the chart's last entry, whose x label is at index 6.
        tap(chart, chart.getWidth() - 1, chart.getHeight() / 2f);
        shadowOf(market.getMainLooper()).idle();
        // The marker is read by reflection from the chart's mMarker field and treated as a view
        // holding the two price texts.
        View marker = ReflectionHelpers.getField(chart, "mMarker");
        assertEquals("¥3.20", ((TextView) marker.findViewById(R.id.tvcontent1)).getText().toString());
        assertEquals("¥2.40", ((TextView) marker.findViewById(R.id.tvcontent2)).getText().toString());
        assertEquals("06-01", chart.getXAxis().getFormattedLabel(6));
        assertEquals("¥3.20", text(market, R.id.renrenex_high_price));
        assertEquals("¥2.40", text(market, R.id.renrenex_low_price));

        // the picker lists the varieties; picking one charts it
        click(market.findViewById(R.id.renrenex_pop_btn));
        PopupWindow picker = popup();
        assertTrue(picker.isShowing());
        shadowOf(market.getMainLooper()).idle();
        ListView names = picker.getContentView().findViewById(R.id.renrenex_pop_listview);
        // The picker lists three varieties, the same count as the price list's rows.
        assertEquals(3, names.getCount());
        TextView second = names.getChildAt(1).findViewById(R.id.item_renrenex_pop_txt);
        assertEquals("西伯利亚百合", second.getText().toString());
        click(second);
        // Picking closes the popup, sets the name in the header and recharts. The new high, low
        // and x labels are only checked after the wait.
        assertFalse(picker.isShowing());
        assertEquals("西伯利亚百合", text(market, R.id.renrenex_pop_txt));
        waitFor(() -> text(market, R.id.renrenex_high_price).equals("¥6.50"));
        assertEquals("¥4.80", text(market, R.id.renrenex_low_price));
        assertEquals("05-30", chart.getXAxis().getFormattedLabel(4));
    }

    @Test
    public void withoutVarietiesTheSearchFindsNothingAndThePickerStaysShut() {
        // An empty variety list is stored before login, so the home already reports that it has no
        // price data.
        server.state.add("priceVarieties", new JsonArray());
        Activity home = waitNext(logIn("13800000001", "123456"));
        waitFor(() -> ShadowToast.showedToast("暂无价格数据"));
        Activity market = market(home);
        waitFor(() -> ShadowToast.showedToast("暂无相关品种") && ShadowToast.showedToast("该品种暂无价格"));
        assertEquals("", text(market, R.id.renrenex_pop_txt));
        assertEquals("", text(market, R.id.renrenex_high_price));
        assertNull(((ListView) market.findViewById(R.id.renrenex_line_listView)).getAdapter());
        click(market.findViewById(R.id.renrenex_pop_btn));
        // The button shows nothing, so there is still no latest popup.
        assertNull(popup());
    }
}
