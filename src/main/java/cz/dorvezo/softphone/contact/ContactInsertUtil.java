/*
 * Tells whether the device's account manager lists an authenticator for the app's account type. It
 * compares every registered authenticator type with the type string taken from resources.
 */
package cz.dorvezo.softphone.contact;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;

public class ContactInsertUtil {

    /**
     * Contacts are synced into the device's contacts under the app's account type, so syncing works
     * only where the system knows an authenticator of that type.
     */
    public static boolean isContactsSyncingSupported() {
        String type = AndroidUtil.getString(R.string.softphone_account_type);
        for (AuthenticatorDescription authenticator : AccountManager.get(AndroidUtil.getApplicationContext()).getAuthenticatorTypes()) {
            // The comparison is exact, case included, and the first match ends the search.
            if (type.equals(authenticator.type)) return true;
        }
        return false;
    }
}
