/*
 * Answers the /api/ calls that StubServer passes on. Paths outside OPEN need a token issued by
 * login and not yet past its expiry, and the token's customer is then looked up in the shared
 * Store. Orders are priced in submit from stored goods, stock and day prices, and they start
 * unpaid at status 1. Only markPaid, which StubServer exposes to tests, turns an order paid and
 * then books the stock sold, extends member cards and credits referrer commissions.
 */
package stubserver;

import static stubserver.Store.n;
import static stubserver.Store.now;
import static stubserver.Store.round2;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/** The transaction service (/api/...): customers, favourites, orders, comments, addresses, commissions, payment. */
final class Trans {
    private static final Set<String> OPEN = Set.of("/api/login", "/api/sendcode4login", "/api/customer/register",
            "/api/hotword/page", "/api/hotword/search", "/api/article/browse");
    private static final Map<String, String> SEARCH = Map.of("scenic", "景区", "speciality", "特产", "route", "线路",
            "hotel", "酒店", "restaurant", "美食店");
    private final Store st;
    private final SecureRandom random = new SecureRandom();
    final Map<String, String> codes = new HashMap<>();
    /** token -> {customer id, expiry in epoch ms}. */
    private final Map<String, Object[]> tokens = new HashMap<>();

    Trans(Store st) {
        this.st = st;
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        if (data != null) r.add("data", data);
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(111, "操作成功", data);
    }

    private static JsonObject fail(String msg) {
        return reply(201, msg, null);
    }

    /** The customer a token stands for; null when it is unknown or expired. */
    JsonObject user(String token) {
        Object[] t = token == null ? null : tokens.get(token);
        return t == null || (long) t[1] < System.currentTimeMillis() ? null : st.customer(t[0]);
    }

    private JsonObject paged(List<JsonObject> rows, JsonObject b) {
        int limit = b.has("limit") ? (int) n(b, "limit") : 100, page = Math.max(1, b.has("page") ? (int) n(b, "page") : 1);
        JsonArray a = new JsonArray();
        rows.stream().skip((long) (page - 1) * limit).limit(limit).forEach(a::add);
        JsonObject p = new JsonObject();
        p.add("listObjects", a);
        p.add("list", a);
        p.addProperty("totalCount", rows.size());
        p.addProperty("page", page);
        p.addProperty("limit", limit);
        return p;
    }

    private List<JsonObject> mine(String table, JsonObject user) {
        return st.t(table).stream().filter(r -> s(r, "customerId").equals(s(user, "id"))).collect(Collectors.toList());
    }

