/*
 * Robolectric tests for the ranking screens reached from the farmer home. They cover the bidding
 * rankings with their period and grower/shop tabs, the capacity totals, and the income rankings
 * for growers and shops over three periods. They also cover a lost session sending a ranking
 * screen to login, and four screens launched directly with an empty intent. list() searches a view
 * tree depth-first for an AdapterView whose adapter has the given type and at least one row. row()
 * waits for that list, renders one position through its adapter and joins the chosen text views
 * with "|". Rows are matched by adapter class, so a test names the adapter of the page it expects
 * to be showing after each click.
 */
package com.renrenex.supplierflowers.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.farmer.activity.history.HistoryPriceActivity;
import com.renrenex.supplierflowers.home.adapter.BiddingGetTodayAdapter;
import com.renrenex.supplierflowers.home.adapter.BiddingGetTopGrowAdapter;
import com.renrenex.supplierflowers.home.adapter.BiddingGetTopShopAdapter;
import com.renrenex.supplierflowers.home.adapter.BiddingMiddleDataAdapter;
import com.renrenex.supplierflowers.home.adapter.BiddingWinMonthAdapter;
import com.renrenex.supplierflowers.home.adapter.BiddingWinTodayAdapter;
import com.renrenex.supplierflowers.home.adapter.BiddingWinWeekAdapter;
import com.renrenex.supplierflowers.home.adapter.GrowAllTopAdapter;
import com.renrenex.supplierflowers.home.adapter.GrowTodayTopAdapter;
import com.renrenex.supplierflowers.home.adapter.GrowWeekTopAdapter;
import com.renrenex.supplierflowers.home.adapter.ShopAllTopAdapter;
import com.renrenex.supplierflowers.home.adapter.ShopToDayTopAdapter;
import com.renrenex.supplierflowers.home.adapter.ShopWeekTopAdapter;
import com.renrenex.supplierflowers.home.adapter.ThroughputAdapter;
import com.renrenex.supplierflowers.home.fragment.ProtifShopTopFragment;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;


import org.junit.Test;
import org.robolectric.Robolectric;

public class RankingsTest extends ServerTest {

    /** The farmer's home, from the start. */
    private static Activity home() {
        return waitNext(logIn("13800000001", "123456"));
    }

