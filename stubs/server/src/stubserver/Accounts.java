package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.ok;

/** Log out and the version checks, over the state's "accounts" and "version"; SignUp logs in. */
class Accounts {

    static void register(StubServer server) {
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

    private static JsonObject logout(StubServer server, StubServer.Request r) {
        server.logout(r);
        return ok(null);
    }
}
