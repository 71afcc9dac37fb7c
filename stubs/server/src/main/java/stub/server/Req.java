// A request as the gateway stand-in's routes see it: path, method, headers, body, and its parameters
// (query string, form fields and top-level JSON body fields).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String method;
    public final String path;
    public final String host;
    public final String body;
    /** HTTP status of the answer; a route may set it (default 200). */
    public int status = 200;
    /** Headers a route adds to its answer (e.g. a response signature). */
    public final java.util.Map<String, String> replyHeaders = new java.util.LinkedHashMap<>();
    /** Content type of a byte[] answer (e.g. image/png); a route may set it. */
    public String contentType;
    private final Map<String, List<String>> headers;
    private final Map<String, String> params = new LinkedHashMap<>();
    private JsonObject json;

    public Req(String method, String path, String query, String host, Map<String, List<String>> headers, String body) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.headers = headers;
        this.body = body == null ? "" : body;
        parseForm(query);
        String type = header("Content-Type");
        String t = this.body.trim();
        if (t.startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(t);
                if (e.isJsonObject()) {
                    json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> en : json.entrySet()) {
                        JsonElement v = en.getValue();
                        if (v == null || v.isJsonNull()) continue;
                        params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        } else if (type == null || type.contains("x-www-form-urlencoded")) {
            parseForm(this.body);
        }
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                params.put(k, v);
            }
        }
    }

    /** A query, form or top-level JSON field, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** The first of these parameters that is present, or null. */
    public String param(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null) return v;
        }
        return null;
    }

    public Map<String, String> params() {
        return params;
    }

    /** The body as a JSON object, or null. */
    public JsonObject json() {
        return json;
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params;
    }
}
