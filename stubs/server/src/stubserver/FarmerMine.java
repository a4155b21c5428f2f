package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The farmer's own records in the personal centre: planting information with its flowering times
 * ("plantings", "flowerTimes", over the catalogue "categories" / "plantSpus"), the account
 * book ("accountBooks") and the real-name authentication ("realNameAuth", per phone).
 * Authentication states: 0 not authenticated, 1 passed, 2 under review, 3 refused.
 */
class FarmerMine {

    static void register(StubServer server) {
        server.on("/supply/ef/ct/fa/plantingInformation.do", r -> plantings(server, r));
        server.on("/supply/ef/ct/fa/editPlanting.do", r -> editPlantings(server, r));
        server.on("/supply/ef/ct/fa/delPlanting.do", r -> deletePlanting(server, r));
        server.on("/supply/ef/ct/fa/flowerTime.do", r -> flowerTimes(server, r));
        server.on("/supply/ef/ct/fa/delFlowerTime.do", r -> deleteFlowerTime(server, r));
        server.on("/supply/ef/ct/fa/categoryList.do", r -> ok(server.list("categories")));
        server.on("/supply/ef/ct/fa/spuList.do", r -> spus(server, r));
        server.on("/supply/personal/getAccountBook.do", r -> accountBook(server, r));
        server.on("/supply/personal/getAccountBookItem.do", r -> accountBookItem(server, r));
        server.on("/supply/personal/realNameAuthentication.do", r -> authenticationOf(server, r));
        server.on("/supply/personal/authentication.do", r -> authenticate(server, r));
    }

    private static String phone(StubServer.Request r) {
        return r.account.get("phone").getAsString();
    }

    private static JsonObject byId(JsonArray list, String key, int id) {
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get(key).getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }

