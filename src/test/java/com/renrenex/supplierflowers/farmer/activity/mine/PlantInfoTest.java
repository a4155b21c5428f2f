/*
 * Exercises the planting screen and the variety and flowering-time screens it opens, against the
 * shared test server. Screens are held as ActivityControllers. The row-level open pauses and stops
 * PlantInfoActivity when a covering screen starts, and back restarts and resumes it, copying the
 * back stack so the planting screen can pick up what the covering screen chose. Tests edit rows
 * and save, then read server.state through stored and flowerTimesOf to check what the server kept,
 * including flowering times removed together with their planting. The lost-session tests call
 * server.reset() and expect LoginPasswordActivity.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.ServerTest;
import com.renrenex.supplierflowers.dialog.FlowerTimeDelDialog;
import com.renrenex.supplierflowers.dialog.PlantInfoDelDialog;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlantInfoTest extends ServerTest {

    /** From the start: the farmer's personal centre. */
    private static Activity mineCentre() {
        // The account logs in and the home screen reached after login is used to reach the
        // personal centre.
        Activity home = waitNext(logIn("13800000001", "123456"));
        click(home.findViewById(R.id.center_personal_imgs));
        // next comes from the test base and returns the screen that the click started from home.
        return next(home);
    }

    /** Clicks the view and opens the screen it starts, keeping its controller to come back to it. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> type) {
        click(from.findViewById(id));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Class names are compared because the intent holds only the component name; a wrong
        // screen fails here before it is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The controller is returned, not the activity, so tests can drive the screen's lifecycle
        // later.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The planting screen, its rows loaded. */
    private static ListView rows(ActivityController<PlantInfoActivity> plant, int count) {
        ListView rows = plant.get().findViewById(R.id.plant_lv);
        // getChildCount counts laid-out row views, so it equals the row count only while every row
        // fits on screen, as the two or three rows here do.
        waitFor(() -> rows.getChildCount() == count);
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    /**
     * A linear scan of the named server array by id; it returns null when the record is absent,
     * which the deletion checks rely on.
     */
    private static JsonObject stored(String list, int id) {
        for (JsonElement item : server.state.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }

    /**
     * Counts the flowering times linked to a planting through plantingId; the count is 0 once they
     * are all gone.
     */
    private static int flowerTimesOf(int plantingId) {
        int count = 0;
        for (JsonElement item : server.state.getAsJsonArray("flowerTimes")) {
            if (item.getAsJsonObject().get("plantingId").getAsInt() == plantingId) count++;
        }
        return count;
    }

    /** Saves the planting screen; the server takes it and the screen closes. */
    private static void save(Activity plant) {
        // Clearing toasts first keeps a success toast left over from an earlier save from
        // satisfying the wait below.
        ShadowToast.reset();
        click(plant.findViewById(R.id.btn_save));
        waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The screen has to be finishing by the time the success toast appears.
        assertTrue(plant.isFinishing());
    }

    @Test
    public void farmerEditsAndDeletesAPlantingAndTheNextReadShowsIt() {
        Activity centre = mineCentre();
        ActivityController<PlantInfoActivity> plant = open(centre, R.id.mine_grow_info, PlantInfoActivity.class);
        // The server holds two plantings for this account at the start.
        ListView rows = rows(plant, 2);
        assertEquals("玫瑰-卡罗拉", text(rows.getChildAt(0), R.id.plant_tv_type));
        assertEquals("康乃馨-马斯特", text(rows.getChildAt(1), R.id.plant_tv_type));
        assertEquals("6.0", text(rows.getChildAt(1), R.id.plant_et_arer));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.plant_btn_delect).getVisibility());

        // Saving without any edit is refused with a toast and nothing is sent.
        click(plant.get().findViewById(R.id.btn_save));
        assertEquals("请编辑后保存！", ShadowToast.getTextOfLatestToast());
        type(rows.getChildAt(1), R.id.plant_et_arer, "8.5");
        save(plant.get());
        // A delta of 0 works because 8.5 is exact as a double.
        assertEquals(8.5, stored("plantings", 2).get("plantingArea").getAsDouble(), 0);

        // Reopening loads again, so the edited area shown comes from the server's stored value.
        plant = open(centre, R.id.mine_grow_info, PlantInfoActivity.class);
        rows = rows(plant, 2);
        assertEquals("8.5", text(rows.getChildAt(1), R.id.plant_et_arer));
        click(rows.getChildAt(1).findViewById(R.id.plant_btn_delect));
        PlantInfoDelDialog dialog = (PlantInfoDelDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_confirm));
        // Waiting for one row confirms the list was reloaded after the delete.
        rows(plant, 1);
        assertEquals(null, stored("plantings", 2));
        // Deleting planting 2 also removed every flowering time that pointed to it.
        assertEquals(0, flowerTimesOf(2));
        assertEquals("玫瑰-卡罗拉", text(rows.getChildAt(0), R.id.plant_tv_type));
    }

    @Test
    public void farmerAddsAPlantingWithAChosenVarietyAndItsFloweringTimes() {
        ActivityController<PlantInfoActivity> plant = open(mineCentre(), R.id.mine_grow_info, PlantInfoActivity.class);
        rows(plant, 2);
        // Adding creates a blank third row, numbered in its label.
        click(plant.get().findViewById(R.id.item_add));
        ListView rows = rows(plant, 3);
        assertEquals("第3条种植信息", text(rows.getChildAt(2), R.id.plant_item_tv));
        click(plant.get().findViewById(R.id.item_add));
        // A second add is refused until row 3 has a variety.
        assertEquals("请完善第3条种植品类，再添加！", ShadowToast.getTextOfLatestToast());

        // The variety: all of them, then a category's, then a search in it.
        ActivityController<PlantTypeActivity> type = open(rows.getChildAt(2), R.id.rl_plant_type, plant, PlantTypeActivity.class);
        PullToRefreshListView spus = type.get().findViewById(R.id.plant_type_list);
        ListView categories = type.get().findViewById(R.id.type_list);
        // The full list shows 7 varieties, and the category list needs its adapter before it can
        // be clicked.
        waitFor(() -> shown(spus) == 7 && categories.getAdapter() != null);
        click(type.get().findViewById(R.id.type_tv));
        // Picking category position 3 narrows the list and puts that category's name in the type
        // text.
        categories.performItemClick(null, 3, 3);
        waitFor(() -> shown(spus) == 2);
        assertEquals("百合", ((TextView) type.get().findViewById(R.id.type_tv)).getText().toString());
        ((EditText) type.get().findViewById(R.id.search_top_et)).setText("索");
        // The search runs inside the chosen category and narrows 2 varieties to 1.
        click(type.get().findViewById(R.id.search_tv));
        waitFor(() -> shown(spus) == 1);
        // Position 1 is the first data row, because position 0 of the refreshable ListView is the
        // pull-to-refresh header.
        spus.getRefreshableView().performItemClick(null, 1, 0);
        assertTrue(type.get().isFinishing());
        // Resuming the planting screen lets it pick up the chosen variety for row 3.
        back(plant);
        rows = rows(plant, 3);
        assertEquals("百合-索邦", text(rows.getChildAt(2), R.id.plant_tv_type));

        // Two flowering periods.
        ActivityController<FlowerTimeActivity> flower = open(rows.getChildAt(2), R.id.rl_plant_time, plant, FlowerTimeActivity.class);
        ListView periods = flower.get().findViewById(R.id.plant_lv);
        // A planting without saved periods opens with one blank period.
        waitFor(() -> periods.getChildCount() == 1);
        type(periods.getChildAt(0), R.id.flower_et_year, "4");
        click(flower.get().findViewById(R.id.btn_save));
        // A period with a year but no yield is refused, and the toast names period 1.
        assertEquals("请完善第1期产量，再保存！", ShadowToast.getTextOfLatestToast());
        type(periods.getChildAt(0), R.id.flower_et_arer, "2500");
        click(flower.get().findViewById(R.id.item_add));
        waitFor(() -> periods.getChildCount() == 2);
        type(periods.getChildAt(1), R.id.flower_et_year, "2");
        type(periods.getChildAt(1), R.id.flower_et_arer, "800");
        click(flower.get().findViewById(R.id.btn_save));
        // A valid save closes the flowering-time screen; nothing is stored on the server until the
        // planting is saved.
        assertTrue(flower.get().isFinishing());
        back(plant);

        rows = rows(plant, 3);
        type(rows.getChildAt(2), R.id.plant_et_year, "2");
        type(rows.getChildAt(2), R.id.plant_et_arer, "3.5");
        type(rows.getChildAt(2), R.id.plant_et_remain_year, "6");
        click(plant.get().findViewById(R.id.btn_save));
        // The address is checked on save only after the other fields of row 3 are filled.
        assertEquals("请完善第3条种植地址，再保存！", ShadowToast.getTextOfLatestToast());
        type(rows.getChildAt(2), R.id.plant_et_address, "云南省昆明市晋宁区上蒜镇");
        save(plant.get());

        // The server gave the new planting id 3 and its two periods ids 4 and 5.
        JsonObject added = stored("plantings", 3);
        // spuId 32 and categoryId 3 record the variety and category chosen on the variety screen.
        assertEquals(32, added.get("spuId").getAsInt());
        assertEquals(3, added.get("categoryId").getAsInt());
        assertEquals("云南省昆明市晋宁区上蒜镇", added.get("plantingAddress").getAsString());
        assertEquals(2, flowerTimesOf(3));
        assertEquals(2500, stored("flowerTimes", 4).get("yield").getAsInt());
        // The second period is stored with ranking 2, its position in the list.
        assertEquals(2, stored("flowerTimes", 5).get("ranking").getAsInt());
    }

    @Test
    public void farmerDeletesANewPlantingWithAChosenVarietyAndComesBackToTheScreen() {
        ActivityController<PlantInfoActivity> plant = open(mineCentre(), R.id.mine_grow_info, PlantInfoActivity.class);
        rows(plant, 2);
        click(plant.get().findViewById(R.id.item_add));
        ListView rows = rows(plant, 3);
        ActivityController<PlantTypeActivity> type = open(rows.getChildAt(2), R.id.rl_plant_type, plant, PlantTypeActivity.class);
        PullToRefreshListView spus = type.get().findViewById(R.id.plant_type_list);
        waitFor(() -> shown(spus) == 7);
        // Picks the first variety without narrowing, then returns to the planting screen.
        spus.getRefreshableView().performItemClick(null, 1, 0);
        back(plant);
        rows = rows(plant, 3);
        // The row being deleted is the new, unsaved third row that the variety was just chosen
        // for.
        click(rows.getChildAt(2).findViewById(R.id.plant_btn_delect));
        click(((PlantInfoDelDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_confirm));
        rows(plant, 2);
        // the screen comes back after the row the variety was chosen for is gone
        plant.pause().resume();
        rows = rows(plant, 2);
        // After the resume the two saved rows remain, with the second still in place.
        assertEquals("康乃馨-马斯特", text(rows.getChildAt(1), R.id.plant_tv_type));
    }

    @Test
    public void farmerEditsAddsAndDeletesFloweringTimesOfASavedPlanting() {
        ActivityController<PlantInfoActivity> plant = open(mineCentre(), R.id.mine_grow_info, PlantInfoActivity.class);
        ListView rows = rows(plant, 2);
        ActivityController<FlowerTimeActivity> flower = open(rows.getChildAt(0), R.id.rl_plant_time, plant, FlowerTimeActivity.class);
        ListView periods = flower.get().findViewById(R.id.plant_lv);
        // Planting 1 has two saved flowering periods on the server.
        waitFor(() -> periods.getChildCount() == 2);
        assertEquals("3", text(periods.getChildAt(0), R.id.flower_et_year));
        assertEquals("1500", text(periods.getChildAt(1), R.id.flower_et_arer));

        click(periods.getChildAt(1).findViewById(R.id.flowe_btn_delect));
        // Confirming the delete removes period 2 on the server at once, before any save.
        click(((FlowerTimeDelDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_confirm));
        waitFor(() -> periods.getChildCount() == 1);
        assertEquals(null, stored("flowerTimes", 2));

        type(periods.getChildAt(0), R.id.flower_et_arer, "2200");
        click(flower.get().findViewById(R.id.item_add));
        waitFor(() -> periods.getChildCount() == 2);
        type(periods.getChildAt(1), R.id.flower_et_year, "5");
        type(periods.getChildAt(1), R.id.flower_et_arer, "900");
        // Saving the flowering-time screen does not write the yields; the planting save that
        // follows does.
        click(flower.get().findViewById(R.id.btn_save));
        back(plant);
        save(plant.get());
        assertEquals(2200, stored("flowerTimes", 1).get("yield").getAsInt());
        assertEquals(900, stored("flowerTimes", 4).get("yield").getAsInt());
        // Planting 1 ends with two periods: the edited one with id 1 and the new one with id 4.
        assertEquals(2, flowerTimesOf(1));
    }

    @Test
    public void lostSessionSendsTheFarmerToLogIn() {
        ActivityController<PlantInfoActivity> plant = open(mineCentre(), R.id.mine_grow_info, PlantInfoActivity.class);
        ListView rows = rows(plant, 2);
        // After the reset the session no longer exists on the server, so the next save has to
        // redirect to the login screen.
        server.reset();
        type(rows.getChildAt(0), R.id.plant_et_year, "6");
        click(plant.get().findViewById(R.id.btn_save));
        assertEquals(LoginPasswordActivity.class, waitNext(plant.get()).getClass());
    }

    @Test
    public void lostSessionOnACoveringScreenClosesThePlantingScreenToo() {
        ActivityController<PlantInfoActivity> plant = open(mineCentre(), R.id.mine_grow_info, PlantInfoActivity.class);
        ListView rows = rows(plant, 2);
        server.reset();
        // The flowering-time screen meets the ended session as soon as it opens, and the covered
        // planting screen has to finish along with it.
        ActivityController<FlowerTimeActivity> flower = open(rows.getChildAt(0), R.id.rl_plant_time, plant, FlowerTimeActivity.class);
        assertEquals(LoginPasswordActivity.class, waitNext(flower.get()).getClass());
        assertTrue(plant.get().isFinishing());
    }

    private static int shown(PullToRefreshListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getRefreshableView().getAdapter();
        // -1 while there is no adapter or the list is hidden, so waits on a count cannot mistake
        // an unloaded list for an empty one; getWrappedAdapter leaves out the header rows.
        return adapter == null || list.getVisibility() != View.VISIBLE ? -1 : adapter.getWrappedAdapter().getCount();
    }

    /** Clicks the view in a row; the screen it opens covers the planting screen. */
    private static <T extends Activity> ActivityController<T> open(View row, int id, ActivityController<PlantInfoActivity> plant, Class<T> type) {
        click(row.findViewById(id));
        // The intent is taken from the planting screen's record, because a click inside a row
        // starts the screen from that activity.
        Intent intent = shadowOf(plant.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Pausing and stopping copy what Android does to an activity that another screen covers.
        plant.pause().stop();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The covering screen has closed: the planting screen comes back. */
    private static void back(ActivityController<PlantInfoActivity> plant) {
        // restart then resume runs onRestart, onStart and onResume, where the planting screen
        // picks up returned choices.
        plant.restart().resume();
    }
}
