/*
 * Binds the six child views of the message_info_item layout, rooted at a RelativeLayout, into
 * final fields. bind looks up each ID under the root in order and builds the binding only if all
 * six are found; otherwise it throws with the name of the first missing ID. inflate is the usual
 * entry point and ends in bind.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

/**
 * A view binding implementation for view {@code message_info_item}.
 */
public final class MessageInfoItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * The field {@code R.id.date_view}
     */
    @NonNull
    public final TextView dateView;

    /**
     * The field {@code R.id.divider_view1}
     */
    @NonNull
    public final View dividerView1;

    /**
     * The field {@code R.id.divider_view2}
     */
    @NonNull
    public final View dividerView2;

    /**
     * The field {@code R.id.icon_view}
     */
    @NonNull
    public final ImageView iconView;

    /**
     * The field {@code R.id.info_container}
     */
    @NonNull
    public final RelativeLayout infoContainer;

    /**
     * The field {@code R.id.info_view}
     */
    @NonNull
    public final TextView infoView;

    /**
     * dateView and infoView are both TextView, and dividerView1 and dividerView2 are both plain
     * View, so each pair must keep the order in which bind passes them.
     */
    private MessageInfoItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateView,
            @NonNull View dividerView1, @NonNull View dividerView2, @NonNull ImageView iconView,
            @NonNull RelativeLayout infoContainer, @NonNull TextView infoView) {
        this.rootView = rootView;
        this.dateView = dateView;
        this.dividerView1 = dividerView1;
        this.dividerView2 = dividerView2;
        this.iconView = iconView;
        this.infoContainer = infoContainer;
        this.infoView = infoView;
    }

    /**
     * Narrowed to RelativeLayout so callers get the root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false keeps the returned view the layout root; when attachToParent is true, the
     * root is then added to parent, which must not be null.
     */
    @NonNull
    public static MessageInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInfoItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.date_view;
            TextView dateView = rootView.findViewById(id);
            if (dateView == null) {
                break missingId;
            }

            // The dividers are typed as plain View, so any view class with this ID is accepted
            // with no cast failure.
            id = R.id.divider_view1;
            View dividerView1 = rootView.findViewById(id);
            if (dividerView1 == null) {
                break missingId;
            }

            id = R.id.divider_view2;
            View dividerView2 = rootView.findViewById(id);
            if (dividerView2 == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.info_container;
            RelativeLayout infoContainer = rootView.findViewById(id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.info_view;
            TextView infoView = rootView.findViewById(id);
            if (infoView == null) {
                break missingId;
            }

            // No field here is the root itself; the root can be reached only through getRoot, and
            // its cast to RelativeLayout happens only after all six lookups.
            return new MessageInfoItemBinding((RelativeLayout) rootView, dateView, dividerView1,
                    dividerView2, iconView, infoContainer, infoView);
        }
        // For example, this reads package:id/icon_view when the date view and both dividers were
        // found but the icon was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
