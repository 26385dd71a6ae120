// Stand-in backend: the ticket home and its drawer video, film detail and likes, SKUs, free-ticket claims, the festival page and its quiz,
// coupons at checkout, orders (also a special's crowd seat) and payment. Seeds from data.json's "films" and "ticket"; tickets, coupons and
// points live in MineEndpoints' user state.
// No order is paid unless it costs nothing or a payment result says so: the wallets never answer here.
package motv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class TicketEndpoints {
    static final int SOLD_OUT = 106005001;
    static final int NOT_PAID = 106005002;
    static final int BAD_COUPON = 106005008;

    static final class State {
        final Map<Integer, Set<String>> likes = new HashMap<>();
        final Map<String, Integer> stock = new HashMap<>();
        final List<JsonObject> orders = new ArrayList<>();
        final Map<String, Integer> tries = new HashMap<>();
        int nextOrder = 1;
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private TicketEndpoints() {
    }

    static synchronized State state(Store s) {
        return STATES.computeIfAbsent(s, k -> {
            State st = new State();
            for (JsonObject f : gifts(k)) {
                st.stock.put(f.get("giveCode").getAsString(), f.get("stock").getAsInt());
            }
            return st;
        });
    }

    static void register(Router r, Store s) {
        state(s);
        r.on("/index/v3/getIndexInfo", TicketEndpoints::home);
        r.on("/index/v3/getFilmDetail", TicketEndpoints::detail);
        r.on("/index/v3/setFilmAsLiked", TicketEndpoints::like);
        r.on("/points/data/input", TicketEndpoints::sharePoints);
        r.on("/sku/getSkuH", TicketEndpoints::sku);
        r.on("/ticket/specialActivityAccept", TicketEndpoints::claim);
        r.on("/ticket/accept", TicketEndpoints::claim);
        r.on("/pay/payment/get", q -> payModes());
        r.on("/coupon/film/list", TicketEndpoints::checkoutCoupons);
        r.on("/coupon/budget", TicketEndpoints::budget);
        r.on("/order/flow/flowAdd", q -> createOrder(q).get("createBean"));
        r.on("/pay/directPay", TicketEndpoints::directPay);
        r.on("/pay/account/zeroBuy", TicketEndpoints::zeroBuy);
        r.on("/pay/alipay/payOrderInfo", q -> aliInfo(order(q, q.param("orderId"))));
        r.on("/pay/alipay/verifyPayment", TicketEndpoints::verifyAli);
        r.on("/pay/wxpay/confirm", q -> wxInfo(order(q, q.param("orderId"))));
        r.on("/pay/wxpay/notify", q -> verified(q, order(q, q.param("orderId"))));
        r.on("/pay/wxpay/reward/confirm", q -> h5Pay(q, "rewardId", tipped(q), "rewardFee"));
        r.on("/pay/wxpay/pack/confirm", q -> h5Pay(q, "packId", PlayerEndpoints.room(q, q.param("activityId")).get("filmId").getAsInt(), "packFee"));
        r.on("/order/flow/flowList", TicketEndpoints::orders);
        r.on("/index/v2/getAllFilmRoom", TicketEndpoints::roomTimes);
        r.on("/festival/filmFestivalDetail", TicketEndpoints::festivalDetail);
        r.on("/festival/themeWeekSubmit", TicketEndpoints::answer);
        r.on("/index/getDrawerVideo", TicketEndpoints::drawerVideo);
        r.on("/fans/special/info", TicketEndpoints::crowdInfo);
        r.on("/activity/crowdBillPay", TicketEndpoints::directPay);
    }

    // ---- films

    static JsonObject festival(Store s) {
        return s.obj("ticket").getAsJsonObject("festival");
    }

    /** The festival's give codes: one a film, and the quiz's reward. */
    static List<JsonObject> gifts(Store s) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : festival(s).getAsJsonArray("films")) l.add(e.getAsJsonObject());
        l.add(festival(s).getAsJsonObject("quiz").getAsJsonObject("reward"));
        return l;
    }

    static BigDecimal price(JsonObject film) {
        return film.get("price").getAsBigDecimal();
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static int filmId(Req r, String name) {
        try {
            return Integer.parseInt(r.param(name).replace("sku", ""));
        } catch (NumberFormatException e) {
            throw Router.fail(Router.SERVICE_ERROR, "影片不存在");
        }
    }

    static int likes(Req r, int id) {
        JsonObject base = r.store.obj("ticket").getAsJsonObject("likes");
        int n = base.has(String.valueOf(id)) ? base.get(String.valueOf(id)).getAsInt() : 0;
        return n + state(r.store).likes.getOrDefault(id, new HashSet<>()).size();
    }

    static int liked(Req r, int id) {
        return r.user != null && state(r.store).likes.getOrDefault(id, new HashSet<>()).contains(r.user.uId) ? 1 : 0;
    }

    static JsonObject filmItem(Req r, JsonObject f) {
        int id = f.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("filmId", String.valueOf(id));
        o.addProperty("filmSpu", String.valueOf(id));
        o.addProperty("filmSpuId", String.valueOf(id));
        o.addProperty("filmName", f.get("name").getAsString());
        o.addProperty("filmType", f.get("type").getAsString());
        o.addProperty("director", f.get("director").getAsString());
        o.addProperty("directorStr", f.get("director").getAsString());
        o.addProperty("starStr", f.get("director").getAsString());
        o.addProperty("score", f.get("score").getAsFloat());
        o.addProperty("filmImgPath", r.url(f.get("poster").getAsString()));
        o.addProperty("posterUrl", r.url(f.get("poster").getAsString()));
        o.addProperty("filmIntroduction", intro(f));
        o.addProperty("filmReleaseStatus", 1);
        o.addProperty("likedCount", likes(r, id));
        o.addProperty("isLiked", liked(r, id));
        return o;
    }

    /** The film's introduction from the data, else what its director and type tell of it. */
    static String intro(JsonObject f) {
        return f.has("intro") ? f.get("intro").getAsString() : f.get("director").getAsString() + "导演的" + f.get("type").getAsString() + "片";
    }

    static JsonObject drawer(int type, String name, JsonArray list) {
        JsonObject d = new JsonObject();
        d.addProperty("filmDrawerType", type);
        d.addProperty("filmDrawerName", name);
        d.addProperty("drawerId", String.valueOf(type));
        d.add("list", list);
        return d;
    }

    /** Home page: banners, the featured film (with its like count), the festival's free tickets and every film. */
    static Object home(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("isEnd", 1);
        d.addProperty("muteSet", 0);
        d.addProperty("bannerOnOff", 1);
        JsonArray banners = new JsonArray();
        JsonArray orderBy = new JsonArray();
        d.add("roomBanner", banners);
        d.add("orderBy", orderBy);
        if (r.intParam("page", 1) > 1) return d;
        for (JsonElement e : r.store.array("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!"home".equals(b.get("position").getAsString())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("adId", b.get("id").getAsString());
            o.addProperty("adTitle", b.get("title").getAsString());
            o.addProperty("adImage", r.url(b.get("image").getAsString()));
            o.addProperty("adJumpLink", "smartcinema://web?stringUrl=" + java.net.URLEncoder.encode(r.url(b.get("url").getAsString()), java.nio.charset.StandardCharsets.UTF_8));
            banners.add(o);
        }
        JsonArray featured = new JsonArray();
        featured.add(filmItem(r, MineEndpoints.film(r, r.store.obj("ticket").get("featured").getAsInt())));
        orderBy.add(drawer(110, "主创海报", featured));
        JsonObject fest = festival(r.store);
        JsonObject f = drawer(120, fest.get("title").getAsString(), new JsonArray());
        f.addProperty("festivalType", "2");
        f.addProperty("festivalId", fest.get("id").getAsString());
        f.addProperty("festivalDescribe", fest.get("describe").getAsString());
        f.addProperty("festivalButton", fest.get("button").getAsString());
        f.addProperty("isJump", true);
        f.addProperty("festivalJumpLink", "smartcinema://filmFestival?festivalId=" + fest.get("id").getAsString());
        JsonArray films = new JsonArray();
        for (JsonElement e : fest.getAsJsonArray("films")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = filmItem(r, MineEndpoints.film(r, g.get("filmId").getAsInt()));
            String code = g.get("giveCode").getAsString();
            o.addProperty("filmGiveCode", code);
            o.addProperty("filmFestivalDesc", fest.get("describe").getAsString());
            boolean mine = r.user != null && r.store.marks(r.user.uId, "ticket.claims").contains(code);
            o.addProperty("filmButtonType", mine ? "2" : state(r.store).stock.get(code) > 0 ? "1" : "3");
            films.add(o);
        }
        f.add("filmList", films);
        orderBy.add(f);
        JsonArray all = new JsonArray();
        for (JsonElement e : r.store.array("films")) all.add(filmItem(r, e.getAsJsonObject()));
        orderBy.add(drawer(140, "全部影片", all));
        JsonObject dv = r.store.obj("ticket").getAsJsonObject("drawer"), link = new JsonObject();
        link.addProperty("jumpLink", "smartcinema://playVideo?drawer_id=" + dv.get("actId").getAsString());
        JsonArray links = new JsonArray();
        links.add(link);
        orderBy.add(drawer(202, dv.get("name").getAsString(), links));
        return d;
    }

    /** The home drawer's short video with its article page. */
    static Object drawerVideo(Req r) {
        JsonObject dv = r.store.obj("ticket").getAsJsonObject("drawer");
        if (!dv.get("actId").getAsString().equals(r.param("id", ""))) return null;
        JsonObject d = new JsonObject();
        d.add("drawerActId", dv.get("actId"));
        d.add("drawerActTitle", dv.get("title"));
        d.addProperty("drawerActVideo", r.url(dv.get("video").getAsString()));
        d.addProperty("drawerActImg", r.url(dv.get("image").getAsString()));
        d.addProperty("drawerActLink", r.url(dv.get("article").getAsString()));
        return d;
    }

    static Object detail(Req r) {
        JsonObject f = MineEndpoints.film(r, filmId(r, "filmId"));
        int id = f.get("id").getAsInt();
        JsonObject d = new JsonObject();
        d.addProperty("filmId", String.valueOf(id));
        d.addProperty("spuId", String.valueOf(id));
        d.addProperty("skuId", "sku" + id);
        d.addProperty("filmNameCn", f.get("name").getAsString());
        d.addProperty("filmHeadDesc", f.get("type").getAsString() + " / " + f.get("duration").getAsString() + "分钟");
        d.addProperty("filmHeadImg", r.url(f.get("poster").getAsString()));
        d.addProperty("director", f.get("director").getAsString());
        d.addProperty("desc", "导演：" + f.get("director").getAsString() + "  评分：" + f.get("score").getAsString());
        d.addProperty("introduction", intro(f));
        d.addProperty("filmReleaseStatus", "1");
        d.addProperty("isLiked", liked(r, id));
        d.addProperty("likedCount", likes(r, id));
        JsonObject share = new JsonObject();
        share.addProperty("shareType", 0);
        share.addProperty("shareTitle", f.get("name").getAsString());
        share.addProperty("shareContent", intro(f));
        share.addProperty("shareResourceUrl", r.url("/share/film/" + id));
        share.addProperty("shareThumImgUrl", r.url(f.get("poster").getAsString()));
        d.add("shareData", share);
        d.add("videoShareData", share);
        int mine = 0;
        if (r.user != null) {
            for (JsonObject t : MineEndpoints.tickets(r, r.user)) if (t.get("filmId").getAsInt() == id) mine++;
        }
        d.addProperty("filmTicketNum", mine);
        d.add("video", PlayerEndpoints.absolute(r, MineEndpoints.arr(f, "clips")));
        return d;
    }

    /** operationType 1 adds the caller's like, 0 takes it back; answers the film's like count. */
    static Object like(Req r) {
        Store.User u = r.needUser();
        int id = MineEndpoints.film(r, filmId(r, "filmId")).get("id").getAsInt();
        Set<String> who = state(r.store).likes.computeIfAbsent(id, k -> new HashSet<>());
        if (r.intParam("operationType", 1) == 1) who.add(u.uId); else who.remove(u.uId);
        JsonObject d = new JsonObject();
        d.addProperty("isLiked", liked(r, id));
        d.addProperty("likedCount", likes(r, id));
        return d;
    }

    /** Sharing a film earns 10 points once a day per film. */
    static Object sharePoints(Req r) {
        Store.User u = r.needUser();
        String key = r.param("code") + ":" + r.param("bizCode") + ":" + MineEndpoints.now().substring(0, 10);
        if (!r.store.marks(u.uId, "ticket.points").add(key)) return null;
        MineEndpoints.State st = MineEndpoints.state(r.store);
        st.points.merge(u.uId, 10, Integer::sum);
        MineEndpoints.record(st, u, 10, 2, null);
        return null;
    }

    // ---- SKU: one online screening per film, sku<filmId>

    static JsonObject skuItem(Req r, JsonObject f) {
        int id = f.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("skuId", "sku" + id);
        o.addProperty("spuId", String.valueOf(id));
        o.addProperty("filmId", String.valueOf(id));
        o.addProperty("filmName", f.get("name").getAsString());
        o.addProperty("screenType", "在线放映");
        o.addProperty("screenTypeVal", "1");
        o.addProperty("videoType", "1");
        o.addProperty("fileLanguage", "国语");
        o.addProperty("basePrice", price(f));
        o.addProperty("servicePrice", 0);
        o.addProperty("sumPrice", money(price(f)));
        o.addProperty("jPrice", money(price(f)));
        o.addProperty("maxNum", "10");
        o.addProperty("stockNum", "999");
        o.addProperty("isSelect", "1");
        o.addProperty("button", "0");
        o.addProperty("spuDuration", f.get("duration").getAsString());
        o.addProperty("imgPath", r.url(f.get("poster").getAsString()));
        o.addProperty("imgBgPath", r.url(f.get("poster").getAsString()));
        return o;
    }

    /** The SKUs a coupon-exchange window offers for a film (AvailableCouponBean.FilmBean.sku). */
    public static JsonArray skus(Req r, JsonObject film) {
        JsonObject o = skuItem(r, film);
        o.addProperty("screenTypeVal", "在线放映");
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static Object sku(Req r) {
        JsonObject f = MineEndpoints.film(r, filmId(r, "spuId"));
        JsonObject lang = new JsonObject();
        lang.addProperty("show", "1");
        lang.addProperty("skuId", "sku" + f.get("id").getAsInt());
        lang.addProperty("fileLanguageCode", "1");
        lang.addProperty("fileLanguageName", "国语");
        JsonObject screen = new JsonObject();
        screen.addProperty("show", "1");
        screen.addProperty("screenName", "在线放映");
        screen.addProperty("screenCode", "1");
        screen.addProperty("skuId", "sku" + f.get("id").getAsInt());
        screen.add("fileLanguage", new JsonArray());
        screen.getAsJsonArray("fileLanguage").add(lang);
        JsonObject version = new JsonObject();
        version.addProperty("show", "1");
        version.addProperty("versionName", "标准版");
        version.addProperty("versionCode", "1");
        version.add("screen", new JsonArray());
        version.getAsJsonArray("screen").add(screen);
        JsonObject d = new JsonObject();
        d.addProperty("filmName", f.get("name").getAsString());
        d.addProperty("imgBgPath", r.url(f.get("poster").getAsString()));
        d.add("list", skus(r, f));
        d.add("versionScreen", new JsonArray());
        d.getAsJsonArray("versionScreen").add(version);
        return d;
    }

    // ---- a special's crowd (data.json hall.specials): a seat costs its film's price

    static JsonObject special(Req r) {
        for (JsonElement e : MineEndpoints.arr(HallEndpoints.hall(r), "specials")) {
            if (e.getAsJsonObject().get("crowdId").getAsString().equals(r.param("crowdId"))) return e.getAsJsonObject();
        }
        throw Router.fail(HallEndpoints.CROWD_CLOSED, "众筹不存在");
    }

    /** The film an order or checkout is for: the crowd's when a crowdId is given, else the SKU's. */
    static JsonObject film(Req r) {
        return MineEndpoints.film(r, r.param("crowdId", "").isEmpty() ? filmId(r, "skuId") : special(r).get("filmId").getAsInt());
    }

    static Object crowdInfo(Req r) {
        JsonObject s = special(r), f = film(r);
        Store.User host = s.has("host") ? r.store.userByMobile(s.get("host").getAsString()) : null;
        JsonObject d = new JsonObject();
        d.addProperty("crowdName", "《" + f.get("name").getAsString() + "》专场");
        d.add("crowdDesc", s.get("identity"));
        d.addProperty("price", money(price(f)));
        d.addProperty("stock", s.get("target").getAsInt() - s.get("joinCount").getAsInt());
        d.addProperty("limit", 1);
        d.add("endTime", s.get("endTime"));
        d.addProperty("status", s.get("status").getAsString());
        if (host != null) {
            d.addProperty("userId", host.uId);
            d.addProperty("userName", host.uNickname);
        }
        return d;
    }

    // ---- free tickets

    /** A give code hands one ticket of its film to the caller, once per user, while the festival's stock lasts. */
    static Object claim(Req r) {
        Store.User u = r.needUser();
        String code = r.param("giveCode");
        for (JsonObject g : gifts(r.store)) {
            if (!g.get("giveCode").getAsString().equals(code)) continue;
            JsonObject d = new JsonObject();
            d.addProperty("skuId", "sku" + g.get("filmId").getAsInt());
            if (!r.store.marks(u.uId, "ticket.claims").add(code)) {
                d.addProperty("status", "4");
                return d;
            }
            State st = state(r.store);
            if (st.stock.get(code) <= 0) {
                r.store.marks(u.uId, "ticket.claims").remove(code);
                throw Router.fail(SOLD_OUT, "券已发完");
            }
            st.stock.merge(code, -1, Integer::sum);
            d.addProperty("ticketNo", MineEndpoints.addTickets(r.store, u.uId, g.get("filmId").getAsInt(), 1, "sku" + g.get("filmId").getAsInt()));
            d.addProperty("status", "1");
            return d;
        }
        throw Router.fail(Router.SERVICE_ERROR, "领取码无效");
    }

    // ---- coupons at checkout: 0 exchange (one ticket free), 1 one ticket at the coupon's price, 2 the coupon's price off

    static List<JsonObject> coupons(Req r) {
        return MineEndpoints.state(r.store).coupons.getOrDefault(r.needUser().uId, new ArrayList<>());
    }

    static boolean fits(JsonObject c, int filmId) {
        return c.get("couponStatus").getAsInt() == 0
                && (!c.has("films") || c.getAsJsonArray("films").contains(new com.google.gson.JsonPrimitive(filmId)));
    }

    static BigDecimal discount(JsonObject c, BigDecimal unit, BigDecimal total) {
        BigDecimal p = new BigDecimal(c.get("price").getAsString());
        BigDecimal off;
        switch (c.get("couponType").getAsInt()) {
            case 0: off = unit; break;
            case 1: off = unit.subtract(p).max(BigDecimal.ZERO); break;
            default: off = p;
        }
        return off.min(total);
    }

    static JsonObject coupon(Req r, String id, int filmId) {
        for (JsonObject c : coupons(r)) {
            if (c.get("couponId").getAsString().equals(id)) {
                if (!fits(c, filmId)) throw Router.fail(BAD_COUPON, "该券不可用于此影片");
                return c;
            }
        }
        throw Router.fail(BAD_COUPON, "卡券不存在");
    }

    /** The caller's coupons for a SKU, the given (or else the best) one checked, and what the order would cost with it. */
    static Object checkoutCoupons(Req r) {
        JsonObject f = film(r);
        int id = f.get("id").getAsInt();
        BigDecimal unit = price(f);
        BigDecimal total = unit.multiply(BigDecimal.valueOf(Math.max(1, r.intParam("ticketNum", 1))));
        JsonArray item = new JsonArray();
        JsonArray unitem = new JsonArray();
        JsonObject best = null;
        for (JsonObject c : coupons(r)) {
            JsonObject o = c.deepCopy();
            o.addProperty("checked", 0);
            if (!fits(c, id)) {
                if (c.get("couponStatus").getAsInt() == 0) unitem.add(o);
                continue;
            }
            item.add(o);
            String want = r.param("couponId", "");
            if (want.isEmpty() ? best == null || discount(c, unit, total).compareTo(discount(best, unit, total)) > 0
                    : want.equals(c.get("couponId").getAsString())) {
                best = o;
            }
        }
        JsonObject d = new JsonObject();
        d.add("item", item);
        d.add("unitem", unitem);
        d.addProperty("count", item.size());
        d.addProperty("isEnd", 1);
        d.addProperty("payPrice", money(total));
        if (best != null) {
            best.addProperty("checked", 1);
            d.addProperty("payPrice", money(total.subtract(discount(best, unit, total))));
        }
        return d;
    }

    static Object budget(Req r) {
        JsonObject f = film(r);
        BigDecimal unit = price(f);
        BigDecimal total = unit.multiply(BigDecimal.valueOf(Math.max(1, r.intParam("ticketNum", 1))));
        JsonObject c = coupon(r, r.param("couponId"), f.get("id").getAsInt());
        JsonObject d = new JsonObject();
        d.addProperty("couponId", c.get("couponId").getAsString());
        d.addProperty("budget", money(total.subtract(discount(c, unit, total))));
        return d;
    }

    // ---- orders

    static JsonObject payModes() {
        JsonObject d = new JsonObject();
        d.addProperty("wxpay", "1");
        d.addProperty("alipay", "1");
        return d;
    }

    /** A new unpaid order of the SKU at its price less the chosen coupon (zero marks a free one). */
    static JsonObject createOrder(Req r) {
        Store.User u = r.needUser();
        JsonObject f = film(r);
        int count = r.intParam("buyNumber", 1);
        if (count < 1 || count > 10) throw Router.fail(Router.SERVICE_ERROR, "购买数量不正确");
        BigDecimal total = price(f).multiply(BigDecimal.valueOf(count));
        BigDecimal pay = total;
        String couponId = r.param("couponId", "");
        JsonObject c = null;
        if (!couponId.isEmpty()) {
            c = coupon(r, couponId, f.get("id").getAsInt());
            pay = total.subtract(discount(c, price(f), total));
        }
        JsonObject o = newOrder(r, u, f, count, total, pay);
        o.addProperty("couponId", couponId);
        o.addProperty("couponName", c == null ? "" : c.get("activityName").getAsString());
        JsonObject created = new JsonObject();
        created.addProperty("id", o.get("id").getAsString());
        created.addProperty("zero", pay.signum() == 0);
        o.add("createBean", created);
        return o;
    }

    /** An unpaid order of the film in the caller's orders. */
    static JsonObject newOrder(Req r, Store.User u, JsonObject f, int count, BigDecimal total, BigDecimal pay) {
        State st = state(r.store);
        JsonObject o = new JsonObject();
        int n = st.nextOrder++;
        o.addProperty("id", String.valueOf(n));
        o.addProperty("orderNo", String.format("NO%010d", n));
        o.addProperty("userId", u.uId);
        o.addProperty("filmId", f.get("id").getAsInt());
        o.addProperty("skuId", "sku" + f.get("id").getAsInt());
        o.addProperty("spuName", f.get("name").getAsString());
        o.addProperty("buyNumber", count);
        o.addProperty("amount", money(total));
        o.addProperty("payment", money(pay));
        o.addProperty("couponId", "");
        o.addProperty("couponName", "");
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("status", 0);
        o.add("tickets", new JsonArray());
        st.orders.add(o);
        return o;
    }

    static JsonObject order(Req r, String id) {
        for (JsonObject o : state(r.store).orders) {
            if (o.get("id").getAsString().equals(id) && o.get("userId").getAsString().equals(r.needUser().uId)) return o;
        }
        throw Router.fail(Router.SERVICE_ERROR, "订单不存在");
    }

    /** Marks the order paid: its tickets go to the folder and its coupon is used up. */
    static void pay(Req r, JsonObject o) {
        if (o.get("status").getAsInt() == 1) return;
        if (!o.get("couponId").getAsString().isEmpty()) {
            coupon(r, o.get("couponId").getAsString(), o.get("filmId").getAsInt()).addProperty("couponStatus", 1);
        }
        int count = o.get("buyNumber").getAsInt();
        MineEndpoints.addTickets(r.store, o.get("userId").getAsString(), o.get("filmId").getAsInt(), count, o.get("skuId").getAsString());
        List<JsonObject> all = MineEndpoints.state(r.store).tickets.get(o.get("userId").getAsString());
        for (int i = all.size() - count; i < all.size(); i++) o.getAsJsonArray("tickets").add(all.get(i).get("ticketNo"));
        o.addProperty("status", 1);
    }

    /** PayVerifyBean of a paid order; an unpaid one is refused. */
    static JsonObject verified(Req r, JsonObject o) {
        if (o.get("status").getAsInt() != 1) throw Router.fail(NOT_PAID, "订单尚未支付");
        JsonObject f = MineEndpoints.film(r, o.get("filmId").getAsInt());
        JsonObject v = new JsonObject();
        v.addProperty("paymentSuccess", 1);
        v.addProperty("orderNo", o.get("orderNo").getAsString());
        v.addProperty("orderNumber", o.get("buyNumber").getAsInt());
        v.addProperty("spuName", o.get("spuName").getAsString());
        v.addProperty("spuId", String.valueOf(o.get("filmId").getAsInt()));
        v.addProperty("filmId", String.valueOf(o.get("filmId").getAsInt()));
        v.addProperty("skuId", o.get("skuId").getAsString());
        v.addProperty("screenType", "在线放映");
        v.addProperty("fileLanguage", "国语");
        v.addProperty("imgPath", r.url(f.get("poster").getAsString()));
        v.addProperty("amount", o.get("payment").getAsString());
        v.addProperty("orderFee", o.get("payment").getAsString());
        v.addProperty("couponName", o.get("couponName").getAsString());
        v.addProperty("createTime", MineEndpoints.now());
        v.add("tickets", o.getAsJsonArray("tickets"));
        return v;
    }

    static JsonObject aliInfo(JsonObject o) {
        JsonObject a = new JsonObject();
        a.addProperty("orderNo", o.get("orderNo").getAsString());
        a.addProperty("subject", o.get("spuName").getAsString());
        a.addProperty("totalAmount", o.get("payment").getAsString());
        // The order string ends in the fixed sign value standin, unlike an order string for
        // Alipay's app payment, where sign is an RSA signature over the other parameters made with
        // the merchant's private key and checked by Alipay before it takes any payment.
        a.addProperty("orderInfo", "app_id=standin&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\""
                + o.get("orderNo").getAsString() + "\",\"total_amount\":\"" + o.get("payment").getAsString() + "\"}&sign=standin");
        return a;
    }

    static JsonObject wxInfo(JsonObject o) {
        JsonObject w = new JsonObject();
        w.addProperty("appid", "wx-standin");
        w.addProperty("partnerid", "standin");
        w.addProperty("prepayid", "wx" + o.get("orderNo").getAsString());
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("noncestr", o.get("orderNo").getAsString());
        w.addProperty("timestamp", System.currentTimeMillis() / 1000);
        // The sign here is the fixed text standin and the prepayid is built from the order number,
        // unlike WeChat Pay, where the prepayid comes from its unified order and the app's pay
        // request carries a signature computed over appid, partnerid, prepayid, package, noncestr
        // and timestamp.
        w.addProperty("sign", "standin");
        return w;
    }

    /** Creates (or takes up) an order and answers how to pay it: at once when it costs nothing, else by Alipay or WeChat. */
    static Object directPay(Req r) {
        JsonObject o = r.param("orderId", "").isEmpty() ? createOrder(r) : order(r, r.param("orderId"));
        JsonObject d = new JsonObject();
        d.addProperty("id", o.get("id").getAsString());
        d.addProperty("orderId", o.get("id").getAsString());
        d.addProperty("orderNo", o.get("orderNo").getAsString());
        d.addProperty("spuName", o.get("spuName").getAsString());
        d.addProperty("buyNumber", o.get("buyNumber").getAsString());
        d.addProperty("totalAmount", o.get("amount").getAsString());
        d.addProperty("payAmount", o.get("payment").getAsString());
        d.addProperty("couponName", o.get("couponName").getAsString());
        boolean zero = new BigDecimal(o.get("payment").getAsString()).signum() == 0;
        d.addProperty("zero", zero);
        if (zero) {
            pay(r, o);
            d.add("paymentResponseDTO", verified(r, o));
        } else if ("2".equals(r.param("payType"))) {
            d.add("paymentAliOrderInfoRespDto", aliInfo(o));
        } else {
            d.add("paymentConfirmResponseDTO", wxInfo(o));
        }
        return d;
    }

    /** The film of the caller's ticket that a tip is for; another's ticket, or none, is refused. */
    static int tipped(Req r) {
        for (JsonObject t : MineEndpoints.tickets(r, r.needUser())) {
            if (t.get("ticketNo").getAsString().equals(r.param("ticketNo"))) return t.get("filmId").getAsInt();
        }
        throw Router.fail(Router.SERVICE_ERROR, "影票不存在");
    }

    /**
     * A tip on the caller's ticket or a room's pack fee, paid from an H5 page: an unpaid order of the film in the caller's
     * orders, answered as a WeChat payment under the order's id; no wallet pays it here.
     */
    static Object h5Pay(Req r, String idName, int filmId, String feeName) {
        BigDecimal fee;
        try {
            fee = new BigDecimal(r.param(feeName));
        } catch (NumberFormatException e) {
            fee = BigDecimal.ZERO;
        }
        if (fee.signum() <= 0) throw Router.fail(Router.SERVICE_ERROR, "支付金额有误");
        JsonObject o = newOrder(r, r.needUser(), MineEndpoints.film(r, filmId), 1, fee, fee);
        JsonObject w = wxInfo(o);
        w.addProperty(idName, o.get("id").getAsInt());
        return w;
    }

    static Object zeroBuy(Req r) {
        JsonObject o = order(r, r.param("orderId"));
        if (new BigDecimal(o.get("payment").getAsString()).signum() != 0) throw Router.fail(NOT_PAID, "订单需要支付");
        pay(r, o);
        return verified(r, o);
    }

    /** The Alipay result the phone got: 9000 with the caller's unpaid order number pays it. */
    static Object verifyAli(Req r) {
        String result = r.param("result", "");
        for (JsonObject o : state(r.store).orders) {
            if (o.get("userId").getAsString().equals(r.needUser().uId) && result.contains("\"" + o.get("orderNo").getAsString() + "\"")) {
                if ("9000".equals(r.param("resultStatus"))) pay(r, o);
                return verified(r, o);
            }
        }
        throw Router.fail(NOT_PAID, "订单尚未支付");
    }

    static Object orders(Req r) {
        Store.User u = r.needUser();
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> all = state(r.store).orders;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            if (!o.get("userId").getAsString().equals(u.uId)) continue;
            boolean paid = o.get("status").getAsInt() == 1;
            JsonObject b = new JsonObject();
            b.addProperty("orderNumber", o.get("orderNo").getAsString());
            b.addProperty("status", paid ? "1" : "0");
            b.addProperty("orderStatus", paid ? "已支付" : "待支付");
            b.addProperty("orderText", paid ? "已支付" : "待支付");
            b.addProperty("orderRefund", paid ? "" : "订单未支付，支付后出票");
            b.addProperty("spuName", o.get("spuName").getAsString());
            b.addProperty("fileLanguage", "国语");
            b.addProperty("screenType", "在线放映");
            b.addProperty("buyNumber", o.get("buyNumber").getAsString());
            b.addProperty("payment", o.get("payment").getAsString());
            b.addProperty("amount", o.get("payment").getAsString().equals(o.get("amount").getAsString()) ? "0" : o.get("amount").getAsString());
            b.addProperty("validTime", "购买后30天");
            b.addProperty("createTime", o.get("createTime").getAsString());
            JsonArray tickets = new JsonArray();
            for (JsonElement t : o.getAsJsonArray("tickets")) {
                JsonObject ti = new JsonObject();
                ti.add("ticketNumber", t);
                tickets.add(ti);
            }
            b.add("tickList", tickets);
            mine.add(b);
        }
        JsonObject p = MineEndpoints.page(mine, r, 10);
        JsonObject d = new JsonObject();
        d.add("listData", p.get("item"));
        d.add("isEnd", p.get("isEnd"));
        return d;
    }

    // ---- every room's screening time, past ones first; the first coming one is marked near

    static Object roomTimes(Req r) {
        JsonArray finished = new JsonArray();
        JsonArray other = new JsonArray();
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : r.store.array("rooms")) rooms.add(e.getAsJsonObject());
        rooms.sort(java.util.Comparator.comparingLong(o -> o.get("startTime").getAsLong()));
        long now = System.currentTimeMillis();
        for (JsonObject room : rooms) {
            JsonObject f = MineEndpoints.film(r, room.get("filmId").getAsInt());
            long start = room.get("startTime").getAsLong();
            boolean over = start + f.get("duration").getAsLong() * 60_000 < now;
            JsonObject o = new JsonObject();
            o.addProperty("roomId", room.get("id").getAsInt());
            o.addProperty("spuId", String.valueOf(f.get("id").getAsInt()));
            o.addProperty("skuId", "sku" + f.get("id").getAsInt());
            o.addProperty("filmName", f.get("name").getAsString());
            o.addProperty("roomName", room.get("title").getAsString());
            o.addProperty("roomBeignTime", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(start)));
            o.addProperty("roomCustomBeignDay", new java.text.SimpleDateFormat("MM月dd日").format(new java.util.Date(start)));
            o.addProperty("roomBeignTimeSource", start);
            o.addProperty("price", room.get("price").getAsString());
            o.addProperty("maxUserNum", room.get("capacity").getAsInt());
            o.addProperty("currentUserNum", 0);
            o.addProperty("remainingUserNum", room.get("capacity").getAsInt());
            o.addProperty("image", r.url(f.get("poster").getAsString()));
            o.addProperty("roomType", 0);
            o.addProperty("roomStatus", over ? "4" : "1");
            o.addProperty("isNear", !over && other.size() == 0 ? "1" : "0");
            o.add("castData", new JsonArray());
            (over ? finished : other).add(o);
        }
        JsonObject d = new JsonObject();
        d.add("finishedRoomList", finished);
        d.add("otherRoomList", other);
        return d;
    }

    // ---- the festival page: its films and the theme week's quiz, whose right answer earns the reward's give code

    static Object festivalDetail(Req r) {
        JsonObject fest = festival(r.store), quiz = fest.getAsJsonObject("quiz");
        JsonObject d = new JsonObject();
        d.addProperty("festivalId", fest.get("id").getAsString());
        d.addProperty("festivalTitle", fest.get("title").getAsString());
        d.addProperty("festivalDesc", fest.get("describe").getAsString());
        JsonArray films = new JsonArray();
        for (JsonElement e : fest.getAsJsonArray("films")) {
            JsonObject f = MineEndpoints.film(r, e.getAsJsonObject().get("filmId").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("filmId", f.get("id").getAsString());
            o.addProperty("filmSpu", f.get("id").getAsString());
            o.addProperty("filmName", f.get("name").getAsString());
            o.addProperty("filmType", f.get("type").getAsString());
            o.addProperty("filmDirector", "导演:" + f.get("director").getAsString());
            o.addProperty("filmImagePath", r.url(f.get("poster").getAsString()));
            films.add(o);
        }
        d.addProperty("festivalFilmCount", String.valueOf(films.size()));
        JsonObject recom = new JsonObject();
        recom.add("filmListData", films);
        d.add("festivalFilmListRecom", recom);
        d.add("festivalFilmList", new JsonArray());
        d.add("festivalVideos", new JsonArray());
        JsonObject theme = new JsonObject();
        theme.addProperty("themeId", quiz.get("themeId").getAsString());
        theme.addProperty("themeTitle", quiz.get("theme").getAsString());
        theme.addProperty("themeVideoTitle", quiz.get("theme").getAsString());
        theme.addProperty("isTheme", "1");
        theme.addProperty("themeIsInteract", "2");
        JsonObject act = new JsonObject();
        String reward = quiz.getAsJsonObject("reward").get("giveCode").getAsString();
        act.addProperty("interacId", quiz.get("id").getAsString());
        act.addProperty("interacProblem", quiz.get("question").getAsString());
        act.addProperty("interacReward", reward);
        act.addProperty("interacRewardFilm", MineEndpoints.film(r, quiz.getAsJsonObject("reward").get("filmId").getAsInt()).get("name").getAsString());
        act.addProperty("interactRemainNumber", String.valueOf(tries(r)));
        act.addProperty("interactIsGetReward", r.user != null && r.store.marks(r.user.uId, "ticket.claims").contains(reward) ? "1" : "0");
        JsonArray problems = new JsonArray();
        JsonArray options = quiz.getAsJsonArray("options");
        for (int i = 0; i < options.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("interacId", quiz.get("id").getAsString());
            o.addProperty("interacProblemId", String.valueOf(i + 1));
            o.addProperty("problemName", options.get(i).getAsString());
            o.addProperty("problemIsCorrect", i == quiz.get("answer").getAsInt() ? "1" : "0");
            problems.add(o);
        }
        act.add("problemList", problems);
        JsonObject week = new JsonObject();
        week.add("festivalTheme", theme);
        week.add("festivalInteract", act);
        JsonArray weeks = new JsonArray();
        weeks.add(week);
        d.add("festivalThemeWeek", weeks);
        return d;
    }

    static int tries(Req r) {
        int n = festival(r.store).getAsJsonObject("quiz").get("tries").getAsInt();
        return r.user == null ? n : state(r.store).tries.computeIfAbsent(r.user.uId, k -> n);
    }

    /** type 3 a right answer, 4 a wrong one (each uses a try), 2 a share (one more try); answers the tries left. */
    static Object answer(Req r) {
        Store.User u = r.needUser();
        int left = tries(r);
        String type = r.param("type");
        if ("2".equals(type)) left++;
        else if (left <= 0) throw Router.fail(Router.SERVICE_ERROR, "答题次数已用完");
        else left--;
        state(r.store).tries.put(u.uId, left);
        JsonObject d = new JsonObject();
        d.addProperty("remainNumber", String.valueOf(left));
        return d;
    }
}
