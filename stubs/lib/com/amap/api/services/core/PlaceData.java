// Part of the AMap stand-ins (not an SDK class): the small place data file (seed-map.json on the class path) that
// the location, search, input-tip, geocoding and route stand-ins answer from, and the location setting
// (-Damap.location=lat,lng, else the data file's default point).
package com.amap.api.services.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceData {
    /** One place of the data file. */
    public static final class Place {
        public String id, name, address, type, typeCode, district, adCode, tel;
        public double lat, lng;
    }

    public static String province = "", city = "", cityCode = "", cityAdCode = "";
    public static double defaultLat, defaultLng;
    private static List<Place> places;

    private PlaceData() {
    }

    public static synchronized List<Place> places() {
        if (places != null) return places;
        places = new ArrayList<>();
        try (InputStream in = PlaceData.class.getResourceAsStream("/seed-map.json")) {
            if (in == null) return places;
            JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject c = o.getAsJsonObject("city");
            province = c.get("province").getAsString();
            city = c.get("city").getAsString();
            cityCode = c.get("cityCode").getAsString();
            cityAdCode = c.get("adCode").getAsString();
            JsonObject d = o.getAsJsonObject("defaultLocation");
            defaultLat = d.get("lat").getAsDouble();
            defaultLng = d.get("lng").getAsDouble();
            for (JsonElement e : o.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                Place x = new Place();
                x.id = p.get("id").getAsString();
                x.name = p.get("name").getAsString();
                x.address = p.get("address").getAsString();
                x.type = p.get("type").getAsString();
                x.typeCode = p.has("typeCode") ? p.get("typeCode").getAsString() : "";
                x.district = p.get("district").getAsString();
                x.adCode = p.get("adCode").getAsString();
                x.tel = p.has("tel") ? p.get("tel").getAsString() : "";
                x.lat = p.get("lat").getAsDouble();
                x.lng = p.get("lng").getAsDouble();
                places.add(x);
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad seed-map.json: " + e, e);
        }
        return places;
    }

    /** The location setting: -Damap.location=lat,lng, else the data file's default point. */
    public static double[] currentLocation() {
        places();
        String s = System.getProperty("amap.location");
        if (s != null && s.contains(",")) {
            String[] p = s.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        }
        return new double[]{defaultLat, defaultLng};
    }

    /** Metres between two points (great circle). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Places whose name, address or type contains every word of the keyword (best: name starts with it). */
    public static List<Place> search(String keyword, String type) {
        List<Place> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim();
        for (Place p : places()) {
            if (type != null && !type.isEmpty() && !(p.type.contains(type) || p.typeCode.startsWith(type))) continue;
            boolean all = true;
            for (String w : k.split("\\s+")) {
                if (w.isEmpty()) continue;
                if (!(p.name.contains(w) || p.address.contains(w) || p.type.contains(w) || p.district.contains(w))) {
                    all = false;
                    break;
                }
            }
            if (all && !(k.isEmpty() && (type == null || type.isEmpty()))) out.add(p);
        }
        final String key = k;
        out.sort(Comparator.comparingInt(p -> p.name.startsWith(key) ? 0 : p.name.contains(key) ? 1 : 2));
        return out;
    }

    /** Places within radius metres of a point, nearest first. */
    public static List<Place> nearby(double lat, double lng, double radius) {
        List<Place> out = new ArrayList<>();
        for (Place p : places()) if (distance(lat, lng, p.lat, p.lng) <= radius) out.add(p);
        out.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
        return out;
    }

    /** The place nearest a point, or null if there are none. */
    public static Place nearest(double lat, double lng) {
        List<Place> all = new ArrayList<>(places());
        if (all.isEmpty()) return null;
        return Collections.min(all, Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
    }
}
