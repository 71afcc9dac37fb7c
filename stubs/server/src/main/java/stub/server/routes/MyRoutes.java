// The "my" pages' endpoints of the gateway stand-in: customer-service requests (ServiceFragment's list,
// ComplaintFragment's submit), the customer-service notice page and the payment settings (PaymentSettingsFragment): the
// member's pay order, the password-free (auto-debit) signs per business, their order and their unsigning.
// A sign request only hands out the WeChat/Alipay authorisation start; with no wallet app to confirm it, a
// sign never becomes active here (the answer stays unsigned).
package stub.server.routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Routes;
import stub.server.Store;

public final class MyRoutes implements Routes {

    /** The request types ComplaintFragment offers (BasicData/GetCusServerType, from seed-core.json). */
    private static List<String> serviceTypes(Store s) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : s.seed("core").getAsJsonObject("dictionaries").getAsJsonArray("cusServerType")) {
            names.add(e.getAsJsonArray().get(0).getAsString());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> requests(Store s, Store.Member m) {
        return (List<Map<String, Object>>) s.data.computeIfAbsent("my.cusServer." + m.id,
                k -> java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    /** Pay types of the QR pay order and of the signs: 1 balance, 2 WeChat, 3 Alipay. */
    private static final String[] PAY_NAMES = {"", "余额", "微信", "支付宝"};
    /** Businesses whose signs the settings page lists: 2 QR bus (the QR pay list's rows), 6 online car, 4 parking. */
    private static final int[] SIGN_BUSINESSES = {2, 6, 4};

    /** The member's payment settings: "qr.<payType>" -> sort, "sign.<business>.<signType>" -> {status, sort}. */
    @SuppressWarnings("unchecked")
    private static Map<String, int[]> pay(Store s, Store.Member m) {
        return (Map<String, int[]>) s.data.computeIfAbsent("my.pay." + m.id, k -> {
            Map<String, int[]> p = new java.util.concurrent.ConcurrentHashMap<>();
            for (int t = 1; t <= 3; t++) {
                p.put("qr." + t, new int[]{t});
                for (int b : SIGN_BUSINESSES) p.put("sign." + b + "." + t, new int[]{t == 1 ? 2 : 0, t});
            }
            return p;
        });
    }

    /** Sign status as the lists read it: 2 signed, 0 not signed. */
    public static void setSigned(Store s, Store.Member m, int business, int signType, boolean signed) {
        pay(s, m).get("sign." + business + "." + signType)[0] = signed ? 2 : 0;
    }

    private static boolean signedAnywhere(Store s, Store.Member m, int signType) {
        for (int b : SIGN_BUSINESSES) if (pay(s, m).get("sign." + b + "." + signType)[0] == 2) return true;
        return false;
    }

    private static int business(String v) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return -1;
        }
    }

    private static Object signRequest(Store s, Store.Member m, String businessType, int signType) {
        if (m == null) return Reply.javaFail(4100, "请重新登录");
        int b = business(businessType);
        if (!pay(s, m).containsKey("sign." + b + "." + signType)) return Reply.javaFail(1, "不支持的业务类型");
        if (pay(s, m).get("sign." + b + "." + signType)[0] == 2) return Reply.javaFail(1, "已开通");
        // The wallet's authorisation start: WeChat's pre-entrust id, Alipay's sign parameters.
        return Reply.java(signType == 2 ? "pre_entrust_" + s.nextId() : "biz=deduct&sign_scene=" + b + "&external_agreement_no=" + s.nextId());
    }

    private static Object unsign(Store s, Store.Member m, String businessType, int signType) {
        if (m == null) return Reply.javaFail(4100, "请重新登录");
        int b = business(businessType);
        int[] st = pay(s, m).get("sign." + b + "." + signType);
        if (st == null || st[0] != 2) return Reply.javaFail(1, "未开通免密支付");
        st[0] = 0;
        return Reply.java("解约成功");
    }

    @Override
    public void register(Gateway g) {
        Store s = g.store;

        // The QR code's pay order (balance, WeChat, Alipay) with each wallet's sign state.
        g.on("Member/GetDefaultPayList", req -> {
            Store.Member m = KotlinAccountRoutes.member(s, req);
            if (m == null) return Reply.fail(401, "请重新登录");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int t = 1; t <= 3; t++) {
                list.add(Reply.map("id", "Q" + t, "payType", t, "payTypeName", PAY_NAMES[t], "paySort", pay(s, m).get("qr." + t)[0],
                        "status", t == 1 ? 2 : signedAnywhere(s, m, t) ? 2 : 0, "businessType", 2));
            }
            list.sort(java.util.Comparator.comparingInt(o -> (Integer) o.get("paySort")));
            return Reply.ok(Reply.map("payList", list));
        });

        // The QR code's pay order as PayListFragment saves it after a drag: PayList [{PayType, PaySort}], every type once.
        g.on("Member/SetDefaultPayList", req -> {
            Store.Member m = KotlinAccountRoutes.member(s, req);
            if (m == null) return KotlinAccountRoutes.refuse(401, "请重新登录");
            JsonObject body = req.json();
            if (body == null || !body.has("PayList") || !body.get("PayList").isJsonArray()) return KotlinAccountRoutes.refuse(400, "缺少支付顺序");
            int[] sort = new int[4];
            for (JsonElement e : body.getAsJsonArray("PayList")) {
                int t = e.getAsJsonObject().get("PayType").getAsInt(), n = e.getAsJsonObject().get("PaySort").getAsInt();
                if (t < 1 || t > 3 || sort[t] != 0 || n < 1 || n > 3) return KotlinAccountRoutes.refuse(400, "支付顺序有误");
                sort[t] = n;
            }
            for (int t = 1; t <= 3; t++) if (sort[t] == 0) return KotlinAccountRoutes.refuse(400, "支付顺序有误");
            for (int t = 1; t <= 3; t++) pay(s, m).get("qr." + t)[0] = sort[t];
            return Reply.ok(Reply.map("PayList", body.get("PayList").toString()));
        });

        g.on("/app/pay/queryUserSignList", req -> {
            Store.Member m = s.memberOf(req);
            if (m == null) return Reply.javaFail(4100, "请重新登录");
            List<Map<String, Object>> all = new ArrayList<>();
            for (int b : SIGN_BUSINESSES) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int t = 1; t <= 3; t++) {
                    int[] st = pay(s, m).get("sign." + b + "." + t);
                    list.add(Reply.map("id", b + "-" + t, "signType", t, "businessType", b, "sort", st[1], "status", st[0]));
                }
                all.add(Reply.map("businessType", b, "payList", list));
            }
            return Reply.java(all);
        });

        g.on("/app/wx/wxSign", req -> signRequest(s, s.memberOf(req), req.param("businessType"), 2));
        g.on("/app/ali/aliSign", req -> signRequest(s, s.memberOf(req), req.param("businessType"), 3));
        g.on("/app/wx/wxUnSign", req -> unsign(s, s.memberOf(req), req.param("businessType"), 2));
        g.on("/app/ali/unSign", req -> unsign(s, s.memberOf(req), req.param("businessType"), 3));

        // PayAliFragment's Alipay withholding agreement: its state ("1" signed) and the signing start, a page only
        // Alipay can complete; with no Alipay here the agreement stays unsigned.
        g.on("Pay/UseragreementQuery", req -> {
            Store.Member m = KotlinAccountRoutes.member(s, req);
            if (m == null) return KotlinAccountRoutes.refuse(401, "请重新登录");
            return Reply.ok(Reply.map("status", signedAnywhere(s, m, 3) ? "1" : "0"));
        });
        g.on("Pay/UseragreementPageSign", req -> {
            Store.Member m = KotlinAccountRoutes.member(s, req);
            if (m == null) return KotlinAccountRoutes.refuse(401, "请重新登录");
            if (signedAnywhere(s, m, 3)) return Reply.ok(Reply.map("message", "已开通"));
            return Reply.ok(Reply.map("schemeUrl", "alipays://platformapi/startapp?appId=60000157&sign_params="
                    + java.net.URLEncoder.encode("biz=deduct&external_agreement_no=" + s.nextId(), java.nio.charset.StandardCharsets.UTF_8)));
        });

        // The new order of one business's signs: each row's id and its sort.
        g.on("/app/pay/moveSign", req -> {
            Store.Member m = s.memberOf(req);
            if (m == null) return Reply.javaFail(4100, "请重新登录");
            JsonElement body = JsonParser.parseString(req.body == null ? "" : req.body);
            if (!body.isJsonArray()) return Reply.javaFail(1, "参数错误");
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String[] id = o.get("id").getAsString().split("-");
                int[] st = id.length == 2 ? pay(s, m).get("sign." + id[0] + "." + id[1]) : null;
                if (st == null) return Reply.javaFail(1, "没有该支付方式");
                st[1] = o.get("sort").getAsInt();
            }
            return Reply.java("排序已保存");
        });

        // The customer-service notice (公告) the service centre and the account-cancellation page link: how to reach
        // the desk (its phone and hours, the seed's miscellaneous settings) and that an account is cancelled through it.
        g.on("/infomob/contents/194/2953.html", req -> {
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>公告</title></head><body><h3>客服公告</h3>");
            for (JsonElement e : s.seed("core").getAsJsonArray("miscellaneous")) {
                JsonObject o = e.getAsJsonObject();
                b.append("<p>").append(o.get("ItemName").getAsString()).append("：").append(o.get("ItemValue").getAsString()).append("</p>");
            }
            return b.append("<p>注销账户、投诉与建议请联系客服，核实身份后为您办理。</p></body></html>").toString();
        });

        // A member's requests, newest first; an answer appears once the service desk has replied (none yet).
        g.on("Server/GetCusServerInfo", req -> {
            Store.Member m = KotlinAccountRoutes.member(s, req);
            if (m == null) return Reply.fail(401, "请重新登录");
            List<Map<String, Object>> list = new ArrayList<>(requests(s, m));
            java.util.Collections.reverse(list);
            return Reply.ok(list);
        });

        g.on("Server/InsertCusServer", req -> {
            Store.Member m = KotlinAccountRoutes.member(s, req);
            if (m == null) return KotlinAccountRoutes.refuse(401, "请重新登录");
            String content = req.param("Content");
            String type = req.param("Type");
            if (content == null || content.trim().isEmpty()) return KotlinAccountRoutes.refuse(400, "请输入内容");
            if (type == null || !serviceTypes(s).contains(type)) return KotlinAccountRoutes.refuse(400, "请选择类型");
            requests(s, m).add(Reply.map("customerServerTypeName", type, "ask", content.trim(),
                    "askTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "answer", ""));
            return Reply.ok(Reply.map("Id", s.nextId()));
        });
    }
}
