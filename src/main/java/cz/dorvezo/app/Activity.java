/*
 * Base activity that records every live instance in one static list, in creation order: onCreate
 * appends and onDestroy removes. Static helpers read that list to find the newest activity, close
 * them all or tell whether any is resumed. After creation it applies the theme's rules to the
 * window's views and then calls onThemed, so subclasses work on an already themed tree.
 */
package cz.dorvezo.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import cz.dorvezo.theme.Theme;

import java.util.ArrayList;
import java.util.List;

/** Base of the app's activities: keeps the live ones, newest last. */
public class Activity extends AppCompatActivity {
    /**
     * The last element is the most recently created activity that is still alive.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    /** The newest live activity, or null. */
    public static Activity getLast() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    /** The newest live activity of the class, or null. */
    public static <T extends Activity> T getLast(Class<T> cls) {
        // Walks from the newest end. With activities A, B, A2 of classes X, Y, X, getLast(X)
        // returns A2.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(sActivities.get(i))) return cls.cast(sActivities.get(i));
        }
        return null;
    }

    /** Closes every live activity. */
    public static void finishAll() {
        // Iterates over a copy, since finishing leads to onDestroy removing entries from the list.
        for (Activity activity : new ArrayList<>(sActivities)) activity.finish();
    }

    /** Whether one of the app's activities is in the foreground. */
    public static boolean isAnyActive() {
        for (Activity activity : sActivities) {
            if (activity.isActivityResumed()) return true;
        }
        return false;
    }

    public boolean isActivityResumed() {
        // True only while the lifecycle state is RESUMED, that is between onResume and onPause.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivities.add(this);
    }

    /** The theme is applied to the window once it is created; subclasses add their own colours here. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate has set the content view, so the rules reach the whole
        // view tree before onThemed adds per-screen colours.
        Theme.applyRules(getWindow().getDecorView());
        onThemed();
    }

    protected void onThemed() {
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so getLast never returns an activity that is being
        // destroyed.
        sActivities.remove(this);
        super.onDestroy();
    }

    /** The view given to setContentView. */
    public View getContentView() {
        ViewGroup content = findViewById(android.R.id.content);
        // Null when no content has been set; only the first child of the content frame is
        // returned.
        return content == null ? null : content.getChildAt(0);
    }
}
