package com.garrolor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's HTTP backend, which can't be had: a small server on 127.0.0.1, used by the tests and the
 * start, never built into the app. It answers the paths of ApiConfig ("/interf/<group>/<group>!<action>.a") with the
 * envelope {"resultCode","resultMsg","total","resultObj"} that the result beans parse, from an in-memory store seeded
 * from stubs/backend/seed.json. What the app posts is kept in the store; a token it did not issue gets 1003.
 * Actions are keyed by the path's last part without ".a" ("user!login"); each area's actions stand in a file of their
 * own beside this one, added at the end of addActions().
 */
public class BackendServer {
    public static final String SEED = "stubs/backend/seed.json";
    public static final String WEB = "stubs/backend/web";

    interface Action {
        Object answer(Map<String, String> params) throws Failure;
    }

    /** One page of a list: "total" is the count of the whole list before paging. */
    static class Page {
        final JsonArray rows;
        final int total;

        Page(JsonArray rows, int total) {
            this.rows = rows;
            this.total = total;
        }
    }

    /** An answer with a non-zero result code; its message comes from the seed's "messages". */
    static class Failure extends Exception {
        final int code;
        Object obj;

        Failure(int code) {
            this.code = code;
        }

        /** A failure whose resultObj still carries data (a resident found signed, for example). */
        Failure(int code, Object obj) {
            this(code);
            this.obj = obj;
        }
    }

    private final HttpServer server;
    final JsonObject store;
    final Map<String, Action> actions = new HashMap<String, Action>();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Random random = new Random();
    private int lastId = 1000;

