package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Industry news ("cultivateInfoTypes", "cultivateInfos"), farming techniques ("skillTypes",
 * "skills") and the home's banners ("banners"): the types, the lists of a type paged by pageNumber
 * (from 1) and pageSize, and one item by id.
 */
class NewsAndSkills {

    static void register(StubServer server) {
        server.on("/supply/farmer/cultivateInfo/getTradeFarmerCultivateInfoType.do", r -> types(server, "cultivateInfoTypes"));
        server.on("/supply/farmer/cultivateInfo/list.do", r -> page(server, "cultivateInfos", r));
        server.on("/supply/farmer/cultivateInfo/getItem.do", r -> item(server, "cultivateInfos", r, "该资讯不存在"));
        server.on("/supply/farmer/skill/getSkillType.do", r -> types(server, "skillTypes"));
        server.on("/supply/farmer/skill/listByType.do", r -> page(server, "skills", r));
        server.on("/supply/farmer/skill/getItem.do", r -> item(server, "skills", r, "该技术文章不存在"));
    }

    private static JsonObject types(StubServer server, String key) {
        JsonObject data = new JsonObject();
        data.add("items", server.list(key));
        return ok(data);
    }

    /** The items of the request's type on its page; "0002" once the page is past the last item. */
    private static JsonObject page(StubServer server, String key, StubServer.Request r) {
        int size = Math.max(1, r.getInt("pageSize", 10));
        int skip = (Math.max(1, r.getInt("pageNumber", 1)) - 1) * size;
        JsonArray items = new JsonArray();
        for (JsonElement item : server.list(key)) {
            if (!item.getAsJsonObject().get("type").getAsString().equals(r.get("type"))) continue;
            if (skip-- > 0) continue;
            if (items.size() < size) items.add(item);
        }
        if (items.size() == 0) return envelope("0002", "没有更多数据了", null);
        JsonObject data = new JsonObject();
        data.add("items", items);
        return ok(data);
    }

    private static JsonObject item(StubServer server, String key, StubServer.Request r, String missing) {
        for (JsonElement item : server.list(key)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(r.get("id"))) {
                JsonObject data = new JsonObject();
                data.add("item", item);
                return ok(data);
            }
        }
        return fail(missing);
    }
}
