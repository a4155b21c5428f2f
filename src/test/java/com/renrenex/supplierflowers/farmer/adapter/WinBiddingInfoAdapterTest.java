/*
 * Builds WinBiddingInfoAdapter from Gson-parsed bid results and checks the header row, the won and
 * lost item rows, and the header button that opens the price history. Three beans cover a won bid,
 * a lost bid and a won bid without a date, to show how the header message is chosen.
 */
package com.renrenex.supplierflowers.farmer.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.bidding.WinBiddingInfoBean;
import com.renrenex.supplierflowers.farmer.activity.history.HistoryPriceActivity;
import com.renrenex.supplierflowers.farmer.adapter.bidding.WinBiddingInfoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WinBiddingInfoAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void headerTellsTheOutcomeRowsTheirStateAndTheButtonOpensTheHistory() {
        // A real Activity is the adapter's context so the header button's startActivity is
        // recorded by its shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        WinBiddingInfoAdapter adapter = new WinBiddingInfoAdapter(activity, new Gson().fromJson("{\"data\":{\"orderDate\":\"2017-05-31 10:00:00\","
                + "\"orderId\":30,\"isBid\":1,\"items\":[{\"skuName\":\"白玫瑰A级\",\"unitPrice\":1.0,\"bidRealCount\":100,\"isBid\":1},"
                + "{\"skuName\":\"红玫瑰A级\",\"unitPrice\":1.2,\"bidRealCount\":0,\"isBid\":0}]}}", WinBiddingInfoBean.class));
        // The header plus two items give 3 rows.
        assertEquals(3, adapter.getCount());
        View header = adapter.getView(0, null, parent);
        // The header shows only the date part of orderDate; the time is dropped.
        assertEquals("2017-05-31", text(header, R.id.tv_date));
        assertEquals("恭喜您2017-05-31竞标成功！", text(header, R.id.tv_info));
        assertEquals("中标", text(adapter.getView(1, null, parent), R.id.tv_state));
        View failed = adapter.getView(2, null, parent);
        assertEquals("未中标", text(failed, R.id.tv_state));
        // A lost item hides its icon as INVISIBLE, which keeps its space in the row.
        assertEquals(View.INVISIBLE, failed.findViewById(R.id.neworder_iv).getVisibility());

        header.findViewById(R.id.look_lishi).performClick();
        // The history button starts HistoryPriceActivity from the adapter's activity.
        assertEquals(HistoryPriceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        WinBiddingInfoAdapter lost = new WinBiddingInfoAdapter(activity, new Gson().fromJson(
                "{\"data\":{\"orderDate\":\"2017-05-30 10:00:00\",\"isBid\":0,\"items\":[]}}", WinBiddingInfoBean.class));
        // isBid 0 on the order selects the loss message, whatever the items.
        assertEquals("很遗憾您未竞标成功，明天再接再厉哦", text(lost.getView(0, null, parent), R.id.tv_info));

        WinBiddingInfoAdapter undated = new WinBiddingInfoAdapter(activity, new Gson().fromJson(
                "{\"data\":{\"isBid\":1,\"items\":[]}}", WinBiddingInfoBean.class));
        // Without an orderDate the success message leaves out the date.
        assertEquals("恭喜您竞标成功！", text(undated.getView(0, null, parent), R.id.tv_info));
    }
}
