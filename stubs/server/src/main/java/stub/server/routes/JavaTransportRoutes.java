// Gateway stand-in endpoints of the Java app's transport jobs: car hire (car types, price estimate,
// orders submitted, followed, cancelled, paid from the balance and rated), real-time bus (line and station search,
// a line's stations, live buses, lines at a station and near a place) and custom bus (lines, seats left per date,
// orders, member payment, tickets with their ride code, refunds, search by start and end) and travel ticket orders paid
// at the cashier; the news and travel H5 pages.
// Data from seed-javatransport.json.
package stub.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Route;
import stub.server.Routes;
import stub.server.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JavaTransportRoutes implements Routes {
    /** Car order states as OrderDetailActivity reads them: 0 waiting, 1 driver assigned, 2 picked up, 5 arrived and unpaid, 6 finished, 9 cancelled. */
    static final int WAITING = 0, UNPAID = 5, FINISHED = 6, CANCELLED = 9;

    /** A car-hire order. */
    static class CarOrder {
        String id;
        String memberId;
        JsonObject type;
        int status = WAITING;
        String useCarType, useCarTime, contact, remark;
        String startName, startX, startY, toName, toX, toY;
        double km, minutes, about;
        long created = System.currentTimeMillis();
        boolean comment;
        /** The score the member gave (1-5), null until rated. */
        String review;
        long finished;
    }

    /** The driver ends the trip: the order is finished and paid at its estimated fare (status 6). */
    public static void finishTrip(Gateway g, String memberId, String orderId) {
        CarOrder o = order(g.store, memberId, orderId);
        if (o == null) throw new IllegalArgumentException("no car order " + orderId);
        o.status = FINISHED;
        o.finished = System.currentTimeMillis();
    }

    /** The driver ends the trip: the fare (the estimate) is due and the order waits for payment (status 5). */
    public static void endTrip(Gateway g, String memberId, String orderId) {
        finishTrip(g, memberId, orderId);
        order(g.store, memberId, orderId).status = UNPAID;
    }

    @Override
    public void register(Gateway g) {
        registerCar(g);
        registerBus(g);
        registerCustomBus(g);
        registerCustomBusPages(g);
        registerTravelTickets(g);
    }

    /**
     * The travel ticket orders (漫游桂林, cashier type LY) the member placed on the ticket site: the site's order list page
     * (its 支付 hands the order to the app's cashier through backJSAction.callPayList), the cashier's order details and
     * the pay order the cashier places for WeChat (pay_info for the WeChat app) or Alipay (an order string).
     */
    private void registerTravelTickets(Gateway g) {
        Store s = g.store;
        JsonArray tickets = s.seed("javatransport").getAsJsonArray("travelTickets");
        JsonObject app = s.seed("javaapp");

        // The H5 sites on wechat.app.example (a page's route follows '#', which no request carries): the news site lists
        // the headlines, the travel site the direct trains (直通车) with their fares or the scenic spots (JavaPageRoutes).
        g.on("/news/", req -> "/news/".equals(req.path) ? page("出行头条", app.getAsJsonArray("content"), null) : null);
        g.on("/travel/", req -> "/travel/".equals(req.path) ? JavaPageRoutes.travelSite(app) : null);

        g.on("/h5/orderList", req -> {
            if (JavaPageRoutes.competition(req)) return JavaPageRoutes.competitionOrders(s, req);
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title id=\"title\">漫游桂林订单</title></head><body>");
            for (JsonElement e : tickets) {
                JsonObject t = e.getAsJsonObject();
                String pay = "{&quot;orderNo&quot;:&quot;" + t.get("orderNo").getAsString() + "&quot;,&quot;orderType&quot;:&quot;LY&quot;,&quot;payType&quot;:&quot;normal&quot;}";
                b.append("<p>").append(t.get("orderProductName").getAsString()).append(" ").append(t.get("orderNumber").getAsInt())
                        .append("张 ￥").append(t.get("orderTotalPrice").getAsString())
                        .append(" <button onclick=\"backJSAction.callPayList('").append(pay).append("')\">支付</button></p>");
            }
            return b.append("</body></html>").toString();
        });

        g.on("/api/ticket/pay", req -> {
            JsonObject t = byOrderNo(tickets, req.param("orderNo"));
            if (s.memberById(req.param("memberID")) == null) return Reply.map("status", 0, "resultMsg", "用户未登录", "data", null);
            if (t == null) return Reply.map("status", 0, "resultMsg", "订单不存在", "data", new ArrayList<>());
            List<Object> data = new ArrayList<>();
            data.add(t);
            return Reply.map("status", 1, "resultMsg", "成功", "data", data);
        });

        // (The competition orders' gateway path ends the same way; none of those orders is known here.)
        g.on("/api/order", req -> {
            JsonObject t = byOrderNo(tickets, req.param("order_no", "orderNo"));
            if (s.memberById(req.param("memberId")) == null) return fail("用户未登录");
            if (t == null) return fail("订单不存在");
            String no = t.get("orderNo").getAsString(), nonce = s.nextId(), time = String.valueOf(System.currentTimeMillis() / 1000);
            if ("61".equals(req.param("payment_method"))) {
                JsonObject info = new JsonObject();
                info.addProperty("appid", "wx-stand-in");
                info.addProperty("partnerid", "travel");
                info.addProperty("prepayid", "wx" + no + nonce);
                info.addProperty("noncestr", nonce);
                info.addProperty("timestamp", time);
                // The sign is the hex hashCode of the order number, nonce and timestamp. Real
                // WeChat Pay signs these app parameters with a digest keyed by the merchant's API
                // key (MD5 or HMAC-SHA256 in its v2 scheme) and also passes a package field
                // (Sign=WXPay), which this pay_info lacks. A WeChat SDK call that checks the
                // payment would refuse it.
                info.addProperty("sign", Integer.toHexString((no + nonce + time).hashCode()));
                return Reply.map("success", true, "msg", "下单成功", "data", Reply.map("success", true, "msg", Reply.map("pay_info", info.toString())));
            }
            if ("30".equals(req.param("payment_method"))) {
                // The AliPay string carries only out_trade_no, total_amount and subject, with no
                // app_id, biz_content, sign_type or sign. Real Alipay app payments take a signed
                // order string, so the Alipay SDK would reject this one.
                return Reply.map("success", true, "msg", "下单成功", "data", Reply.map("success", true,
                        "AliPay", "out_trade_no=" + no + "&total_amount=" + t.get("orderTotalPrice").getAsString() + "&subject=" + t.get("orderProductName").getAsString()));
            }
            return fail("不支持的支付方式");
        });
    }

    /** An H5 page listing the items' titles (and prices). */
    static String page(String title, JsonArray items, String price) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>");
        for (JsonElement e : items) {
            b.append("<p>").append(e.getAsJsonObject().get("title").getAsString());
            if (price != null) b.append(" ￥").append(e.getAsJsonObject().get(price).getAsString());
            b.append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    /** A QR code of the text as a PNG, Base64. */
    static String qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static JsonObject byOrderNo(JsonArray list, String orderNo) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A custom-bus ticket: one seat on one line's run on one date. */
    static class Ticket {
        String flowNo, memberPhone, lineCode, lineName, startStation, endStation, runTime, useDate;
        double price;
        /** The app's ticket states: 1 unpaid, 2 paid (not yet checked), 9 refund requested. */
        int state = 1;
        long occurTime = System.currentTimeMillis();
        /** When the refund was requested (0: none). */
        long refundApplied;
    }

    private void registerCustomBus(Gateway g) {
        Store s = g.store;
        JsonObject seed = s.seed("javatransport");

        g.on("/services/buyTicket", req -> {
            String phone = Store.phone(req.param("userId"));
            if (phone == null || s.memberByPhone(phone) == null) return cusReply(false, "未登录", null);
            JsonObject line = customLine(seed, req.param("lineCode"));
            if (line == null) return cusReply(false, "没有该线路", null);
            String runTime = req.param("runTime");
            String[] dates = String.valueOf(req.param("useDate")).split(",");
            synchronized (s) {
                for (String d : dates) {
                    if (seatsLeft(s, line, d, runTime) < 1) return cusReply(false, d + " 余票不足", null);
                }
                List<Object> out = new ArrayList<>();
                String flowNo = "C" + System.currentTimeMillis() + s.nextId();
                for (String d : dates) {
                    Ticket t = new Ticket();
                    t.flowNo = flowNo;
                    t.memberPhone = phone;
                    t.lineCode = line.get("lineCode").getAsString();
                    t.lineName = line.get("lineName").getAsString();
                    t.startStation = req.param("startStation");
                    t.endStation = req.param("endStation");
                    t.runTime = runTime;
                    t.useDate = d.trim();
                    t.price = line.get("ticketPrice").getAsDouble();
                    tickets(s).add(t);
                    out.add(Reply.map("info", Reply.map("flowNo", flowNo, "useDate", dayMillis(t.useDate),
                            "orderPrice", t.price, "lineName", t.lineName, "state", t.state)));
                }
                return cusReply(true, "下单成功", out);
            }
        });

        g.on("/cusbus/app/memberPay", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return cusReply(false, "用户未登录", null);
            String flowNo = String.valueOf(req.param("flowNo")).replaceFirst("^Z", "C");
            synchronized (s) {
                List<Ticket> mine = new ArrayList<>();
                long fen = 0;
                for (Ticket t : tickets(s)) {
                    if (t.flowNo.equals(flowNo) && t.memberPhone.equals(m.phone) && t.state == 1) {
                        mine.add(t);
                        fen += Math.round(t.price * 100);
                    }
                }
                if (mine.isEmpty()) return cusReply(false, "订单不存在或已支付", null);
                if (s.debit(m, fen, "cusbus", "定制公交购票", flowNo) == null) return cusReply(false, "余额不足", null);
                for (Ticket t : mine) t.state = 2;
                message(s, m.phone, "购票成功", mine.get(0).lineName + " " + mine.size() + "张车票已支付。");
                return cusReply(true, "支付成功", null);
            }
        });

        g.on("/cusbus/app/myPicket", req -> {
            String phone = Store.phone(req.param("userId"));
            String states = "," + String.valueOf(req.param("states")).replace(" ", "") + ",";
            String flowNo = req.param("flowNo"), useDate = req.param("useDate");
            List<Object> out = new ArrayList<>();
            for (Ticket t : tickets(s)) {
                if (!t.memberPhone.equals(phone) || !states.contains("," + t.state + ",")) continue;
                if (flowNo != null && !flowNo.isEmpty() && !t.flowNo.equals(flowNo)) continue;
                if (useDate != null && !useDate.isEmpty() && !t.useDate.equals(useDate)) continue;
                out.add(Reply.map("flowNo", t.flowNo, "lineName", t.lineName, "lineCode", t.lineCode,
                        "startStation", t.startStation, "endStation", t.endStation, "runTime", t.runTime,
                        "useDate", dayMillis(t.useDate), "occurtime", t.occurTime, "state", t.state, "orderPrice", t.price,
                        "busBrandNo", "桂C·D0001"));
            }
            return cusReply(true, "成功", out);
        });

        g.on("/cusbus/app/lineDetails", req -> {
            JsonObject line = customLine(seed, req.param("lineCode"));
            if (line == null) return cusReply(false, "没有该线路", null);
            return cusReply(true, "成功", Reply.map("runTime", "40", "stationInfo", line.getAsJsonArray("stationInfo")));
        });

        // The ride code of a paid ticket (…/busCode/<login>/<flowNo>) as a QR image; a new code at each request (the
        // ticket page asks again every 20 s). 202: the ticket can't be ridden; 2008: no such ticket of the member.
        g.on("/cusbus/app/busCode/", req -> {
            String[] p = req.path.split("/");
            String phone = Store.phone(p[p.length - 2]), flowNo = p[p.length - 1];
            synchronized (s) {
                for (Ticket t : tickets(s)) {
                    if (!t.flowNo.equals(flowNo) || !t.memberPhone.equals(phone)) continue;
                    if (t.state != 2) return Reply.map("code", 202, "message", t.state == 1 ? "车票未支付" : "车票已申请退票", "data", null);
                    String code = flowNo + ":" + phone + ":" + System.currentTimeMillis() / 1000;
                    return Reply.map("code", 200, "message", "成功", "data", "data:image/png;base64," + qrPng(code));
                }
            }
            return Reply.map("code", 2008, "message", "车票不存在", "data", null);
        });

        g.on("/services/addRefundApply", req -> {
            String flowNo = req.param("flowNo");
            synchronized (s) {
                for (Ticket t : tickets(s)) {
                    if (t.flowNo.equals(flowNo) && t.state == 2) {
                        t.state = 9;
                        t.refundApplied = System.currentTimeMillis();
                        message(s, t.memberPhone, "退票申请已提交", t.lineName + " " + t.useDate + "的车票退票申请已提交。");
                        return cusReply(true, "退票申请已提交", null);
                    }
                }
            }
            return cusReply(false, "该车票不能退票", null);
        });

        // 退票详情: the refund requests of an order (refundState 1: not yet refunded).
        g.on("/services/loadRefundApplys", req -> {
            List<Object> out = new ArrayList<>();
            for (Ticket t : tickets(s)) {
                if (t.flowNo.equals(req.param("flowNo")) && t.state == 9) {
                    out.add(Reply.map("flowNo", t.flowNo, "applyDate", t.refundApplied, "dealTime", 0, "refundMoney", t.price, "refundState", 1));
                }
            }
            return cusReply(!out.isEmpty(), out.isEmpty() ? "没有退票申请" : "成功", out);
        });
    }

    /** A member's request for a new custom route (InfoCustomActivity); state 0 until it is adopted (1). */
    static class RouteRequest {
        String id, phone, homeAddress, workAddress, startTime, endTime, remark;
        int state;
    }

    /** Custom-bus home page, line details, seats per date, recruiting and enrolment, route requests, member messages. */
    private void registerCustomBusPages(Gateway g) {
        Store s = g.store;
        JsonObject seed = s.seed("javatransport");

        // openState 2: lines running (hot lines), 1: lines still recruiting riders.
        g.on("/services/firstPageRecommendAll", req -> {
            String openState = String.valueOf(req.param("openState"));
            List<Object> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("customLines")) {
                JsonObject l = e.getAsJsonObject();
                if (!openState.equals(l.has("openState") ? l.get("openState").getAsString() : "2")) continue;
                out.add(lineRow(s, l));
            }
            return cusReply(true, "成功", out);
        });

        // The home page's theme grid: the kinds of custom bus offered (a kind opens TheMeBusActivity with its lines).
        g.on("/services/querySubjectBusType", req -> cusReply(true, "成功", seed.getAsJsonArray("subjectBusTypes")));

        Route details = req -> {
            JsonObject line = customLine(seed, req.param("lineCode"));
            if (line == null) return cusReply(false, "没有该线路", null);
            List<Object> path = new ArrayList<>();
            for (JsonElement st : line.getAsJsonArray("stationInfo")) {
                path.add(Reply.map("lat", st.getAsJsonObject().get("lat"), "lng", st.getAsJsonObject().get("lng")));
            }
            return cusReply(true, "成功", Reply.map("lineCode", line.get("lineCode"), "runTime", "40",
                    "lineKM", line.get("lineKM"), "lineInfo", path, "stationInfo", line.getAsJsonArray("stationInfo")));
        };
        g.on("/services/lineDetails", details);
        g.on("/services/lineDetailsOlder", details);

        // 查一查: the lines (lineType 2 running, 1 recruiting) with a stop within 2 km of the start and a later one within
        // 2 km of the end.
        g.on("/services/searchLine", req -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("customLines")) {
                JsonObject l = e.getAsJsonObject();
                boolean from = false, to = false;
                for (JsonElement st : l.getAsJsonArray("stationInfo")) {
                    String lat = st.getAsJsonObject().get("lat").getAsString(), lng = st.getAsJsonObject().get("lng").getAsString();
                    if (from && km(req.param("toPlaceLat"), req.param("toPlaceLng"), lat, lng) <= 2) to = true;
                    if (km(req.param("fromPlaceLat"), req.param("fromPlaceLng"), lat, lng) <= 2) from = true;
                }
                if (!to) continue;
                Map<String, Object> row = lineRow(s, l);
                row.put("lineType", l.has("openState") ? 1 : 2);
                row.put("startStation", l.get("startStationName"));
                row.put("endStation", l.get("endStationName"));
                out.add(row);
            }
            return cusReply(true, "成功", out);
        });

        g.on("/cusbus/app/ypQuery", req -> {
            JsonObject line = customLine(seed, req.param("lineCode"));
            if (line == null) return cusReply(false, "没有该线路", null);
            List<Object> out = new ArrayList<>();
            synchronized (s) {
                for (String d : String.valueOf(req.param("useDate")).split(",")) {
                    out.add(Reply.map("useDate", d.trim(), "moreTicket", seatsLeft(s, line, d, req.param("runTime"))));
                }
            }
            return cusReply(true, "成功", out);
        });

        g.on("/services/saveLoginInfo", req -> cusReply(s.memberById(req.param("memberId")) != null, "", null));

        g.on("/services/recruitEnroll", req -> {
            String phone = Store.phone(req.param("userId"));
            JsonObject line = customLine(seed, req.param("lineCode"));
            if (phone == null || s.memberByPhone(phone) == null) return cusReply(false, "用户未登录", null);
            if (line == null) return cusReply(false, "没有该线路", null);
            synchronized (s) {
                List<String> riders = enrolled(s, line.get("lineCode").getAsString());
                if (riders.contains(phone)) return cusReply(false, "您已报名该线路", null);
                riders.add(phone);
                message(s, phone, "报名成功", "您已报名" + line.get("lineName").getAsString() + "，开通后将通知您。");
            }
            return cusReply(true, "报名成功", null);
        });

        // My buses: lines the member enrolled in (state 7, not yet running) and lines the member holds tickets on.
        g.on("/services/myBus", req -> {
            String phone = Store.phone(req.param("userId"));
            List<Object> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("customLines")) {
                JsonObject l = e.getAsJsonObject();
                String code = l.get("lineCode").getAsString();
                boolean rides = false;
                for (Ticket t : tickets(s)) rides |= t.lineCode.equals(code) && t.memberPhone.equals(phone) && t.state == 2;
                if (!rides && !enrolled(s, code).contains(phone)) continue;
                out.add(Reply.map("lineCode", code, "lineName", l.get("lineName"), "startStation", l.get("startStationName"),
                        "endStation", l.get("endStationName"), "orderPrice", l.get("ticketPrice"), "state", l.has("openState") ? 7 : 1,
                        "recruitStartDate", l.get("recruitStartDate"), "recruitEndDate", l.get("recruitEndDate")));
            }
            return cusReply(true, "成功", out);
        });

        g.on("/services/infoCustom", req -> {
            String phone = Store.phone(req.param("tel"));
            if (phone == null || s.memberByPhone(phone) == null) return cusReply(false, "用户未登录", null);
            RouteRequest r = new RouteRequest();
            r.id = "PA" + s.nextId();
            r.phone = phone;
            r.homeAddress = req.param("fromPlace");
            r.workAddress = req.param("toPlace");
            r.startTime = req.param("startTime");
            r.endTime = req.param("endTime");
            r.remark = req.param("remark");
            requests(s).add(r);
            message(s, phone, "定制需求已提交", "从" + r.homeAddress + "到" + r.workAddress + "的定制需求已提交，请等待审核。");
            return cusReply(true, "提交成功", null);
        });

        g.on("/services/myCustom", req -> {
            String phone = Store.phone(req.param("tel"));
            List<Object> out = new ArrayList<>();
            for (RouteRequest r : requests(s)) {
                if (!r.phone.equals(phone)) continue;
                out.add(Reply.map("passengerAdviceId", r.id, "homeAddress", r.homeAddress, "workAddress", r.workAddress,
                        "state", r.state, "lineName", r.homeAddress + "-" + r.workAddress,
                        "startTime", minute(r.startTime), "endTime", minute(r.endTime)));
            }
            return cusReply(true, "成功", out);
        });

        g.on("/cusbus/app/delCustomLine", req -> {
            boolean gone = requests(s).removeIf(r -> r.id.equals(String.valueOf(req.param("passengerAdviceId")).trim()));
            return cusReply(gone, gone ? "删除成功" : "没有该定制需求", null);
        });

        g.on("/services/getUserMessage", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return cusReply(false, "用户未登录", null);
            return cusReply(true, "成功", messages(s).getOrDefault(m.phone, new ArrayList<>()));
        });
    }

    static Map<String, Object> lineRow(Store s, JsonObject l) {
        String code = l.get("lineCode").getAsString();
        return Reply.map("lineCode", code, "lineName", l.get("lineName"), "startStationName", l.get("startStationName"),
                "endStationName", l.get("endStationName"), "ticketPrice", l.get("ticketPrice"),
                "customerNum", enrolled(s, code).size(), "seatNum", l.get("seats"), "planruntimestr", l.get("runtime"),
                "recruitStartDate", l.get("recruitStartDate"), "recruitEndDate", l.get("recruitEndDate"), "isManyStation", 0);
    }

    @SuppressWarnings("unchecked")
    static List<String> enrolled(Store s, String lineCode) {
        return (List<String>) s.data.computeIfAbsent("cusbus.enrolled." + lineCode, k -> new ArrayList<String>());
    }

    @SuppressWarnings("unchecked")
    static List<RouteRequest> requests(Store s) {
        return (List<RouteRequest>) s.data.computeIfAbsent("cusbus.requests", k -> new ArrayList<RouteRequest>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, List<Object>> messages(Store s) {
        return (Map<String, List<Object>>) s.data.computeIfAbsent("cusbus.messages", k -> new LinkedHashMap<String, List<Object>>());
    }

    /** A custom-bus message to a member (enrolment, route request, ticket paid or refunded). */
    static void message(Store s, String phone, String title, String content) {
        synchronized (s) {
            messages(s).computeIfAbsent(phone, k -> new ArrayList<>()).add(0,
                    Reply.map("messageTitle", title, "messageContent", content, "sendTime", System.currentTimeMillis()));
        }
    }

    /** A "yyyy-MM-dd HH:mm" time as the app's pickers write it, in epoch millis (0 when unset). */
    static long minute(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static Map<String, Object> cusReply(boolean ok, String message, Object data) {
        return Reply.map("success", ok, "msg", message, "message", message, "code", ok ? 200 : 500, "data", data);
    }

    static JsonObject customLine(JsonObject seed, String lineCode) {
        for (JsonElement e : seed.getAsJsonArray("customLines")) {
            if (e.getAsJsonObject().get("lineCode").getAsString().equals(lineCode)) return e.getAsJsonObject();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Ticket> tickets(Store s) {
        return (List<Ticket>) s.data.computeIfAbsent("cusbus.tickets", k -> new ArrayList<Ticket>());
    }

    /** Seats of a run on a date not yet taken by a ticket (a refund request keeps the seat until it is refunded). */
    static int seatsLeft(Store s, JsonObject line, String date, String runTime) {
        int left = line.get("seats").getAsInt();
        for (Ticket t : tickets(s)) {
            if (t.lineCode.equals(line.get("lineCode").getAsString()) && t.useDate.equals(date.trim())
                    && String.valueOf(t.runTime).equals(String.valueOf(runTime))) left--;
        }
        return left;
    }

    static long dayMillis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private void registerCar(Gateway g) {
        Store s = g.store;
        JsonObject seed = s.seed("javatransport");

        g.on("/api/car/getCarTypeList", req -> Reply.map("success", true, "msg", "成功", "list", seed.getAsJsonArray("carTypes")));

        g.on("/api/car/estimatePrice", req -> {
            JsonObject type = carType(seed, "PriceModeID", req.param("priceModeID"));
            if (type == null) return fail("无效的计价方式");
            double km = km(req.param("startLocationX"), req.param("startLocationY"), req.param("toLocationX"), req.param("toLocationY"));
            double min = minutes(km);
            return Reply.map("success", true, "msg", "成功", "result", Reply.map(
                    "aboutTotalAmount", yuan(price(type, km, min)), "estimateDistance", yuan(km), "estimateDuration", String.valueOf(Math.round(min))));
        });

        g.on("/api/car/submitOrder", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return fail("用户未登录");
            JsonObject type = carType(seed, "CarTypeID", req.param("carTypeID"));
            if (type == null) return fail("请选择车辆类型");
            synchronized (s) {
                for (CarOrder o : orders(s, m.id)) if (o.status < 3) return fail("您还有未完成的订单");
                CarOrder o = new CarOrder();
                o.id = "ZC" + System.currentTimeMillis() + s.nextId();
                o.memberId = m.id;
                o.type = type;
                o.useCarType = req.param("useCarType");
                o.useCarTime = req.param("useCarTime");
                o.contact = req.param("contactMobile");
                o.remark = req.param("remark");
                o.startName = req.param("startLocationName");
                o.startX = req.param("startLocationX");
                o.startY = req.param("startLocationY");
                o.toName = req.param("toLocationName");
                o.toX = req.param("toLocationX");
                o.toY = req.param("toLocationY");
                o.km = km(o.startX, o.startY, o.toX, o.toY);
                o.minutes = minutes(o.km);
                o.about = price(type, o.km, o.minutes);
                orders(s, m.id).add(0, o);
                return Reply.map("success", true, "msg", "提交成功", "orderId", o.id);
            }
        });

        g.on("/api/car/orderDetail", req -> {
            CarOrder o = order(s, req.param("memberId"), req.param("orderId"));
            if (o == null) return fail(s.memberById(req.param("memberId")) == null ? "用户未登录" : "订单不存在");
            return Reply.map("success", true, "msg", "成功", "order", detail(seed, o));
        });

        g.on("/api/car/cancelOrder", req -> {
            CarOrder o = order(s, req.param("memberId"), req.param("orderId"));
            if (o == null) return fail("订单不存在");
            synchronized (s) {
                if (o.status > 2) return fail("该订单不能取消");
                o.status = CANCELLED;
            }
            return Reply.map("success", true, "msg", "取消成功");
        });

        g.on("/api/car/getNotFinishOrder", req -> {
            boolean open = false;
            for (CarOrder o : orders(s, req.param("memberId"))) open |= o.status < 3;
            return Reply.map("success", true, "msg", "成功", "flag", open);
        });

        g.on("/api/car/getOrderList", req -> {
            List<Object> rows = new ArrayList<>();
            String month = req.param("sMonth");
            java.util.Calendar now = java.util.Calendar.getInstance(), at = java.util.Calendar.getInstance();
            for (CarOrder o : orders(s, req.param("memberId"))) {
                at.setTimeInMillis(o.created);
                int monthsAgo = (now.get(java.util.Calendar.YEAR) - at.get(java.util.Calendar.YEAR)) * 12
                        + now.get(java.util.Calendar.MONTH) - at.get(java.util.Calendar.MONTH);
                // Tabs: notfinish (still open), thismonth, lastmonth; history/all take every order.
                if ("notfinish".equals(month) && (o.status == FINISHED || o.status >= CANCELLED)) continue;
                if ("thismonth".equals(month) && monthsAgo != 0) continue;
                if ("lastmonth".equals(month) && monthsAgo != 1) continue;
                rows.add(Reply.map("orderID", o.id, "orderStatus", o.status, "createTime", time(o.created),
                        "startLocationName", o.startName, "toLocationName", o.toName, "userCarType", useCarName(o)));
            }
            return Reply.map("success", true, "msg", "成功", "page", Reply.map("pageNumber", 1, "totalPage", 1, "list", rows));
        });

        g.on("/api/car/getOrderTrack", req -> {
            CarOrder o = order(s, req.param("memberId"), req.param("orderId"));
            if (o == null) return fail("订单不存在");
            List<Object> points = new ArrayList<>();
            points.add(Reply.map("locationX", o.startX, "locationY", o.startY));
            return Reply.map("success", true, "msg", "成功", "list", points);
        });

        g.on("/api/car/getLatestCarInfo", req -> {
            CarOrder o = order(s, req.param("memberId"), req.param("orderId"));
            if (o == null) return fail("订单不存在");
            return Reply.map("success", true, "msg", "成功", "locationX", o.startX, "locationY", o.startY,
                    "distance", "0", "duration", "0");
        });

        g.on("/api/car/getOrderPrice", req -> {
            CarOrder o = order(s, req.param("memberId"), req.param("orderId"));
            if (o == null) return fail("订单不存在");
            return Reply.map("success", true, "msg", "成功", "result", Reply.map("BasePrice", o.type.get("BasePrice").getAsString(),
                    "KM", yuan(o.km), "Minute", String.valueOf(Math.round(o.minutes)), "AddKMMoney", "0.00", "AddMinuteMoney", "0.00",
                    "TotalMoney", yuan(o.about)));
        });

        // The cashier's balance payment of a car fare (order type ZC): the fare is debited and the order finished.
        g.on("/api/car/pay/member", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return fail("用户未登录");
            CarOrder o = order(s, m.id, req.param("orderNo"));
            if (o == null) return fail("订单不存在");
            synchronized (s) {
                if (o.status != UNPAID) return fail("该订单无需支付");
                long fen = Math.round(Double.parseDouble(yuan(o.about)) * 100);
                if (s.debit(m, fen, "car", "专车车费", o.id) == null) return fail("余额不足");
                o.status = FINISHED;
            }
            return Reply.map("success", true, "msg", "支付成功");
        });

        g.on("/api/car/submitComment", req -> {
            CarOrder o = order(s, req.param("memberId"), req.param("orderId"));
            if (o == null) return fail("订单不存在");
            String score = req.param("review", "comment", "content");
            synchronized (s) {
                if (o.status != FINISHED) return fail("行程结束后才能评价");
                if (o.comment) return fail("该订单已评价");
                if (score == null || !score.matches("[1-5]")) return fail("请选择评分!");
                o.comment = true;
                o.review = score;
            }
            return Reply.map("success", true, "msg", "评价成功");
        });
    }

    static Map<String, Object> fail(String msg) {
        return Reply.map("success", false, "msg", msg);
    }

    static JsonObject carType(JsonObject seed, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray("carTypes")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<CarOrder> orders(Store s, String memberId) {
        return (List<CarOrder>) s.data.computeIfAbsent("car.orders|" + memberId, k -> new ArrayList<CarOrder>());
    }

    static CarOrder order(Store s, String memberId, String orderId) {
        if (memberId == null || s.memberById(memberId) == null) return null;
        for (CarOrder o : orders(s, memberId)) if (o.id.equals(orderId)) return o;
        return null;
    }

    /** Straight-line km between two points given as latitude (X) and longitude (Y), as the app sends them. */
    static double km(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Minutes a ride of that length takes in town (30 km/h). */
    static double minutes(double km) {
        return km * 2;
    }

    static double price(JsonObject t, double km, double min) {
        return t.get("BasePrice").getAsDouble()
                + Math.max(0, km - t.get("BaseKM").getAsDouble()) * t.get("AddPerKM").getAsDouble()
                + Math.max(0, min - t.get("BaseMinute").getAsDouble()) * t.get("AddPerMinute").getAsDouble();
    }

    static String yuan(double v) {
        return String.format("%.2f", v);
    }

    /** The order's use as the order lists show it (the app sends useCarType 1 for now, 0 for booked). */
    static String useCarName(CarOrder o) {
        return "0".equals(o.useCarType) ? "预约用车" : "立即用车";
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static Map<String, Object> detail(JsonObject seed, CarOrder o) {
        JsonObject d = seed.getAsJsonArray("drivers").get(0).getAsJsonObject();
        JsonObject t = o.type;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("OrderID", o.id);
        m.put("OrderStatus", o.status);
        m.put("CarTypeID", t.get("CarTypeID").getAsInt());
        m.put("PriceModeID", t.get("PriceModeID").getAsInt());
        m.put("carTypeName", t.get("TypeName").getAsString());
        m.put("ModeName", t.get("ModeName").getAsString());
        for (String k : new String[]{"BasePrice", "BaseKM", "BaseMinute", "AddPerKM", "AddPerMinute"}) m.put(k, t.get(k).getAsString());
        m.put("CreateTime", time(o.created));
        m.put("UserCarType", useCarName(o));
        m.put("UseCarTime", o.useCarTime == null ? "" : o.useCarTime);
        m.put("ContactMobile", o.contact);
        m.put("StartLocationName", o.startName);
        m.put("StartLocationX", o.startX);
        m.put("StartLocationY", o.startY);
        m.put("ToLocationName", o.toName);
        m.put("ToLocationX", o.toX);
        m.put("ToLocationY", o.toY);
        m.put("AboutTotalAmount", yuan(o.about));
        m.put("aboutTotalKMAmount", yuan(Math.max(0, o.km - t.get("BaseKM").getAsDouble()) * t.get("AddPerKM").getAsDouble()));
        m.put("aboutTotalMinuteAmount", yuan(Math.max(0, o.minutes - t.get("BaseMinute").getAsDouble()) * t.get("AddPerMinute").getAsDouble()));
        m.put("estimateDistance", yuan(o.km));
        m.put("estimateDuration", String.valueOf(Math.round(o.minutes)));
        m.put("isComment", o.comment);
        m.put("review", o.review);
        if (o.status == UNPAID || o.status == FINISHED) {
            m.put("TotalAmount", yuan(o.about));
            m.put("TotalKM", yuan(o.km));
            m.put("TotalMinute", String.valueOf(Math.round(o.minutes)));
            m.put("TotalKMAmount", m.get("aboutTotalKMAmount"));
            m.put("TotalMinuteAmount", m.get("aboutTotalMinuteAmount"));
            m.put("StartDatetime", time(o.finished - Math.round(o.minutes * 60_000)));
            m.put("EndDatetime", time(o.finished));
        }
        if (o.status >= 1 && o.status != CANCELLED) {
            for (String k : new String[]{"DriverName", "DriverTel", "PlateNo", "CarName"}) m.put(k, d.get(k).getAsString());
        }
        return m;
    }

    private void registerBus(Gateway g) {
        JsonObject seed = g.store.seed("javatransport");

        g.on("/api/bus/searchLineStation", req -> {
            String key = req.param("keyWord");
            List<Object> lines = new ArrayList<>();
            List<Object> stations = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            if (key != null && !key.trim().isEmpty()) {
                key = key.trim();
                for (JsonElement e : seed.getAsJsonArray("busLines")) {
                    JsonObject l = e.getAsJsonObject();
                    if (l.get("lineName").getAsString().contains(key)) {
                        lines.add(Reply.map("lineId", l.get("lineId").getAsString(), "lineName", l.get("lineName").getAsString()));
                    }
                    for (JsonElement st : l.getAsJsonArray("stations")) {
                        String name = st.getAsJsonObject().get("stationName").getAsString();
                        if (name.contains(key) && !seen.contains(name)) {
                            seen.add(name);
                            stations.add(Reply.map("stationName", name));
                        }
                    }
                }
            }
            // The kind of match leads the reply (QueryBusActivity reads the first key): lines, else stations.
            if (lines.isEmpty() && !stations.isEmpty()) return Reply.map("lineStation", stations, "line", lines, "success", true, "msg", "成功");
            return Reply.map("line", lines, "lineStation", stations, "success", true, "msg", "成功");
        });

        g.on("/api/bus/queryLineByStations", req -> {
            JsonObject l = line(seed, req.param("lineId"));
            if (l == null) return fail("没有该线路");
            List<Object> st = new ArrayList<>();
            List<JsonObject> ordered = stations(l, "1".equals(req.param("up_down")));
            for (int i = 0; i < ordered.size(); i++) {
                JsonObject o = ordered.get(i);
                double next = i + 1 < ordered.size() ? 1000 * km(o.get("lat").getAsString(), o.get("lng").getAsString(),
                        ordered.get(i + 1).get("lat").getAsString(), ordered.get(i + 1).get("lng").getAsString()) : 0;
                st.add(Reply.map("stationName", o.get("stationName").getAsString(), "lat", o.get("lat").getAsDouble(),
                        "lng", o.get("lng").getAsDouble(), "nextStopDistance", Math.round(next)));
            }
            return Reply.map("success", true, "msg", "成功", "lineStations", Reply.map("lineId", l.get("lineId").getAsString(),
                    "lineName", l.get("lineName").getAsString(), "startTime", l.get("startTime").getAsString(),
                    "lastTime", l.get("lastTime").getAsString(), "ticketPrice", l.get("ticketPrice").getAsDouble(), "stations", st));
        });

        g.on("/api/bus/queryLineBusInfo", req -> {
            JsonObject l = line(seed, req.param("lineId"));
            if (l == null) return fail("没有该线路");
            Map<String, Object> buses = new LinkedHashMap<>();
            List<JsonObject> st = stations(l, false);
            for (JsonElement e : l.getAsJsonArray("buses")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject next = st.get(Math.min(st.size(), b.get("nextStationSequnce").getAsInt()) - 1);
                Map<String, Object> bus = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : b.entrySet()) bus.put(f.getKey(), f.getValue().getAsString());
                bus.put("lineId", l.get("lineId").getAsString());
                bus.put("latitude", next.get("lat").getAsString());
                bus.put("longitude", next.get("lng").getAsString());
                bus.put("busState", "1");
                bus.put("occurTime", time(System.currentTimeMillis()));
                buses.put(b.get("busNO").getAsString(), bus);
            }
            return Reply.map("success", true, "msg", "成功", "lineBusInfo", Reply.map("lineId", l.get("lineId").getAsString(), "buses", buses));
        });

        g.on("/api/bus/queryLinesByStationName", req -> {
            List<Object> lines = linesAt(seed, req.param("stationName"), null);
            if (lines.isEmpty()) return fail("该站点暂无线路");
            return Reply.map("success", true, "msg", "成功", "lines", lines);
        });

        g.on("/api/bus/queryLinesByStationId", req -> {
            List<Object> lines = linesAt(seed, null, req.param("stationId"));
            return Reply.map("success", true, "msg", "成功", "lines", lines);
        });

        g.on("/api/bus/queryNearByStations", req -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject o : near(seed, req.param("lat"), req.param("lng"))) {
                out.add(Reply.map("stationName", o.get("stationName").getAsString(), "lines", linesAt(seed, o.get("stationName").getAsString(), null)));
            }
            return Reply.map("success", true, "msg", "成功", "stations", out);
        });

        // The station map: the stations near the map's centre, with their positions.
        g.on("/api/bus/nearLocation", req -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject o : near(seed, req.param("lat"), req.param("lng"))) {
                out.add(Reply.map("stationName", o.get("stationName").getAsString(), "lat", o.get("lat").getAsDouble(), "lng", o.get("lng").getAsDouble()));
            }
            return Reply.map("success", true, "msg", "成功", "stations", out);
        });
    }

    /** The stations within 3 km of a place, each once, nearest first. */
    static List<JsonObject> near(JsonObject seed, String lat, String lng) {
        List<JsonObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("busLines")) {
            for (JsonElement st : e.getAsJsonObject().getAsJsonArray("stations")) {
                JsonObject o = st.getAsJsonObject();
                String name = o.get("stationName").getAsString();
                if (seen.contains(name) || km(lat, lng, o.get("lat").getAsString(), o.get("lng").getAsString()) > 3) continue;
                seen.add(name);
                out.add(o);
            }
        }
        out.sort(java.util.Comparator.comparingDouble(o -> km(lat, lng, o.get("lat").getAsString(), o.get("lng").getAsString())));
        return out;
    }

    static JsonObject line(JsonObject seed, String lineId) {
        for (JsonElement e : seed.getAsJsonArray("busLines")) {
            if (e.getAsJsonObject().get("lineId").getAsString().equals(lineId)) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> stations(JsonObject line, boolean down) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : line.getAsJsonArray("stations")) {
            if (down) out.add(0, e.getAsJsonObject()); else out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The lines stopping at a station (by name or id), each with the distance of its buses still coming to it. */
    static List<Object> linesAt(JsonObject seed, String name, String id) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("busLines")) {
            JsonObject l = e.getAsJsonObject();
            List<JsonObject> st = stations(l, false);
            for (int i = 0; i < st.size(); i++) {
                JsonObject o = st.get(i);
                if (!(o.get("stationName").getAsString().equals(name) || o.get("stationId").getAsString().equals(id))) continue;
                List<Object> buses = new ArrayList<>();
                for (JsonElement b : l.getAsJsonArray("buses")) {
                    int seq = b.getAsJsonObject().get("nextStationSequnce").getAsInt();
                    if (seq - 1 <= i) {
                        double m = b.getAsJsonObject().get("busToNextStationDistance").getAsDouble();
                        for (int k = seq - 1; k < i; k++) {
                            m += 1000 * km(st.get(k).get("lat").getAsString(), st.get(k).get("lng").getAsString(),
                                    st.get(k + 1).get("lat").getAsString(), st.get(k + 1).get("lng").getAsString());
                        }
                        buses.add(Reply.map("busToUserSelectStationDistance", String.valueOf(Math.round(m))));
                    }
                }
                out.add(Reply.map("lineId", l.get("lineId").getAsString(), "lineName", l.get("lineName").getAsString(),
                        "lastStationName", st.get(st.size() - 1).get("stationName").getAsString(),
                        "nextStationName", i + 1 < st.size() ? st.get(i + 1).get("stationName").getAsString() : "",
                        "ticketPrice", l.get("ticketPrice").getAsDouble(), "buses", buses));
            }
        }
        return out;
    }
}
