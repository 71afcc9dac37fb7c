// Gateway stand-in endpoints of the Kotlin app's account jobs: picture code, SMS codes (send, check),
// login by password and by SMS code, registration, password reset, member info, balance history, and the access token of the
// Java gateway (/app/generateToken) that TokenInterceptor carries as "token: bearer ...".
package stub.server.routes;

import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Req;
import stub.server.Routes;
import stub.server.Store;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class KotlinAccountRoutes implements Routes {
    /** SMS code purposes as the forms send them (CodeType): 1 login, 2 register, 3 find password. */
    static final String LOGIN = "1", REGISTER = "2", RESET = "3";

    @Override
    public void register(Gateway g) {
        Store s = g.store;

        g.on("Login/VerifyPicture", req -> {
            String guid = req.param("LoginGuid");
            if (guid == null || guid.isEmpty()) return Reply.fail(400, "缺少LoginGuid");
            return Reply.ok(Reply.map("base64", picture(s.issuePicCode(guid))));
        });

        g.on("SmsVerify/SendSmsCode", req -> {
            String phone = Store.phone(req.param("TelePhone", "Phone", "phone"));
            String type = codeType(req);
            if (phone == null || phone.length() != 11) return Reply.ok(sms(false, "手机号码格式不正确"));
            boolean member = s.memberByPhone(phone) != null;
            if (REGISTER.equals(type) && member) return Reply.ok(sms(false, "该手机号已注册"));
            if (RESET.equals(type) && !member) return Reply.ok(sms(false, "该手机号未注册"));
            s.issueSms(phone, type);
            return Reply.ok(sms(true, "验证码已发送"));
        });

        g.on("SmsVerify/VerifySmsCode", req -> {
            String phone = Store.phone(req.param("TelePhone", "Phone", "phone"));
            String type = codeType(req);
            if (!s.checkSms(phone, type, req.param("SmsCode"), true)) {
                return Reply.ok(Reply.map("VerifyFlag", false, "MemberId", "", "Notice", "验证码错误或已失效"));
            }
            Store.Member m = s.memberByPhone(phone);
            s.data.put("verified|" + type + "|" + phone, System.currentTimeMillis());
            return Reply.ok(Reply.map("VerifyFlag", true, "MemberId", m == null ? "" : m.id, "Notice", "验证成功"));
        });

        g.on("SmsVerify/SmsCodeLogin", req -> {
            String phone = Store.phone(req.param("TelePhone", "Phone", "phone"));
            String type = codeType(req);
            if (!s.checkSms(phone, type, req.param("SmsCode"), true)) {
                return Reply.ok(Reply.map("isLoginOk", false, "loginMsg", "验证码错误或已失效", "memberId", "", "token", ""));
            }
            Store.Member m = s.memberByPhone(phone);
            if (m == null) m = s.register(phone, null); // the first code login opens the account
            return Reply.ok(Reply.map("isLoginOk", true, "loginMsg", "登录成功", "memberId", m.id, "token", session(s, m)));
        });

        g.on("SmsVerify/SmsRegister", req -> {
            String phone = Store.phone(req.param("TelePhone", "Phone", "phone"));
            String code = req.param("SmsCode");
            if (!s.checkSms(phone, REGISTER, code, true) && !s.checkSms(phone, codeType(req), code, true)) {
                return Reply.ok(Reply.map("RegisterFlag", false, "Notice", "验证码错误或已失效"));
            }
            Store.Member m = s.register(phone, req.param("Password", "PassWord", "password"));
            if (m == null) return Reply.ok(Reply.map("RegisterFlag", false, "Notice", "该手机号已注册"));
            return Reply.ok(Reply.map("RegisterFlag", true, "Notice", "注册成功"));
        });

        g.on("Login/UserLogin", req -> {
            String guid = req.param("LoginGuid");
            if (guid != null && s.picCode(guid) != null && !s.checkPicCode(guid, req.param("VCode"))) {
                return Reply.fail(400, "图形验证码错误");
            }
            Store.Member m = s.login(Store.phone(req.param("Account", "TelePhone")), req.param("Password"));
            if (m == null) return Reply.fail(400, "账号或密码错误");
            return Reply.ok(userInfo(m, session(s, m)));
        });

        g.on("Member/GetMemberInfo", req -> {
            Store.Member m = member(s, req);
            if (m == null) return Reply.fail(401, "请重新登录");
            return Reply.ok(userInfo(m, token(s, m, req)));
        });

        g.on("Member/ModifyMemberInfo", req -> {
            Store.Member m = member(s, req);
            if (m == null) return Reply.fail(401, "请重新登录");
            String v;
            if ((v = req.param("NikeName", "NickName", "nikeName")) != null) m.nickName = v;
            if ((v = req.param("Sex", "sex")) != null) m.sex = v;
            if ((v = req.param("Email", "email")) != null) m.email = v;
            if ((v = req.param("HeadImageUrl", "headImageUrl")) != null) m.headImg = v;
            return Reply.ok(userInfo(m, token(s, m, req)));
        });

        // The avatar upload (a Base64 JPEG): kept for the member and served at the URL the answer gives.
        g.on("Member/HeadImage", req -> {
            Store.Member m = member(s, req);
            if (m == null) return Reply.fail(401, "请重新登录");
            byte[] img;
            try {
                img = Base64.getDecoder().decode(String.valueOf(req.param("HeadImage")));
            } catch (IllegalArgumentException e) {
                img = new byte[0];
            }
            if (img.length == 0) return Reply.fail(400, "头像格式不正确");
            s.data.put("headImage|" + m.id, img);
            m.headImg = "http://" + req.host + req.path + "/" + m.id + "?v=" + img.length;
            return Reply.ok(Reply.map("HeadImageUrl", m.headImg));
        });
        g.on("Member/HeadImage/", req -> {
            req.contentType = "image/jpeg";
            return s.data.get("headImage|" + req.path.substring(req.path.lastIndexOf('/') + 1));
        });

        g.on("Member/ChangePwd", req -> {
            String pwd = req.param("NewPassword", "NewPwd", "Password", "password");
            if (pwd == null || pwd.isEmpty()) return Reply.ok(reset(false, "请输入新密码"));
            // a logged-in change needs the member's token; a reset needs the phone verified below
            Store.Member m = s.memberOfToken(req.param("token", "Token"));
            if (m == null) m = s.memberOf(req);
            String phone = Store.phone(req.param("TelePhone", "Phone", "Account"));
            if (m == null && phone != null) {
                // a password reset: the phone must have passed VerifySmsCode (find password) in the last minutes
                Object at = s.data.remove("verified|" + RESET + "|" + phone);
                if (at instanceof Long && System.currentTimeMillis() - (Long) at < s.smsTtlMillis) m = s.memberByPhone(phone);
            } else if (m != null) {
                String old = req.param("OldPassword", "OldPwd");
                if (old != null && !old.equals(m.password)) return Reply.ok(reset(false, "原密码错误"));
            }
            if (m == null) return Reply.ok(reset(false, "请先验证手机号"));
            m.password = pwd;
            return Reply.ok(reset(true, "密码修改成功"));
        });

        // Balance history, newest first, a page at a time (Type 1: money in, 2: money out, else all).
        g.on("DataCenter/GetMemberAccountHistory", req -> {
            Store.Member m = member(s, req);
            if (m == null) return Reply.fail(401, "请重新登录");
            String type = req.param("Type");
            int size = intParam(req.param("Records"), 10), page = Math.max(1, intParam(req.param("Page"), 1));
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = m.history.size() - 1; i >= 0; i--) {
                Store.Entry e = m.history.get(i);
                if ("1".equals(type) && e.fen < 0 || "2".equals(type) && e.fen > 0) continue;
                all.add(Reply.map("Amount", e.fen / 100.0, "BusinessId", e.businessId, "ChangeTime", time(e.time),
                        "ChangeType", intParam(e.type, 0), "ChangeTypeName", e.typeName, "Id", e.id));
            }
            int from = Math.min(all.size(), (page - 1) * size);
            return Reply.ok(Reply.map("MemberAccountHistoryList", all.subList(from, Math.min(all.size(), from + size))));
        });

        // One balance change in detail: the app names it by its Id or by its business number and change type alone
        // (a transaction push carries no member), so the search runs over the named member's history, else everyone's.
        g.on("Member/GetAccountInfo", req -> {
            Store.Member named = member(s, req);
            String id = req.param("Id"), business = req.param("BusinessId"), type = req.param("ChangeType");
            List<Store.Entry> entries = new ArrayList<>();
            for (Store.Member mm : named != null ? List.of(named) : s.members()) entries.addAll(mm.history);
            for (Store.Entry e : entries) {
                if (id != null && !id.isEmpty() ? id.equals(e.id) : business != null && business.equals(e.businessId)
                        && (type == null || "0".equals(type) || type.equals(e.type))) {
                    return Reply.ok(Reply.map("changeType", intParam(e.type, 0), "orderAmount", e.fen / 100.0,
                            "title", e.typeName, "subTitle", time(e.time),
                            "names", List.of("交易类型", "交易单号", "交易时间", "余额变动"),
                            "values", List.of(e.typeName, e.businessId.isEmpty() ? e.id : e.businessId, time(e.time),
                                    String.format("%s%.2f", e.fen >= 0 ? "+" : "-", Math.abs(e.fen) / 100.0))));
                }
            }
            return Reply.fail(400, "没有该记录");
        });

        // A balance recharge order (ChargeFragment): created unpaid; only a wallet payment would credit it, and none
        // can be made here, so the balance stays as it is.
        g.on("Pay/Recharge", req -> {
            Store.Member m = member(s, req);
            if (m == null) return Reply.fail(401, "请重新登录");
            double yuan;
            try {
                yuan = Double.parseDouble(String.valueOf(req.param("Amount")));
            } catch (NumberFormatException e) {
                yuan = 0;
            }
            if (!(yuan > 0) || yuan > 1000) return Reply.fail(400, "充值金额须在0.01至1000元之间");
            String orderId = "CZ" + s.nextId();
            rechargeOrders(s, m).add(Reply.map("orderId", orderId, "fen", Math.round(yuan * 100), "paid", false));
            return Reply.ok(Reply.map("orderId", orderId));
        });

        // Real-name verification: a name and an ID card number whose check digit is right; once per member.
        g.on("Member/Authentication", req -> {
            Store.Member m = member(s, req);
            if (m == null) return refuse(401, "请重新登录");
            String name = req.param("RealName"), id = req.param("IdCardNo");
            if (!m.idCard.isEmpty()) return refuse(400, "已完成实名认证");
            if (name == null || name.trim().isEmpty()) return refuse(400, "请输入真实姓名");
            if (!idCardValid(id)) return refuse(400, "身份证号码有误");
            m.realName = name.trim();
            m.idCard = id.toUpperCase();
            return Reply.ok(Reply.map("realNameVerifyFlag", "1"));
        });

        // The bus-card ride code (QR tab): the member opens it once; each fetch then answers a new code naming the member
        // and the time, and no code while it is not opened.
        g.on("BusCard/OpenQRCode", req -> {
            Store.Member m = member(s, req);
            if (m == null) return refuse(401, "请重新登录");
            s.data.put("qr.open|" + m.id, System.currentTimeMillis());
            return Reply.ok(Reply.map("QRCode", rideCode(s, m)));
        });

        g.on("BusCard/GetQRCode", req -> {
            Store.Member m = member(s, req);
            if (m == null) return refuse(401, "请重新登录");
            return Reply.ok(Reply.map("QRCode", s.data.containsKey("qr.open|" + m.id) ? rideCode(s, m) : ""));
        });

        // Java gateway access token (MainActivity's token check, MyFragment's refresh): the member's core token
        // buys a fresh access token; an expired or unknown one is refused with 4100 (go to login).
        g.on("/app/generateToken", req -> {
            Store.Member m = s.memberOfToken(req.param("token", "Token"));
            String id = req.param("memberId", "MemberId");
            if (m == null || (id != null && !id.equals(m.id))) return Reply.javaFail(4100, "请重新登录");
            return Reply.java(s.newToken(m));
        });
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static int intParam(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String codeType(Req req) {
        String t = req.param("CodeType", "codeType");
        return t == null || t.isEmpty() ? LOGIN : t;
    }

    /** The member a request names: by its token if it carries one (which must be valid), else by MemberId. */
    static Store.Member member(Store s, Req req) {
        String token = req.param("token", "Token");
        if (token != null && !token.isEmpty()) return s.memberOfToken(token);
        Store.Member m = s.memberOf(req);
        return m != null ? m : s.memberById(req.param("MemberId", "memberId"));
    }

    /** A new login token for the member, kept as the session's token that the member info answers carry. */
    static String session(Store s, Store.Member m) {
        String t = s.newToken(m);
        s.data.put("session|" + m.id, t);
        return t;
    }

    /** The token a member info answer carries: the request's own, else the member's login session token. */
    static String token(Store s, Store.Member m, Req req) {
        String t = req.param("token", "Token");
        if (t != null && !t.isEmpty()) return t;
        Object k = s.data.get("session|" + m.id);
        return k instanceof String && s.memberOfToken((String) k) == m ? (String) k : null;
    }

    /** A refusal without a Data field: the answers read as JsonObject cannot take a null there. */
    static Map<String, Object> refuse(int code, String info) {
        return Reply.map("code", code, "info", info);
    }

    /** The member's recharge orders (orderId, fen, paid). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> rechargeOrders(Store s, Store.Member m) {
        return (List<Map<String, Object>>) s.data.computeIfAbsent("recharge|" + m.id,
                k -> java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    /** An 18-digit ID card number with its ISO 7064 check character. */
    static boolean idCardValid(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** A ride code: member, time and a one-off number (an opened code changes on every fetch). */
    static String rideCode(Store s, Store.Member m) {
        return "GLBUS:" + m.id + ":" + System.currentTimeMillis() / 1000 + ":" + s.newToken(m).substring(0, 8);
    }

    static Map<String, Object> sms(boolean sent, String notice) {
        return Reply.map("SendFlag", sent, "Notice", notice);
    }

    static Map<String, Object> reset(boolean ok, String text) {
        return Reply.map("IsPass", ok, "Data", null, "ResponseContent", text);
    }

    /** UserInfoBean as the app reads it (money in yuan). */
    public static Map<String, Object> userInfo(Store.Member m, String token) {
        String p = m.phone;
        String masked = p.length() == 11 ? p.substring(0, 3) + "****" + p.substring(7) : p;
        return Reply.map("memberId", m.id, "token", token == null ? "" : token, "nikeName", m.nickName,
                "telphoneNo", masked, "realTelphoneNo", "+86" + p, "headImageUrl", m.headImg,
                "ownerAmount", m.balance / 100.0, "realNameVerifyFlag", m.idCard.isEmpty() ? "0" : "1");
    }

    /** The picture code as a Base64 PNG. */
    static String picture(String code) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = img.createGraphics();
        gr.setColor(Color.WHITE);
        gr.fillRect(0, 0, 80, 30);
        gr.setColor(Color.DARK_GRAY);
        try {
            gr.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
            gr.drawString(code, 12, 22);
        } catch (Throwable noFonts) {
            // a machine without fonts still gets an image
        }
        gr.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return Base64.getEncoder().encodeToString(o.toByteArray());
    }
}
