package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.ok;

/** The lists the app's pickers share: regions (province, city, area) and flower categories. */
class Common {

    static void register(StubServer server) {
        server.open("/supply/index/region.do", r -> ok(data("provinces", server, "regions")));
        server.open("/supply/index/categoryList.do", r -> ok(data("items", server, "categories")));
    }

    private static JsonObject data(String name, StubServer server, String key) {
        JsonObject data = new JsonObject();
        data.add(name, server.list(key));
        return data;
    }
}