    JsonObject handle(String path, JsonObject b, String token) {
        Object[] t = token == null ? null : tokens.get(token);
        if (!OPEN.contains(path)) {
            if (t == null) return reply(209, "请先登录", null);
            if ((long) t[1] < System.currentTimeMillis()) return reply(205, "登录超过有效期，请重新登录", null);
        }
        JsonObject user = user(token);
        switch (path) {
            case "/api/sendcode4login": {
                String mobile = s(b, "mobile");
                if (!mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("[sms] " + mobile + " 登录验证码 " + code);
                return ok(null);
            }
            case "/api/login": {
                String mobile = s(b, "mobile");
                if (s(b, "code").isEmpty() || !s(b, "code").equals(codes.get(mobile))) return fail("验证码错误");
                codes.remove(mobile);
                JsonObject c = st.t("customer").stream().filter(r -> s(r, "mobile").equals(mobile)).findFirst().orElse(null);
                if (c == null) {
                    c = newCustomer(mobile);
                    c.addProperty("mobile", mobile);
                    c.addProperty("phone", mobile);
                }
                return ok(login(c));
            }
            case "/api/customer/register": {
                JsonObject c = st.t("customer").stream().filter(r -> !s(b, "thirdPartType").isEmpty()
                        && s(r, "thirdPartType").equals(s(b, "thirdPartType")) && s(r, "thirdPartId").equals(s(b, "thirdPartId"))
                        && (!s(b, "thirdPartId").isEmpty() || s(r, "nickName").equals(s(b, "nickName")))).findFirst().orElse(null);
                if (c == null) {
                    c = newCustomer(s(b, "nickName"));
                    for (String k : new String[]{"nickName", "photo", "sex", "city", "province", "country", "thirdPartType", "thirdPartId"})
                        if (b.has(k)) c.add(k, b.get(k));
                }
                return ok(login(c));
            }
            case "/api/customer":
                return ok(user);
            case "/api/customer/update": {
                for (String k : new String[]{"photo", "phone", "nickName"}) if (b.has(k)) user.addProperty(k, s(b, k));
                if (b.has("phone")) user.addProperty("mobile", s(b, "phone"));
                user.addProperty("udate", now());
                JsonObject info = new JsonObject();
                for (String k : new String[]{"birth", "description", "nickName", "photo", "sex"}) if (user.has(k)) info.add(k, user.get(k));
                return ok(info);
            }
            case "/api/customerlikes/page":
                return ok(paged(mine("like", user).stream().filter(l -> s(l, "action").equals("收藏")).collect(Collectors.toList()), b));
            case "/api/customerlikes/togglesave": {
                JsonObject old = mine("like", user).stream().filter(l -> s(l, "type").equals(s(b, "type"))
                        && s(l, "resId").equals(s(b, "resId")) && s(l, "action").equals(s(b, "action"))).findFirst().orElse(null);
                if (old != null) {
                    st.t("like").remove(old);
                    JsonObject gone = old.deepCopy();
                    gone.remove("id");
                    return ok(gone);
                }
                if (s(b, "type").isEmpty() || s(b, "action").isEmpty()) return fail("参数错误");
                JsonObject l = new JsonObject();
                l.addProperty("customerId", (int) n(user, "id"));
                for (String k : new String[]{"resId", "type", "action", "name", "image", "description"}) l.addProperty(k, s(b, k));
                l.addProperty("cdate", now());
                l.addProperty("udate", now());
                return ok(st.add("like", l));
            }
            case "/api/hotword/page":
                return ok(paged(st.t("hotword").stream().filter(h -> n(h, "onSale") == 1)
                        .sorted((x, y) -> Double.compare(n(y, "searchTimes"), n(x, "searchTimes"))).collect(Collectors.toList()), b));
            case "/api/hotword/search":
                return ok(search(s(b, "word").trim()));
            case "/api/article/browse": {
                JsonObject a = st.byId("article", s(b, "articleId"));
                if (a == null) return fail("文章不存在");
                a.addProperty("browseCount", (int) n(a, "browseCount") + 1);
                return ok(st.out("article", a));
            }
            case "/api/order/computeufee": {
                double grams = 0;
                for (JsonElement e : items(b)) {
                    JsonObject it = e.getAsJsonObject();
                    Object[] stock = st.stock(s(it, "type"), s(it, "goodsId"), s(it, "standardDesc"));
                    grams += n(stock == null ? it : (JsonObject) stock[0], "weight") * Math.max(1, n(it, "quantity"));
                }
                return ok(postage(s(b, "areaName"), grams));
            }
            case "/api/order/submit":
                return submit(user, b);
            case "/api/order/page": {
                int status = (int) n(b, "status");
                return ok(paged(mine("order", user).stream().map(this::age).filter(o -> status == 0 || (status == -1
                        ? (n(o, "status") == 9 || n(o, "status") == 11) && !s(o, "hasComment").equals("true")
                        : n(o, "status") == status)).collect(Collectors.toList()), b));
            }
            default:
        }
        JsonObject order = path.startsWith("/api/order/") ? mine("order", user).stream()
                .filter(o -> s(o, "id").equals(s(b, "id"))).findFirst().map(this::age).orElse(null) : null;
        switch (path) {
            case "/api/order/info":
                return order == null ? fail("订单不存在") : ok(order);
            case "/api/order/delete":
                if (order == null) return fail("订单不存在");
                st.t("order").remove(order);
                return ok(null);
            case "/api/order/cancel":
                if (order == null || n(order, "status") != 1) return fail("该订单不能取消");
                order.addProperty("status", 4);
                return ok(null);
            case "/api/order/requestrefund": {
                double status = n(order, "status");
                if (order == null || status != 2 && status != 3 && status != 10 || "memberCard".equals(Store.GOODS.get(type(order))))
                    return fail("该订单不能申请退款");
                order.addProperty("status", 6);
                return ok(null);
            }
            case "/api/goodsOrderComments/submitComments":
                return comment(user, b);
            case "/api/customeraddress/list": {
                JsonObject r = new JsonObject();
                JsonArray a = new JsonArray();
                mine("address", user).forEach(a::add);
                r.add("customerAddressList", a);
                return ok(r);
            }
            case "/api/customeraddress/save": {
                if (s(b, "consignee").isEmpty() || s(b, "phone").isEmpty() || s(b, "address").isEmpty()) return fail("请填写完整的收货信息");
                JsonObject old = mine("address", user).stream().filter(r -> s(r, "id").equals(s(b, "id"))).findFirst().orElse(null);
                JsonObject a = old != null ? old : new JsonObject();
                a.addProperty("customerId", (int) n(user, "id"));
                for (String k : new String[]{"consignee", "phone", "address"}) a.addProperty(k, s(b, k));
                return ok(old != null ? a : st.add("address", a));
            }
            case "/api/customer/page":
                return ok(paged(mine("commission", user), b));
            case "/api/pay/customerWithdrawLogPage":
                return ok(paged(mine("withdraw", user), b));
            case "/api/pay/appPayWithdraw":
                return withdraw(user, b);
            case "/api/pay/appPayParameter":
                return payParam(user, b);
            default:
                return reply(404, "接口不存在", null);
        }
    }

    private JsonObject newCustomer(String userName) {
        JsonObject c = new JsonObject();
        c.addProperty("nickName", "");
        c.addProperty("userName", userName);
        c.addProperty("memberLimitDate", "");
        c.addProperty("returnPrice", 0);
        c.addProperty("cdate", now());
        return st.add("customer", c);
    }

    private JsonObject login(JsonObject c) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + (long) n(st.settings, "tokenTtlSeconds") * 1000;
        tokens.put(token, new Object[]{s(c, "id"), expires});
        c.addProperty("loginDate", now());
        JsonObject tk = new JsonObject();
        tk.addProperty("customerid", (int) n(c, "id"));
        tk.addProperty("token", token);
        tk.addProperty("expiretime", LocalDateTime.now().plusSeconds((long) n(st.settings, "tokenTtlSeconds")).format(Store.TIME));
        tk.addProperty("updatetime", now());
        JsonObject r = new JsonObject();
        r.add("token", tk);
        r.add("customer", c);
        return r;
    }

