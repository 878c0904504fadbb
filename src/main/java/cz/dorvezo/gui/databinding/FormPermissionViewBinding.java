/*
 * Binds the form_permission_view layout, whose root must be a RelativeLayout, to five typed child
 * views: two text views, two image views and a button. Both inflate overloads inflate the layout
 * and hand the result to bind. bind resolves each child by id in a fixed order and builds the
 * binding only when all five exist. Otherwise it throws a NullPointerException naming the first id
 * it could not find.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class FormPermissionViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView permissionDesc;

    @NonNull
    public final AppCompatImageView permissionGranted;

    @NonNull
    public final AppCompatImageView permissionIcon;

    @NonNull
    public final Button permissionSwitch;

    @NonNull
    public final TextView permissionTitle;

    /**
     * Private, so every instance passes through the null checks in bind first.
     */
    private FormPermissionViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView permissionDesc,
            @NonNull AppCompatImageView permissionGranted, @NonNull AppCompatImageView permissionIcon,
            @NonNull Button permissionSwitch, @NonNull TextView permissionTitle) {
        this.rootView = rootView;
        this.permissionDesc = permissionDesc;
        this.permissionGranted = permissionGranted;
        this.permissionIcon = permissionIcon;
        this.permissionSwitch = permissionSwitch;
        this.permissionTitle = permissionTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormPermissionViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. The root then carries no parent-derived
        // layout params until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormPermissionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is always refused here, even when attachToParent is true. The inflater then
        // only uses the parent to build layout params, and the view is attached by the explicit
        // addView below.
        View root = inflater.inflate(R.layout.form_permission_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormPermissionViewBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // The lookups run in field order, from permission_desc to permission_title. A break skips
        // the return, so the throw below reports whichever id was tried last. If permission_icon
        // is missing, for instance, permission_switch and permission_title are never looked up.
        missingId: {
            id = R.id.permission_desc;
            TextView permissionDesc = rootView.findViewById(id);
            if (permissionDesc == null) {
                break missingId;
            }

            id = R.id.permission_granted;
            AppCompatImageView permissionGranted = rootView.findViewById(id);
            if (permissionGranted == null) {
                break missingId;
            }

            id = R.id.permission_icon;
            AppCompatImageView permissionIcon = rootView.findViewById(id);
            if (permissionIcon == null) {
                break missingId;
            }

            id = R.id.permission_switch;
            Button permissionSwitch = rootView.findViewById(id);
            if (permissionSwitch == null) {
                break missingId;
            }

            id = R.id.permission_title;
            TextView permissionTitle = rootView.findViewById(id);
            if (permissionTitle == null) {
                break missingId;
            }

            // The cast requires the root view itself to be a RelativeLayout and throws
            // ClassCastException otherwise.
            return new FormPermissionViewBinding((RelativeLayout) rootView, permissionDesc, permissionGranted, permissionIcon, permissionSwitch, permissionTitle);
        }
        // The message uses the resource name instead of the raw integer, so the missing view can
        // be found in the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
