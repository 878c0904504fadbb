/*
 * Intercepts the phone's outgoing calls on Android Q and later, where the system calls onPlaceCall
 * for each call. A call either goes through once, after ignoreNextCall set the static flag, or is
 * cancelled and reopened in OutgoingCallDialog with the dialed handle. updatePreferences switches
 * the component on or off from the redirectOutgoingCalls setting, so the system offers calls to it
 * only while that setting is on.
 */
package cz.dorvezo.softphone.call;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telecom.CallRedirectionService;
import android.telecom.PhoneAccountHandle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cz.dorvezo.softphone.call.dialog.OutgoingCallDialog;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;
import cz.dorvezo.util.Util;

/** Offered to the system for the phone's outgoing calls while redirection is on. */
@RequiresApi(Build.VERSION_CODES.Q)
public class CallRedirectionServiceImp extends CallRedirectionService {
    /**
     * Static, so one ignoreNextCall covers exactly the next onPlaceCall, whichever service
     * instance receives it.
     */
    private static boolean sIgnoreNextCall;

    /** Lets the next outgoing call go through unredirected: another app is placing it. */
    public static void ignoreNextCall() {
        sIgnoreNextCall = true;
    }

    /** Enables the service only while outgoing calls are to be redirected. */
    public static void updatePreferences() {
        Util.enableComponent(CallRedirectionServiceImp.class.getName(), SoftphoneGuiContext.instance().redirectOutgoingCalls.get());
    }

    /** The phone's outgoing call goes to the app chooser with its number, unless it is the one to let through. */
    @Override
    public void onPlaceCall(@NonNull Uri handle, @NonNull PhoneAccountHandle initialPhoneAccount, boolean allowInteractiveResponse) {
        if (sIgnoreNextCall) {
            // Cleared before placing the call, so only one call passes; the call after it is
            // redirected again.
            sIgnoreNextCall = false;
            placeCallUnmodified();
            return;
        }
        cancelCall();
        // FLAG_ACTIVITY_NEW_TASK is needed because a service is not an activity context.
        startActivity(new Intent(this, OutgoingCallDialog.class).setData(handle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
