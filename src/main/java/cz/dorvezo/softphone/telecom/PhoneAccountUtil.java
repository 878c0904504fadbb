/*
 * Keeps the app's Telecom phone accounts in line with the chosen call integration mode. A strategy
 * object picked by SDK level when the class loads does the work. Below Android 6 every operation
 * does nothing. From 6 a system-managed account is kept for "managed" mode, and from 9 a
 * self-managed account is also kept for "bestEffort". The static methods forward to that object,
 * and ensureCallIntegrationInValidState registers what the mode needs and removes the rest.
 */
package cz.dorvezo.softphone.telecom;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.telecom.PhoneAccountHandle;

import androidx.annotation.RequiresApi;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.content.GuiContext;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.telecom.TelecomUtil;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;
import cz.dorvezo.softphone.graphics.drawable.DrawableUtil;

public class PhoneAccountUtil {
    private static final Log LOG = new Log(PhoneAccountUtil.class);

    /**
     * Api28 extends Api23, which extends Api21, so the highest level reached wins and any method
     * it doesn't override falls back to its parent.
     */
    private static Api21 API =
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? new Api28() :
                    ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? new Api23() : new Api21());

    public static void registerPhoneAccount(boolean selfManaged) {
        API.registerPhoneAccount(selfManaged);
    }

    public static void ensureCallIntegrationInValidState() {
        API.ensureCallIntegrationInValidState();
    }

    public static void unregisterAllPhoneAccounts() {
        API.unregisterAllPhoneAccounts();
    }

    public static boolean isSystemDialerIntegrationEnabled() {
        // True only when the mode setting is "managed" and the platform check also passes.
        return "managed".equals(SoftphoneGuiContext.instance().callIntegrationMode.get()) && AndroidUtil.isSystemManagedCallIntegrationEnabled();
    }

    public static class Api21 {
        /**
         * Base for devices below API 23, where every method does nothing.
         */
        protected void registerPhoneAccount(boolean selfManaged) {
            // Empty
        }

        public void unregisterAllPhoneAccounts() {
            // Empty
        }
        public void ensureCallIntegrationInValidState(){
            // Empty
        }

        public void unregisterSystemManagedPhoneAccounts() {
            // Empty
        }
        public void unregisterSelfManagedPhoneAccounts() {
            // Empty
        }
    }

    @RequiresApi(23)
    public static class Api23 extends Api21 {
        @RequiresApi(23)
        @Override
        protected void registerPhoneAccount(boolean selfManaged) {
            // Load icon.
            Context appContext = AndroidUtil.getApplicationContext();
            Icon icon;
            try {
                // Icon.createWithAdaptiveBitmap exists only from API 26, so older versions use the
                // static mipmap resource.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On adaptive-icon capable versions, get the adaptive icon bitmap into an Icon.
                    Bitmap bitmap = DrawableUtil.getAppActionIconBitmap(appContext);
                    icon = Icon.createWithAdaptiveBitmap(bitmap);
                } else {
                    icon = Icon.createWithResource(appContext, R.mipmap.icon);
                }
            } catch (PackageManager.NameNotFoundException exception) {
                // Fallback to static icon.
                icon = Icon.createWithResource(appContext, R.mipmap.icon);
                LOG.error("Failed to load adaptive icon bitmap.", exception);
            }

            // Register account.
            String appName = AndroidUtil.getString(R.string.app_name);
            // Both label arguments are the app name. The component points Telecom at this
            // package's ConnectionService, and selfManaged chooses the account kind.
            TelecomUtil.registerCallingAccount(appName, appName, icon,
                    new ComponentName(appContext, ConnectionService.class), selfManaged);
        }

        @Override
        public void ensureCallIntegrationInValidState(){
            // In "managed" mode a system-managed account is registered only if none exists, so
            // repeated calls add no copies; any other mode removes such accounts.
            if("managed".equals(GuiContext.instance().callIntegrationMode.get())) {
                if(TelecomUtil.findSystemManagedPhoneAccountHandle() == null)
                    registerPhoneAccount(false);
            }
            else
                unregisterSystemManagedPhoneAccounts();

            // Below API 28 no mode keeps a self-managed account here, so any that is left over is
            // always removed.
            unregisterSelfManagedPhoneAccounts();
        }

        @Override
        public void unregisterAllPhoneAccounts() {
            // Only system-managed accounts are removed at this level; Api28 also removes
            // self-managed ones.
            unregisterSystemManagedPhoneAccounts();
        }

        @Override
        public void unregisterSystemManagedPhoneAccounts(){
            // Loops until the lookup returns null, removing matching handles one at a time; it
            // ends only if each unregister makes the lookup stop returning that handle.
            while (true)
            {
                PhoneAccountHandle phoneAccount = TelecomUtil.findSystemManagedPhoneAccountHandle();
                if(phoneAccount == null)
                    break;

                AndroidUtil.getTelecomManager().unregisterPhoneAccount(phoneAccount);
            }
        }

        @Override
        public void unregisterSelfManagedPhoneAccounts(){
            while (true)
            {
                PhoneAccountHandle phoneAccount = TelecomUtil.findSelfManagedPhoneAccountHandle();
                if(phoneAccount == null)
                    break;

                AndroidUtil.getTelecomManager().unregisterPhoneAccount(phoneAccount);
            }
        }
    }

    @RequiresApi(28)
    public static class Api28 extends Api23 {
        @Override
        public void ensureCallIntegrationInValidState(){
            if ("managed".equals(GuiContext.instance().callIntegrationMode.get())) {
                if (TelecomUtil.findSystemManagedPhoneAccountHandle() == null)
                    registerPhoneAccount(false);
            } else {
                unregisterSystemManagedPhoneAccounts();
            }

            // A separate check: "bestEffort" keeps one self-managed account and any other mode
            // removes them, so "managed" ends with only the system-managed kind.
            if("bestEffort".equals(GuiContext.instance().callIntegrationMode.get())) {
                if(TelecomUtil.findSelfManagedPhoneAccountHandle() == null)
                    registerPhoneAccount(true);
            }
            else
                unregisterSelfManagedPhoneAccounts();
        }

        @Override
        public void unregisterAllPhoneAccounts() {
            unregisterSystemManagedPhoneAccounts();
            unregisterSelfManagedPhoneAccounts();
        }
    }
}
