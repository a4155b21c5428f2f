/*
 * Serves the grower's own-account endpoints from the shared server state: register binds each path
 * to a handler, and each handler takes the logged-in account's phone from the request. The
 * handlers use that phone to find the account's profile in "growers", or to filter shared lists
 * such as "notices" and "creditScores" by their "phone" field. A profile is created empty on first
 * access, so a new account reads as blanks and zeros. Updates check their inputs before changing
 * any field, and a password change logs the session out.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The grower's centre: profile ("growers", keyed by phone), password, feedback ("feedback"),
 * notices ("notices"), credit score records ("creditScores") and bank details.
 */
class GrowerCentre {

    private static final String[] AUTH_STATES = {"未认证", "已认证", "认证中", "认证失败"};
    private static final String[] FIELD_STATES = {"未认证", "已认证"};
    private static final String[] PLANTING_STATES = {"已完善", "未完善"};

    static void register(StubServer server) {
        server.on("/supply/personal/mainPage.do", r -> mainPage(server, r));
        server.on("/supply/personal/myMessage.do", r -> myMessage(server, r));
        server.on("/supply/personal/updateMyMessage.do", r -> updateMyMessage(server, r));
        server.on("/supply/ef/changePw.do", r -> changePassword(server, r));
        server.on("/supply/ef/mc/fa/addMsg.do", r -> addFeedback(server, r));
        server.on("/supply/ef/supplier/getNotice.do", r -> notices(server, r));
        server.on("/supply/ef/supplier/clean2.do", r -> cleanNotice(server, r));
        server.on("/supply/ef/notice/clean.do", r -> cleanNotices(server, r));
        server.on("/supply/ef/supplierCreditScoreList.do", r -> creditScores(server, r));
        server.on("/supply/ef/ct/getBankInfo.do", r -> bankInfo(server, r));
        server.on("/supply/ef/ct/editBankInfo.do", r -> editBankInfo(server, r));
    }

    private static String phone(StubServer.Request r) {
        return r.account.get("phone").getAsString();
    }

    /** The logged-in account's profile, made empty if it has none. */
    private static JsonObject grower(StubServer server, StubServer.Request r) {
        if (!server.state.has("growers")) server.state.add("growers", new JsonObject());
        JsonObject growers = server.state.getAsJsonObject("growers");
        if (!growers.has(phone(r))) growers.add(phone(r), new JsonObject());
        return growers.getAsJsonObject(phone(r));
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static JsonObject byId(JsonArray list, String field, int id) {
        for (JsonElement item : list) {
            if (number(item.getAsJsonObject(), field) == id) return item.getAsJsonObject();
        }
        return null;
    }

    /** Province, city and area of the ids, or null when "regions" holds no such chain. */
    private static JsonObject[] place(StubServer server, int provinceId, int cityId, int areaId) {
        JsonObject province = byId(server.list("regions"), "id", provinceId);
        JsonObject city = province == null ? null : byId(province.getAsJsonArray("citys"), "id", cityId);
        JsonObject area = city == null ? null : byId(city.getAsJsonArray("regions"), "areaId", areaId);
        return area == null ? null : new JsonObject[]{province, city, area};
    }

    private static JsonArray mine(StubServer server, String key, StubServer.Request r) {
        JsonArray mine = new JsonArray();
        for (JsonElement item : server.list(key)) {
            if (text(item.getAsJsonObject(), "phone").equals(phone(r))) mine.add(item);
        }
        return mine;
    }

    /** The credit score: the sum of the account's records, added or taken off. */
    static long level(StubServer server, StubServer.Request r) {
        // Records of 10 and 5 added and one of 3 with direction "减少" sum to 10 + 5 - 3 = 12; a
        // record with no count adds 0.
        long level = 0;
        for (JsonElement item : mine(server, "creditScores", r)) {
            JsonObject record = item.getAsJsonObject();
            level += ("减少".equals(text(record, "direction")) ? -1 : 1) * number(record, "count");
        }
        return level;
    }

    private static JsonObject mainPage(StubServer server, StubServer.Request r) {
        JsonObject grower = grower(server, r);
        JsonObject data = new JsonObject();
        data.add("farmerId", r.account.get("adminUserId"));
        data.addProperty("farmerName", text(grower, "name"));
        data.addProperty("farmerPhone", phone(r));
        data.addProperty("level", level(server, r));
        int auth = FarmerMine.auth(server, r).get("authenticationStateType").getAsInt();
        data.addProperty("authenticationStateType", auth);
        data.addProperty("authenticationState", AUTH_STATES[auth]);
        int field = number(grower, "fieldCertificationType");
        data.addProperty("fieldCertificationType", field);
        data.addProperty("fieldCertification", FIELD_STATES[field]);
        int planting = grower.has("platingStateType") ? number(grower, "platingStateType") : 1;
        data.addProperty("platingStateType", planting);
        data.addProperty("platingState", PLANTING_STATES[planting]);
        return ok(data);
    }

    private static JsonObject myMessage(StubServer server, StubServer.Request r) {
        JsonObject grower = grower(server, r);
        JsonObject data = new JsonObject();
        data.addProperty("name", text(grower, "name"));
        data.addProperty("phone", phone(r));
        data.addProperty("brandName", text(grower, "brandName"));
        JsonObject[] place = place(server, number(grower, "provinceId"), number(grower, "cityId"), number(grower, "areaId"));
        if (place != null) {
            data.add("provinceId", place[0].get("id"));
            data.add("provinceName", place[0].get("name"));
            data.add("cityId", place[1].get("id"));
            data.add("cityName", place[1].get("name"));
            data.add("areaId", place[2].get("areaId"));
            data.add("areaName", place[2].get("areaName"));
        }
        data.addProperty("age", number(grower, "age"));
        data.addProperty("address", text(grower, "address"));
        data.addProperty("emergencyContact", text(grower, "emergencyContact"));
        data.addProperty("contactPhone", text(grower, "contactPhone"));
        JsonArray items = new JsonArray();
        JsonArray ids = grower.has("categoryIds") ? grower.getAsJsonArray("categoryIds") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject category = byId(server.list("categories"), "id", id.getAsInt());
            JsonObject item = new JsonObject();
            item.add("categoryId", id);
            item.add("categoryName", category.get("name"));
            items.add(item);
        }
        data.add("items", items);
        return ok(data);
    }

