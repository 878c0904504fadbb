/*
 * Gives typed access to the eight PermissionView rows of the form_permission layout, whose root
 * must be a ScrollView. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or pass an already inflated view straight to bind. bind looks up each
 * row by id in a fixed order and calls the private constructor only when all eight are found, so
 * every public field of a built binding is non-null. A missing row stops the lookups at once and
 * surfaces as a NullPointerException that names that id.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.forms.widget.PermissionView;
import cz.dorvezo.gui.R;

public final class FormPermissionBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot; bind sets it to the very view it was handed, cast
     * to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final PermissionView batteryOptimization;

    @NonNull
    public final PermissionView camera;

    @NonNull
    public final PermissionView contacts;

    @NonNull
    public final PermissionView dnd;

    @NonNull
    public final PermissionView location;

    @NonNull
    public final PermissionView microphone;

    @NonNull
    public final PermissionView phone;

    @NonNull
    public final PermissionView storage;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private FormPermissionBinding(@NonNull ScrollView rootView, @NonNull PermissionView batteryOptimization,
            @NonNull PermissionView camera, @NonNull PermissionView contacts, @NonNull PermissionView dnd,
            @NonNull PermissionView location, @NonNull PermissionView microphone, @NonNull PermissionView phone,
            @NonNull PermissionView storage) {
        this.rootView = rootView;
        this.batteryOptimization = batteryOptimization;
        this.camera = camera;
        this.contacts = contacts;
        this.dnd = dnd;
        this.location = location;
        this.microphone = microphone;
        this.phone = phone;
        this.storage = storage;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FormPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view here. With a non-null parent it still uses that
        // parent to build the root's layout params, and the view is added by hand below only when
        // attachToParent asks for it.
        View root = inflater.inflate(R.layout.form_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated tree, so a layout that lacks one of the ids fails here
        // rather than at a later field access.
        return bind(root);
    }

    @NonNull
    public static FormPermissionBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // This is a labelled block. Each failed lookup breaks out past the return and lands on the
        // throw, with id holding the id just tried. For example, if both camera and dnd are
        // absent, only camera is reported, because the lookups stop at the first gap.
        missingId: {
            id = R.id.battery_optimization;
            PermissionView batteryOptimization = rootView.findViewById(id);
            if (batteryOptimization == null) {
                break missingId;
            }

            id = R.id.camera;
            PermissionView camera = rootView.findViewById(id);
            if (camera == null) {
                break missingId;
            }

            id = R.id.contacts;
            PermissionView contacts = rootView.findViewById(id);
            if (contacts == null) {
                break missingId;
            }

            id = R.id.dnd;
            PermissionView dnd = rootView.findViewById(id);
            if (dnd == null) {
                break missingId;
            }

            id = R.id.location;
            PermissionView location = rootView.findViewById(id);
            if (location == null) {
                break missingId;
            }

            id = R.id.microphone;
            PermissionView microphone = rootView.findViewById(id);
            if (microphone == null) {
                break missingId;
            }

            id = R.id.phone;
            PermissionView phone = rootView.findViewById(id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.storage;
            PermissionView storage = rootView.findViewById(id);
            if (storage == null) {
                break missingId;
            }

            // Reaching this line means all eight lookups succeeded. The cast throws
            // ClassCastException if the root view is not a ScrollView.
            return new FormPermissionBinding((ScrollView) rootView, batteryOptimization, camera, contacts, dnd, location, microphone, phone, storage);
        }
        // getResourceName turns the numeric id back into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
