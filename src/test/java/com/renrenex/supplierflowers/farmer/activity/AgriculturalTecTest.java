/*
 * Logs in and walks the agricultural technique screen. It shows one tab per technique type the
 * server lists, and each tab's page is an XListView of that type's articles. A tapped article
 * opens a detail screen whose WebView loads the article's page. The helpers reach a tab's list
 * through the fragment the pager adapter returns, and count rows without the list's header and
 * footer. The second test adds a type and an article to the server's data before login, so the
 * tabs are shown to follow the server's type list.
 */
package com.renrenex.supplierflowers.farmer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.home.activity.AgriculturalDetalActivity;
import com.renrenex.supplierflowers.home.activity.IndustryInfoDetailActivity;
import com.renrenex.supplierflowers.xlisetview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgriculturalTecTest extends ServerTest {

    private static XListView list(Activity skills, int tab) {
        ViewPager pager = skills.findViewById(R.id.agricultural_tab_viewpager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page.findViewById(R.id.agricultural_list_nomal);
    }

    /** The rows between the list's pull header and its load-more footer. */
    private static int rows(XListView list) {
        // A list with no adapter yet counts as empty, so waitFor can poll it before the data
        // arrives. Otherwise the header and footer are subtracted, so 5 positions hold 3 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    private static View row(XListView list, int index) {
        // Position index + 1 skips the header. A null convertView makes the adapter build a fresh
        // row view, apart from those on screen.
        return list.getAdapter().getView(index + 1, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void techniqueTypesAreTabsWhoseArticlesOpenTheirPages() {
        Activity home = waitNext(logIn("13800000001", "123456"));
        click(home.findViewById(R.id.fragment_home_agricultural));
        Activity skills = next(home);
        assertEquals(AgriculturalTecActivity.class, skills.getClass());
        TabLayout tabs = skills.findViewById(R.id.agricultural_tab);
        // The tabs come from the server's answer, so the test waits for all three.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("种植技术", tabs.getTabAt(0).getText());
        assertEquals("采后保鲜", tabs.getTabAt(2).getText());

        XListView list = list(skills, 0);
        waitFor(() -> rows(list) == 3);
        assertEquals("玫瑰扦插育苗要点", text(row(list, 0), R.id.agricultural_numal_title));
        assertEquals("选取健壮枝条，控制温湿度，扦插成活率可达九成。", text(row(list, 0), R.id.agricultural_numal_context));
        // With three rows, position 4 is the footer (header at 0, rows at 1 to 3); its first child
        // is hidden.
        View footer = ((ViewGroup) list.getAdapter().getView(4, null, list)).getChildAt(0);
        assertEquals(View.GONE, footer.getVisibility());

        // A TabLayout's child 0 is its strip of tab views, and the strip's child 1 is the second
        // tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        XListView pests = list(skills, 1);
        waitFor(() -> rows(pests) == 2);
        assertEquals("蓟马的绿色防控", text(row(pests, 1), R.id.agricultural_numal_title));
        // Position 2 is the second article, since the header is at 0; subtracting the first
        // visible position gives the on-screen child index.
        click(pests.getChildAt(2 - pests.getFirstVisiblePosition()));
        Activity detail = next(skills);
        assertEquals(IndustryInfoDetailActivity.class, detail.getClass());
        FrameLayout web = detail.findViewById(R.id.industry_detail_fl);
        // The detail adds its WebView to the frame once its answer arrives, so the wait ends when
        // the frame has a child.
        waitFor(() -> web.getChildCount() == 1);
        assertEquals("http://www.h5-pages.example/portal/skill/thrips_control.html",
                shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl());

        // Nothing in the app opens the produce zone's detail: it starts by its explicit intent.
        assertFalse(Robolectric.buildActivity(AgriculturalDetalActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aFourthTechniqueTypeHasItsOwnPage() {
        // server.list gives the live JSON arrays, so these changes are what the app reads after
        // login. The copy gets its own id so that it is a separate article.
        server.list("skillTypes").add("土壤改良");
        JsonObject skill = server.list("skills").get(0).getAsJsonObject().deepCopy();
        skill.addProperty("id", 208);
        skill.addProperty("type", "土壤改良");
        skill.addProperty("title", "连作土壤的消毒");
        server.list("skills").add(skill);
        Activity home = waitNext(logIn("13800000001", "123456"));
        click(home.findViewById(R.id.fragment_home_agricultural));
        Activity skills = next(home);
        TabLayout tabs = skills.findViewById(R.id.agricultural_tab);
        waitFor(() -> tabs.getTabCount() == 4);

        // The fourth tab view, whose list sits at pager index 3.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        XListView soil = list(skills, 3);
        waitFor(() -> rows(soil) == 1);
        assertEquals("连作土壤的消毒", text(row(soil, 0), R.id.agricultural_numal_title));
    }
}
