package stubserver;

import static stubserver.Store.n;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The query service: subject aliases and entity queries answered from the store. */
final class Query {
    private static final Map<String, String> DETAIL = Map.ofEntries(Map.entry("article_detail", "article"),
            Map.entry("scenic_detail", "scenic"), Map.entry("hotel_detail", "hotel"),
            Map.entry("goods_tour_route_detail", "route"), Map.entry("travel_note_api", "note"),
            Map.entry("goods_speciality_detail_api", "speciality"), Map.entry("goods_food_detail", "food"),
            Map.entry("res_travel_agency_detail", "agency"), Map.entry("agricola_detail", "agricola"),
            Map.entry("res_restaurant_detail", "restaurant"), Map.entry("exhibition_detail_api", "exhibition"),
            Map.entry("speciality_store_detail", "store"));
    /** Alias -> {table, field that holds the owner id given as the only argument}. */
    private static final Map<String, String[]> CHILDREN = Map.of("goods_ticket_minPrice", new String[]{"ticket", "scenicId"},
            "goods_hotel_minPrice", new String[]{"room", "hotelId"},
            "goods_tour_route_minPrice", new String[]{"route", "travelAgencyId"},
            "goods_food_minPrice", new String[]{"food", "restaurantId"},
            "get_config_by_group", new String[]{"config", "paraGroup"},
            "complaint_feedback_api", new String[]{"complaintReply", "complaintId"});
    /** Resource type -> {goods table, field that holds the resource id} for the highest commission. */
    private static final Map<String, String[]> RETURN = Map.of("scenic", new String[]{"ticket", "scenicId"},
            "hotel", new String[]{"room", "hotelId"}, "restaurant", new String[]{"food", "restaurantId"},
            "speciality_store", new String[]{"speciality", "specialityId"}, "tourRoute", new String[]{"route", "id"},
            "food", new String[]{"food", "id"}, "speciality", new String[]{"speciality", "id"});
    private static final Map<String, String> MAP = Map.of("map_scenic_list_api", "scenic", "map_hotel_list_api2", "hotel",
            "map_toilet_list_api", "toilet", "map_food_list_api2", "restaurant", "map_speciality_list_api2", "store",
            "map_parking_list_api2", "parking", "map_exhibition_list_api2", "exhibition");
    /** Table named in operation spot arguments -> store table. */
    private static final Map<String, String> SPOT_TABLE = Map.of("res_scenic", "scenic", "res_hotel", "hotel",
            "goods_food", "food", "goods_tour_route", "route", "goods_speciality", "speciality",
            "scenic", "scenic", "hotel", "hotel", "restaurant", "food", "tourRoute", "route", "speciality", "speciality");
    /** Comment alias prefix -> comment type. */
    private static final Map<String, String> COMMENTS = Map.of("scenic", "scenic", "hotel", "hotel", "tourRoute", "tourRoute",
            "speciality", "speciality", "foods", "restaurant", "travelnote", "youji", "article", "article");
    private static final Map<String, String> ENTITY = Map.of("Scenic", "scenic", "Hotel", "hotel", "TravelAgency", "agency",
            "Restaurant", "restaurant", "GoodsTourRoute", "route", "Exhibition", "exhibition", "Agricola", "agricola",
            "TravelNote", "note", "GoodsSpeciality", "speciality", "Destination", "destination");

    private final Store st;

    Query(Store st) {
        this.st = st;
    }

    private static List<String> args(String q) {
        List<String> a = new ArrayList<>();
        StringBuilder b = new StringBuilder();
        boolean quoted = false;
        for (char c : (q == null ? "" : q).toCharArray()) {
            if (c == '\'') quoted = !quoted;
            else if (c == ',' && !quoted) {
                a.add(b.toString().trim());
                b.setLength(0);
            } else b.append(c);
        }
        a.add(b.toString().trim());
        return a;
    }

