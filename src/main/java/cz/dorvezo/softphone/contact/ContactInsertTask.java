package cz.dorvezo.softphone.contact;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.gui.softphone.R;

import java.util.ArrayList;

/**
 * Task to handle heavy lifting related with querying and inserting contacts to client device.
 * It has to be done in background because it can block the main thread.
 */
public class ContactInsertTask extends AsyncTask<Void, Void, Boolean> {

    // account used to insert contacts
    private Account mSoftphoneAccount;
    private String mAccountMimeType;
    private String mAppName;
    // Constants
    private static final String[] CONTACTS_PROJECTION = new String[]{Contacts._ID, Contacts.DISPLAY_NAME};

    private static final String[] PHONE_PROJECTION = new String[]{Phone.NUMBER, Phone.TYPE,
            Phone.RAW_CONTACT_ID};

    private static final String PHONE_SELECTION = ContactsContract.Data.MIMETYPE + "=? AND "
            + Phone.CONTACT_ID + "=?";

    // Time to wait before next sync can be called.
    private static final long MIN_NEXT_SYNC_DELAY_MILLIS = 10000L;

    private static final Log LOG = new Log(ContactInsertTask.class);

    private static ContactInsertTask sInstance;
    // Singleton lock.
    private static final Object sInstanceLock = new Object();

    private ContactInsertTask() {}

    @Override
    protected void onPreExecute() {

        // Only the first Softphone account is used for the sync
        Account[] accounts = AccountManager.get(AndroidUtil.getApplicationContext()).getAccountsByType(
                AndroidUtil.getString(R.string.softphone_account_type));

        // Cancelling here skips doInBackground, which would otherwise use a null account.
        if (accounts.length == 0) {
            LOG.warning("No Softphone accounts found, returning.");
            cancel(true);
            return;
        }

        mSoftphoneAccount = accounts[0];
        mAppName = AndroidUtil.getString(R.string.app_name);
        mAccountMimeType = AndroidUtil.getString(R.string.softphone_profile_mime_type);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        LOG.debug("Starting sync");
        // Deleting first means the lookup in addContactEntriesForAccount finds no leftover raw
        // contacts of this account type, so every matching device contact is inserted again rather
        // than skipped.
        deleteAllSoftphoneContacts(mSoftphoneAccount);
        addContactEntriesForAccount(mSoftphoneAccount);
        // request expedited sync manually
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(mSoftphoneAccount, ContactsContract.AUTHORITY, extras);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        LOG.debug("Contact insertion %s", result ? "finished successfully" : "failed");
        // The slot stays taken for the delay after completion, so tryStartInsertTask calls in that
        // window are ignored and syncs are at least this far apart.
        AndroidUtil.handler.postDelayed(this::resetInstance, MIN_NEXT_SYNC_DELAY_MILLIS);
    }

    @Override
    protected void onCancelled() {
        LOG.debug("Task was cancelled");
        // Also reached when onPreExecute cancels the task for lack of an account. In that case
        // doInBackground never runs, but the slot is still held for the delay.
        AndroidUtil.handler.postDelayed(this::resetInstance, MIN_NEXT_SYNC_DELAY_MILLIS);
    }

    /**
     * Try to start insert task. If another task is running, this will be ignored.
     */
    public static void tryStartInsertTask() {
        ContactInsertTask task = new ContactInsertTask();
        // The instance slot is the single gate: at most one task runs or waits out its delay at a
        // time.
        if (!trySetInstance(task)) {
            LOG.debug("Cannot start insert task now, the last one has not been finished yet!");
            return;
        }
        task.execute();
    }

    /**
     * True only when no task is running and no post-task delay is pending.
     */
    protected static boolean canStartSync() {
        synchronized (sInstanceLock) {
            return sInstance == null;
        }
    }

    private static boolean trySetInstance(ContactInsertTask task) {
        synchronized (sInstanceLock) {
            if (sInstance != null) {
                LOG.warning("Cannot set sInstance when its not null!");
                return false;
            }
            sInstance = task;
            return true;
        }
    }

