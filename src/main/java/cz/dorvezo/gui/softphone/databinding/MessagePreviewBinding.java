/*
 * Binds the seven child views of message_preview, whose root is a CardView: four attachment image
 * slots numbered 0 to 3, a progress bar, a text view and an inner LinearLayout. bind checks the
 * IDs in that order and builds the binding only when all seven are present; otherwise it throws
 * with the first missing name. inflate produces the hierarchy and ends in bind.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

/**
 * A view binding implementation for view {@code message_preview}.
 */
public final class MessagePreviewBinding implements ViewBinding {
    /**
     * The CardView root is reachable only through getRoot and is not one of the seven child
     * fields.
     */
    private final CardView rootView;

    /**
     * The field {@code R.id.message_preview_attachment0}
     */
    @NonNull
    public final ImageView messagePreviewAttachment0;

    /**
     * The field {@code R.id.message_preview_attachment1}
     */
    @NonNull
    public final ImageView messagePreviewAttachment1;

    /**
     * The field {@code R.id.message_preview_attachment2}
     */
    @NonNull
    public final ImageView messagePreviewAttachment2;

    /**
     * The field {@code R.id.message_preview_attachment3}
     */
    @NonNull
    public final ImageView messagePreviewAttachment3;

    /**
     * The field {@code R.id.message_preview_progress}
     */
    @NonNull
    public final ProgressBar messagePreviewProgress;

    /**
     * The field {@code R.id.message_preview_text}
     */
    @NonNull
    public final TextView messagePreviewText;

    /**
     * The field {@code R.id.preview_layout}
     */
    @NonNull
    public final LinearLayout previewLayout;

    /**
     * The four attachment parameters share the ImageView type, so their order here must match the
     * call in bind, or slot 0 would hold another slot's view with no compile error.
     */
    private MessagePreviewBinding(@NonNull CardView rootView,
            @NonNull ImageView messagePreviewAttachment0,
            @NonNull ImageView messagePreviewAttachment1,
            @NonNull ImageView messagePreviewAttachment2,
            @NonNull ImageView messagePreviewAttachment3,
            @NonNull ProgressBar messagePreviewProgress, @NonNull TextView messagePreviewText,
            @NonNull LinearLayout previewLayout) {
        this.rootView = rootView;
        this.messagePreviewAttachment0 = messagePreviewAttachment0;
        this.messagePreviewAttachment1 = messagePreviewAttachment1;
        this.messagePreviewAttachment2 = messagePreviewAttachment2;
        this.messagePreviewAttachment3 = messagePreviewAttachment3;
        this.messagePreviewProgress = messagePreviewProgress;
        this.messagePreviewText = messagePreviewText;
        this.previewLayout = previewLayout;
    }

    /**
     * Narrows the return type to CardView.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false means the returned view is the CardView root, not parent; a true
     * attachToParent then requires a non-null parent.
     */
    @NonNull
    public static MessagePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagePreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each attachment slot is a separate ID with its own field, parameter and lookup;
            // nothing indexes them together, so a new slot would need all three.
            id = R.id.message_preview_attachment0;
            ImageView messagePreviewAttachment0 = rootView.findViewById(id);
            if (messagePreviewAttachment0 == null) {
                break missingId;
            }

            id = R.id.message_preview_attachment1;
            ImageView messagePreviewAttachment1 = rootView.findViewById(id);
            if (messagePreviewAttachment1 == null) {
                break missingId;
            }

            id = R.id.message_preview_attachment2;
            ImageView messagePreviewAttachment2 = rootView.findViewById(id);
            if (messagePreviewAttachment2 == null) {
                break missingId;
            }

            id = R.id.message_preview_attachment3;
            ImageView messagePreviewAttachment3 = rootView.findViewById(id);
            if (messagePreviewAttachment3 == null) {
                break missingId;
            }

            id = R.id.message_preview_progress;
            ProgressBar messagePreviewProgress = rootView.findViewById(id);
            if (messagePreviewProgress == null) {
                break missingId;
            }

            id = R.id.message_preview_text;
            TextView messagePreviewText = rootView.findViewById(id);
            if (messagePreviewText == null) {
                break missingId;
            }

            id = R.id.preview_layout;
            // preview_layout is found by lookup like the other children; it is not the root, which
            // is a CardView.
            LinearLayout previewLayout = rootView.findViewById(id);
            if (previewLayout == null) {
                break missingId;
            }

            // The root is cast to CardView only here, after every lookup, so a root of another
            // class fails with ClassCastException only once all children have been found.
            return new MessagePreviewBinding((CardView) rootView, messagePreviewAttachment0,
                    messagePreviewAttachment1, messagePreviewAttachment2, messagePreviewAttachment3,
                    messagePreviewProgress, messagePreviewText, previewLayout);
        }
        // For example, the name ends in id/message_preview_attachment2 when slots 0 and 1 exist
        // but slot 2 does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