    private JsonArray search(String word) {
        JsonArray res = new JsonArray();
        if (word.isEmpty()) return res;
        JsonObject h = st.t("hotword").stream().filter(w -> s(w, "word").equals(word)).findFirst().orElse(null);
        if (h == null) {
            h = new JsonObject();
            h.addProperty("word", word);
            h.addProperty("onSale", 0);
            h.addProperty("cdate", now());
            st.add("hotword", h);
        }
        h.addProperty("searchTimes", (int) n(h, "searchTimes") + 1);
        for (String table : new String[]{"scenic", "speciality", "route", "hotel", "restaurant"})
            for (JsonObject r : st.t(table)) {
                if (!s(r, "name").contains(word)) continue;
                JsonObject o = st.out(table, r), v = new JsonObject();
                v.addProperty("id", (int) n(r, "id"));
                v.addProperty("name", s(r, "name"));
                v.addProperty("type", SEARCH.get(table));
                for (String k : new String[]{"image", "coverImage", "coverimage", "images"})
                    if (!s(r, k).isEmpty()) {
                        v.addProperty("image", s(r, k).split(",")[0]);
                        break;
                    }
                v.addProperty("description", s(r, "description"));
                v.addProperty("grade", (int) n(r, table.equals("scenic") ? "grade" : "starRate"));
                v.addProperty("collectCount", (int) n(o, "collectCount"));
                res.add(v);
            }
        return res;
    }

    private static JsonArray items(JsonObject b) {
        return b.has("items") && b.get("items").isJsonArray() ? b.getAsJsonArray("items") : new JsonArray();
    }

    private static String type(JsonObject order) {
        return s(order.getAsJsonArray("orderItemList").get(0).getAsJsonObject(), "type");
    }

    private JsonObject postage(String area, double grams) {
        JsonObject tariff = null;
        for (JsonObject p : st.t("postage"))
            if (area.startsWith(s(p, "province")) && (tariff == null || s(p, "province").length() > s(tariff, "province").length())) tariff = p;
        double first = n(tariff, "firstWeight"), fee = grams <= 0 || tariff == null ? 0
                : n(tariff, "firstWeightUFee") + (grams <= first ? 0 : Math.ceil((grams - first) / first) * n(tariff, "continueUFee"));
        JsonObject r = new JsonObject();
        r.addProperty("ufee", round2(fee));
        r.addProperty("firstWeight", s(tariff, "firstWeight"));
        r.addProperty("firstWeightUFee", s(tariff, "firstWeightUFee"));
        r.addProperty("continueUFee", s(tariff, "continueUFee"));
        r.addProperty("totalweight", String.valueOf((long) grams));
        return r;
    }

