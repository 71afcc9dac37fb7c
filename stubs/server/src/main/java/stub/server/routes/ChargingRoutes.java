// Charging, order, parking-pay endpoints of the gateway stand-in (JavaApiService /evcs and /app, and
// ApiService's balance payments): stations and piles from seed-charging.json, orders created,
// paid from the balance, started, advanced, stopped, supplemented and listed; the parking H5's fee page.
package stub.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.Gateway;
import stub.server.Req;
import stub.server.Routes;
import stub.server.Store;

public class ChargingRoutes implements Routes {
    /** Power delivered per second of charging, in kWh (a 60 kW pile). */
    static final double KWH_PER_SECOND = 60.0 / 3600;

    final Map<String, JsonObject> connectors = new LinkedHashMap<>();
    final Map<String, JsonObject> connectorStation = new LinkedHashMap<>();
    final Map<String, JsonObject> connectorEquipment = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Each member's searched words, oldest first (keyed by member id; "" for a request without one). */
    final Map<String, List<JsonObject>> searches = new LinkedHashMap<>();
    int seq = 1000;
    Gateway gateway;

    public ChargingRoutes() {
    }

    JsonArray stations;

    void load(JsonObject seed) {
        stations = seed.getAsJsonArray("stations");
        for (JsonElement s : stations) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("equipments")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("connectors")) {
                    String id = c.getAsJsonObject().get("connectorId").getAsString();
                    connectors.put(id, c.getAsJsonObject());
                    connectorStation.put(id, s.getAsJsonObject());
                    connectorEquipment.put(id, e.getAsJsonObject());
                }
            }
        }
        for (JsonElement p : seed.getAsJsonArray("parkingOrders")) {
            JsonObject src = p.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", src.get("orderNo").getAsString());
            o.addProperty("payNumber", src.get("payNumber").getAsString());
            o.addProperty("businessType", 4);
            o.addProperty("businessTypeName", "智慧停车");
            o.addProperty("carNumber", src.get("carNumber").getAsString());
            o.addProperty("carParkName", src.get("carParkName").getAsString());
            o.addProperty("orderMoney", src.get("orderMoney").getAsDouble());
            o.addProperty("startTime", src.get("startTime").getAsString());
            o.addProperty("endTime", src.get("endTime").getAsString());
            o.addProperty("orderTime", src.get("startTime").getAsString());
            setPay(o, 1);
            o.addProperty("orderStatus", 81);
            o.addProperty("orderStatusName", "待支付");
            if (src.has("paid") && src.get("paid").getAsBoolean()) markPaid(o, "余额");
            o.addProperty("redirectUrl", "gltc-h5/wxpub/v1/guilin_check_user.html"); // its fee page on the parking H5
            orders.put(o.get("orderNo").getAsString(), o);
        }
        // online car-hailing orders, placed in the WeChat mini program: their rows open it at redirectUrl
        for (JsonElement p : seed.getAsJsonArray("onlineCarOrders")) {
            JsonObject o = p.getAsJsonObject().deepCopy();
            o.addProperty("businessType", 3);
            o.addProperty("businessTypeName", "网约车");
            setPay(o, o.get("payStatus").getAsInt());
            orders.put(o.get("orderNo").getAsString(), o);
        }
        // parking cards bought on the parking pages (H5), which /app/parkCardDetail and the token check read
        @SuppressWarnings("unchecked") List<Object> cards = (List<Object>) gateway.store.data
                .computeIfAbsent("parkCards", k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        for (JsonElement c : seed.getAsJsonArray("parkCards")) cards.add(new com.google.gson.Gson().fromJson(c, Map.class));
    }

    @Override
    public void register(Gateway g) {
        this.gateway = g;
        load(g.store.seed("charging"));
        g.store.data.put("charging", this); // the operator's side (addRepair) for tests
        g.on("/evcs/v20160701/queryStationInfo", r -> {
            JsonObject res = new JsonObject();
            res.add("list", queryStations(r));
            return evcs(res);
        });
        g.on("/evcs/v20160701/queryStationInfoId", r -> {
            JsonObject s = station(r.param("id", "stationId", "StationID"));
            return s == null ? evcsError(1, "充电站不存在") : evcs(stationInfo(s));
        });
        g.on("/evcs/v20160701/queryUserSearch", r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> mine = searches(r);
            for (int i = mine.size() - 1; i >= 0; i--) list.add(mine.get(i));
            return evcs(list);
        });
        g.on("/evcs/v20160701/deleteUserSearchAll", r -> {
            searches(r).clear();
            return evcs("");
        });
        g.on("/evcs/v20160701/queryOperatorId", r -> {
            JsonObject c = connectors.get(r.param("ConnectorID", "connectorId"));
            if (c == null) return evcsError(1, "未找到该充电桩");
            JsonObject o = new JsonObject();
            o.addProperty("connectorId", c.get("connectorId").getAsString());
            o.addProperty("operatorId", station(c).get("operatorId").getAsString());
            o.addProperty("stationId", station(c).get("stationId").getAsString());
            o.addProperty("status", c.get("status").getAsInt());
            return evcs(o);
        });
        g.on("/evcs/v20160701/queryConnectorId", r -> {
            JsonObject c = connectors.get(r.param("connectorId", "ConnectorID"));
            return c == null ? evcsError(1, "未找到该充电枪") : evcs(connectorInfo(c));
        });
        g.on("/evcs/v20160701/query_equip_auth", r -> {
            String id = r.param("ConnectorID", "connectorId");
            JsonObject c = connectors.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("ConnectorID", id);
            o.addProperty("EquipAuthSeq", r.param("EquipAuthSeq"));
            boolean ok = c != null && (status(c) == 1 || status(c) == 2);
            o.addProperty("SuccStat", ok ? 0 : 1);
            o.addProperty("FailReason", ok ? 0 : (c == null ? 2 : 1));
            return evcs(o);
        });
        g.on("/app/pile/createOrder", r -> {
            JsonObject c = connectors.get(r.param("chargeGunId"));
            if (c == null) return javaError(1, "充电枪不存在");
            if (status(c) != 1 && status(c) != 2) return javaError(1, "充电枪不可用");
            JsonObject o = new JsonObject();
            String no = "CP" + (++seq);
            o.addProperty("orderNo", no);
            o.addProperty("orderId", no);
            o.addProperty("businessType", 2);
            o.addProperty("businessTypeName", "充电桩");
            o.addProperty("pileChargeGunId", c.get("connectorId").getAsString());
            o.addProperty("pileChargeGun", c.get("connectorName").getAsString());
            o.addProperty("pileChargingStationName", station(c).get("stationName").getAsString());
            o.addProperty("merchantId", station(c).get("operatorId").getAsString());
            o.addProperty("prepaidMoney", num(r.param("prepaidMoney")));
            o.addProperty("orderMoney", num(r.param("prepaidMoney")));
            o.addProperty("orderTime", now());
            o.addProperty("orderStatus", 1);
            o.addProperty("orderStatusName", "待支付");
            o.addProperty("terminalType", r.param("terminalType"));
            o.addProperty("chargeStandard", r.param("chargeStandard"));
            o.addProperty("chargingInterface", r.param("chargingInterface"));
            setPay(o, 1);
            Store.Member owner = member(r);
            if (owner != null) o.addProperty("memberId", owner.id);
            orders.put(no, o);
            return java(no);
        });
        // The pay methods offered for a charge (PayTypeBean): balance "1", Alipay "2", WeChat "3".
        g.on("BasicData/GetPayType", r -> {
            JsonObject data = new JsonObject();
            JsonArray types = new JsonArray();
            String[][] all = {{"余额支付", "1"}, {"支付宝支付", "2"}, {"微信支付", "3"}};
            for (String[] t : all) {
                JsonObject type = new JsonObject();
                type.addProperty("itemName", t[0]);
                type.addProperty("itemValue", t[1]);
                types.add(type);
            }
            data.add("typeArray", types);
            return base(200, "成功", data);
        });
        g.on("OrderBalancePay/Pay", r -> balancePay(r));
        g.on("OrderBalancePay/ParkPay", r -> balancePay(r));
        g.on("OrderBalancePay/SupplementaryPay", r -> {
            JsonObject body = r.json();
            Store.Member member = member(r);
            double total = 0;
            List<JsonObject> repairs = new ArrayList<>();
            if (body != null && body.has("Data")) {
                for (JsonElement e : body.getAsJsonArray("Data")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject o = orders.get(str(item, "OrderId"));
                    if (o == null) o = byRepair(str(item, "OrderId"));
                    if (o == null || o.get("repairStatus").getAsInt() != 1) return base(400, "补款订单不存在或已支付", null);
                    repairs.add(o);
                    total += o.get("supplementedAmount").getAsDouble();
                }
            }
            if (repairs.isEmpty()) return base(400, "没有补款订单", null);
            if (member == null) return base(4100, "请先登录", null);
            if (!debit(member, total)) return base(400, "余额不足", null);
            for (JsonObject o : repairs) {
                o.addProperty("repairStatus", 2);
                o.addProperty("repairStatusName", "已补款");
                o.addProperty("repairDate", now());
                o.addProperty("repairMethodName", "余额");
            }
            return base(200, "支付成功", "");
        });
        g.on("/evcs/v20160701/query_start_charge", r -> {
            String no = r.param("StartChargeSeq", "orderNo", "OrderId");
            JsonObject o = orders.get(no);
            JsonObject res = new JsonObject();
            res.addProperty("StartChargeSeq", no);
            if (o == null) return evcsError(1, "订单不存在");
            JsonObject c = connectors.get(o.get("pileChargeGunId").getAsString());
            res.addProperty("ConnectorID", c.get("connectorId").getAsString());
            int st = o.get("orderStatus").getAsInt();
            if (st == 2) {
                res.addProperty("StartChargeSeqStat", 2);
                res.addProperty("SuccStat", 0);
                res.addProperty("FailReason", 0);
                return evcs(res);
            }
            boolean ok = o.get("payStatus").getAsInt() == 3 && (status(c) == 1 || status(c) == 2);
            if (ok) {
                c.addProperty("status", 3);
                o.addProperty("orderStatus", 2);
                o.addProperty("orderStatusName", "充电中");
                o.addProperty("startTime", now());
                o.addProperty("startMillis", System.currentTimeMillis());
            } else {
                o.addProperty("orderStatus", 4);
                o.addProperty("orderStatusName", "启动失败");
                refund(o, o.get("payStatus").getAsInt() == 3 ? o.get("prepaidMoney").getAsDouble() : 0);
            }
            res.addProperty("StartChargeSeqStat", ok ? 2 : 5);
            res.addProperty("SuccStat", ok ? 0 : 1);
            res.addProperty("FailReason", ok ? 0 : (o.get("payStatus").getAsInt() != 3 ? 3 : 1));
            return evcs(res);
        });
        g.on("/evcs/v20160701/query_equip_charge_status", r -> {
            JsonObject o = orders.get(r.param("StartChargeSeq", "orderNo"));
            if (o == null) return evcsError(1, "订单不存在");
            advance(o);
            return evcs(chargeStatus(o));
        });
        g.on("/evcs/v20160701/query_stop_charge", r -> {
            JsonObject o = orders.get(r.param("StartChargeSeq", "orderNo"));
            if (o == null) return evcsError(1, "订单不存在");
            if (o.get("orderStatus").getAsInt() == 2) {
                advance(o);
                if (o.get("orderStatus").getAsInt() == 2) finish(o, 1, "用户手动停止");
            }
            JsonObject res = new JsonObject();
            res.addProperty("StartChargeSeq", o.get("orderNo").getAsString());
            res.addProperty("StartChargeSeqStat", 4);
            res.addProperty("ConnectorID", o.get("pileChargeGunId").getAsString());
            res.addProperty("SuccStat", 0);
            res.addProperty("FailReason", 0);
            return evcs(res);
        });
        g.on("/app/order/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            String type = r.param("businessType");
            String status = r.param("orderStatus");
            Store.Member owner = member(r);
            for (JsonObject o : orders.values()) {
                if (!listed(owner, o)) continue;
                if (o.get("orderStatus").getAsInt() == 2) advance(o);
                if (type != null && !type.isEmpty() && !"0".equals(type) && !type.equals(o.get("businessType").getAsString())) continue;
                if (status != null && !status.isEmpty() && !matchesStatus(o, (int) num(status))) continue;
                list.add(o);
            }
            java.util.Collections.reverse(list);
            return java(page(list, (int) num(r.param("pageNumbers"), 1), (int) num(r.param("countPerPages"), 10)));
        });
        // The parking H5's fee page (home 智慧停车, the parking orders' redirectUrl, parking messages): the token's member's
        // parking orders (with orderNum, that order) and their fees; 去支付 hands the order to the app's page bridge (jsBridge).
        g.on("gltc-h5/wxpub/v1/guilin_check_user.html", r -> {
            Store.Member m = gateway.store.memberOf(r);
            if (m == null) return JavaPageRoutes.page("智慧停车", "请先登录");
            String one = r.param("orderNum");
            List<String> rows = new ArrayList<>();
            for (JsonObject o : orders.values()) {
                if (o.get("businessType").getAsInt() != 4 || !listed(m, o) || one != null && !one.equals(o.get("orderNo").getAsString())) continue;
                JsonObject pay = new JsonObject();
                pay.addProperty("orderNo", o.get("orderNo").getAsString());
                pay.addProperty("payNumber", o.get("payNumber").getAsString());
                pay.addProperty("orderTitle", o.get("carParkName").getAsString());
                pay.addProperty("orderMoney", o.get("orderMoney").getAsString());
                pay.addProperty("money", o.get("orderMoney").getAsString());
                rows.add(o.get("carParkName").getAsString() + " " + o.get("carNumber").getAsString() + " " + o.get("startTime").getAsString()
                        + " 至 " + o.get("endTime").getAsString() + " 停车费 " + String.format("%.2f", o.get("orderMoney").getAsDouble()) + "元 "
                        + o.get("payStatusName").getAsString() + (o.get("payStatus").getAsInt() == 3 ? ""
                        : " <button onclick='jsBridge.orderPay(" + gateway.gson.toJson(pay.toString()) + ")'>去支付</button>"));
            }
            return JavaPageRoutes.page(one == null ? "智慧停车" : "停车费详情", rows.isEmpty() ? "暂无停车订单" : null, rows);
        });
        g.on("/app/order/details", r -> {
            JsonObject o = orders.get(r.param("orderNo"));
            if (o == null) o = byRepair(r.param("orderNo"));
            return o == null ? javaError(1, "订单不存在") : java(details(o));
        });
        g.on("/app/order/checkCount", r -> {
            JsonArray list = new JsonArray();
            Store.Member owner = member(r);
            for (JsonObject o : orders.values()) {
                if (mine(owner, o) && o.has("repairStatus") && o.get("repairStatus").getAsInt() == 1) {
                    JsonObject m = new JsonObject();
                    m.addProperty("orderNo", o.get("orderNo").getAsString());
                    m.addProperty("orderRepairNo", o.get("orderRepairNo").getAsString());
                    m.addProperty("pileChargingStationName", o.get("pileChargingStationName").getAsString());
                    m.addProperty("supplementedAmount", o.get("supplementedAmount").getAsDouble());
                    list.add(m);
                }
            }
            return java(list);
        });
        g.on("/app/order/repairList", r -> {
            List<JsonObject> list = new ArrayList<>();
            double sum = 0;
            Store.Member owner = member(r);
            for (JsonObject o : orders.values()) {
                if (mine(owner, o) && o.has("repairStatus") && o.get("repairStatus").getAsInt() == 1) {
                    list.add(o);
                    sum += o.get("supplementedAmount").getAsDouble();
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("sumAmount", round(sum));
            res.add("pageResult", page(list, (int) num(r.param("pageNumbers"), 1), (int) num(r.param("countPerPages"), 50)));
            return java(res);
        });
        g.on("/app/order/insertRepair", r -> {
            JsonElement body = JsonParser.parseString(r.body);
            if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) return javaError(1, "没有补款订单");
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject o = byRepairId(str(e.getAsJsonObject(), "id"));
                if (o == null || o.get("repairStatus").getAsInt() != 1) return javaError(1, "补款订单不存在或已支付");
            }
            return java("RP" + (++seq));
        });
        g.on("/app/order/amount", r -> {
            int unpaid = 0, ongoing = 0, refund = 0;
            Store.Member owner = member(r);
            for (JsonObject o : orders.values()) {
                if (!listed(owner, o)) continue;
                if (matchesStatus(o, 3)) unpaid++;
                if (matchesStatus(o, 2)) ongoing++;
                if (matchesStatus(o, 4)) refund++;
            }
            JsonObject res = new JsonObject();
            res.addProperty("unpaidAmount", unpaid);
            res.addProperty("ongoingAmount", ongoing);
            res.addProperty("toTravelAmount", 0);
            res.addProperty("refundAmount", refund);
            return java(res);
        });
        g.on("/app/order/businessTypeOps", r -> {
            JsonArray list = new JsonArray();
            String[][] types = {{"2", "充电桩"}, {"3", "网约车"}, {"4", "智慧停车"}, {"5", "定制公交"}, {"6", "乘车码"}};
            for (String[] t : types) {
                JsonObject o = new JsonObject();
                o.addProperty("type", Integer.parseInt(t[0]));
                o.addProperty("desc", t[1]);
                list.add(o);
            }
            return java(list);
        });
        g.on("/app/pay/payQuick", r -> {
            JsonObject o = orders.get(r.param("orderNo"));
            if (o == null) return javaError(1, "订单不存在");
            JsonObject res = new JsonObject();
            double money = num(r.param("payMoney", "money"));
            Store.Member member = member(r);
            boolean paid = o.get("payStatus").getAsInt() == 3 || member != null && debit(member, money);
            if (paid && member != null) o.addProperty("memberId", member.id);
            if (paid) markPaid(o, "余额");
            res.addProperty("status", paid ? 0 : 1);
            return java(res);
        });
        // The order string handed back for the Alipay SDK is a fixed, unsigned text that only
        // names the order, so Alipay itself would not accept it; a real server returns an order
        // string signed for Alipay.
        g.on("/app/ali/aliPay", r -> orders.containsKey(r.param("orderNo")) || byRepair(r.param("orderNo")) != null
                ? java("alipay_sdk=stub&out_trade_no=" + r.param("orderNo")) : javaError(1, "订单不存在"));
        g.on("TicketAPI/WXAuth/checkPayOrder", r -> {
            JsonObject o = orders.get(r.param("orderNo"));
            if (o == null) o = byRepair(r.param("orderNo"));
            boolean paid = o != null && (o.get("payStatus").getAsInt() == 3
                    || (o.has("repairStatus") && o.get("repairStatus").getAsInt() == 2));
            JsonObject res = new JsonObject();
            res.addProperty("status", paid ? 1000 : 1001);
            res.addProperty("resultMsg", paid ? "支付成功" : "未支付");
            res.addProperty("data", o == null ? null : o.get("orderNo").getAsString());
            return res;
        });
    }

    // ---- stations ----

    JsonArray queryStations(Req r) {
        String key = r.param("keyWords");
        double lat = num(r.param("stationLat"), 25.226131), lng = num(r.param("stationLng"), 110.186832);
        if (key != null && !key.trim().isEmpty()) {
            JsonObject h = new JsonObject();
            h.addProperty("id", String.valueOf(++seq));
            h.addProperty("searchContent", key.trim());
            h.addProperty("createdDate", System.currentTimeMillis());
            searches(r).removeIf(x -> x.get("searchContent").getAsString().equals(key.trim()));
            searches(r).add(h);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : stations) {
            JsonObject s = e.getAsJsonObject();
            if (key != null && !key.trim().isEmpty() && !(s.get("stationName").getAsString().contains(key.trim())
                    || s.get("address").getAsString().contains(key.trim()))) continue;
            found.add(s);
        }
        found.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        int pageNo = (int) num(r.param("pageNo"), 1), size = (int) num(r.param("pageSize"), 20);
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < found.size() && i < pageNo * size; i++) {
            JsonObject s = found.get(i), b = summary(s);
            b.addProperty("distance", String.valueOf(Math.round(distance(s, lat, lng) * 1000))); // metres, as the app formats it
            list.add(b);
        }
        return list;
    }

    /** The search history of the member the request comes from. */
    List<JsonObject> searches(Req r) {
        Store.Member m = member(r);
        return searches.computeIfAbsent(m == null ? "" : m.id, k -> new ArrayList<>());
    }

    JsonObject summary(JsonObject s) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"id", "stationId", "operatorId", "stationName", "address", "areaCode", "stationTel",
                "serviceTel", "parkFee", "electricityFee", "serviceFee"}) b.add(k, s.get(k));
        b.add("stationLat", s.get("stationLat"));
        b.add("stationLng", s.get("stationLng"));
        int ac = 0, dc = 0, acFree = 0, dcFree = 0;
        for (JsonElement e : s.getAsJsonArray("equipments")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("connectors")) {
                boolean isDc = c.getAsJsonObject().get("connectorType").getAsInt() == 4;
                boolean free = status(c.getAsJsonObject()) == 1 || status(c.getAsJsonObject()) == 2;
                if (isDc) { dc++; if (free) dcFree++; } else { ac++; if (free) acFree++; }
            }
        }
        b.addProperty("acCount", String.valueOf(acFree)); // free / total, as the list and the map card read them
        b.addProperty("dcCount", String.valueOf(dcFree));
        b.addProperty("acEquipmentCount", String.valueOf(ac));
        b.addProperty("dcEquipmentCount", String.valueOf(dc));
        b.addProperty("currentCost", num(s.get("electricityFee").getAsString()));
        b.addProperty("currentService", num(s.get("serviceFee").getAsString()));
        b.addProperty("fill", acFree + dcFree == 0);
        return b;
    }

    JsonObject stationInfo(JsonObject s) {
        JsonObject b = summary(s);
        b.add("busineHours", s.get("busineHours"));
        double cost = num(s.get("electricityFee").getAsString()), service = num(s.get("serviceFee").getAsString());
        b.addProperty("acCurrentCost", cost);
        b.addProperty("dcCurrentCost", cost);
        b.addProperty("acCurrentService", service);
        b.addProperty("dcCurrentService", service);
        JsonArray prices = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("cost", cost + service);
        p.addProperty("currentCost", cost);
        p.addProperty("currentService", service);
        p.addProperty("currentTime", "00:00-24:00");
        p.addProperty("whetherCurrent", true);
        prices.add(p);
        b.add("acCost", prices);
        b.add("dcCost", prices);
        b.addProperty("whetherAc", !"0".equals(b.get("acEquipmentCount").getAsString()));
        b.addProperty("whetherDc", !"0".equals(b.get("dcEquipmentCount").getAsString()));
        JsonArray equipments = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("equipments")) {
            JsonObject src = e.getAsJsonObject(), q = new JsonObject();
            for (String k : new String[]{"equipmentId", "equipmentName", "equipmentType", "power"}) q.add(k, src.get(k));
            q.addProperty("id", src.get("equipmentId").getAsString());
            q.add("stationId", s.get("stationId"));
            JsonArray cs = new JsonArray();
            for (JsonElement c : src.getAsJsonArray("connectors")) cs.add(connectorInfo(c.getAsJsonObject()));
            q.add("connectorlnfos", cs);
            equipments.add(q);
        }
        b.add("equipmentInfos", equipments);
        return b;
    }

    JsonObject connectorInfo(JsonObject c) {
        JsonObject s = station(c), e = connectorEquipment.get(c.get("connectorId").getAsString());
        JsonObject o = new JsonObject();
        for (String k : new String[]{"connectorId", "connectorName", "connectorType", "power", "status", "nationalStandard",
                "voltageUpperLimits", "voltageLowerLimits"}) o.add(k, c.get(k));
        o.addProperty("id", c.get("connectorId").getAsString());
        o.add("equipmentId", e.get("equipmentId"));
        o.add("equipmentName", e.get("equipmentName"));
        o.add("stationId", s.get("stationId"));
        o.add("stationName", s.get("stationName"));
        o.add("operatorId", s.get("operatorId"));
        o.addProperty("currentCost", num(s.get("electricityFee").getAsString()));
        o.addProperty("currentService", num(s.get("serviceFee").getAsString()));
        o.addProperty("currentSum", num(s.get("electricityFee").getAsString()) + num(s.get("serviceFee").getAsString()));
        o.addProperty("currentTime", "00:00-24:00");
        return o;
    }

    JsonObject station(String id) {
        if (id == null) return null;
        for (JsonElement e : stations) {
            JsonObject s = e.getAsJsonObject();
            if (id.equals(s.get("id").getAsString()) || id.equals(s.get("stationId").getAsString())) return s;
        }
        return null;
    }

    JsonObject station(JsonObject connector) {
        return connectorStation.get(connector.get("connectorId").getAsString());
    }

    static int status(JsonObject c) {
        return c.get("status").getAsInt();
    }

    static double distance(JsonObject s, double lat, double lng) {
        double dLat = Math.toRadians(s.get("stationLat").getAsDouble() - lat);
        double dLng = Math.toRadians(s.get("stationLng").getAsDouble() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(s.get("stationLat").getAsDouble())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- orders ----

    Object balancePay(Req r) {
        String id = r.param("OrderId", "orderNo");
        JsonObject o = orders.get(id);
        if (o == null) return base(400, "订单不存在", null);
        JsonObject res = new JsonObject();
        res.addProperty("OrderId", id);
        res.addProperty("MemberId", r.param("MemberId"));
        if (o.get("payStatus").getAsInt() == 3) {
            res.addProperty("Message", "订单已支付");
            return base(200, "订单已支付", res);
        }
        double fee = num(r.param("OrderFee"), o.get("orderMoney").getAsDouble());
        Store.Member member = member(r);
        if (member == null) return base(4100, "请先登录", null);
        if (!debit(member, fee)) return base(400, "余额不足", null);
        o.addProperty("memberId", member.id);
        markPaid(o, "余额");
        res.addProperty("Message", "支付成功");
        return base(200, "支付成功", res);
    }

    void markPaid(JsonObject o, String method) {
        setPay(o, 3);
        o.addProperty("payMoney", o.get("orderMoney").getAsDouble());
        o.addProperty("payMethodName", method);
        o.addProperty("cardTypeName", method);
        if (o.get("businessType").getAsInt() == 4) {
            o.addProperty("orderStatus", 82);
            o.addProperty("orderStatusName", "已完成");
        }
    }

    static void setPay(JsonObject o, int payStatus) {
        o.addProperty("payStatus", payStatus);
        o.addProperty("payStatusName", payStatus == 3 ? "已支付" : "待支付");
        if (!o.has("refundStatus")) o.addProperty("refundStatus", 0);
        if (!o.has("repairStatus")) o.addProperty("repairStatus", 0);
    }

    /** Charges for the time since start; a charge that used up its prepaid amount ends by itself. */
    void advance(JsonObject o) {
        if (o.get("orderStatus").getAsInt() != 2) return;
        double seconds = (System.currentTimeMillis() - o.get("startMillis").getAsLong()) / 1000.0;
        double power = seconds * KWH_PER_SECOND;
        JsonObject c = connectors.get(o.get("pileChargeGunId").getAsString());
        double price = num(station(c).get("electricityFee").getAsString()) + num(station(c).get("serviceFee").getAsString());
        o.addProperty("power", round(power));
        o.addProperty("consumed", round(power * price));
        if (power * price >= o.get("prepaidMoney").getAsDouble()) {
            o.addProperty("consumed", o.get("prepaidMoney").getAsDouble());
            finish(o, 2, "金额已用完");
        }
    }

    void finish(JsonObject o, int reason, String reasonName) {
        JsonObject c = connectors.get(o.get("pileChargeGunId").getAsString());
        c.addProperty("status", 2);
        o.addProperty("orderStatus", 82);
        o.addProperty("orderStatusName", "已结束");
        o.addProperty("endTime", now());
        o.addProperty("endMillis", System.currentTimeMillis());
        o.addProperty("endReason", reason);
        o.addProperty("endReasonName", reasonName);
        double consumed = o.get("consumed").getAsDouble();
        o.addProperty("orderMoney", consumed);
        refund(o, round(o.get("prepaidMoney").getAsDouble() - consumed));
    }

    void refund(JsonObject o, double amount) {
        if (amount <= 0) return;
        Store.Member m = o.has("memberId") ? gateway.store.memberById(o.get("memberId").getAsString()) : null;
        if (m == null) return;
        gateway.store.credit(m, Math.round(amount * 100));
        o.addProperty("refundMoney", amount);
        o.addProperty("refundStatus", 3);
        o.addProperty("refundStatusName", "已退款");
        o.addProperty("refundTime", now());
    }

    JsonObject chargeStatus(JsonObject o) {
        JsonObject s = new JsonObject();
        boolean charging = o.get("orderStatus").getAsInt() == 2;
        s.addProperty("StartChargeSeq", o.get("orderNo").getAsString());
        s.addProperty("StartChargeSeqStat", charging ? 2 : 4);
        s.addProperty("ConnectorID", o.get("pileChargeGunId").getAsString());
        s.addProperty("ConnectorStatus", charging ? 3 : 2);
        double power = o.has("power") ? o.get("power").getAsDouble() : 0, money = o.has("consumed") ? o.get("consumed").getAsDouble() : 0;
        s.addProperty("TotalPower", power);
        s.addProperty("TotalMoney", money);
        s.addProperty("ElecMoney", round(money * 2 / 3));
        s.addProperty("ServiceMoney", round(money - round(money * 2 / 3)));
        // The state of charge here is made up from the energy alone: 20 plus one per kWh, capped
        // at 100, so 30 kWh gives 50. A real pile reports the vehicle's own reading.
        s.addProperty("Soc", Math.min(100, 20 + power));
        s.addProperty("StartTime", o.has("startTime") ? o.get("startTime").getAsString() : null);
        s.addProperty("EndTime", o.has("endTime") ? o.get("endTime").getAsString() : now());
        return s;
    }

    JsonObject details(JsonObject o) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"orderNo", "orderMoney", "refundTime", "refundStatus", "refundMoney", "repairStatus",
                "repairDate", "repairMethodName", "payMethodName", "payMoney", "orderRepairNo", "orderStatus", "supplementedAmount"}) {
            if (o.has(k)) d.add(k, o.get(k));
        }
        d.addProperty("pileConsumptionMoney", o.has("consumed") ? o.get("consumed").getAsDouble() : 0);
        d.addProperty("returnMoney", o.has("refundMoney") ? o.get("refundMoney").getAsDouble() : 0);
        if (o.has("endMillis")) d.addProperty("duration", (o.get("endMillis").getAsLong() - o.get("startMillis").getAsLong()) / 1000); // seconds, as the app formats it
        if (o.get("businessType").getAsInt() == 2) {
            JsonArray data = new JsonArray();
            JsonObject x = new JsonObject();
            x.add("pileChargeGunId", o.get("pileChargeGunId"));
            x.add("pileChargeGun", o.get("pileChargeGun"));
            x.addProperty("pileUseElectricity", o.has("power") ? o.get("power").getAsDouble() : 0);
            x.add("pileChargingStationName", o.get("pileChargingStationName"));
            x.add("pileTerminalType", o.get("terminalType"));
            x.add("pileChargeStandard", o.get("chargeStandard"));
            x.add("pileChargingInterface", o.get("chargingInterface"));
            if (o.has("startTime")) x.add("startTime", o.get("startTime"));
            if (o.has("endTime")) x.add("endTime", o.get("endTime"));
            if (o.has("endReason")) { x.add("endReason", o.get("endReason")); x.add("endReasonName", o.get("endReasonName")); }
            data.add(x);
            d.add("data", data);
        }
        return d;
    }

    /** My-page status filters: 2 in progress, 3 awaiting payment, 4 refunds; 1 (to travel) has no charging orders. */
    static boolean matchesStatus(JsonObject o, int filter) {
        switch (filter) {
            case 2: return o.get("orderStatus").getAsInt() == 2;
            case 3: return o.get("payStatus").getAsInt() == 1 && o.get("orderStatus").getAsInt() != 4
                    || o.get("repairStatus").getAsInt() == 1;
            case 4: return o.get("refundStatus").getAsInt() != 0;
            default: return false;
        }
    }

    JsonObject byRepair(String repairNo) {
        if (repairNo == null) return null;
        for (JsonObject o : orders.values()) if (o.has("orderRepairNo") && repairNo.equals(o.get("orderRepairNo").getAsString())) return o;
        return null;
    }

    JsonObject byRepairId(String id) {
        if (id == null) return null;
        for (JsonObject o : orders.values()) if (o.has("orderRepairId") && id.equals(o.get("orderRepairId").getAsString())) return o;
        return null;
    }

    /** Adds an unpaid supplementary amount to an order (as the operator does when a charge cost more than was paid). */
    public JsonObject addRepair(String orderNo, double amount) {
        JsonObject o = orders.get(orderNo);
        o.addProperty("orderRepairNo", "R" + orderNo);
        o.addProperty("orderRepairId", "RID" + orderNo);
        o.addProperty("supplementedAmount", amount);
        o.addProperty("repairStatus", 1);
        o.addProperty("repairStatusName", "待补款");
        return o;
    }

    /** The device side: a driver plugs the gun in (status 2) or takes it out (1). */
    public void plug(String connectorId, boolean in) {
        connectors.get(connectorId).addProperty("status", in ? 2 : 1);
    }

    public Map<String, JsonObject> orders() {
        return orders;
    }

    // ---- balance ----

    /** The paying member: the MemberId the app sends, else the one its token belongs to. */
    Store.Member member(Req r) {
        String id = r.param("MemberId", "memberId");
        Store.Member m = id == null ? null : gateway.store.memberById(id);
        return m != null ? m : gateway.store.memberOf(r);
    }

    /** Supplements are owed by the member whose order it is. */
    static boolean mine(Store.Member m, JsonObject o) {
        return m != null && o.has("memberId") && m.id.equals(o.get("memberId").getAsString());
    }

    /** A member's order list holds their own orders and those of no member (the seed's parking orders, by car plate). */
    static boolean listed(Store.Member m, JsonObject o) {
        return !o.has("memberId") || mine(m, o);
    }

    boolean debit(Store.Member member, double amount) {
        return amount > 0 && gateway.store.debit(member, Math.round(amount * 100));
    }

    // ---- envelopes ----

    static JsonObject page(List<JsonObject> all, int pageNo, int size) {
        JsonObject p = new JsonObject();
        JsonArray records = new JsonArray();
        for (int i = (pageNo - 1) * size; i < all.size() && i < pageNo * size; i++) records.add(all.get(i));
        p.addProperty("current", pageNo);
        p.addProperty("size", size);
        p.addProperty("total", all.size());
        p.addProperty("pages", (all.size() + size - 1) / size);
        p.add("records", records);
        return p;
    }

    static Map<String, Object> evcs(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("msg", "");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> evcsError(int ret, String msg) {
        Map<String, Object> m = evcs(null);
        m.put("ret", ret);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> java(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> javaError(int code, String msg) {
        Map<String, Object> m = java(null);
        m.put("code", code);
        m.put("message", msg);
        return m;
    }

    static Map<String, Object> base(int code, String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("info", info);
        m.put("Data", data);
        return m;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static double num(String s) {
        return num(s, 0);
    }

    static double num(String s, double dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
