package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/** Log in, log out and the version checks, over the state's "accounts" and "version". */
class Accounts {

    static void register(StubServer server) {
        server.open("/supply/ef/appLogin.do", r -> login(server, r));
        server.on("/supply/ef/floristLogout.do", r -> logout(server, r));
        server.on("/ssc/supplierLogout.do", r -> logout(server, r));
        server.open("/supply/ef/android/version.do", r -> ok(server.state.get("version")));
        server.open("/ssc/version.do", r -> ok(server.state.get("version")));
    }

    static JsonObject find(StubServer server, String phone) {
        for (JsonElement account : server.list("accounts")) {
            if (account.getAsJsonObject().get("phone").getAsString().equals(phone)) return account.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject login(StubServer server, StubServer.Request r) {
        JsonObject account = find(server, r.get("username"));
        if (account == null || !account.get("password").getAsString().equals(r.get("password"))) {
            return fail("用户名或密码错误");
        }
        JsonObject data = new JsonObject();
        data.add("userType", account.get("userType"));
        data.add("adminUserId", account.get("adminUserId"));
        JsonObject answer = ok(data);
        answer.addProperty("session", server.login(account));
        return answer;
    }

    private static JsonObject logout(StubServer server, StubServer.Request r) {
        server.logout(r);
        return ok(null);
    }
}