    /** Prices the order from the store's own goods, day prices, stock and the buyer's member discount. */
    private JsonObject submit(JsonObject user, JsonObject b) {
        JsonArray items = items(b), list = new JsonArray();
        if (items.size() == 0) return fail("订单中没有商品");
        double amount = 0, grams = 0;
        boolean card = false;
        String sellerId = "", sellerPhone = "", display = "";
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String type = s(it, "type"), desc = s(it, "standardDesc");
            int q = (int) n(it, "quantity");
            JsonObject g = Store.GOODS.containsKey(type) ? st.byId(Store.GOODS.get(type), s(it, "goodsId")) : null;
            Object[] stock = st.stock(type, s(it, "goodsId"), desc);
            if (g == null || stock == null) return fail("商品不存在或规格不存在");
            if (q < 1) return fail("购买数量不正确");
            double price = Store.unitPrice((JsonObject) stock[0]);
            if (type.equals("scenic") || type.equals("hotel")) {
                LocalDate day = st.bookable(desc);
                if (day == null) return fail(desc + " 不可预订");
                price = st.dayPrice(g, day);
            }
            if (st.left(stock) < q) return fail(s(g, "name") + " 库存不足");
            card = Store.GOODS.get(type).equals("memberCard");
            grams += n((JsonObject) stock[0], "weight") * q;
            String[] sel = Store.SELLER.get(Store.GOODS.get(type));
            JsonObject seller = sel == null ? null : st.byId(sel[1], s(g, sel[0]));
            if (seller != null) {
                sellerId = s(seller, "id");
                sellerPhone = s(seller, "phone");
            }
            display = seller != null && (type.equals("scenic") || type.equals("hotel")) ? s(seller, "name") + " " + s(g, "name") : s(g, "name");
            JsonObject oi = new JsonObject();
            oi.addProperty("goodsId", (int) n(g, "id"));
            oi.addProperty("type", type);
            oi.addProperty("name", s(g, "name"));
            oi.addProperty("price", price);
            oi.addProperty("quantity", q);
            oi.addProperty("standardDesc", desc);
            oi.addProperty("thumbnail", s(it, "thumbnail").isEmpty() ? s(g, g.has("image") ? "image" : g.has("imageUrl") ? "imageUrl" : "coverImage") : s(it, "thumbnail"));
            oi.addProperty("cdate", System.currentTimeMillis());
            amount += price * q;
            list.add(oi);
        }
        JsonObject o = new JsonObject();
        int delivery = (int) n(b, "deliveryMethod");
        double ufee = 0;
        if (delivery == 1) {
            JsonObject addr = mine("address", user).stream().filter(a -> s(a, "id").equals(s(b, "customerAddressId"))).findFirst().orElse(null);
            if (addr == null) return fail("请选择收货地址");
            ufee = n(postage(s(addr, "address"), grams), "ufee");
            o.addProperty("customerAddressId", (int) n(addr, "id"));
            o.addProperty("shipConsignee", s(addr, "consignee"));
            o.addProperty("shipName", s(addr, "consignee"));
            o.addProperty("shipTel", s(addr, "phone"));
        }
        JsonObject cardRow = st.defaultCard();
        double discount = !card && st.isVip(user) && cardRow != null ? n(cardRow, "discount") : 1;
        JsonObject ext = b.has("ext") && b.get("ext").isJsonObject() ? b.getAsJsonObject("ext") : new JsonObject(), oe = new JsonObject();
        for (String k : new String[]{"name", "price", "quantity", "tel"}) oe.addProperty(k, s(ext, k));
        o.addProperty("customerId", (int) n(user, "id"));
        o.addProperty("status", 1);
        o.addProperty("payMethod", (int) n(b, "payMethod"));
        o.addProperty("amount", round2(amount));
        o.addProperty("realPaymentAmount", round2(round2(amount * discount) + ufee));
        o.addProperty("ufee", ufee);
        o.addProperty("deliveryMethod", delivery);
        o.addProperty("orderDisplayName", display);
        o.addProperty("ext", oe.toString());
        o.addProperty("memo", s(b, "memo"));
        o.addProperty("hasComment", false);
        if (!sellerId.isEmpty()) o.addProperty("sellerId", sellerId);
        if (!sellerPhone.isEmpty()) o.addProperty("sellerPhone", sellerPhone);
        if (n(b, "referCustomerId") > 0) o.addProperty("referCustomerId", (int) n(b, "referCustomerId"));
        o.addProperty("cdate", System.currentTimeMillis());
        st.add("order", o);
        o.addProperty("sn", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%06d", (int) n(o, "id")));
        for (JsonElement e : list) e.getAsJsonObject().addProperty("orderId", (int) n(o, "id"));
        o.add("orderItemList", list);
        return ok(o);
    }