    public BackendServer(int port) throws IOException {
        store = new JsonParser().parse(new String(Files.readAllBytes(new File(SEED).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        addActions();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                BackendServer.this.handle(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The store, where a test reads what the app posted. */
    public JsonObject store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to a phone (the store's "smsCodes"): what its owner would read on the phone. */
    public synchronized String sentSmsCode(String phone) {
        JsonObject sent = lastSms(phone);
        return sent == null || sent.has("used") ? null : sent.get("code").getAsString();
    }

    private JsonObject lastSms(String phone) {
        JsonObject sent = null;
        for (JsonElement e : store.getAsJsonArray("smsCodes")) {
            if (e.getAsJsonObject().get("phonenumber").getAsString().equals(phone)) {
                sent = e.getAsJsonObject();
            }
        }
        return sent;
    }

    private void addActions() {
        actions.put("user!login", new Action() {
            @Override
            public Object answer(Map<String, String> p) throws Failure {
                JsonObject user = findUser(p.get("userInfo.phonenumber"));
                if (!user.get("password").getAsString().equals(p.get("userInfo.password"))) {
                    throw new Failure(103);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, user.get("userid").getAsInt());
                JsonObject answer = user.deepCopy();
                answer.remove("password");
                answer.addProperty("token", token);
                return answer;
            }
        });
        actions.put("user!sendMessage", new Action() {
            @Override
            public Object answer(Map<String, String> p) throws Failure {
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                int sentToday = 0;
                for (JsonElement e : store.getAsJsonArray("smsCodes")) {
                    JsonObject sent = e.getAsJsonObject();
                    if (sent.get("phonenumber").getAsString().equals(p.get("userInfo.phonenumber"))
                            && sent.get("sendtime").getAsString().startsWith(today)) {
                        sentToday++;
                    }
                }
                if (sentToday >= 5) {
                    throw new Failure(101);
                }
                JsonObject sms = new JsonObject();
                sms.addProperty("phonenumber", p.get("userInfo.phonenumber"));
                sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
                sms.addProperty("sendtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                store.getAsJsonArray("smsCodes").add(sms);
                return null;
            }
        });
        actions.put("user!validateMessage", new Action() {
            @Override
            public Object answer(Map<String, String> p) throws Failure {
                checkSmsCode(p.get("userInfo.phonenumber"), p.get("validateCode"));
                return null;
            }
        });
        actions.put("user!returnPasswd", new Action() {
            @Override
            public Object answer(Map<String, String> p) throws Failure {
                String phone = p.get("userInfo.phonenumber");
                JsonObject user = findUser(phone);
                checkSmsCode(phone, p.get("validateCode"));
                lastSms(phone).addProperty("used", true);
                user.addProperty("password", p.get("userInfo.password"));
                return null;
            }
        });
        actions.put("adinfointerf!showAdinfoByUser", new Action() {
            @Override
            public Object answer(Map<String, String> p) {
                // the app opens an ad's link as it comes: a page of this host gets the host's address
                JsonArray answer = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("ads")) {
                    JsonObject ad = e.getAsJsonObject().deepCopy();
                    if (ad.get("adurl").getAsString().startsWith("/")) {
                        ad.addProperty("adurl", getBaseUrl() + ad.get("adurl").getAsString());
                    }
                    answer.add(ad);
                }
                return answer;
            }
        });
        actions.put("user!selectNewVersion", new Action() {
            @Override
            public Object answer(Map<String, String> p) {
                JsonObject newest = null;
                for (JsonElement e : store.getAsJsonArray("versions")) {
                    JsonObject v = e.getAsJsonObject();
                    if (v.get("phonesystemType").getAsString().equals(p.get("versioninfo.phonesystemType"))
                            && (newest == null || v.get("versioncode").getAsInt() > newest.get("versioncode").getAsInt())) {
                        newest = v;
                    }
                }
                return newest;
            }
        });
        actions.put("user!selectCountByUserId", new Action() {
            @Override
            public Object answer(Map<String, String> p) {
                int userId = Integer.parseInt(p.get("userInfo.userid"));
                int signed = 0;
                int uncompleted = 0;
                int referrals = 0;
                for (JsonElement e : ResidentActions.residentsOf(BackendServer.this, userId, null)) {
                    signed++;
                    uncompleted += e.getAsJsonObject().get("iscompleted").getAsInt() == 1 ? 0 : 1;
                }
                for (JsonElement e : store.getAsJsonArray("referrals")) {
                    JsonObject referral = e.getAsJsonObject();
                    if (referral.get("receiveddoctorid").getAsInt() == userId && referral.get("flag").getAsInt() != 1) {
                        referrals++;
                    }
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("signedCount", String.valueOf(signed));
                answer.addProperty("noCompletedCount", String.valueOf(uncompleted));
                answer.addProperty("dRRcount", String.valueOf(referrals));
                return answer;
            }
        });
        DictionaryActions.addTo(this);
        ResidentActions.addTo(this);
        ProfileActions.addTo(this);
        ChatActions.addTo(this);
        ChildFollowUpActions.addTo(this);
        FollowUpActions.addTo(this);
        ClinicActions.addTo(this);
        WalletActions.addTo(this);
        RegionActions.addTo(this);
        ShopActions.addTo(this);
        SignActions.addTo(this);
    }

    /** The id of the user whose token the request carries. */
    int userId(Map<String, String> params) throws Failure {
        Integer id = tokens.get(params.get("token"));
        if (id == null) {
            throw new Failure(1003);
        }
        return id;
    }

    /** A new id for a stored row. */
    int nextId() {
        return ++lastId;
    }

    /** The page that the request's "page" (from 0, as the app counts) and "rows" ask for; all rows without a size. */
    static Page page(JsonArray all, Map<String, String> params) {
        String rows = params.get("rows");
        int size = rows == null || Integer.parseInt(rows) <= 0 ? all.size() : Integer.parseInt(rows);
        int first = params.get("page") == null ? 0 : Integer.parseInt(params.get("page")) * size;
        JsonArray answer = new JsonArray();
        for (int i = Math.max(first, 0); i < Math.min(first + size, all.size()); i++) {
            answer.add(all.get(i));
        }
        return new Page(answer, all.size());
    }

    /** The stored row of a list whose field has the value, or null. */
    JsonObject row(String list, String field, String value) {
        for (JsonElement e : store.getAsJsonArray(list)) {
            JsonElement own = e.getAsJsonObject().get(field);
            if (own != null && own.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findUser(String phone) throws Failure {
        JsonObject user = row("users", "phonenumber", phone);
        if (user == null) {
            throw new Failure(102);
        }
        return user;
    }

    private void checkSmsCode(String phone, String code) throws Failure {
        String sent = sentSmsCode(phone);
        if (sent == null) {
            throw new Failure(104);
        }
        if (!sent.equals(code)) {
            throw new Failure(3);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int bang = path.lastIndexOf('!');
        Action action = bang < 0 ? actions.get(path)
                : actions.get(path.substring(path.lastIndexOf('/') + 1, path.length() - ".a".length()));
        Map<String, String> params = readForm(exchange);
        JsonObject envelope = new JsonObject();
        try {
            String token = params.get("token");
            if (token != null && !tokens.containsKey(token)) {
                throw new Failure(1003);
            }
            if (action == null && serveFile(exchange, path)) {
                return;
            }
            if (action == null) {
                System.err.println("BackendServer: no such path: " + path);
                reply(exchange, 404, "text/plain", "no such path: " + path);
                return;
            }
            Object answer = action.answer(params);
            if (bang < 0) {
                // an outside service's own path (no envelope), e.g. the ID-card OCR
                reply(exchange, 200, "application/json;charset=utf-8", new Gson().toJson(answer));
                return;
            }
            JsonElement obj = new Gson().toJsonTree(answer instanceof Page ? ((Page) answer).rows : answer);
            envelope.addProperty("resultCode", 0);
            envelope.addProperty("resultMsg", "");
            envelope.addProperty("total", answer instanceof Page ? ((Page) answer).total
                    : obj.isJsonArray() ? obj.getAsJsonArray().size() : 0);
            envelope.add("resultObj", obj);
        } catch (Failure failure) {
            envelope.addProperty("resultCode", failure.code);
            JsonElement message = store.getAsJsonObject("messages").get(String.valueOf(failure.code));
            envelope.addProperty("resultMsg", message == null ? "" : message.getAsString());
            if (failure.obj != null) {
                envelope.add("resultObj", new Gson().toJsonTree(failure.obj));
            }
        }
        reply(exchange, 200, "application/json;charset=utf-8", envelope.toString());
    }

    /**
     * Serves a file under stubs/backend/web (pictures, web pages, the update package) or one the app uploaded
     * (the store's "files": path to Base64) as the host's own.
     */
    private boolean serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(WEB, path);
        JsonElement uploaded = store.has("files") ? store.getAsJsonObject("files").get(path) : null;
        if (uploaded == null && (path.contains("..") || !file.isFile())) {
            return false;
        }
        byte[] bytes = uploaded != null ? Base64.getDecoder().decode(uploaded.getAsString())
                : Files.readAllBytes(file.toPath());
        String type = path.endsWith(".html") ? "text/html;charset=utf-8" : path.endsWith(".png") ? "image/png"
                : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
        return true;
    }

    /**
     * The multipart/form-data fields of a request (a file part's bytes as ISO-8859-1 text under its field name);
     * any other body whole under "body".
     */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        if (type == null || !type.contains("boundary=")) {
            fields.put("body", new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            return fields;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        for (String part : body.split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headerEnd < 0 || nameStart < 0 || nameStart > headerEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String value = part.substring(headerEnd + 4, part.length() - 2);
            boolean isFile = part.substring(0, headerEnd).contains("filename=");
            fields.put(name, isFile ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
