/*
 * Binds the music_on_hold layout, whose root must be a LinearLayout, to a SwitchBar and a
 * LinearLayout field named content. Both inflate overloads pass the new view to bind. bind looks
 * up content and then switch_bar, and it builds the binding only when both exist; otherwise it
 * throws a NullPointerException with the missing id's resource name.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;
import cz.dorvezo.widget.SwitchBar;

public final class MusicOnHoldBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final SwitchBar switchBar;

    /**
     * Private, so instances come only from bind after both lookups succeed.
     */
    private MusicOnHoldBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
            @NonNull SwitchBar switchBar) {
        this.rootView = rootView;
        this.content = content;
        this.switchBar = switchBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicOnHoldBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicOnHoldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is refused at inflation time; the parent, if any, only supplies layout
        // params, and the addView below attaches the view on request.
        View root = inflater.inflate(R.layout.music_on_hold, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicOnHoldBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // The two lookups run in a fixed order. A break skips the return and reaches the throw
        // with id on the failed lookup, so a layout missing both views reports only content.
        missingId: {
            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.switch_bar;
            SwitchBar switchBar = rootView.findViewById(id);
            if (switchBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root itself is not a LinearLayout.
            return new MusicOnHoldBinding((LinearLayout) rootView, content, switchBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