    /** Bookings whose days have all passed are completed. */
    private JsonObject age(JsonObject o) {
        double status = n(o, "status");
        if (status != 2 && status != 3 && status != 10) return o;
        for (JsonElement e : o.getAsJsonArray("orderItemList")) {
            String d = s(e.getAsJsonObject(), "standardDesc");
            if (!d.matches("\\d{4}-\\d{2}-\\d{2}") || !LocalDate.parse(d).isBefore(LocalDate.now())) return o;
        }
        o.addProperty("status", 9);
        return o;
    }

    private JsonObject comment(JsonObject user, JsonObject b) {
        if (s(b, "message").isBlank()) return fail("请填写评价内容");
        JsonObject c = new JsonObject();
        String orderId = s(b, "orderId");
        if (!orderId.isEmpty()) {
            JsonObject order = mine("order", user).stream().filter(o -> s(o, "id").equals(orderId)).findFirst().orElse(null);
            if (order == null) return fail("订单不存在");
            if (s(order, "hasComment").equals("true")) return fail("该订单已评价");
            order.addProperty("hasComment", true);
            c.addProperty("amount", s(order, "amount"));
            c.addProperty("realAmount", s(order, "realPaymentAmount"));
            JsonObject item = order.getAsJsonArray("orderItemList").get(0).getAsJsonObject();
            c.addProperty("quantity", s(item, "quantity"));
            c.addProperty("thumbnail", s(item, "thumbnail"));
            c.addProperty("name", s(order, "orderDisplayName"));
        }
        c.addProperty("customerId", (int) n(user, "id"));
        c.addProperty("nickName", s(b, "nickName").isEmpty() ? s(user, "nickName") : s(b, "nickName"));
        c.addProperty("photo", s(user, "photo"));
        c.addProperty("message", s(b, "message"));
        c.addProperty("score", n(b, "score"));
        c.addProperty("type", s(b, "type"));
        c.addProperty("resId", s(b, "resId"));
        c.addProperty("orderId", orderId);
        c.addProperty("modifier", "");
        if (!c.has("thumbnail")) c.addProperty("thumbnail", "");
        c.addProperty("status", 1);
        c.addProperty("cdate", System.currentTimeMillis());
        c.addProperty("udate", System.currentTimeMillis());
        return ok(st.add("comment", c));
    }

    private JsonObject withdraw(JsonObject user, JsonObject b) {
        double amount = round2(n(b, "amount")), old = n(user, "returnPrice");
        JsonObject r = new JsonObject();
        r.addProperty("account", s(b, "account"));
        r.addProperty("amount", String.valueOf(amount));
        String msg = s(b, "account").isEmpty() || s(b, "name").isEmpty() ? "请填写收款账户和姓名"
                : amount <= 0 || amount > old ? "提现金额超出可提现余额" : null;
        r.addProperty("result", msg == null);
        r.addProperty("msg", msg == null ? "提现申请已提交" : msg);
        if (msg != null) return reply(201, msg, r);
        user.addProperty("returnPrice", round2(old - amount));
        JsonObject w = new JsonObject();
        w.addProperty("customerId", (int) n(user, "id"));
        w.addProperty("amount", amount);
        w.addProperty("oldamount", old);
        w.addProperty("newamount", round2(old - amount));
        w.addProperty("account", s(b, "account"));
        w.addProperty("cdate", now());
        w.addProperty("udate", now());
        st.add("withdraw", w);
        return ok(r);
    }

