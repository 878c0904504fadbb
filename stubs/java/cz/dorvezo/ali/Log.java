package cz.dorvezo.ali;

/**
 * Stand-in for the engine's logger: formats with String.format and writes to android.util.Log
 * under the class's simple name.
 */
public final class Log {
    public final String tag;

    public Log(Class<?> cls) {
        tag = cls.getSimpleName();
    }

    public void debug(String format, Object... args) {
        android.util.Log.d(tag, format(format, args));
    }

    public void info(String format, Object... args) {
        android.util.Log.i(tag, format(format, args));
    }

    public void warning(String format, Object... args) {
        android.util.Log.w(tag, format(format, args));
    }

    public void error(String format, Object... args) {
        android.util.Log.e(tag, format(format, args));
    }

    /** A failed assertion of the engine: logged as an error. */
    public void fail(String format, Object... args) {
        android.util.Log.wtf(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        try {
            return args.length == 0 ? format : String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
