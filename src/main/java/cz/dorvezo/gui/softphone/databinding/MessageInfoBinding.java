/*
 * Gives typed access to the nine views of the message_info layout, whose root is a LinearLayout
 * that also serves as messageInfoLayout. inflate builds the hierarchy and passes its root to bind.
 * bind looks up the other eight IDs in a fixed order, stops at the first one absent, and otherwise
 * hands all nine views to the private constructor. A caller holding an already inflated view can
 * call bind directly; the binding keeps only final references.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.message.MessageInfoItemView;
import cz.dorvezo.softphone.message.ProgressTextView;

/**
 * A view binding implementation for view {@code message_info}.
 */
public final class MessageInfoBinding implements ViewBinding {
    /**
     * Same object as messageInfoLayout, held twice so that getRoot and the named field both reach
     * it.
     */
    private final LinearLayout rootView;

    /**
     * The field {@code R.id.delivered_view}
     */
    @NonNull
    public final MessageInfoItemView deliveredView;

    /**
     * The field {@code R.id.message_info_layout}
     */
    @NonNull
    public final LinearLayout messageInfoLayout;

    /**
     * The field {@code R.id.message_view}
     */
    @NonNull
    public final ProgressTextView messageView;

    /**
     * The field {@code R.id.msg_info_contanier}
     */
    @NonNull
    public final CardView msgInfoContanier;

    /**
     * The field {@code R.id.read_view}
     */
    @NonNull
    public final MessageInfoItemView readView;

    /**
     * The field {@code R.id.sent_time_view}
     */
    @NonNull
    public final TextView sentTimeView;

    /**
     * The field {@code R.id.status_icon}
     */
    @NonNull
    public final ImageView statusIcon;

    /**
     * The field {@code R.id.status_info_list}
     */
    @NonNull
    public final RecyclerView statusInfoList;

    /**
     * The field {@code R.id.text_container}
     */
    @NonNull
    public final RelativeLayout textContainer;

    /**
     * deliveredView and readView are both MessageInfoItemView, so swapping them would compile yet
     * bind each field to the other's view; the order must match the call in bind.
     */
    private MessageInfoBinding(@NonNull LinearLayout rootView,
            @NonNull MessageInfoItemView deliveredView, @NonNull LinearLayout messageInfoLayout,
            @NonNull ProgressTextView messageView, @NonNull CardView msgInfoContanier,
            @NonNull MessageInfoItemView readView, @NonNull TextView sentTimeView,
            @NonNull ImageView statusIcon, @NonNull RecyclerView statusInfoList,
            @NonNull RelativeLayout textContainer) {
        this.rootView = rootView;
        this.deliveredView = deliveredView;
        this.messageInfoLayout = messageInfoLayout;
        this.messageView = messageView;
        this.msgInfoContanier = msgInfoContanier;
        this.readView = readView;
        this.sentTimeView = sentTimeView;
        this.statusIcon = statusIcon;
        this.statusInfoList = statusInfoList;
        this.textContainer = textContainer;
    }

    /**
     * Narrows the return type to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the root take layout parameters from parent
     * without being added to it. The root is added only when attachToParent is true, and then
     * parent must be non-null.
     */
    @NonNull
    public static MessageInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInfoBinding bind(@NonNull View rootView) {
        // Tracks the ID being resolved, so the error path can name the one that failed.
        int id;
        missingId: {
            id = R.id.delivered_view;
            MessageInfoItemView deliveredView = rootView.findViewById(id);
            if (deliveredView == null) {
                break missingId;
            }

            // No lookup here: message_info_layout is the root, so a root of another class throws
            // ClassCastException at this step.
            LinearLayout messageInfoLayout = (LinearLayout) rootView;

            id = R.id.message_view;
            ProgressTextView messageView = rootView.findViewById(id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.msg_info_contanier;
            // The typed local requires this view to be a CardView or a subclass, or the
            // assignment's cast fails.
            CardView msgInfoContanier = rootView.findViewById(id);
            if (msgInfoContanier == null) {
                break missingId;
            }

            id = R.id.read_view;
            MessageInfoItemView readView = rootView.findViewById(id);
            if (readView == null) {
                break missingId;
            }

            id = R.id.sent_time_view;
            TextView sentTimeView = rootView.findViewById(id);
            if (sentTimeView == null) {
                break missingId;
            }

            id = R.id.status_icon;
            ImageView statusIcon = rootView.findViewById(id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.status_info_list;
            RecyclerView statusInfoList = rootView.findViewById(id);
            if (statusInfoList == null) {
                break missingId;
            }

            id = R.id.text_container;
            RelativeLayout textContainer = rootView.findViewById(id);
            if (textContainer == null) {
                break missingId;
            }

            return new MessageInfoBinding((LinearLayout) rootView, deliveredView, messageInfoLayout,
                    messageView, msgInfoContanier, readView, sentTimeView, statusIcon, statusInfoList,
                    textContainer);
        }
        // Resolves the first missing ID to its package:id/entry name. For example, the message
        // ends in id/status_icon when the five lookups before it succeeded but the status icon was
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