    private void resetInstance() {
        synchronized (sInstanceLock) {
            // Clears the slot only if it still holds this task, so a delayed reset can never
            // release a slot owned by another task.
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    /**
     * Remove all contacts associated with supplied account
     */
    private void deleteAllSoftphoneContacts(Account account) {
        ArrayList<ContentProviderOperation> operationList = new ArrayList();
        // Build a delete contact operation
        ContentProviderOperation.Builder builder =
                ContentProviderOperation.newDelete(addCallerIsSyncAdapterParameter(RawContacts.CONTENT_URI));
        // Matches on account type only, so raw contacts of every account of this type are removed,
        // not just the first one used for the sync.
        builder.withSelection(RawContacts.ACCOUNT_TYPE + " = ?", new String[]{account.type});
        operationList.add(builder.build());

        // Build a delete data operation (only for softphone mimetypes)
        builder = ContentProviderOperation.newDelete(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI));
        // Data rows are removed by mime type alone, whatever raw contact they belong to.
        builder.withSelection(ContactsContract.Data.MIMETYPE + " =?",
                new String[]{getMimeType()});
        operationList.add(builder.build());
        // perform the operation to delete the contact
        commitChanges(operationList, getContentResolver());
    }

    private String getMimeType() {
        return mAccountMimeType;
    }

    private Context getContext() {
        return AndroidUtil.getApplicationContext();
    }

    private ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    private void addContactEntriesForAccount(Account account) {
        ArrayList<ContentProviderOperation> operationList = new ArrayList();
        ContentResolver resolver = getContext().getContentResolver();
        // Iterate every contact in the phone
        try (Cursor contacts = resolver.query(Contacts.CONTENT_URI, CONTACTS_PROJECTION,
                Contacts.HAS_PHONE_NUMBER + " > 0", null, null)) {
            // A null or empty cursor means nothing is added, but the final commit still runs.
            if (contacts != null && contacts.getCount() > 0) {
                while (contacts.moveToNext()) {
                    String[] phoneQueryParams = new String[]{Phone.CONTENT_ITEM_TYPE,
                            contacts.getString(contacts.getColumnIndex(CONTACTS_PROJECTION[0]))};
                    // Query and loop for every phone number of the contact
                    try (Cursor phoneCursor = resolver.query(
                            Phone.CONTENT_URI, PHONE_PROJECTION, PHONE_SELECTION,
                            phoneQueryParams, null)) {
                        if (phoneCursor != null && phoneCursor.getCount() > 0) {
                            String contactId =
                                    contacts.getString(contacts.getColumnIndex(CONTACTS_PROJECTION[0]));
                            String contactName =
                                    contacts.getString(contacts.getColumnIndex(CONTACTS_PROJECTION[1]));
                            // Contacts that already have a raw contact of this account type are
                            // skipped, to avoid duplicates.
                            if (lookupSoftphoneRawContact(resolver, contactId, account) == 0) {
                                addContact(operationList, contactName, phoneCursor);
                                // The check runs only after a whole contact has been added, so one
                                // contact's operations never split across two batches. Splitting
                                // them would break the back references. A batch can therefore go
                                // past 250 by one contact's operations.
                                if (operationList.size() > 250) {
                                    commitChanges(operationList, resolver);
                                }
                            }
                        }
                    }
                }
            }
            // Commits whatever is left below the threshold. This includes the case where no
            // contact matched, which commitChanges treats as a no-op.
            commitChanges(operationList, resolver);
        }
    }

    /**
     * Look for contact assigned with softphone account to prevent duplication
     */
    private long lookupSoftphoneRawContact(ContentResolver resolver, String contactId,
                                           Account account) {
        long id = 0;
        String[] projection = {RawContacts._ID};
        String selection = RawContacts.CONTACT_ID + "=? AND " + RawContacts.ACCOUNT_TYPE + "=?";
        String[] selectionArgs = {contactId, account.type};
        try (Cursor cursor = resolver.query(
                RawContacts.CONTENT_URI, projection, selection, selectionArgs, null)) {
            // Returns 0 when no row matches, and the caller reads 0 as "not present".
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            id = Long.parseLong(cursor.getString(cursor.getColumnIndex(RawContacts._ID)));
        }
        return id;
    }

    /**
     * Create ContactProviderOperations for the contact and for each Phone number of the contact.<br/>
     * Also, aggregates each contact according to the number of phones.
     *
     * @param phoneCursor Cursor containing all the phones of the contact
     */
    private void addContact(ArrayList<ContentProviderOperation> operationsList,
                            String contactName, Cursor phoneCursor) {
        // Back references are positions inside the batch. Taking the current list size makes every
        // later back reference point at this contact's raw contact insert, even when earlier
        // contacts' operations are already queued. For example, with 12 operations queued, the raw
        // contact insert lands at position 12.
        int index = operationsList.size();
        // Builder of RAWCONTACT, the entry for the contact in the Account.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(
                addCallerIsSyncAdapterParameter(RawContacts.CONTENT_URI));
        builder.withValue(RawContacts.ACCOUNT_TYPE, mSoftphoneAccount.type);
        builder.withValue(RawContacts.ACCOUNT_NAME, mSoftphoneAccount.name);
        builder.withValue(RawContacts.SYNC1, mAppName);
        operationsList.add(builder.build());

        // Builder for the name of the contact, linked with the contact of RAWCONTACT CPO
        builder = ContentProviderOperation.newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI));
        builder.withValueBackReference(Phone.RAW_CONTACT_ID, index);
        builder.withValue(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName);

        operationsList.add(builder.build());

        // For every number of the contact, create a new data CPO to add the Phone in the database,
        // and link it with the contact.
        while (phoneCursor.moveToNext()) {
            builder = ContentProviderOperation.newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI));
            builder.withValueBackReference(Phone.RAW_CONTACT_ID, index);

            String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(PHONE_PROJECTION[0]));
            // Label shown for the entry, built from the app name and the number.
            String label = AndroidUtil.getString(R.string.app_call, mAppName, phoneNumber);

            // Phone rows are written with the softphone mime type instead of the standard phone
            // type, so the delete step above can find them again.
            builder.withValue(ContactsContract.Data.MIMETYPE, getMimeType());
            builder.withValue(Phone.NUMBER, phoneNumber);
            builder.withValue(Phone.TYPE, phoneCursor.getString(phoneCursor.getColumnIndex(PHONE_PROJECTION[1])));
            builder.withValue(Phone.LABEL, label);
            // DATA10 on the softphone data row holds the account type.
            builder.withValue(ContactsContract.Data.DATA10, mSoftphoneAccount.type);

            operationsList.add(builder.build());
        }

        // Aggregate the contact to the ones existing in the device
        if (phoneCursor.moveToFirst()) {
            String linkedId = phoneCursor.getString(phoneCursor.getColumnIndex(PHONE_PROJECTION[2]));
            builder = ContentProviderOperation.newUpdate(addCallerIsSyncAdapterParameter(AggregationExceptions.CONTENT_URI));
            builder.withValueBackReference(AggregationExceptions.RAW_CONTACT_ID1, index);
            builder.withValue(AggregationExceptions.RAW_CONTACT_ID2, linkedId);
            // TYPE_KEEP_TOGETHER forces the two raw contacts into one aggregate contact.
            builder.withValue(AggregationExceptions.TYPE, AggregationExceptions.TYPE_KEEP_TOGETHER);
            operationsList.add(builder.build());
        }
    }

    /**
     * Execute the ContactProviderOperation on the Contacts database.
     *
     * @param operationsList List of batch operations over a contact.
     * @param resolver Content resolver
     */

    private void commitChanges(ArrayList<ContentProviderOperation> operationsList,
                               ContentResolver resolver) {
        if (operationsList.size() > 0) {
            try {
                resolver.applyBatch(ContactsContract.AUTHORITY, operationsList);
            } catch (RemoteException | OperationApplicationException | IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                // The list is cleared whether or not the batch applies, so a rejected batch is
                // not sent again with the next commit.
                operationsList.clear();
            }
        }
    }

    /**
     * Marks each operation as coming from a sync adapter, which is how writes into this account's
     * rows are done here.
     */
    private Uri addCallerIsSyncAdapterParameter(Uri uri) {
        return uri.buildUpon().appendQueryParameter(
                ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
    }
}
