package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The supplier's after-sale returns ("returns": each with its states, the last being the current
 * one) and its centre: name ("supplierProfiles"), order count and turnover (SupplierHome's
 * "supplierOrders"), wallet ("wallets": balance and income/payment rows), withdrawals
 * ("withdrawals"), password, feedback ("feedbacks") and messages ("supplierMessages"). All per
 * supplier by the account's adminUserId.
 */
class SupplierCentre {

    private static final String UNDEALT = "未处理";

    static void register(StubServer server) {
        server.on("/sso/getOrderRetuen.do", r -> returns(server, r));
        server.on("/sso/getReturnItem.do", r -> {
            JsonObject found = mine(server, "returns", r, "id", r.get("orderReturnId"));
            if (found == null) return fail("该售后单不存在");
            JsonObject data = found.deepCopy();
            data.add("orderReturnId", found.get("id"));
            return ok(data);
        });
        server.on("/sso/appPass.do", r -> decide(server, r, "已通过"));
        server.on("/sso/appRefuse.do", r -> r.get("refusalReasons").isEmpty() ? fail("请填写拒绝理由") : decide(server, r, "未通过"));
        server.on("/ssc/center.do", r -> center(server, r));
        server.on("/ssc/wallet.do", r -> wallet(server, r));
        server.on("/ssc/recordList.do", r -> records(server, r));
        server.on("/ssc/withdraw.do", r -> withdraw(server, r));
        server.on("/ssc/updatePassWord.do", r -> {
            if (!r.account.get("password").getAsString().equals(r.get("oldPassword"))) return fail("旧密码错误");
            if (r.get("newPassword").isEmpty()) return fail("新密码不能为空");
            r.account.addProperty("password", r.get("newPassword"));
            return ok(null);
        });
        server.on("/ssc/addMsg.do", r -> {
            if (r.get("region").isEmpty()) return fail("反馈内容不能为空");
            JsonObject feedback = new JsonObject();
            feedback.add("adminUserId", r.account.get("adminUserId"));
            feedback.addProperty("content", r.get("region"));
            feedback.addProperty("ctime", now());
            server.list("feedbacks").add(feedback);
            return ok(null);
        });
        server.on("/ssc/jpMsg.do", r -> {
            JsonObject data = page(server, "supplierMessages", r, item -> true);
            data.add("item", data.remove("rows"));
            return ok(data);
        });
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static boolean isMine(JsonObject item, StubServer.Request r) {
        return item.get("adminUserId").getAsInt() == r.account.get("adminUserId").getAsInt();
    }

    /** The logged-in supplier's item of the list whose field has the value, or null. */
    private static JsonObject mine(StubServer server, String key, StubServer.Request r, String field, String value) {
        for (JsonElement element : server.list(key)) {
            JsonObject item = element.getAsJsonObject();
            if (isMine(item, r) && item.get(field).getAsString().equals(value)) return item;
        }
        return null;
    }

    /**
     * The supplier's items that pass, newest (last stored) first, on the request's page (pageNumber
     * from 1, pageSize): {pageCount, rows}.
     */
    private static JsonObject page(StubServer server, String key, StubServer.Request r, Predicate<JsonObject> keep) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : server.list(key)) {
            if (isMine(element.getAsJsonObject(), r) && keep.test(element.getAsJsonObject())) all.add(0, element.getAsJsonObject());
        }
        int size = Math.max(1, r.getInt("pageSize", 10));
        int from = (Math.max(1, r.getInt("pageNumber", 1)) - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) rows.add(all.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("pageCount", (all.size() + size - 1) / size);
        data.add("rows", rows);
        return data;
    }

    private static String stateOf(JsonObject aReturn) {
        JsonArray states = aReturn.getAsJsonArray("states");
        return states.get(states.size() - 1).getAsJsonObject().get("state").getAsString();
    }

