/*
 * Checks that HistoryPriceAdapter puts one header row above the date rows, with header text chosen
 * by the number of won categories.
 */
package com.renrenex.supplierflowers.farmer.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.history.HistoryPriceBean;
import com.renrenex.supplierflowers.farmer.adapter.history.HistoryPriceAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryPriceAdapterTest {

    private HistoryPriceAdapter adapter(String json) {
        // The JSON is parsed straight into HistoryPriceBean, the form the adapter receives.
        return new HistoryPriceAdapter(RuntimeEnvironment.getApplication(), new Gson().fromJson(json, HistoryPriceBean.class));
    }

    @Test
    public void headerCountsWonCategoriesAndDatesFollowIt() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        HistoryPriceAdapter won = adapter("{\"data\":{\"bidCategories\":2,\"dates\":[{\"date\":\"2017-05-01\"},{\"date\":\"2017-05-02\"}]}}");
        // Two dates plus the header give 3 rows.
        assertEquals(3, won.getCount());
        assertEquals("截至当前，您已中标2个品类", ((TextView) won.getView(0, null, parent).findViewById(R.id.tv_bidding_num)).getText().toString());
        // Position 2 shows the second date, so date i sits at position i + 1.
        assertEquals("2017-05-02", ((TextView) won.getView(2, null, parent).findViewById(R.id.tv_date)).getText().toString());

        HistoryPriceAdapter none = adapter("{\"data\":{\"bidCategories\":0,\"dates\":[]}}");
        // With 0 won categories the header shows the other message instead of a count.
        assertEquals("很遗憾，您还没有中标", ((TextView) none.getView(0, null, parent).findViewById(R.id.tv_bidding_num)).getText().toString());
    }
}
