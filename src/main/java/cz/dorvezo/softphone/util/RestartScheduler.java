/*
 * Waits until an activity next resumes, then offers to restart the whole app process. At most one
 * resume listener is pending at a time, and it removes itself after firing once.
 */
package cz.dorvezo.softphone.util;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.processphoenix.ProcessPhoenix;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.support.lifecycle.LifecycleTracker;
import cz.dorvezo.libsoftphone.support.lifecycle.listeners.LifecycleListeners;
import cz.dorvezo.util.ViewUtil;

public class RestartScheduler {
    private LifecycleListeners.OnActivityResumed mResumedCb;

    public void scheduleForNextResume() {
        // Dropping any earlier listener first means repeated scheduling still gives a single
        // dialog.
        unregisterListener();
        mResumedCb = activity -> {
            // Unregistered before anything else, so later resumes don't show the prompt again.
            unregisterListener();
            // Posting shows the dialog after the resume callback has returned rather than inside
            // it.
            AndroidUtil.handler.post(this::showRestartDialog);
        };
        LifecycleTracker.getInstance().registerLifecycleListener(mResumedCb);
    }

    private void unregisterListener() {
        if (mResumedCb != null) {
            LifecycleTracker.getInstance().unregisterLifecycleListener(mResumedCb);
        }
        mResumedCb = null;
    }

    private void showRestartDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(AndroidUtil.getContext())
                .setTitle(R.string.restart_required_title)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(AndroidUtil.getString(R.string.restart_required, AndroidUtil.getString(R.string.app_name)))
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // ProcessPhoenix relaunches the app in a fresh process, so all in-memory state
                    // is lost.
                    ProcessPhoenix.triggerRebirth(AndroidUtil.getApplicationContext());
                })
                .setNegativeButton(R.string.no, (dialogInterface, i) -> dialogInterface.dismiss()).create();
        ViewUtil.setDialogShowListener(dialog);
        dialog.show();
    }
}