    private static String arg(List<String> a, int i) {
        return i < a.size() ? a.get(i) : "";
    }

    private static int num(List<String> a, int i, int def) {
        try {
            return Integer.parseInt(arg(a, i));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private JsonArray out(String table, Stream<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(r -> a.add(st.out(table, r)));
        return a;
    }

    private Stream<JsonObject> rows(String table, String field, String value) {
        return st.t(table).stream().filter(r -> !value.isEmpty() && s(r, field).equals(value));
    }

    private static Comparator<JsonObject> by(String field) {
        return (x, y) -> {
            try {
                return Double.compare(Double.parseDouble(s(x, field)), Double.parseDouble(s(y, field)));
            } catch (NumberFormatException e) {
                return s(x, field).compareTo(s(y, field));
            }
        };
    }

    private static Stream<JsonObject> page(Stream<JsonObject> rows, int offset, int limit) {
        return rows.skip(Math.max(0, offset)).limit(Math.max(0, limit));
    }

    /** The res of a subject query, or null for an unknown alias. */
    JsonElement subject(String alias, String param, JsonObject user) {
        List<String> a = args(param);
        String a0 = arg(a, 0);
        if (DETAIL.containsKey(alias)) {
            String table = DETAIL.get(alias);
            return out(table, st.t(table).stream().filter(r -> a0.equals("*") || s(r, "id").equals(a0)));
        }
        if (CHILDREN.containsKey(alias)) {
            String[] c = CHILDREN.get(alias);
            return out(c[0], rows(c[0], c[1], a0).sorted(by("sortNum")));
        }
        if (MAP.containsKey(alias)) return near(MAP.get(alias), a);
        if (alias.endsWith("_comments_api") && COMMENTS.containsKey(alias.substring(0, alias.length() - 13))) {
            String type = COMMENTS.get(alias.substring(0, alias.length() - 13));
            return out("comment", page(st.t("comment").stream()
                    .filter(c -> s(c, "type").equals(type) && st.commentTarget(c).equals(a0))
                    .sorted(by("udate").reversed()), num(a, 1, 0), num(a, 2, 100)));
        }
        String me = user != null ? s(user, "id") : a0;
        switch (alias) {
            case "operation_spot":
                return out("spot", rows("spot", "position", a0).sorted(by("sortNum")));
            case "operation_spot_store_collectcount":
                return spots(arg(a, 1), SPOT_TABLE.get(a0));
            case "operation_spot_youji_collectcount":
                return spots(a0, "note");
            case "operation_spot_qmyx":
                return spots("qmyx", null);
            case "article_list_api":
                return out("article", page(rows("article", "type", a0).sorted(by("udate").reversed()), num(a, 1, 0), num(a, 2, 20)));
            case "goods_stock_price_api": {
                JsonObject g = st.byId(Store.GOODS.get(a0), arg(a, 1));
                return g == null ? new JsonArray() : st.calendar(a0, g, arg(a, 2));
            }
            case "goods_stock_price_api2":
                return stocks(a0, arg(a, 1));
            case "hotel_facilities_api":
                return out("facility", st.t("facility").stream());
            case "max_return_price_sce_hot": {
                JsonArray res = new JsonArray();
                String[] g = RETURN.getOrDefault(a0, new String[]{"", ""});
                double max = rows(g[0], g[1], arg(a, 3)).mapToDouble(r -> n(r, "returnPrice")).max().orElse(0);
                if (max > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("returnPrice", max);
                    res.add(o);
                }
                return res;
            }
            case "check_customer_like":
                return out("like", rows("like", "customerId", me)
                        .filter(l -> s(l, "type").equals(arg(a, 1)) && s(l, "resId").equals(arg(a, 2)) && s(l, "action").equals(arg(a, 3))));
            case "goods_member_card_discount": {
                JsonArray res = new JsonArray();
                JsonObject card = st.defaultCard();
                if (card != null && !a0.isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", num(a, 0, 0));
                    o.addProperty("discount", n(card, "discount"));
                    res.add(o);
                }
                return res;
            }
            case "get_default_member_card":
                return out("memberCard", st.t("memberCard").stream().filter(c -> s(c, "defaultFlag").equals("true")));
            case "complaint_detail_api":
                return out("complaint", rows("complaint", "customerId", me));
            case "my_comments_list_api":
                return out("comment", rows("comment", "customerId", me).filter(c -> !s(c, "orderId").isEmpty()));
            case "miaosha_active_list_api":
                return secSales();
            case "goods_speciality_list":
                return out("speciality", page(st.t("speciality").stream()
                        .filter(g -> s(g, "name").contains(arg(a, 2)))
                        .sorted(order(arg(a, 4), arg(a, 5))), num(a, 6, 0), num(a, 7, 100)));
            case "goods_speciality_list_by_speciality_id":
                return out("speciality", page(st.t("speciality").stream()
                        .filter(g -> !arg(a, 4).isEmpty() && (s(g, "specialityId").equals(arg(a, 4)) || List.of(s(g, "shopIds").split(",")).contains(arg(a, 4))))
                        .sorted(order(arg(a, 5), arg(a, 6))), num(a, 7, 0), num(a, 8, 20)));
            case "specialityStore_related_list": {
                JsonArray res = new JsonArray();
                for (String id : param.replace(";", "").split(",")) {
                    JsonObject r = st.byId("store", id.trim());
                    if (r != null) res.add(st.out("store", r));
                }
                return res;
            }
            case "goods_standard_group_api": {
                JsonArray res = new JsonArray();
                rows("spec", "goodId", a0).map(sp -> s(sp, "standardDesc")).distinct().forEach(name -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", name);
                    res.add(o);
                });
                return res;
            }
            default:
                return null;
        }
    }

    private static Comparator<JsonObject> order(String field, String order) {
        Comparator<JsonObject> c = by(field.isEmpty() ? "sortNum" : field);
        return order.equalsIgnoreCase("desc") ? c.reversed() : c;
    }

    /** Operation spot rows at a position joined with the resources they show. */
    private JsonArray spots(String position, String table) {
        JsonArray res = new JsonArray();
        rows("spot", "position", position).sorted(by("sortNum")).forEach(sp -> {
            String t = table != null ? table : SPOT_TABLE.get(s(sp, "type").replace("qmyx_", ""));
            JsonObject r = t == null ? null : st.byId(t, s(sp, "resId"));
            if (r == null) return;
            JsonObject o = st.out(t, r);
            JsonObject v = sp.deepCopy();
            v.addProperty("name", s(o, o.has("name") ? "name" : "title"));
            for (String k : new String[]{"images", "coverImage", "coverimage", "image"})
                if (!s(o, k).isEmpty()) {
                    v.addProperty("images", s(o, k));
                    break;
                }
            v.addProperty("description", s(o, "description"));
            v.addProperty("collectCount", (int) n(o, t.equals("note") ? "likeCount" : "collectCount"));
            double price = t.equals("scenic") ? st.minPrice("ticket", "scenicId", s(r, "id"))
                    : o.has("lowestPrice") ? n(o, "lowestPrice") : n(o, "price");
            if (price > 0) v.addProperty("price", String.format("¥%.0f起", price));
            res.add(v);
        });
        return res;
    }

    private JsonArray stocks(String type, String id) {
        JsonArray res = new JsonArray();
        if (type.equals("speciality")) return out("spec", rows("spec", "goodId", id).map(sp -> {
            JsonObject o = sp.deepCopy();
            o.addProperty("stockCount", st.left(new Object[]{sp, "spec:" + s(sp, "id") + ":"}));
            return o;
        }));
        String table = Store.GOODS.get(type);
        JsonObject g = table == null ? null : st.byId(table, id);
        if (g == null) return res;
        JsonObject o = new JsonObject();
        o.addProperty("id", (int) n(g, "id"));
        o.addProperty("goodId", (int) n(g, "id"));
        o.addProperty("type", type);
        o.addProperty("price", Store.unitPrice(g));
        o.addProperty("standardDesc", s(g, g.has("standardDesc") ? "standardDesc" : "name"));
        if (g.has("stockCount")) o.addProperty("stockCount", st.left(st.stock(type, id, "")));
        res.add(o);
        return res;
    }

    private JsonArray secSales() {
        JsonArray res = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject r : st.t("secsale")) {
            JsonObject o = r.deepCopy();
            LocalDate day = LocalDate.now();
            long[] w = window(r, day);
            if (w[1] < now) w = window(r, day.plusDays(1));
            o.addProperty("startTime", w[0]);
            o.addProperty("endTime", w[1]);
            res.add(o);
        }
        return res;
    }

