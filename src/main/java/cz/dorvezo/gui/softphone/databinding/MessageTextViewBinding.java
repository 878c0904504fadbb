/*
 * Binds the message_text_view layout, a RelativeLayout root holding an ImageView and an EditText.
 * bind looks both up under the root, attachment_button first, and throws naming the first one
 * missing. inflate creates the hierarchy and passes its root to bind.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

/**
 * A view binding implementation for view {@code message_text_view}.
 */
public final class MessageTextViewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * The field {@code R.id.attachment_button}
     */
    @NonNull
    public final ImageView attachmentButton;

    /**
     * The field {@code R.id.message_input_text}
     */
    @NonNull
    public final EditText messageInputText;

    /**
     * Reached only from bind, with both children already found.
     */
    private MessageTextViewBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView attachmentButton, @NonNull EditText messageInputText) {
        this.rootView = rootView;
        this.attachmentButton = attachmentButton;
        this.messageInputText = messageInputText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false keeps the returned view the layout root; a true attachToParent requires a
     * non-null parent for the manual addView.
     */
    @NonNull
    public static MessageTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageTextViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.attachment_button;
            ImageView attachmentButton = rootView.findViewById(id);
            if (attachmentButton == null) {
                break missingId;
            }

            id = R.id.message_input_text;
            EditText messageInputText = rootView.findViewById(id);
            if (messageInputText == null) {
                break missingId;
            }

            // The root cast to RelativeLayout happens after both lookups, so a missing child is
            // reported before a wrong root type.
            return new MessageTextViewBinding((RelativeLayout) rootView, attachmentButton,
                    messageInputText);
        }
        // If attachment_button is absent, message_input_text is never looked up, so the message
        // names only attachment_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
