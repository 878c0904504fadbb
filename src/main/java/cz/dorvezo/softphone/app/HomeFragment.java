/*
 * Base class of every main-screen tab. It registers with the application's listener registry for
 * its whole life, from onCreate to onDestroy, and provides no-op defaults for the hooks
 * TabActivity calls on tab switches and back presses. getHomeActionBarAdapter reaches the shared
 * bar through the hosting TabActivity, so it works only while the fragment is attached to one.
 */
package cz.dorvezo.softphone.app;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cz.dorvezo.app.Application;

/**
 * A tab of the main screen (TabActivity). The screen tells it when it is selected or leaves, and
 * hands it the back key first. While it exists it takes the engine's notices whose Listeners
 * interfaces it implements.
 */
public abstract class HomeFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is tied to creation, not selection, so a hidden tab still receives notices.
        Application.listeners.register(this);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate before the superclass tears the fragment down.
        Application.listeners.unregister(this);
        super.onDestroy();
    }

    /** The activity this fragment is attached to, or null. */
    public final FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /** The main screen's bar: filter buttons, search and the edit bar the tabs share. */
    public HomeActionBarAdapter getHomeActionBarAdapter() {
        // requireActivity throws when the fragment is detached, and the cast fails if the host is
        // not a TabActivity.
        return ((TabActivity) requireActivity()).getHomeActionBarAdapter();
    }

    /** How the screen makes room for the keyboard while this tab shows. */
    public int getSoftInputMode() {
        // TabActivity applies this value to the window every time the tab is selected; subclasses
        // override it to get a different keyboard behaviour.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    /** The tab has been selected and shows. */
    public void onSelected() {
    }

    /** Another tab has been selected. */
    public void onDeselected() {
    }

    /** Returns whether the tab used the back key. */
    public boolean onBackPressed() {
        return false;
    }
}
