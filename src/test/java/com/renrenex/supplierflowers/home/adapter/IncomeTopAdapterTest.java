package com.renrenex.supplierflowers.home.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.ProtifGrowTopBean;
import com.renrenex.supplierflowers.home.bean.ProtifShopTopBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IncomeTopAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowIdCountAndIncomeAndSupplierRowsHideTheCount() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        String json = "{\"data\":{\"todayItems\":[{\"id\":\"F7\",\"tradeCount\":3,\"tradeTotalPrice\":12.5}]}}";

        ProtifGrowTopBean grow = new Gson().fromJson(json, ProtifGrowTopBean.class);
        View growRow = new GrowTodayTopAdapter(act, grow.getData().getTodayItems()).getView(0, null, null);
        assertEquals("F7", text(growRow, R.id.item_view_grow_txt1));
        assertEquals("3", text(growRow, R.id.item_view_grow_txt2));
        assertEquals("¥12.50", text(growRow, R.id.item_view_grow_txt3));

        ProtifShopTopBean shop = new Gson().fromJson(json, ProtifShopTopBean.class);
        View shopRow = new ShopToDayTopAdapter(act, shop.getData().getTodayItems()).getView(0, null, null);
        assertEquals("F7", text(shopRow, R.id.item_view_grow_txt1));
        assertEquals(View.GONE, shopRow.findViewById(R.id.item_view_grow_txt2).getVisibility());
        assertEquals("¥12.50", text(shopRow, R.id.item_view_grow_txt3));
    }
}
