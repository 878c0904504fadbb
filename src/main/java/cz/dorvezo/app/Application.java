/*
 * Process-wide application object that boots the native engine and the app's context in a fixed
 * order, and holds static state shared by every screen. onCreate stores the instance, loads the
 * engine, asks the subclass for its GUI context, reloads the theme and starts the engine only when
 * the subclass reports it is provisioned. start and onTerminated keep sRunning in step, so the
 * engine starts at most once per run; Terminator ends the whole process.
 */
package cz.dorvezo.app;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.BaseAdapter;

import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.Xml;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.support.Listeners;
import cz.dorvezo.theme.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The application: loads the engine, lets the app create its GUI context, reads the unpacked theme,
 * then starts the engine once the app is provisioned.
 */
public abstract class Application extends android.app.Application {
    protected static final Log LOG = new Log(Application.class);
    /** The engine's listeners: objects registered here are told of the engine's events. */
    public static final Listeners listeners = Instance.listeners;

    /**
     * Set in onCreate. Path.data, start and terminate throw NullPointerException if called before
     * it is set.
     */
    private static Application sInstance;
    /**
     * True from start until onTerminated, which guards against starting twice.
     */
    private static boolean sRunning;

    /** Adapters showing cached data (names, pictures): they redraw when the cache is flushed. */
    public static final Set<BaseAdapter> onFlushCache = new LinkedHashSet<>();

    /** Run each time the engine has been terminated. */
    public final List<Runnable> onTerminated = new ArrayList<>();

    public enum FontFace {
        REGULAR, LIGHT, MEDIUM
    }

    public static final class Path {
        private Path() {
        }

        /** The app's private data folder, where the engine keeps its files. */
        public static File data() {
            // getDir creates the folder when it is missing, so callers can write into it at once.
            return sInstance.getDir("data", Context.MODE_PRIVATE);
        }
    }

    /**
     * Ends the app: closes every screen, stops the engine and ends the process, so the next start
     * begins anew and loads the engine again.
     */
    public static final Terminator terminator = new Terminator();

    public static final class Terminator {
        private Terminator() {
        }

        public void execute() {
            // Screens are finished first, then the termination listeners run, and only then is the
            // process killed; nothing after killProcess runs.
            Activity.finishAll();
            sInstance.onTerminated();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public static Application instance() {
        return sInstance;
    }

    public static boolean isRunning() {
        return sRunning;
    }

    /** Starts the engine with the current provisioning. */
    public static void start() {
        // A second call while running does nothing, so repeated calls start the engine only once.
        if (sRunning) return;
        sRunning = true;
        sInstance.onStart();
    }

    /** Terminates the engine; onTerminated runs once it has stopped. */
    public static void terminate() {
        // Goes through onTerminated, which clears sRunning and runs the listeners, so a later
        // start works again.
        sInstance.onTerminated();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sRunning = false;
        // The engine library must be loaded before createContext reads the engine's preferences
        // XML.
        Instance.loadLibrary(this);
        createContext(Instance.preferences.getXml());
        onLibraryLoaded();
        Theme.instance().reload();
        // An unprovisioned app stays stopped until something calls start.
        if (isProvisioned()) start();
    }

    /** Creates the GUI context over the engine's settings. */
    public abstract void createContext(Xml xml);

    public abstract boolean isProvisioned();

    protected void onLibraryLoaded() {
        LOG.debug("Engine loaded");
    }

    public void onStart() {
        LOG.debug("Engine started");
    }

    public void onTerminated() {
        // Cleared before the listeners run, so a listener may call start again.
        sRunning = false;
        for (Runnable listener : onTerminated) listener.run();
    }

    public boolean isProviderListAvailable() {
        return true;
    }

    public boolean isTestProvisioning() {
        return false;
    }

    public boolean isTestBuild() {
        return false;
    }

    public File getThemePath() {
        return new File(Path.data(), "theme");
    }

    public Typeface getDefaultFont() {
        return getFont(FontFace.REGULAR);
    }

    public Typeface getFont(FontFace face) {
        // REGULAR, and any other face not listed, falls to the platform default typeface; LIGHT
        // and MEDIUM use system font families by name.
        switch (face) {
            case LIGHT:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case MEDIUM:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            default:
                return Typeface.DEFAULT;
        }
    }
}
