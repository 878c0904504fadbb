/*
 * Shows a given view in a frameless full-screen dialog fragment. getFullScreen makes one fragment
 * and returns a handle. The handle stores the view and the close action in that fragment, then
 * shows it under the owner's fragment manager; closing dismisses it. On dismiss the view is taken
 * out of the dialog's layout and the close action runs once.
 */
package cz.dorvezo.util;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import cz.dorvezo.gui.databinding.DialogFullscreenBinding;

/** Shows a view, such as a page's video, over the whole screen until it is closed. */
public class FullScreenFragment extends DialogFragment {
    private static final String TAG = "FullScreenFragment";

    private View mView;
    private Runnable mOnClosed;

    public interface FullScreenInterface {
        /** Shows the view over the owner's screen; onClosed runs when the full screen closes. */
        void showFullScreen(View view, LifecycleOwner owner, Runnable onClosed);

        void closeFullScreen();
    }

    public static FullScreenInterface getFullScreen() {
        FullScreenFragment fragment = new FullScreenFragment();
        return new FullScreenInterface() {
            @Override
            public void showFullScreen(View view, LifecycleOwner owner, Runnable onClosed) {
                fragment.mView = view;
                fragment.mOnClosed = onClosed;
                // The owner must be a Fragment or a FragmentActivity, and any other LifecycleOwner
                // fails the cast; a fragment owner shows the dialog among its child fragments.
                FragmentManager manager = owner instanceof Fragment ? ((Fragment) owner).getChildFragmentManager()
                        : ((FragmentActivity) owner).getSupportFragmentManager();
                fragment.show(manager, TAG);
            }

            @Override
            public void closeFullScreen() {
                fragment.dismissAllowingStateLoss();
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the dialog takes the full-screen theme
        // without a frame.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogFullscreenBinding binding = DialogFullscreenBinding.inflate(inflater, container, false);
        // Recreated without its view (after a configuration change), there is nothing to show.
        if (mView == null) {
            dismissAllowingStateLoss();
        } else {
            binding.fullscreenContent.addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A view can have only one parent, so detaching it here lets the caller put it back into
        // its own layout.
        if (mView != null && mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
        if (mOnClosed != null) mOnClosed.run();
        // Clearing the action keeps it from running a second time on a later dismiss.
        mOnClosed = null;
    }
}
