/*
 * STAND-IN: the app's REST backend (the "gz-api"), which can't be had here. A small working
 * replacement on the JDK's HTTP server: its data lives in memory, loaded at start from seed.json
 * beside it, and every endpoint does the real work on that data. Not the real server's code.
 * Start: main(port), or GzApiServer.start(0) in-process; the app reaches it through the system
 * property work360.baseUrl = baseUrl(). The rule of the face photo checks is stated at the top of PeopleRoutes.
 */
package gzapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GzApiServer {

    /** One request as the handlers see it. */
    public static class Call {
        public String method;
        public List<String> path = new ArrayList<>();     // the {…} parts of the route, in order
        public Map<String, String> query = new HashMap<>();
        public byte[] body;
        public String contentType;
        public JsonObject user;                            // the token's user, on routes that need one

        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The parts of a multipart/form-data body by name: a file's bytes, or a field's text in UTF-8. */
        public Map<String, byte[]> parts() {
            Map<String, byte[]> parts = new HashMap<>();
            if (contentType == null || !contentType.contains("boundary=")) return parts;
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            // ISO-8859-1 maps each byte to one char and back, so the body can be cut as text.
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (!name.find() || part.length() < head + 6) continue;
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }

        public int pathInt(int i) {
            return Integer.parseInt(path.get(i));
        }
    }

    /** A reply: HTTP status and JSON body, or the bytes of a served file. */
    public static class Reply {
        final int code;
        final JsonElement body;
        byte[] raw;

        public Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static class Route {
        String method;
        Pattern pattern;
        boolean needsToken;
        Handler handler;
    }

    static final String API = "/gz-api";
    static final String DATE_TIME = "dd-MM-yyyy HH:mm:ss";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern(DATE_TIME);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** Seed values relative to the day the server starts: "today", "today+N", "today-N HH:mm" (N days), "now±M" (M minutes). */
    private static final Pattern RELATIVE = Pattern.compile("today([+-]\\d+)?( \\d{2}:\\d{2})?|now([+-]\\d+)?");
    private static final byte[] SECRET = "stand-in signing key".getBytes(StandardCharsets.UTF_8);

    public final JsonObject db;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;

    public GzApiServer(JsonObject seed) {
        db = seed;
        resolveDates(db);
        // Seed images ("files": name → base64), held like uploads; a seed path "files/<name>" is made this server's URL at start.
        if (db.has("files")) {
            for (Map.Entry<String, JsonElement> f : db.remove("files").getAsJsonObject().entrySet()) {
                files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
            }
        }
        route("POST", "/token/generate-token", false, this::generateToken);
        route("POST", "/public/v1/{}/userdevicedetails/{}", true, this::deviceDetails);
        route("GET", "/public/v1/users", true, this::userProfile);
        route("GET", "/files/{}", false, this::servedFile);
        PeopleRoutes.register(this);
        VisitorRoutes.register(this);
        SalesRoutes.register(this);
        DutyRoutes.register(this);
        SiteRoutes.register(this);
    }

    public static JsonObject seed() {
        try (InputStream in = GzApiServer.class.getResourceAsStream("/seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on 127.0.0.1 at port (0: any free one) with the seed data. */
    public static GzApiServer start(int port) throws IOException {
        GzApiServer server = new GzApiServer(seed());
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext(API + "/", server::serve);
        server.http.start();
        for (JsonElement e : server.table("users")) {
            String path = text(e.getAsJsonObject(), "profilePicPath");
            if (path != null && path.startsWith("files/")) e.getAsJsonObject().addProperty("profilePicPath", server.baseUrl() + path);
        }
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GzApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in gz-api at " + server.baseUrl());
    }

    /** Adds a route; "{}" in the template matches one path segment and is handed on in Call.path. */
    public void route(String method, String template, boolean needsToken, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.pattern = Pattern.compile(template.replace("{}", "([^/]+)"));
        route.needsToken = needsToken;
        route.handler = handler;
        routes.add(route);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, message("false", "Error: " + e.getMessage()));
        }
        byte[] bytes = reply.raw != null ? reply.raw : new Gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", reply.raw != null ? "image/" + (reply.raw.length > 0 && reply.raw[0] == (byte) 0x89 ? "png" : "jpeg") : "application/json");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath().substring(API.length());
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) continue;
            Call call = new Call();
            call.method = route.method;
            for (int i = 1; i <= m.groupCount(); i++) call.path.add(m.group(i));
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) call.query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            call.body = readAll(exchange.getRequestBody());
            if (route.needsToken) {
                call.user = userOfToken(exchange.getRequestHeaders().getFirst("Authorization"));
                if (call.user == null) {
                    JsonObject error = message("false", "Unauthorized");
                    error.addProperty("error", "Unauthorized");
                    return new Reply(401, error);
                }
            }
            return route.handler.handle(call);
        }
        return new Reply(404, message("false", "No such path: " + path));
    }

    private static String decode(String s) throws IOException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // ---- shared helpers for the handlers ----

    public static JsonObject message(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** {"status":"true","message":"Success","response":list}. */
    public static Reply list(JsonArray response) {
        JsonObject o = message("true", "Success");
        o.add("response", response);
        return new Reply(200, o);
    }

    public static Reply ok(String message) {
        return new Reply(200, message("true", message));
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, message("false", message));
    }

    /** A text field, or null when it, or the object, is missing or JSON null. */
    public static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    /** A whole-number field (JSON number or numeric text), or 0 when it or the object is missing. */
    public static int num(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public static LocalDateTime time(String s) {
        return LocalDateTime.parse(s, TIME);
    }

    /** A day written d-M-yyyy or d/M/yyyy (zero padding optional). */
    public static LocalDate day(String s) {
        return LocalDate.parse(s.trim().replace('/', '-'), DateTimeFormatter.ofPattern("d-M-yyyy"));
    }

    /** Replaces every seed string matching RELATIVE by the date or time it stands for. */
    static void resolveDates(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) resolveDates(item);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                if (!v.isJsonPrimitive()) {
                    resolveDates(v);
                    continue;
                }
                Matcher m = RELATIVE.matcher(v.getAsString());
                if (!m.matches()) continue;
                String resolved;
                if (v.getAsString().startsWith("now")) {
                    resolved = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).plusMinutes(offset(m.group(3))).format(TIME);
                } else {
                    LocalDate d = LocalDate.now().plusDays(offset(m.group(1)));
                    resolved = m.group(2) == null ? d.format(DAY) : d.format(DAY) + m.group(2) + ":00";
                }
                field.setValue(new JsonPrimitive(resolved));
            }
        }
    }

    private static long offset(String signed) {
        return signed == null ? 0 : Long.parseLong(signed);
    }

    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equalsIgnoreCase(value)) return o;
        }
        return null;
    }

    public JsonObject byId(String table, int id) {
        return find(table, "id", String.valueOf(id));
    }

    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    public static boolean hasScope(JsonObject user, String scope) {
        return Arrays.asList(user.get("scopes").getAsString().split(",")).contains(scope);
    }

    // ---- uploaded images, served back without a token (Glide loads them by URL alone) ----

    /** Keeps an image and returns the URL that serves it. */
    public String saveFile(String prefix, byte[] data) {
        String name = prefix + "-" + (files.size() + 1);
        files.put(name, data);
        return baseUrl() + "files/" + name;
    }

    /** The bytes behind a URL from saveFile, or null. */
    public byte[] file(String url) {
        return url == null ? null : files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    private Reply servedFile(Call call) {
        byte[] data = files.get(call.path.get(0));
        if (data == null) return fail(404, "No such file");
        Reply reply = new Reply(200, null);
        reply.raw = data;
        return reply;
    }

    // ---- tokens ----

    /** An HS256 JWT: aud = [user id], sub = "orgId/username", scopes = one comma-separated string. */
    public String token(JsonObject user) throws Exception {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        JsonArray aud = new JsonArray();
        aud.add(user.get("id").getAsString());
        claims.add("aud", aud);
        claims.addProperty("sub", user.get("orgId").getAsString() + "/" + user.get("username").getAsString());
        claims.addProperty("scopes", user.get("scopes").getAsString());
        long now = System.currentTimeMillis() / 1000;
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 12 * 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + b64.encodeToString(sign(unsigned));
    }

    private static byte[] sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    /** The user a "Bearer <jwt>" header stands for, or null when it is missing, forged or expired. */
    JsonObject userOfToken(String authorization) {
        try {
            if (authorization == null || !authorization.startsWith("Bearer ")) return null;
            String[] parts = authorization.substring(7).trim().split("\\.");
            if (parts.length != 3) return null;
            byte[] expected = sign(parts[0] + "." + parts[1]);
            if (!java.security.MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) return null;
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) return null;
            return byId("users", claims.getAsJsonArray("aud").get(0).getAsInt());
        } catch (Exception e) {
            return null;
        }
    }

    // ---- sign-in ----

    private Reply generateToken(Call call) throws Exception {
        JsonObject body = call.json();
        String orgId = body.has("orgId") && !body.get("orgId").isJsonNull() ? body.get("orgId").getAsString() : "";
        String username = body.has("username") && !body.get("username").isJsonNull() ? body.get("username").getAsString() : "";
        String password = body.has("password") && !body.get("password").isJsonNull() ? body.get("password").getAsString() : "";
        JsonObject user = find("users", "username", username);
        if (user == null || !user.get("orgId").getAsString().equalsIgnoreCase(orgId)) {
            return fail(401, "User not found in this organisation");
        }
        if (!user.get("password").getAsString().equals(password)) {
            return fail(401, "Invalid password");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token(user));
        return new Reply(200, reply);
    }

    private Reply deviceDetails(Call call) {
        JsonObject user = byId("users", call.pathInt(0));
        if (user == null) return fail(404, "User not found");
        JsonObject device = call.json();
        device.addProperty("mobile", call.path.get(1));
        user.add("device", device);
        return ok("Device details saved");
    }

    /** The profile as the app reads it: the user without password and scopes. */
    public JsonObject profile(JsonObject user) {
        JsonObject p = user.deepCopy();
        p.remove("password");
        p.remove("scopes");
        p.remove("device");
        return p;
    }

    private Reply userProfile(Call call) {
        JsonObject user = byId("users", Integer.parseInt(call.query.getOrDefault("id", "0")));
        if (user == null) return fail(404, "User not found");
        JsonArray response = new JsonArray();
        response.add(profile(user));
        return list(response);
    }
}
