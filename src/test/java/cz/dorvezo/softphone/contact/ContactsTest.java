/*
 * Checks three contact flows under Robolectric: a contact detail opened from the call history
 * whose rows call and send mail, an avatar picked from the gallery that is stored as the contact's
 * photo, and device contacts mirrored into the app's own account. A stub provider is registered at
 * the contacts authority before each test, and the helpers below fill it through the app's content
 * resolver. The app's asynchronous steps only move forward when the main looper is drained or its
 * clock advanced with idle, and some steps also need short real sleeps.
 */
package cz.dorvezo.softphone.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cz.dorvezo.app.Application;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.libsoftphone.event.history.CallEventQuery;
import cz.dorvezo.softphone.app.TabActivity;
import cz.dorvezo.softphone.history.HistoryDetailActivity;
import cz.dorvezo.softphone.history.HistoryListView;
import cz.dorvezo.softphone.media.MediaActivity;
import cz.dorvezo.stubs.ContactsProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The contact detail from the call history, its avatar from the gallery, and the device's contacts mirrored into the app's account. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets these from the Robolectric
     * application set up for that test.
     */
    final android.app.Application app = RuntimeEnvironment.getApplication();
    final ContentResolver resolver = app.getContentResolver();

    ContactsProvider contacts;

    @Before
    public void deviceWithContacts() {
        // Registering the stub under ContactsContract.AUTHORITY sends every contacts URI, from the
        // test and from the app alike, to this provider; closeContacts shuts it down after each
        // test.
        contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    @After
    public void closeContacts() {
        contacts.shutdown();
    }

    /** A contact of the device's own, with its name and the data rows given (mimetype, value, type). */
    long contact(String name, String... rows) {
        // The raw contact is inserted with empty values, so it has no account type and is never
        // counted by mirrored; its id is parsed from the URI the insert returns.
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        data(raw, StructuredName.CONTENT_ITEM_TYPE, name, null);
        // Rows are read three strings at a time, so nine strings give three data rows; a count
        // that is not a multiple of three throws ArrayIndexOutOfBoundsException on the last step.
        for (int i = 0; i < rows.length; i += 3) data(raw, rows[i], rows[i + 1], rows[i + 2]);
        return raw;
    }

    /**
     * Columns are written by their raw names: data1 holds the value (display name, number,
     * address) and data2 the type, which is null for the name row and for rows with no type.
     */
    void data(long raw, String mimetype, String value, String type) {
        ContentValues values = new ContentValues();
        values.put("raw_contact_id", raw);
        values.put("mimetype", mimetype);
        values.put("data1", value);
        values.put("data2", type);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task due by then; idle(0)
     * runs only what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the intent that from started most recently off its queue and builds the next activity
     * through setup, so each call uses up one started intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * The number in the party's URI has spaces, while Bob's stored number has none, so the
     * assertions on the returned detail also show the lookup matching across that difference.
     */
    ContactDetailActivity openContactFromHistory() {
        Instance.Events.add(new CallEvent(Timestamp.now(), Event.DIRECTION_INCOMING, CallEvent.RESULT_MISSED, "acc1",
                new RemoteUser("sip:+420 111 222 333@pbx", null), 0, null, false));
        TabActivity main = cz.dorvezo.softphone.history.HistoryTabTest.main();
        idle(0);
        HistoryListView list = main.findViewById(R.id.history_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ic_history_detail).performClick();
        HistoryDetailActivity detail = next(main, HistoryDetailActivity.class);
        ViewGroup actions = detail.findViewById(R.id.quick_actions);
        // Depends on the order of the quick actions: the last one is the one that opens the
        // party's contact.
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        return next(detail, ContactDetailActivity.class);
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. The 480 by 2000
     * bounds are large enough for every row to be bound, so findViewHolderForAdapterPosition does
     * not return null.
     */
    static View row(ContactDetailActivity detail, int position) {
        RecyclerView rows = detail.findViewById(R.id.info_listview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void historyDetailOpensThePartysContactWhoseRowsAct() {
        contact("Bob Smith", Phone.CONTENT_ITEM_TYPE, "+420111222333", String.valueOf(Phone.TYPE_MOBILE),
                Email.CONTENT_ITEM_TYPE, "bob@example.com", null,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, "Acme", null);
        ContactDetailActivity detail = openContactFromHistory();
        assertEquals("Bob Smith", detail.getSupportActionBar().getTitle());
        // The list holds one row ahead of the three data rows: the phone is at position 1, the
        // email at 2 and the organization at 3, which is labelled "Company".
        assertEquals(1 + 3, detail.<RecyclerView>findViewById(R.id.info_listview).getAdapter().getItemCount());
        assertEquals("Company", ((TextView) row(detail, 3).findViewById(R.id.txt_label)).getText().toString());

        // Clicking the phone row places a call. The 500 ms idle lets it be stored, and the test
        // expects it to be the first event fetched, ahead of the missed call.
        row(detail, 1).performClick();
        idle(500);
        CallEvent placed = (CallEvent) Instance.Events.fetch(new CallEventQuery()).events[0];
        assertEquals(Event.DIRECTION_OUTGOING, placed.getDirection());
        assertEquals("+420111222333", placed.getRemoteUser().transportUri);

        // Registers a package manager entry that resolves a mailto SENDTO intent, so the email
        // row's first action is clicked while a mail handler exists.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "Mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        ((ViewGroup) row(detail, 2).findViewById(R.id.contact_actions)).getChildAt(0).performClick();
        // The address travels in the EXTRA_EMAIL array, not in the mailto URI.
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("bob@example.com", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void avatarPickedFromTheGalleryBecomesTheContactsPhoto() throws Exception {
        // The raw id is kept so photoRows can count the Photo rows of this contact.
        long raw = contact("Bob Smith", Phone.CONTENT_ITEM_TYPE, "+420111222333", String.valueOf(Phone.TYPE_MOBILE));
        ContactDetailActivity detail = openContactFromHistory();
        // The avatar opens a chooser dialog. Its item 1 starts the media activity for a result,
        // and that activity in turn asks for any image through GET_CONTENT.
        detail.findViewById(R.id.avatar_container).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser.getListView()).performItemClick(1);
        Intent mediaIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, mediaIntent).setup().get();
        Intent pick = shadowOf(media).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A real 8 by 8 PNG is written to the cache, so the picked file URI points at an image
        // that can be decoded.
        File picture = new File(app.getCacheDir(), "bob.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Results are passed back by hand through both levels. receiveResult needs the original
        // request intent so the request code matches, and the media activity's own result code and
        // intent are forwarded to the detail.
        shadowOf(media).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(media.isFinishing());
        shadowOf(detail).receiveResult(mediaIntent, shadowOf(media).getResultCode(), shadowOf(media).getResultIntent());
        // The photo is stored asynchronously, so the loop runs the looper and sleeps for real up
        // to 200 times, about two seconds of sleep plus two seconds of looper time, until a Photo
        // row appears.
        for (int i = 0; i < 200 && photoRows(raw) == 0; i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertEquals(1, photoRows(raw));
    }

    int photoRows(long raw) {
        try (Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, null, "raw_contact_id=? AND mimetype=?",
                new String[]{String.valueOf(raw), Photo.CONTENT_ITEM_TYPE}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void startMirrorsTheDeviceContactsIntoTheAppAccountInBatches() {
        // The account type comes from the app's resources. Adding an authenticator for it lets the
        // shadow AccountManager hold accounts of that type.
        String type = app.getString(R.string.softphone_account_type);
        shadowOf(AccountManager.get(app)).addAuthenticator(type);
        // Numbers are formed by concatenation, not padding: Person 0 gets +420600000 and Person 69
        // gets +4206000069.
        for (int i = 0; i < 70; i++) contact("Person " + i, Phone.CONTENT_ITEM_TYPE, "+42060000" + i, String.valueOf(Phone.TYPE_HOME));
        // AsyncTask work then runs inline on the thread that executes it, so the mirroring
        // finishes within the idle calls without real threads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Application.start();
        idle(100);
        assertEquals(70, mirrored(type));
        Account account = AccountManager.get(app).getAccountsByType(type)[0];
        assertTrue(ShadowContentResolver.getStatus(account, ContactsContract.AUTHORITY).syncRequests > 0);
        // Person 7 was the eighth contact inserted. Its mirror data row carries the app's own
        // mimetype, keeps the number in data1 and a call label in data3.
        try (Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"data3", "contact_id"}, "data1=? AND mimetype=?",
                new String[]{"+420600007", app.getString(R.string.softphone_profile_mime_type)}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Call +420600007 with Softphone", c.getString(0));
            assertEquals(8, c.getLong(1)); // kept with the device's own contact
        }

        contact("Late", Phone.CONTENT_ITEM_TYPE, "+420700000", String.valueOf(Phone.TYPE_HOME));
        // Only a second try, after ten seconds of looper time, picks up the late contact; the
        // count of 70 shows the first try added nothing.
        ContactInsertTask.tryStartInsertTask(); // too soon after the last: ignored
        idle(100);
        assertEquals(70, mirrored(type));
        idle(10_000);
        ContactInsertTask.tryStartInsertTask();
        idle(100);
        assertEquals(71, mirrored(type));
    }

    /**
     * Counts only raw contacts under the app's account type, which the device's own contacts never
     * have.
     */
    int mirrored(String type) {
        try (Cursor c = resolver.query(RawContacts.CONTENT_URI, null, RawContacts.ACCOUNT_TYPE + "=?", new String[]{type}, null)) {
            return c.getCount();
        }
    }
}
