/*
 * Builds the home and price-market replies from lists in the server state: banners pass through as
 * stored, and the first two news and technique items pass through as stored. The price endpoints
 * read "priceVarieties": the home line averages each day's highest and lowest price of the first
 * variety, and the quote list does the same for each variety's latest day. The home line and the
 * variety list answer code "0002" instead of failing when no varieties are stored.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The grower's home (banners, income figures, news, techniques, the price line) and the price
 * market, over the state's "banners", the income rankings of "incomes" (Rankings), the first news
 * of "cultivateInfos" and techniques of "skills", and "priceVarieties" (each variety: skuId, skuName
 * and its daily prices, oldest first).
 */
class GrowerHome {

    static void register(StubServer server) {
        server.on("/supply/ef/loadPic.do", r -> ok(images(server)));
        server.on("/supply/index/income.do", r -> ok(Rankings.homeIncome(server)));
        server.on("/supply/index/getCultivateInfo.do", r -> ok(items(first(server.list("cultivateInfos"), 2))));
        server.on("/supply/index/getCskill.do", r -> ok(items(first(server.list("skills"), 2))));
        server.on("/supply/index/priceqQuote.do", r -> homeLine(server));
        server.on("/supply/index/quote/priceqQuoteDetial.do", r -> detail(server, r.get("skuId")));
        server.on("/supply/index/quote/selfPrice.do", r -> latestPrices(server));
        server.on("/supply/index/quote/productSerach.do", r -> varieties(server));
    }

    private static JsonObject images(StubServer server) {
        JsonObject data = new JsonObject();
        data.add("images", server.list("banners"));
        return data;
    }

    private static JsonArray first(JsonArray list, int count) {
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(count, list.size()); i++) first.add(list.get(i));
        return first;
    }

    private static JsonObject items(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("items", list);
        return data;
    }

    /** The first variety's daily middle price, {skuId, skuName, items: [{day, value}]}. */
    private static JsonObject homeLine(StubServer server) {
        JsonArray varieties = server.list("priceVarieties");
        if (varieties.size() == 0) return envelope("0002", "暂无价格数据", null);
        JsonObject variety = varieties.get(0).getAsJsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement price : variety.getAsJsonArray("prices")) {
            JsonObject p = price.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("day", p.get("day"));
            item.addProperty("value", (p.get("maxvalue").getAsDouble() + p.get("minvalue").getAsDouble()) / 2);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("skuId", variety.get("skuId"));
        data.add("skuName", variety.get("skuName"));
        data.add("items", items);
        return ok(data);
    }

    /** The variety's daily highest and lowest prices, {item: [{day, maxvalue, minvalue}]}. */
    private static JsonObject detail(StubServer server, String skuId) {
        for (JsonElement variety : server.list("priceVarieties")) {
            if (variety.getAsJsonObject().get("skuId").getAsString().equals(skuId)) {
                JsonObject data = new JsonObject();
                data.add("item", variety.getAsJsonObject().get("prices"));
                return ok(data);
            }
        }
        return fail("该品种暂无价格");
    }

    /** Each variety's prices of its latest day: {items: [{skuName, maxPrice, minPrice, avgPrice}]}. */
    private static JsonObject latestPrices(StubServer server) {
        JsonArray items = new JsonArray();
        for (JsonElement element : server.list("priceVarieties")) {
            JsonObject variety = element.getAsJsonObject();
            JsonArray prices = variety.getAsJsonArray("prices");
            if (prices.size() == 0) continue;
            JsonObject last = prices.get(prices.size() - 1).getAsJsonObject();
            double max = last.get("maxvalue").getAsDouble();
            double min = last.get("minvalue").getAsDouble();
            JsonObject item = new JsonObject();
            item.add("skuName", variety.get("skuName"));
            item.addProperty("maxPrice", max);
            item.addProperty("minPrice", min);
            item.addProperty("avgPrice", (max + min) / 2);
            items.add(item);
        }
        return ok(items(items));
    }

    /** The varieties the picker offers, [{skuId, skuName}]. */
    private static JsonObject varieties(StubServer server) {
        JsonArray names = new JsonArray();
        for (JsonElement element : server.list("priceVarieties")) {
            JsonObject name = new JsonObject();
            name.add("skuId", element.getAsJsonObject().get("skuId"));
            name.add("skuName", element.getAsJsonObject().get("skuName"));
            names.add(name);
        }
        return names.size() == 0 ? envelope("0002", "暂无相关品种", null) : ok(names);
    }
}
