// Gateway stand-in endpoints of the Kotlin app's start chain and shared content: RSA public key,
// banners, the token check, app version, agreements, dictionaries, miscellaneous settings, H5 modules, and the images/files the answers link.
package stub.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Req;
import stub.server.Routes;
import stub.server.Store;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoreRoutes implements Routes {

    @Override
    public void register(Gateway g) {
        JsonObject seed = g.store.seed("core");

        g.on("Api/PublicKey", req -> Reply.okCaps(g.store.publicKeyPem()));

        g.on("Banner/GetBanner", req -> {
            String type = req.param("Type", "type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (type != null && !type.equals(b.get("type").getAsString())) continue;
                list.add(Reply.map("bannerUrl", str(b, "bannerUrl"), "jumpMark", str(b, "jumpMark"),
                        "jumpMethod", str(b, "jumpMethod"), "jumpRoute", str(b, "jumpRoute")));
            }
            return Reply.ok(Reply.map("bannerList", list));
        });

        // The latest version for the platform (AppType 1: Android).
        g.on("System/AppVersion", req -> {
            String type = req.param("AppType");
            JsonObject all = seed.getAsJsonObject("versions");
            if (!all.has(type == null ? "1" : type)) return Reply.fail(400, "没有该平台的版本");
            JsonObject v = all.getAsJsonObject(type == null ? "1" : type);
            return Reply.ok(Reply.map("version", str(v, "version"), "updContent", str(v, "updContent"),
                    "downloadUrl", str(v, "downloadUrl"), "isForceUpdate", v.get("isForceUpdate").getAsInt(),
                    "inInstall", false));
        });

        g.on("Member/GetMemberTreaty", req -> {
            String type = req.param("TreatyType");
            if (type == null) type = "1";
            JsonObject t = seed.getAsJsonObject("treaties");
            if (!t.has(type)) return Reply.fail(400, "没有该协议");
            return Reply.ok(Reply.map("TreatyType", Integer.parseInt(type), "TreatyRichContent", t.get(type).getAsString()));
        });

        // An H5 module of the home screen, by its id or name.
        g.on("System/H5ModuleConfig", req -> {
            String id = req.param("FunId", "funId", "Id"), name = req.param("FunName", "funName", "Name");
            for (JsonElement e : seed.getAsJsonArray("modules")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "FunId").equals(id) || str(m, "FunName").equals(name)) {
                    return Reply.ok(Reply.map("Url", str(m, "Url"), "FunName", str(m, "FunName"), "FunId", str(m, "FunId")));
                }
            }
            return Reply.fail(400, "没有该功能");
        });

        dictionary(g, seed, "BasicData/GetSexList", "sex");
        dictionary(g, seed, "BasicData/GetOccupationList", "occupation");
        dictionary(g, seed, "BasicData/GetCountryList", "country");
        dictionary(g, seed, "BasicData/GetOrderTypeList", "orderType");
        dictionary(g, seed, "BasicData/GetContentTypeList", "contentType");
        dictionary(g, seed, "BasicData/GetCusServerType", "cusServerType");

        g.on("BasicData/GetMisceAneous", req -> {
            String type = req.param("ItemType");
            for (JsonElement e : seed.getAsJsonArray("miscellaneous")) {
                JsonObject m = e.getAsJsonObject();
                if (type == null || type.equals(m.get("ItemType").getAsString())) {
                    return Reply.ok(Reply.map("ItemName", str(m, "ItemName"), "ItemType", m.get("ItemType").getAsInt(),
                            "ItemValue", str(m, "ItemValue")));
                }
            }
            return Reply.fail(400, "没有该配置");
        });

        // The start chain's token check (MainFragment's TokenCheckTask): the member's parking cards that end within
        // 7 days (kept by the parking routes under Store.data "parkCards"); an expired access token gets 4100.
        g.on("/app/expire/order", req -> {
            Store.Member m = g.store.memberOf(req);
            if (m == null) return Reply.javaFail(4100, "登录已过期，请重新登录");
            List<Map<String, Object>> out = new ArrayList<>();
            Object cards = g.store.data.get("parkCards");
            if (cards instanceof List) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long now = System.currentTimeMillis(), week = 7L * 24 * 3600_000L;
                for (Object o : (List<?>) cards) {
                    @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) o;
                    if (!m.id.equals(String.valueOf(c.get("memberId")))) continue;
                    long end = f.parse(String.valueOf(c.get("endTime"))).getTime();
                    if (end >= now && end - now <= week) out.add(c);
                }
            }
            return Reply.java(out);
        });

        // The pages the home banners link (jumpRoute, e.g. h5.service.example/notice/1.html): the seed's notices.
        g.on("/notice/", req -> {
            String id = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".html", "");
            JsonObject n = seed.getAsJsonObject("notices");
            return n.has(id) ? "<html><head><meta charset=\"utf-8\"></head><body>" + n.get(id).getAsString() + "</body></html>" : null;
        });

        // Images the answers link (banners, heads, pictures): a solid PNG whose colour follows the name.
        g.on(".png", CoreRoutes::image);
        g.on(".jpg", CoreRoutes::image);
        // The update package the version answer links.
        g.on(".apk", req -> {
            req.contentType = "application/vnd.android.package-archive";
            // The update package is 4096 bytes with only the two ZIP signature letters at the
            // start and zeros after them. It is not a readable ZIP archive, so it is not an
            // installable APK, unlike the real update package.
            byte[] b = new byte[4096];
            b[0] = 'P';
            b[1] = 'K';
            return b;
        });
    }

    private static void dictionary(Gateway g, JsonObject seed, String path, String name) {
        g.on(path, req -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonObject("dictionaries").getAsJsonArray(name)) {
                JsonArray a = e.getAsJsonArray();
                items.add(Reply.map("itemName", a.get(0).getAsString(), "itemValue", a.get(1).getAsString()));
            }
            return Reply.ok(Reply.map("dictionaryInfo", items));
        });
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Object image(Req req) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = img.createGraphics();
        gr.setColor(new Color(0x3080C0 ^ (req.path.hashCode() & 0x3F3F3F)));
        gr.fillRect(0, 0, 64, 32);
        gr.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, req.path.endsWith(".jpg") ? "jpg" : "png", o);
        req.contentType = req.path.endsWith(".jpg") ? "image/jpeg" : "image/png";
        return o.toByteArray();
    }
}
