/*
 * Logs the grower in and checks the home screen: banners, the income pager, news, techniques, the
 * price chart, every entry button, the bottom tabs and a lost session. home() waits for the last
 * list to fill before any test reads the screen. The tests find MainActivity's tab fragments by
 * type with page and idle the main looper after tab clicks so fragment changes have taken effect.
 * One test changes the server's income data before returning to the home tab, to show the data is
 * loaded again.
 */
package com.renrenex.supplierflowers.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.supplierflowers.MPChartsLib.charts.LineChart;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.farmer.activity.AgriculturalTecActivity;
import com.renrenex.supplierflowers.farmer.activity.h5.Html5Activity;
import com.renrenex.supplierflowers.farmer.activity.order.RobOrderActivity;
import com.renrenex.supplierflowers.farmer.activity.tomorrow.TomorrowProductActivity;
import com.renrenex.supplierflowers.home.fragment.HomeFragment1;
import com.renrenex.supplierflowers.home.fragment.HomeFragment2;
import com.renrenex.supplierflowers.home.fragment.HomeFragment3;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.mine.activity.MineCenterActivity;

import org.junit.Test;

import java.io.IOException;

public class GrowerHomeTest extends ServerTest {

    /** Logs the farmer in and waits until the home's four loads (income to techniques) are shown. */
    static Activity home() {
        Activity home = waitNext(logIn("13800000001", "123456"));
        ListView skills = home.findViewById(R.id.home_agricultrual_listview);
        // The techniques list is treated as the last of the home's loads, so once it has rows the
        // other sections are expected to be filled.
        waitFor(() -> skills.getChildCount() > 0);
        return home;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row's texts, top to bottom. */
    private static String row(ListView list, int position, int... ids) {
        StringBuilder texts = new StringBuilder();
        // The "|" goes in only once the builder holds text, so an empty first cell also drops the
        // separator before the second.
        for (int id : ids) texts.append(texts.length() == 0 ? "" : "|").append(text(list.getChildAt(position), id));
        return texts.toString();
    }

    private static Intent opened(Activity from) {
        // Takes the oldest intent not yet consumed, or null if the click started nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void homeShowsBannersIncomeNewsTechniquesAndThePriceLine() throws IOException {
        Activity home = home();
        // screenshot comes from the test base and records the loaded home screen.
        screenshot(home, "grower_home");

        View banners = home.findViewById(R.id.home_viewflow);
        // Tapping the middle of the banner opens its page in Html5Activity with the banner's url
        // extra.
        tap(banners, banners.getWidth() / 2f, banners.getHeight() / 2f);
        Intent banner = opened(home);
        assertEquals(Html5Activity.class.getName(), banner.getComponent().getClassName());
        assertEquals("http://www.h5-pages.example/portal/activity/spring_sale.html", banner.getStringExtra("url"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_viewflowindic).getVisibility());

        ViewPager income = home.findViewById(R.id.fragment_home1_viewpager);
        ListView growers = income.findViewById(R.id.view_home_grow_list);
        ListView shops = income.findViewById(R.id.view_home_shop_list);
        int[] cells = {R.id.item_view_grow_txt1, R.id.item_view_grow_txt2, R.id.item_view_grow_txt3};
        // Three grower rows are laid out on the first income page.
        assertEquals(3, growers.getChildCount());
        assertEquals("李家花圃|2|¥2040.00", row(growers, 0, cells));
        assertEquals("花之恋花艺|1|¥440.00", row(shops, 1, cells));
        // Shop rows hide their second cell.
        assertEquals(View.GONE, shops.getChildAt(1).findViewById(R.id.item_view_grow_txt2).getVisibility());
        click(home.findViewById(R.id.home_shop_protify_txt));
        // Clicking the shop income title moves the pager to page 1.
        assertEquals(1, income.getCurrentItem());

        ListView news = home.findViewById(R.id.home_inforamtion_list);
        ListView skills = home.findViewById(R.id.home_agricultrual_listview);
        int[] article = {R.id.item_home_list_name, R.id.item_home_list_synops};
        assertEquals("母亲节前康乃馨订单大增|距离母亲节还有一个月，康乃馨采购订单已明显增多。", row(news, 1, article));
        assertEquals("玫瑰扦插育苗要点|选取健壮枝条，控制温湿度，扦插成活率可达九成。", row(skills, 0, article));
        click(news.getChildAt(1).findViewById(R.id.item_home_layout_view));
        Intent detail = opened(home);
        assertEquals(IndustryInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("ID"));
        // The from extra tells the detail screen which list opened it: 1002 for news, and 1001 for
        // techniques below.
        assertEquals(1002, detail.getIntExtra("from", 0));
        click(skills.getChildAt(0).findViewById(R.id.item_home_layout_view));
        assertEquals("201", (detail = opened(home)).getStringExtra("ID"));
        assertEquals(1001, detail.getIntExtra("from", 0));

        // the first variety's daily prices, one label a day
        assertEquals("卡罗拉玫瑰 A级", text(home.getWindow().getDecorView(), R.id.home_renrenex_price_table));
        LineChart chart = home.findViewById(R.id.home_line_chart);
        // Labels 0 and 6 are seven days apart, shown as month-day, one label a day.
        assertEquals("05-26", chart.getXAxis().getFormattedLabel(0));
        assertEquals("06-01", chart.getXAxis().getFormattedLabel(6));
    }

    @Test
    public void eachHomeEntryOpensItsScreen() {
        Activity home = home();
        // tap from the test base clicks the personal image's parent at the child labelled with
        // that text.
        tap((View) home.findViewById(R.id.center_personal_imgs).getParent(), "个人");
        assertEquals(MineCenterActivity.class, next(home).getClass());
        // Each pair is a view id and the screen its click must open; two ids lead to
        // RobOrderActivity.
        Object[][] entries = {
                {R.id.home_top_capacity, ThroughputTopActivity.class},
                {R.id.home_fun_zb_info, BiddingTopActivity.class},
                {R.id.home_top_protif, ProtifTopActivity.class},
                {R.id.home_fun_ztb, RobOrderActivity.class},
                {R.id.home_fun_tomorrow_capacity, TomorrowProductActivity.class},
                {R.id.fragment_home_easyfower_price, RenreNexPriceActivity.class},
                {R.id.fragment_home_info, IndustryInformationActivity.class},
                {R.id.fragment_home_agricultural, AgriculturalTecActivity.class},
                {R.id.fragment_home_float_qb, RobOrderActivity.class},
        };
        for (Object[] entry : entries) {
            // The Object cell unboxes to the int id through the Integer cast.
            click(home.findViewById((Integer) entry[0]));
            assertEquals(entry[1], next(home).getClass());
        }
    }

    /** MainActivity's tab page of the given type. */
    private static Fragment page(Activity home, Class<?> type) {
        // Fragments come from the framework FragmentManager, so MainActivity's tab pages are
        // android.app.Fragment instances.
        for (Fragment page : home.getFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page;
        }
        // A missing page fails the test, naming the type it looked for.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void bottomTabsSwitchPagesAndTheHomeReloadsOnReturn() {
        Activity home = home();
        click(home.findViewById(R.id.bottom_title_bar_shop_list));
        // Idling the main looper lets the tab's fragment transaction commit before the visibility
        // checks.
        shadowOf(home.getMainLooper()).idle();
        click(home.findViewById(R.id.bottom_title_bar_mine));
        shadowOf(home.getMainLooper()).idle();
        assertTrue(page(home, HomeFragment1.class).isHidden());
        assertTrue(page(home, HomeFragment2.class).isHidden());
        assertTrue(page(home, HomeFragment3.class).isVisible());
        click(home.findViewById(R.id.bottom_title_bar_shop_list));
        shadowOf(home.getMainLooper()).idle();
        assertTrue(page(home, HomeFragment2.class).isVisible() && page(home, HomeFragment3.class).isHidden());

        // a sale of the income rankings moves to the leading grower
        server.list("incomes").get(1).getAsJsonObject().addProperty("farmer", "李家花圃");
        // Returning to the home tab has to load again: the first grower's count reaches "3" only
        // from the changed server data.
        click(home.findViewById(R.id.bottom_title_bar_homepager));
        ViewPager income = home.findViewById(R.id.fragment_home1_viewpager);
        waitFor(() -> {
            ListView growers = income.findViewById(R.id.view_home_grow_list);
            return growers.getChildCount() > 0 && text(growers.getChildAt(0), R.id.item_view_grow_txt2).equals("3");
        });
        assertTrue(page(home, HomeFragment1.class).isVisible() && page(home, HomeFragment2.class).isHidden());
    }

    @Test
    public void aLostSessionSendsTheHomeToLogin() {
        Activity home = home();
        // After server.reset() the home tab's reload on return has to redirect to the login screen
        // and finish the home.
        server.reset();
        click(home.findViewById(R.id.bottom_title_bar_mine));
        click(home.findViewById(R.id.bottom_title_bar_homepager));
        assertEquals(LoginPasswordActivity.class, waitNext(home).getClass());
        assertTrue(home.isFinishing());
    }
}