    /** The list under root whose adapter is of the type, once it has rows. */
    private static AdapterView<?> list(View root, Class<?> adapterType) {
        // A list only matches once its adapter is of the type and has rows. A null adapter fails
        // isInstance, so empty or unloaded lists are passed over.
        if (root instanceof AdapterView && adapterType.isInstance(((AdapterView<?>) root).getAdapter())
                && ((AdapterView<?>) root).getAdapter().getCount() > 0) {
            return (AdapterView<?>) root;
        }
        // Children are searched in order and the first match is returned, so of two matching lists
        // the earlier one in the tree wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AdapterView<?> found = list(((ViewGroup) root).getChildAt(i), adapterType);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the list's row as the adapter shows it. */
    private static String row(Activity screen, Class<?> adapterType, int position, int... ids) {
        // The wait only tests that a list exists; the search runs again to get the list itself.
        waitFor(() -> list(screen.getWindow().getDecorView(), adapterType) != null);
        AdapterView<?> list = list(screen.getWindow().getDecorView(), adapterType);
        // Rendering with a null convertView gives the row regardless of scrolling.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        // Ids are joined in the order given, e.g. name then count gives "name|count". Each id must
        // be a TextView in the row.
        for (int id : ids) texts.append(texts.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        return texts.toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void biddingRankingsShowTheFarmersLatestBidAndTheWonAndGotRankings() {
        Activity home = home();
        click(home.findViewById(R.id.home_fun_zb_info));
        Activity top = next(home);
        assertEquals(BiddingTopActivity.class, top.getClass());

        waitFor(() -> text(top, R.id.bidding_fragment_txt_hint).length() > 0);
        assertEquals("恭喜您竞标成功", text(top, R.id.bidding_fragment_txt_hint));
        assertEquals("2024-06-12 抢标2个品种,中标1个", text(top, R.id.fragment_bidding_order));
        assertEquals("红玫瑰A级|中标量: 200|中标", row(top, BiddingMiddleDataAdapter.class, 0,
                R.id.item_bidding_view_name, R.id.item_bidding_view_count, R.id.item_bidding_view_sure));
        assertEquals("白玫瑰A级|未中标", row(top, BiddingMiddleDataAdapter.class, 1, R.id.item_bidding_view_name, R.id.item_bidding_view_sure));

        int[] columns = {R.id.item_common_txt1, R.id.item_common_txt2, R.id.item_common_txt3};
        assertEquals("201|1|400", row(top, BiddingWinTodayAdapter.class, 0, columns));
        // The week tab moves the won-rankings pager to its second page.
        click(top.findViewById(R.id.bidding_fragment_week));
        assertEquals(1, ((ViewPager) top.findViewById(R.id.bidding_win_top_vp)).getCurrentItem());
        assertEquals("203|1|950", row(top, BiddingWinWeekAdapter.class, 0, columns));
        click(top.findViewById(R.id.bidding_fragment_month));
        assertEquals("101|1|1350", row(top, BiddingWinMonthAdapter.class, 0, columns));

        // The second table shows the "got" rankings.
        click(top.findViewById(R.id.bidding_table_2));
        // The rate is the second value against the third: (1.15 − 1.1) / 1.1 ≈ +4.55%, and below,
        // (0.95 − 1.05) / 1.05 ≈ −9.52%.
        assertEquals("红玫瑰A级|1.15|1.1|+4.55%", row(top, BiddingGetTodayAdapter.class, 0, R.id.item_bidding_today_txt1,
                R.id.item_bidding_today_txt2, R.id.item_bidding_today_txt3, R.id.item_bidding_today_txt4));
        assertEquals("白玫瑰A级|0.95|1.05|-9.52%", row(top, BiddingGetTodayAdapter.class, 1, R.id.item_bidding_today_txt1,
                R.id.item_bidding_today_txt2, R.id.item_bidding_today_txt3, R.id.item_bidding_today_txt4));
        assertEquals("201|1|500", row(top, BiddingGetTopGrowAdapter.class, 0, columns));
        click(top.findViewById(R.id.bidding_shop_top_txt));
        assertEquals(1, ((ViewPager) top.findViewById(R.id.bidding_get_top_vp)).getCurrentItem());
        // Here the third value is set against the second: (800 − 600) / 600 ≈ +33.33%.
        assertEquals("201|600|800|+33.33%", row(top, BiddingGetTopShopAdapter.class, 0, R.id.item_common_txt1,
                R.id.item_common_txt2, R.id.item_common_txt3, R.id.item_common_txt4));

        // Back on the first table, the history link opens the price history screen.
        click(top.findViewById(R.id.bidding_table_1));
        click(top.findViewById(R.id.bidding_show_histroy));
        assertEquals(HistoryPriceActivity.class, next(top).getClass());
    }

    @Test
    public void capacityRankingShowsTheTotalsAndTomorrowsProductsAgainstToday() {
        Activity home = home();
        click(home.findViewById(R.id.home_top_capacity));
        Activity top = next(home);
        assertEquals(ThroughputTopActivity.class, top.getClass());

        waitFor(() -> text(top, R.id.throughput_shop_txt3).length() > 0);
        assertEquals("4个|4位|1800扎", text(top, R.id.throughput_shop_txt1) + "|" + text(top, R.id.throughput_shop_txt2)
                + "|" + text(top, R.id.throughput_shop_txt3));
        int[] columns = {R.id.item_throughput_txt1, R.id.item_throughput_txt2, R.id.item_throughput_txt3, R.id.item_throughput_txt4};
        // Tomorrow against today: (900 − 1000) / 1000 = −10.00%, and in row 3, (200 − 250) / 250 =
        // −20.00%.
        assertEquals("红玫瑰A级|1000|900|-10.00%", row(top, ThroughputAdapter.class, 0, columns));
        assertEquals("红康乃馨B级|250|200|-20.00%", row(top, ThroughputAdapter.class, 3, columns));
    }

    @Test
    public void incomeRankingsShowGrowersAndShopsOfTodayTheWeekAndAllDays() {
        Activity home = home();
        click(home.findViewById(R.id.home_top_protif));
        FragmentActivity top = (FragmentActivity) next(home);
        assertEquals(ProtifTopActivity.class, top.getClass());

        int[] columns = {R.id.item_view_grow_txt1, R.id.item_view_grow_txt2, R.id.item_view_grow_txt3};
        assertEquals("王氏花卉基地|2|¥560.50", row(top, GrowTodayTopAdapter.class, 0, columns));
        click(top.findViewById(R.id.item_protif_top_txt2));
        assertEquals("张记玫瑰园|1|¥600.00", row(top, GrowWeekTopAdapter.class, 0, columns));
        click(top.findViewById(R.id.item_protif_top_txt3));
        assertEquals("李家花圃|2|¥2040.00", row(top, GrowAllTopAdapter.class, 0, columns));

        click(top.findViewById(R.id.top_shop_protif));
        // Shop rows are checked on the first and third columns only.
        columns = new int[]{R.id.item_view_grow_txt1, R.id.item_view_grow_txt3};
        assertEquals("花之恋花艺|¥440.00", row(top, ShopToDayTopAdapter.class, 0, columns));
        View shop = null;
        // The shop page's period tabs reuse the grower page's ids, which the activity-wide lookup
        // would find first, so they are looked up in the shop fragment's own view. If no such
        // fragment exists, shop stays null and the click throws.
        for (Fragment page : top.getSupportFragmentManager().getFragments()) {
            if (page instanceof ProtifShopTopFragment) shop = page.getView();
        }
        click(shop.findViewById(R.id.item_protif_top_txt2));
        assertEquals("锦绣花坊|¥600.00", row(top, ShopWeekTopAdapter.class, 0, columns));
        click(shop.findViewById(R.id.item_protif_top_txt3));
        assertEquals("锦绣花坊|¥2400.00", row(top, ShopAllTopAdapter.class, 0, columns));
    }

    @Test
    public void aLostSessionSendsTheRankingsToTheLogin() {
        Activity home = home();
        // The server is reset before the ranking opens, so that screen's load finds no session,
        // starts the login and finishes.
        server.reset();
        click(home.findViewById(R.id.home_top_capacity));
        Activity top = next(home);
        assertEquals(LoginPasswordActivity.class, waitNext(top).getClass());
        assertTrue(top.isFinishing());
    }

    @Test
    public void screensNothingOpensShowTheirTitlesAndEmptyListsFromTheBareAddress() {
        home();
        // Titles pair with screens by index.
        String[] titles = {"明日产能", "下周产能", "招投标", "招投标"};
        Class<?>[] screens = {SubmitTomorrowThroughputActivity.class, SubmitNextWeekThroughActivity.class, ZTBActivity.class,
                CapacityActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // An empty intent gives each screen no extras. The cast to BaseFragmentActivity
            // exposes the loading dialog the test waits on.
            BaseFragmentActivity screen = (BaseFragmentActivity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class),
                    new Intent()).setup().get();
            assertEquals(titles[i], text(screen, R.id.title_txt));
            waitFor(() -> !screen.mLoadingDialog.isShowing());
            // Only the first two screens have the save button and throughput list; saving leaves
            // the list empty.
            if (i < 2) {
                click(screen.findViewById(R.id.submit_throughput_save));
                assertEquals(0, ((ListView) screen.findViewById(R.id.submit_throughputlv)).getCount());
            }
            click(screen.findViewById(R.id.title_back));
            assertTrue(screen.isFinishing());
        }
    }
}
