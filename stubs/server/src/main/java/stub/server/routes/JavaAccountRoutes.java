// Gateway stand-in endpoints of the Java app's account jobs (issue 10): SMS codes (send, check), the
// registration wizard, login by password (Triple-DES with the RSA-sent random key, as HeadersUtils and
// DES3Utils make them) and by SMS code, the new-device check and the nickname update.
package stub.server.routes;

import com.google.gson.JsonObject;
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
import java.util.Base64;
import java.util.Map;

public class JavaAccountRoutes implements Routes {
    /** SMS purposes as the Java forms send them ("type"): 1 register, 6 login. */
    static final String REGISTER = "1", LOGIN = "6";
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
            if (LOGIN.equals(type) && !member) return rootData(false, "该手机号未注册");
            s.issueSms(phone, type);
            return rootData(true, "验证码已发送");
        });

        g.on("/memberapi/common/sms/checkCode", req -> {
            String phone = Store.phone(req.param("mobileNo"));
            String type = req.param("type");
            if (!s.checkSms(phone, type, req.param("code"), true)) return rootData(false, "验证码错误或已失效");
            s.data.put(verifiedKey(type, phone), System.currentTimeMillis());
            return rootData(true, "验证成功");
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
            return javaReply(200, "登录成功", loginData(s, m));
        });

        g.on("/memberapi/api/new/loginVerificationCode", req -> {
            String phone = Store.phone(req.param("loginName"));
            Store.Member m = s.memberByPhone(phone);
            if (m == null) return javaReply(500, "该手机号未注册", null);
            if (!s.checkSms(phone, LOGIN, req.param("code"), true)) return javaReply(500, "验证码错误或已失效", null);
            return javaReply(200, "登录成功", loginData(s, m));
        });

        g.on("/memberapi/api/new/checkNewDevice", req ->
                javaReply(200, "成功", Reply.map("isNewDeviceLogin", 0)));

        g.on("/memberapi/api/member/logined/updateMemberInfo", req -> {
            Store.Member m = s.memberById(req.param("memberId"));
            if (m == null) return rootData(false, "用户未登录");
            String name = req.param("memberName");
            if (name != null && !name.isEmpty()) m.nickName = name;
            return rootData(true, "修改成功");
        });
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

    private static String rsaDecrypt(String base64) throws Exception {
        JsonObject keys = Gateway.get().store.seed("javaapp-keys");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(keys.get("gatewayPrivateKey").getAsString())));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, key);
        return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
