package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The backend's tables: those of the data file plus all that the calls store, in memory. */
final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Table of a resource -> type under which its favourites are stored. */
    static final Map<String, String> LIKE_TYPE = Map.of("scenic", "scenic", "hotel", "hotel", "food", "food",
            "route", "tourRoute", "speciality", "speciality", "store", "speciality_store", "agricola", "agricola",
            "exhibition", "exhibition", "restaurant", "restaurant", "agency", "TravelAgency");
    /** Order item type -> goods table. */
    static final Map<String, String> GOODS = Map.of("scenic", "ticket", "hotel", "room", "restaurant", "food",
            "tourRoute", "route", "speciality", "speciality", "memberCard", "memberCard", "membercard", "memberCard");
    /** Goods table -> {field naming the seller, seller table}. */
    static final Map<String, String[]> SELLER = Map.of("ticket", new String[]{"scenicId", "scenic"},
            "room", new String[]{"hotelId", "hotel"}, "food", new String[]{"restaurantId", "restaurant"},
            "route", new String[]{"travelAgencyId", "agency"}, "speciality", new String[]{"specialityId", "store"});

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final JsonObject settings, weather;
    final Map<String, Integer> sold = new HashMap<>();

    Store() throws IOException {
        String file = System.getProperty("stubserver.data", "stubs/server/data.json");
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet())
            if (e.getValue().isJsonArray())
                for (JsonElement r : e.getValue().getAsJsonArray()) t(e.getKey()).add(r.getAsJsonObject());
        settings = root.getAsJsonObject("settings");
        weather = root.getAsJsonObject("weather");
    }

    List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject byId(String table, Object id) {
        for (JsonObject r : t(table)) if (s(r, "id").equals(String.valueOf(id))) return r;
        return null;
    }

    JsonObject add(String table, JsonObject row) {
        int max = 0;
        for (JsonObject r : t(table)) max = Math.max(max, (int) n(r, "id"));
        row.addProperty("id", max + 1);
        t(table).add(0, row);
        return row;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double n(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    int likes(String type, Object resId, String action) {
        int c = 0;
        for (JsonObject l : t("like"))
            if (s(l, "type").equals(type) && s(l, "resId").equals(String.valueOf(resId)) && s(l, "action").equals(action)) c++;
        return c;
    }

    /** The resource a comment is about: tickets and rooms count for their scenic spot and hotel. */
    String commentTarget(JsonObject c) {
        String type = s(c, "type");
        if (type.equals("scenic") || type.equals("hotel")) {
            JsonObject g = byId(GOODS.get(type), s(c, "resId"));
            return s(g, type + "Id");
        }
        return s(c, "resId");
    }

    int comments(String type, Object target) {
        int c = 0;
        for (JsonObject r : t("comment")) if (s(r, "type").equals(type) && commentTarget(r).equals(String.valueOf(target))) c++;
        return c;
    }

    int soldOf(String prefix) {
        int c = 0;
        for (Map.Entry<String, Integer> e : sold.entrySet()) if (e.getKey().startsWith(prefix)) c += e.getValue();
        return c;
    }

    static double unitPrice(JsonObject g) {
        for (String k : new String[]{"usualPrice", "avgPrice", "price"}) if (g.has(k)) return n(g, k);
        return 0;
    }

    double minPrice(String goodsTable, String fk, Object id) {
        double m = 0;
        for (JsonObject g : t(goodsTable))
            if (s(g, fk).equals(String.valueOf(id)) && (m == 0 || unitPrice(g) < m)) m = unitPrice(g);
        return m;
    }

    /** A copy of a row with the fields that other tables decide. */
    JsonObject out(String table, JsonObject row) {
        JsonObject o = row.deepCopy();
        String id = s(row, "id");
        String like = LIKE_TYPE.get(table);
        if (like != null) o.addProperty("collectCount", (int) n(row, "collectCount") + likes(like, id, "收藏"));
        switch (table) {
            case "note":
                o.addProperty("likeCount", (int) n(row, "likeCount") + likes("travelNote", id, "点赞"));
                o.addProperty("commentCount", (int) n(row, "commentCount") + comments("youji", id));
                break;
            case "article":
                o.addProperty("likeCount", (int) n(row, "likeCount") + likes("article", id, "点赞"));
                o.addProperty("commentCount", (int) n(row, "commentCount") + comments("article", id));
                break;
            case "hotel":
                o.addProperty("lowestPrice", minPrice("room", "hotelId", id));
                break;
            case "restaurant":
                o.addProperty("lowestPrice", minPrice("food", "restaurantId", id));
                break;
            case "food":
                o.addProperty("sales", (int) n(row, "sales") + soldOf("food:" + id + ":"));
                break;
            case "speciality":
                o.addProperty("sales", (int) n(row, "sales") + specSold(id));
                break;
            default:
        }
        JsonObject dest = byId("destination", s(row, "destinationId"));
        if (dest != null) o.add("destination", dest.deepCopy());
        return o;
    }

    private int specSold(String specialtyId) {
        int c = 0;
        for (JsonObject sp : t("spec")) if (s(sp, "goodId").equals(specialtyId)) c += soldOf("spec:" + s(sp, "id") + ":");
        return c;
    }

    /** The row holding the stock of an order item and the key of its sold counter; null if there is none. */
    Object[] stock(String type, String goodsId, String desc) {
        String table = GOODS.get(type);
        if (table == null) return null;
        JsonObject g = byId(table, goodsId);
        if (type.equals("speciality")) {
            g = null;
            for (JsonObject sp : t("spec")) if (s(sp, "goodId").equals(goodsId) && s(sp, "standardDesc").equals(desc)) g = sp;
            table = "spec";
        }
        if (g == null) return null;
        String date = type.equals("scenic") || type.equals("hotel") ? desc : "";
        return new Object[]{g, table + ":" + s(g, "id") + ":" + date};
    }

    int left(Object[] stock) {
        JsonObject g = (JsonObject) stock[0];
        return g.has("stockCount") ? (int) n(g, "stockCount") - sold.getOrDefault((String) stock[1], 0) : Integer.MAX_VALUE;
    }

    double dayPrice(JsonObject g, LocalDate d) {
        boolean weekend = d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
        return weekend && g.has("weekendPrice") ? n(g, "weekendPrice") : unitPrice(g);
    }

    /** The bookable day of a "yyyy-MM-dd..." text, or null when it lies outside the calendar. */
    LocalDate bookable(String text) {
        try {
            LocalDate d = LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
            LocalDate today = LocalDate.now();
            return d.isBefore(today) || !d.isBefore(today.plusDays((long) n(settings, "calendarDays"))) ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    JsonArray calendar(String type, JsonObject g, String from) {
        JsonArray a = new JsonArray();
        LocalDate d = bookable(from);
        if (d == null) d = LocalDate.now();
        for (; bookable(d.toString()) != null; d = d.plusDays(1)) {
            JsonObject p = new JsonObject();
            p.addProperty("applyDateStr", d.toString());
            p.addProperty("price", dayPrice(g, d));
            p.addProperty("stockCount", left(stock(type, s(g, "id"), d.toString())));
            a.add(p);
        }
        return a;
    }

    JsonObject customer(Object id) {
        return byId("customer", id);
    }

    boolean isVip(JsonObject c) {
        return c.has("memberRank") && s(c, "memberLimitDate").compareTo(now()) > 0;
    }

    JsonObject defaultCard() {
        for (JsonObject c : t("memberCard")) if (s(c, "defaultFlag").equals("true")) return c;
        return null;
    }
}
