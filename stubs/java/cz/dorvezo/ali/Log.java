/*
 * Formats each message with String.format (the raw format when that throws), writes it to
 * android.util.Log and keeps the last 2000 tagged lines in one synchronized shared list.
 */
package cz.dorvezo.ali;

/**
 * Stand-in for the engine's logger: formats with String.format and writes to android.util.Log
 * under the class's simple name; the engine keeps its last lines for the SIP log screen.
 */
public final class Log {
    private static final int MAX_LINES = 2000;
    private static final java.util.LinkedList<String> sLines = new java.util.LinkedList<>();

    public final String tag;

    public Log(Class<?> cls) {
        tag = cls.getSimpleName();
    }

    public void debug(String format, Object... args) {
        android.util.Log.d(tag, keep("D", tag, format(format, args)));
    }

    public void info(String format, Object... args) {
        android.util.Log.i(tag, keep("I", tag, format(format, args)));
    }

    public void warning(String format, Object... args) {
        android.util.Log.w(tag, keep("W", tag, format(format, args)));
    }

    public void error(String format, Object... args) {
        android.util.Log.e(tag, keep("E", tag, format(format, args)));
    }

    /** A failed assertion of the engine: logged as an error. */
    public void fail(String format, Object... args) {
        android.util.Log.wtf(tag, keep("F", tag, format(format, args)));
    }

    /** The engine's last log lines, oldest first. */
    public static synchronized java.util.List<String> getLines() {
        return new java.util.ArrayList<>(sLines);
    }

    private static synchronized String keep(String level, String tag, String message) {
        sLines.add(level + "/" + tag + ": " + message);
        if (sLines.size() > MAX_LINES) sLines.removeFirst();
        return message;
    }

    private static String format(String format, Object... args) {
        try {
            return args.length == 0 ? format : String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
