// Bus, customized-bus, scenic/hotel/content and favourites endpoints of the gateway stand-in
// (ApiService BusInquiry/, CustomizedBus/, Scenic/, Hotel/, Content/, Product/, Member/*Collection*):
// lines, stations and arrivals from seed-bus.json; seats booked, paid, cancelled; favourites kept per member.
package stub.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Req;
import stub.server.Routes;
import stub.server.Store;

public class BusRoutes implements Routes {
    /** Buses leave each terminus every this many minutes and take this long between stations. */
    static final int HEADWAY_MIN = 10, HOP_MIN = 3;
    /** Radius of "nearby" stations, km. */
    static final double NEARBY_KM = 1.5;

    Gateway gateway;
    JsonObject seed;
    final Map<String, JsonObject> lines = new LinkedHashMap<>();
    final Map<String, JsonObject> routes = new LinkedHashMap<>();
    final Map<String, JsonObject> schedules = new LinkedHashMap<>();
    final Map<String, JsonObject> scheduleRoute = new LinkedHashMap<>();
    /** Seats left per schedule and ride date ("F1|2026-12-18"). */
    final Map<String, Integer> seatsLeft = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> favourites = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> history = new LinkedHashMap<>();
    /** Lines being recruited (seed "recruits") and who joined each. */
    final Map<String, JsonObject> recruits = new LinkedHashMap<>();
    final Map<String, java.util.Set<String>> joined = new LinkedHashMap<>();
    int seq = 5000;

