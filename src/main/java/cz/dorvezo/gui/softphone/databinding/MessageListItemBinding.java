/*
 * Gives typed access to the nine views of message_list_item, a ConstraintLayout root that is also
 * exposed as messageItem. bind resolves eight child IDs under the root in a fixed order, stops at
 * the first missing one with a NullPointerException naming it, and otherwise passes every view to
 * the private constructor. inflate creates the hierarchy and delegates to bind, so both entry
 * points apply the same checks.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.MultiImageView;

/**
 * A view binding implementation for view {@code message_list_item}.
 */
public final class MessageListItemBinding implements ViewBinding {
    /**
     * Same object as messageItem; bind casts the root once for each field.
     */
    private final ConstraintLayout rootView;

    /**
     * The field {@code R.id.media_icon}
     */
    @NonNull
    public final ImageView mediaIcon;

    /**
     * The field {@code R.id.message_item}
     */
    @NonNull
    public final ConstraintLayout messageItem;

    /**
     * The field {@code R.id.message_text}
     */
    @NonNull
    public final TextView messageText;

    /**
     * The field {@code R.id.message_time}
     */
    @NonNull
    public final TextView messageTime;

    /**
     * The field {@code R.id.new_count}
     */
    @NonNull
    public final TextView newCount;

    /**
     * The field {@code R.id.user_name}
     */
    @NonNull
    public final TextView userName;

    /**
     * The field {@code R.id.user_photo_check_icon}
     */
    @NonNull
    public final ImageView userPhotoCheckIcon;

    /**
     * The field {@code R.id.user_photo_cont}
     */
    @NonNull
    public final FrameLayout userPhotoCont;

    /**
     * The field {@code R.id.user_photo_icon}
     */
    @NonNull
    public final MultiImageView userPhotoIcon;

    /**
     * Four parameters are TextView and two are ImageView, so reordering them would still compile
     * yet bind fields to the wrong views; the order must match the call in bind.
     */
    private MessageListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView mediaIcon, @NonNull ConstraintLayout messageItem,
            @NonNull TextView messageText, @NonNull TextView messageTime,
            @NonNull TextView newCount, @NonNull TextView userName,
            @NonNull ImageView userPhotoCheckIcon, @NonNull FrameLayout userPhotoCont,
            @NonNull MultiImageView userPhotoIcon) {
        this.rootView = rootView;
        this.mediaIcon = mediaIcon;
        this.messageItem = messageItem;
        this.messageText = messageText;
        this.messageTime = messageTime;
        this.newCount = newCount;
        this.userName = userName;
        this.userPhotoCheckIcon = userPhotoCheckIcon;
        this.userPhotoCont = userPhotoCont;
        this.userPhotoIcon = userPhotoIcon;
    }

    /**
     * Narrows the return type to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root takes layout parameters from parent but is not attached by the inflater; it is
     * added by hand only when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.media_icon;
            ImageView mediaIcon = rootView.findViewById(id);
            if (mediaIcon == null) {
                break missingId;
            }

            // message_item is the root, taken by cast. A root of another class throws
            // ClassCastException here, after the media icon lookup but before any later one runs.
            ConstraintLayout messageItem = (ConstraintLayout) rootView;

            id = R.id.message_text;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.message_time;
            TextView messageTime = rootView.findViewById(id);
            if (messageTime == null) {
                break missingId;
            }

            id = R.id.new_count;
            TextView newCount = rootView.findViewById(id);
            if (newCount == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_photo_check_icon;
            ImageView userPhotoCheckIcon = rootView.findViewById(id);
            if (userPhotoCheckIcon == null) {
                break missingId;
            }

            id = R.id.user_photo_cont;
            FrameLayout userPhotoCont = rootView.findViewById(id);
            if (userPhotoCont == null) {
                break missingId;
            }

            id = R.id.user_photo_icon;
            // The typed assignment casts the found view, so the view with this ID must be a
            // MultiImageView or a subclass.
            MultiImageView userPhotoIcon = rootView.findViewById(id);
            if (userPhotoIcon == null) {
                break missingId;
            }

            return new MessageListItemBinding((ConstraintLayout) rootView, mediaIcon, messageItem,
                    messageText, messageTime, newCount, userName, userPhotoCheckIcon, userPhotoCont,
                    userPhotoIcon);
        }
        // For example, the message ends in id/user_name when the four lookups before it succeeded
        // but no user name view was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
