/*
 * Builds the licence page from a shared layout and places the subclass's agreement view above
 * accept and decline buttons. Accept sets the global eulaAccepted flag and removes this fragment;
 * decline finishes the host activity.
 */
package cz.dorvezo.wizard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cz.dorvezo.content.GuiContext;
import cz.dorvezo.gui.R;

/**
 * The wizard's licence agreement page: the agreement the subclass shows, over accept and decline.
 * Accepting is remembered and closes the page; declining closes the activity.
 */
public abstract class EulaFragmentBase extends Fragment {

    /** The view showing the agreement. */
    protected abstract View getEulaView();

    /**
     * Returns the hosting activity, or null once the fragment is detached; decline reaches the
     * activity through here.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from getEulaView is added next; it is requested on every view creation and must
        // have no parent yet, or addView throws.
        View root = inflater.inflate(R.layout.eula_page, container, false);
        ((FrameLayout) root.findViewById(R.id.eula_container)).addView(getEulaView());
        root.findViewById(R.id.eula_accept).setOnClickListener(v -> {
            GuiContext.instance().eulaAccepted.set(true);
            getParentFragmentManager().beginTransaction().remove(this).commit();
        });
        root.findViewById(R.id.eula_decline).setOnClickListener(v -> getLifecycleActivity().finish());
        return root;
    }
}
