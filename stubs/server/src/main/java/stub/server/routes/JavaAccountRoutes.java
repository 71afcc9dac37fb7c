// Gateway stand-in endpoints of the Java app's account jobs: SMS codes (send, check), the
// registration wizard, login by password (Triple-DES with the RSA-sent random key, as HeadersUtils and
// DES3Utils make them) and by SMS code, the password reset by SMS code, the new-device check (a login from a device
// other than the member's known ones waits for an SMS code), the
// nickname update and the password change; EV charging (stations of
// seed-javaaccount.json, a session started on a connector, polled, stopped and paid from the member balance, its
// record and the order list); recharges of the member balance (WeChat/Alipay, left unpaid by their
// stand-ins) and of a transit card (paid from the member balance), and the H5 recharge record page; the
// merchant pay code (e-wallet epp get/open/close); the consumption code (UnionPay QR: code, a till's scan, status, records); the e-account
// (list, balance, top-up, withdrawal, trades).
package stub.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Req;
import stub.server.Routes;
import stub.server.Store;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public class JavaAccountRoutes implements Routes {
    /** SMS purposes as the Java forms send them ("type"): 1 register, 2 reset the password, 5 reset the pay password, 6 login, 13 a new device. */
    static final String REGISTER = "1", RESET = "2", PAY = "5", LOGIN = "6", NEW_DEVICE = "13";
    /** How long a checked registration code lets the wizard finish. */
    static final long VERIFIED_MILLIS = 30 * 60_000L;

    @Override
    public void register(Gateway g) {
        Store s = g.store;

        g.on("/memberapi/common/sms/send", req -> {
            String phone = Store.phone(req.param("mobileNo"));
            String type = req.param("type");
            if (phone == null || phone.length() != 11) return rootData(false, "请输入正确的手机号码");
            boolean member = s.memberByPhone(phone) != null;
            if (REGISTER.equals(type) && member) return rootData(false, "该手机号已注册");
            if ((LOGIN.equals(type) || RESET.equals(type)) && !member) return rootData(false, "该手机号未注册");
            s.issueSms(phone, type);
            return rootData(true, "验证码已发送");
        });

        // Codes sent to a logged-in member (pay password, new device): the phone is the member's when the form names none.
        g.on("/memberapi/common/sms/newSendSms", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            String phone = Store.phone(req.param("mobileNo"));
            if (phone == null && m != null) phone = m.phone;
            if (phone == null || phone.length() != 11) return javaReply(500, "请输入正确的手机号码", null);
            s.issueSms(phone, req.param("type"));
            return javaReply(200, "验证码已发送", null);
        });

        g.on("/memberapi/common/sms/checkCode", req -> {
            String phone = Store.phone(req.param("mobileNo"));
            String type = req.param("type");
            if (!s.checkSms(phone, type, req.param("code"), true)) return rootData(false, "验证码错误或已失效");
            s.data.put(verifiedKey(type, phone), System.currentTimeMillis());
            Store.Member owner = NEW_DEVICE.equals(type) ? s.memberByPhone(phone) : null;
            Object pending = owner == null ? null : s.data.remove("java.pendingDevice|" + owner.id);
            if (pending != null) devices(s, owner).add((String) pending);
            return rootData(true, "验证成功");
        });

        // Forgot password: the reset code is checked here and used up by resetPassword.
        g.on("/memberapi/common/sms/newCheckCode", req -> {
            if (!s.checkSms(Store.phone(req.param("mobileNo")), req.param("type"), req.param("code"), false)) {
                return javaReply(500, "验证码错误或已失效", null);
            }
            return javaReply(200, "验证成功", null);
        });

        g.on("/memberapi/api/new/resetPassword", req -> {
            String phone = Store.phone(req.param("loginName"));
            Store.Member m = s.memberByPhone(phone);
            if (m == null) return javaReply(500, "该手机号未注册", null);
            String password = decrypt(req, req.param("password"));
            if (password == null || password.isEmpty() || !password.equals(decrypt(req, req.param("surePassword")))) {
                return javaReply(500, "两次输入的密码不一致", null);
            }
            if (!s.checkSms(phone, RESET, req.param("code"), true)) return javaReply(500, "验证码错误或已失效", null);
            m.password = password;
            return javaReply(200, "密码修改成功", null);
        });

        g.on("/memberapi/api/new/register", req -> {
            String phone = Store.phone(req.param("loginName"));
            Object at = s.data.get(verifiedKey(REGISTER, phone));
            if (!(at instanceof Long) || System.currentTimeMillis() - (Long) at > VERIFIED_MILLIS) {
                return javaReply(500, "请先验证手机号", null);
            }
            String password = decrypt(req, req.param("password"));
            if (password == null || password.isEmpty() || !password.equals(decrypt(req, req.param("surePassword")))) {
                return javaReply(500, "两次输入的密码不一致", null);
            }
            Store.Member m = s.register(phone, password);
            if (m == null) return javaReply(500, "该手机号已注册", null);
            String name = req.param("memberName");
            if (name != null && !name.isEmpty()) m.nickName = name;
            s.data.remove(verifiedKey(REGISTER, phone));
            return javaReply(200, "注册成功", null);
        });

        g.on("/memberapi/api/new/login", req -> {
            Store.Member m = s.login(Store.phone(req.param("loginName")), decrypt(req, req.param("password")));
            if (m == null) return javaReply(500, "账号或密码错误", null);
            if (s.data.remove("java.operator.charters", m.id)) seedOperatorCharters(g, m);
            // A device other than the member's known ones is let in only after an SMS code (type 13) to the member's phone.
            String device = device(req);
            Map<String, Object> data = loginData(s, m);
            if (isNewDevice(s, m, device)) {
                s.data.put("java.pendingDevice|" + m.id, device);
                data.put("isNewDeviceLogin", 1);
            } else {
                devices(s, m).add(device);
            }
            return javaReply(200, "登录成功", data);
        });

        g.on("/memberapi/api/new/loginVerificationCode", req -> {
            String phone = Store.phone(req.param("loginName"));
            Store.Member m = s.memberByPhone(phone);
            if (m == null) return javaReply(500, "该手机号未注册", null);
            if (!s.checkSms(phone, LOGIN, req.param("code"), true)) return javaReply(500, "验证码错误或已失效", null);
            devices(s, m).add(device(req));
            return javaReply(200, "登录成功", loginData(s, m));
        });

        g.on("/memberapi/api/new/logout", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            return javaReply(200, "退出成功", null);
        });

        g.on("/memberapi/api/new/checkNewDevice", req -> {
            Store.Member m = s.memberByPhone(Store.phone(req.param("mobileNo")));
            return javaReply(200, "成功", Reply.map("isNewDeviceLogin", m != null && isNewDevice(s, m, device(req)) ? 1 : 0));
        });

        g.on("/memberapi/api/member/logined/updateMemberInfo", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return rootData(false, "用户未登录");
            String name = req.param("memberName");
            if (name != null && !name.isEmpty()) m.nickName = name;
            return rootData(true, "修改成功");
        });

        // Profile -> change the login password: the SMS code (type 2) checked first, the old password right, the new one twice.
        g.on("/memberapi/api/member/logined/updatePassword", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return rootData(false, "用户未登录");
            if (s.data.remove(verifiedKey(RESET, m.phone)) == null) return rootData(false, "请先验证手机号");
            if (!String.valueOf(decrypt(req, req.param("oldPassword"))).equals(m.password)) return rootData(false, "原密码错误");
            String password = decrypt(req, req.param("newPassword"));
            if (password == null || password.isEmpty() || !password.equals(decrypt(req, req.param("surePassword")))) {
                return rootData(false, "两次输入的密码不一致");
            }
            m.password = password;
            return rootData(true, "修改成功");
        });

        registerCharging(g);
        seedOperatorMember(s);
        registerWallet(g);
        registerRecharge(g);
        registerEpp(g);
    }

    /** The merchant pay code (通付码) of a member: "0" not opened, "1" opened, "2" closed. */
    public static class Epp {
        public String status = "0";
    }

    public static Epp epp(Store s, Store.Member m) {
        return (Epp) s.data.computeIfAbsent("java.epp|" + m.id, k -> new Epp());
    }

    /**
     * The member of an e-wallet call: the request layer adds the memberId header (and the sign) on the
     * verified gateway; builderHeader calls carry the Token header ("memberId,token" under the random key).
     */
    static Store.Member eppMember(Store s, Req req) {
        Store.Member m = s.memberById(req.header("memberId"));
        return m != null ? m : tokenMember(s, req);
    }

    /** The member the Token header names ("memberId,token" under the random key), as the e-wallet v2 gateway checks it. */
    static Store.Member tokenMember(Store s, Req req) {
        String t = decrypt(req, req.header("Token"));
        int comma = t == null ? -1 : t.indexOf(',');
        Store.Member m = comma < 0 ? null : s.memberOfToken(t.substring(comma + 1));
        return m != null && m.id.equals(t.substring(0, comma)) ? m : null;
    }

    /** A verified-gateway answer: the JSON body signed (SHA256withRSA) with the gateway key in the Signature header. */
    static String signed(Req req, Object reply) throws Exception {
        String body = new com.google.gson.Gson().toJson(reply);
        java.security.Signature sig = java.security.Signature.getInstance("SHA256withRSA");
        sig.initSign(gatewayKey());
        sig.update(body.getBytes(StandardCharsets.UTF_8));
        req.replyHeaders.put("Signature", Base64.getEncoder().encodeToString(sig.sign()));
        return body;
    }

    /**
     * The operator's member (seed "operatorMember"): a balance and a transit card topped up before, a bound bank card and
     * coupons in each state; its past charter orders come with its first login (the charter routes register later).
     */
    static void seedOperatorMember(Store s) {
        JsonObject op = s.seed("javaaccount").getAsJsonObject("operatorMember");
        Store.Member m = s.register(op.get("phone").getAsString(), op.get("password").getAsString());
        m.nickName = op.get("nickName").getAsString();
        paid(s, m, newRecharge(s, m, null, fen(op.get("balance").getAsString())));
        paid(s, m, newRecharge(s, m, op.get("transitCard").getAsString(), fen(op.get("transitCardBalance").getAsString())));
        bindCard(s, m, op.get("bankCard").getAsString());
        for (JsonElement e : op.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> coupon = giveCoupon(s, m, c.get("giveValue").getAsString(), c.get("useThreshold").getAsString());
            coupon.put("status", c.get("status").getAsInt());
            if (c.get("status").getAsInt() == 3) {
                coupon.put("startTime", java.time.LocalDate.now().minusDays(31).toString());
                coupon.put("endTime", java.time.LocalDate.now().minusDays(1).toString());
            }
        }
        s.data.put("java.operator.charters", m.id);
    }

    /** The operator member's past charter orders, made as the charter routes make orders, then finished or cancelled. */
    static void seedOperatorCharters(Gateway g, Store.Member m) {
        LyBusRoutes charter = (LyBusRoutes) g.store.data.get("lybus.routes");
        for (JsonElement e : g.store.seed("javaaccount").getAsJsonObject("operatorMember").getAsJsonArray("charterOrders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject route = LyBusRoutes.byId(charter.seed.getAsJsonArray("routes"), o.get("routeId").getAsString());
            String day = java.time.LocalDate.now().minusDays(o.get("daysAgo").getAsInt()).toString();
            charter.submit(g.store, m.id, 2, day, day, "0", null, null, route, name -> o.has(name) ? o.get(name).getAsString() : null);
            LyBusRoutes.orders(g).get(LyBusRoutes.orders(g).size() - 1).status = o.get("status").getAsInt();
        }
    }

    private void registerEpp(Gateway g) {
        Store s = g.store;

        g.on("/ewallet/v2/epp/get", req -> {
            Store.Member m = tokenMember(s, req);
            if (m == null) return signed(req, javaReply(401, "用户未登录", null));
            Epp e = epp(s, m);
            boolean funded = m.balance > 0;
            String qrcode = "1".equals(e.status) && funded
                    ? "https://ssl2.travelhub.example/uat_api_gateway/ewallet/v2/epp/qrcode?code=EPP" + m.id
                    + System.currentTimeMillis() + String.format("%04d", new java.util.Random().nextInt(10_000)) : "";
            return signed(req, javaReply(200, "SUCCESS", Reply.map("status", e.status, "status_msg", "1".equals(e.status) ? "已开通" : "未开通",
                    "balance_status", funded ? "1" : "0", "balance_status_msg", funded ? "余额充足" : "余额不足",
                    "hasPayPwd", pay(s, m).password != null ? "1" : "0", "hasPayPwd_msg", "", "qrcode", qrcode)));
        });

        // Opening checks (or, the first time, sets) the pay password.
        g.on("/ewallet/v2/epp/open", req -> {
            Store.Member m = tokenMember(s, req);
            if (m == null) return signed(req, javaReply(401, "用户未登录", null));
            Pay p = pay(s, m);
            String pwd = decrypt(req, req.param("pwd"));
            if (pwd == null || !pwd.matches("\\d{6}")) return signed(req, javaReply(500, "支付密码须为6位数字", null));
            if (p.password == null) {
                if (!pwd.equals(decrypt(req, req.param("confirmPwd")))) return signed(req, javaReply(500, "两次密码输入不一致", null));
                p.password = pwd;
            } else if (!p.password.equals(pwd)) {
                return signed(req, javaReply(500, "支付密码错误", null));
            }
            epp(s, m).status = "1";
            return signed(req, javaReply(200, "SUCCESS", null));
        });

        g.on("/ewallet/v2/epp/close", req -> {
            Store.Member m = eppMember(s, req);
            if (m == null) return javaReply(401, "用户未登录", null);
            epp(s, m).status = "2";
            return javaReply(200, "SUCCESS", null);
        });

        // The picture of a pay code the pay-code screen shows: a QR code (PNG) of the code.
        g.on("/ewallet/v2/epp/qrcode", req -> {
            com.google.zxing.common.BitMatrix qr = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(String.valueOf(req.param("code")), com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, qr.get(x, y) ? 0 : 0xFFFFFF);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            req.contentType = "image/png";
            return png.toByteArray();
        });
    }

    /** A recharge order of the member balance (cardNo null) or of a transit card; amounts in fen. */
    public static class RechargeOrder {
        public String orderNo, memberId, cardNo;
        public long fen;
        public boolean paid;
        public final long created = System.currentTimeMillis();
    }

    /** A transit card (一卡通): its balance in fen, raised by paid recharges. */
    public static class Card {
        public long balance;
    }

    public static Card card(Store s, String cardNo) {
        return (Card) s.data.computeIfAbsent("java.card|" + cardNo, k -> new Card());
    }

    /** The paid recharges of a member, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<RechargeOrder> recharges(Store s, Store.Member m) {
        return (List<RechargeOrder>) s.data.computeIfAbsent("java.recharges|" + m.id, k -> new ArrayList<RechargeOrder>());
    }

    static Long fen(String yuan) {
        try {
            return yuan == null ? null : Math.round(Double.parseDouble(yuan) * 100);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void registerRecharge(Gateway g) {
        Store s = g.store;
        JsonObject seed = s.seed("javaaccount");

        g.on("/memberapi/common/getRechargeList", req ->
                Reply.map("success", true, "msg", "成功", "list", seed.getAsJsonArray("rechargeList")));

        // A member-balance recharge order; it waits for a WeChat or Alipay payment (prepay).
        g.on("/memberapi/api/member/logined/submitRechargeOrder", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return Reply.map("success", false, "msg", "用户未登录");
            Long fen = fen(req.param("money"));
            if (fen == null || fen <= 0) return Reply.map("success", false, "msg", "请输入正确的充值金额");
            RechargeOrder o = newRecharge(s, m, null, fen);
            return Reply.map("success", true, "msg", "下单成功", "orderNo", o.orderNo, "webOrderID", o.orderNo);
        });

        // Third-party payment of a member recharge: WeChat (payment_method 61) gets its pay parameters,
        // Alipay (30) its order string, a bank its H5 page. The order stays unpaid: only the pay service's
        // notice would pay it, and the WeChat/Alipay stand-ins never complete a payment.
        g.on("/memberapi/third/gateWay/prepay", req -> thirdPay(s, req.param("orderNo"), req.param("payment_method"), false));

        // A transit-card (一卡通) recharge order: whole multiples of 5 yuan onto the card number given.
        g.on("/api/card/comm", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return Reply.map("success", false, "msg", "用户未登录");
            Long fen = fen(req.param("amount"));
            String cardNo = req.param("cardNo");
            if (cardNo == null || cardNo.trim().isEmpty()) return Reply.map("success", false, "msg", "请输入卡号");
            if (fen == null || fen <= 0 || fen % 500 != 0) return Reply.map("success", false, "msg", "充值金额最低为5元或5的倍数！");
            RechargeOrder o = newRecharge(s, m, cardNo.trim(), fen);
            return Reply.map("success", true, "msg", "下单成功", "orderNo", o.orderNo, "webOrderID", o.orderNo);
        });

        g.on("/api/card/pay", req -> thirdPay(s, req.param("orderNo"), req.param("paymentMethod"), true));

        // A card recharge paid from the member balance: the amount leaves the balance and lands on the card.
        g.on("/pay/balancePay", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            RechargeOrder o = recharge(s, req.param("orderNo"));
            if (m == null) return Reply.map("success", false, "msg", "用户未登录");
            if (o == null || !o.memberId.equals(m.id) || o.cardNo == null) return Reply.map("success", false, "msg", "订单不存在");
            synchronized (s) {
                if (o.paid) return Reply.map("success", false, "msg", "订单已支付");
                if (s.debit(m, o.fen, "2", "一卡通充值", o.orderNo) == null) return Reply.map("success", false, "msg", "余额不足");
                card(s, o.cardNo).balance += o.fen;
                o.paid = true;
                recharges(s, m).add(o);
            }
            return Reply.map("success", true, "msg", "支付成功", "orderNo", o.orderNo);
        });

        // A bank's H5 pay page for a recharge order: confirming pays it (onto the card, or the member
        // balance), and the page hands control back to the app through its JS bridge.
        g.on("/pay/h5Page", req -> {
            RechargeOrder o = recharge(s, req.param("orderNo"));
            if (o == null) return "<html><body>订单不存在</body></html>";
            return "<html><head><meta charset=\"utf-8\"><title>银行支付</title></head><body><p>充值 " + yuan(o.fen / 100.0)
                    + "元</p><form method=\"post\" action=\"h5Page/confirm\"><input type=\"hidden\" name=\"orderNo\" value=\""
                    + o.orderNo + "\"><button type=\"submit\">确认支付</button></form></body></html>";
        });
        g.on("/pay/h5Page/confirm", req -> {
            RechargeOrder o = recharge(s, req.param("orderNo"));
            Store.Member m = o == null ? null : s.memberById(o.memberId);
            if (m == null) return "<html><body>订单不存在</body></html>";
            synchronized (s) {
                if (!o.paid) paid(s, m, o);
            }
            return "<html><body><p>支付成功</p><script>window.backJSAction && backJSAction.returnPage();</script></body></html>";
        });

        // The H5 recharge record page the app opens (memberId added by the app): the member's paid recharges.
        g.on("/mobile/person_center/jump", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if ("consumerdetails.html".equals(req.param("page"))) return balanceDetails(s, m);
            if (!"cardrechargerecord.html".equals(req.param("page"))) return "<html><body>页面不存在</body></html>";
            if (m == null) return "<html><body>请先登录</body></html>";
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>充值记录</title></head><body><table>");
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            List<RechargeOrder> list = recharges(s, m);
            synchronized (s) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    RechargeOrder o = list.get(i);
                    b.append("<tr><td>").append(f.format(new java.util.Date(o.created))).append("</td><td>")
                            .append(o.cardNo == null ? "账户余额" : "一卡通 " + o.cardNo).append("</td><td>")
                            .append(yuan(o.fen / 100.0)).append("元</td><td>").append(o.orderNo).append("</td></tr>");
                }
            }
            return b.append(list.isEmpty() ? "<tr><td>暂无充值记录</td></tr>" : "").append("</table></body></html>").toString();
        });
    }

    /** The H5 balance details page (余额 -> 明细): every credit and debit of the member's balance, newest first. */
    static String balanceDetails(Store s, Store.Member m) {
        if (m == null) return "<html><body>请先登录</body></html>";
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>余额明细</title></head><body><table>");
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        synchronized (s) {
            for (int i = m.history.size() - 1; i >= 0; i--) {
                Store.Entry e = m.history.get(i);
                b.append("<tr><td>").append(f.format(new java.util.Date(e.time))).append("</td><td>").append(e.typeName)
                        .append("</td><td>").append(e.fen > 0 ? "+" : "").append(yuan(e.fen / 100.0)).append("元</td></tr>");
            }
        }
        return b.append(m.history.isEmpty() ? "<tr><td>暂无明细</td></tr>" : "")
                .append("</table><p>余额 ").append(yuan(m.balance / 100.0)).append("元</p></body></html>").toString();
    }

    /** A recharge paid: onto the card, or the member balance. */
    static void paid(Store s, Store.Member m, RechargeOrder o) {
        if (o.cardNo != null) card(s, o.cardNo).balance += o.fen;
        else s.credit(m, o.fen, "1", "充值", o.orderNo);
        o.paid = true;
        recharges(s, m).add(o);
    }

    static RechargeOrder newRecharge(Store s, Store.Member m, String cardNo, long fen) {
        RechargeOrder o = new RechargeOrder();
        o.orderNo = "CZ" + System.currentTimeMillis() + s.nextId();
        o.memberId = m.id;
        o.cardNo = cardNo;
        o.fen = fen;
        s.data.put("java.recharge|" + o.orderNo, o);
        return o;
    }

    static RechargeOrder recharge(Store s, String orderNo) {
        return orderNo == null ? null : (RechargeOrder) s.data.get("java.recharge|" + orderNo);
    }

    /** What a pay service hands the app for a recharge order (card replies nest it one level deeper). */
    static Map<String, Object> thirdPay(Store s, String orderNo, String method, boolean card) {
        RechargeOrder o = recharge(s, orderNo);
        if (o == null) return Reply.map("success", false, "msg", "订单不存在");
        if (o.paid) return Reply.map("success", false, "msg", "订单已支付");
        Map<String, Object> data;
        if ("61".equals(method)) {
            // The WeChat pay parameters are built locally rather than fetched from WeChat Pay. The
            // prepayid is the order number with "wx" in front, and the sign is a hash of the order
            // number alone. In WeChat Pay, the unified-order API issues the prepay id, and the
            // app-pay sign is computed over the other parameters with the merchant key. A real
            // WeChat client would therefore not accept these values.
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WECHAT_APP_ID");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + o.orderNo);
            wx.addProperty("noncestr", Long.toHexString(o.created));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", Integer.toHexString(o.orderNo.hashCode()));
            data = Reply.map("msg", Reply.map("pay_info", wx.toString()));
        } else if ("30".equals(method)) {
            // Unlike a real Alipay order string, which also carries the app id, the method and an
            // RSA sign over all its fields, this one holds only the trade number, the amount in
            // yuan and the subject, with no sign. The Alipay SDK could not pay it.
            data = Reply.map("AliPay", "out_trade_no=" + o.orderNo + "&total_amount=" + yuan(o.fen / 100.0) + "&subject=充值");
        } else {
            // The bank's front form: it posts the order to the bank's H5 pay page as soon as it shows.
            data = Reply.map("html", "<html><body><form id=\"pay\" method=\"post\" action=\"https://gateway.example/uat_api_gateway/pay/h5Page\">"
                    + "<input type=\"hidden\" name=\"orderNo\" value=\"" + o.orderNo + "\"></form>"
                    + "<script>document.getElementById('pay').submit();</script></body></html>");
        }
        return Reply.map("success", true, "msg", "下单成功", "data", card ? Reply.map("data", data) : data);
    }

    /** Ride-code pay state of a member: its pay password and whether password-free pay is on. */
    public static class Pay {
        public String password;
        public int freePwdStatus;
        int exempt;
    }

    public static Pay pay(Store s, Store.Member m) {
        return (Pay) s.data.computeIfAbsent("java.pay|" + m.id, k -> new Pay());
    }

    /** Bank cards a member bound (the bank's H5 tie-card page adds them). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> cards(Store s, Store.Member m) {
        return (List<Map<String, Object>>) s.data.computeIfAbsent("java.cards|" + m.id, k -> new ArrayList<Map<String, Object>>());
    }

    /** What the bank's tie-card page leaves behind: a bound card of the member (the app shows IssInsCode + PayCardType as they come). */
    public static synchronized Map<String, Object> bindCard(Store s, Store.Member m, String accNo) {
        List<Map<String, Object>> list = cards(s, m);
        Map<String, Object> c = Reply.map("Id", Integer.parseInt(s.nextId()), "AccNo", accNo, "MemberID", Integer.parseInt(m.id),
                "PhoneNo", m.phone, "IssInsCode", "浦发银行", "PayCardType", "借记卡", "IsDefault", list.isEmpty() ? "1" : "0", "IsUntying", 0,
                "PaySort", list.size() + 1, "Sort", list.size() + 1, "Type", 1);
        list.add(c);
        return c;
    }

    /** Coupons a member was given. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> coupons(Store s, Store.Member m) {
        return (List<Map<String, Object>>) s.data.computeIfAbsent("java.coupons|" + m.id, k -> new ArrayList<Map<String, Object>>());
    }

    /** Gives a member an unused coupon worth giveValue yuan off a payment of at least useThreshold yuan. */
    public static synchronized Map<String, Object> giveCoupon(Store s, Store.Member m, String giveValue, String useThreshold) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        Map<String, Object> c = Reply.map("giveType", 1, "giveValue", giveValue, "useThreshold", useThreshold,
                "limitValue", useThreshold, "startTime", f.format(new java.util.Date(now)),
                "endTime", f.format(new java.util.Date(now + 30L * 86_400_000L)), "status", 0);
        coupons(s, m).add(c);
        return c;
    }

    private void registerWallet(Gateway g) {
        Store s = g.store;

        g.on("/ewallet/ridingCode/qrcodeInfo", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            return javaReply(200, "SUCCESS", Reply.map("freePwdStatus", pay(s, m).freePwdStatus,
                    "isBindBank", cards(s, m).isEmpty() ? "0" : "1"));
        });

        g.on("/memberapi/api/ridingCode/queryAvoidInfo", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            return javaReply(200, "SUCCESS", Reply.map("isExemptPwdPay", pay(s, m).exempt));
        });

        g.on("/ewallet/ridingCode/openFreePay", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            Pay p = pay(s, m);
            String pwd = decrypt(req, req.param("payPassword"));
            if (pwd == null || !pwd.matches("\\d{6}")) return javaReply(500, "支付密码须为6位数字", null);
            if (p.password == null) {
                if (!pwd.equals(decrypt(req, req.param("confirmPayPassword")))) return javaReply(500, "两次密码输入不一致", null);
                p.password = pwd;
            } else if (!p.password.equals(pwd)) {
                return javaReply(500, "支付密码错误", null);
            }
            p.freePwdStatus = 1;
            if (req.param("isExemptPwdPay") != null) p.exempt = "1".equals(req.param("isExemptPwdPay")) ? 1 : 0;
            return javaReply(200, "SUCCESS", null);
        });

        g.on("/ewallet/ridingCode/closeFreePay", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            Pay p = pay(s, m);
            if (p.password == null || !p.password.equals(decrypt(req, req.param("payPassword")))) return javaReply(500, "支付密码错误", null);
            p.freePwdStatus = 2;
            return javaReply(200, "SUCCESS", null);
        });

        // Small password-free pay (小额免密): switched on with the pay password, off without it.
        g.on("/memberapi/api/ridingCode/avoidOpen", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            Pay p = pay(s, m);
            if (p.password == null) return javaReply(500, "请先设置支付密码", null);
            if (!p.password.equals(decrypt(req, req.param("payPassword")))) return javaReply(500, "支付密码错误", null);
            p.exempt = 1;
            return javaReply(200, "SUCCESS", null);
        });

        g.on("/memberapi/api/ridingCode/avoidClose", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            pay(s, m).exempt = 0;
            return javaReply(200, "SUCCESS", null);
        });

        // Forgotten pay password: a new one typed twice, with the SMS code (type 5) the member checked before.
        g.on("/memberapi/api/ridingCode/changePayPassword", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            String pwd = decrypt(req, req.param("payPassword"));
            if (pwd == null || !pwd.matches("\\d{6}")) return javaReply(500, "支付密码须为6位数字", null);
            if (!pwd.equals(decrypt(req, req.param("confirmPayPassword")))) return javaReply(500, "两次密码输入不一致", null);
            if (!s.checkSms(m.phone, PAY, req.param("code"), true)) return javaReply(500, "验证码错误或已失效", null);
            Pay p = pay(s, m);
            p.password = pwd;
            if (p.freePwdStatus == 0) p.freePwdStatus = 1;
            return javaReply(200, "SUCCESS", null);
        });

        g.on("/ewallet/ridingCode/getCode", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            if (pay(s, m).freePwdStatus != 1) return javaReply(201, "未开通乘车码", null);
            if (cards(s, m).isEmpty()) return javaReply(201, "未绑定银行卡", null);
            // A one-time ride code: member, time and a random part.
            String code = "RC" + m.id + System.currentTimeMillis() + String.format("%06d", new java.util.Random().nextInt(1_000_000));
            return javaReply(200, "SUCCESS", Reply.map("qrcodeData", code));
        });

        g.on("/memberapi/unionpay/list", req -> cardList(s, req.param("memberID")));
        g.on("/memberapi/unionpay/paySortList", req -> cardList(s, req.param("memberID")));

        // The pay order the member dragged the cards into: {"cardId": position, ...}, the first one paid from first.
        g.on("/memberapi/unionpay/paySort", req -> {
            JsonObject order = JsonParser.parseString(req.param("data")).getAsJsonObject();
            synchronized (JavaAccountRoutes.class) {
                for (Store.Member m : s.members()) {
                    List<Map<String, Object>> list = cards(s, m);
                    if (list.stream().noneMatch(c -> order.has(String.valueOf(c.get("Id"))))) continue;
                    for (Map<String, Object> c : list) {
                        JsonElement at = order.get(String.valueOf(c.get("Id")));
                        if (at != null) c.put("PaySort", at.getAsInt() + 1);
                    }
                    list.sort(java.util.Comparator.comparingInt(c -> (Integer) c.get("PaySort")));
                    return rootData(true, "扣款顺序已更新");
                }
            }
            return rootData(false, "银行卡不存在");
        });

        g.on("/memberapi/unionpay/untying", req -> {
            String id = req.param("cardID");
            for (Store.Member m : s.members()) {
                synchronized (JavaAccountRoutes.class) {
                    if (cards(s, m).removeIf(c -> String.valueOf(c.get("Id")).equals(id))) return rootData(true, "解绑成功");
                }
            }
            return rootData(false, "银行卡不存在");
        });

        // Coupons of a member, by status (0 unused, 2 used, 3 expired; the three tabs of the coupon page).
        g.on("/api/product/list", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : coupons(s, m)) {
                if (String.valueOf(c.get("status")).equals(req.param("status"))) rows.add(c);
            }
            return javaReply(200, "SUCCESS", Reply.map("list", rows));
        });

        g.on("/ewallet/account/list", req -> {
            Store.Member m = eppMember(s, req);
            return javaReply(200, "SUCCESS", m == null ? new ArrayList<>() : new ArrayList<>(accounts(s, m)));
        });
        registerConsumptionCode(g);
        registerAccount(g);
    }

    /** Money and trades of one e-account (its list row is the map in accounts()). */
    public static class Account {
        public String memberId, subAccNo;
        public long balance;
        public final List<Map<String, Object>> trades = new ArrayList<>();
    }

    public static Account account(Store s, String subAccNo) {
        return subAccNo == null ? null : (Account) s.data.get("java.account|" + subAccNo);
    }

    /** What the bank's open-account pages leave behind: an e-account of the member tied to its bound card priAccNo. */
    public static synchronized Map<String, Object> openAccount(Store s, Store.Member m, String priAccNo) {
        Account a = new Account();
        a.memberId = m.id;
        a.subAccNo = "623" + String.format("%013d", Long.parseLong(s.nextId()));
        s.data.put("java.account|" + a.subAccNo, a);
        Map<String, Object> row = Reply.map("priAccNo", priAccNo, "cardNo", a.subAccNo, "subAccNo", a.subAccNo, "coBankName", "出行网钱包");
        accounts(s, m).add(row);
        return row;
    }

    private void registerAccount(Gateway g) {
        Store s = g.store;
        g.on("/ewallet/account/balance", req -> {
            Account a = account(s, req.param("subAccNo"));
            Store.Member m = eppMember(s, req);
            if (a == null || m == null || !a.memberId.equals(m.id)) return javaReply(201, "账户不存在", null);
            return javaReply(200, "SUCCESS", Reply.map("balance", a.balance));
        });
        g.on("/ewallet/account/mainCardInfo", req -> javaReply(200, "SUCCESS", Reply.map("cardInfo", "银行卡(" + last4(req.param("priAccNo")) + ")")));
        // Top-up (from the bound card) and withdrawal (back to it), txnAmt in fen; each leaves a trade.
        g.on("/ewallet/account/deposit", req -> moveMoney(s, req, true));
        g.on("/ewallet/account/withdraw", req -> moveMoney(s, req, false));
        // Opening an e-account at a partner bank: the application (3DES under the random key, then Base64) names the bank, the
        // holder and the card; the bank sends an SMS code to the card's reserved phone, and cardBind with it opens the account.
        g.on("/ewallet/account/cooperationBankList", req -> javaReply(200, "SUCCESS", s.seed("javaaccount").get("cooperationBanks")));
        g.on("/ewallet/account/applyCard", req -> {
            Store.Member m = tokenMember(s, req);
            if (m == null) return javaReply(401, "用户未登录", null);
            JsonObject a, bank = null;
            try {
                JsonObject apply = JsonParser.parseString(decrypt(req, new String(Base64.getMimeDecoder().decode(req.body.trim()),
                        StandardCharsets.UTF_8))).getAsJsonObject();
                a = apply.getAsJsonObject("applyCardData");
                for (JsonElement b : s.seed("javaaccount").getAsJsonArray("cooperationBanks")) {
                    if (b.getAsJsonObject().get("coBankId").equals(apply.get("coBankId"))) bank = b.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                return javaReply(500, "申请信息有误", null);
            }
            if (bank == null) return javaReply(500, "暂不支持该银行", null);
            if (!a.get("priAccNo").getAsString().replace(" ", "").matches("\\d{12,19}")) return javaReply(500, "银行卡号有误", null);
            String phone = Store.phone(a.get("phoneNo").getAsString());
            String orderNo = "A" + s.nextId();
            s.data.put("java.apply|" + orderNo, Reply.map("memberId", m.id, "phoneNo", phone, "priAccNo", a.get("priAccNo").getAsString().replace(" ", ""),
                    "coBankId", bank.get("coBankId").getAsInt(), "coBankCode", bank.get("coBankCode").getAsString(), "orderNo", orderNo));
            s.issueSms(phone, "apply");
            return javaReply(200, "SUCCESS", Reply.map("coBankCode", bank.get("coBankCode").getAsString(), "coBankId", bank.get("coBankId").getAsInt(), "orderNo", orderNo));
        });
        g.on("/ewallet/account/cardBind", req -> {
            Store.Member m = tokenMember(s, req);
            @SuppressWarnings("unchecked")
            Map<String, Object> a = (Map<String, Object>) s.data.get("java.apply|" + req.param("orderNo"));
            if (m == null || a == null || !m.id.equals(a.get("memberId"))) return javaReply(500, "申请不存在", null);
            if (!s.checkSms((String) a.get("phoneNo"), "apply", req.param("msgCode"), true)) return javaReply(500, "验证码错误或已失效", null);
            s.data.remove("java.apply|" + req.param("orderNo"));
            Map<String, Object> opened = new java.util.HashMap<>(a);
            opened.putAll(openAccount(s, m, (String) a.get("priAccNo")));
            String queryId = "Q" + s.nextId();
            s.data.put("java.trade|" + queryId, opened);
            return javaReply(10303, "处理中", Reply.map("queryId", queryId, "txnType", "01"));
        });
        g.on("/ewallet/account/tradeResult", req -> {
            Object opened = s.data.get("java.trade|" + req.param("queryId"));
            return opened == null ? javaReply(500, "交易不存在", null) : javaReply(200, "SUCCESS", opened);
        });
        g.on("/ewallet/account/tradeRecord", req -> {
            Account a = account(s, req.param("subAccNo"));
            Store.Member m = eppMember(s, req);
            if (a == null || m == null || !a.memberId.equals(m.id)) return javaReply(201, "账户不存在", null);
            int size = Integer.parseInt(req.param("size") == null ? "20" : req.param("size"));
            int page = Integer.parseInt(req.param("page") == null ? "1" : req.param("page"));
            synchronized (a) {
                int from = Math.min(a.trades.size(), Math.max(0, (page - 1) * size));
                return javaReply(200, "SUCCESS", Reply.map("total", a.trades.size(),
                        "list", new ArrayList<>(a.trades.subList(from, Math.min(a.trades.size(), from + size)))));
            }
        });
    }

    static String last4(String no) {
        return no == null || no.length() < 4 ? String.valueOf(no) : no.substring(no.length() - 4);
    }

    static Map<String, Object> moveMoney(Store s, Req req, boolean in) {
        Account a = account(s, req.param("subAccNo"));
        Store.Member m = eppMember(s, req);
        if (a == null || m == null || !a.memberId.equals(m.id)) return javaReply(201, "账户不存在", null);
        long fen;
        try {
            fen = Long.parseLong(req.param("txnAmt"));
        } catch (NumberFormatException e) {
            return javaReply(201, "金额错误", null);
        }
        if (fen <= 0) return javaReply(201, "金额错误", null);
        synchronized (a) {
            if (!in && fen > a.balance) return javaReply(201, "余额不足", null);
            a.balance += in ? fen : -fen;
            a.trades.add(0, Reply.map("tradeAmt", fen, "tradeTime", System.currentTimeMillis(), "orderNo", "T" + s.nextId(),
                    "description", in ? "充值" : "提现", "type", in ? 1 : 2, "userId", Integer.parseInt(m.id), "status", 0));
        }
        return javaReply(200, "SUCCESS", null);
    }

    /** E-accounts (二三类账户) a member opened. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> accounts(Store s, Store.Member m) {
        return (List<Map<String, Object>>) s.data.computeIfAbsent("java.accounts|" + m.id, k -> new ArrayList<Map<String, Object>>());
    }

    /** A consumption code (UnionPay QR) the app showed: a merchant's till scans it and names the amount. */
    public static class ConsumeCode {
        public String qrNo, userId;
        public int status;
        public long txnAmt;
    }

    /** Consumption orders of a member, newest first (the record page's rows). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> consumeRecords(Store s, String userId) {
        return (List<Map<String, Object>>) s.data.computeIfAbsent("java.consume|" + userId, k -> new ArrayList<Map<String, Object>>());
    }

    /** The code a member's app showed last (what a till in front of the screen would scan). */
    public static ConsumeCode shownCode(Store s, Store.Member m) {
        return (ConsumeCode) s.data.get("java.qr.shown|" + m.id);
    }

    private void registerConsumptionCode(Gateway g) {
        Store s = g.store;
        g.on("/memberapi/unionpay/consumCodeCardPayList", req -> cardList(s, req.param("memberID")));
        g.on("/upc/qrcode/process", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            return javaReply(200, "SUCCESS", Reply.map("hasPayPwd", pay(s, m).password == null ? "0" : "1",
                    "isBindDebitCard", cards(s, m).isEmpty() ? "0" : "1"));
        });
        g.on("/upc/qrcode/getCode", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", null);
            if (cards(s, m).isEmpty()) return javaReply(201, "未绑定银行卡", null);
            ConsumeCode c = new ConsumeCode();
            c.qrNo = "62" + System.currentTimeMillis() + String.format("%04d", new java.util.Random().nextInt(10_000));
            c.userId = m.id;
            s.data.put("java.qr|" + c.qrNo, c);
            s.data.put("java.qr.shown|" + m.id, c);
            return javaReply(200, "SUCCESS", Reply.map("qrNo", c.qrNo, "qrValidTime", "60"));
        });
        g.on("/upc/qrcode/getStatus", req -> {
            ConsumeCode c = (ConsumeCode) s.data.get("java.qr|" + req.param("qrNo"));
            if (c == null || !c.userId.equals(req.param("userId"))) return javaReply(201, "二维码已失效", null);
            return javaReply(200, "SUCCESS", Reply.map("status", c.status, "txnAmt", String.valueOf(c.txnAmt)));
        });
        // The merchant's till scanning a shown code (txnAmt in fen): the code waits for the member to pay, and the order is recorded.
        g.on("/upc/qrcode/consume", req -> {
            ConsumeCode c = (ConsumeCode) s.data.get("java.qr|" + req.param("qrNo"));
            Long amt = req.param("txnAmt") == null ? null : Long.valueOf(req.param("txnAmt"));
            if (c == null || c.status != 0) return javaReply(201, "二维码已失效", null);
            if (amt == null || amt <= 0) return javaReply(201, "金额错误", null);
            synchronized (c) {
                c.status = 1;
                c.txnAmt = amt;
            }
            Store.Member m = s.memberById(c.userId);
            List<Map<String, Object>> cs = cards(s, m);
            consumeRecords(s, c.userId).add(0, Reply.map("orderNo", c.qrNo, "createTime", System.currentTimeMillis(),
                    "txnAmt", amt, "origTxnAmt", amt, "userId", Integer.parseInt(c.userId), "merName", req.param("merName"),
                    "accNo", cs.isEmpty() ? "" : cs.get(0).get("AccNo"), "pay_status", 1));
            return javaReply(200, "SUCCESS", null);
        });
        g.on("/qrcode/order/record/list", req -> {
            List<Map<String, Object>> all = consumeRecords(s, req.param("userId"));
            int size = Integer.parseInt(req.param("size") == null ? "20" : req.param("size"));
            int page = Integer.parseInt(req.param("page") == null ? "1" : req.param("page"));
            int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
            return javaReply(200, "SUCCESS", Reply.map("total", all.size(),
                    "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
        });
    }

    static Map<String, Object> cardList(Store s, String memberId) {
        Store.Member m = s.memberById(memberId);
        if (m == null) return Reply.map("success", false, "msg", "用户未登录", "list", new ArrayList<>());
        return Reply.map("success", true, "msg", "成功", "list", new ArrayList<>(cards(s, m)));
    }

    /** Balance a charge needs before it starts, in fen (5 yuan). */
    static final long MIN_CHARGE_BALANCE = 500;
    /** kWh a running session adds at each status poll. */
    static final double KWH_PER_POLL = 0.5;

    /** A charging session of a member on one connector. */
    static class Session {
        String orderNo;
        JsonObject station;
        JsonObject connector;
        int orderStatus = 2;
        double totalPower;
        long startedAt = System.currentTimeMillis();
        long endedAt;
    }

    private void registerCharging(Gateway g) {
        Store s = g.store;
        JsonObject seed = s.seed("javaaccount");

        g.on("/charge/map/list", req -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("stations")) {
                JsonObject st = e.getAsJsonObject();
                out.add(siteItem(seed, st, JavaTransportRoutes.km(req.param("lat"), req.param("lng"), st.get("lat").getAsString(), st.get("lng").getAsString())));
            }
            return javaReply(200, "成功", Reply.map("failCode", 0, "stationInfos", out));
        });

        // Where the charging entry leads: the member's session state (0 none, 2 charging, 4 stopped).
        g.on("/charge/process_guidance", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            Session se = m == null ? null : (Session) s.data.get(sessionKey(m));
            return javaReply(200, "成功", Reply.map("isWithhold", 1, "failCode", 0, "orderStatus", se == null ? 0 : se.orderStatus));
        });

        g.on("/charge/scan_qrcode", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            JsonObject[] sc = connector(seed, req.param("connectorId"));
            if (sc == null) return javaReply(500, "无效的充电桩编码", null);
            if (m == null) return javaReply(500, "用户未登录", null);
            int failCode = m.balance < MIN_CHARGE_BALANCE ? 3 : busy(s, req.param("connectorId"), m) ? 10 : 0;
            return javaReply(200, "成功", device(seed, sc[0], sc[1], yuan(m.balance / 100.0), failCode));
        });

        g.on("/charge/start", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            JsonObject[] sc = connector(seed, req.param("connectorId"));
            if (m == null || sc == null) return javaReply(500, "参数错误", null);
            synchronized (s) {
                Session cur = (Session) s.data.get(sessionKey(m));
                if (cur != null && cur.orderStatus == 2) return javaReply(200, "该车辆充电中", Reply.map("failCode", 91, "orderStatus", 2));
                if (busy(s, req.param("connectorId"), m)) return javaReply(200, "终端正在服务中", Reply.map("failCode", 10, "orderStatus", 0));
                if (m.balance < MIN_CHARGE_BALANCE) return javaReply(200, "余额不足", Reply.map("failCode", 3, "orderStatus", 0));
                Session se = new Session();
                se.orderNo = "CD" + System.currentTimeMillis() + s.nextId();
                se.station = sc[0];
                se.connector = sc[1];
                s.data.put(sessionKey(m), se);
                s.data.put("charge.busy|" + req.param("connectorId"), m.id);
                return javaReply(200, "启动成功", Reply.map("failCode", 0, "orderStatus", 1, "orderNo", se.orderNo));
            }
        });

        g.on("/charge/status", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            if (m == null) return javaReply(500, "用户未登录", Reply.map("failCode", 99, "orderStatus", 0));
            Session se = (Session) s.data.get(sessionKey(m));
            if (se == null) return javaReply(200, "成功", Reply.map("failCode", 0, "orderStatus", 0, "orderNo", ""));
            if (se.orderStatus == 2) se.totalPower += KWH_PER_POLL;
            return javaReply(200, "成功", status(seed, se));
        });

        g.on("/charge/stop", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            Session se = m == null ? null : (Session) s.data.get(sessionKey(m));
            if (se != null && se.orderStatus == 4) return javaReply(200, "已停止", Reply.map("failCode", 0, "orderStatus", 4, "orderNo", se.orderNo));
            if (se == null || se.orderStatus != 2) return javaReply(500, "没有进行中的充电", Reply.map("failCode", 99));
            synchronized (s) {
                se.orderStatus = 4;
                se.endedAt = System.currentTimeMillis();
                long fen = Math.round(money(seed, se) * 100);
                if (!s.debit(m, fen)) s.debit(m, m.balance);
                s.data.remove("charge.busy|" + se.connector.get("connectorId").getAsString());
                @SuppressWarnings("unchecked")
                List<Session> done = (List<Session>) s.data.computeIfAbsent("charge.orders|" + m.id, k -> new ArrayList<Session>());
                done.add(0, se);
                s.data.put("charge.order|" + se.orderNo, se);
            }
            return javaReply(200, "停止成功", Reply.map("failCode", 0, "orderStatus", 4, "orderNo", se.orderNo));
        });

        g.on("/charge/record", req -> {
            // The completion screen sends the order number alone.
            Session se = (Session) s.data.get("charge.order|" + req.param("orderNo"));
            if (se == null) return javaReply(500, "没有该订单", null);
            return javaReply(200, "成功", record(seed, se));
        });

        g.on("/charge/list", req -> {
            Store.Member m = s.memberById(req.param("userId"));
            @SuppressWarnings("unchecked")
            List<Session> done = m == null ? null : (List<Session>) s.data.get("charge.orders|" + m.id);
            List<Object> rows = new ArrayList<>();
            if (done != null) for (Session se : done) rows.add(record(seed, se));
            return javaReply(200, "成功", Reply.map("total", rows.size(), "list", rows));
        });
    }

    static String sessionKey(Store.Member m) {
        return "charge.session|" + m.id;
    }

    static boolean busy(Store s, String connectorId, Store.Member m) {
        Object who = s.data.get("charge.busy|" + connectorId);
        return who != null && !who.equals(m.id);
    }

    static JsonObject[] connector(JsonObject seed, String connectorId) {
        if (connectorId == null) return null;
        for (JsonElement st : seed.getAsJsonArray("stations")) {
            for (JsonElement c : st.getAsJsonObject().getAsJsonArray("connectors")) {
                if (connectorId.equals(c.getAsJsonObject().get("connectorId").getAsString())) {
                    return new JsonObject[]{st.getAsJsonObject(), c.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The price (electricity + service per kWh) of the period the given time of day (HHmmss) falls in. */
    static double[] price(JsonObject seed, String hhmmss) {
        double[] p = {0, 0};
        for (JsonElement e : seed.getAsJsonArray("policyList")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("startTime").getAsString().compareTo(hhmmss) <= 0) {
                p[0] = o.get("elecPrice").getAsDouble();
                p[1] = o.get("servicePrice").getAsDouble();
            }
        }
        return p;
    }

    static double[] priceAt(JsonObject seed, long millis) {
        return price(seed, new java.text.SimpleDateFormat("HHmmss").format(new java.util.Date(millis)));
    }

    static double money(JsonObject seed, Session se) {
        double[] p = priceAt(seed, se.startedAt);
        return se.totalPower * (p[0] + p[1]);
    }

    static String yuan(double v) {
        return String.format("%.2f", v);
    }

    static Map<String, Object> device(JsonObject seed, JsonObject st, JsonObject c, String balance, int failCode) {
        return Reply.map("stationId", st.get("stationId").getAsString(), "stationName", st.get("stationName").getAsString(),
                "operatorId", st.get("operatorId").getAsString(), "equipmentId", c.get("equipmentId").getAsString(),
                "connectorId", c.get("connectorId").getAsString(), "connectorName", c.get("connectorName").getAsString(),
                "connectorTypeName", c.get("connectorTypeName").getAsString(), "power", String.valueOf(c.get("power").getAsInt()),
                "voltage", c.get("voltage").getAsString(), "balance", balance,
                "failCode", failCode, "orderStatus", 0, "policyList", seed.getAsJsonArray("policyList"));
    }

    static Map<String, Object> status(JsonObject seed, Session se) {
        long end = se.endedAt == 0 ? System.currentTimeMillis() : se.endedAt;
        Map<String, Object> d = device(seed, se.station, se.connector, "", 0);
        d.remove("balance");
        d.put("orderStatus", se.orderStatus);
        d.put("orderNo", se.orderNo);
        d.put("chargeTotalTime", ((end - se.startedAt) / 60000) + "分钟");
        d.put("totalPower", yuan(se.totalPower));
        d.put("totalMoney", yuan(money(seed, se)));
        return d;
    }

    static Map<String, Object> record(JsonObject seed, Session se) {
        double[] p = priceAt(seed, se.startedAt);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return Reply.map("orderNo", se.orderNo, "stationName", se.station.get("stationName").getAsString(),
                "connectorName", se.connector.get("connectorName").getAsString(),
                "equipmentId", se.connector.get("equipmentId").getAsString(),
                "startTime", f.format(new java.util.Date(se.startedAt)),
                "endTime", se.endedAt == 0 ? "" : f.format(new java.util.Date(se.endedAt)),
                "totalPower", yuan(se.totalPower), "totalMoney", yuan(money(seed, se)),
                "totalElecMoney", yuan(se.totalPower * p[0]), "totalServiceMoney", yuan(se.totalPower * p[1]));
    }

    static Map<String, Object> siteItem(JsonObject seed, JsonObject st, double km) {
        int fast = 0, slow = 0;
        List<Object> connectors = new ArrayList<>();
        for (JsonElement e : st.getAsJsonArray("connectors")) {
            JsonObject c = e.getAsJsonObject();
            if ("快".equals(c.get("connectorTypeName").getAsString())) fast++; else slow++;
            connectors.add(Reply.map("connectorId", c.get("connectorId").getAsString(), "connectorName",
                    c.get("connectorName").getAsString(), "connectorTypeName", c.get("connectorTypeName").getAsString(),
                    "power", c.get("power").getAsInt() * 1000, "status", 1, "voltage", c.get("voltage").getAsString(), // the seed kW; a row reads watts
                    "nationalStandard", c.get("nationalStandard").getAsString()));
        }
        return Reply.map("stationId", st.get("stationId").getAsString(), "operatorId", st.get("operatorId").getAsString(),
                "stationName", st.get("stationName").getAsString(), "address", st.get("address").getAsString(),
                "lat", st.get("lat").getAsDouble(), "lng", st.get("lng").getAsDouble(),
                "electricityFee", st.get("electricityFee").getAsString(), "serviceFee", st.get("serviceFee").getAsString(),
                "fastChargeTotalNumber", fast, "fastChargeIdleQuantity", fast, "slowChargeTotalNumber", slow,
                "slowChargeIdleQuantity", slow, "distance", Math.round(km * 10) / 10.0, "stationPicture", new ArrayList<>(),
                "policyList", seed.getAsJsonArray("policyList"), "connectorInfos", connectors);
    }

    /** The devices a member logged in from (riskInfo's deviceId); the first login's device is known without a check. */
    @SuppressWarnings("unchecked")
    public static java.util.Set<String> devices(Store s, Store.Member m) {
        return (java.util.Set<String>) s.data.computeIfAbsent("java.devices|" + m.id, k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    static boolean isNewDevice(Store s, Store.Member m, String device) {
        java.util.Set<String> known = devices(s, m);
        return !known.isEmpty() && !known.contains(device);
    }

    /** The deviceId of the form's riskInfo (RiskInfoUtils), "" when it names none. */
    static String device(Req req) {
        try {
            JsonElement id = com.google.gson.JsonParser.parseString(req.param("riskInfo")).getAsJsonObject().get("deviceId");
            return id == null ? "" : id.getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    static String verifiedKey(String type, String phone) {
        return "java.verified|" + type + "|" + phone;
    }

    /** RootData / RootLoginData shape: success and msg, code and message. */
    static Map<String, Object> rootData(boolean ok, String msg) {
        return Reply.map("success", ok, "msg", msg, "code", ok ? 200 : 500, "message", msg);
    }

    static Map<String, Object> javaReply(int code, String message, Object data) {
        return Reply.map("code", code, "message", message, "success", code == 200, "msg", message, "data", data);
    }

    static Map<String, Object> loginData(Store s, Store.Member m) {
        return Reply.map("memberId", Integer.parseInt(m.id), "token", s.newToken(m), "jwtoken", s.newToken(m),
                "loginName", m.phone, "memberName", m.nickName, "isDriver", 0, "isBoundWeChat", 0,
                "isBoundMobile", 1, "isFirstTimeLogin", 1, "isNewDeviceLogin", 0);
    }

    /** Decrypts a field the app encrypted with the random key it sent RSA-encrypted in the "Random" header. */
    static String decrypt(Req req, String cipherText) {
        if (cipherText == null) return null;
        try {
            String key = rsaDecrypt(req.header("Random"));
            DESedeKeySpec spec = new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(spec));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static PrivateKey gatewayKey() throws Exception {
        JsonObject keys = Gateway.get().store.seed("javaapp-keys");
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(keys.get("gatewayPrivateKey").getAsString())));
    }

    private static String rsaDecrypt(String base64) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, gatewayKey());
        return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