    private JsonObject payParam(JsonObject user, JsonObject b) {
        JsonObject o = mine("order", user).stream().filter(r -> s(r, "id").equals(s(b, "orderId"))).findFirst().orElse(null);
        if (o == null || n(o, "status") != 1) return fail("订单不存在或不是待付款状态");
        String amount = String.format("%.2f", n(o, "realPaymentAmount")), param;
        if (n(b, "paymentType") == 1) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", s(o, "sn"));
            biz.addProperty("total_amount", amount);
            biz.addProperty("subject", s(o, "orderDisplayName"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String content = "app_id=" + s(st.settings, "alipayAppId") + "&biz_content=" + enc(biz.toString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(now()) + "&version=1.0";
            // Real Alipay app-pay strings are signed with RSA over SHA-256 using the merchant's
            // private key; here "sign" is only a Base64 SHA-256 digest of the content, not an RSA
            // signature, even though sign_type says RSA2.
            param = content + "&sign=" + enc(Base64.getEncoder().encodeToString(digest("SHA-256", content)));
        } else if (n(b, "paymentType") == 2) {
            JsonObject w = new JsonObject();
            w.addProperty("appid", s(st.settings, "wxAppId"));
            w.addProperty("partnerid", s(st.settings, "wxPartnerId"));
            // A real prepayid comes from WeChat Pay's order API; here it is made up from the
            // order's sn.
            w.addProperty("prepayid", "wx" + s(o, "sn"));
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) sb.append(k).append('=').append(s(w, k)).append('&');
            StringBuilder hex = new StringBuilder();
            // WeChat Pay signs with MD5 over the sorted fields followed by key=<merchant API key>;
            // this string ends with a bare & and no key, so the sign differs from what WeChat Pay
            // would compute.
            for (byte x : digest("MD5", sb.toString())) hex.append(String.format("%02X", x));
            w.addProperty("sign", hex.toString());
            param = w.toString();
        } else return fail("不支持的支付方式");
        JsonObject r = new JsonObject();
        r.addProperty("param", param);
        return ok(r);
    }

    private static String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    private static byte[] digest(String alg, String text) {
        try {
            return MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the billing side does once an order is paid: status, stock, member card, commissions. */
    void markPaid(String orderId) {
        JsonObject o = st.byId("order", orderId);
        if (o == null || n(o, "status") != 1) throw new IllegalArgumentException("no unpaid order " + orderId);
        String type = type(o);
        boolean booking = type.equals("scenic") || type.equals("hotel") || type.equals("restaurant");
        o.addProperty("status", booking ? 3 : 2);
        o.addProperty("payDate", System.currentTimeMillis());
        if (booking) o.addProperty("consumeCode", String.format("%012d", Math.abs(random.nextLong()) % 1000000000000L));
        JsonObject buyer = st.customer(s(o, "customerId")), referrer = st.customer(s(o, "referCustomerId"));
        if (buyer == referrer) referrer = null;
        for (JsonElement e : o.getAsJsonArray("orderItemList")) {
            JsonObject it = e.getAsJsonObject();
            int q = (int) n(it, "quantity");
            Object[] stock = st.stock(s(it, "type"), s(it, "goodsId"), s(it, "standardDesc"));
            st.sold.merge((String) stock[1], q, Integer::sum);
            JsonObject g = st.byId(Store.GOODS.get(s(it, "type")), s(it, "goodsId"));
            if (Store.GOODS.get(s(it, "type")).equals("memberCard")) activate(buyer, g);
            double back = round2(n(g, "returnPrice") * q);
            if (referrer == null || back <= 0) continue;
            JsonObject c = new JsonObject();
            c.addProperty("customerId", (int) n(referrer, "id"));
            c.addProperty("userId", s(referrer, "id"));
            c.addProperty("nickName", s(buyer, "nickName").isEmpty() ? s(buyer, "mobile") : s(buyer, "nickName"));
            c.addProperty("orderId", (int) n(o, "id"));
            c.addProperty("goodsId", s(it, "goodsId"));
            c.addProperty("goodsName", s(it, "name"));
            c.addProperty("quantity", q);
            c.addProperty("returnPrice", back);
            c.addProperty("shopId", s(o, "sellerId"));
            c.addProperty("shopName", s(o, "orderDisplayName"));
            c.addProperty("type", s(it, "type"));
            c.addProperty("cdate", now());
            st.add("commission", c);
            referrer.addProperty("returnPrice", round2(n(referrer, "returnPrice") + back));
        }
    }

    private static void activate(JsonObject c, JsonObject card) {
        LocalDateTime from = s(c, "memberLimitDate").compareTo(now()) > 0 ? LocalDateTime.parse(s(c, "memberLimitDate"), Store.TIME) : LocalDateTime.now();
        String type = s(card, "type");
        LocalDateTime to = type.equals("year") ? from.plusYears(1) : type.equals("quarter") ? from.plusMonths(3)
                : type.equals("month") ? from.plusMonths(1) : from.plusDays(1);
        c.addProperty("memberRank", 1);
        c.addProperty("memberLimitDate", to.format(Store.TIME));
    }

    /** Test hook standing in for the SMS gateway's outbox. */
    String smsCode(String mobile) {
        return codes.get(mobile);
    }

    void expire(String token) {
        tokens.get(token)[1] = 0L;
    }
}