    private static JsonObject updateMyMessage(StubServer server, StubServer.Request r) {
        if (r.get("username").isEmpty()) return fail("姓名不能为空");
        int age = r.getInt("age", -1);
        if (age < 0) return fail("请填写正确的年龄");
        // The app sends "null" ids while no region was loaded or picked: the region stays.
        boolean placed = !r.get("provinceId").equals("null");
        if (placed && place(server, r.getInt("provinceId", 0), r.getInt("cityId", 0), r.getInt("areaId", 0)) == null) {
            return fail("请选择正确的花卉产地");
        }
        JsonArray ids = null;
        if (!r.get("items").isEmpty()) {
            ids = new JsonArray();
            for (JsonElement item : JsonParser.parseString(r.get("items")).getAsJsonArray()) {
                int id = number(item.getAsJsonObject(), "id");
                if (byId(server.list("categories"), "id", id) == null) return fail("花卉种类不存在");
                ids.add(id);
            }
        }
        JsonObject grower = grower(server, r);
        grower.addProperty("name", r.get("username"));
        grower.addProperty("brandName", r.get("brandName"));
        grower.addProperty("age", age);
        grower.addProperty("address", r.get("address"));
        grower.addProperty("emergencyContact", r.get("emergencyContact"));
        grower.addProperty("contactPhone", r.get("contactPhone"));
        if (placed) {
            grower.addProperty("provinceId", r.getInt("provinceId", 0));
            grower.addProperty("cityId", r.getInt("cityId", 0));
            grower.addProperty("areaId", r.getInt("areaId", 0));
        }
        if (ids != null) grower.add("categoryIds", ids);
        return ok(null);
    }

    /** A new password ends the session: the app logs in again with it. */
    private static JsonObject changePassword(StubServer server, StubServer.Request r) {
        if (!text(r.account, "password").equals(r.get("oldPwd"))) return fail("原密码错误");
        if (r.get("newPwd").isEmpty()) return fail("新密码不能为空");
        r.account.addProperty("password", r.get("newPwd"));
        server.logout(r);
        return ok(null);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JsonObject addFeedback(StubServer server, StubServer.Request r) {
        if (r.get("region").isEmpty()) return fail("反馈内容不能为空");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("phone", phone(r));
        feedback.addProperty("content", r.get("region"));
        feedback.addProperty("ctime", now());
        server.list("feedback").add(feedback);
        return ok(null);
    }

    private static JsonObject notices(StubServer server, StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("list", mine(server, "notices", r));
        return ok(data);
    }

    private static JsonObject cleanNotice(StubServer server, StubServer.Request r) {
        for (JsonElement notice : mine(server, "notices", r)) {
            if (number(notice.getAsJsonObject(), "id") == r.getInt("id", -1)) {
                server.list("notices").remove(notice);
                return ok(null);
            }
        }
        return fail("消息不存在");
    }

    private static JsonObject cleanNotices(StubServer server, StubServer.Request r) {
        for (Iterator<JsonElement> it = server.list("notices").iterator(); it.hasNext(); ) {
            if (text(it.next().getAsJsonObject(), "phone").equals(phone(r))) it.remove();
        }
        return ok(null);
    }

    private static JsonObject creditScores(StubServer server, StubServer.Request r) {
        JsonArray records = mine(server, "creditScores", r);
        int size = Math.max(1, r.getInt("pageSize", 20));
        // With pageSize 20 and pageNumber 2 over 45 records, from is 20, the page holds records 20
        // to 39, and pageCount is (45 + 19) / 20 = 3; a size or page number below 1 is raised to
        // 1.
        int from = (Math.max(1, r.getInt("pageNumber", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, records.size()); i++) page.add(records.get(i));
        JsonObject data = new JsonObject();
        data.add("creditScoreList", page);
        data.addProperty("pageCount", (records.size() + size - 1) / size);
        return ok(data);
    }

    private static JsonObject bankInfo(StubServer server, StubServer.Request r) {
        JsonObject grower = grower(server, r);
        JsonObject data = new JsonObject();
        for (String name : new String[]{"bankAccount", "bankName", "bankSn"}) data.addProperty(name, text(grower, name));
        return ok(data);
    }

    private static JsonObject editBankInfo(StubServer server, StubServer.Request r) {
        JsonObject grower = grower(server, r);
        String[] names = {"bankAccount", "bankName", "bankSn"};
        for (String name : names) {
            if (r.get(name).isEmpty()) return fail("请完善全部信息");
        }
        for (String name : names) grower.addProperty(name, r.get(name));
        return ok(null);
    }
}