    private static long[] window(JsonObject r, LocalDate day) {
        ZoneId z = ZoneId.systemDefault();
        return new long[]{day.atTime(LocalTime.parse(s(r, "start"))).atZone(z).toInstant().toEpochMilli(),
                day.atTime(LocalTime.parse(s(r, "end"))).atZone(z).toInstant().toEpochMilli()};
    }

    private JsonArray near(String table, List<String> a) {
        double lat = Double.parseDouble(arg(a, 0).isEmpty() ? "0" : arg(a, 0));
        double lng = Double.parseDouble(arg(a, 2).isEmpty() ? "0" : arg(a, 2));
        List<JsonObject> list = st.t(table).stream()
                .filter(r -> r.has("latitude") && r.has("longitude") && s(r, "name").contains(arg(a, 4)))
                .map(r -> {
                    JsonObject o = st.out(table, r);
                    o.addProperty("distance", (float) metres(lat, lng, n(r, "latitude"), n(r, "longitude")));
                    return o;
                }).sorted(by("distance")).collect(Collectors.toList());
        JsonArray res = new JsonArray();
        page(list.stream(), num(a, 5, 0), num(a, 6, 20)).forEach(res::add);
        return res;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** The res of an entity query, or null for an unknown entity. */
    JsonObject entity(JsonObject b) {
        String table = ENTITY.get(s(b, "entityName"));
        if (table == null) return null;
        JsonObject filter = s(b, "objJson").isBlank() ? new JsonObject() : JsonParser.parseString(s(b, "objJson")).getAsJsonObject();
        Predicate<JsonObject> p = r -> true;
        for (String k : filter.keySet()) {
            String v = s(filter, k);
            if (v.isEmpty() || v.startsWith("-") && !k.equals("starRate")) continue;
            if (k.equals("name")) p = p.and(r -> s(r, "name").contains(v) || s(r, "title").contains(v));
            else if (k.equals("starRate") && v.equals("-3")) p = p.and(r -> n(r, "starRate") < 3);
            else p = p.and(r -> s(r, k).equals(v) || v.matches("[0-9.]+") && r.has(k) && n(r, k) == Double.parseDouble(v));
        }
        List<JsonObject> all = st.t(table).stream().filter(p).map(r -> st.out(table, r))
                .sorted(order(s(b, "sort"), s(b, "order"))).collect(Collectors.toList());
        int rows = b.has("rows") ? (int) n(b, "rows") : 100, pg = Math.max(1, b.has("page") ? (int) n(b, "page") : 1);
        JsonArray list = new JsonArray();
        page(all.stream(), (pg - 1) * rows, rows).forEach(r -> {
            JsonArray row = new JsonArray();
            row.add(r);
            list.add(row);
        });
        JsonObject res = new JsonObject();
        res.add("listObjects", list);
        res.addProperty("page", pg);
        res.addProperty("rows", rows);
        res.addProperty("total", all.size());
        return res;
    }
}
