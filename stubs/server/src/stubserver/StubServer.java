/*
 * Stand-in for the app's server (the "copartner" HTTP API). It keeps its state in memory, seeded
 * from stubs/server/data.json, and answers each endpoint from that state and the request, in the
 * envelope the app reads: {"code", "msg", "data"}. Sessions are the JSESSIONID cookie.
 * Start: mvn -q exec:java (see README), or StubServer.start(port) from a test.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class StubServer {

    /** The app's address path under the host: Constants.BaseUrl is the host plus this. */
    public static final String ROOT = "/copartner";
    static final Logger LOG = Logger.getLogger("stubserver");
    static final Gson GSON = new Gson();

    /** One endpoint: answers a request with an envelope. */
    public interface Api {
        JsonObject answer(Request request);
    }

    /** A parsed request: its form fields, uploaded files and the logged-in account, if any. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public JsonObject account;
        String session;

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        public int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    private final Path dataFile;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Api> openApis = new HashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private HttpServer http;
    public JsonObject state;

    public StubServer(Path dataFile) {
        this.dataFile = dataFile;
        reset();
        Accounts.register(this);
        SignUp.register(this);
        Rankings.register(this);
        NewsAndSkills.register(this);
        Common.register(this);
        GrowerCentre.register(this);
        FarmerMine.register(this);
        GrowerHome.register(this);
        FarmerSupply.register(this);
        SupplierHome.register(this);
        SupplierCentre.register(this);
        PersonCentre.register(this);
    }

    /** Puts the state back to the data file's. */
    public synchronized void reset() {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        sessions.clear();
    }

    /** An endpoint that needs a logged-in session; without one it answers "0003". */
    public void on(String path, Api api) {
        apis.put(ROOT + path, api);
    }

    /** An endpoint open without a session (login, sign-up, codes). */
    public void open(String path, Api api) {
        openApis.put(ROOT + path, api);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json")));
        server.listen(port);
        return server;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        LOG.info("stand-in server on http://127.0.0.1:" + port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts a session for the account and returns its id, the JSESSIONID cookie's value. */
    String login(JsonObject account) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, account.get("phone").getAsString());
        return id;
    }

    void logout(Request request) {
        if (request.session != null) sessions.remove(request.session);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getPath());
        try {
            parse(exchange, request);
            Api api = openApis.get(request.path);
            JsonObject answer;
            String newSession = null;
            synchronized (this) {
                request.account = accountOf(request.session);
                if (api == null) {
                    api = apis.get(request.path);
                    if (api != null && request.account == null) api = r -> envelope("0003", "请先登录", null);
                }
                if (api == null) {
                    send(exchange, 404, "{\"code\":\"0001\",\"msg\":\"no such page\"}");
                    return;
                }
                answer = api.answer(request);
                if (answer.has("session")) newSession = answer.remove("session").getAsString();
            }
            if (newSession != null) exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + newSession + "; Path=/");
            if (answer.has("picture")) {
                send(exchange, "image/png", Base64.getDecoder().decode(answer.get("picture").getAsString()));
                return;
            }
            send(exchange, 200, GSON.toJson(answer));
        } catch (RuntimeException e) {
            LOG.warning(request.path + ": " + e);
            send(exchange, 500, "{\"code\":\"0001\",\"msg\":\"" + e + "\"}");
        }
    }

    private JsonObject accountOf(String session) {
        String phone = session == null ? null : sessions.get(session);
        return phone == null ? null : Accounts.find(this, phone);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(HttpExchange exchange, Request request) throws IOException {
        String cookies = String.join(";", exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of()));
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("JSESSIONID") && !pair[1].isEmpty()) request.session = pair[1];
        }
        form(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else {
            form(new String(body, StandardCharsets.ISO_8859_1), request.params);
        }
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String field : text.split("&")) {
            String[] pair = field.split("=", 2);
            into.put(decode(pair[0]), pair.length > 1 ? decode(pair[1]) : "");
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static void multipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String name = attribute(head, "name");
            if (name == null) continue;
            if (attribute(head, "filename") != null) {
                request.files.put(name + request.files.size(), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) at = head.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int start = at + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** {"code": code, "msg": msg, "data": data} */
    public static JsonObject envelope(String code, String msg, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return answer;
    }

    public static JsonObject ok(Object data) {
        return envelope("0000", "成功", data);
    }

    /** An answer that is a PNG picture (e.g. a QR code) instead of an envelope. */
    public static JsonObject picture(byte[] png) {
        JsonObject answer = new JsonObject();
        answer.addProperty("picture", Base64.getEncoder().encodeToString(png));
        return answer;
    }

    public static JsonObject fail(String msg) {
        return envelope("0001", msg, null);
    }

    /** The state's list under the given key, made if absent. */
    public JsonArray list(String key) {
        if (!state.has(key)) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("stubserver.port", "8080"));
        start(port);
    }
}
