/*
 * Static helpers for the softphone screens: reading dial actions from a comma-separated setting,
 * filling a row with tinted call buttons, looking up country flag drawables, placing calls through
 * the engine and hiding a task from recents. addActionViews wires each button to
 * performCallAction, which places the call with the default account.
 */
package cz.dorvezo.softphone.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.DialAction;
import cz.dorvezo.libsoftphone.data.DialActionSet;
import cz.dorvezo.libsoftphone.event.EventStream;
import cz.dorvezo.libsoftphone.event.StreamParty;
import cz.dorvezo.libsoftphone.preferences.Preferences;
import cz.dorvezo.softphone.graphics.drawable.DrawableUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import java.util.List;

public final class Utils {
    private static final Log LOG = new Log(Utils.class);

    private Utils() {
    }

    /** A notification id for a key: the same key gives the same id. */
    public static int getUniqueIdFromString(String key) {
        // Null gives 0; distinct keys can share a hash code and therefore an id.
        return key == null ? 0 : key.hashCode();
    }

    /** The dial actions named in the setting (comma separated); unknown names are left out. */
    public static ArrayList<DialAction> loadDialActions(Preferences.Key<String> setting) {
        ArrayList<DialAction> actions = new ArrayList<>();
        // Each comma-separated part is trimmed and compared with every action name, ignoring case.
        // The setting's order is kept, a repeated name is added twice and an empty setting matches
        // nothing.
        for (String name : setting.get().split(",")) {
            for (DialAction action : DialAction.values()) {
                if (action.name().equalsIgnoreCase(name.trim())) actions.add(action);
            }
        }
        return actions;
    }

    /**
     * Shows a button (inflated from the layout, an ImageView) per dial action in the container,
     * tinted with the colour; a tap does the action with the address. A recycled row's buttons
     * are reused and those left over hidden.
     */
    public static void addActionViews(LinearLayout container, String uri, boolean isSmart, List<DialAction> actions,
                                      LayoutInflater inflater, int layoutId, int color, String source) {
        container.setVisibility(View.VISIBLE);
        while (container.getChildCount() < actions.size()) inflater.inflate(layoutId, container);
        // The loop above inflates with the container as root, which attaches each new button,
        // until there is one child per action; extra children are never removed. Children beyond
        // the action count are hidden instead, so 3 children and 2 actions leave the third GONE.
        for (int i = 0; i < container.getChildCount(); i++) {
            ImageView button = (ImageView) container.getChildAt(i);
            button.setVisibility(i < actions.size() ? View.VISIBLE : View.GONE);
            if (i >= actions.size()) continue;
            DialActionSet actionSet = DialActionSet.dialActionSetForDialAction(actions.get(i));
            // Every button shows the system call icon, tinted with the given colour.
            Drawable icon = AndroidUtil.getDrawable(android.R.drawable.sym_action_call);
            DrawableUtil.setDrawableColor(icon, color);
            button.setImageDrawable(icon);
            // The tap places the call with a null account, meaning the default one, using this
            // row's uri and source.
            button.setOnClickListener(v -> performCallAction(uri, actionSet, source, null));
        }
    }

    /** The flag of the country with the olympic code (drawable "flag_" and the code), or null when the app has none. */
    public static Drawable getSmartContactDrawable(String countryCode) {
        Context context = AndroidUtil.getApplicationContext();
        // Locale.ROOT keeps the lowercasing independent of the device language, so "CZE" looks up
        // drawable flag_cze. getIdentifier returns 0 when there is no such resource.
        int id = context.getResources().getIdentifier("flag_" + countryCode.toLowerCase(Locale.ROOT), "drawable",
                context.getPackageName());
        return id == 0 ? null : AndroidUtil.getDrawable(id);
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
        // A null or empty address only logs a warning; no call is placed.
        if (TextUtils.isEmpty(uri)) {
            LOG.warning("No address to %s from %s", actionSet.action, source);
            return;
        }
        LOG.debug("%s %s from %s", actionSet.action, uri, source);
        Instance.Calls.place(accountId, uri, actionSet);
    }

    /** Sets whether the activity's task is left out of the recent apps. */
    public static void setExcludeFromRecents(Activity activity, boolean exclude) {
        // getSystemService(Class) needs API 23; a null manager leaves recents unchanged.
        ActivityManager manager = activity.getSystemService(ActivityManager.class);
        if (manager == null) return;
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            // Only the app task whose id matches the activity's task is changed.
            if (task.getTaskInfo().id == activity.getTaskId()) task.setExcludeFromRecents(exclude);
        }
    }
}
