/*
 * Serves every request through one synchronized handler, so test hooks such as markPaid and fail
 * share a lock with it over the in-memory Store. A path set by fail answers first, then files
 * stored by upload under /files/, then the fixed query, weather and sign-in routes. Any other
 * /api/ path goes to Trans, anything else gets a 404, and a runtime exception becomes a 500
 * carrying its text.
 */
package stubserver;

import static stubserver.Store.n;
import static stubserver.Store.s;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server, which can't be had here: the query service (/travelone-query/),
 * the transaction service (/api/), an SMS gateway (codes go to the log), a billing service that never pays
 * by itself (only {@link #markPaid}), the weather service (/weather/api) and WeChat's sign-in web API (/sns/).
 * Answers from its data file (system property stubserver.data, else stubs/server/data.json) and from what earlier calls stored in memory.
 */
public final class StubServer {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Store st;
    private final Query query;
    private final Trans trans;
    /** Uploaded files: id -> {bytes, content type}. */
    private final Map<String, Object[]> files = new HashMap<>();
    /** Paths that answer with a set status and body (test code only): path -> {status, body}. */
    private final Map<String, Object[]> failing = new HashMap<>();

    private StubServer(int port) throws IOException {
        st = new Store();
        query = new Query(st);
        trans = new Trans(st);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Billing confirms payment of an order (test code only). */
    public synchronized void markPaid(String orderId) {
        trans.markPaid(orderId);
    }

    /** The last login code "sent" to a mobile. */
    public synchronized String smsCode(String mobile) {
        return trans.smsCode(mobile);
    }

    /** A login lapses before its time (test code only). */
    public synchronized void expire(String token) {
        trans.expire(token);
    }

    /** Requests to a path answer with this status and body, as a failing server would (test code only); a null path clears all. */
    public synchronized void fail(String path, int status, String body) {
        if (path == null) failing.clear();
        else failing.put(path, new Object[]{status, body});
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18088);
        System.out.println("stub server listening on http://127.0.0.1:" + s.port() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type"), token = ex.getRequestHeaders().getFirst("token");
        JsonObject user = trans.user(token);
        try {
            if (failing.containsKey(path)) {
                Object[] f = failing.get(path);
                send(ex, (int) f[0], "application/json;charset=utf-8", String.valueOf(f[1]).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                Object[] f = files.get(path.substring(7));
                send(ex, 200, (String) f[1], (byte[]) f[0]);
                return;
            }
            JsonElement reply;
            switch (path) {
                case "/weather/api":
                    reply = weather();
                    break;
                case "/sns/oauth2/access_token":
                case "/sns/userinfo":
                    reply = wxSignIn(path, ex.getRequestURI().getQuery());
                    break;
                case "/travelone-query/pub/upload/res": {
                    Object[] f = parts(type, body).get("file");
                    reply = f == null ? query("201", "没有文件") : upload(f, ex.getRequestHeaders().getFirst("Host"));
                    break;
                }
                case "/travelone-query/complain/newComplain":
                    reply = complain(parts(type, body), user, ex.getRequestHeaders().getFirst("Host"));
                    break;
                case "/travelone-query/api/dataQuery/subject": {
                    JsonObject b = json(body);
                    JsonElement res = query.subject(s(b, "subjectAlias"), s(b, "queryParam"), user);
                    reply = res == null ? query("201", new JsonArray()) : query("111", res);
                    break;
                }
                case "/travelone-query/api/dataQuery/entity": {
                    JsonObject res = query.entity(json(body));
                    reply = res == null ? query("201", new JsonArray()) : query("111", res);
                    break;
                }
                default:
                    reply = path.startsWith("/api/") ? trans.handle(path, json(body), token) : null;
            }
            if (reply == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject json(byte[] body) {
        JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject query(String code, Object res) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", code.equals("111") ? "ok" : "error");
        if (res instanceof JsonElement) r.add("res", (JsonElement) res);
        else r.addProperty("res", (String) res);
        return r;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    /** Parts of a multipart body: name -> {bytes, file name, content type}. */
    private static Map<String, Object[]> parts(String contentType, byte[] body) {
        Map<String, Object[]> m = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) return m;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (name.find() && !name.group(1).isEmpty())
                m.put(name.group(1), new Object[]{data.getBytes(StandardCharsets.ISO_8859_1), file.find() ? file.group(1) : null,
                        ct.find() ? ct.group(1) : "application/octet-stream"});
        }
        return m;
    }

    private static String text(Map<String, Object[]> parts, String name) {
        Object[] p = parts.get(name);
        return p == null ? "" : new String((byte[]) p[0], StandardCharsets.UTF_8).trim();
    }

    private JsonObject upload(Object[] f, String host) {
        String id = String.valueOf(files.size() + 1);
        files.put(id, new Object[]{f[0], f[2]});
        JsonObject r = new JsonObject();
        r.addProperty("id", Integer.parseInt(id));
        r.addProperty("url", "http://" + host + "/files/" + id);
        r.addProperty("contentType", (String) f[2]);
        r.addProperty("rcode", f[1] == null ? id : (String) f[1]);
        r.addProperty("modifier", "");
        r.addProperty("udate", System.currentTimeMillis());
        return r;
    }

    private JsonObject complain(Map<String, Object[]> parts, JsonObject user, String host) {
        String customer = user != null ? s(user, "id") : text(parts, "customerId");
        if (st.customer(customer) == null) return query("209", "请先登录");
        if (text(parts, "target").isEmpty() || text(parts, "reason").isEmpty()) return query("201", "请填写投诉对象和投诉内容");
        JsonObject c = new JsonObject();
        c.addProperty("customerId", Integer.parseInt(customer));
        c.addProperty("name", text(parts, "target"));
        c.addProperty("address", text(parts, "address"));
        c.addProperty("content", text(parts, "reason"));
        c.addProperty("nickName", text(parts, "username"));
        c.addProperty("phone", text(parts, "userphone"));
        Object[] f = parts.get("resourceFile");
        c.addProperty("images", f == null || ((byte[]) f[0]).length == 0 ? "" : s(upload(f, host), "url"));
        c.addProperty("status", "待处理");
        c.addProperty("type", "投诉");
        c.addProperty("cdate", System.currentTimeMillis());
        c.addProperty("udate", System.currentTimeMillis());
        return query("111", s(st.add("complaint", c), "id"));
    }

    /**
     * Stand-in of WeChat's sign-in web API (a sign-in service): a login code buys an access token for the openid
     * derived from it, and the token gives that openid's profile.
     */
    private JsonObject wxSignIn(String path, String query) {
        Map<String, String> q = new HashMap<>();
        for (String kv : String.valueOf(query).split("&")) q.put(kv.split("=")[0], kv.contains("=") ? kv.substring(kv.indexOf('=') + 1) : "");
        JsonObject o = new JsonObject();
        // Only code is read here; the real WeChat endpoint also demands appid, secret and
        // grant_type and rejects a wrong app, which this stub never checks.
        if (path.endsWith("access_token")) {
            if (q.getOrDefault("code", "").isEmpty()) {
                o.addProperty("errcode", 40029);
                return o;
            }
            // The openid is a hash of the code, so a reused code gives the same openid again,
            // whereas WeChat accepts each code only once and only for a few minutes.
            String openid = "wx-" + Integer.toHexString(q.get("code").hashCode());
            o.addProperty("openid", openid);
            // WeChat's reply also carries expires_in, refresh_token and scope, and its token
            // lapses after a time; this reply has none of those and the token is never checked
            // later.
            o.addProperty("access_token", "at-" + openid);
        } else {
            // WeChat's userinfo checks access_token and answers with an errcode when it is bad;
            // this stub ignores the token and returns a fixed sex, city, province and country for
            // whatever openid is given.
            o.addProperty("openid", q.get("openid"));
            o.addProperty("nickname", "微信用户" + q.get("openid").substring(Math.max(0, q.get("openid").length() - 4)));
            o.addProperty("sex", 1);
            o.addProperty("city", "安庆");
            o.addProperty("province", "安徽");
            o.addProperty("country", "中国");
        }
        return o;
    }

    /** Today's weather: the data file's forecast pattern laid over the calendar. */
    private JsonObject weather() {
        JsonArray pattern = st.weather.getAsJsonArray("forecast"), forecast = new JsonArray();
        JsonObject data = new JsonObject(), today = null;
        for (int i = -1; i < 5; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            JsonObject p = pattern.get(Math.floorMod(d.getDayOfYear(), pattern.size())).getAsJsonObject(), f = new JsonObject();
            f.addProperty("ymd", d.toString());
            f.addProperty("date", String.format("%02d", d.getDayOfMonth()));
            f.addProperty("week", WEEK[d.getDayOfWeek().getValue() - 1]);
            f.addProperty("high", "高温 " + s(p, "high") + "℃");
            f.addProperty("low", "低温 " + s(p, "low") + "℃");
            for (String k : new String[]{"type", "fx", "fl", "aqi", "notice"}) f.add(k, p.get(k));
            f.addProperty("sunrise", s(st.weather, "sunrise"));
            f.addProperty("sunset", s(st.weather, "sunset"));
            if (i < 0) data.add("yesterday", f);
            else forecast.add(f);
            if (i == 0) today = p;
        }
        int aqi = (int) n(today, "aqi");
        String quality = aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : "中度污染";
        data.addProperty("wendu", String.valueOf(Math.round((n(today, "high") + n(today, "low")) / 2)));
        data.addProperty("quality", quality);
        data.addProperty("shidu", s(today, "shidu"));
        data.addProperty("pm25", (int) Math.round(aqi * 0.7));
        data.addProperty("pm10", (int) Math.round(aqi * 1.1));
        data.addProperty("ganmao", aqi <= 100 ? "各类人群可自由活动" : "儿童、老年人及心脏、呼吸系统疾病患者应减少长时间、高强度的户外锻炼");
        data.add("forecast", forecast);
        JsonObject city = new JsonObject();
        for (String k : new String[]{"city", "citykey", "parent"}) city.addProperty(k, s(st.weather, k));
        city.addProperty("updateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        JsonObject r = new JsonObject();
        r.addProperty("message", "success");
        r.addProperty("status", 200);
        r.addProperty("date", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        r.addProperty("time", Store.now());
        r.add("cityInfo", city);
        r.add("data", data);
        return r;
    }
}
