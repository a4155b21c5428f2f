/*
 * Robolectric tests for the news screen opened from the home's news entry. They cover its type
 * tabs, each tab's paged list with pull-to-refresh and load-more, and articles opening either as
 * text or as a web page. They also cover a page the server no longer has and a lost session.
 * Helpers find the XListView inside the pager page of a tab and turn list positions into row
 * indexes by skipping the pull header. They also synthesise finger drags that the swipe and pull
 * helpers repeat. Between gestures the tests edit the server's "cultivateInfos" list or reset the
 * server, so each step changes what the next refresh or load returns.
 */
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
        // The home is the screen that follows a login with the farmer's credentials.
        Activity home = waitNext(logIn("13800000001", "123456"));
        click(home.findViewById(R.id.fragment_home_info));
        return next(home);
    }

    /** The list on the pager's page of the given tab. */
    private static XListView list(Activity news, int tab) {
        ViewPager pager = news.findViewById(R.id.industru_info_tab_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // getView() stays null until the fragment's view is created, so this line expects the
        // tab's page already built; otherwise page is null and the next line throws.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page.findViewById(R.id.list_fragment_industry_info);
    }

    /** The rows between the list's pull header and its load-more footer. */
    private static int rows(XListView list) {
        // The adapter counts the pull header at position 0 and the footer at the end, so 10
        // articles give a count of 12. With no adapter yet this returns 0, so waitFor can poll
        // before any data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    private static View row(XListView list, int index) {
        // The row is built fresh with a null convertView, so it works for rows off screen, but it
        // is not the view the list shows and clicks on it reach nothing.
        return list.getAdapter().getView(index + 1, null, list);
    }

    /** The row as the list shows it on the screen, once its header has settled. */
    private static View shown(XListView list, int index) {
        frames(list.getRootView());
        // On-screen children are numbered from the first visible position. Row 1 with position 0
        // first visible is child 2, because child 0 is the header.
        return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
    }

    private static String title(XListView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.item_industry_title)).getText().toString();
    }

    /** The load-more footer's hint. */
    private static TextView footer(XListView list) {
        ListAdapter adapter = list.getAdapter();
        // The footer is the adapter's last position and its first child is the hint text.
        return (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
    }

    /** A finger drags over the list by dy pixels in small steps and lets go. */
    private static void drag(XListView list, int dy) {
        long down = SystemClock.uptimeMillis();
        // A drag down starts 10 pixels below the top and a drag up 10 pixels above the bottom, so
        // the whole distance stays inside the list.
        float x = list.getWidth() / 2f, y = dy > 0 ? 10 : list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each at y + dy·step/10. For dy = 400 the finger goes 40 pixels a
        // step and ends 400 below where it started.
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // A second of looper time lets the release animation and any load it started run before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Swipes up until the list's end shows: the load-more footer loads the next page by itself. */
    private static void swipeToEnd(XListView list) {
        // dy = 40 − height is a swipe up of almost the full list. The loop ends once the footer,
        // the last position, is visible, or after 20 swipes so an unscrollable list cannot loop
        // forever.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) drag(list, 40 - list.getHeight());
    }

    /** Swipes down to the list's top, then pulls its header down to refresh. */
    private static void pullDown(XListView list) {
        // Swipes down until the header (position 0) is first visible, then one 400-pixel pull
        // starts the refresh.
        for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 0; i++) drag(list, list.getHeight() - 40);
        drag(list, 400);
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
        // The first page holds ten articles.
        assertEquals(10, rows(list));
        assertEquals("云南鲜切花拍卖量再创新高", title(list, 0));
        TextView footer = footer(list);
        assertEquals("查看更多", footer.getText());
        swipeToEnd(list);
        // The visible footer loaded the second page, which brings the total to 12, and its hint
        // changes to the no-more text.
        waitFor(() -> rows(list) == 12);
        assertEquals("花卉种植技术服务站挂牌", title(list, 11));
        assertEquals("没有更多了", footer.getText());

        // A new article is put in front of the server's list, so a refresh must show it first.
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
        // A refresh reloads only the first page, so the count drops back from 12 to 10.
        waitFor(() -> rows(list) == 10);
        assertEquals("鲜花期货交易规则征求意见", title(list, 0));

        // After the prepend, row 1 holds the article that was first before, which is why the
        // detail shows that title.
        click(shown(list, 1));
        Activity article = next(news);
        assertEquals(IndustryInfoDetailActivity.class, article.getClass());
        TextView articleTitle = article.findViewById(R.id.industru_detail_title);
        // The expected title carries three leading spaces, so a length above 3 means real text has
        // arrived.
        waitFor(() -> articleTitle.length() > 3);
        assertEquals("   云南鲜切花拍卖量再创新高", articleTitle.getText().toString());
        assertEquals("   一季度交易量同比增长两成", ((TextView) article.findViewById(R.id.industru_detail_info)).getText().toString());
        assertTrue(((TextView) article.findViewById(R.id.industru_detail_context)).getText().toString().startsWith("   据斗南花卉交易中心统计"));

        // The TabLayout's first child holds the tab views; its child 1 is the second tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        XListView prices = list(news, 1);
        waitFor(() -> rows(prices) == 3);
        // With only three rows the load-more footer is hidden.
        assertEquals(View.GONE, footer(prices).getVisibility());
        click(shown(prices, 2));
        Activity page = next(news);
        FrameLayout web = page.findViewById(R.id.industry_detail_fl);
        // The page shows a web view added into the frame layout, and the article's text block is
        // hidden.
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
        // Index 11 is removed before 10 so that index 10 still names the original eleventh
        // article. Twelve minus two leaves no second page.
        server.list("cultivateInfos").remove(11);
        server.list("cultivateInfos").remove(10);
        swipeToEnd(list);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The empty next page adds nothing and the footer returns to its "view more" hint.
        assertEquals(10, rows(list));
        frames(list.getRootView());
        assertEquals("查看更多", footer(list).getText());

        // The reset drops the session, so the refresh sends the user to login and the news screen
        // finishes.
        server.reset();
        pullDown(list);
        assertEquals(LoginPasswordActivity.class, waitNext(news).getClass());
        assertTrue(news.isFinishing());
    }
}