    /** The returns of a list tab: 未处理, 仲裁中, or 已完成 for every other current state. */
    private static JsonObject returns(StubServer server, StubServer.Request r) {
        String tab = r.get("returnStatus");
        JsonObject data = page(server, "returns", r, item -> {
            String state = stateOf(item);
            return tab.equals("已完成") ? !state.equals(UNDEALT) && !state.equals("仲裁中") : state.equals(tab);
        });
        JsonArray items = new JsonArray();
        for (JsonElement row : data.remove("rows").getAsJsonArray()) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "orderAlias", "consignee", "linkPhone", "address"}) {
                item.add(field, row.getAsJsonObject().get(field));
            }
            item.addProperty("returnStatus", stateOf(row.getAsJsonObject()));
            items.add(item);
        }
        data.add("item", items);
        return ok(data);
    }

    /** Approves (and pays the refund from the wallet) or refuses an undealt return. */
    private static JsonObject decide(StubServer server, StubServer.Request r, String state) {
        JsonObject aReturn = mine(server, "returns", r, "id", r.get("orderReturnId"));
        if (aReturn == null) return fail("该售后单不存在");
        if (!stateOf(aReturn).equals(UNDEALT)) return fail("该售后单已处理");
        JsonObject next = new JsonObject();
        next.addProperty("state", state);
        next.addProperty("time", now());
        aReturn.getAsJsonArray("states").add(next);
        if (state.equals("未通过")) {
            aReturn.addProperty("refusalReasons", r.get("refusalReasons"));
        } else {
            BigDecimal price = aReturn.get("aftersalePrice").getAsBigDecimal();
            JsonObject wallet = mine(server, "wallets", r, "adminUserId", r.account.get("adminUserId").getAsString());
            wallet.addProperty("amount", wallet.get("amount").getAsBigDecimal().subtract(price));
            JsonObject row = new JsonObject();
            row.addProperty("source", "售后支付");
            row.addProperty("addTime", now());
            row.addProperty("amount", price.negate());
            wallet.getAsJsonArray("rows").add(row);
        }
        return ok(null);
    }

    /** The wallet's rows, newest first. */
    private static List<JsonObject> rows(JsonObject wallet) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : wallet.getAsJsonArray("rows")) rows.add(0, row.getAsJsonObject());
        return rows;
    }

    /** Name, and the count and ordered amount of the supplier's orders that are not cancelled. */
    private static JsonObject center(StubServer server, StubServer.Request r) {
        String id = r.account.get("adminUserId").getAsString();
        JsonObject profile = mine(server, "supplierProfiles", r, "adminUserId", id);
        int count = 0;
        BigDecimal turnover = BigDecimal.ZERO;
        for (JsonElement element : server.list("supplierOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (!order.get("supplier").getAsString().equals(id) || stateOf(order).equals("已取消")) continue;
            count++;
            for (JsonElement item : order.getAsJsonArray("orderItemlist")) {
                JsonObject line = item.getAsJsonObject();
                turnover = turnover.add(line.get("salePrice").getAsBigDecimal().multiply(line.get("saleCount").getAsBigDecimal()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("supplierName", profile.get("supplierName"));
        data.addProperty("count", count);
        data.addProperty("turnover", turnover);
        return ok(data);
    }

    /** Frozen: the withdrawals still 审核中. */
    private static BigDecimal frozen(StubServer server, StubServer.Request r) {
        BigDecimal frozen = BigDecimal.ZERO;
        for (JsonElement element : server.list("withdrawals")) {
            JsonObject record = element.getAsJsonObject();
            if (isMine(record, r) && record.get("state").getAsString().equals("审核中")) {
                frozen = frozen.add(record.get("amount").getAsBigDecimal());
            }
        }
        return frozen;
    }

    /** Balance, income so far, frozen amount and the rows of the source ("" for all). */
    private static JsonObject wallet(StubServer server, StubServer.Request r) {
        JsonObject wallet = mine(server, "wallets", r, "adminUserId", r.account.get("adminUserId").getAsString());
        BigDecimal income = BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        for (JsonObject row : rows(wallet)) {
            String source = row.get("source").getAsString();
            if (source.equals("订单收入")) income = income.add(row.get("amount").getAsBigDecimal());
            if (r.get("source").isEmpty() || source.equals(r.get("source"))) rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("lncomeAmount", income);
        data.add("amount", wallet.get("amount"));
        data.addProperty("frozenAmount", frozen(server, r));
        data.add("rows", rows);
        return ok(data);
    }

    /** The withdrawals, newest first, a page at a time, with the balance that may be withdrawn. */
    private static JsonObject records(StubServer server, StubServer.Request r) {
        JsonObject data = page(server, "withdrawals", r, item -> true);
        data.add("data", data.remove("rows"));
        data.add("maxAmount", mine(server, "wallets", r, "adminUserId", r.account.get("adminUserId").getAsString()).get("amount"));
        return ok(data);
    }

    /** Takes the money from the balance into a new withdrawal 审核中; no more than the balance. */
    private static JsonObject withdraw(StubServer server, StubServer.Request r) {
        BigDecimal money;
        try {
            money = new BigDecimal(r.get("money"));
        } catch (NumberFormatException e) {
            return fail("提现金额不正确");
        }
        if (money.signum() <= 0) return fail("提现金额不正确");
        JsonObject wallet = mine(server, "wallets", r, "adminUserId", r.account.get("adminUserId").getAsString());
        BigDecimal balance = wallet.get("amount").getAsBigDecimal();
        if (money.compareTo(balance) > 0) return fail("提现金额超过可提现余额");
        wallet.addProperty("amount", balance.subtract(money));
        JsonObject record = new JsonObject();
        record.add("adminUserId", r.account.get("adminUserId"));
        record.addProperty("amount", money);
        record.addProperty("addTime", now());
        record.addProperty("state", "审核中");
        server.list("withdrawals").add(record);
        return ok(null);
    }
}
