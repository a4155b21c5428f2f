/*
 * Robolectric tests that drive the supplier's goods tab and check both the rows on screen and the
 * product records held by the inherited server object. Each test starts from goods(), which logs
 * in and waits for the first page of goods. The test then acts through clicks and EditText changes
 * and waits for the list to redraw. row() finds a shown row by one of its texts using texts(),
 * which flattens the visible TextViews of a tree depth first. product() reads a record back from
 * the server by its id, so a test can confirm what a save actually stored.
 */
package com.renrenex.supplierflowers.supplier.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.supplier.activity.goods.SearchGoodsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SupplierGoodsTest extends ServerTest {

    /** The texts shown in the view's tree, top to bottom. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is dropped along with its whole subtree, so hidden labels and
        // everything inside a hidden parent never reach the result.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // An EditText is a TextView, so edit fields add their current text too; the view's own
        // text comes before its children's.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // The walk is depth first in child index order, which is why a row can be compared as
            // an ordered list such as name, price, count, state.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static JsonObject product(int id) {
        // Linear scan of the supplierProducts array. An unknown id gives null, so the caller's get
        // fails with a NullPointerException.
        for (JsonElement product : server.list("supplierProducts")) {
            if (product.getAsJsonObject().get("supplierProductId").getAsInt() == id) return product.getAsJsonObject();
        }
        return null;
    }

    /** Logs in as the supplier and opens the goods tab, once its list has come. */
    static Activity goods() {
        // The activity started after the login is taken as the home screen.
        Activity home = waitNext(logIn("13800000002", "123456"));
        click(home.findViewById(R.id.main_activity_rb_inventory));
        View list = home.findViewById(R.id.goods_lv);
        // Waiting for this lily row means the goods request has answered, not just that the tab
        // was switched.
        waitFor(() -> texts(list).contains("百合 西伯利亚 三头 80cm"));
        return home;
    }

    /** The row of the list that shows the text. */
    static View row(ListView list, String text) {
        // Only rows attached as children are searched, so a row scrolled out of view is not found.
        // Such a miss throws an AssertionError naming the text instead of returning null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not shown");
    }

    @Test
    public void goodsListShowsTheShelfAndSavesEditedSpecs() {
        Activity home = goods();
        // The pull-to-refresh widget wraps the real ListView, and the rows are children of
        // getRefreshableView(), not of the wrapper.
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.goods_lv)).getRefreshableView();
        // Row texts come in order: name, price, stock count, shelf state label.
        assertEquals(List.of("红玫瑰 卡罗拉 A级 60cm", "¥ 2.50", "500", "上架"), texts(row(list, "红玫瑰 卡罗拉 A级 60cm")));
        assertEquals(List.of("白玫瑰 雪山 A级 60cm", "¥ 3.20", "200", "下架"), texts(row(list, "白玫瑰 雪山 A级 60cm")));

        click(home.findViewById(R.id.tool_edit));
        // Idling the main looper lets the list rebuild its rows in edit mode before their edit
        // fields are looked up.
        shadowOf(home.getMainLooper()).idle();
        View rose = row(list, "红玫瑰 卡罗拉 A级 60cm");
        ((EditText) rose.findViewById(R.id.goods_edit_et_price)).setText("2.8");
        ((EditText) rose.findViewById(R.id.goods_edit_et_num)).setText("450");
        // Clicking the state label of the off-shelf row flips it. The later check on product 203
        // (isAlive 1) shows that the flip is saved.
        click(row(list, "白玫瑰 雪山 A级 60cm").findViewById(R.id.goods_edit_tv_state));
        click(home.findViewById(R.id.goods_btn_save));
        // The new price shown with two decimals, "¥ 2.80" from the "2.8" typed, proves the list
        // reloaded after the save.
        waitFor(() -> texts(list).contains("¥ 2.80"));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("红玫瑰 卡罗拉 A级 60cm", "¥ 2.80", "450", "上架"), texts(row(list, "红玫瑰 卡罗拉 A级 60cm")));
        assertEquals("上架", texts(row(list, "白玫瑰 雪山 A级 60cm")).get(3));
        assertEquals(2.8, product(201).get("salePrice").getAsDouble(), 0);
        assertEquals(1, product(203).get("isAlive").getAsInt());
        // Product 202 was not edited and still has 300, so a save must leave untouched rows as
        // they were.
        assertEquals(300, product(202).get("saleCount").getAsInt());
    }

    @Test
    public void batchTakesAllGoodsOffTheShelf() {
        Activity home = goods();
        View list = home.findViewById(R.id.goods_lv);
        // tool_do shows the batch button bar fl_btn.
        click(home.findViewById(R.id.tool_do));
        assertTrue(texts(home.findViewById(R.id.fl_btn)).contains("全部下架"));
        click(home.findViewById(R.id.goods_btn_down));
        // List.contains compares whole strings, so only a row whose state label is exactly "上架"
        // keeps this wait going; names holding the same characters do not.
        waitFor(() -> !texts(list).contains("上架"));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // After a batch submit the bar is hidden again.
        assertEquals(View.GONE, home.findViewById(R.id.fl_btn).getVisibility());
        // Every product on the server, not only the rows on screen, must end with isAlive 0.
        for (JsonElement product : server.list("supplierProducts")) {
            assertEquals(0, product.getAsJsonObject().get("isAlive").getAsInt());
        }
    }

    @Test
    public void editingCancelledKeepsTheServersGoodsAndAnExpiredSessionGoesToLogin() {
        Activity home = goods();
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.goods_lv)).getRefreshableView();
        click(home.findViewById(R.id.tool_edit));
        shadowOf(home.getMainLooper()).idle();
        ((EditText) row(list, "红玫瑰 卡罗拉 A级 60cm").findViewById(R.id.goods_edit_et_num)).setText("1");
        // Cancel throws away the local edit and reloads. The old price coming back marks the
        // reload, and the server count of 500 shows that nothing was sent.
        click(home.findViewById(R.id.goods_btn_cancel));
        waitFor(() -> texts(list).contains("¥ 2.50"));
        assertEquals("500", texts(row(list, "红玫瑰 卡罗拉 A级 60cm")).get(2));
        assertEquals(500, product(201).get("saleCount").getAsInt());

        // After server.reset(), the batch on-shelf request ends on the login screen, and product
        // 203 stays at 0, so the request changed nothing.
        server.reset();
        click(home.findViewById(R.id.tool_do));
        click(home.findViewById(R.id.goods_btn_up));
        assertEquals(LoginPasswordActivity.class, waitNext(home).getClass());
        assertEquals(0, product(203).get("isAlive").getAsInt());
    }

    @Test
    public void searchEditsTheGoodsFoundAndSavesThem() {
        Activity home = goods();
        click(home.findViewById(R.id.tool_switch));
        // next(home) takes the activity the home screen started, here the search screen.
        Activity search = next(home);
        assertEquals(SearchGoodsActivity.class, search.getClass());
        assertEquals("请输入关键字搜索", ((TextView) search.findViewById(R.id.tv_alert_nodata)).getText().toString());
        ((EditText) search.findViewById(R.id.goods_top_et)).setText("玫瑰");
        click(search.findViewById(R.id.tool_tv));
        ListView list = search.findViewById(R.id.goods_lv);
        // Exactly three rows match the keyword, and the carnation row must be absent.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, search.findViewById(R.id.no_data).getVisibility());
        assertTrue(texts(list).contains("白玫瑰 雪山 A级 60cm"));
        assertFalse(texts(list).contains("康乃馨 粉佳人 A级 50cm"));

        ((EditText) row(list, "红玫瑰 卡罗拉 B级 50cm").findViewById(R.id.goods_edit_et_num)).setText("260");
        click(search.findViewById(R.id.goods_btn_save));
        // A successful save finishes the search activity, so isFinishing is the signal that the
        // save is complete.
        waitFor(search::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(260, product(202).get("saleCount").getAsInt());
    }

    @Test
    public void searchRules() {
        Activity home = goods();
        click(home.findViewById(R.id.tool_switch));
        Activity search = next(home);
        TextView alert = search.findViewById(R.id.tv_alert_nodata);
        // Blank input keeps the prompt.
        ((EditText) search.findViewById(R.id.goods_top_et)).setText("  ");
        click(search.findViewById(R.id.tool_tv));
        // The prompt is checked straight after the click, with no wait, because a blank keyword
        // sends no request.
        assertEquals("请输入关键字搜索", alert.getText().toString());

        ((EditText) search.findViewById(R.id.goods_top_et)).setText("郁金香");
        click(search.findViewById(R.id.tool_tv));
        // A keyword that matches nothing replaces the prompt with the no-result text, shows
        // no_data and hides the list.
        waitFor(() -> alert.getText().toString().equals("暂无搜索内容"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.goods_lv).getVisibility());

        // Saving unedited rows asks for an edit and sends nothing.
        ((EditText) search.findViewById(R.id.goods_top_et)).setText("百合");
        click(search.findViewById(R.id.tool_tv));
        ListView list = search.findViewById(R.id.goods_lv);
        // Both visibility and count are awaited because the earlier empty search left the list
        // hidden.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        click(search.findViewById(R.id.goods_btn_save));
        // The toast is checked without a wait and the activity stays open, so the check happens
        // before any request.
        assertEquals("请编辑后保存", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
    }
}
