package cz.dorvezo.softphone.app;

import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A screen of the main screen's tabs: told when its tab is selected and deselected, and asked
 * first when Back is pressed.
 */
public abstract class HomeFragment extends Fragment {

    /** The soft input mode the window takes while the tab is selected. */
    public int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED;
    }

    public void onSelected() {
    }

    public void onDeselected() {
    }

    /** Returns true when the press was handled here. */
    public boolean onBackPressed() {
        return false;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
