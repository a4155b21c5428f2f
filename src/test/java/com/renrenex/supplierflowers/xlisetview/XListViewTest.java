/*
 * Checks through Robolectric when XListView calls onLoadMore: on a footer tap, at most once until
 * stopLoadMore, never while pull loading is disabled or no-more is set, and on scroll only with
 * auto load on and the footer in view.
 */
package com.renrenex.supplierflowers.xlisetview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private XListView list;
    /**
     * Counts onLoadMore calls; JUnit makes a new instance for each test, so it starts at 0 in
     * both.
     */
    private int loads;
    private View footer;

    @Before
    public void setUp() {
        list = new XListView(RuntimeEnvironment.getApplication());
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.setPullLoadEnable(true);
        ListAdapter adapter = list.getAdapter();
        // ListView.getAdapter wraps the rows with any header and footer views, and the last
        // position is taken as the footer view.
        footer = adapter.getView(adapter.getCount() - 1, null, list);
    }

    @Test
    public void footerTapLoadsOncePerStopUntilDisabledOrNoMore() {
        footer.performClick();
        footer.performClick();
        assertEquals("a second tap while loading is ignored", 1, loads);
        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads);
        list.stopLoadMore();

        list.setPullLoadEnable(false);
        footer.performClick();
        assertEquals(2, loads);
        list.setPullLoadEnable(true);
        list.setMNoLoading(true);
        footer.performClick();
        assertEquals(2, loads);
    }

    @Test
    public void autoLoadStartsWhenFooterScrollsInPastRealRows() {
        list.onScroll(list, 0, 4, 4);
        assertEquals("auto load is off", 0, loads);
        list.setAutoLoadEnable(true);
        list.onScroll(list, 0, 2, 2);
        assertEquals("only header and footer", 0, loads);
        // Total 4 is header, two rows and footer; first 0 plus 3 visible reaches index 2, short of
        // the footer at 3, while first 1 reaches it.
        list.onScroll(list, 0, 3, 4);
        assertEquals("footer not yet in view", 0, loads);
        list.onScroll(list, 1, 3, 4);
        assertEquals(1, loads);
    }
}
