package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The supplier's home: its goods ("supplierProducts": list, edits, on/off the shelf in batch) and
 * its orders ("supplierOrders": list by state, detail, delivery), each item kept under the
 * supplier's adminUserId.
 */
class SupplierHome {

    static void register(StubServer server) {
        server.on("/ssp/getSupplierProduct.do", r -> goods(server, r));
        server.on("/ssp/editSp.do", r -> editGoods(server, r));
        server.on("/ssp/batchProcessing.do", r -> shelf(server, r));
        server.on("/sso/getOrderInfo.do", r -> orders(server, r));
        server.on("/sso/getOrderInfoItem.do", r -> order(server, r));
        server.on("/sso/confirm.do", r -> deliver(server, r));
    }

    private static boolean mine(JsonElement item, StubServer.Request r) {
        return item.getAsJsonObject().get("supplier").equals(r.account.get("adminUserId"));
    }

    /** The supplier's goods whose name holds the "name" field (all for an empty one). */
    private static JsonObject goods(StubServer server, StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement product : server.list("supplierProducts")) {
            if (mine(product, r) && product.getAsJsonObject().get("fullName").getAsString().contains(r.get("name"))) {
                list.add(product);
            }
        }
        return ok(list);
    }

    private static JsonObject product(StubServer server, StubServer.Request r, int id) {
        for (JsonElement product : server.list("supplierProducts")) {
            if (mine(product, r) && product.getAsJsonObject().get("supplierProductId").getAsInt() == id) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    /** tradePartnerSupplierProducts: [{id, saleCount, salePrice, isAlive}], the rows changed. */
    private static JsonObject editGoods(StubServer server, StubServer.Request r) {
        JsonArray edits = JsonParser.parseString(r.get("tradePartnerSupplierProducts")).getAsJsonArray();
        for (JsonElement edit : edits) {
            JsonObject row = edit.getAsJsonObject();
            if (product(server, r, row.get("id").getAsInt()) == null) return fail("商品不存在");
        }
        for (JsonElement edit : edits) {
            JsonObject row = edit.getAsJsonObject();
            JsonObject product = product(server, r, row.get("id").getAsInt());
            for (String field : new String[]{"saleCount", "salePrice", "isAlive"}) product.add(field, row.get(field));
        }
        return ok(null);
    }

    /** isAlive 1 puts all the supplier's goods on the shelf, 0 takes them all off. */
    private static JsonObject shelf(StubServer server, StubServer.Request r) {
        int isAlive = r.getInt("isAlive", -1);
        if (isAlive != 0 && isAlive != 1) return fail("参数错误");
        for (JsonElement product : server.list("supplierProducts")) {
            if (mine(product, r)) product.getAsJsonObject().addProperty("isAlive", isAlive);
        }
        return ok(null);
    }

    private static String state(JsonObject order) {
        JsonArray states = order.getAsJsonArray("states");
        return states.get(states.size() - 1).getAsJsonObject().get("state").getAsString();
    }

    /** One page (pageNumber, pageSize) of the supplier's orders in the given state. */
    private static JsonObject orders(StubServer server, StubServer.Request r) {
        JsonArray matching = new JsonArray();
        for (JsonElement element : server.list("supplierOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (mine(order, r) && state(order).equals(r.get("state"))) {
                JsonObject item = new JsonObject();
                item.add("id", order.get("orderInfoId"));
                item.addProperty("state", state(order));
                for (String field : new String[]{"alias", "consignee", "mobile", "address"}) item.add(field, order.get(field));
                matching.add(item);
            }
        }
        int size = Math.max(1, r.getInt("pageSize", 10));
        int page = Math.max(1, r.getInt("pageNumber", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, matching.size()); i++) items.add(matching.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("pageCount", (matching.size() + size - 1) / size);
        data.add("item", items);
        return ok(data);
    }

    private static JsonObject find(StubServer server, StubServer.Request r, String id) {
        for (JsonElement order : server.list("supplierOrders")) {
            if (mine(order, r) && order.getAsJsonObject().get("orderInfoId").getAsString().equals(id)) return order.getAsJsonObject();
        }
        return null;
    }

    /** The order with its totals: ordered and delivered amounts from its items. */
    private static JsonObject order(StubServer server, StubServer.Request r) {
        JsonObject order = find(server, r, r.get("orderInfoId"));
        if (order == null) return fail("订单不存在");
        JsonObject data = order.deepCopy();
        double total = 0, delivered = 0;
        for (JsonElement element : order.getAsJsonArray("orderItemlist")) {
            JsonObject item = element.getAsJsonObject();
            total += item.get("salePrice").getAsDouble() * item.get("saleCount").getAsInt();
            delivered += item.get("salePrice").getAsDouble() * item.get("deliveryCount").getAsInt();
        }
        data.addProperty("totalPrice", total);
        data.addProperty("deliverPrice", delivered);
        return ok(data);
    }

    /** Delivers an undealt order: TradeOrderDetails [{id, deliveryCount}] per item. */
    private static JsonObject deliver(StubServer server, StubServer.Request r) {
        JsonObject order = find(server, r, r.get("orderId"));
        if (order == null) return fail("订单不存在");
        if (!state(order).equals("未处理")) return fail("该订单已处理");
        JsonArray details = JsonParser.parseString(r.get("TradeOrderDetails")).getAsJsonArray();
        for (JsonElement detail : details) {
            JsonObject item = item(order, detail.getAsJsonObject().get("id").getAsInt());
            int count = detail.getAsJsonObject().get("deliveryCount").getAsInt();
            if (item == null) return fail("商品不存在");
            if (count > item.get("saleCount").getAsInt()) return fail("发货量不能大于订购量");
        }
        for (JsonElement detail : details) {
            item(order, detail.getAsJsonObject().get("id").getAsInt()).add("deliveryCount", detail.getAsJsonObject().get("deliveryCount"));
        }
        JsonObject state = new JsonObject();
        state.addProperty("state", "已发货");
        state.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        order.getAsJsonArray("states").add(state);
        return ok(null);
    }

    private static JsonObject item(JsonObject order, int id) {
        for (JsonElement item : order.getAsJsonArray("orderItemlist")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }
}
