// Gateway stand-in pages the Java app's web views open: the consumption code's records (消费明细), the member's
// 周边游 orders, 退票 (the member's paid bus-line tickets), the competition site's home, orders and refunds (赛事活动,
// 赛事活动订单, 赛事退款), the user agreement and the privacy policy; and the travel H5 site, whose route (after '#') picks
// the direct trains or the scenic spots and which tells the app (backJSAction.pageInfo) whether it is the index. Plain pages
// from the stand-in's in-memory state and seed-javaapp.json.
package stub.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.server.Gateway;
import stub.server.Req;
import stub.server.Routes;
import stub.server.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JavaPageRoutes implements Routes {
    @Override
    public void register(Gateway g) {
        Store s = g.store;
        JsonObject app = s.seed("javaapp");

        // 出行钱包 -> 更多 -> 消费明细 (YlWebViewActivity): the member's consumption-code payments, newest first.
        g.on("/mobile/pages/ylpaidcodeconsumerrecords.html", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return page("消费明细", "请先登录");
            List<String> rows = new ArrayList<>();
            for (Map<String, Object> r : JavaAccountRoutes.consumeRecords(s, m.id)) {
                rows.add(r.get("merName") + " -" + yuan(((Number) r.get("txnAmt")).longValue()) + "元 "
                        + time(((Number) r.get("createTime")).longValue()));
            }
            return page("消费明细", rows.isEmpty() ? "暂无消费记录" : null, rows);
        });

        // 我的 -> 周边游订单 (TravelAroundOrderListWebActivity): no 周边游 order is known here.
        g.on("/h5/around/orderList", req -> s.memberById(req.param("memberId")) == null
                ? page("周边游订单", "请先登录") : page("周边游订单", "暂无周边游订单"));

        // 我的 -> 退票 (TuiWebViewActivity): the bus-line tickets the member paid at the cashier.
        g.on("/pay/h5Refund", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return page("退票", "请先登录");
            List<String> rows = new ArrayList<>();
            for (JsonElement e : app.getAsJsonArray("h5Orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!m.id.equals(s.data.get(JavaAppRoutes.PAID_H5_ORDER + o.get("code").getAsString()))) continue;
                JsonObject route = o.getAsJsonObject("route"), when = o.getAsJsonObject("schedule");
                rows.add(route.get("title").getAsString() + " " + when.get("day").getAsString() + " " + when.get("startTime").getAsString()
                        + " " + route.get("startAddress").getAsString() + "—" + route.get("endAddress").getAsString()
                        + " " + o.get("num").getAsInt() + "张 订单号 " + o.get("code").getAsString());
            }
            return page("退票", rows.isEmpty() ? "暂无可退的车票" : null, rows);
        });

        // 出行 -> 赛事活动 (SaiShiWebView): the competition site's home; no competition is known here.
        g.on("/h5/index", req -> competition(req) ? page("赛事活动", "暂无赛事活动") : null);

        // 我的 -> 实时退票 (RetireListActivity, the competition site): no competition order is known here.
        g.on("/h5/retireList", req -> page("赛事退款", "暂无退款记录"));

        // 我的 -> 用户协议 / 隐私政策 (and the login and register pages' agreement links).
        g.on("/tmp_api_member/mobile/other/protocol", req -> page("用户协议",
                "本协议是您与桂林出行之间关于注册、登录和使用本应用出行、支付及账户服务的约定。"));
        g.on("/AndroidAPP_privacy.htm", req -> page("隐私政策",
                "本政策说明桂林出行如何收集、使用和保护您在使用本应用时提供的个人信息。"));
    }

    /** 我的 -> 赛事活动订单 (SaiShiWebView): the competition site's order list of the member; no competition order is known here. */
    static String competitionOrders(Store s, Req req) {
        return s.memberById(req.param("memberId")) == null ? page("赛事活动订单", "请先登录") : page("赛事活动订单", "暂无赛事活动订单");
    }

    /** The competition site's host (its order list shares its path with the ticket site's). */
    static boolean competition(Req req) {
        return req.host != null && req.host.startsWith("tmp.api.competition.");
    }

    /**
     * The travel H5 site (wechat.app.example/travel/): a single page whose route follows '#', which no request carries, so
     * it holds both lists and shows the one its route names: the scenic spots (景区, #/travel/scenicArea/...) or the direct
     * trains (直通车, every other route) with their fares.
     */
    static String travelSite(JsonObject app) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>直通车</title></head><body>");
        b.append("<section id=\"directTrain\" data-route=\"/travel/\">");
        for (JsonElement e : app.getAsJsonArray("ggbus")) {
            JsonObject o = e.getAsJsonObject();
            b.append("<p>").append(o.get("title").getAsString()).append(" ￥").append(o.get("money").getAsString()).append("</p>");
        }
        b.append("</section><section id=\"scenicArea\" data-route=\"/travel/scenicArea/\">");
        for (JsonElement e : app.getAsJsonArray("business")) {
            JsonObject o = e.getAsJsonObject();
            b.append("<p>").append(o.get("uiName").getAsString()).append(" ￥").append(o.get("minPrice").getAsString()).append("起</p>");
        }
        return b.append("</section><script>var scenic = location.hash.indexOf('/travel/scenicArea/') >= 0;"
                + "document.getElementById(scenic ? 'directTrain' : 'scenicArea').style.display = 'none';"
                + "document.title = scenic ? '景区' : '直通车';"
                + "backJSAction.pageInfo(JSON.stringify({newUrl: location.href, index: location.hash == '#/travel/index', shareUrl: false}));"
                + "</script></body></html>").toString();
    }

    static String page(String title, String text) {
        return page(title, text, new ArrayList<>());
    }

    /** A plain page: its title, a line of text (or none) and the rows. */
    static String page(String title, String text, List<String> rows) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>");
        if (text != null) b.append("<p>").append(text).append("</p>");
        for (String r : rows) b.append("<p>").append(r).append("</p>");
        return b.append("</body></html>").toString();
    }

    private static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(millis);
    }
}