    @Override
    public void register(Gateway g) {
        gateway = g;
        seed = g.store.seed("bus");
        for (JsonElement e : seed.getAsJsonArray("lines")) lines.put(e.getAsJsonObject().get("lineId").getAsString(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("routes")) {
            JsonObject r = e.getAsJsonObject();
            routes.put(r.get("route_id").getAsString(), r);
            for (JsonElement s : r.getAsJsonArray("schedules")) {
                schedules.put(s.getAsJsonObject().get("schedule_id").getAsString(), s.getAsJsonObject());
                scheduleRoute.put(s.getAsJsonObject().get("schedule_id").getAsString(), r);
            }
        }

        g.on("BusInquiry/AnnexBusNew", r -> Reply.ok(nearby(num(r.param("Lat", "Latitude"), 25.2742), num(r.param("Lng", "Longitude"), 110.2990))));
        g.on("BusInquiry/querySiteOrLineNew", r -> Reply.ok(search(r.param("KeyWord", "Keyword", "keyWord", "Name", "SearchKey"))));
        g.on("BusInquiry/SaveQueryHistory", r -> {
            String key = member(r);
            List<JsonObject> h = history.computeIfAbsent(key, k -> new ArrayList<>());
            String id = r.param("LineId", "StationId", "Id");
            if (id == null) return Reply.fail(400, "缺少线路或站点");
            JsonObject item = new JsonObject();
            item.addProperty("type", r.param("LineId") != null || "1".equals(r.param("Type")) ? "line" : "site");
            item.addProperty("id", id);
            h.removeIf(x -> x.get("id").getAsString().equals(id));
            h.add(0, item);
            return Reply.ok(new JsonObject());
        });
        g.on("BusInquiry/ListQueryHistory", r -> {
            JsonObject res = new JsonObject();
            JsonArray lineData = new JsonArray(), siteData = new JsonArray();
            for (JsonObject h : history.getOrDefault(member(r), new ArrayList<>())) {
                String id = h.get("id").getAsString();
                if ("line".equals(h.get("type").getAsString()) && lines.containsKey(id)) lineData.add(lineItem(lines.get(id)));
                else if (station(id) != null) siteData.add(site(id));
            }
            res.add("lineData", lineData);
            res.add("siteData", siteData);
            return Reply.ok(res);
        });
        g.on("BusInquiry/ClearQueryHistory", r -> {
            history.remove(member(r));
            return Reply.ok(new JsonObject());
        });
        g.on("BusInquiry/QueryLineDetail", r -> {
            JsonObject l = lines.get(r.param("LineId", "lineId"));
            return l == null ? Reply.fail(404, "线路不存在") : Reply.ok(lineDetail(l, member(r)));
        });
        g.on("BusInquiry/ForcastArriveQuery", r -> {
            JsonObject body = r.json();
            if (body != null && body.has("StationLineList")) {
                JsonArray all = new JsonArray();
                for (JsonElement e : body.getAsJsonArray("StationLineList")) {
                    JsonObject q = e.getAsJsonObject();
                    all.addAll(arrivals(q.get("LineId").getAsString(), q.get("StationId").getAsString()).getAsJsonArray("arriveList"));
                }
                return Reply.ok(list("arriveList", all));
            }
            return Reply.ok(arrivals(r.param("LineId", "lineId"), r.param("StationId", "stationId")));
        });
        g.on("BusInquiry/QuerySite", r -> {
            String id = r.param("StationId", "stationId");
            if (station(id) == null) return Reply.fail(404, "站点不存在");
            JsonObject res = new JsonObject();
            JsonArray sites = new JsonArray();
            sites.add(stationGroup(id, member(r)));
            res.add("siteData", sites);
            return Reply.ok(res);
        });

        g.on("Member/CollectionInfo", r -> {
            JsonObject res = new JsonObject();
            JsonArray list = new JsonArray();
            String type = r.param("Type");
            for (JsonObject f : favourites.getOrDefault(member(r), new ArrayList<>())) {
                if (type == null || type.isEmpty() || type.equals(f.get("type").getAsString())) list.add(f);
            }
            res.add("collectInfo", list);
            return Reply.ok(res);
        });
        g.on("Member/AddCollection", r -> {
            String mine = r.param("MineId", "CollectionId", "LineId", "StationId", "ScenicId", "HotelId");
            if (mine == null) return Reply.fail(400, "缺少收藏对象");
            List<JsonObject> list = favourites.computeIfAbsent(member(r), k -> new ArrayList<>());
            for (JsonObject f : list) if (f.get("mineId").getAsString().equals(mine)) return Reply.fail(400, "已收藏");
            JsonObject f = new JsonObject();
            f.addProperty("id", "C" + (++seq));
            f.addProperty("type", r.param("Type") == null ? "1" : r.param("Type"));
            f.addProperty("mineId", mine);
            f.addProperty("name", r.param("Name") != null ? r.param("Name") : nameOf(mine));
            f.addProperty("detail", r.param("Detail") != null ? r.param("Detail") : detailOf(mine));
            list.add(f);
            return Reply.ok(new JsonObject());
        });
        g.on("Member/CancelCollection", r -> {
            String id = r.param("CollectionId", "Id", "MineId", "LineId");
            String who = member(r);
            // CollectionFragment names only the favourite's own id (unique over all members) and reads Status
            boolean removed = false;
            for (List<JsonObject> l : who.isEmpty() ? favourites.values() : List.of(favourites.getOrDefault(who, new ArrayList<>()))) {
                removed |= l.removeIf(f -> f.get("id").getAsString().equals(id) || !who.isEmpty() && f.get("mineId").getAsString().equals(id));
            }
            return removed ? Reply.ok(Reply.map("Status", true)) : Reply.fail(404, "收藏不存在");
        });

        g.on("CustomizedBus/GetCitys", r -> {
            JsonObject res = new JsonObject();
            res.add("province_list", provinces());
            res.add("route_list", new JsonArray());
            return Reply.ok(res);
        });
        g.on("CustomizedBus/GetLines", r -> {
            String city = r.param("CityId", "city_id");
            String type = r.param("TripType", "trip_type");
            JsonArray list = new JsonArray();
            for (JsonObject route : routes.values()) {
                if (city != null && !city.isEmpty() && !city.equals(route.get("city_id").getAsString())) continue;
                if (type != null && !type.isEmpty() && !"0".equals(type) && !type.equals(route.get("trip_type").getAsString())) continue;
                list.add(routeItem(route));
            }
            JsonObject res = new JsonObject();
            res.add("route_list", list);
            res.add("province_list", provinces());
            return Reply.ok(res);
        });
        g.on("CustomizedBus/GetFrequencys", r -> {
            JsonObject route = routes.get(r.param("RouteId", "route_id", "LineId"));
            if (route == null) return Reply.fail(404, "线路不存在");
            String date = date(r.param("Date", "RideDate", "ride_date"));
            JsonArray list = new JsonArray();
            for (JsonElement e : route.getAsJsonArray("schedules")) list.add(schedule(e.getAsJsonObject(), date));
            JsonObject res = new JsonObject();
            res.add("schedule_list", list);
            res.add("price", route.get("price"));
            return Reply.ok(res);
        });
        g.on("CustomizedBus/GetRoundTikmodelList", r -> {
            JsonObject res = new JsonObject();
            res.addProperty("ticketId", "T-" + r.param("RouteId", "route_id", "LineId"));
            return Reply.ok(res);
        });
        g.on("CustomizedBus/AddOrder", r -> {
            String sid = r.param("ScheduleId", "schedule_id", "FrequencyId");
            JsonObject s = schedules.get(sid);
            if (s == null) return Reply.fail(404, "班次不存在");
            String date = date(r.param("Date", "RideDate", "ride_date"));
            int count = (int) num(r.param("Count", "TicketCount", "Num"), 1);
            String key = sid + "|" + date;
            int left = seatsLeft.getOrDefault(key, s.get("seats").getAsInt());
            if (count < 1 || count > left) return Reply.fail(400, "余座不足");
            seatsLeft.put(key, left - count);
            JsonObject route = scheduleRoute.get(sid);
            JsonObject o = new JsonObject();
            String id = "CB" + (++seq);
            o.addProperty("orderId", id);
            o.addProperty("order_id", id);
            o.addProperty("order_name", route.get("route_name").getAsString());
            double price = num(route.get("price").getAsString(), 0) * count;
            o.addProperty("order_price", String.format("%.2f", price));
            o.addProperty("orderPrice", price);
            o.addProperty("routeName", route.get("route_name").getAsString());
            o.addProperty("rideDate", date);
            o.addProperty("startTime", s.get("start_time").getAsString());
            o.addProperty("scheduleId", sid);
            for (JsonElement e : s.getAsJsonArray("stations")) {
                String stop = e.getAsJsonArray().get(0).getAsString();
                if (stop.equals(r.param("RideStationId"))) o.add("ride_station_name", e.getAsJsonArray().get(1));
                if (stop.equals(r.param("ReachStationId"))) o.add("reach_station_name", e.getAsJsonArray().get(1));
            }
            o.addProperty("count", count);
            o.addProperty("status", 0);
            o.addProperty("statusName", "待支付");
            o.addProperty("createTime", System.currentTimeMillis());
            o.addProperty("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            o.addProperty("memberId", member(r));
            orders.put(id, o);
            JsonObject res = new JsonObject();
            res.addProperty("order_id", id);
            res.addProperty("order_name", o.get("order_name").getAsString());
            res.addProperty("order_price", o.get("order_price").getAsString());
            return Reply.ok(res);
        });
        g.on("CustomizedBus/GetListByCustomer", r -> {
            String who = member(r);
            String status = r.param("Status", "OrderStatus");
            JsonArray list = new JsonArray();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : orders.values()) {
                if (!who.equals(o.get("memberId").getAsString())) continue;
                if (status != null && !status.isEmpty() && !"-1".equals(status) && !status.equals(o.get("status").getAsString())) continue;
                mine.add(0, o);
            }
            mine.forEach(list::add);
            JsonObject res = new JsonObject();
            res.add("orderList", list);
            return Reply.ok(res);
        });
        g.on("CustomizedBus/GetOrderDetail", r -> {
            JsonObject o = orders.get(r.param("OrderId", "orderId", "order_id"));
            return o == null ? Reply.fail(404, "订单不存在") : Reply.ok(o);
        });
        g.on("CustomizedBus/OrderCancel", r -> {
            JsonObject o = orders.get(r.param("OrderId", "orderId", "order_id"));
            if (o == null) return Reply.fail(404, "订单不存在");
            int st = o.get("status").getAsInt();
            if (st != 0 && st != 1) return Reply.fail(400, "订单不可取消");
            String key = o.get("scheduleId").getAsString() + "|" + o.get("rideDate").getAsString();
            seatsLeft.merge(key, o.get("count").getAsInt(), Integer::sum);
            if (st == 1) {
                Store.Member m = gateway.store.memberById(o.get("memberId").getAsString());
                if (m != null) gateway.store.credit(m, Math.round(o.get("orderPrice").getAsDouble() * 100));
                o.addProperty("refundMoney", o.get("orderPrice").getAsDouble());
            }
            o.addProperty("status", 3);
            o.addProperty("statusName", "已取消");
            JsonObject res = new JsonObject();
            res.addProperty("orderId", o.get("orderId").getAsString());
            res.addProperty("status", 3);
            return Reply.ok(res);
        });
        g.on("CustomizedBus/Pay", r -> {
            JsonObject o = orders.get(r.param("OrderId", "orderId", "order_id"));
            if (o == null) return Reply.fail(404, "订单不存在");
            if (o.get("status").getAsInt() != 0) return Reply.fail(400, "订单不是待支付状态");
            String payType = r.param("PayType", "payType");
            if (payType != null && !payType.isEmpty() && !"1".equals(payType) && !"balance".equalsIgnoreCase(payType)) {
                return Reply.fail(400, "未支付");
            }
            Store.Member m = gateway.store.memberById(o.get("memberId").getAsString());
            if (m == null) m = gateway.store.memberOf(r);
            if (m == null) return Reply.fail(4100, "请先登录");
            if (!gateway.store.debit(m, Math.round(o.get("orderPrice").getAsDouble() * 100))) return Reply.fail(400, "余额不足");
            o.addProperty("status", 1);
            o.addProperty("statusName", "待出行");
            o.addProperty("checkCode", String.valueOf(100000 + seq++));
            JsonArray tickets = new JsonArray();
            for (int i = 1; i <= o.get("count").getAsInt(); i++) {
                JsonObject t = new JsonObject();
                t.addProperty("ticket_id", o.get("orderId").getAsString() + "-" + i);
                t.addProperty("seat_no", String.valueOf(i));
                t.addProperty("tikcet_state", "N");
                t.addProperty("free_ticket", "0");
                tickets.add(t);
            }
            o.add("passenger_info", tickets);
            JsonObject res = new JsonObject();
            res.addProperty("orderId", o.get("orderId").getAsString());
            return Reply.ok(res);
        });
        g.on("CustomizedBus/TicketChecking", r -> {
            JsonObject o = orders.get(r.param("OrderId", "orderId", "order_id"));
            if (o == null) return Reply.fail(404, "订单不存在");
            if (o.get("status").getAsInt() != 1 || !o.has("passenger_info")) return Reply.fail(400, "订单不可检票");
            String tid = r.param("TicketId", "ticket_id");
            JsonObject ticket = null;
            boolean open = false;
            for (JsonElement e : o.getAsJsonArray("passenger_info")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("ticket_id").getAsString().equals(tid)) ticket = t;
                else open |= "N".equals(t.get("tikcet_state").getAsString());
            }
            if (ticket == null) return Reply.fail(404, "车票不存在");
            if (!"N".equals(ticket.get("tikcet_state").getAsString())) return Reply.fail(400, "车票已检");
            ticket.addProperty("tikcet_state", "Y");
            if (!open) {
                o.addProperty("status", 2);
                o.addProperty("statusName", "已出行");
            }
            JsonObject res = new JsonObject();
            res.addProperty("orderId", o.get("orderId").getAsString());
            res.addProperty("ticketId", tid);
            return Reply.ok(res);
        });
        // A ticket of the member's paid order given away: marked given (free_ticket "1"), answered with the address of
        // its page, which the friend it is sent to opens (asked again, the same page).
        g.on("CustomizedBus/ComplimentaryTicket", r -> {
            JsonObject o = orders.get(r.param("OrderId", "orderId", "order_id"));
            if (o == null || !o.get("memberId").getAsString().equals(member(r))) return Reply.fail(404, "订单不存在");
            if (o.get("status").getAsInt() != 1) return Reply.fail(400, "订单不可赠票");
            JsonObject ticket = ticket(o, r.param("TicketId", "ticket_id"));
            if (ticket == null) return Reply.fail(404, "车票不存在");
            if (!"N".equals(ticket.get("tikcet_state").getAsString())) return Reply.fail(400, "车票已检");
            ticket.addProperty("free_ticket", "1");
            return Reply.ok(Reply.map("ComplimentaryUrl", "http://" + r.host + r.path + "/" + ticket.get("ticket_id").getAsString()));
        });
        g.on("CustomizedBus/ComplimentaryTicket/", r -> {
            String tid = r.path.substring(r.path.lastIndexOf('/') + 1);
            for (JsonObject o : orders.values()) {
                JsonObject t = ticket(o, tid);
                if (t == null || !"1".equals(t.get("free_ticket").getAsString())) continue;
                return "<html><head><meta charset=\"utf-8\"><title>赠票</title></head><body><h3>好友赠送的定制公交车票</h3><p>"
                        + o.get("order_name").getAsString() + "</p><p>乘车时间：" + o.get("rideDate").getAsString() + " "
                        + o.get("startTime").getAsString() + "</p><p>座位号：" + t.get("seat_no").getAsString() + "</p><p>车票号：" + tid + "</p></body></html>";
            }
            return "<html><body>车票不存在</body></html>";
        });
        g.on("CustomizedBus/DeleteBusOrder", r -> {
            JsonObject o = orders.get(r.param("OrderId", "orderId", "order_id"));
            if (o == null) return Reply.fail(404, "订单不存在");
            if (o.get("status").getAsInt() == 0 || o.get("status").getAsInt() == 1) return Reply.fail(400, "订单未结束，不能删除");
            orders.remove(o.get("orderId").getAsString());
            JsonObject res = new JsonObject();
            res.addProperty("orderId", o.get("orderId").getAsString());
            return Reply.ok(res);
        });

        for (JsonElement e : seed.getAsJsonArray("recruits")) {
            JsonObject rl = e.getAsJsonObject();
            recruits.put(rl.get("routeId").getAsString(), rl);
            joined.put(rl.get("routeId").getAsString(), new java.util.LinkedHashSet<>());
        }
        g.on("BusRecruitLine/GetListByCustomer", r -> {
            String m = member(r);
            JsonArray list = new JsonArray();
            for (JsonObject rl : recruits.values()) {
                JsonObject it = rl.deepCopy();
                java.util.Set<String> who = joined.get(rl.get("routeId").getAsString());
                it.addProperty("joinNum", rl.get("joinNum").getAsInt() + who.size());
                it.addProperty("isJoin", who.contains(m) ? 1 : 0);
                list.add(it);
            }
            return Reply.ok(list("recruitList", list));
        });
        g.on("BusRecruitLine/JoinRecruit", r -> {
            java.util.Set<String> who = joined.get(r.param("RouteId", "routeId"));
            if (who == null) return Reply.fail(404, "线路不存在");
            if (!who.add(member(r))) return Reply.fail(400, "已报名");
            JsonObject res = new JsonObject();
            res.addProperty("RtrurnMsg", "报名成功");
            return Reply.ok(res);
        });
        g.on("BusRecruitLine/CancelRejoinRecruit", r -> {
            java.util.Set<String> who = joined.get(r.param("RouteId", "routeId"));
            if (who == null || !who.remove(member(r))) return Reply.fail(404, "未报名");
            JsonObject res = new JsonObject();
            res.addProperty("RtrurnMsg", "已取消报名");
            return Reply.ok(res);
        });

        g.on("Scenic/GetScenicInfoList", r -> Reply.ok(list("scenicInfoList", named(seed.getAsJsonArray("scenics"), "scenicName", r.param("KeyWord")))));
        g.on("Scenic/GetScenicDetail", r -> {
            JsonObject s = find(seed.getAsJsonArray("scenics"), "scenicId", r.param("ScenicId", "scenicId", "Id"));
            if (s == null) return Reply.fail(404, "景区不存在");
            JsonObject d = s.deepCopy();
            d.addProperty("isCollection", isFavourite(member(r), s.get("scenicId").getAsString()) ? 1 : 0);
            JsonArray photos = new JsonArray();
            JsonObject p = new JsonObject();
            p.add("photoUrl", s.get("defaultPhotoUrl"));
            photos.add(p);
            d.add("scenicPhotoList", photos);
            return Reply.ok(d);
        });
        g.on("Product/GetGoodsInfo", r -> {
            JsonObject s = find(seed.getAsJsonArray("scenics"), "scenicId", r.param("ScenicId", "scenicId", "Id"));
            JsonArray goods = new JsonArray();
            if (s != null) {
                JsonObject t = new JsonObject();
                t.addProperty("goodsId", "G" + s.get("scenicId").getAsString());
                t.addProperty("goodsName", s.get("scenicName").getAsString() + "门票");
                t.add("price", s.get("price"));
                goods.add(t);
            }
            return Reply.ok(list("goodsList", goods));
        });
        // The ticket module (景区门票, the app's TICKET_H5_PRO_URL): a plain page of the scenic spots' tickets and prices.
        g.on("/travel/index.html", r -> {
            List<String> rows = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("scenics")) {
                JsonObject s = e.getAsJsonObject();
                rows.add(s.get("scenicName").getAsString() + "门票 ￥" + s.get("price").getAsString());
            }
            return JavaPageRoutes.page("景区门票", null, rows);
        });
        g.on("Hotel/GetHotelInfoList", r -> Reply.ok(list("hotelInfoList", named(seed.getAsJsonArray("hotels"), "hotelName", r.param("KeyWord")))));
        g.on("Hotel/GetHotelDetail", r -> {
            JsonObject h = find(seed.getAsJsonArray("hotels"), "hotelId", r.param("HotelId", "hotelId", "Id"));
            if (h == null) return Reply.fail(404, "酒店不存在");
            JsonObject d = h.deepCopy();
            d.addProperty("isCollection", isFavourite(member(r), h.get("hotelId").getAsString()) ? 1 : 0);
            JsonArray photos = new JsonArray();
            JsonObject p = new JsonObject();
            p.add("photoUrl", h.get("defaultPhotoUrl"));
            photos.add(p);
            d.add("hotelPhotoList", photos);
            return Reply.ok(d);
        });
        g.on("Content/GetContentList", r -> {
            // tag 1: the home tab's hot scenic spots, tag 2: its hotels; contentType 2 scenic spot, 1 hotel (ContentListAdapter)
            String tag = r.param("TagId", "tagId");
            boolean any = tag == null || tag.isEmpty() || "0".equals(tag);
            JsonArray list = new JsonArray();
            if (any || "1".equals(tag)) for (JsonElement e : seed.getAsJsonArray("scenics")) list.add(content(e.getAsJsonObject(), "2", "scenicId", "scenicName"));
            if (any || "2".equals(tag)) for (JsonElement e : seed.getAsJsonArray("hotels")) list.add(content(e.getAsJsonObject(), "1", "hotelId", "hotelName"));
            return Reply.ok(list("contentList", list));
        });
    }

    // ---- buses ----

    JsonObject nearby(double lat, double lng) {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonObject l : lines.values()) {
            for (JsonElement e : l.getAsJsonArray("stations")) {
                JsonArray st = e.getAsJsonArray();
                if (km(lat, lng, st.get(2).getAsDouble(), st.get(3).getAsDouble()) > NEARBY_KM) continue;
                JsonObject group = byName.computeIfAbsent(st.get(1).getAsString(), n -> {
                    JsonObject gr = new JsonObject();
                    gr.addProperty("stationName", n);
                    gr.addProperty("isFold", false);
                    gr.add("stopList", new JsonArray());
                    gr.add("stationLineInfo", new JsonArray());
                    gr.addProperty("distance", Math.round(km(lat, lng, st.get(2).getAsDouble(), st.get(3).getAsDouble()) * 1000));
                    return gr;
                });
                JsonArray stops = group.getAsJsonArray("stopList");
                boolean known = false;
                for (JsonElement s : stops) known |= s.getAsJsonObject().get("stopId").getAsString().equals(st.get(0).getAsString());
                if (!known) {
                    JsonObject stop = new JsonObject();
                    stop.addProperty("stopId", st.get(0).getAsString());
                    stop.addProperty("stopName", st.get(1).getAsString());
                    stop.addProperty("lat", st.get(2).getAsDouble());
                    stop.addProperty("lon", st.get(3).getAsDouble());
                    stops.add(stop);
                }
                JsonObject info = lineItem(l);
                info.addProperty("stopId", st.get(0).getAsString());
                group.getAsJsonArray("stationLineInfo").add(info);
            }
        }
        List<JsonObject> sorted = new ArrayList<>(byName.values());
        sorted.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        JsonArray list = new JsonArray();
        sorted.forEach(list::add);
        JsonObject res = new JsonObject();
        res.add("stationList", list);
        return res;
    }

    JsonObject search(String key) {
        JsonObject res = new JsonObject();
        JsonArray lineData = new JsonArray(), siteData = new JsonArray();
        if (key != null && !key.trim().isEmpty()) {
            String k = key.trim();
            Map<String, JsonObject> byName = new LinkedHashMap<>();
            for (JsonObject l : lines.values()) {
                if (!l.get("lineName").getAsString().contains(k) && !l.get("lineNo").getAsString().equals(k)) continue;
                JsonObject item = byName.computeIfAbsent(l.get("lineName").getAsString(), n -> {
                    JsonObject it = new JsonObject();
                    it.addProperty("lineId", l.get("lineId").getAsString());
                    it.addProperty("lineName", n);
                    it.add("lineDirection", new JsonArray());
                    return it;
                });
                JsonObject dir = new JsonObject();
                dir.addProperty("lineId", l.get("lineId").getAsString());
                dir.addProperty("directionLineName", l.get("directionLineName").getAsString());
                dir.addProperty("startTime", l.get("startTime").getAsString());
                dir.addProperty("lastTime", l.get("lastTime").getAsString());
                item.getAsJsonArray("lineDirection").add(dir);
            }
            byName.values().forEach(lineData::add);
            List<String> seen = new ArrayList<>();
            for (JsonObject l : lines.values()) {
                for (JsonElement e : l.getAsJsonArray("stations")) {
                    JsonArray st = e.getAsJsonArray();
                    if (st.get(1).getAsString().contains(k) && !seen.contains(st.get(0).getAsString())) {
                        seen.add(st.get(0).getAsString());
                        siteData.add(site(st.get(0).getAsString()));
                    }
                }
            }
        }
        res.add("lineData", lineData);
        res.add("siteData", siteData);
        return res;
    }

    JsonObject lineItem(JsonObject l) {
        JsonObject it = new JsonObject();
        it.addProperty("lineId", l.get("lineId").getAsString());
        it.addProperty("lineName", l.get("lineName").getAsString());
        it.addProperty("lineNo", l.get("lineNo").getAsString());
        it.addProperty("directionLineName", l.get("directionLineName").getAsString());
        return it;
    }

    JsonArray station(String id) {
        if (id == null) return null;
        for (JsonObject l : lines.values())
            for (JsonElement e : l.getAsJsonArray("stations"))
                if (e.getAsJsonArray().get(0).getAsString().equals(id)) return e.getAsJsonArray();
        return null;
    }

    JsonObject site(String id) {
        JsonArray st = station(id);
        JsonObject s = new JsonObject();
        s.addProperty("stationId", id);
        s.addProperty("stationName", st.get(1).getAsString());
        s.addProperty("lat", st.get(2).getAsDouble());
        s.addProperty("lon", st.get(3).getAsDouble());
        JsonArray info = new JsonArray();
        for (JsonObject l : lines.values())
            for (JsonElement e : l.getAsJsonArray("stations"))
                if (e.getAsJsonArray().get(0).getAsString().equals(id)) info.add(lineItem(l));
        s.add("stationLineInfo", info);
        return s;
    }

    /** A station as the bus screens list it: its stop (with the member's favourite mark) and the lines stopping there. */
    JsonObject stationGroup(String id, String member) {
        JsonArray st = station(id);
        JsonObject g = new JsonObject();
        g.addProperty("stationName", st.get(1).getAsString());
        g.addProperty("isFold", false);
        JsonObject stop = new JsonObject();
        stop.addProperty("stopId", id);
        stop.addProperty("stopName", st.get(1).getAsString());
        stop.addProperty("lat", st.get(2).getAsDouble());
        stop.addProperty("lon", st.get(3).getAsDouble());
        stop.addProperty("isCollection", isFavourite(member, id) ? 1 : 0);
        if (isFavourite(member, id)) stop.addProperty("collectionId", id);
        JsonArray stops = new JsonArray();
        stops.add(stop);
        g.add("stopList", stops);
        JsonArray info = new JsonArray();
        for (JsonObject l : lines.values())
            for (JsonElement e : l.getAsJsonArray("stations"))
                if (e.getAsJsonArray().get(0).getAsString().equals(id)) {
                    JsonObject it = lineItem(l);
                    it.addProperty("stopId", id);
                    it.addProperty("collectionFlag", isFavourite(member, l.get("lineId").getAsString()) ? 1 : 0);
                    info.add(it);
                }
        g.add("stationLineInfo", info);
        return g;
    }

    JsonObject lineDetail(JsonObject l, String member) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"lineId", "lineName", "departureLineName", "directionLineName", "startTime", "lastTime", "ticketPrice", "lineLength"})
            d.add(k, l.get(k));
        d.addProperty("reverseLineId", l.get("reverse").getAsString());
        d.addProperty("isCollection", isFavourite(member, l.get("lineId").getAsString()) ? 1 : 0);
        JsonArray stations = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("stations")) {
            JsonArray st = e.getAsJsonArray();
            JsonObject s = new JsonObject();
            s.addProperty("stationId", st.get(0).getAsString());
            s.addProperty("stationName", st.get(1).getAsString());
            s.addProperty("lat", st.get(2).getAsDouble());
            s.addProperty("lon", st.get(3).getAsDouble());
            JsonArray transfer = new JsonArray();
            for (JsonObject other : lines.values()) {
                if (other.get("lineName").getAsString().equals(l.get("lineName").getAsString())) continue;
                for (JsonElement oe : other.getAsJsonArray("stations")) {
                    if (oe.getAsJsonArray().get(0).getAsString().equals(st.get(0).getAsString())) {
                        JsonObject t = new JsonObject();
                        t.addProperty("lineID", other.get("lineId").getAsString());
                        t.addProperty("lineName", other.get("lineName").getAsString());
                        transfer.add(t);
                    }
                }
            }
            s.add("transferInfo", transfer);
            stations.add(s);
        }
        d.add("lineStations", stations);
        return d;
    }

    /** Next bus of each line at a station: buses leave the first stop every HEADWAY_MIN minutes during service hours. */
    JsonObject arrivals(String lineId, String stationId) {
        JsonArray list = new JsonArray();
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (JsonObject l : lines.values()) {
            if (lineId != null && !lineId.isEmpty() && !lineId.equals(l.get("lineId").getAsString())) continue;
            JsonArray sts = l.getAsJsonArray("stations");
            int index = -1;
            for (int i = 0; i < sts.size(); i++) if (sts.get(i).getAsJsonArray().get(0).getAsString().equals(stationId)) index = i;
            if (stationId != null && index < 0) continue;
            if (index < 0) index = 0;
            int first = hm(l.get("startTime").getAsString()), last = hm(l.get("lastTime").getAsString());
            int offset = index * HOP_MIN;
            JsonObject a = new JsonObject();
            a.addProperty("lineId", l.get("lineId").getAsString());
            a.addProperty("lineName", l.get("lineName").getAsString());
            int depart = minute - offset;
            if (depart > last || minute < first + offset - HEADWAY_MIN) {
                a.addProperty("arriveTime", "未发车");
                a.addProperty("distance", "");
            } else {
                int next = depart <= first ? first : first + ((depart - first + HEADWAY_MIN - 1) / HEADWAY_MIN) * HEADWAY_MIN;
                int wait = next + offset - minute;
                int stopsAway = Math.max(0, Math.min(index, (wait + HOP_MIN - 1) / HOP_MIN));
                a.addProperty("arriveTime", wait <= 0 ? "即将到站" : wait + "分钟");
                a.addProperty("distance", stopsAway + "站");
            }
            list.add(a);
        }
        JsonObject res = new JsonObject();
        res.add("arriveList", list);
        return res;
    }

    // ---- customized bus ----

    JsonArray provinces() {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("provinces")) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            o.add("province_id", p.get("province_id"));
            o.add("province_name", p.get("province_name"));
            JsonArray cities = new JsonArray();
            for (JsonElement c : p.getAsJsonArray("cities")) {
                JsonObject city = new JsonObject();
                city.add("city_id", c.getAsJsonArray().get(0));
                city.add("city_name", c.getAsJsonArray().get(1));
                city.addProperty("is_default", c.getAsJsonArray().size() > 2 ? c.getAsJsonArray().get(2).getAsString() : "N");
                cities.add(city);
            }
            o.add("city_list", cities);
            list.add(o);
        }
        return list;
    }

    static JsonObject routeItem(JsonObject route) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"route_id", "back_route_id", "route_name", "route_type", "start_station_name", "end_station_name", "price"})
            o.add(k, route.get(k));
        return o;
    }

    JsonObject schedule(JsonObject s, String date) {
        JsonObject o = new JsonObject();
        o.add("schedule_id", s.get("schedule_id"));
        o.add("start_time", s.get("start_time"));
        o.addProperty("ride_date", date);
        o.addProperty("remain_seats", seatsLeft.getOrDefault(s.get("schedule_id").getAsString() + "|" + date, s.get("seats").getAsInt()));
        JsonArray stations = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("stations")) {
            JsonArray st = e.getAsJsonArray();
            JsonObject r = new JsonObject();
            r.add("station_id", st.get(0));
            r.add("station_name", st.get(1));
            r.add("ride_time", st.get(2));
            r.add("type", st.get(3));
            stations.add(r);
        }
        o.add("ride_stations", stations);
        return o;
    }

    // ---- content and favourites ----

    /** The items whose name field holds the keyword (all of them for no keyword). */
    static JsonArray named(JsonArray items, String field, String keyword) {
        if (keyword == null || keyword.isEmpty()) return items;
        JsonArray found = new JsonArray();
        for (JsonElement e : items) if (e.getAsJsonObject().get(field).getAsString().contains(keyword)) found.add(e);
        return found;
    }

    static JsonObject list(String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add(key, items);
        return o;
    }

    static JsonObject find(JsonArray items, String key, String id) {
        if (id == null) return null;
        for (JsonElement e : items) if (id.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    static JsonObject content(JsonObject src, String type, String idKey, String nameKey) {
        JsonObject c = new JsonObject();
        c.addProperty("contentId", src.get(idKey).getAsString());
        c.addProperty("contentType", type);
        c.addProperty("contentTitle", src.get(nameKey).getAsString());
        c.add("address", src.get("address"));
        c.add("defaultPhotoUrl", src.get("defaultPhotoUrl"));
        return c;
    }

    boolean isFavourite(String member, String mineId) {
        for (JsonObject f : favourites.getOrDefault(member, new ArrayList<>())) if (f.get("mineId").getAsString().equals(mineId)) return true;
        return false;
    }

    String nameOf(String id) {
        if (lines.containsKey(id)) return lines.get(id).get("lineName").getAsString() + "(开往" + lines.get(id).get("directionLineName").getAsString() + ")";
        if (station(id) != null) return station(id).get(1).getAsString();
        JsonObject s = find(seed.getAsJsonArray("scenics"), "scenicId", id);
        if (s != null) return s.get("scenicName").getAsString();
        JsonObject h = find(seed.getAsJsonArray("hotels"), "hotelId", id);
        return h != null ? h.get("hotelName").getAsString() : id;
    }

    String detailOf(String id) {
        if (lines.containsKey(id)) return lines.get(id).get("departureLineName").getAsString() + "-" + lines.get(id).get("directionLineName").getAsString();
        JsonObject s = find(seed.getAsJsonArray("scenics"), "scenicId", id);
        if (s != null) return s.get("address").getAsString();
        JsonObject h = find(seed.getAsJsonArray("hotels"), "hotelId", id);
        return h != null ? h.get("address").getAsString() : "";
    }

    /** Favourites, history and orders belong to the member the request names or whose token it carries. */
    String member(Req r) {
        String id = r.param("MemberId", "memberId");
        if (id != null && !id.isEmpty()) return id;
        Store.Member m = gateway.store.memberOf(r);
        return m == null ? "" : m.id;
    }

    // ---- helpers ----

    /** The ticket of an order with this id (passenger_info, from its payment on), or null. */
    static JsonObject ticket(JsonObject order, String ticketId) {
        if (!order.has("passenger_info")) return null;
        for (JsonElement e : order.getAsJsonArray("passenger_info")) {
            if (e.getAsJsonObject().get("ticket_id").getAsString().equals(ticketId)) return e.getAsJsonObject();
        }
        return null;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static int hm(String s) {
        String[] p = s.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static String date(String s) {
        if (s == null || s.isEmpty()) return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return s.length() >= 10 ? s.substring(0, 10) : s;
    }

    static double num(String s, double dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
