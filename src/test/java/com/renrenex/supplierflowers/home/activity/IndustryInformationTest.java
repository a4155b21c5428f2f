package com.renrenex.supplierflowers.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.xlisetview.XListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IndustryInformationTest extends ServerTest {

    /** From the home's news entry: the news screen with its type tabs. */
    private static Activity openNews() {
        Activity home = waitNext(logIn("13800000001", "123456"));
        click(home.findViewById(R.id.fragment_home_info));
        return next(home);
    }

    /** The list on the pager's page of the given tab. */
    private static XListView list(Activity news, int tab) {
        ViewPager pager = news.findViewById(R.id.industru_info_tab_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page.findViewById(R.id.list_fragment_industry_info);
    }

    /** The rows between the list's pull header and its load-more footer. */
    private static int rows(XListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    private static View row(XListView list, int index) {
        return list.getAdapter().getView(index + 1, null, list);
    }

    private static String title(XListView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.item_industry_title)).getText().toString();
    }

    /** The load-more footer's hint. */
    private static TextView footer(XListView list) {
        ListAdapter adapter = list.getAdapter();
        return (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
    }

    private static void pullDown(XListView list) {
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 410, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 410, 0));
    }

    @Test
    public void newsTypesAreTabsWhoseListsPageRefreshAndOpenTheirArticles() {
        Activity news = openNews();
        TabLayout tabs = news.findViewById(R.id.industru_info_tab);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("行业动态", tabs.getTabAt(0).getText());
        assertEquals("政策解读", tabs.getTabAt(2).getText());

        XListView list = list(news, 0);
        waitFor(() -> rows(list) > 0);
        assertEquals(10, rows(list));
        assertEquals("云南鲜切花拍卖量再创新高", title(list, 0));
        TextView footer = footer(list);
        assertEquals("查看更多", footer.getText());
        click(((View) footer.getParent()));
        waitFor(() -> rows(list) == 12);
        assertEquals("花卉种植技术服务站挂牌", title(list, 11));
        assertEquals("没有更多了", footer.getText());

        JsonObject added = new JsonObject();
        added.addProperty("id", 18);
        added.addProperty("type", "行业动态");
        added.addProperty("title", "鲜花期货交易规则征求意见");
        added.addProperty("createTime", "2018-03-31 08:00:00");
        JsonArray infos = new JsonArray();
        infos.add(added);
        infos.addAll(server.list("cultivateInfos"));
        server.state.add("cultivateInfos", infos);
        pullDown(list);
        waitFor(() -> rows(list) == 10);
        assertEquals("鲜花期货交易规则征求意见", title(list, 0));

        click(row(list, 1));
        Activity article = next(news);
        assertEquals(IndustryInfoDetailActivity.class, article.getClass());
        TextView articleTitle = article.findViewById(R.id.industru_detail_title);
        waitFor(() -> articleTitle.length() > 3);
        assertEquals("   云南鲜切花拍卖量再创新高", articleTitle.getText().toString());
        assertEquals("   一季度交易量同比增长两成", ((TextView) article.findViewById(R.id.industru_detail_info)).getText().toString());
        assertTrue(((TextView) article.findViewById(R.id.industru_detail_context)).getText().toString().startsWith("   据斗南花卉交易中心统计"));

        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        XListView prices = list(news, 1);
        waitFor(() -> rows(prices) == 3);
        assertEquals(View.GONE, footer(prices).getVisibility());
        click(row(prices, 2));
        Activity page = next(news);
        FrameLayout web = page.findViewById(R.id.industry_detail_fl);
        waitFor(() -> web.getChildCount() == 1);
        assertEquals("http://www.h5-pages.example/portal/info/gypsophila_price.html",
                shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.industru_txt_layout).getVisibility());
    }

    @Test
    public void aPageNoLongerOnTheServerIsNoMoreAndALostSessionSendsToLogin() {
        Activity news = openNews();
        XListView list = list(news, 0);
        waitFor(() -> rows(list) == 10);
        server.list("cultivateInfos").remove(11);
        server.list("cultivateInfos").remove(10);
        click(((View) footer(list).getParent()));
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, rows(list));

        server.reset();
        pullDown(list);
        assertEquals(LoginPasswordActivity.class, waitNext(news).getClass());
        assertTrue(news.isFinishing());
    }
}
