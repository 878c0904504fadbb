package cz.dorvezo.ali;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the engine's JSON values: a value that is a string, number, boolean, {@link Dict}
 * or {@link Array}, parsed with the platform's org.json and written back as text.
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

    public boolean isNull() {
        return mValue == null;
    }

    /** The value as text, numbers and booleans included; null for a dict, an array or null. */
    public String asString() {
        return mValue instanceof Dict || mValue instanceof Array || mValue == null ? null : String.valueOf(mValue);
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

        public Dict put(String key, String value) {
            put(key, new Json(value));
            return this;
        }

        public Dict put(String key, boolean value) {
            put(key, new Json(value));
            return this;
        }

        public Dict put(String key, Dict value) {
            put(key, new Json(value));
            return this;
        }

        public Dict put(String key, Array value) {
            put(key, new Json(value));
            return this;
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
            for (Map.Entry<String, Json> entry : entrySet()) {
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
            return add(new Json(value));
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
