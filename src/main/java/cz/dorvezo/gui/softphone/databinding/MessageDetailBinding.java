/*
 * Holds direct references to the fifteen views of the message_detail layout, whose root is a
 * RelativeLayout, so callers can reach them without their own lookups. Callers get an instance
 * from inflate, which inflates the layout and hands the root to bind, or from bind on a view
 * inflated elsewhere. bind resolves each required ID in a fixed order and passes the results to
 * the private constructor, so every public field is assigned once and is non-null. A missing ID
 * stops the lookups at the first one absent and raises a NullPointerException that names it.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.message.MessagePreview;
import cz.dorvezo.softphone.message.MessageTextView;

/**
 * A view binding implementation for view {@code message_detail}.
 */
public final class MessageDetailBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, returned by getRoot; bind stores the same object here and in
     * messageLayout.
     */
    private final RelativeLayout rootView;

    /**
     * The field {@code R.id.address_view_container}
     */
    @NonNull
    public final FrameLayout addressViewContainer;

    /**
     * The field {@code R.id.alert_view}
     */
    @NonNull
    public final TextView alertView;

    /**
     * The field {@code R.id.attachments_preview_container}
     */
    @NonNull
    public final LinearLayout attachmentsPreviewContainer;

    /**
     * The field {@code R.id.bottom_controls_container}
     */
    @NonNull
    public final RelativeLayout bottomControlsContainer;

    /**
     * The field {@code R.id.conversation_list}
     */
    @NonNull
    public final ListView conversationList;

    /**
     * The field {@code R.id.gallery_view}
     */
    @NonNull
    public final FrameLayout galleryView;

    /**
     * The field {@code R.id.message_layout}
     */
    @NonNull
    public final RelativeLayout messageLayout;

    /**
     * The field {@code R.id.message_text_view}
     */
    @NonNull
    public final MessageTextView messageTextView;

    /**
     * The field {@code R.id.msg_compose_container}
     */
    @NonNull
    public final RelativeLayout msgComposeContainer;

    /**
     * The field {@code R.id.process_message_preview}
     */
    @NonNull
    public final MessagePreview processMessagePreview;

    /**
     * The field {@code R.id.recorder_view_container}
     */
    @NonNull
    public final FrameLayout recorderViewContainer;

    /**
     * The field {@code R.id.send_button}
     */
    @NonNull
    public final FloatingActionButton sendButton;

    /**
     * The field {@code R.id.thumb_list_view}
     */
    @NonNull
    public final RecyclerView thumbListView;

    /**
     * The field {@code R.id.toolbar}
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * The field {@code R.id.topbarLayout}
     */
    @NonNull
    public final FrameLayout topbarLayout;

    /**
     * Reached only from bind, after every lookup has succeeded. Several parameters share a type
     * (four FrameLayout, three RelativeLayout besides the root), so swapping two of them would
     * still compile but would point fields at the wrong views.
     */
    private MessageDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout addressViewContainer, @NonNull TextView alertView,
            @NonNull LinearLayout attachmentsPreviewContainer,
            @NonNull RelativeLayout bottomControlsContainer, @NonNull ListView conversationList,
            @NonNull FrameLayout galleryView, @NonNull RelativeLayout messageLayout,
            @NonNull MessageTextView messageTextView,
            @NonNull RelativeLayout msgComposeContainer,
            @NonNull MessagePreview processMessagePreview, @NonNull FrameLayout recorderViewContainer,
            @NonNull FloatingActionButton sendButton, @NonNull RecyclerView thumbListView,
            @NonNull Toolbar toolbar, @NonNull FrameLayout topbarLayout) {
        this.rootView = rootView;
        this.addressViewContainer = addressViewContainer;
        this.alertView = alertView;
        this.attachmentsPreviewContainer = attachmentsPreviewContainer;
        this.bottomControlsContainer = bottomControlsContainer;
        this.conversationList = conversationList;
        this.galleryView = galleryView;
        this.messageLayout = messageLayout;
        this.messageTextView = messageTextView;
        this.msgComposeContainer = msgComposeContainer;
        this.processMessagePreview = processMessagePreview;
        this.recorderViewContainer = recorderViewContainer;
        this.sendButton = sendButton;
        this.thumbListView = thumbListView;
        this.toolbar = toolbar;
        this.topbarLayout = topbarLayout;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root gets no layout parameters from a container and is attached
     * nowhere, so the caller must add getRoot() to a hierarchy or set it as content.
     */
    @NonNull
    public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent with attachToRoot false, so the root takes layout parameters from
     * parent while the inflater still returns the root rather than parent; attaching is done by
     * hand afterwards. A true attachToParent needs a non-null parent, because addView is called on
     * it directly.
     */
    @NonNull
    public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout root, not parent, goes to bind, so the root-type cast in bind does not depend
        // on parent's class.
        return bind(root);
    }

    @NonNull
    public static MessageDetailBinding bind(@NonNull View rootView) {
        // Each step assigns the ID before its lookup, so after a break this still holds the ID
        // that was not found.
        int id;
        // Labeled block: a failed lookup breaks out past the return to the error path below, so
        // the constructor runs only when all fourteen child lookups succeed.
        missingId: {
            id = R.id.address_view_container;
            // findViewById searches rootView and its descendants; assigning the result to a typed
            // local casts it, so a view with this ID but an unrelated class throws
            // ClassCastException instead of breaking out.
            FrameLayout addressViewContainer = rootView.findViewById(id);
            if (addressViewContainer == null) {
                break missingId;
            }

            id = R.id.alert_view;
            TextView alertView = rootView.findViewById(id);
            if (alertView == null) {
                break missingId;
            }

            id = R.id.attachments_preview_container;
            LinearLayout attachmentsPreviewContainer = rootView.findViewById(id);
            if (attachmentsPreviewContainer == null) {
                break missingId;
            }

            id = R.id.bottom_controls_container;
            RelativeLayout bottomControlsContainer = rootView.findViewById(id);
            if (bottomControlsContainer == null) {
                break missingId;
            }

            id = R.id.conversation_list;
            ListView conversationList = rootView.findViewById(id);
            if (conversationList == null) {
                break missingId;
            }

            id = R.id.gallery_view;
            FrameLayout galleryView = rootView.findViewById(id);
            if (galleryView == null) {
                break missingId;
            }

            // message_layout is the root itself, so it is taken by casting rootView rather than by
            // a lookup. A root of another class throws ClassCastException here, and only after the
            // six lookups above have passed, so a missing earlier child is reported first.
            RelativeLayout messageLayout = (RelativeLayout) rootView;

            id = R.id.message_text_view;
            MessageTextView messageTextView = rootView.findViewById(id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.msg_compose_container;
            RelativeLayout msgComposeContainer = rootView.findViewById(id);
            if (msgComposeContainer == null) {
                break missingId;
            }

            id = R.id.process_message_preview;
            MessagePreview processMessagePreview = rootView.findViewById(id);
            if (processMessagePreview == null) {
                break missingId;
            }

            id = R.id.recorder_view_container;
            FrameLayout recorderViewContainer = rootView.findViewById(id);
            if (recorderViewContainer == null) {
                break missingId;
            }

            id = R.id.send_button;
            FloatingActionButton sendButton = rootView.findViewById(id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.thumb_list_view;
            RecyclerView thumbListView = rootView.findViewById(id);
            if (thumbListView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.topbarLayout;
            FrameLayout topbarLayout = rootView.findViewById(id);
            if (topbarLayout == null) {
                break missingId;
            }

            return new MessageDetailBinding((RelativeLayout) rootView, addressViewContainer,
                    alertView, attachmentsPreviewContainer, bottomControlsContainer,
                    conversationList, galleryView, messageLayout, messageTextView,
                    msgComposeContainer, processMessagePreview, recorderViewContainer, sendButton,
                    thumbListView, toolbar, topbarLayout);
        }
        // getResourceName turns the numeric ID into its full package:id/entry name. For example,
        // if the send button is the first view not found, the message ends in id/send_button.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups after the missing one are skipped, so only the first missing ID, in the order
        // above, is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
