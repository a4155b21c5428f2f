/*
 * Checks that the home banner and the help, quality-standard and grab-order entries of the centre
 * screens each open the web page screen with the expected title and first loaded address. A
 * WebView shadow registered through @Config records every loadUrl call, so opened can check the
 * first address even if the page loads more later. opens clicks a view and then hands the check to
 * opened, which inspects the activity that next returns after the click.
 */
package com.renrenex.supplierflowers.farmer.activity.h5;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.farmer.activity.mine.PersonCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@Config(shadows = Html5ActivityTest.ShadowLoadsWebView.class)
public class Html5ActivityTest extends ServerTest {

    /** Keeps every address a WebView is asked to load, in order (ShadowWebView keeps the last). */
    @Implements(WebView.class)
    public static class ShadowLoadsWebView extends ShadowWebView {
        /**
         * One list per shadowed WebView, never cleared, so index 0 is always the first address
         * that view was asked to load.
         */
        final List<String> loaded = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            loaded.add(url);
            // Passing the call on keeps ShadowWebView's own record of the last loaded address
            // working.
            super.loadUrl(url);
        }
    }

    /** Clicks the view and checks the web page opened: its title, and the address loaded first. */
    private static void opens(Activity from, int id, String title, String url) {
        click(from.findViewById(id));
        opened(from, title, url);
    }

    private static void opened(Activity from, String title, String url) {
        Activity page = next(from);
        assertEquals(Html5Activity.class, page.getClass());
        assertEquals(title, ((TextView) page.findViewById(R.id.tool_title)).getText().toString());
        ShadowLoadsWebView web = Shadow.extract(page.findViewById(R.id.web));
        // Throws if the page loaded nothing, so a missing load fails here rather than comparing
        // against null.
        assertEquals(url, web.loaded.get(0));
    }

    @Test
    public void bannerMineCentreAndPersonCentreOpenTheirPages() {
        Activity home = waitNext(logIn("13800000001", "123456"));
        ViewPager banners = home.findViewById(R.id.home_viewflow);
        // Tapping before the pager has an adapter and has moved off item 0 would hit no banner.
        waitFor(() -> banners.getAdapter() != null && banners.getCurrentItem() > 0);
        // Taps the middle of the pager, which lands on whichever banner is currently shown.
        tap(banners, banners.getWidth() / 2f, banners.getHeight() / 2f);
        opened(home, "详情页", "http://www.h5-pages.example/portal/activity/spring_sale.html");

        click(home.findViewById(R.id.center_personal_imgs));
        Activity centre = next(home);
        opens(centre, R.id.mine_help, "帮助中心", "http://www.shop.example/app/originSupplier/help_center.html");
        opens(centre, R.id.mine_quality_stand, "质量标准", "http://www.shop.example/app/originSupplier/quality_standard.html");
        opens(centre, R.id.mine_h5, "抢单", "http://www.shop.example/app/login_app.html");

        // Built directly rather than through a click; setup runs create, start and resume before
        // the entries are clicked.
        Activity person = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        opens(person, R.id.rl_help_center, "帮助中心", "http://www.flower-supply.example/renrenex/originSupplier/help_center.html");
        opens(person, R.id.rl_quality_standard, "质量标准", "http://www.flower-supply.example/renrenex/originSupplier/quality_standard.html");
        opens(person, R.id.rl_h5, "抢单", "http://www.flower-supply.example/renrenex/login_renrenex.html");
    }
}
