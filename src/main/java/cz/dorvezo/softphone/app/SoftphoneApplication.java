/*
 * Connects the softphone's handlers to the application lifecycle. Once the native library is
 * loaded, one NotificationHandler is created and handed to both the message handler and the call
 * handler. On start, when contact syncing is supported and both contact permissions are granted,
 * the app's account is added and the contact insert task is attempted.
 */
package cz.dorvezo.softphone.app;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.app.Application;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.call.GuiCallHandler;
import cz.dorvezo.softphone.contact.ContactInsertTask;
import cz.dorvezo.softphone.contact.ContactInsertUtil;
import cz.dorvezo.softphone.message.handler.MessageHandler;

/** The softphone's application over the engine. */
public abstract class SoftphoneApplication extends Application {

    @Override
    protected void onLibraryLoaded() {
        super.onLibraryLoaded();
        // A single instance, so message and call handling post through the same object and its
        // channels.
        NotificationHandler notifications = new NotificationHandler();
        MessageHandler.init(notifications);
        GuiCallHandler.getInstance().init(notifications);
    }

    /** Once started, the device's contacts are mirrored into the app's account, where contacts may be read and written. */
    @Override
    public void onStart() {
        super.onStart();
        if (ContactInsertUtil.isContactsSyncingSupported() && AndroidUtil.checkPermission(Manifest.permission.READ_CONTACTS)
                && AndroidUtil.checkPermission(Manifest.permission.WRITE_CONTACTS)) {
            AccountManager.get(this).addAccountExplicitly(
                    new Account(getString(R.string.app_name), getString(R.string.softphone_account_type)), null, null);
            ContactInsertTask.tryStartInsertTask();
        }
    }
}
