// Shared in-memory state of the gateway stand-in: members, passwords, SMS codes, access tokens, balances,
// and the seed data files (seed-PART.json on the class path). The routes read and change it.
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    /** A registered member. Money is kept in fen (1/100 yuan). */
    public static class Member {
        public final String id;
        public final String phone;
        public String password;
        public String nickName;
        public String realName = "";
        public String idCard = "";
        public String headImg = "";
        public String sex = "";
        public String email = "";
        public long balance;
        public final long created = System.currentTimeMillis();
        /** Balance changes, oldest first. */
        public final List<Entry> history = new ArrayList<>();

        Member(String id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            this.nickName = phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : phone;
        }
    }

    /** One balance change: fen > 0 came in, fen < 0 went out. */
    public static class Entry {
        public final String id;
        public final long fen;
        public final String type;
        public final String typeName;
        public final String businessId;
        public final long time = System.currentTimeMillis();

        Entry(String id, long fen, String type, String typeName, String businessId) {
            this.id = id;
            this.fen = fen;
            this.type = type;
            this.typeName = typeName;
            this.businessId = businessId;
        }
    }

    private static class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static class Token {
        final String memberId;
        volatile long expires;

        Token(String memberId, long expires) {
            this.memberId = memberId;
            this.expires = expires;
        }
    }

    /** How long an SMS code and an access token stay valid. */
    public volatile long smsTtlMillis = 5 * 60_000L;
    public volatile long tokenTtlMillis = 2 * 3600_000L;

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(10000);
    private final Map<String, Member> byId = new ConcurrentHashMap<>();
    private final Map<String, Member> byPhone = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> seeds = new ConcurrentHashMap<>();
    /** Other state the routes keep between calls (orders, cards...), by a key each chooses. */
    public final Map<String, Object> data = new ConcurrentHashMap<>();

    private final Map<String, String> picCodes = new ConcurrentHashMap<>();
    private volatile KeyPair keyPair;

    /** A phone number as the member is keyed: digits only, without the +86 prefix the login form adds. */
    public static String phone(String raw) {
        if (raw == null) return null;
        String d = raw.replaceAll("[^0-9]", "");
        if (d.length() == 13 && d.startsWith("86")) d = d.substring(2);
        return d;
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    // ---- SMS codes -------------------------------------------------------------------------------------------

    /** Issues a new 6-digit code for phone and purpose (e.g. "login", "register", "reset"); it replaces any older one. */
    public String issueSms(String phone, String purpose) {
        phone = phone(phone);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "|" + purpose, new Code(code, System.currentTimeMillis() + smsTtlMillis));
        return code;
    }

    /** The code last sent to phone for purpose (what the user reads on the phone), or null. */
    public String lastSms(String phone, String purpose) {
        phone = phone(phone);
        Code c = codes.get(phone + "|" + purpose);
        return c == null ? null : c.code;
    }

    /** True if code is the unexpired code sent to phone for purpose; consume=true uses it up. */
    public boolean checkSms(String phone, String purpose, String code, boolean consume) {
        if (phone == null || code == null) return false;
        phone = phone(phone);
        String k = phone + "|" + purpose;
        Code c = codes.get(k);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code.trim())) return false;
        if (consume) codes.remove(k);
        return true;
    }

    // ---- picture codes (login form) ---------------------------------------------------------------------------

    /** A new 4-digit picture code for the form's guid. */
    public String issuePicCode(String guid) {
        String code = String.format("%04d", random.nextInt(10_000));
        picCodes.put(String.valueOf(guid), code);
        return code;
    }

    public String picCode(String guid) {
        return picCodes.get(String.valueOf(guid));
    }

    /** True if code is the picture code shown for guid; a checked code is used up either way. */
    public boolean checkPicCode(String guid, String code) {
        String c = picCodes.remove(String.valueOf(guid));
        return c != null && code != null && c.equalsIgnoreCase(code.trim());
    }

    // ---- RSA key (Api/PublicKey) ------------------------------------------------------------------------------

    public KeyPair keyPair() {
        if (keyPair == null) {
            synchronized (this) {
                if (keyPair == null) {
                    try {
                        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                        g.initialize(1024, random);
                        keyPair = g.generateKeyPair();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return keyPair;
    }

    /** The public key in PEM form, as the app's RsaUtil strips it. */
    public String publicKeyPem() {
        String b = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                .encodeToString(keyPair().getPublic().getEncoded());
        return "-----BEGIN PUBLIC KEY-----\n" + b + "\n-----END PUBLIC KEY-----";
    }

    /** Decrypts what the app encrypted with the public key (RSA/ECB/PKCS1Padding, Base64). */
    public String rsaDecrypt(String base64) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, keyPair().getPrivate());
        return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    // ---- members ---------------------------------------------------------------------------------------------

    public Member memberByPhone(String phone) {
        return phone == null ? null : byPhone.get(phone(phone));
    }

    public Member memberById(String id) {
        return id == null ? null : byId.get(id);
    }

    /** Registers phone; null if it is already a member. */
    public synchronized Member register(String phone, String password) {
        phone = phone(phone);
        if (phone == null || phone.isEmpty() || byPhone.containsKey(phone)) return null;
        Member m = new Member(nextId(), phone, password);
        byId.put(m.id, m);
        byPhone.put(phone, m);
        return m;
    }

    /** The member if phone and password match, else null. */
    public Member login(String phone, String password) {
        Member m = memberByPhone(phone);
        return m != null && m.password != null && m.password.equals(password) ? m : null;
    }

    public List<Member> members() {
        return new ArrayList<>(byId.values());
    }

    // ---- tokens ----------------------------------------------------------------------------------------------

    /** A new access token for the member, valid tokenTtlMillis. */
    public String newToken(Member m) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        String t = s.toString();
        tokens.put(t, new Token(m.id, System.currentTimeMillis() + tokenTtlMillis));
        return t;
    }

    private static String bare(String token) {
        if (token == null) return null;
        String t = token.trim();
        if (t.regionMatches(true, 0, "bearer ", 0, 7)) t = t.substring(7).trim();
        return t.isEmpty() ? null : t;
    }

    /** The member a valid, unexpired token (with or without "bearer ") belongs to, else null. */
    public Member memberOfToken(String token) {
        String t = bare(token);
        Token k = t == null ? null : tokens.get(t);
        if (k == null || k.expires < System.currentTimeMillis()) return null;
        return byId.get(k.memberId);
    }

    /** True if the token was issued but has expired (a refresh may replace it). */
    public boolean tokenExpired(String token) {
        String t = bare(token);
        Token k = t == null ? null : tokens.get(t);
        return k != null && k.expires < System.currentTimeMillis();
    }

    /** The member of a token, expired or not (for refreshing), else null. */
    public Member memberOfIssuedToken(String token) {
        String t = bare(token);
        Token k = t == null ? null : tokens.get(t);
        return k == null ? null : byId.get(k.memberId);
    }

    public void expireToken(String token) {
        String t = bare(token);
        Token k = t == null ? null : tokens.get(t);
        if (k != null) k.expires = 0;
    }

    public void revokeToken(String token) {
        String t = bare(token);
        if (t != null) tokens.remove(t);
    }

    /** The member a request's token belongs to: header "token"/"Authorization"/"accessToken" or a token parameter. */
    public Member memberOf(Req req) {
        for (String h : new String[]{"token", "Authorization", "accessToken", "access_token"}) {
            Member m = memberOfToken(req.header(h));
            if (m != null) return m;
        }
        return memberOfToken(req.param("token", "accessToken", "access_token", "Token"));
    }

    // ---- money -----------------------------------------------------------------------------------------------

    public synchronized void credit(Member m, long fen) {
        credit(m, fen, "1", "充值", "");
    }

    /** Adds fen to the member's balance and records it (type and name as the app lists them). */
    public synchronized Entry credit(Member m, long fen, String type, String typeName, String businessId) {
        m.balance += fen;
        Entry e = new Entry(nextId(), fen, type, typeName, businessId);
        m.history.add(e);
        return e;
    }

    /** Takes fen from the member's balance; false (and nothing moves) if it is not enough. */
    public synchronized boolean debit(Member m, long fen) {
        return debit(m, fen, "2", "消费", "") != null;
    }

    /** Takes fen from the balance and records it; null (and nothing moves) if it is not enough. */
    public synchronized Entry debit(Member m, long fen, String type, String typeName, String businessId) {
        if (fen < 0 || m.balance < fen) return null;
        m.balance -= fen;
        Entry e = new Entry(nextId(), -fen, type, typeName, businessId);
        m.history.add(e);
        return e;
    }

    // ---- seed data -------------------------------------------------------------------------------------------

    /** The seed file seed-PART.json from the class path (an empty object if there is none). */
    public JsonObject seed(String part) {
        return seeds.computeIfAbsent(part, p -> {
            try (InputStream in = Store.class.getResourceAsStream("/seed-" + p + ".json")) {
                if (in == null) return new JsonObject();
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("bad seed-" + p + ".json: " + e, e);
            }
        });
    }
}
