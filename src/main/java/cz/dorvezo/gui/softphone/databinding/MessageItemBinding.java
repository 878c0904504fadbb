/*
 * Binds the message_item layout, a LinearLayout root with one required child, messageDate. bind
 * succeeds only when that TextView is found under the root, and otherwise throws with its resource
 * name.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

/**
 * A view binding implementation for view {@code message_item}.
 */
public final class MessageItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The field {@code R.id.message_date}
     */
    @NonNull
    public final TextView messageDate;

    /**
     * Called only from bind, after the single lookup has succeeded.
     */
    private MessageItemBinding(@NonNull LinearLayout rootView, @NonNull TextView messageDate) {
        this.rootView = rootView;
        this.messageDate = messageDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root; a true attachToParent needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.message_date;
            TextView messageDate = rootView.findViewById(id);
            if (messageDate == null) {
                break missingId;
            }

            return new MessageItemBinding((LinearLayout) rootView, messageDate);
        }
        // With only one lookup, reaching this line always means message_date was absent, so the
        // message ends in id/message_date.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
