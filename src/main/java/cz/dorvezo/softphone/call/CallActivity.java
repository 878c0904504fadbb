package cz.dorvezo.softphone.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import cz.dorvezo.app.Activity;
import cz.dorvezo.gui.softphone.databinding.CallActionsBinding;
import cz.dorvezo.gui.softphone.databinding.CallViewBinding;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.libsoftphone.data.CameraInfo;
import cz.dorvezo.softphone.call.dialog.CallDialogManager;
import cz.dorvezo.softphone.overlay.InCallOverlayManager;

import java.util.List;

/**
 * The call screen: the latest call's address over the call actions; the video button picks the
 * camera. While a call goes on, leaving the screen shows the floating in-call button instead.
 */
public class CallActivity extends Activity implements CallDialogManager.CameraDialogListener {

    public static void startCallActivity(Context context) {
        context.startActivity(new Intent(context, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallViewBinding call = CallViewBinding.inflate(getLayoutInflater());
        CallActionsBinding actions = CallActionsBinding.inflate(getLayoutInflater());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(call.getRoot());
        content.addView(actions.getRoot());
        setContentView(content);

        List<Call> calls = Instance.Calls.list();
        if (!calls.isEmpty()) call.numberField.setText(calls.get(calls.size() - 1).getRemoteUri());
        actions.videoBtn.setOnClickListener(v -> CallDialogManager.showCameraSelectionDialog(this, this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Instance.Calls.getNonTerminalCount() > 0) InCallOverlayManager.getInstance().showOverlay();
    }

    public boolean isActivityResumed() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /** The call screen in front shows the call itself, so it never asks for the overlay. */
    public boolean shouldShowOverlay() {
        return false;
    }

    @Override
    public void onCameraSwitchClicked(CameraInfo.Position position) {
        Instance.Video.switchCamera(position);
    }
}
