package cz.dorvezo.softphone.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.text.TextUtils;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.DialActionSet;
import cz.dorvezo.libsoftphone.event.EventStream;
import cz.dorvezo.libsoftphone.event.StreamParty;

import java.util.List;

public final class Utils {
    private static final Log LOG = new Log(Utils.class);

    private Utils() {
    }

    /** The event stream kept with the party. */
    public static EventStream getEventStream(StreamParty party) {
        return EventStream.load(party.getStreamKey());
    }

    /**
     * Does what the dial action set says with the address (a voice call) through the engine, from
     * the account given, or the default one when null. The source names the screen it came from.
     */
    public static void performCallAction(String uri, DialActionSet actionSet, String source, String accountId) {
        if (TextUtils.isEmpty(uri)) {
            LOG.warning("No address to %s from %s", actionSet.action, source);
            return;
        }
        LOG.debug("%s %s from %s", actionSet.action, uri, source);
        Instance.Calls.place(accountId, uri, actionSet);
    }

    /** A notification id for a key: the same key gives the same id. */
    public static int getUniqueIdFromString(String key) {
        return key == null ? 0 : key.hashCode();
    }

    /** Sets whether the activity's task is left out of the recent apps. */
    public static void setExcludeFromRecents(Activity activity, boolean exclude) {
        ActivityManager manager = activity.getSystemService(ActivityManager.class);
        if (manager == null) return;
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            if (task.getTaskInfo().id == activity.getTaskId()) task.setExcludeFromRecents(exclude);
        }
    }
}
