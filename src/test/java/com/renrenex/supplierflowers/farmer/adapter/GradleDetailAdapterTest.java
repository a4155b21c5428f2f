/*
 * Builds GradleDetailAdapter from a Gson-parsed credit-score list with one entry for each
 * direction value, then checks each row's score text and colour. Runs under Robolectric with a
 * plain Application instead of the app's own.
 */
package com.renrenex.supplierflowers.farmer.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.mime.GradleDetailBean;
import com.renrenex.supplierflowers.farmer.adapter.mine.GradleDetailAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GradleDetailAdapterTest {

    @Test
    public void directionGivesSignAndColourOfTheScore() {
        // Three entries: an increase of 3, a decrease of 2 and an unchanged entry of 5; only the
        // first has a type and date.
        GradleDetailBean bean = new Gson().fromJson("{\"data\":{\"pageCount\":1,\"creditScoreList\":["
                + "{\"orderDate\":\"2017-05-02\",\"type\":\"按时发货\",\"direction\":\"增加\",\"count\":3},"
                + "{\"direction\":\"减少\",\"count\":2},{\"direction\":\"不变\",\"count\":5}]}}", GradleDetailBean.class);
        GradleDetailAdapter adapter = new GradleDetailAdapter(RuntimeEnvironment.getApplication(), bean.getData().getCreditScoreList());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // A null convertView makes the adapter inflate a new row for each call.
        View row = adapter.getView(0, null, parent);
        TextView first = row.findViewById(R.id.tv_gradle);
        // An increase adds a "+" before the count and colours it green.
        assertEquals("+3分", first.getText().toString());
        assertEquals(Color.GREEN, first.getCurrentTextColor());
        assertEquals("按时发货", ((TextView) row.findViewById(R.id.tv_describle)).getText().toString());

        TextView second = adapter.getView(1, null, parent).findViewById(R.id.tv_gradle);
        // A decrease shows a minus sign and red.
        assertEquals("-2分", second.getText().toString());
        assertEquals(Color.RED, second.getCurrentTextColor());

        TextView third = adapter.getView(2, null, parent).findViewById(R.id.tv_gradle);
        // An unchanged entry shows 0 in black even though its count is 5, so its count is not
        // displayed.
        assertEquals("0分", third.getText().toString());
        assertEquals(Color.BLACK, third.getCurrentTextColor());
    }
}
