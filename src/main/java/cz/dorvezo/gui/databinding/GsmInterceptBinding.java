/*
 * Gives typed access to the three SettingsItem rows of the gsm_intercept layout, whose root must
 * be a LinearLayout. Callers inflate through either inflate overload, which both hand the new view
 * to bind, or call bind on an existing view. bind looks up default_message, play_message and
 * record_message in that order and builds the binding only when all three are present. Otherwise
 * it throws a NullPointerException naming the first id it could not find.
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
import cz.dorvezo.widget.SettingsItem;

public final class GsmInterceptBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SettingsItem defaultMessage;

    @NonNull
    public final SettingsItem playMessage;

    @NonNull
    public final SettingsItem recordMessage;

    /**
     * Private, so instances only come out of bind after all three rows have been found.
     */
    private GsmInterceptBinding(@NonNull LinearLayout rootView, @NonNull SettingsItem defaultMessage,
            @NonNull SettingsItem playMessage, @NonNull SettingsItem recordMessage) {
        this.rootView = rootView;
        this.defaultMessage = defaultMessage;
        this.playMessage = playMessage;
        this.recordMessage = recordMessage;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GsmInterceptBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent, so no container layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GsmInterceptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach. A non-null parent only shapes the root's layout
        // params, and attachment happens through addView below when requested.
        View root = inflater.inflate(R.layout.gsm_intercept, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GsmInterceptBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // Each failed lookup breaks out of this block to the throw, with id still set to that
        // lookup. If play_message is absent, for example, record_message is never looked up and
        // the error names play_message.
        missingId: {
            id = R.id.default_message;
            SettingsItem defaultMessage = rootView.findViewById(id);
            if (defaultMessage == null) {
                break missingId;
            }

            id = R.id.play_message;
            SettingsItem playMessage = rootView.findViewById(id);
            if (playMessage == null) {
                break missingId;
            }

            id = R.id.record_message;
            SettingsItem recordMessage = rootView.findViewById(id);
            if (recordMessage == null) {
                break missingId;
            }

            // The cast requires the root itself to be a LinearLayout and throws ClassCastException
            // otherwise.
            return new GsmInterceptBinding((LinearLayout) rootView, defaultMessage, playMessage, recordMessage);
        }
        // The numeric id is resolved back to its resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
