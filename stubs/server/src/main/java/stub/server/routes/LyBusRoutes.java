// Gateway stand-in endpoints of the Java app's charter bus (旅游大巴): bus types with the buses left
// for a date range, stock locked while the member chooses, price estimates, orders submitted (general, commute,
// tour-route and custom charters), listed, shown, cancelled (with the penalty after dispatch) and finished,
// stops added to and removed from a running order, tourist spots and routes, personal and company verification
// with image upload. Data from seed-lybus.json.
package stub.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Routes;
import stub.server.Store;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LyBusRoutes implements Routes {
    /** Order states as the order screens read them. */
    public static final int TO_CONFIRM = 1, TO_PAY = 2, TO_DISPATCH = 3, TO_GO = 4, GOING = 5, CANCELLED = 9, FINISHED = 10;
    /** Order types as the order screens read them (the request form numbers 2 and 3 the other way round). */
    static final String[] TYPE_NAMES = {"", "常规包车", "热门路线", "通勤包车", "定制包车"};

    /** Buses of one type a member holds while choosing, for a date range. */
    static class Lock {
        String memberId;
        long groupId;
        int num;
        LocalDate from, to;
    }

    /** A charter order. */
    public static class Order {
        public int id;
        public String code, memberId;
        public int type, status = TO_CONFIRM, isBack, personNum;
        String startTime, backTime, contactName, contactMobile, remark;
        LocalDate from, to;
        JsonObject route;
        /** Group rows {id, name, num, max_seat}. */
        final List<JsonObject> groups = new ArrayList<>();
        /** Addresses {id, address, name, lat, lon, isBack, isStart}; stops have isStart -1. */
        final List<JsonObject> addresses = new ArrayList<>();
        double expect, refund;
        long created = System.currentTimeMillis();
    }

    final List<Lock> locks = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, JsonObject> personal = new ConcurrentHashMap<>();
    final Map<String, JsonObject> company = new ConcurrentHashMap<>();
    final Set<String> uploads = ConcurrentHashMap.newKeySet();
    JsonObject seed;
    int nextAddressId = 1;

    /** The orders of the running gateway (for tests standing in for the operator, who confirms and dispatches). */
    public static List<Order> orders(Gateway g) {
        return ((LyBusRoutes) g.store.data.get("lybus.routes")).orders;
    }

    @Override
    public void register(Gateway g) {
        Store s = g.store;
        seed = s.seed("lybus");
        s.data.put("lybus.routes", this);

        g.on("/bus/typeGroup", req -> Reply.map("success", true, "msg", "成功",
                "groupList", groupList(null, LocalDate.now(), LocalDate.now())));

        g.on("/bus/typeGroupList", req -> {
            LocalDate from = day(req.param("startDate")), to = day(req.param("endDate"));
            if (from == null) return fail("请选择用车时间");
            if (to == null || to.isBefore(from)) to = from;
            if ("3".equals(req.param("which")) || req.param("route_id") != null) {
                JsonObject route = byId(seed.getAsJsonArray("routes"), req.param("route_id"));
                if (route != null) to = from.plusDays(route.get("time_num").getAsInt() - 1);
            }
            synchronized (this) {
                return Reply.map("success", true, "msg", "成功", "groupList", groupList(req.param("memberId"), from, to));
            }
        });

        g.on("/bus/lockStock", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return fail("用户未登录");
            LocalDate from = day(req.param("startDate")), to = day(req.param("endDate"));
            if (from == null) return fail("请选择用车时间");
            if (to == null || to.isBefore(from)) to = from;
            JsonArray wanted = array(req.param("groupInfo"));
            synchronized (this) {
                for (JsonElement e : wanted) {
                    JsonObject w = e.getAsJsonObject();
                    JsonObject type = byId(seed.getAsJsonArray("busTypes"), w.get("id").getAsString());
                    if (type == null) return fail("没有该车型");
                    if (left(type, m.id, from, to) < w.get("num").getAsInt()) return fail(type.get("name").getAsString() + "库存不足");
                }
                locks.removeIf(l -> l.memberId.equals(m.id));
                for (JsonElement e : wanted) {
                    Lock l = new Lock();
                    l.memberId = m.id;
                    l.groupId = e.getAsJsonObject().get("id").getAsLong();
                    l.num = e.getAsJsonObject().get("num").getAsInt();
                    l.from = from;
                    l.to = to;
                    locks.add(l);
                }
            }
            return Reply.map("success", true, "msg", "锁定成功");
        });

        g.on("/bus/cancelLock", req -> {
            String memberId = req.param("memberId"), groupId = req.param("groupId");
            synchronized (this) {
                locks.removeIf(l -> l.memberId.equals(memberId) && String.valueOf(l.groupId).equals(groupId));
            }
            return Reply.map("success", true, "msg", "已释放");
        });

        g.on("/bus/cancelAllLock", req -> {
            String memberId = req.param("memberId");
            synchronized (this) {
                locks.removeIf(l -> l.memberId.equals(memberId));
            }
            return Reply.map("success", true, "msg", "已释放");
        });

        g.on("/price/initCharter", req -> price(req.param("groupInfo"), days(req.param("startTime"), req.param("backTime"))));
        g.on("/price/initRegular", req -> price(req.param("groupInfo"), days(req.param("startDate"), req.param("endDate"))));
        g.on("/price/initCustom", req -> price(req.param("groupInfo"), days(req.param("startTime"), req.param("backTime"))));
        g.on("/price/initTourist", req -> {
            JsonObject route = byId(seed.getAsJsonArray("routes"), req.param("routeId"));
            if (route == null) return fail("没有该线路");
            return price(req.param("groupInfo"), route.get("time_num").getAsInt());
        });

        g.on("/order/submitBusOrder", req -> submit(s, req.param("memberId"), 1, req.param("startTime"), req.param("backTime"),
                req.param("isBack"), req.param("addressInfo"), null, null, req::param));
        g.on("/order/submitRegularOrder", req -> submit(s, req.param("memberId"), 3, req.param("startDate"), req.param("endDate"),
                "0", req.param("addressInfo"), null, null, req::param));
        g.on("/order/submitCustomOrder", req -> submit(s, req.param("memberId"), 4, req.param("startTime"), req.param("backTime"),
                "0", req.param("addressInfo"), req.param("addressApproach"), null, req::param));
        g.on("/order/submitTouristOrder", req -> {
            JsonObject route = byId(seed.getAsJsonArray("routes"), req.param("routeId"));
            if (route == null) return fail("请选择旅游线路");
            LocalDate from = day(req.param("startDate"));
            String end = from == null ? null : from.plusDays(route.get("time_num").getAsInt() - 1).toString();
            return submit(s, req.param("memberId"), 2, req.param("startDate"), end, "0", null, null, route, req::param);
        });

        g.on("/order/busOrderList", req -> {
            String memberId = req.param("memberId");
            if (s.memberById(memberId) == null) return fail("用户未登录");
            int status = intOr(req.param("status"), 0);
            int size = Math.max(1, intOr(req.param("pageSize"), 10)), page = Math.max(1, intOr(req.param("pageNumber"), 1));
            List<Object> mine = new ArrayList<>();
            synchronized (this) {
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (o.memberId.equals(memberId) && (status == 0 || o.status == status)) mine.add(row(o));
                }
            }
            int total = Math.max(1, (mine.size() + size - 1) / size);
            List<Object> rows = mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size));
            return Reply.map("success", true, "msg", "成功", "page", Reply.map("pageNumber", page, "pageSize", size,
                    "totalPage", total, "lastPage", page >= total, "list", new ArrayList<>(rows)));
        });

        g.on("/order/getOrderDetail", req -> {
            Order o = order(req.param("memberId"), req.param("orderId"));
            if (o == null) return fail(s.memberById(req.param("memberId")) == null ? "用户未登录" : "订单不存在");
            return Reply.map("success", true, "msg", "成功", "order", detail(o));
        });

        g.on("/order/getOrderPriceList", req -> {
            Order o = order(req.param("memberId"), req.param("orderId"));
            if (o == null) return fail("订单不存在");
            return price(o.groups, days(o));
        });

        g.on("/order/getPenaltyMoney", req -> {
            Order o = order(req.param("memberId"), req.param("orderId"));
            if (o == null) return fail("订单不存在");
            return Reply.map("success", true, "msg", "成功", "penaltyMoney", money(penalty(o)));
        });

        g.on("/order/doCancel", req -> {
            Order o = order(req.param("memberId"), req.param("orderId"));
            if (o == null) return fail("订单不存在");
            synchronized (this) {
                if (o.status > TO_GO) return fail("订单" + statusName(o.status) + "，不能取消");
                double penalty = penalty(o);
                if (o.status >= TO_DISPATCH) o.refund = front(o) - penalty;
                o.status = CANCELLED;
                return Reply.map("success", true, "msg", penalty > 0 ? "订单已取消，扣除手续费￥" + money(penalty) : "订单已取消");
            }
        });

        g.on("/order/doFinish", req -> {
            Order o = order(req.param("memberId"), req.param("orderId"));
            if (o == null) return fail("订单不存在");
            synchronized (this) {
                if (o.status != GOING) return fail("订单" + statusName(o.status) + "，不能完成");
                o.status = FINISHED;
            }
            return Reply.map("success", true, "msg", "订单已完成", "isAppendPay", false, "refundInfo", "订单已完成，感谢您的乘坐");
        });

        g.on("/order/checkIsNotPayOrder", req -> {
            boolean unpaid = false;
            synchronized (this) {
                for (Order o : orders) unpaid |= o.memberId.equals(req.param("memberId")) && o.status == TO_PAY;
            }
            return Reply.map("success", true, "msg", "成功", "flag", unpaid);
        });

        g.on("/tourist/addAddress", req -> {
            Order o = order(req.param("memberId"), req.param("orderId"));
            if (o == null) return fail("订单不存在");
            JsonObject a = JsonParser.parseString(String.valueOf(req.param("addressInfo"))).getAsJsonObject();
            synchronized (this) {
                if (o.status > GOING || o.status == CANCELLED) return fail("订单已结束，不能添加途经点");
                a.addProperty("isStart", -1);
                a.addProperty("id", nextAddressId++);
                o.addresses.add(a);
            }
            return Reply.map("success", true, "msg", "添加成功");
        });

        g.on("/tourist/deleteAddress", req -> {
            String id = req.param("addressId");
            synchronized (this) {
                for (Order o : orders) {
                    if (!o.memberId.equals(req.param("memberId"))) continue;
                    if (o.addresses.removeIf(a -> a.get("isStart").getAsInt() == -1 && a.get("id").getAsString().equals(id))) {
                        return Reply.map("success", true, "msg", "删除成功");
                    }
                }
            }
            return fail("途经点不存在");
        });

        g.on("/tourist/getSpotPage", req -> {
            String content = req.param("content");
            boolean hot = "1".equals(req.param("isHot")) || "true".equals(req.param("isHot"));
            List<Object> found = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("spots")) {
                JsonObject sp = e.getAsJsonObject();
                if (hot && sp.get("isHot").getAsInt() != 1) continue;
                if (content != null && !content.isEmpty() && !sp.get("name").getAsString().contains(content)) continue;
                found.add(Reply.map("id", sp.get("id").getAsInt(), "name", sp.get("name").getAsString(),
                        "address", sp.get("address").getAsString(), "lat", sp.get("lat").getAsDouble(), "lon", sp.get("lon").getAsDouble()));
            }
            return page(found, req.param("pageNumber"), req.param("pageSize"));
        });

        g.on("/tourist/getRoutePage", req -> {
            List<String> wanted = new ArrayList<>();
            for (String id : String.valueOf(req.param("spotIds")).split(",")) if (!id.trim().isEmpty() && !"null".equals(id)) wanted.add(id.trim());
            List<Object> found = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("routes")) {
                JsonObject r = e.getAsJsonObject();
                List<Object> spots = new ArrayList<>();
                boolean match = wanted.isEmpty();
                for (JsonElement id : r.getAsJsonArray("spotIds")) {
                    match |= wanted.contains(id.getAsString());
                    JsonObject sp = byId(seed.getAsJsonArray("spots"), id.getAsString());
                    spots.add(Reply.map("id", sp.get("id").getAsInt(), "name", sp.get("name").getAsString(), "address", sp.get("address").getAsString()));
                }
                if (!match) continue;
                double cheapest = Double.MAX_VALUE;
                for (JsonElement t : seed.getAsJsonArray("busTypes")) cheapest = Math.min(cheapest, t.getAsJsonObject().get("dayPrice").getAsDouble());
                found.add(Reply.map("id", r.get("id").getAsInt(), "name", r.get("name").getAsString(),
                        "time_num", r.get("time_num").getAsString(), "absolute_main_url", "",
                        "min_price", Reply.map("price", money(cheapest * r.get("time_num").getAsInt())), "spotList", spots));
            }
            return page(found, req.param("pageNumber"), req.param("pageSize"));
        });

        // This stub ignores the sent image and only records a new relative path under upload/, so
        // the verification submits accept that path; unlike an upload service that keeps the
        // image, nothing is stored or served at the absolute URL.
        g.on("/common/upload/singleImg", req -> {
            String rel = "upload/" + s.nextId() + ".jpg";
            uploads.add(rel);
            return Reply.map("success", true, "msg", "上传成功", "relativeUrl", rel, "absoluteUrl", LY_BASE + rel);
        });

        g.on("/auth/getUserAuditInfo", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return fail("用户未登录");
            return Reply.map("success", true, "msg", "成功", "auditInfo", personal.getOrDefault(m.id, audit(1)));
        });

        g.on("/auth/submitPersonal", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return fail("用户未登录");
            String name = req.param("realname"), front = req.param("idFront"), back = req.param("idBack");
            if (name == null || name.trim().isEmpty()) return fail("请输入真实姓名");
            if (!uploaded(front) || !uploaded(back)) return fail("请上传身份证正反面照片");
            JsonObject a = audit(3);
            a.addProperty("realname", name.trim());
            a.addProperty("is_id_audit", true);
            a.addProperty("id_front", front);
            a.addProperty("id_back", back);
            a.addProperty("absolute_id_front", LY_BASE + front);
            a.addProperty("absolute_id_back", LY_BASE + back);
            personal.put(m.id, a);
            m.realName = name.trim();
            return Reply.map("success", true, "msg", "认证成功");
        });

        g.on("/auth/getCompanyAuditInfo", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return fail("用户未登录");
            return Reply.map("success", true, "msg", "成功", "company", company.getOrDefault(m.id, audit(1)));
        });

        g.on("/auth/submitCompany", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return fail("用户未登录");
            for (String k : new String[]{"companyName", "legalName", "contactName", "contactMobile"}) {
                if (req.param(k) == null || req.param(k).trim().isEmpty()) return fail("请填写完整的企业信息");
            }
            String[][] images = {{"businessLicense", "business_license"}, {"legalIdFront", "legal_id_front"}, {"legalIdBack", "legal_id_back"}};
            JsonObject c = audit(3);
            for (String[] img : images) {
                if (!uploaded(req.param(img[0]))) return fail("请上传营业执照和法人身份证照片");
                c.addProperty(img[1], req.param(img[0]));
                c.addProperty("absolute_" + img[1], LY_BASE + req.param(img[0]));
            }
            String[][] fields = {{"companyName", "name"}, {"address", "address"}, {"legalName", "legal_name"}, {"contactName", "contact_name"},
                    {"contactMobile", "contact_mobile"}, {"contactPhone", "contact_phone"}, {"contactEmail", "contact_email"}};
            for (String[] f : fields) c.addProperty(f[1], req.param(f[0]));
            company.put(m.id, c);
            return Reply.map("success", true, "msg", "认证成功");
        });

        g.on("/member/getUserInfo", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return fail("用户未登录");
            JsonObject p = personal.getOrDefault(m.id, audit(1)), c = company.getOrDefault(m.id, audit(1));
            return Reply.map("success", true, "msg", "成功", "userInfo", Reply.map("contactName", m.realName, "contactMobile", m.phone,
                    "settleycle", 0, "isIdAudit", p.get("audit_status").getAsInt() == 3, "isCompanyAudit", c.get("audit_status").getAsInt() == 3,
                    "auditStatusStr", p.get("audit_status_str").getAsString(), "companyAuditStatusStr", c.get("audit_status_str").getAsString()));
        });
    }

    static final String LY_BASE = "http://tmp.api.dbgg.app.example/";

    boolean uploaded(String relativeUrl) {
        return relativeUrl != null && uploads.contains(relativeUrl);
    }

    static JsonObject audit(int status) {
        JsonObject a = new JsonObject();
        a.addProperty("audit_status", status);
        a.addProperty("audit_status_str", status == 3 ? "已认证" : "未认证");
        a.addProperty("is_id_audit", status == 3);
        return a;
    }

    // ---- stock and price -------------------------------------------------------------------------------------

    /** Buses of a type left from..to for this member: stock less other members' locks and live orders on those days. */
    int left(JsonObject type, String memberId, LocalDate from, LocalDate to) {
        long id = type.get("id").getAsLong();
        int used = 0;
        for (Lock l : locks) {
            if (l.groupId == id && !l.memberId.equals(memberId) && overlaps(l.from, l.to, from, to)) used += l.num;
        }
        for (Order o : orders) {
            if (o.status == CANCELLED || o.status == FINISHED || !overlaps(o.from, o.to, from, to)) continue;
            for (JsonObject gr : o.groups) if (gr.get("id").getAsLong() == id) used += gr.get("num").getAsInt();
        }
        return Math.max(0, type.get("stock").getAsInt() - used);
    }

    List<Object> groupList(String memberId, LocalDate from, LocalDate to) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("busTypes")) {
            JsonObject t = e.getAsJsonObject();
            out.add(Reply.map("id", t.get("id").getAsLong(), "name", t.get("name").getAsString(), "max_seat", t.get("max_seat").getAsInt(),
                    "stock", left(t, memberId, from, to), "fStock", 0, "inside", false));
        }
        return out;
    }

    Map<String, Object> price(String groupInfo, int days) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : array(groupInfo)) groups.add(e.getAsJsonObject());
        return price(groups, days);
    }

    Map<String, Object> price(List<JsonObject> groups, int days) {
        if (groups.isEmpty()) return fail("请选择车型");
        List<Object> lines = new ArrayList<>();
        double total = 0;
        for (JsonObject gr : groups) {
            JsonObject t = byId(seed.getAsJsonArray("busTypes"), gr.get("id").getAsString());
            if (t == null) return fail("没有该车型");
            int num = gr.get("num").getAsInt();
            double fee = t.get("dayPrice").getAsDouble() * num * days;
            total += fee;
            lines.add(Reply.map("money", money(fee), "remark", t.get("name").getAsString() + "×" + num + "辆×" + days + "天"));
        }
        return Reply.map("success", true, "msg", "成功", "totalPrice", money(total), "list", lines);
    }

    /** After dispatch a cancel costs 20% of the deposit (30% of the price); before it, nothing. */
    static double penalty(Order o) {
        return o.status == TO_DISPATCH || o.status == TO_GO ? front(o) * 0.2 : 0;
    }

    static double front(Order o) {
        return Math.round(o.expect * 30) / 100.0;
    }

    // ---- orders ----------------------------------------------------------------------------------------------

    interface Params {
        String get(String name);
    }

    Object submit(Store s, String memberId, int type, String start, String end, String isBack, String addressInfo,
                  String approach, JsonObject route, Params p) {
        Store.Member m = s.memberById(memberId);
        if (m == null) return fail("用户未登录");
        LocalDate from = day(start), to = day(end);
        if (from == null) return fail("请选择用车时间");
        if (to == null || to.isBefore(from)) to = from;
        JsonArray groupInfo = array(p.get("groupInfo"));
        if (groupInfo.size() == 0) return fail("请选择车型");
        synchronized (this) {
            Order o = new Order();
            for (JsonElement e : groupInfo) {
                JsonObject w = e.getAsJsonObject();
                JsonObject t = byId(seed.getAsJsonArray("busTypes"), w.get("id").getAsString());
                if (t == null) return fail("没有该车型");
                int num = w.get("num").getAsInt();
                if (left(t, m.id, from, to) < num) return fail(t.get("name").getAsString() + "库存不足");
                JsonObject gr = new JsonObject();
                gr.addProperty("id", t.get("id").getAsLong());
                gr.addProperty("name", t.get("name").getAsString());
                gr.addProperty("num", num);
                gr.addProperty("max_seat", t.get("max_seat").getAsInt());
                o.groups.add(gr);
            }
            locks.removeIf(l -> l.memberId.equals(m.id));
            o.id = orders.size() + 1;
            o.code = "DB" + String.format("%06d", o.id);
            o.memberId = m.id;
            o.type = type;
            o.route = route;
            o.startTime = start;
            o.backTime = end;
            o.from = from;
            o.to = to;
            o.isBack = intOr(isBack, 0);
            o.personNum = intOr(p.get("personNum"), 0);
            o.contactName = p.get("contactName");
            o.contactMobile = p.get("contactMobile");
            o.remark = p.get("remark");
            if (route != null) {
                int i = 0;
                for (JsonElement id : route.getAsJsonArray("spotIds")) {
                    JsonObject sp = byId(seed.getAsJsonArray("spots"), id.getAsString());
                    o.addresses.add(address(sp.get("address").getAsString(), sp.get("name").getAsString(),
                            sp.get("lat").getAsDouble(), sp.get("lon").getAsDouble(), 0, i++ == 0 ? 1 : 0));
                }
            }
            for (JsonElement e : array(addressInfo)) {
                JsonObject a = e.getAsJsonObject();
                o.addresses.add(address(str(a, "address"), str(a, "name"), num(a, "lat"), num(a, "lon"), (int) num(a, "isBack"),
                        a.has("isStart") ? (int) num(a, "isStart") : o.addresses.isEmpty() ? 1 : 0));
            }
            for (JsonElement e : array(approach)) {
                JsonObject a = e.getAsJsonObject();
                o.addresses.add(address(str(a, "address"), str(a, "name"), num(a, "lat"), num(a, "lon"), (int) num(a, "isBack"), -1));
            }
            Map<String, Object> priced = price(o.groups, days(o));
            o.expect = Double.parseDouble(String.valueOf(priced.get("totalPrice")));
            orders.add(o);
            return Reply.map("success", true, "msg", "下单成功", "orderId", o.id);
        }
    }

    JsonObject address(String address, String name, double lat, double lon, int isBack, int isStart) {
        JsonObject a = new JsonObject();
        a.addProperty("id", nextAddressId++);
        a.addProperty("address", address);
        a.addProperty("name", name);
        a.addProperty("lat", lat);
        a.addProperty("lon", lon);
        a.addProperty("isBack", isBack);
        a.addProperty("isStart", isStart);
        return a;
    }

    Order order(String memberId, String orderId) {
        synchronized (this) {
            for (Order o : orders) if (o.memberId.equals(memberId) && String.valueOf(o.id).equals(orderId)) return o;
        }
        return null;
    }

    static int days(Order o) {
        return (int) ChronoUnit.DAYS.between(o.from, o.to) + 1;
    }

    static int days(String start, String end) {
        LocalDate from = day(start), to = day(end);
        if (from == null) return 1;
        if (to == null || to.isBefore(from)) return 1;
        return (int) ChronoUnit.DAYS.between(from, to) + 1;
    }

    static String statusName(int status) {
        switch (status) {
            case TO_CONFIRM: return "待确认";
            case TO_PAY: return "待付款";
            case TO_DISPATCH: return "待派车";
            case TO_GO: return "待出发";
            case GOING: return "进行中";
            case CANCELLED: return "已取消";
            case FINISHED: return "已完成";
            default: return "";
        }
    }

    /** The first start (outbound) and last end (outbound) address of an order. */
    Map<String, Object> end(Order o, boolean start) {
        JsonObject found = null;
        for (JsonObject a : o.addresses) {
            if (a.get("isBack").getAsInt() != 0) continue;
            int s = a.get("isStart").getAsInt();
            if (start && s == 1 && found == null) found = a;
            if (!start && s == 0) found = a;
        }
        if (found == null) return Reply.map("address", "", "lat", 0, "lon", 0);
        return Reply.map("address", str(found, "address"), "lat", num(found, "lat"), "lon", num(found, "lon"));
    }

    Map<String, Object> row(Order o) {
        List<Object> stops = new ArrayList<>(), spots = new ArrayList<>(), cars = new ArrayList<>();
        for (JsonObject a : o.addresses) {
            if (a.get("isStart").getAsInt() == -1) {
                stops.add(Reply.map("address", str(a, "address"), "lat", num(a, "lat"), "lon", num(a, "lon"), "isBack", a.get("isBack").getAsInt()));
            } else {
                spots.add(Reply.map("address", str(a, "address"), "lat", num(a, "lat"), "lon", num(a, "lon"),
                        "isBack", a.get("isBack").getAsInt(), "isStart", a.get("isStart").getAsInt()));
            }
        }
        for (JsonObject gr : o.groups) {
            cars.add(Reply.map("groupId", gr.get("id").getAsInt(), "groupName", gr.get("name").getAsString(),
                    "groupNum", gr.get("num").getAsInt(), "seatNum", gr.get("max_seat").getAsInt() * gr.get("num").getAsInt()));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("code", o.code);
        m.put("type", o.type);
        m.put("typeStr", TYPE_NAMES[o.type]);
        m.put("status", o.status);
        m.put("route_id", o.route == null ? null : o.route.get("id").getAsString());
        m.put("routeName", o.route == null ? null : o.route.get("name").getAsString());
        m.put("start_date", o.from.toString());
        m.put("end_date", o.to.toString());
        m.put("start_time", o.startTime);
        m.put("back_time", o.backTime);
        m.put("isBackStr", o.isBack == 1 ? "往返" : "单程");
        m.put("person_num", o.personNum);
        m.put("contact_name", o.contactName);
        m.put("remark", o.remark);
        m.put("expect_price", money(o.expect));
        m.put("front_price", money(front(o)));
        m.put("pay_price", o.status >= TO_DISPATCH && o.status != CANCELLED ? money(front(o)) : "0.00");
        m.put("discount_real_price", null);
        m.put("need_append", false);
        m.put("start", end(o, true));
        m.put("des", end(o, false));
        m.put("approachAddress", stops);
        m.put("spotAddress", spots);
        m.put("groupCarList", cars);
        return m;
    }

    Map<String, Object> detail(Order o) {
        Map<String, Object> m = row(o);
        m.put("statusStr", statusName(o.status));
        m.put("is_back", o.isBack);
        m.put("contact_mobile", o.contactMobile);
        m.put("appendMoney", "0.00");
        m.put("refundMoney", money(o.refund));
        m.put("can_confirm", o.status == GOING);
        m.put("hasAppend", false);
        m.put("hasRefund", o.refund > 0);
        List<Object> addresses = new ArrayList<>(), carInfo = new ArrayList<>(), drivers = new ArrayList<>();
        for (JsonObject a : o.addresses) {
            addresses.add(Reply.map("id", a.get("id").getAsInt(), "name", str(a, "name"), "address", str(a, "address"),
                    "lat", num(a, "lat"), "lon", num(a, "lon"), "canDelete", a.get("isStart").getAsInt() == -1,
                    "isBack", a.get("isBack").getAsInt(), "isStart", a.get("isStart").getAsInt()));
        }
        for (JsonObject gr : o.groups) carInfo.add(Reply.map("num", gr.get("num").getAsInt(), "car", Reply.map("name", gr.get("name").getAsString())));
        if (o.status >= TO_GO && o.status != CANCELLED) {
            for (JsonElement c : seed.getAsJsonArray("crew")) drivers.add(c);
        }
        m.put("address", addresses);
        m.put("carInfo", carInfo);
        m.put("driverList", drivers);
        return m;
    }

    // ---- helpers ---------------------------------------------------------------------------------------------

    static Map<String, Object> page(List<Object> all, String pageNumber, String pageSize) {
        int size = Math.max(1, intOr(pageSize, 10)), page = Math.max(1, intOr(pageNumber, 1));
        int total = Math.max(1, (all.size() + size - 1) / size);
        List<Object> rows = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return Reply.map("success", true, "msg", "成功", "page", Reply.map("pageNumber", page, "pageSize", size,
                "totalPage", total, "lastPage", page >= total, "list", rows));
    }

    static Map<String, Object> fail(String msg) {
        return Reply.map("success", false, "msg", msg);
    }

    static JsonObject byId(JsonArray list, String id) {
        if (id == null) return null;
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) return e.getAsJsonObject();
        return null;
    }

    static JsonArray array(String json) {
        if (json == null || json.trim().isEmpty() || "null".equals(json.trim())) return new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonArray()) {
                JsonArray out = new JsonArray();
                for (JsonElement x : e.getAsJsonArray()) if (x != null && x.isJsonObject()) out.add(x);
                return out;
            }
        } catch (RuntimeException ignored) {
            // not JSON: nothing chosen
        }
        return new JsonArray();
    }

    /** The day of a "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" text, or null. */
    static LocalDate day(String text) {
        if (text == null || text.trim().length() < 10) return null;
        try {
            return LocalDate.parse(text.trim().substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean overlaps(LocalDate a1, LocalDate a2, LocalDate b1, LocalDate b2) {
        return !a2.isBefore(b1) && !b2.isBefore(a1);
    }

    static int intOr(String v, int or) {
        try {
            return v == null ? or : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return or;
        }
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static double num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
