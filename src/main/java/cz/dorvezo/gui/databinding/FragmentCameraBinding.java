/*
 * Binds the fragment_camera layout, whose root must be a RelativeLayout, to the twelve views a
 * camera screen works with: capture, close, flash and switch controls, a CameraX PreviewView, a
 * hint text and a recording area with an icon and a Chronometer. Both inflate overloads end in
 * bind, which resolves eleven of the views by id in declaration order. It takes cameraContainer
 * straight from the root without a lookup, so cameraContainer and getRoot return the same object.
 * Any missing id ends binding with a NullPointerException that names it, and no partial binding is
 * returned.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class FragmentCameraBinding implements ViewBinding {
    /**
     * The same object as cameraContainer, because bind passes the cast root into both constructor
     * slots.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnCapture;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageSwitcher btnFlash;

    /**
     * This field is not found by id; it is the root view itself, cast to RelativeLayout.
     */
    @NonNull
    public final RelativeLayout cameraContainer;

    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final ImageView cameraSwitch;

    @NonNull
    public final LinearLayout cameraUiContainer;

    @NonNull
    public final TextView hint;

    @NonNull
    public final FrameLayout previewContainer;

    @NonNull
    public final RelativeLayout recordingContainer;

    @NonNull
    public final ImageView recordingIcon;

    @NonNull
    public final Chronometer recordingTime;

    /**
     * Private, so only bind creates instances, and only once all eleven looked-up views are
     * non-null.
     */
    private FragmentCameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCapture,
            @NonNull ImageView btnClose, @NonNull ImageSwitcher btnFlash, @NonNull RelativeLayout cameraContainer,
            @NonNull PreviewView cameraPreview, @NonNull ImageView cameraSwitch,
            @NonNull LinearLayout cameraUiContainer, @NonNull TextView hint, @NonNull FrameLayout previewContainer,
            @NonNull RelativeLayout recordingContainer, @NonNull ImageView recordingIcon,
            @NonNull Chronometer recordingTime) {
        this.rootView = rootView;
        this.btnCapture = btnCapture;
        this.btnClose = btnClose;
        this.btnFlash = btnFlash;
        this.cameraContainer = cameraContainer;
        this.cameraPreview = cameraPreview;
        this.cameraSwitch = cameraSwitch;
        this.cameraUiContainer = cameraUiContainer;
        this.hint = hint;
        this.previewContainer = previewContainer;
        this.recordingContainer = recordingContainer;
        this.recordingIcon = recordingIcon;
        this.recordingTime = recordingTime;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attachToRoot argument is false even when attaching is wanted. The parent still
        // supplies layout params, and the addView below attaches the view only on request.
        View root = inflater.inflate(R.layout.fragment_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCameraBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // Labelled block: each break jumps past the return to the throw, with id holding the
        // lookup that failed. For example, if btn_flash is absent, the loop never reaches
        // camera_preview, and the message names btn_flash.
        missingId:
        {
            id = R.id.btn_capture;
            ImageView btnCapture = rootView.findViewById(id);
            if (btnCapture == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_flash;
            ImageSwitcher btnFlash = rootView.findViewById(id);
            if (btnFlash == null) {
                break missingId;
            }

            // There is no null check and no change to id at this step. Because rootView is
            // non-null and the cast either succeeds or throws ClassCastException, a failure here
            // is never reported as a missing view.
            RelativeLayout cameraContainer = (RelativeLayout) rootView;

            id = R.id.camera_preview;
            PreviewView cameraPreview = rootView.findViewById(id);
            if (cameraPreview == null) {
                break missingId;
            }

            id = R.id.camera_switch;
            ImageView cameraSwitch = rootView.findViewById(id);
            if (cameraSwitch == null) {
                break missingId;
            }

            id = R.id.camera_ui_container;
            LinearLayout cameraUiContainer = rootView.findViewById(id);
            if (cameraUiContainer == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = rootView.findViewById(id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.preview_container;
            FrameLayout previewContainer = rootView.findViewById(id);
            if (previewContainer == null) {
                break missingId;
            }

            id = R.id.recording_container;
            RelativeLayout recordingContainer = rootView.findViewById(id);
            if (recordingContainer == null) {
                break missingId;
            }

            id = R.id.recording_icon;
            ImageView recordingIcon = rootView.findViewById(id);
            if (recordingIcon == null) {
                break missingId;
            }

            id = R.id.recording_time;
            Chronometer recordingTime = rootView.findViewById(id);
            if (recordingTime == null) {
                break missingId;
            }

            // rootView is cast again for the root slot, so both RelativeLayout arguments refer to
            // one instance.
            return new FragmentCameraBinding((RelativeLayout) rootView, btnCapture, btnClose, btnFlash, cameraContainer, cameraPreview, cameraSwitch, cameraUiContainer, hint, previewContainer, recordingContainer, recordingIcon, recordingTime);
        }
        // The id is converted to its package:type/entry resource name so the error points at the
        // layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
