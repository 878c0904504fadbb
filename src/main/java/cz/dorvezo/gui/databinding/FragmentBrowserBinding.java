/*
 * Wraps the fragment_browser layout, whose whole content is a single BrowserView at the root, with
 * no child views to resolve. inflate builds the view and passes it to bind. bind only checks for
 * null and casts, so the binding's one field is its root.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.broswer.BrowserView;
import cz.dorvezo.gui.R;

public final class FragmentBrowserBinding implements ViewBinding {
    @NonNull
    private final BrowserView rootView;

    private FragmentBrowserBinding(@NonNull BrowserView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public BrowserView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrowserBinding bind(@NonNull View rootView) {
        // This explicit check is the only validation here, since there are no child ids whose
        // absence could be reported.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view handed in is not a BrowserView.
        return new FragmentBrowserBinding((BrowserView) rootView);
    }
}
