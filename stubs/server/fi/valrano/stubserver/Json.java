// Stand-in for the app's server: small helpers to read and build the JSON it answers with.
package fi.valrano.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class Json {
    private Json() {}

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : null;
    }

    static Boolean bool(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsBoolean() : null;
    }

    static BigDecimal dec(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsBigDecimal() : null;
    }

    static int integer(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsInt() : 0;
    }

    static JsonObject obj(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (has(o, key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.isJsonObject()) list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (has(o, key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (!e.isJsonNull()) list.add(e.getAsString());
            }
        }
        return list;
    }

    static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(item instanceof JsonElement e ? e : StubServer.GSON.toJsonTree(item));
        }
        return a;
    }

    /** An object from key, value pairs; null values are left out. */
    static JsonObject of(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v != null) {
                o.add((String) pairs[i], v instanceof JsonElement e ? e : StubServer.GSON.toJsonTree(v));
            }
        }
        return o;
    }
}
