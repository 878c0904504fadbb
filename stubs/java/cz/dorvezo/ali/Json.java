package cz.dorvezo.ali;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Stand-in for the engine's JSON values: a value that is a string, number, boolean, {@link Dict}
 * or {@link Array}, parsed with the platform's org.json.
 */
public class Json {
    private final Object mValue;

    /** A null value. */
    public Json() {
        this(null);
    }

    public Json(Object value) {
        mValue = value;
    }

    /** The value as text, numbers and booleans included; null for a dict, an array or null. */
    public String asString() {
        return mValue instanceof Dict || mValue instanceof Array || mValue == null ? null : String.valueOf(mValue);
    }

    public Dict asDict() {
        return mValue instanceof Dict ? (Dict) mValue : null;
    }

    public Array asArray() {
        return mValue instanceof Array ? (Array) mValue : null;
    }

    /** A JSON object, its keys in their order. */
    public static class Dict extends LinkedHashMap<String, Json> {
        /** Parses a JSON object; null when the text is not one. */
        public static Dict parse(String text) {
            try {
                return (Dict) wrap(new JSONObject(text)).mValue;
            } catch (JSONException | NullPointerException e) {
                return null;
            }
        }
    }

    /** A JSON array. */
    public static class Array extends ArrayList<Json> {
        public void add(String value) {
            add(new Json(value));
        }
    }

    private static Json wrap(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Dict dict = new Dict();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                dict.put(key, wrap(object.get(key)));
            }
            return new Json(dict);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            Array list = new Array();
            for (int i = 0; i < array.length(); i++) list.add(wrap(array.get(i)));
            return new Json(list);
        }
        return new Json(value == JSONObject.NULL ? null : value);
    }
}
