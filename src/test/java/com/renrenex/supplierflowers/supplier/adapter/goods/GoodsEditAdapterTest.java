/*
 * Checks that GoodsEditAdapter writes a row's edits into the item that row currently shows. Gson
 * parses two goods from JSON into the list the adapter holds. One row view is made for the first
 * item and edited, then recycled for the second and edited again, and the list is checked after
 * each round.
 */
package com.renrenex.supplierflowers.supplier.adapter.goods;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.bean.goods.GoodsListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoodsEditAdapterTest {

    @Test
    public void rowEditsReachTheirOwnItem() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<GoodsListBean.DataBean> goods = new Gson().fromJson("{\"data\":["
                + "{\"supplierProductId\":1,\"fullName\":\"红玫瑰\",\"salePrice\":2.5,\"saleCount\":10,\"isAlive\":1},"
                + "{\"supplierProductId\":2,\"fullName\":\"百合\",\"salePrice\":3,\"saleCount\":5,\"isAlive\":0}]}",
                GoodsListBean.class).getData();
        GoodsEditAdapter adapter = new GoodsEditAdapter(ctx, goods);
        ListView parent = new ListView(ctx);

        View row = adapter.getView(0, null, parent);
        TextView state = row.findViewById(R.id.goods_edit_tv_state);
        EditText price = row.findViewById(R.id.goods_edit_et_price);
        EditText num = row.findViewById(R.id.goods_edit_et_num);
        assertEquals("上架", state.getText().toString());
        price.setText("4.8");
        // A blank count is stored as 0, as the assertions below show.
        num.setText(" ");
        // The click toggles isAlive from 1 to 0, and the label goes from 上架 to 下架.
        state.performClick();
        assertEquals("下架", state.getText().toString());
        assertEquals(4.8, goods.get(0).getSalePrice(), 0);
        assertEquals(0, goods.get(0).getSaleCount());
        assertEquals(0, goods.get(0).getIsAlive());

        // The recycled view now shows and edits the second item only.
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals("百合", ((TextView) row.findViewById(R.id.goods_edit_tv_name)).getText().toString());
        assertEquals("5", num.getText().toString());
        assertEquals("下架", state.getText().toString());
        // A lone "." is stored as price 0.
        price.setText(".");
        num.setText("7");
        state.performClick();
        assertEquals(0, goods.get(1).getSalePrice(), 0);
        assertEquals(7, goods.get(1).getSaleCount());
        assertEquals(1, goods.get(1).getIsAlive());
        // The first item still has 4.8 and 0, so the second round's edits reach only the second
        // item.
        assertEquals(4.8, goods.get(0).getSalePrice(), 0);
        assertEquals(0, goods.get(0).getIsAlive());
        // The adapter still holds the list passed to it, now carrying both rounds of edits.
        assertEquals(goods, adapter.getList());
    }
}
