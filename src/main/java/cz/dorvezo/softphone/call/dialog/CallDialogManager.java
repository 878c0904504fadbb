/*
 * Static helper that collects the sides of the device that have a camera from the engine and shows
 * the camera selection dialog on the given activity; the listener receives the chosen position.
 */
package cz.dorvezo.softphone.call.dialog;

import androidx.fragment.app.FragmentActivity;

import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.CameraInfo;

import java.util.EnumSet;
import java.util.Set;

/** Shows the call screen's dialogs and hands their picks to the screen. */
public final class CallDialogManager {
    private CallDialogManager() {
    }

    public interface CameraDialogListener {
        void onCameraSwitchClicked(CameraInfo.Position position);
    }

    /** Offers no camera and each side of the device that has one. */
    public static void showCameraSelectionDialog(FragmentActivity activity, CameraDialogListener listener) {
        // An EnumSet drops duplicates, so two cameras on one side give a single entry, and with no
        // cameras the set stays empty.
        Set<CameraInfo.Position> positions = EnumSet.noneOf(CameraInfo.Position.class);
        for (CameraInfo camera : Instance.Video.getCameras()) positions.add(camera.position);
        CameraSelectionDialog dialog = new CameraSelectionDialog();
        dialog.init(positions, listener);
        // Added to the activity's fragment manager under the dialog class's simple name.
        dialog.show(activity.getSupportFragmentManager(), CameraSelectionDialog.class.getSimpleName());
    }
}
