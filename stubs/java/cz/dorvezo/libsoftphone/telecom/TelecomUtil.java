package cz.dorvezo.libsoftphone.telecom;

import android.content.ComponentName;
import android.graphics.drawable.Icon;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import cz.dorvezo.ali.AndroidUtil;

/**
 * Stand-in for the engine's Telecom helpers: registers and finds this app's phone accounts
 * through the platform's TelecomManager.
 */
public final class TelecomUtil {
    private TelecomUtil() {
    }

    public static void registerCallingAccount(String id, String label, Icon icon, ComponentName service, boolean selfManaged) {
        PhoneAccount account = PhoneAccount.builder(new PhoneAccountHandle(service, id), label)
                .setIcon(icon)
                .setCapabilities(selfManaged ? PhoneAccount.CAPABILITY_SELF_MANAGED : PhoneAccount.CAPABILITY_CALL_PROVIDER)
                .build();
        AndroidUtil.getTelecomManager().registerPhoneAccount(account);
    }

    /** Whether the system has a screen listing the calling accounts. */
    public static boolean isCallingAccountListScreenAvailable() {
        return new android.content.Intent(TelecomManager.ACTION_CHANGE_PHONE_ACCOUNTS)
                .resolveActivity(AndroidUtil.getApplicationContext().getPackageManager()) != null;
    }

    public static PhoneAccountHandle findSystemManagedPhoneAccountHandle() {
        return find(false);
    }

    public static PhoneAccountHandle findSelfManagedPhoneAccountHandle() {
        return find(true);
    }

    private static PhoneAccountHandle find(boolean selfManaged) {
        TelecomManager telecom = AndroidUtil.getTelecomManager();
        // The app's accounts whether or not the user has enabled them, as a system-managed one starts disabled.
        for (PhoneAccountHandle handle : selfManaged ? telecom.getSelfManagedPhoneAccounts() : telecom.getCallCapablePhoneAccounts(true)) {
            if (AndroidUtil.getApplicationId().equals(handle.getComponentName().getPackageName())
                    && telecom.getPhoneAccount(handle).hasCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED) == selfManaged) return handle;
        }
        return null;
    }
}
