/*
 * Turns the raw success text into a code, a message and a typed list, then hands them to the
 * three-argument onSuccess; any parse error goes to onFailure(-1, e) instead.
 */
package cn.com.peltario.lt_libs.net.callback;

import cn.com.peltario.lt_libs.net.ICallback;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * An ICallback that reads a list answer: the "code" and "msg" of the answer and the array found by
 * following the keys given with addLevel, each element read as T (the subclass's type argument).
 */
public abstract class ListCallback<T> implements ICallback {
    /**
     * Keys are walked in the order they were added and are kept across answers, since nothing
     * clears them.
     */
    private final List<String> levels = new ArrayList<>();

    public ListCallback<T> addLevel(String key) {
        levels.add(key);
        return this;
    }

    public abstract void onSuccess(int statusCode, String message, List<T> list);

    @Override
    public void onSuccess(String strData) {
        // When the answer lacks them, code defaults to 200 and msg to null.
        int code = 200;
        String msg = null;
        List<T> list = new ArrayList<>();
        try {
            JsonObject root = JsonParser.parseString(strData).getAsJsonObject();
            if (root.has("code") && !root.get("code").isJsonNull()) code = root.get("code").getAsInt();
            if (root.has("msg") && !root.get("msg").isJsonNull()) msg = root.get("msg").getAsString();
            JsonElement node = root;
            for (String key : levels) {
                // With the levels data and then list, {"data":{"list":[...]}} reaches the array; a
                // missing key or a step that is not an object makes node null and leaves the list
                // empty rather than failing.
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
            if (node != null && node.isJsonArray()) {
                // This works only when the runtime class directly extends ListCallback with a
                // concrete type argument, as an anonymous subclass does; otherwise the cast fails
                // and onFailure receives the error.
                Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                Gson gson = new Gson();
                JsonArray array = node.getAsJsonArray();
                for (JsonElement e : array) list.add(gson.<T>fromJson(e, type));
            }
        } catch (Exception e) {
            onFailure(-1, e);
            return;
        }
        // This call is outside the try, so an exception thrown by the subclass's handler does not
        // go to onFailure.
        onSuccess(code, msg, list);
    }
}
