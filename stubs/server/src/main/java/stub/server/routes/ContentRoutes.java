// Message-routing and H5-order endpoints of the gateway stand-in: the parking-card detail a "18" push asks for
// (OrderMessageHandler.fetchOrder); parking cards are sold by the parking pages (H5) and kept in
// Store.data "parkCards" (maps with the fields OrderListResponse.RecordsBean reads, plus memberId).
// The pay step of an order placed on an H5 page (BusinessPayFragment: a scenic ticket or a parking fee):
// the third-party payment is registered (the order enters the paying member's order book, ChargingRoutes'
// orders) and WeChat app pay hands out prepay parameters for it or for an unpaid balance recharge (no WeChat client
// takes them here).
package stub.server.routes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import com.google.gson.JsonObject;
import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Req;
import stub.server.Routes;
import stub.server.Store;

public final class ContentRoutes implements Routes {

    @Override
    public void register(Gateway g) {
        g.on("/app/parkCardDetail", r -> {
            Object cards = g.store.data.get("parkCards");
            if (cards instanceof List) {
                for (Object o : (List<?>) cards) {
                    Map<?, ?> c = (Map<?, ?>) o;
                    if (String.valueOf(c.get("orderNo")).equals(r.param("orderNo"))) return Reply.java(c);
                }
            }
            return Reply.javaFail(1, "订单不存在");
        });
        g.on("/app/order/insertTccPay", r -> {
            ChargingRoutes book = (ChargingRoutes) g.store.data.get("charging");
            String no = r.param("orderNo");
            if (no == null || no.isEmpty()) return Reply.javaFail(1, "缺少订单号");
            if (!book.orders().containsKey(no)) {
                Store.Member m = g.store.memberOf(r);
                if (m == null) return Reply.javaFail(4100, "请先登录");
                boolean ticket = "1".equals(r.param("payOrderType"));
                JsonObject o = new JsonObject();
                o.addProperty("orderNo", no);
                o.addProperty("payNumber", r.param("payNumber"));
                o.addProperty("memberId", m.id);
                o.addProperty("businessType", ticket ? 7 : 4);
                o.addProperty("businessTypeName", ticket ? "景区购票" : "智慧停车");
                o.addProperty("orderMoney", Double.parseDouble(r.param("supplementedAmount")));
                o.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                o.addProperty("orderStatus", 81);
                o.addProperty("orderStatusName", "待支付");
                ChargingRoutes.setPay(o, 1);
                book.orders().put(no, o);
            }
            return Reply.java(no);
        });
        g.on("/app/wx/appPay", r -> {
            ChargingRoutes book = (ChargingRoutes) g.store.data.get("charging");
            String no = r.param("orderNo");
            JsonObject o = no == null ? null : book.orders().get(no);
            if (o == null) o = book.byRepair(no);
            if (o == null && !recharging(g.store, r, no)) return Reply.javaFail(1, "订单不存在");
            if (o != null && o.get("payStatus").getAsInt() == 3 && (!o.has("repairStatus") || o.get("repairStatus").getAsInt() != 1)) {
                return Reply.javaFail(1, "订单已支付");
            }
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            return Reply.java(Reply.map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stub", "prepayid", "wx" + no,
                    "packages", "Sign=WXPay", "noncestr", Integer.toHexString(no.hashCode()), "timestamp", stamp,
                    "sign", Integer.toHexString((no + stamp).hashCode())));
        });
    }

    /** Whether the order is an unpaid balance recharge (Pay/Recharge) of the member asking. */
    static boolean recharging(Store s, Req r, String no) {
        Store.Member m = s.memberOf(r);
        if (m == null) return false;
        for (Map<String, Object> o : KotlinAccountRoutes.rechargeOrders(s, m)) {
            if (o.get("orderId").equals(no) && Boolean.FALSE.equals(o.get("paid"))) return true;
        }
        return false;
    }
}
