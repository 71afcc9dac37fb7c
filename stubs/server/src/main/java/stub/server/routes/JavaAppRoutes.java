// Gateway endpoints of the Java app's start screens: ads by position code, the app version check,
// the service phone, the unfinished car-order check, member info for the home card, the cashier's
// H5 order details and balance payment, the car parks' pay pages and their orders, and the content (and headlines) / public-bus / scenic lists (seed-javaapp.json).
package stub.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Req;
import stub.server.Routes;
import stub.server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JavaAppRoutes implements Routes {
    /** Store.data key of the version the update check reports (a JsonObject); the seed's when unset. */
    public static final String VERSION_KEY = "javaapp.version";
    /** Store.data key prefix of an H5 order paid at the cashier (value: the member id). */
    public static final String PAID_H5_ORDER = "javaapp.paidH5.";
    /** Store.data key prefix of a parking order (value: a ParkingOrder). */
    public static final String PARKING_ORDER = "javaapp.parking.";

    /** A car park's exit fee ordered by a member from the lot's pay page. */
    public static class ParkingOrder {
        public String orderNo, memberId;
        public long fen;
        public volatile boolean paid;
    }

    private static int intParam(Req req, String name, int def) {
        try {
            String v = req.param(name);
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public void register(Gateway g) {
        JsonObject seed = g.store.seed("javaapp");

        g.on("/common/ad/getAdList", req -> {
            String code = req.param("code");
            JsonObject ads = seed.getAsJsonObject("ads");
            if (code == null || !ads.has(code)) {
                return Reply.map("success", false, "msg", "暂无广告", "list", null);
            }
            return Reply.map("success", true, "msg", "成功", "list", ads.getAsJsonArray(code));
        });

        g.on("/common/app/checkUpdate", req -> {
            Object v = g.store.data.get(VERSION_KEY);
            JsonObject version = v instanceof JsonObject ? (JsonObject) v : seed.getAsJsonObject("version");
            JsonObject out = version.deepCopy();
            out.addProperty("success", true);
            out.addProperty("msg", "成功");
            return out;
        });

        g.on("/api/car/getServicePhone", req ->
                Reply.map("success", true, "msg", "成功", "tel", seed.get("servicePhone").getAsString()));

        g.on("/memberapi/api/member/logined/getMemberInfo", req -> {
            String memberId = req.param("memberId");
            Store.Member m = memberId == null ? null : g.store.memberById(memberId);
            if (m == null) return Reply.map("success", false, "msg", "用户未登录", "member", null);
            return Reply.map("success", true, "msg", "成功", "member", Reply.map(
                    "LoginName", m.phone, "MemberName", m.nickName, "MobileNo", m.phone,
                    "AccountAmount", String.format("%.2f", m.balance / 100.0), "GiftAmount", "0.00", "Gender", 0));
        });

        g.on("/common/content/list", req -> {
            int status = intParam(req, "newStatus", 0);
            int pageNumber = Math.max(1, intParam(req, "pageNumber", 1));
            int pageSize = Math.max(1, intParam(req, "pageSize", 10));
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("content")) {
                if (status == 0 || e.getAsJsonObject().get("newStatus").getAsInt() == status) all.add(e);
            }
            int totalPage = Math.max(1, (all.size() + pageSize - 1) / pageSize);
            JsonArray page = new JsonArray();
            for (int i = (pageNumber - 1) * pageSize; i < Math.min(all.size(), pageNumber * pageSize); i++) page.add(all.get(i));
            return Reply.map("success", true, "msg", "成功", "page", pageNumber, "pageSize", pageSize,
                    "totalPage", totalPage, "list", page);
        });

        // The headlines (出行头条) ticker: the content items, newest first, with their channel (newStatus).
        g.on("/toutiao/index", req -> {
            List<Map<String, Object>> value = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("content")) {
                JsonObject c = e.getAsJsonObject();
                value.add(0, Reply.map("id", c.get("id").getAsInt(), "channelId", c.get("newStatus").getAsInt(), "title", c.get("title").getAsString()));
            }
            return Reply.map("success", true, "msg", "成功", "value", value);
        });

        // The cashier's details of an H5 (bus-line ticket) order, by its number.
        g.on("/pay/h5Details", req -> {
            String orderNo = req.param("orderNo");
            for (JsonElement e : seed.getAsJsonArray("h5Orders")) {
                if (e.getAsJsonObject().get("code").getAsString().equals(orderNo)) {
                    return Reply.map("success", true, "msg", "成功", "data", e);
                }
            }
            return Reply.map("success", false, "msg", "订单不存在", "data", null);
        });

        // A car park's exit QR code: the parking pay page of the lot for the member of mobileNo. Each
        // visit makes an unpaid parking order (TC) of the lot's fee; its pay button hands the order to
        // the app's cashier through the page's JS bridge.
        g.on("/parking/h5/pay", req -> {
            Store.Member m = g.store.memberByPhone(Store.phone(req.param("mobileNo")));
            JsonObject lot = null;
            for (JsonElement e : seed.getAsJsonArray("parkingLots")) {
                if (e.getAsJsonObject().get("lotNo").getAsString().equals(req.param("lotNo"))) lot = e.getAsJsonObject();
            }
            if (lot == null) return "<html><body>停车场不存在</body></html>";
            if (m == null) return "<html><body>请先登录</body></html>";
            ParkingOrder o = new ParkingOrder();
            o.orderNo = "TC" + g.store.nextId();
            o.memberId = m.id;
            o.fen = Math.round(lot.get("fee").getAsDouble() * 100);
            g.store.data.put(PARKING_ORDER + o.orderNo, o);
            JsonObject pay = new JsonObject();
            pay.addProperty("orderNo", o.orderNo);
            pay.addProperty("orderType", "TC");
            pay.addProperty("payType", "1");
            pay.addProperty("memberId", Integer.parseInt(m.id));
            pay.addProperty("mobile", m.phone);
            return "<html><head><meta charset=\"utf-8\"><title>" + lot.get("name").getAsString() + "</title></head><body>"
                    + "<p>停车费 " + String.format("%.2f", o.fen / 100.0) + "元</p>"
                    + "<button onclick='backJSAction.callPayList(" + new com.google.gson.Gson().toJson(pay.toString()) + ")'>支付</button>"
                    + "</body></html>";
        });

        // A parking order's pay state (the cashier asks when it opens): paid, or waiting for a way to pay.
        g.on("/api/parking/payOrder", req -> {
            Object o = g.store.data.get(PARKING_ORDER + req.param("orderNo"));
            if (!(o instanceof ParkingOrder)) return Reply.map("success", false, "msg", "订单不存在");
            return ((ParkingOrder) o).paid ? Reply.map("success", true, "msg", "订单已支付", "orderNo", req.param("orderNo"))
                    : Reply.map("success", false, "msg", "请选择支付方式", "orderNo", req.param("orderNo"));
        });

        // The cashier's member-balance payment of a parking or H5 order, or of a charter's deposit (30% of its
        // price, once the operator asks for it): the price leaves the member's balance once; the order is then paid.
        g.on("/pay/payOrder", req -> {
            String orderNo = req.param("orderNo");
            Store.Member m = g.store.memberById(req.param("memberId"));
            if (m == null) return Reply.map("success", false, "msg", "用户未登录");
            Object parking = g.store.data.get(PARKING_ORDER + orderNo);
            if (parking instanceof ParkingOrder) {
                ParkingOrder o = (ParkingOrder) parking;
                synchronized (g.store) {
                    if (!o.memberId.equals(m.id)) return Reply.map("success", false, "msg", "订单不存在");
                    if (o.paid) return Reply.map("success", false, "msg", "订单已支付");
                    if (g.store.debit(m, o.fen, "2", "停车缴费", orderNo) == null) return Reply.map("success", false, "msg", "余额不足");
                    o.paid = true;
                }
                return Reply.map("success", true, "msg", "支付成功", "orderNo", orderNo);
            }
            LyBusRoutes.Order charter = null;
            for (LyBusRoutes.Order o : LyBusRoutes.orders(g)) if (o.code.equals(orderNo) && o.memberId.equals(m.id)) charter = o;
            if (charter != null) {
                synchronized (g.store) {
                    if (charter.status != LyBusRoutes.TO_PAY) return Reply.map("success", false, "msg", "订单" + LyBusRoutes.statusName(charter.status) + "，不能支付");
                    if (g.store.debit(m, Math.round(LyBusRoutes.front(charter) * 100), "2", "包车定金", orderNo) == null) return Reply.map("success", false, "msg", "余额不足");
                    charter.status = LyBusRoutes.TO_DISPATCH;
                }
                return Reply.map("success", true, "msg", "支付成功", "orderNo", orderNo);
            }
            for (JsonElement e : seed.getAsJsonArray("h5Orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("code").getAsString().equals(orderNo)) continue;
                synchronized (g.store) {
                    if (g.store.data.containsKey(PAID_H5_ORDER + orderNo)) return Reply.map("success", false, "msg", "订单已支付");
                    long fen = Math.round(o.get("money").getAsDouble() * o.get("num").getAsInt() * 100);
                    if (g.store.debit(m, fen, "2", "公交购票", orderNo) == null) return Reply.map("success", false, "msg", "余额不足");
                    g.store.data.put(PAID_H5_ORDER + orderNo, m.id);
                }
                return Reply.map("success", true, "msg", "支付成功", "orderNo", orderNo);
            }
            return Reply.map("success", false, "msg", "订单不存在");
        });

        g.on("/api/ggbus/list", req -> Reply.map("success", true, "msg", "成功",
                "page", Reply.map("list", seed.getAsJsonArray("ggbus"))));

        g.on("/api/business/list", req -> Reply.map("status", 1000, "msg", "成功",
                "data", seed.getAsJsonArray("business")));
    }
}
