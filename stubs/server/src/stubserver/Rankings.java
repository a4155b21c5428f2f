package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.StubServer.ok;

/**
 * The bidding, capacity and income rankings. Each is computed on the state's day "today" from the
 * state's "bids" (one a grower's bid on a product: adminUserId, name (growers without an account
 * here), date, mainId, skuId, skuName, skuCategory, categoryId, bidCount, unitPrice, bidRealCount,
 * isBid 1 won / 0 failed / -1 being chosen; the growers' own bids, saved by FarmerSupply),
 * "capacities" (a grower's product: adminUserId, crId, skuId, skuName, today, tomorrow, thisWeek,
 * nextWeek; a grower's tomorrow is edited through FarmerSupply) and "incomes" (a sale: date, farmer,
 * shop, amount; the home's income lists are the all-days rankings).
 */
class Rankings {

    static void register(StubServer server) {
        server.on("/supply/ef/fa/getNewIsBids.do", r -> ok(won(server, r.account.get("adminUserId").getAsInt())));
        server.on("/supply/ef/fa/snatchRankingList.do", r -> ok(got(server)));
        server.on("/supply/ef/cr/fa/capacityRankings.do", r -> ok(capacity(server)));
        server.on("/supply/farmer/income/getFarmerIncomeRank.do", r -> ok(income(server, "farmer")));
        server.on("/supply/farmer/income/getSupplierIncomeRank.do", r -> ok(income(server, "shop")));
    }

    private static LocalDate today(StubServer server) {
        return LocalDate.parse(server.state.get("today").getAsString());
    }

