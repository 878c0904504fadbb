package cz.dorvezo.ali;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the engine's JSON value: null, a boolean, a number, a string, a {@link Dict} or an
 * {@link Array}; parsed with the platform's org.json and written back as text.
 */
public class Json {
    private final Object mValue;

    /** The JSON null. */
    public Json() {
        mValue = null;
    }

    public Json(String value) {
        mValue = value;
    }

    public Json(boolean value) {
        mValue = value;
    }

    public Json(long value) {
        mValue = value;
    }

    public Json(double value) {
        mValue = value;
    }

    public Json(Dict value) {
        mValue = value;
    }

    public Json(Array value) {
        mValue = value;
    }

    public static Json parse(String text) {
        try {
            return from(new JSONTokener(text).nextValue());
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    private static Json from(Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) return new Json();
        if (value instanceof Boolean) return new Json((Boolean) value);
        if (value instanceof Integer || value instanceof Long) return new Json(((Number) value).longValue());
        if (value instanceof Number) return new Json(((Number) value).doubleValue());
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Dict dict = new Dict();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                dict.put(key, from(object.get(key)));
            }
            return new Json(dict);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            Array list = new Array();
            for (int i = 0; i < array.length(); i++) list.add(from(array.get(i)));
            return new Json(list);
        }
        return new Json(String.valueOf(value));
    }

    public boolean isNull() {
        return mValue == null;
    }

    public String asString() {
        return mValue instanceof String ? (String) mValue : null;
    }

    public Boolean asBool() {
        return mValue instanceof Boolean ? (Boolean) mValue : null;
    }

    public Long asLong() {
        return mValue instanceof Number ? ((Number) mValue).longValue() : null;
    }

    public Dict asDict() {
        return mValue instanceof Dict ? (Dict) mValue : null;
    }

    public Array asArray() {
        return mValue instanceof Array ? (Array) mValue : null;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /** The JSON text, indented when {@code pretty}. */
    public String toString(boolean pretty) {
        StringBuilder out = new StringBuilder();
        write(out, mValue, pretty, "");
        return out.toString();
    }

    private static void write(StringBuilder out, Object value, boolean pretty, String indent) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof String) {
            out.append(JSONObject.quote((String) value));
        } else if (value instanceof Json) {
            write(out, ((Json) value).mValue, pretty, indent);
        } else if (value instanceof Dict) {
            ((Dict) value).write(out, pretty, indent);
        } else if (value instanceof Array) {
            ((Array) value).write(out, pretty, indent);
        } else {
            out.append(value);
        }
    }

    /** A JSON object: values by key, in the order they were put. */
    public static class Dict {
        private final Map<String, Json> mMap = new LinkedHashMap<>();

        /** Returns null when the text is not a JSON object. */
        public static Dict parse(String text) {
            Json json = text == null ? null : Json.parse(text);
            return json == null ? null : json.asDict();
        }

        public Json get(String key) {
            return mMap.get(key);
        }

        public Dict put(String key, Json value) {
            mMap.put(key, value == null ? new Json() : value);
            return this;
        }

        public Dict put(String key, String value) {
            return put(key, value == null ? new Json() : new Json(value));
        }

        public Dict put(String key, boolean value) {
            return put(key, new Json(value));
        }

        public Dict put(String key, Dict value) {
            return put(key, new Json(value));
        }

        public Dict put(String key, Array value) {
            return put(key, new Json(value));
        }

        @Override
        public String toString() {
            return toString(false);
        }

        public String toString(boolean pretty) {
            StringBuilder out = new StringBuilder();
            write(out, pretty, "");
            return out.toString();
        }

        void write(StringBuilder out, boolean pretty, String indent) {
            String inner = indent + "  ";
            out.append('{');
            boolean first = true;
            for (Map.Entry<String, Json> entry : mMap.entrySet()) {
                if (!first) out.append(',');
                first = false;
                if (pretty) out.append('\n').append(inner);
                out.append(JSONObject.quote(entry.getKey())).append(pretty ? ": " : ":");
                Json.write(out, entry.getValue(), pretty, inner);
            }
            if (pretty && !first) out.append('\n').append(indent);
            out.append('}');
        }
    }

    /** A JSON array. */
    public static class Array implements Iterable<Json> {
        private final List<Json> mList = new ArrayList<>();

        public Array add(Json value) {
            mList.add(value == null ? new Json() : value);
            return this;
        }

        public Array add(String value) {
            return add(value == null ? new Json() : new Json(value));
        }

        public Array add(Dict value) {
            return add(new Json(value));
        }

        public int size() {
            return mList.size();
        }

        @Override
        public Iterator<Json> iterator() {
            return mList.iterator();
        }

        @Override
        public String toString() {
            StringBuilder out = new StringBuilder();
            write(out, false, "");
            return out.toString();
        }

        void write(StringBuilder out, boolean pretty, String indent) {
            String inner = indent + "  ";
            out.append('[');
            for (int i = 0; i < mList.size(); i++) {
                if (i > 0) out.append(',');
                if (pretty) out.append('\n').append(inner);
                Json.write(out, mList.get(i), pretty, inner);
            }
            if (pretty && !mList.isEmpty()) out.append('\n').append(indent);
            out.append(']');
        }
    }
}
