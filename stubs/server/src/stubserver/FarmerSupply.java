package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The grower's supply: tomorrow's capacity (settings in "tomorrowCapacity" by phone, the products'
 * yields in the grower's rows of "capacities", which the capacity ranking sums), bids on the open
 * order ("bidOrder", "bidders" by phone, the grower's "bids"), quote history (the decided "bids")
 * and the account ("farmerAccounts": a day's entry, its items the grower's won bids of that day).
 * The "bids" entries are those the rankings count (see Rankings), by the account's adminUserId.
 */
class FarmerSupply {

    static void register(StubServer server) {
        server.on("/supply/ef/cr/fa/getList.do", r -> {
            JsonObject capacity = capacityOf(server, r);
            return capacity == null ? fail("暂无产能信息") : ok(capacity);
        });
        server.on("/supply/ef/cr/fa/updateList.do", r -> updateCapacity(server, r));
        server.on("/supply/ef/fa/bidList.do", r -> bidList(server, r));
        server.on("/supply/ef/fa/saveBids.do", r -> saveBids(server, r));
        server.on("/supply/ef/st/fa/offerDates.do", r -> offerDates(server, r));
        server.on("/supply/ef/st/fa/offerHistories.do", r -> offerHistories(server, r));
        server.on("/supply/ef/fi/fa/offerAccountDates.do", r -> accountDates(server, r));
        server.on("/supply/ef/fi/fa/offerAccountDetail.do", r -> accountDetail(server, r));
    }

    private static String phone(StubServer.Request r) {
        return r.account.get("phone").getAsString();
    }

    /** The grower's rows of a list kept by adminUserId. */
    private static JsonArray mine(StubServer server, String key, StubServer.Request r) {
        JsonArray mine = new JsonArray();
        for (JsonElement item : server.list(key)) {
            if (item.getAsJsonObject().get("adminUserId").equals(r.account.get("adminUserId"))) mine.add(item);
        }
        return mine;
    }

    private static JsonObject capacityOf(StubServer server, StubServer.Request r) {
        JsonElement capacity = server.state.getAsJsonObject("tomorrowCapacity").get(phone(r));
        if (capacity == null) return null;
        JsonObject data = capacity.getAsJsonObject().deepCopy();
        JsonArray list = new JsonArray();
        for (JsonElement row : mine(server, "capacities", r)) {
            JsonObject item = new JsonObject();
            item.add("crId", row.getAsJsonObject().get("crId"));
            item.add("scId", row.getAsJsonObject().get("skuId"));
            item.add("skuName", row.getAsJsonObject().get("skuName"));
            item.add("tomorrowYield", row.getAsJsonObject().get("tomorrow"));
            list.add(item);
        }
        data.add("list", list);
        return data;
    }

    private static JsonArray rows(StubServer.Request r) {
        try {
            return JsonParser.parseString(r.get("data")).getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject find(JsonArray list, String key, int value) {
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get(key).getAsInt() == value) return item.getAsJsonObject();
        }
        return null;
    }

    /** Lowering a yield that a diamond grower's automatic bids rest on needs a call to the service. */
    private static JsonObject updateCapacity(StubServer server, StubServer.Request r) {
        JsonObject capacity = capacityOf(server, r);
        JsonArray rows = rows(r);
        if (capacity == null || rows == null) return fail("暂无产能信息");
        if (capacity.get("isEdit").getAsInt() != 1) return fail("当前时间不能修改明日产能");
        JsonArray list = mine(server, "capacities", r);
        for (JsonElement row : rows) {
            JsonObject item = find(list, "crId", row.getAsJsonObject().get("crId").getAsInt());
            if (item == null) return fail("产能品种不存在");
            if (row.getAsJsonObject().get("tomorrowYield").getAsLong() < 0) return fail("产能不能小于0");
        }
        boolean lowered = false;
        for (JsonElement row : rows) {
            JsonObject item = find(list, "crId", row.getAsJsonObject().get("crId").getAsInt());
            long yield = row.getAsJsonObject().get("tomorrowYield").getAsLong();
            lowered |= yield < item.get("tomorrow").getAsLong();
            item.addProperty("tomorrow", yield);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isTrue", lowered && capacity.get("diamonds").getAsBoolean());
        data.add("phone", capacity.get("servicePhone"));
        data.addProperty("returnMessage", "系统已按您原来的产能自动抢单，调低产能请电话联系客服");
        return ok(data);
    }

    private static JsonObject bidder(StubServer server, StubServer.Request r) {
        JsonElement bidder = server.state.getAsJsonObject("bidders").get(phone(r));
        if (bidder != null) return bidder.getAsJsonObject();
        JsonObject none = new JsonObject();
        none.addProperty("bid", false);
        none.addProperty("bigMsg", "您还不是合作农户，暂不能参与抢单");
        none.addProperty("diamonds", false);
        none.add("refuse", new JsonObject());
        return none;
    }

    private static List<JsonObject> bidsOf(StubServer server, StubServer.Request r) {
        List<JsonObject> bids = new ArrayList<>();
        for (JsonElement bid : mine(server, "bids", r)) bids.add(bid.getAsJsonObject());
        return bids;
    }

    /** The open order's categories, each quote with the grower's saved count and lock. */
    private static JsonObject bidList(StubServer server, StubServer.Request r) {
        JsonObject bidder = bidder(server, r);
        JsonObject order = server.state.getAsJsonObject("bidOrder");
        JsonObject refuse = bidder.getAsJsonObject("refuse");
        JsonArray items = new JsonArray();
        for (JsonElement category : order.getAsJsonArray("items")) {
            JsonObject item = category.deepCopy().getAsJsonObject();
            String reason = "";
            for (JsonElement quoted : item.getAsJsonArray("quoteds")) {
                JsonObject quote = quoted.getAsJsonObject();
                String skuId = quote.get("skuId").getAsString();
                int count = 0;
                for (JsonObject bid : bidsOf(server, r)) {
                    if (bid.get("isBid").getAsInt() == -1 && bid.get("date").equals(order.get("orderDate"))
                            && bid.get("skuId").getAsString().equals(skuId)) count = bid.get("bidCount").getAsInt();
                }
                quote.addProperty("bidCount", count);
                quote.addProperty("refuse", refuse.has(skuId));
                if (refuse.has(skuId)) reason = refuse.get(skuId).getAsString();
            }
            item.addProperty("refuseReason", reason);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("bid", bidder.get("bid"));
        data.add("bigMsg", bidder.get("bigMsg"));
        data.add("diamonds", bidder.get("diamonds"));
        data.add("qingDanTime", order.get("qingDanTime"));
        data.add("items", items);
        return ok(data);
    }

    /** The last submission replaces the grower's undecided bids on the open order. */
    private static JsonObject saveBids(StubServer server, StubServer.Request r) {
        JsonObject bidder = bidder(server, r);
        if (!bidder.get("bid").getAsBoolean()) return fail(bidder.get("bigMsg").getAsString());
        JsonArray rows = rows(r);
        if (rows == null || rows.size() == 0) return fail("请填写抢单数量");
        JsonObject order = server.state.getAsJsonObject("bidOrder");
        List<JsonObject> bids = new ArrayList<>();
        for (JsonElement row : rows) {
            int skuId = row.getAsJsonObject().get("skuId").getAsInt();
            int count = row.getAsJsonObject().get("bidCount").getAsInt();
            JsonObject quote = null;
            for (JsonElement category : order.getAsJsonArray("items")) {
                if (quote == null) quote = find(category.getAsJsonObject().getAsJsonArray("quoteds"), "skuId", skuId);
            }
            if (quote == null) return fail("抢单品种不存在");
            if (bidder.getAsJsonObject("refuse").has("" + skuId)) return fail(bidder.getAsJsonObject("refuse").get("" + skuId).getAsString());
            if (count <= 0 || count > quote.get("maxCount").getAsInt()) {
                return fail(quote.get("skuName").getAsString() + "最多可抢" + quote.get("maxCount").getAsInt());
            }
            JsonObject bid = quote.deepCopy();
            bid.remove("maxCount");
            bid.add("adminUserId", r.account.get("adminUserId"));
            bid.add("date", order.get("orderDate"));
            bid.addProperty("bidCount", count);
            bid.addProperty("bidRealCount", 0);
            bid.addProperty("isBid", -1);
            bids.add(bid);
        }
        JsonArray all = server.list("bids");
        for (JsonObject old : bidsOf(server, r)) {
            if (old.get("isBid").getAsInt() == -1 && old.get("date").equals(order.get("orderDate"))) all.remove(old);
        }
        bids.forEach(all::add);
        return ok(null);
    }

    /** The dates of decided bids, newest first, and how many categories the grower has won. */
    private static JsonObject offerDates(StubServer server, StubServer.Request r) {
        TreeSet<String> dates = new TreeSet<>();
        TreeSet<String> won = new TreeSet<>();
        for (JsonObject bid : bidsOf(server, r)) {
            if (bid.get("isBid").getAsInt() != -1) dates.add(bid.get("date").getAsString());
            if (bid.get("isBid").getAsInt() == 1) won.add(bid.get("skuCategory").getAsString());
        }
        JsonArray list = new JsonArray();
        for (String date : dates.descendingSet()) {
            if (list.size() == r.getInt("limit", 30)) break;
            JsonObject item = new JsonObject();
            item.addProperty("date", date);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("bidCategories", won.size());
        data.add("dates", list);
        return ok(data);
    }

    private static JsonObject offerHistories(StubServer server, StubServer.Request r) {
        if (r.get("date").isEmpty()) return fail("请选择日期");
        JsonArray histories = new JsonArray();
        for (JsonObject bid : bidsOf(server, r)) {
            if (bid.get("date").getAsString().equals(r.get("date")) && bid.get("isBid").getAsInt() == r.getInt("isBid", 1)) {
                histories.add(bid);
            }
        }
        JsonObject data = new JsonObject();
        data.add("histories", histories);
        return ok(data);
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** An account entry with its items (the day's won bids) and their incomes and totals. */
    private static JsonObject withTotals(JsonObject account, List<JsonObject> bids) {
        JsonObject entry = account.deepCopy();
        JsonArray items = new JsonArray();
        double total = 0;
        int count = 0;
        for (JsonObject bid : bids) {
            if (bid.get("isBid").getAsInt() != 1 || !bid.get("date").equals(account.get("DATE"))) continue;
            JsonObject item = new JsonObject();
            item.add("skuName", bid.get("skuName"));
            item.addProperty("unitPrice", bid.get("unitPrice").getAsDouble());
            item.add("wcount", bid.get("bidRealCount"));
            items.add(item);
            double income = money(item.get("unitPrice").getAsDouble() * item.get("wcount").getAsInt());
            item.addProperty("totalPrice", income);
            total += income;
            count += item.get("wcount").getAsInt();
        }
        entry.add("items", items);
        entry.addProperty("totalPrice", money(total));
        entry.addProperty("totalCount", count);
        return entry;
    }

    private static List<JsonObject> accountsOf(StubServer server, StubServer.Request r) {
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonElement account : server.list("farmerAccounts")) {
            if (account.getAsJsonObject().get("phone").getAsString().equals(phone(r))) accounts.add(withTotals(account.getAsJsonObject(), bidsOf(server, r)));
        }
        accounts.sort((a, b) -> b.get("DATE").getAsString().compareTo(a.get("DATE").getAsString()));
        return accounts;
    }

    /** One page of the paid or unpaid entries, with the paid and unpaid sums over all entries. */
    private static JsonObject accountDates(StubServer server, StubServer.Request r) {
        String state = r.get("payState");
        if (!state.equals("已付款") && !state.equals("待付款")) return fail("付款状态错误");
        int size = Math.max(1, r.getInt("pageSize", 20));
        int from = (Math.max(1, r.getInt("pageNumber", 1)) - 1) * size;
        double pay = 0;
        double unPay = 0;
        JsonArray page = new JsonArray();
        int matched = 0;
        for (JsonObject account : accountsOf(server, r)) {
            boolean paid = account.get("payState").getAsString().equals("已付款");
            if (paid) pay += account.get("totalPrice").getAsDouble();
            else unPay += account.get("totalPrice").getAsDouble();
            if (!account.get("payState").getAsString().equals(state)) continue;
            if (matched >= from && matched < from + size) {
                account.remove("items");
                page.add(account);
            }
            matched++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("pay", money(pay));
        data.addProperty("unPay", money(unPay));
        data.addProperty("pageCount", (matched + size - 1) / size);
        data.add("items", page);
        return ok(data);
    }

    private static JsonObject accountDetail(StubServer server, StubServer.Request r) {
        for (JsonObject account : accountsOf(server, r)) {
            if (account.get("id").getAsInt() == r.getInt("orderId", -1)) {
                JsonObject data = new JsonObject();
                data.add("items", account.get("items"));
                return ok(data);
            }
        }
        return fail("账单不存在");
    }
}