    private static List<JsonObject> rows(StubServer server, String key, Predicate<JsonObject> which) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.list(key)) {
            if (which.test(row.getAsJsonObject())) rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> which) {
        return rows.stream().filter(which).collect(Collectors.toList());
    }

    /** Days from today to the row's date: 0 today, 1 yesterday. */
    private static long ago(StubServer server, JsonObject row) {
        return today(server).toEpochDay() - LocalDate.parse(row.get("date").getAsString()).toEpochDay();
    }

    /** The rows summed by a key, largest total first: {key: .., sum: .., first: the first row}. */
    private static List<JsonObject> sum(List<JsonObject> rows, String by, String field) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            JsonObject group = groups.computeIfAbsent(row.get(by).getAsString(), k -> {
                JsonObject g = new JsonObject();
                g.add("first", row);
                g.addProperty("sum", 0.0);
                g.addProperty("times", 0);
                return g;
            });
            group.addProperty("sum", group.get("sum").getAsDouble() + row.get(field).getAsDouble());
            group.addProperty("times", group.get("times").getAsInt() + 1);
        }
        List<JsonObject> sums = new ArrayList<>(groups.values());
        sums.sort((a, b) -> Double.compare(b.get("sum").getAsDouble(), a.get("sum").getAsDouble()));
        return sums;
    }

    /** Adds proportion (change from old to now, "+12.50%") and color (0 rise, 1 same, 2 fall). */
    private static JsonObject trend(JsonObject item, double old, double now) {
        item.addProperty("proportion", old == 0 ? "--" : String.format("%+.2f%%", (now - old) * 100 / old));
        item.addProperty("color", now > old ? 0 : now == old ? 1 : 2);
        return item;
    }

    /** Growers by the quantity of their won bids: name, supplierId, userRank, count. */
    private static JsonArray growers(List<JsonObject> bids, String field) {
        JsonArray ranking = new JsonArray();
        for (JsonObject group : sum(bids, "adminUserId", field)) {
            JsonObject row = new JsonObject();
            row.add("name", group.getAsJsonObject("first").get("name"));
            row.add("supplierId", group.getAsJsonObject("first").get("adminUserId"));
            row.addProperty("userRank", String.valueOf(ranking.size() + 1));
            row.addProperty("count", group.get("sum").getAsInt());
            ranking.add(row);
        }
        return ranking;
    }

    /** The grower's latest bid (isBid 2 when there is none) and the won rankings of today, this week and this month. */
    private static JsonObject won(StubServer server, int farmer) {
        JsonObject data = new JsonObject();
        List<JsonObject> mine = rows(server, "bids", b -> b.get("adminUserId").getAsInt() == farmer);
        String latest = mine.stream().map(b -> b.get("date").getAsString()).max(String::compareTo).orElse(null);
        JsonArray items = new JsonArray();
        int isBid = 2, won = 0, wonCount = 0;
        for (JsonObject bid : mine) {
            if (!bid.get("date").getAsString().equals(latest)) continue;
            JsonObject item = new JsonObject();
            for (String field : new String[]{"skuName", "bidRealCount", "unitPrice", "isBid"}) item.add(field, bid.get(field));
            items.add(item);
            int state = bid.get("isBid").getAsInt();
            // being chosen (-1) while any product is, else won (1) if any product won, else failed (0)
            isBid = state == -1 || isBid == -1 ? -1 : state == 1 || isBid == 1 ? 1 : 0;
            if (state == 1) {
                won++;
                wonCount += bid.get("bidRealCount").getAsInt();
            }
        }
        data.addProperty("isBid", isBid);
        data.add("items", items);
        if (latest != null) {
            data.addProperty("orderDate", latest);
            data.addProperty("orderInfo", " 抢标" + items.size() + "个品种,中标" + won + "个");
            data.addProperty("hintInformation", "您共中标" + wonCount + "扎,请于次日08:00前送至仓库");
        }
        LocalDate today = today(server);
        List<JsonObject> wins = rows(server, "bids", b -> b.get("isBid").getAsInt() == 1 && ago(server, b) >= 0);
        JsonObject result = new JsonObject();
        result.add("dateRankingList", growers(filter(wins, b -> ago(server, b) == 0), "bidRealCount"));
        result.add("weekRankingList", growers(filter(wins, b -> ago(server, b) < today.get(ChronoField.DAY_OF_WEEK)), "bidRealCount"));
        result.add("monthRankingList", growers(filter(wins, b -> ago(server, b) < today.getDayOfMonth()), "bidRealCount"));
        data.add("rankingResult", result);
        return data;
    }

    /** Today's bids: each product's price against yesterday's, the growers and the products by quantity. */
    private static JsonObject got(StubServer server) {
        List<JsonObject> today = rows(server, "bids", b -> ago(server, b) == 0);
        JsonArray prices = new JsonArray();
        JsonArray skus = new JsonArray();
        for (JsonObject group : sum(today, "skuId", "bidCount")) {
            JsonObject first = group.getAsJsonObject("first");
            String sku = first.get("skuId").getAsString();
            List<JsonObject> yesterday = rows(server, "bids", b -> ago(server, b) == 1 && b.get("skuId").getAsString().equals(sku));
            double price = average(filter(today, b -> b.get("skuId").getAsString().equals(sku)));
            double priceOld = average(yesterday);
            JsonObject row = new JsonObject();
            row.add("skuName", first.get("skuName"));
            row.addProperty("price", price);
            row.addProperty("priceOld", priceOld);
            prices.add(trend(row, priceOld, price));
            int countOld = yesterday.stream().mapToInt(b -> b.get("bidCount").getAsInt()).sum();
            JsonObject skuRow = new JsonObject();
            skuRow.add("skuName", first.get("skuName"));
            skuRow.add("skuId", first.get("skuId"));
            skuRow.addProperty("countOld", countOld);
            skuRow.addProperty("count", group.get("sum").getAsInt());
            skus.add(trend(skuRow, countOld, group.get("sum").getAsInt()));
        }
        JsonObject data = new JsonObject();
        data.add("rankingList", prices);
        data.add("rankingFamerList", growers(today, "bidCount"));
        data.add("rankingSkuList", skus);
        return data;
    }

    /** The average unit price of the bids, two decimals; a range "12-15" counts by its low end. */
    private static double average(List<JsonObject> bids) {
        double average = bids.stream().mapToDouble(b -> Double.parseDouble(b.get("unitPrice").getAsString().split("-")[0])).average().orElse(0);
        return Math.round(average * 100) / 100.0;
    }

    /** Totals and one page per tab: tomorrow against today, next week against this week. */
    private static JsonObject capacity(StubServer server) {
        List<JsonObject> all = rows(server, "capacities", c -> true);
        JsonArray items = new JsonArray();
        for (String[] tab : new String[][]{{"today", "tomorrow"}, {"thisWeek", "nextWeek"}}) {
            JsonArray page = new JsonArray();
            for (JsonObject group : sum(all, "skuId", tab[1])) {
                String sku = group.getAsJsonObject("first").get("skuId").getAsString();
                int old = all.stream().filter(c -> c.get("skuId").getAsString().equals(sku)).mapToInt(c -> c.get(tab[0]).getAsInt()).sum();
                JsonObject row = new JsonObject();
                row.add("skuName", group.getAsJsonObject("first").get("skuName"));
                row.addProperty("countOld", old);
                row.addProperty("count", group.get("sum").getAsInt());
                page.add(trend(row, old, group.get("sum").getAsInt()));
            }
            JsonObject item = new JsonObject();
            item.add("item", page);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("skuCount", sum(all, "skuId", "tomorrow").size());
        data.addProperty("farmerCount", sum(all, "adminUserId", "tomorrow").size());
        data.addProperty("sumYeild", all.stream().mapToInt(c -> c.get("tomorrow").getAsInt()).sum());
        data.add("items", items);
        return data;
    }

    /** The home's income lists: growers and shops by their sales of all days. */
    static JsonObject homeIncome(StubServer server) {
        JsonObject data = new JsonObject();
        data.add("farmerIncome", income(server, "farmer").get("allItems"));
        data.add("supplyIncome", income(server, "shop").get("allItems"));
        return data;
    }

    /** Sellers ("farmer") or shops ("shop") by their sales of today, this week and all days. */
    private static JsonObject income(StubServer server, String who) {
        int weekDays = today(server).get(ChronoField.DAY_OF_WEEK);
        JsonObject data = new JsonObject();
        data.add("todayItems", incomes(rows(server, "incomes", s -> ago(server, s) == 0), who));
        data.add("weekItems", incomes(rows(server, "incomes", s -> ago(server, s) >= 0 && ago(server, s) < weekDays), who));
        data.add("allItems", incomes(rows(server, "incomes", s -> ago(server, s) >= 0), who));
        return data;
    }

    private static JsonArray incomes(List<JsonObject> sales, String who) {
        JsonArray ranking = new JsonArray();
        for (JsonObject group : sum(sales, who, "amount")) {
            JsonObject row = new JsonObject();
            row.add("id", group.getAsJsonObject("first").get(who));
            row.add("tradeCount", group.get("times"));
            row.addProperty("tradeTotalPrice", group.get("sum").getAsDouble());
            ranking.add(row);
        }
        return ranking;
    }
}
