/*
 * Builds the call screen in code by stacking the call view over the action buttons. The number
 * field is filled from the last entry of the engine's call list, and the crm button is configured
 * from the first stored action button item. updateActionButton shows or hides the button's
 * container at creation and again on every call-state or network notice. The activity receives
 * those notices through the application registry between onCreate and onDestroy. Stopping the
 * screen while any call is not terminal brings up the in-call overlay.
 */
package cz.dorvezo.softphone.call;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import cz.dorvezo.actionbutton.ActionButtonItem;
import cz.dorvezo.actionbutton.ActionButtonStorage;
import cz.dorvezo.actionbutton.Style;
import cz.dorvezo.app.Activity;
import cz.dorvezo.app.Application;
import cz.dorvezo.gui.softphone.databinding.CallActionsBinding;
import cz.dorvezo.gui.softphone.databinding.CallViewBinding;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.libsoftphone.data.CameraInfo;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.network.Network;
import cz.dorvezo.libsoftphone.support.Listeners;
import cz.dorvezo.softphone.call.dialog.CallDialogManager;
import cz.dorvezo.softphone.overlay.InCallOverlayManager;
import cz.dorvezo.softphone.widget.FloatActionButton;

import java.util.List;

/**
 * The call screen: the latest call's address over the call actions; the video button picks the
 * camera, the crm button calls the provisioned action button's web service. While a call goes on,
 * leaving the screen shows the floating in-call button instead.
 */
public class CallActivity extends Activity implements CallDialogManager.CameraDialogListener, Listeners.OnCallStateChanged,
        Listeners.OnNetworkChangeDetected {
    private ActionButtonItem mActionItem;
    private FloatActionButton mCrmBtn;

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
        // The last element of the list is taken as the current call; with no calls the field keeps
        // its layout text.
        if (!calls.isEmpty()) call.numberField.setText(calls.get(calls.size() - 1).getRemoteUri());
        actions.videoBtn.setOnClickListener(v -> CallDialogManager.showCameraSelectionDialog(this, this));

        ActionButtonStorage storage = new ActionButtonStorage();
        // Only the first stored item is used; with none, the button is left unconfigured and
        // updateActionButton hides its container.
        mActionItem = storage.getItemCount() > 0 ? storage.getItem(0) : null;
        mCrmBtn = actions.crmBtn;
        if (mActionItem != null) {
            // The current configuration's night flag decides which of the item's color pairs is
            // used.
            Style style = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? Style.Night : Style.Day;
            String background = mActionItem.getBackgroundColor(style), text = mActionItem.getTextColor(style);
            // An empty color leaves the button's default tint in place.
            if (!TextUtils.isEmpty(background)) mCrmBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(background)));
            if (!TextUtils.isEmpty(text)) mCrmBtn.setImageTintList(ColorStateList.valueOf(Color.parseColor(text)));
            mCrmBtn.setContentDescription(mActionItem.getDisplayName());
            mCrmBtn.setOnClickListener(v -> mActionItem.startWebService());
        }
        updateActionButton();
        Application.listeners.register(this);
    }

    /** The provisioned action button (with its word) shows while its conditions hold for the latest call's state and the network. */
    private void updateActionButton() {
        // Visibility is set on the button's parent, so the whole group hides. Example: with no
        // calls the group is GONE even when an item exists; otherwise the last call's state is
        // passed to canShowActionItem.
        List<Call> calls = Instance.Calls.list();
        ((View) mCrmBtn.getParent()).setVisibility(mActionItem != null && !calls.isEmpty()
                && mActionItem.canShowActionItem(calls.get(calls.size() - 1).getState()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCallStateChanged(CallEvent call, Call.State state) {
        // The event and state arguments are not used; the check reads the call list again.
        updateActionButton();
    }

    @Override
    public void onNetworkChangeDetected(Network network) {
        // The network argument is not used; the check runs again against the current call list.
        updateActionButton();
    }

    @Override
    protected void onDestroy() {
        Application.listeners.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The overlay is requested only while at least one call is not terminal, so ending the
        // last call and then leaving shows nothing.
        if (Instance.Calls.getNonTerminalCount() > 0) InCallOverlayManager.getInstance().showOverlay();
    }

    public boolean isActivityResumed() {
        // True only while the lifecycle is in the RESUMED state, that is between onResume and
        // onPause.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /** The call screen in front shows the call itself, so it never asks for the overlay. */
    public boolean shouldShowOverlay() {
        return false;
    }

    @Override
    public void onCameraSwitchClicked(CameraInfo.Position position) {
        // Callback from the camera dialog; the chosen position is passed straight to the engine.
        Instance.Video.switchCamera(position);
    }
}
