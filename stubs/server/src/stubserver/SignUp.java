package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Sign-up, password and code login, password reset and profile completion, over the state's
 * "accounts". It also stands in for the SMS gateway: each code it sends is kept in the state's
 * "smsCodes" (phone to code, the latest one per phone, used up when it is accepted) and written to
 * the log, where a user of this stand-in reads it.
 */
class SignUp {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.open("/supply/ef/appLogin.do", r -> appLogin(server, r));
        server.open("/supply/index/getValidateCode.do", r -> Accounts.find(server, r.get("phone")) != null
                ? fail("该手机号已注册") : sendCode(server, r.get("phone")));
        server.open("/supply/index/register.do", r -> signUp(server, r));
        server.open("/supply/ef/modifyAcquireCode.do", r -> Accounts.find(server, r.get("phone")) == null
                ? fail("该手机号未注册") : sendCode(server, r.get("phone")));
        server.open("/supply/ef/checkMessageCode.do", r -> resetPassword(server, r));
        server.open("/supply/index/getFdcStore.do", r -> items(server, "fdcStores"));
        server.open("/supply/index/registerUpdate.do", r -> completeProfile(server, r));
    }

    /** Without a password it sends the number a code; with its code a number logs in, and is signed up if new. */
    private static JsonObject appLogin(StubServer server, StubServer.Request r) {
        String phone = r.get("username");
        String password = r.get("password");
        if (password.isEmpty()) return sendCode(server, phone);
        JsonObject account = Accounts.find(server, phone);
        if (useCode(server, phone, password)) {
            if (account == null) account = newAccount(server, phone, "");
        } else if (account == null || !account.get("password").getAsString().equals(password)) {
            return fail("用户名或密码错误");
        }
        JsonObject data = new JsonObject();
        data.add("userType", account.get("userType"));
        data.add("adminUserId", account.get("adminUserId"));
        JsonObject answer = ok(data);
        answer.addProperty("session", server.login(account));
        return answer;
    }

    private static JsonObject sendCode(StubServer server, String phone) {
        if (phone.isEmpty()) return fail("请输入手机号码");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes(server).addProperty(phone, code);
        StubServer.LOG.info("SMS code for " + phone + ": " + code);
        return ok(null);
    }

    /** Whether the code is the one last sent to the phone; an accepted code is used up. */
    private static boolean useCode(StubServer server, String phone, String code) {
        JsonElement sent = codes(server).get(phone);
        if (sent == null || !sent.getAsString().equals(code)) return false;
        codes(server).remove(phone);
        return true;
    }

    private static JsonObject codes(StubServer server) {
        if (!server.state.has("smsCodes")) server.state.add("smsCodes", new JsonObject());
        return server.state.getAsJsonObject("smsCodes");
    }

    private static JsonObject newAccount(StubServer server, String phone, String password) {
        int id = 100;
        for (JsonElement account : server.list("accounts")) {
            id = Math.max(id, account.getAsJsonObject().get("adminUserId").getAsInt());
        }
        JsonObject account = new JsonObject();
        account.addProperty("phone", phone);
        account.addProperty("password", password);
        account.addProperty("userType", "imperfect");
        account.addProperty("adminUserId", id + 1);
        server.list("accounts").add(account);
        return account;
    }

    private static JsonObject signUp(StubServer server, StubServer.Request r) {
        String phone = r.get("phone");
        if (Accounts.find(server, phone) != null) return fail("该手机号已注册");
        if (!r.get("firstPassword").equals(r.get("secordPassword"))) return fail("两次输入密码不一致");
        if (!useCode(server, phone, r.get("validateCode"))) return fail("验证码错误");
        JsonObject data = new JsonObject();
        data.add("adminUserId", newAccount(server, phone, r.get("firstPassword")).get("adminUserId"));
        return ok(data);
    }

    private static JsonObject resetPassword(StubServer server, StubServer.Request r) {
        JsonObject account = Accounts.find(server, r.get("phone"));
        if (account == null) return fail("该手机号未注册");
        if (!useCode(server, r.get("phone"), r.get("code"))) return fail("验证码错误");
        account.addProperty("password", r.get("password"));
        return ok(null);
    }

    private static JsonObject items(StubServer server, String key) {
        JsonObject data = new JsonObject();
        data.add("items", server.list(key));
        return ok(data);
    }

    /** Saves the profile; who has land grows flowers (farmer), who has none is a supplier shop. */
    private static JsonObject completeProfile(StubServer server, StubServer.Request r) {
        JsonObject account = Accounts.find(server, r.get("phone"));
        if (account == null || !account.get("adminUserId").getAsString().equals(r.get("adminUserId"))) {
            return fail("用户不存在");
        }
        boolean farmer = "1".equals(r.get("isLand"));
        account.addProperty("userType", farmer ? "farmer" : "supplier");
        // the profile the grower's or the supplier's centre shows; a grower's record keeps what it held
        if (!server.state.has("growers")) server.state.add("growers", new JsonObject());
        JsonObject growers = server.state.getAsJsonObject("growers");
        JsonObject profile = farmer && growers.has(r.get("phone")) ? growers.getAsJsonObject(r.get("phone")) : new JsonObject();
        profile.addProperty(farmer ? "name" : "supplierName", r.get("userName"));
        for (String field : new String[]{"brandName", "forwardPositionId", "provinceId", "cityId", "areaId", "address"}) {
            profile.addProperty(field, r.get(field));
        }
        JsonArray categoryIds = new JsonArray();
        for (JsonElement category : JsonParser.parseString(r.get("params")).getAsJsonArray()) {
            categoryIds.add(category.getAsJsonObject().get("id").getAsInt());
        }
        profile.add("categoryIds", categoryIds);
        if (farmer) {
            growers.add(r.get("phone"), profile);
        } else {
            profile.add("adminUserId", account.get("adminUserId"));
            server.list("supplierProfiles").add(profile);
        }
        JsonObject data = new JsonObject();
        data.add("userType", account.get("userType"));
        return ok(data);
    }
}
