// Stands in for the app's own server (which can't be had): a small HTTP server on 127.0.0.1 that
// answers the paths the app calls, in the JSON its callers read, on state seeded from seed.json.
package com.peltalix.duolasonghuo.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

    /** One route's work; returns the whole reply body. */
    public interface Route {
        String handle(Call c);
    }

    /** A refusal: becomes {"code": code, "error_text": text, "error": {"message": text}}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** One request: its path and its parameters (query string and form body together). */
    public class Call {
        public final String path;
        public final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        /** The parameter, or "" when absent. */
        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        /** The user whose session `key` or `hash` names; refuses the call with 401 otherwise. */
        public JsonObject user() {
            String key = param("key").isEmpty() ? param("hash") : param("key");
            String id = sessions.get(key);
            if (key.isEmpty() || id == null) {
                throw new Fail(401, "请先登录");
            }
            return find(users, "id", id);
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DecimalFormat MONEY = new DecimalFormat("0.00");

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final List<String> verifiedPhones = new ArrayList<String>();
    private final long started = System.currentTimeMillis() / 1000;
    private JsonArray users, categories, brands, goods, shelves, orders, payments, messages, comments, feedback;
    private HttpServer server;

    public StubServer() {
        this(new File(System.getProperty("duolasonghuo.seed", "stubs/com/peltalix/duolasonghuo/stub/seed.json")));
    }

    public StubServer(File seed) {
        JsonObject s;
        try (Reader r = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            s = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + seed, e);
        }
        users = s.getAsJsonArray("users");
        categories = s.getAsJsonArray("categories");
        brands = s.getAsJsonArray("brands");
        goods = s.getAsJsonArray("goods");
        shelves = s.getAsJsonArray("shelves");
        orders = s.getAsJsonArray("orders");
        payments = s.getAsJsonArray("payments");
        messages = s.getAsJsonArray("messages");
        comments = s.getAsJsonArray("comments");
        feedback = s.getAsJsonArray("feedback");
        for (JsonArray list : Arrays.asList(orders, payments, messages, comments)) {
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("age")) {
                    String t = String.valueOf(started - o.remove("age").getAsLong());
                    o.addProperty("create_time", t);
                    o.addProperty("update_time", list == orders && "1".equals(str(o, "state")) ? "0" : t);
                    o.addProperty("time", t);
                }
                if (!o.has("order_id") && list == orders) {
                    o.addProperty("order_id", o.get("id").getAsString());
                }
            }
        }
        startRoutes();
        homeRoutes();
        orderRoutes();
        goodsRoutes();
        mineRoutes();
        settingRoutes();
    }

    /** Starts on a free port and returns the base URL, e.g. "http://127.0.0.1:40123". */
    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    // ---- state, for tests ----

    public synchronized JsonArray orders() { return orders; }
    public synchronized JsonArray brands() { return brands; }
    public synchronized JsonArray goods() { return goods; }
    public synchronized JsonArray shelves() { return shelves; }
    public synchronized JsonArray messages() { return messages; }
    public synchronized JsonArray comments() { return comments; }
    public synchronized JsonArray feedback() { return feedback; }
    public synchronized JsonObject user(String phone) { return find(users, "phone", phone); }
    public synchronized JsonObject order(String id) { return find(orders, "id", id); }
    public synchronized JsonObject goodsById(String id) { return find(goods, "id", id); }

    /** The code sms/send drew for the phone, or null. */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    /** A session for the user, as a log-in would give (for tests that start logged in). */
    public synchronized String logIn(String phone) {
        return newSession(user(phone));
    }

    // ---- serving ----

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").trim();
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Map<String, String> params = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        Route r = routes.get(path.trim());
        String body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (r == null) {
            status = 404;
            body = fail(404, "no such path: " + path);
        } else {
            synchronized (this) {
                try {
                    body = r.handle(new Call(path, params));
                } catch (Fail f) {
                    body = fail(f.code, f.getMessage());
                } catch (RuntimeException e) {
                    status = 500;
                    body = fail(500, String.valueOf(e));
                }
            }
            if (body.startsWith("<")) {
                type = "text/html; charset=utf-8";
            }
        }
        System.out.println("[stub] " + path + " " + params + " -> " + (body.length() > 300 ? body.substring(0, 300) + "..." : body));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    public static String ok(JsonElement result) {
        return ok(result, "");
    }

    public static String ok(JsonElement result, String errorText) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        o.addProperty("error_text", errorText);
        return o.toString();
    }

    public static String fail(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("result", JsonNull.INSTANCE);
        o.addProperty("error_text", text);
        JsonObject err = new JsonObject();
        err.addProperty("message", text);
        o.add("error", err);
        return o.toString();
    }

    // ---- helpers ----

    static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int page(Call c, String name, int dflt) {
        int v = (int) num(c.param(name));
        return v > 0 ? v : dflt;
    }

    static JsonArray slice(List<JsonObject> list, int page, int limit) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < list.size() && i < page * limit; i++) out.add(list.get(i));
        return out;
    }

    private String nextId(JsonArray list) {
        long max = 0;
        for (JsonElement e : list) max = Math.max(max, (long) num(str(e.getAsJsonObject(), "id")));
        return String.valueOf(max + 1);
    }

    private String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private String newSession(JsonObject user) {
        String hash = UUID.randomUUID().toString().replace("-", "");
        sessions.put(hash, str(user, "id"));
        user.addProperty("hash", hash);
        return hash;
    }

    /** The user as the app reads it (UserInfor / Gson_User / Market fields). */
    private JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("quotes");
        v.addProperty("store_id", str(u, "id"));
        return v;
    }

    private JsonObject need(JsonObject o, String text) {
        if (o == null) throw new Fail(400, text);
        return o;
    }

    // ---- start / login ----

    private void startRoutes() {
        route("sms/send", c -> {
            String phone = c.has("phone") ? c.param("phone") : str(c.user(), "phone");
            if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            smsCodes.put(phone, code);
            System.out.println("[stub] SMS code for " + phone + ": " + code);
            return ok(null, "验证码已发送");
        });
        // The SMS service's own check, which the older screens call before "sign" and a drawal.
        route("sms/verify", c -> {
            JsonObject o = new JsonObject();
            boolean right = c.param("code").equals(smsCodes.get(c.param("phone")))
                    || cn.smssdk.SMSSDK.checkCode(c.param("zone"), c.param("phone"), c.param("code"));
            if (right) {
                smsCodes.remove(c.param("phone"));
                verifiedPhones.add(c.param("phone"));
            }
            o.addProperty("status", right ? "200" : "520");
            return o.toString();
        });
        route("sign", c -> {
            String phone = c.param("phone");
            if (c.has("code")) {
                if (c.param("code").isEmpty() || !c.param("code").equals(smsCodes.get(phone))) {
                    throw new Fail(400, "验证码错误");
                }
                smsCodes.remove(phone);
            } else if (!verifiedPhones.remove(phone)) {
                throw new Fail(400, "请先验证手机号");
            }
            JsonObject u = find(users, "phone", phone);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("id", nextId(users));
                u.addProperty("phone", phone);
                u.addProperty("name", "");
                u.addProperty("wholesaler_id", "0");
                u.addProperty("location", "");
                u.addProperty("amount", "0.00");
                u.add("quotes", new JsonObject());
                users.add(u);
            }
            if (c.has("register_id")) u.addProperty("register_id", c.param("register_id"));
            newSession(u);
            return ok(userView(u), "0".equals(str(u, "wholesaler_id")) ? "signup" : "signin");
        });
        route("setting/wholesaler", c -> {
            JsonObject u = c.user();
            if (c.param("name").trim().isEmpty()) throw new Fail(400, "请输入商店名称");
            for (String k : new String[] {"name", "longitude", "latitude", "location", "province", "category_ids", "matrix"}) {
                if (c.has(k)) u.addProperty(k, c.param(k));
            }
            if (c.has("city")) u.addProperty("city_id", c.param("city"));
            if (c.has("province")) u.addProperty("province_id", c.param("province"));
            if (c.has("phone")) u.addProperty("spare_number", c.param("phone"));
            if (c.has("code")) u.addProperty("invite_code", c.param("code"));
            if ("0".equals(str(u, "wholesaler_id"))) u.addProperty("wholesaler_id", str(u, "id"));
            return ok(userView(u), "保存成功");
        });
        route("user/wholesaler", c -> {
            JsonObject u = c.user();
            JsonObject v = userView(u);
            List<JsonObject> mine = commentsOf(str(u, "id"));
            if (mine.isEmpty()) {
                v.add("version", JsonNull.INSTANCE);
            } else {
                JsonObject ver = new JsonObject();
                ver.addProperty("score", averageScore(mine));
                ver.addProperty("appraisal_num", String.valueOf(mine.size()));
                v.add("version", ver);
            }
            v.addProperty("score", mine.isEmpty() ? "0" : averageScore(mine));
            return ok(v);
        });
        route("user/ajax_logout", c -> {
            c.user();
            sessions.remove(c.param("key").isEmpty() ? c.param("hash") : c.param("key"));
            return ok(null, "退出成功");
        });
        route("legal/statement", c -> "<html><head><meta charset=\"utf-8\"></head><body><h3>法律声明</h3>"
                + "<p>本服务由批发商平台提供。</p></body></html>");
    }

    // ---- home ----

    private void homeRoutes() {
        route("push/wholesalerorders", c -> {
            JsonObject u = c.user();
            JsonArray list = new JsonArray();
            for (JsonObject o : pushedOrders()) {
                JsonObject inner = new JsonObject();
                for (String k : new String[] {"location", "price", "note", "latitude", "longitude"}) {
                    inner.addProperty(k, "price".equals(k) ? orderPrice(o) : str(o, k));
                }
                inner.addProperty("distance", distance(u, o));
                inner.addProperty("begin_time", str(o, "create_time"));
                inner.addProperty("allowance", (int) num(str(o, "allowance")));
                inner.addProperty("goods", o.get("goods").toString());
                JsonObject item = new JsonObject();
                item.add("order", inner);
                item.addProperty("user_id", str(o, "user_id"));
                item.addProperty("order_id", str(o, "order_id"));
                list.add(item);
            }
            JsonObject r = new JsonObject();
            r.addProperty("num", String.valueOf(list.size()));
            r.add("order", list);
            return ok(r);
        });
        route("order/wholesaler", c -> {
            JsonObject u = c.user();
            List<String> states = c.param("state").isEmpty() ? null : Arrays.asList(c.param("state").split(","));
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                boolean open = str(o, "wholesaler").isEmpty() && "1".equals(str(o, "state"));
                if ((open || str(o, "wholesaler").equals(str(u, "id"))) && (states == null || states.contains(str(o, "state")))) {
                    mine.add(orderView(o));
                }
            }
            mine.sort((a, b) -> Long.compare((long) num(str(b, "create_time")), (long) num(str(a, "create_time"))));
            return ok(slice(mine, page(c, "page", 1), page(c, "limit", 1000)));
        });
        route("order/allowance", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("allowance", (int) num(str(c.user(), "allowance")));
            return ok(r);
        });
        route("order/count", c -> {
            JsonObject u = c.user();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            long today = cal.getTimeInMillis() / 1000;
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
            long week = cal.getTimeInMillis() / 1000;
            cal.setTimeInMillis(today * 1000);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            long month = cal.getTimeInMillis() / 1000;
            long[] from = {today, week, month};
            int[] n = new int[3];
            double[] sum = new double[3];
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "wholesaler").equals(str(u, "id")) || !Arrays.asList("2", "3", "4").contains(str(o, "state"))) continue;
                long t = (long) num(str(o, "create_time"));
                for (int i = 0; i < 3; i++) {
                    if (t >= from[i]) {
                        n[i]++;
                        sum[i] += num(orderPrice(o));
                    }
                }
            }
            JsonObject counts = new JsonObject();
            String[] names = {"today", "week", "month"};
            for (int i = 0; i < 3; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("num", String.valueOf(n[i]));
                p.addProperty("price", MONEY.format(sum[i]));
                counts.add(names[i], p);
            }
            JsonObject r = new JsonObject();
            r.add("orders", counts);
            return ok(r);
        });
        route("notification/wholesalerpush", c -> {
            JsonObject u = c.user();
            int order = pushedOrders().size();
            int message = 0, income = 0, storage = 0;
            for (JsonElement e : messages) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "user_id").equals(str(u, "id")) && !m.get("read").getAsBoolean()) message++;
            }
            for (JsonElement e : payments) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "user_id").equals(str(u, "id")) && p.has("new")) income++;
            }
            for (JsonObject g : shelfGoods(u)) {
                if (num(str(g, "quoted_price")) == 0) storage++;
            }
            JsonObject r = new JsonObject();
            r.addProperty("me", message + income + storage);
            r.addProperty("order", order);
            r.addProperty("income", income);
            r.addProperty("storage", storage);
            r.addProperty("message", message);
            return ok(r);
        });
    }

    private List<JsonObject> pushedOrders() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if ("1".equals(str(o, "state")) && str(o, "wholesaler").isEmpty()) out.add(o);
        }
        return out;
    }

    static String orderPrice(JsonObject o) {
        double sum = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (num(str(g, "stockout")) != 1) sum += num(str(g, "price")) * num(str(g, "num"));
        }
        return MONEY.format(sum);
    }

    /** Metres between the user's store and the order's address. */
    static int distance(JsonObject u, JsonObject o) {
        return (int) Math.round(com.amap.api.services.core.Place.distance(num(str(u, "latitude")),
                num(str(u, "longitude")), num(str(o, "latitude")), num(str(o, "longitude"))));
    }

    /** An order as the lists and the detail screen read it; goods as JSON text. */
    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("goods", o.get("goods").toString());
        v.addProperty("price", orderPrice(o));
        v.remove("wholesaler");
        return v;
    }

    // ---- orders ----

    private void orderRoutes() {
        route("push/wholesalerorder", c -> {
            JsonObject o = visibleOrder(c);
            return ok(orderView(o));
        });
        route("push/ajax_wholesalerSnatchesOrder", c -> {
            JsonObject u = c.user();
            JsonObject o = visibleOrder(c);
            if (!"1".equals(str(o, "state")) || !str(o, "wholesaler").isEmpty()) throw new Fail(400, "订单已被抢");
            o.addProperty("wholesaler", str(u, "id"));
            o.addProperty("state", "2");
            o.addProperty("update_time", now());
            return ok(orderView(o), "抢单成功");
        });
        route("order/refuse", c -> {
            JsonObject u = c.user();
            JsonObject o = visibleOrder(c);
            if (!"1".equals(str(o, "state")) && !"2".equals(str(o, "state"))) throw new Fail(400, "订单不能拒绝");
            o.addProperty("wholesaler", str(u, "id"));
            o.addProperty("state", "6");
            o.addProperty("update_time", now());
            return ok(orderView(o), "已拒单");
        });
        route("order/stockout", c -> {
            JsonObject o = visibleOrder(c);
            List<String> ids = Arrays.asList(c.param("goods_ids").split(","));
            int marked = 0;
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (ids.contains(str(g, "id"))) {
                    g.addProperty("stockout", 1);
                    marked++;
                }
            }
            if (marked == 0) throw new Fail(400, "没有缺货商品");
            o.addProperty("update_time", now());
            return ok(orderView(o), "已提醒商家缺货");
        });
        route("order/ajax_deliver", c -> {
            JsonObject u = c.user();
            JsonObject o = visibleOrder(c);
            if (!str(o, "wholesaler").equals(str(u, "id")) || !"2".equals(str(o, "state"))) throw new Fail(400, "订单不能发货");
            o.addProperty("state", "3");
            o.addProperty("update_time", now());
            String price = orderPrice(o);
            addPayment(u, str(o, "user_id"), price, "0", "订单收入", str(o, "storename"));
            if (num(str(o, "allowance")) > 0) {
                addPayment(u, "0", MONEY.format(num(str(o, "allowance"))), "1", "配送补贴", "");
            }
            return ok(orderView(o), "发货成功");
        });
    }

    private JsonObject visibleOrder(Call c) {
        JsonObject u = c.user();
        JsonObject o = find(orders, "order_id", c.param("order_id"));
        if (o == null || !(str(o, "wholesaler").isEmpty() || str(o, "wholesaler").equals(str(u, "id")))) {
            throw new Fail(404, "订单不存在");
        }
        return o;
    }

    private void addPayment(JsonObject u, String from, String pay, String additional, String detail, String fromName) {
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId(payments));
        p.addProperty("user_id", str(u, "id"));
        p.addProperty("alter_user_id", from);
        p.addProperty("online", "1");
        p.addProperty("income", "1");
        p.addProperty("pay", pay);
        p.addProperty("additional", additional);
        p.addProperty("detail", detail);
        p.addProperty("is_revert", "0");
        p.addProperty("create_time", now());
        p.addProperty("status", "1");
        p.addProperty("pay_user_name", fromName);
        p.addProperty("new", true);
        payments.add(p);
        u.addProperty("amount", MONEY.format(num(str(u, "amount")) + num(pay)));
    }

    // ---- category / goods ----

    private void goodsRoutes() {
        route("category", c -> {
            c.user();
            return ok(childrenOf("0", false));
        });
        route("category/child", c -> {
            c.user();
            return ok(childrenOf(c.param("cid"), false));
        });
        route("category/all", c -> {
            c.user();
            JsonArray top = childrenOf("0", false);
            for (JsonElement e : top) {
                e.getAsJsonObject().add("children", childrenOf(str(e.getAsJsonObject(), "id"), true));
            }
            return ok(top);
        });
        route("goods", c -> ok(slice(goodsList(c, false), page(c, "page", 1), page(c, "limit", 20))));
        route("goods/sale", c -> ok(slice(goodsList(c, true), page(c, "page", 1), page(c, "limit", 20))));
        route("search/wholesaler", c -> ok(slice(goodsList(c, false), page(c, "page", 1), page(c, "limit", 20))));
        route("goods/index", c -> {
            List<JsonObject> all = goodsList(c, false);
            int limit = page(c, "limit", 20);
            JsonObject r = new JsonObject();
            r.addProperty("total_page", (all.size() + limit - 1) / limit);
            r.add("list", slice(all, page(c, "page", 1), limit));
            return ok(r);
        });
        route("search/recommend", c -> {
            c.user();
            JsonArray names = new JsonArray();
            for (JsonElement b : brands) names.add(str(b.getAsJsonObject(), "name"));
            return ok(names);
        });
        route("brand/brandList", c -> {
            c.user();
            Map<String, JsonArray> byCategory = new HashMap<String, JsonArray>();
            JsonArray out = new JsonArray();
            for (JsonElement e : brands) {
                JsonObject b = e.getAsJsonObject();
                JsonArray items = byCategory.get(str(b, "category"));
                if (items == null) {
                    items = new JsonArray();
                    byCategory.put(str(b, "category"), items);
                    JsonObject group = new JsonObject();
                    group.addProperty("category", str(b, "category"));
                    group.add("items", items);
                    out.add(group);
                }
                items.add(b.deepCopy());
            }
            return ok(out);
        });
        route("brand/all", c -> {
            c.user();
            JsonArray out = new JsonArray();
            List<String> ids = new ArrayList<String>();
            for (JsonElement e : goods) {
                JsonObject g = e.getAsJsonObject();
                if (inCategory(g, c.param("ccid")) && !ids.contains(str(g, "brand_id"))) {
                    ids.add(str(g, "brand_id"));
                    out.add(find(brands, "id", str(g, "brand_id")).deepCopy());
                }
            }
            return ok(out);
        });
        route("goods/quote", c -> {
            JsonObject u = c.user();
            JsonObject g = need(goodsById(c.param("goods_id")), "商品不存在");
            double price = num(c.param("price"));
            if (!c.param("price").trim().matches("\\d+(\\.\\d{1,2})?") || price <= 0) throw new Fail(400, "价格不正确");
            JsonObject q = new JsonObject();
            q.addProperty("quoted_price", MONEY.format(price));
            q.addProperty("is_sale", c.has("is_sale") ? c.param("is_sale") : quote(u, str(g, "id"), "is_sale"));
            u.getAsJsonObject("quotes").add(str(g, "id"), q);
            return ok(goodsView(u, g), "修改成功");
        });
        route("shelf/wholesaler", c -> {
            JsonObject u = c.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : shelves) {
                JsonObject s = e.getAsJsonObject();
                if (!str(s, "wholesaler").equals(str(u, "id"))) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", str(s, "id"));
                v.addProperty("name", str(s, "name"));
                JsonArray items = new JsonArray();
                for (JsonElement id : s.getAsJsonArray("goods")) items.add(goodsView(u, goodsById(id.getAsString())));
                v.add("goods", items);
                out.add(v);
            }
            return ok(out);
        });
        route("shelf/add", c -> {
            JsonObject u = c.user();
            JsonObject g = goodsById(c.param("goods_id"));
            if (g == null) g = find(goods, "barcode", c.param("barcode"));
            need(g, "商品不存在");
            JsonObject top = find(categories, "id", str(find(categories, "id", str(g, "ccid")), "parent_id"));
            JsonObject shelf = null;
            for (JsonElement e : shelves) {
                JsonObject s = e.getAsJsonObject();
                if (!str(s, "wholesaler").equals(str(u, "id"))) continue;
                if (s.getAsJsonArray("goods").contains(new JsonPrimitive(str(g, "id")))) throw new Fail(400, "商品已在货架上");
                if (shelf == null || str(s, "name").equals(str(top, "name"))) shelf = s;
            }
            if (shelf == null) {
                shelf = new JsonObject();
                shelf.addProperty("id", nextId(shelves));
                shelf.addProperty("wholesaler", str(u, "id"));
                shelf.addProperty("name", str(top, "name"));
                shelf.add("goods", new JsonArray());
                shelves.add(shelf);
            }
            shelf.getAsJsonArray("goods").add(str(g, "id"));
            return ok(goodsView(u, g), "添加成功");
        });
        route("shelf/remove", c -> {
            JsonObject u = c.user();
            for (JsonElement e : shelves) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "wholesaler").equals(str(u, "id")) && s.getAsJsonArray("goods").remove(new JsonPrimitive(c.param("goods_id")))) {
                    return ok(goodsView(u, goodsById(c.param("goods_id"))), "下架成功");
                }
            }
            throw new Fail(400, "商品不在货架上");
        });
    }

    private JsonArray childrenOf(String parent, boolean withLogo) {
        JsonArray out = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject cat = e.getAsJsonObject();
            if (!str(cat, "parent_id").equals(parent)) continue;
            JsonObject v = new JsonObject();
            v.addProperty("id", str(cat, "id"));
            v.addProperty("name", str(cat, "name"));
            if (withLogo) v.addProperty("logo", str(cat, "logo"));
            out.add(v);
        }
        return out;
    }

    private boolean inCategory(JsonObject g, String ccid) {
        if (ccid.isEmpty() || str(g, "ccid").equals(ccid)) return true;
        JsonObject cat = find(categories, "id", str(g, "ccid"));
        return cat != null && str(cat, "parent_id").equals(ccid);
    }

    private String quote(JsonObject u, String goodsId, String field) {
        JsonObject q = u.getAsJsonObject("quotes") == null ? null : u.getAsJsonObject("quotes").getAsJsonObject(goodsId);
        return q == null ? "0" : str(q, field);
    }

    /** Goods as the lists read them: the user's quoted price and sale mark, pictures, brand. */
    private JsonObject goodsView(JsonObject u, JsonObject g) {
        JsonObject v = g.deepCopy();
        v.addProperty("quoted_price", quote(u, str(g, "id"), "quoted_price"));
        v.addProperty("is_sale", quote(u, str(g, "id"), "is_sale"));
        JsonArray pictures = new JsonArray();
        pictures.add(str(g, "logo"));
        v.add("pictures", pictures);
        JsonObject b = find(brands, "id", str(g, "brand_id"));
        v.add("brand", b == null ? JsonNull.INSTANCE : b.deepCopy());
        return v;
    }

    private List<JsonObject> goodsList(Call c, boolean saleOnly) {
        JsonObject u = c.user();
        String q = c.param("q").trim();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : goods) {
            JsonObject v = goodsView(u, e.getAsJsonObject());
            double price = num(str(v, "quoted_price"));
            if (!inCategory(v, c.param("ccid"))) continue;
            if (!c.param("brand_id").isEmpty() && !str(v, "brand_id").equals(c.param("brand_id"))) continue;
            if ((saleOnly || "1".equals(c.param("is_sale"))) && !"1".equals(str(v, "is_sale"))) continue;
            if (num(c.param("min_price")) > 0 && price < num(c.param("min_price"))) continue;
            if (num(c.param("max_price")) > 0 && price > num(c.param("max_price"))) continue;
            if (!q.isEmpty() && !str(v, "name").contains(q) && !str(v, "barcode").equals(q)) continue;
            out.add(v);
        }
        return out;
    }

    private List<JsonObject> shelfGoods(JsonObject u) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : shelves) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "wholesaler").equals(str(u, "id"))) continue;
            for (JsonElement id : s.getAsJsonArray("goods")) out.add(goodsView(u, goodsById(id.getAsString())));
        }
        return out;
    }

    // ---- mine / income ----

    private void mineRoutes() {
        route("drawals/income", c -> {
            JsonObject u = c.user();
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (int i = payments.size() - 1; i >= 0; i--) {
                JsonObject p = payments.get(i).getAsJsonObject();
                if (!str(p, "user_id").equals(str(u, "id"))) continue;
                JsonObject v = p.deepCopy();
                v.remove("new");
                p.remove("new");
                mine.add(v);
            }
            JsonObject r = new JsonObject();
            r.addProperty("amount", str(u, "amount"));
            r.addProperty("bind", str(u, "card").isEmpty() ? "0" : "1");
            r.addProperty("card", str(u, "card"));
            r.addProperty("bank", str(u, "bank"));
            r.addProperty("total_count", mine.size());
            r.add("list", slice(mine, page(c, "page", 1), page(c, "limit", 20)));
            return ok(r);
        });
        route("drawals/bindbank", c -> {
            JsonObject u = c.user();
            if (c.param("name").trim().isEmpty() || c.param("bank").trim().isEmpty()
                    || !c.param("card").replace(" ", "").matches("\\d{12,19}")) {
                throw new Fail(400, "绑定失败");
            }
            u.addProperty("card_name", c.param("name").trim());
            u.addProperty("card", c.param("card").replace(" ", ""));
            u.addProperty("bank", c.param("bank").trim());
            return ok(userView(u), "绑定成功");
        });
        route("drawals/ajax_drawal", c -> {
            JsonObject u = c.user();
            if (c.has("code") && !c.param("code").equals(smsCodes.get(str(u, "phone")))) throw new Fail(400, "验证码错误");
            if (!c.has("code") && !verifiedPhones.contains(str(u, "phone"))) throw new Fail(400, "请先验证手机号");
            double amount = num(c.param("amount"));
            if (!c.param("amount").trim().matches("\\d+(\\.\\d{1,2})?") || amount <= 0) throw new Fail(400, "提现金额不正确");
            if (str(u, "card").isEmpty()) throw new Fail(400, "请先绑定银行卡");
            if (amount > num(str(u, "amount"))) throw new Fail(400, "余额不足");
            smsCodes.remove(str(u, "phone"));
            verifiedPhones.remove(str(u, "phone"));
            u.addProperty("amount", MONEY.format(num(str(u, "amount")) - amount));
            JsonObject p = new JsonObject();
            p.addProperty("id", nextId(payments));
            p.addProperty("user_id", str(u, "id"));
            p.addProperty("alter_user_id", "0");
            p.addProperty("online", "1");
            p.addProperty("income", "0");
            p.addProperty("pay", MONEY.format(amount));
            p.addProperty("additional", "0");
            p.addProperty("detail", "提现到" + str(u, "bank"));
            p.addProperty("is_revert", "0");
            p.addProperty("create_time", now());
            p.addProperty("status", "0");
            p.addProperty("pay_user_name", str(u, "card_name"));
            payments.add(p);
            JsonObject r = new JsonObject();
            r.addProperty("amount", str(u, "amount"));
            return ok(r, "提现成功");
        });
        route("appraisal", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (JsonObject m : commentsOf(c.param("wholesaler_id"))) {
                JsonObject v = new JsonObject();
                v.addProperty("appraisal", str(m, "content"));
                v.addProperty("score", str(m, "score"));
                JsonObject who = new JsonObject();
                who.addProperty("phone", str(m, "phone"));
                who.addProperty("create_time", str(m, "create_time"));
                v.add("user", who);
                out.add(v);
            }
            return ok(out);
        });
        route("user/storeEvaList", c -> {
            JsonObject u = c.user();
            List<JsonObject> mine = commentsOf(str(u, "id"));
            JsonArray list = new JsonArray();
            for (JsonObject m : mine) {
                JsonObject v = m.deepCopy();
                v.addProperty("scoreAverage", MONEY.format((num(str(m, "score1")) + num(str(m, "score2")) + num(str(m, "score3"))) / 3));
                list.add(v);
            }
            JsonObject r = new JsonObject();
            r.addProperty("total_count", mine.size());
            r.add("list", list);
            return ok(r);
        });
        route("user/storeScore", c -> {
            List<JsonObject> mine = commentsOf(str(c.user(), "id"));
            JsonObject r = new JsonObject();
            r.addProperty("score_average", mine.isEmpty() ? "0" : averageScore(mine));
            r.addProperty("comment_num", String.valueOf(mine.size()));
            return ok(r);
        });
    }

    private List<JsonObject> commentsOf(String storeId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : comments) {
            if (str(e.getAsJsonObject(), "store_id").equals(storeId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String averageScore(List<JsonObject> list) {
        double sum = 0;
        for (JsonObject m : list) sum += num(str(m, "score"));
        return new DecimalFormat("0.0").format(sum / list.size());
    }

    // ---- settings ----

    private void settingRoutes() {
        route("notification/messages", c -> {
            JsonObject u = c.user();
            JsonArray out = new JsonArray();
            for (int i = messages.size() - 1; i >= 0; i--) {
                JsonObject m = messages.get(i).getAsJsonObject();
                if (!str(m, "user_id").equals(str(u, "id"))) continue;
                m.addProperty("read", true);
                JsonObject v = new JsonObject();
                v.addProperty("create_time", str(m, "create_time"));
                v.addProperty("content", str(m, "content"));
                v.addProperty("url", str(m, "url"));
                out.add(v);
            }
            return ok(out);
        });
        route("setting/wholesalermeets", c -> {
            JsonObject u = c.user();
            for (String k : new String[] {"distance", "price", "is_proxy"}) {
                if (c.has(k)) u.addProperty(k, c.param(k));
            }
            JsonObject r = new JsonObject();
            r.addProperty("distance", str(u, "distance"));
            r.addProperty("is_proxy", str(u, "is_proxy"));
            r.addProperty("price", str(u, "price"));
            return ok(r);
        });
        route("user/updateStoreInfo", c -> {
            JsonObject u = c.user();
            if (c.has("opening_hours") && !c.param("opening_hours").matches("\\d{1,2}:\\d{1,2}-\\d{1,2}:\\d{1,2}|0-0")) {
                throw new Fail(400, "营业时间格式不正确");
            }
            if (c.has("address")) u.addProperty("location", c.param("address"));
            for (String k : new String[] {"province_id", "city_id", "opening_hours", "notice", "price", "delivery_type", "online"}) {
                if (c.has(k)) u.addProperty(k, c.param(k));
            }
            return ok(userView(u), "修改成功");
        });
        route("user/updateAccountUserInfo", c -> {
            JsonObject u = c.user();
            if (c.param("shop_name").trim().isEmpty()) throw new Fail(400, "店名不能为空");
            u.addProperty("name", c.param("shop_name").trim());
            return ok(userView(u), "修改成功");
        });
        route("user/spareMobile", c -> {
            JsonObject u = c.user();
            if (!c.param("mobile").matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
            u.addProperty("spare_number", c.param("mobile"));
            return ok(userView(u), "修改成功");
        });
        Route saveFeedback = c -> {
            JsonObject u = c.user();
            String text = c.has("content") ? c.param("content") : c.param("feedback");
            if (text.trim().isEmpty()) throw new Fail(400, "请输入反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("user_id", str(u, "id"));
            f.addProperty("content", text);
            f.addProperty("create_time", now());
            feedback.add(f);
            return ok(null, "提交成功");
        };
        route("user/feedback", saveFeedback);
        route("feedback/ajax_send", saveFeedback);
    }
}
