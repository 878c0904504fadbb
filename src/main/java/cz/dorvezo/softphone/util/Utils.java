package cz.dorvezo.softphone.util;

import android.app.Activity;
import android.app.ActivityManager;

import java.util.List;

/** Softphone helpers. */
public final class Utils {
    private Utils() {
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