    private static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement item : list) max = Math.max(max, item.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    // ---------------------------------------------------------------- planting information

    private static JsonObject planting(StubServer server, StubServer.Request r, int id) {
        JsonObject planting = byId(server.list("plantings"), "id", id);
        return planting != null && planting.get("phone").getAsString().equals(phone(r)) ? planting : null;
    }

    private static JsonArray flowerTimesOf(StubServer server, int plantingId) {
        JsonArray times = new JsonArray();
        for (JsonElement time : server.list("flowerTimes")) {
            if (time.getAsJsonObject().get("plantingId").getAsInt() == plantingId) times.add(time);
        }
        return times;
    }

    private static JsonObject plantings(StubServer server, StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : server.list("plantings")) {
            JsonObject planting = item.getAsJsonObject();
            if (!planting.get("phone").getAsString().equals(phone(r))) continue;
            JsonObject row = planting.deepCopy();
            row.remove("phone");
            JsonObject spu = byId(server.list("plantSpus"), "id", planting.get("spuId").getAsInt());
            row.add("spuName", spu.get("spuName"));
            row.add("categoryName", byId(server.list("categories"), "id", spu.get("categoryId").getAsInt()).get("name"));
            row.addProperty("isPerfect", flowerTimesOf(server, planting.get("id").getAsInt()).size() > 0 ? 1 : 0);
            rows.add(row);
        }
        return ok(rows);
    }

    /** "data": the rows to save, new ones with id 0, each with its flowering times "flowerTimeData". */
    private static JsonObject editPlantings(StubServer server, StubServer.Request r) {
        JsonArray rows;
        try {
            rows = JsonParser.parseString(r.get("data")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("提交的种植信息有误");
        }
        for (JsonElement item : rows) {
            JsonObject row = item.getAsJsonObject();
            int id = row.get("id").getAsInt();
            if (id != 0 && planting(server, r, id) == null) return fail("种植信息不存在");
            JsonObject spu = byId(server.list("plantSpus"), "id", row.get("spuId").getAsInt());
            if (spu == null || spu.get("categoryId").getAsInt() != row.get("categoryId").getAsInt()) return fail("请选择种植品类");
            for (String field : new String[]{"plantingYears", "plantingArea", "remainingYears"}) {
                if (row.get(field).getAsDouble() <= 0) return fail("种植年限、面积和租地剩余年限须大于0");
            }
            for (JsonElement time : row.getAsJsonArray("flowerTimeData")) {
                int timeId = time.getAsJsonObject().get("id").getAsInt();
                JsonObject saved = byId(server.list("flowerTimes"), "id", timeId);
                if (timeId != 0 && (saved == null || saved.get("plantingId").getAsInt() != id)) return fail("上花时间不存在");
            }
        }
        // A row that the app lists twice (edited and holding flowering times) is saved once.
        java.util.Set<Integer> done = new java.util.HashSet<>();
        for (JsonElement item : rows) {
            JsonObject row = item.getAsJsonObject();
            int id = row.get("id").getAsInt();
            if (id != 0 && !done.add(id)) continue;
            JsonObject planting = id == 0 ? null : planting(server, r, id);
            if (planting == null) {
                planting = new JsonObject();
                id = nextId(server.list("plantings"));
                planting.addProperty("id", id);
                planting.addProperty("phone", phone(r));
                server.list("plantings").add(planting);
                done.add(id);
            }
            for (String field : new String[]{"categoryId", "spuId", "plantingYears", "plantingArea", "remainingYears", "plantingAddress"}) {
                planting.add(field, row.get(field));
            }
            for (JsonElement item2 : row.getAsJsonArray("flowerTimeData")) {
                JsonObject time = item2.getAsJsonObject();
                JsonObject saved = byId(server.list("flowerTimes"), "id", time.get("id").getAsInt());
                if (saved == null) {
                    saved = new JsonObject();
                    saved.addProperty("id", nextId(server.list("flowerTimes")));
                    saved.addProperty("plantingId", id);
                    server.list("flowerTimes").add(saved);
                }
                for (String field : new String[]{"continousMonth", "yield", "ranking"}) saved.add(field, time.get(field));
            }
        }
        return ok(null);
    }

    private static JsonObject deletePlanting(StubServer server, StubServer.Request r) {
        JsonObject planting = planting(server, r, r.getInt("plantId", -1));
        if (planting == null) return fail("种植信息不存在");
        server.list("plantings").remove(planting);
        for (JsonElement time : flowerTimesOf(server, planting.get("id").getAsInt())) server.list("flowerTimes").remove(time);
        return ok(null);
    }

    private static JsonObject flowerTimes(StubServer server, StubServer.Request r) {
        int plantingId = r.getInt("plantingId", -1);
        if (planting(server, r, plantingId) == null) return fail("种植信息不存在");
        java.util.List<JsonObject> times = new java.util.ArrayList<>();
        for (JsonElement time : flowerTimesOf(server, plantingId)) {
            JsonObject row = time.getAsJsonObject().deepCopy();
            row.add("ownerId", r.account.get("adminUserId"));
            row.add("operatorId", r.account.get("adminUserId"));
            times.add(row);
        }
        times.sort(java.util.Comparator.comparingInt(t -> t.get("ranking").getAsInt()));
        return ok(times);
    }

    private static JsonObject deleteFlowerTime(StubServer server, StubServer.Request r) {
        JsonObject time = byId(server.list("flowerTimes"), "id", r.getInt("flowerTimeId", -1));
        if (time == null || planting(server, r, time.get("plantingId").getAsInt()) == null) return fail("上花时间不存在");
        server.list("flowerTimes").remove(time);
        return ok(null);
    }

    /** One page (pageNumber from 1, pageSize) of the varieties of categoryId (0: all) whose name holds spuName. */
    private static JsonObject spus(StubServer server, StubServer.Request r) {
        int categoryId = r.getInt("categoryId", 0);
        JsonArray found = new JsonArray();
        for (JsonElement item : server.list("plantSpus")) {
            JsonObject spu = item.getAsJsonObject();
            if (categoryId != 0 && spu.get("categoryId").getAsInt() != categoryId) continue;
            if (!spu.get("spuName").getAsString().contains(r.get("spuName"))) continue;
            JsonObject row = spu.deepCopy();
            row.add("categoryName", byId(server.list("categories"), "id", spu.get("categoryId").getAsInt()).get("name"));
            found.add(row);
        }
        int size = Math.max(1, r.getInt("pageSize", 20));
        int page = Math.max(1, r.getInt("pageNumber", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) items.add(found.get(i));
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("pageCount", (found.size() + size - 1) / size);
        return ok(data);
    }

    // ---------------------------------------------------------------- account book

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The order's lines, each with its total, and the order's total. */
    private static JsonObject order(JsonObject stored) {
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement item : stored.getAsJsonArray("items")) {
            JsonObject line = item.getAsJsonObject().deepCopy();
            double price = round(line.get("count").getAsInt() * line.get("unitPrice").getAsDouble());
            line.addProperty("totalPrice", price);
            items.add(line);
            total += price;
        }
        JsonObject order = new JsonObject();
        order.add("items", items);
        order.addProperty("total", round(total));
        return order;
    }

    /** The account book is open to authenticated farmers only. */
    private static JsonObject notAuthenticated(StubServer server, StubServer.Request r) {
        int state = auth(server, r).get("authenticationStateType").getAsInt();
        if (state == 2) return envelope("0005", "您的实名认证正在审核中，请耐心等待", null);
        if (state != 1) return envelope("0004", "请先完成实名认证", null);
        return null;
    }

    /** The orders of the week weekType (0 this week, 1 next week) and their sum. */
    private static JsonObject accountBook(StubServer server, StubServer.Request r) {
        JsonObject refused = notAuthenticated(server, r);
        if (refused != null) return refused;
        JsonArray items = new JsonArray();
        double sum = 0;
        for (JsonElement item : server.list("accountBooks")) {
            JsonObject stored = item.getAsJsonObject();
            if (!stored.get("phone").getAsString().equals(phone(r)) || stored.get("weekType").getAsInt() != r.getInt("weekType", 0)) continue;
            JsonObject row = new JsonObject();
            row.add("id", stored.get("id"));
            row.add("createDateTime", stored.get("createDateTime"));
            row.add("totalPrice", order(stored).get("total"));
            items.add(row);
            sum += row.get("totalPrice").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("sumPrice", round(sum));
        data.add("items", items);
        return ok(data);
    }

    private static JsonObject accountBookItem(StubServer server, StubServer.Request r) {
        JsonObject refused = notAuthenticated(server, r);
        if (refused != null) return refused;
        JsonObject stored = byId(server.list("accountBooks"), "id", r.getInt("id", -1));
        if (stored == null || !stored.get("phone").getAsString().equals(phone(r))) return fail("采购单不存在");
        return ok(order(stored));
    }

    // ---------------------------------------------------------------- real-name authentication

    /** The account's real-name state: 0 none, 1 passed, 2 under review, 3 refused. */
    static JsonObject auth(StubServer server, StubServer.Request r) {
        if (!server.state.has("realNameAuth")) server.state.add("realNameAuth", new JsonObject());
        JsonObject all = server.state.getAsJsonObject("realNameAuth");
        if (!all.has(phone(r))) {
            JsonObject none = new JsonObject();
            none.addProperty("authenticationStateType", 0);
            none.add("pictures", new JsonArray());
            all.add(phone(r), none);
        }
        return all.getAsJsonObject(phone(r));
    }

    /** What was sent last: name, number and the pictures' addresses (front, back); "0005" while under review. */
    private static JsonObject authenticationOf(StubServer server, StubServer.Request r) {
        JsonObject auth = auth(server, r);
        if (auth.get("authenticationStateType").getAsInt() == 2) return envelope("0005", "您的实名认证正在审核中，请耐心等待", null);
        JsonObject data = new JsonObject();
        if (auth.has("name")) data.add("iDCardName", auth.get("name"));
        if (auth.has("iDCardNo")) data.add("iDCardNo", auth.get("iDCardNo"));
        JsonArray pictures = auth.getAsJsonArray("pictures");
        if (pictures.size() == 2) {
            data.add("positive", pictures.get(0));
            data.add("back", pictures.get(1));
        }
        return ok(data);
    }

    /** An 18-digit number's last character is its check code (GB 11643); a 15-digit one has none. */
    private static boolean validIdNumber(String number) {
        if (number.matches("\\d{15}")) return true;
        if (!number.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (number.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }

    /** name, iDCardNo and the two pictures "file" (front, back); the pictures may stay out once stored. */
    private static JsonObject authenticate(StubServer server, StubServer.Request r) {
        JsonObject auth = auth(server, r);
        if (r.get("name").isEmpty() || !validIdNumber(r.get("iDCardNo"))) return fail("请填写正确的姓名和身份证号码");
        if (r.files.size() != 2 && !(r.files.isEmpty() && auth.getAsJsonArray("pictures").size() == 2)) {
            return fail("请上传身份证正反面照片");
        }
        if (!r.files.isEmpty()) {
            JsonArray pictures = new JsonArray();
            int upload = auth.has("uploads") ? auth.get("uploads").getAsInt() : 0;
            for (int i = 0; i < 2; i++) {
                pictures.add("/upload/idcard/" + r.account.get("adminUserId").getAsString() + "_" + (upload + 1) + "_" + (i == 0 ? "positive" : "back") + ".jpg");
            }
            auth.addProperty("uploads", upload + 1);
            auth.add("pictures", pictures);
        }
        auth.addProperty("name", r.get("name"));
        auth.addProperty("iDCardNo", r.get("iDCardNo"));
        auth.addProperty("authenticationStateType", 2);
        JsonObject data = new JsonObject();
        data.addProperty("hint", "您的实名认证资料已提交，我们将在1-3个工作日内完成审核");
        return ok(data);
    }
}
