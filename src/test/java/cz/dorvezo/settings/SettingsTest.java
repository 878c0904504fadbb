/*
 * Drives the settings screen under Robolectric. Each test starts from the main screen built with a
 * two-account provisioning, opens settings through the main menu, then reads rows, taps them and
 * follows the activities, dialogs and fragments they start. The rows and tap helpers treat the
 * first child of the content view as the row list. Tap idles the main looper so posted work runs
 * before the started intent is checked. Engine and GUI state lives in process-wide singletons
 * (Instance, GuiContext, CloudphoneContext), so tests that change a condition build a new
 * SettingsActivity to see its effect.
 */
package cz.dorvezo.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;
import cz.dorvezo.content.GuiContext;
import cz.dorvezo.forms.activity.ShareSaveSipLogActivity;
import cz.dorvezo.forms.fragment.BackupActionFragment;
import cz.dorvezo.forms.activity.SipLogActivity;
import cz.dorvezo.forms.storage.Storage;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.libsoftphone.filestorage.FileStorage;
import cz.dorvezo.libsoftphone.filestorage.FileStorageManager;
import cz.dorvezo.qrcode.QRCodeActivity;
import cz.dorvezo.libsoftphone.telecom.TelecomUtil;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;
import cz.dorvezo.softphone.telecom.ConnectionService;
import cz.dorvezo.stubs.SipLogServer;
import cz.dorvezo.gui.R;
import cz.dorvezo.softphone.app.TabActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The settings screen, opened from the main screen's menu, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Two accounts, the second with enabled set to 0; the accounts row expected by
     * showsItemsWhoseConditionsHold names only the first, marked as default.
     */
    static final String PROVISIONING = "<provisioning><account id=\"a1\"><title>Alice</title></account>"
            + "<account id=\"a2\"><title>Bob</title><enabled>0</enabled></account></provisioning>";

    /**
     * Set by openSettings; tests that change a row's condition replace it with a newly built
     * activity.
     */
    SettingsActivity settings;

    @Before
    public void openSettings() {
        // Set before the main screen is built, so everything created afterward sees these
        // accounts.
        CloudphoneContext.setExternalProvisioning(Xml.parse(PROVISIONING));
        TabActivity main = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Fails the test at once if the main menu does not handle the settings item, rather than
        // failing later on a null intent.
        assertTrue(shadowOf(main).clickMenuItem(cz.dorvezo.gui.softphone.R.id.menu_settings));
        // Built from the exact intent the main screen started, so any extras it carries reach
        // SettingsActivity.
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The titles of the rows shown, with each summary after a colon. */
    static List<String> rows(SettingsActivity settings) {
        // The row list is the first child of the content view; tap relies on the same layout.
        ViewGroup list = (ViewGroup) ((ViewGroup) settings.getContentView()).getChildAt(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_view);
            TextView value = list.getChildAt(i).findViewById(R.id.value_view);
            // For example, a row titled "Battery optimisation" with a visible value "Not granted"
            // gives "Battery optimisation: Not granted", and a row with a hidden value gives only
            // its title.
            rows.add(title.getText() + (value.getVisibility() == View.VISIBLE ? ": " + value.getText() : ""));
        }
        return rows;
    }

    /** Taps the row of the title; returns the activity it starts, set up, or null. */
    static Activity tap(SettingsActivity settings, String title) {
        ViewGroup list = (ViewGroup) ((ViewGroup) settings.getContentView()).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.title_view)).getText().toString().equals(title)) {
                list.getChildAt(i).performClick();
                // The click may post work; idling runs it so any activity it starts is queued
                // before the check.
                shadowOf(Looper.getMainLooper()).idle();
                // Peeked rather than taken, so an intent with no component, such as the implicit
                // battery settings action, stays queued and the caller can read it with
                // getNextStartedActivity; only an explicit intent is consumed and its activity
                // built.
                Intent started = shadowOf(settings).peekNextStartedActivity();
                return started == null || started.getComponent() == null ? null
                        : Robolectric.buildActivity(forName(shadowOf(settings).getNextStartedActivity().getComponent().getClassName()), started).setup().get();
            }
        }
        // An unmatched title fails with the rows actually shown, which makes a changed label easy
        // to spot.
        throw new AssertionError(title + " not shown in " + rows(settings));
    }

    static Class<? extends Activity> forName(String name) {
        try {
            // Resolves the started component's class name; an unknown name fails the test instead
            // of returning null.
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Dialog latestDialog() {
        // Idles first so a dialog shown by posted work is already the latest when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsItemsWhoseConditionsHold() {
        // assertEquals on lists also checks order. Rows whose conditions are off by default, such
        // as Calling accounts, Web sign-in and Contacts, must be absent.
        assertEquals(List.of("Accounts: Alice (default)", "Answer web callbacks", "Battery optimisation: Not granted", "SIP log",
                "SDES cipher suites", "DTLS cipher suites", "TLS cipher suites", "TLS elliptic curves"), rows(settings));
    }

    @Test
    public void conditionsShowTheItemsTheyDecide() {
        // Turns on each condition in turn: the business flag, an authenticator for the app's
        // account type, a resolvable phone-account settings screen, and a registered calling
        // account that is then enabled.
        SoftphoneGuiContext.instance().isBusiness.set(1);
        shadowOf(AccountManager.get(settings)).addAuthenticator("com.quavinor.phone.android.account");
        ResolveInfo accountsScreen = new ResolveInfo();
        accountsScreen.activityInfo = new ActivityInfo();
        accountsScreen.activityInfo.packageName = "com.android.server.telecom";
        accountsScreen.activityInfo.name = "PhoneAccountSettings";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(TelecomManager.ACTION_CHANGE_PHONE_ACCOUNTS), accountsScreen);
        ComponentName service = new ComponentName(settings, ConnectionService.class);
        TelecomUtil.registerCallingAccount("a1", "Alice", null, service, false);
        shadowOf(settings.getSystemService(TelecomManager.class)).enablePhoneAccount(new PhoneAccountHandle(service, "a1"), true);
        // A new activity is built so it reads the changed conditions; the old one keeps its rows.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Calling accounts, Web sign-in and Contacts now appear in their fixed positions among the
        // default rows.
        assertEquals(List.of("Accounts: Alice (default)", "Calling accounts", "Answer web callbacks", "Web sign-in", "Contacts: Not granted",
                "Battery optimisation: Not granted", "SIP log", "SDES cipher suites", "DTLS cipher suites", "TLS cipher suites", "TLS elliptic curves"), rows(settings));

        // Only the manufacturer changes, yet Calling accounts disappears, so that row also depends
        // on the device manufacturer.
        ShadowBuild.setManufacturer("Doogee");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(rows(settings).contains("Calling accounts"));
    }

    @Test
    public void webCallbackAutoAnswerStaysOnOnlyWhileAnswerCallsIsGranted() {
        Activity screen = tap(settings, "Answer web callbacks");
        View autoAnswer = screen.findViewById(R.id.switchbar_switch);

        // Without ANSWER_PHONE_CALLS granted, the tap leaves both the switch and the stored
        // preference off.
        autoAnswer.performClick();
        assertFalse(((android.widget.Checkable) autoAnswer).isChecked());
        assertFalse(GuiContext.instance().webCallbackAutoAnswer.get());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        // With the permission granted, the same tap turns the switch on and the preference follows
        // it.
        autoAnswer.performClick();
        assertTrue(((android.widget.Checkable) autoAnswer).isChecked());
        assertTrue(GuiContext.instance().webCallbackAutoAnswer.get());

        // A further tap turns the preference off again.
        autoAnswer.performClick();
        assertFalse(GuiContext.instance().webCallbackAutoAnswer.get());
    }

    @Test
    public void webSignInScansTheCodeAndReportsTheResult() {
        // The business flag comes from provisioning here; Web sign-in appears only once a new
        // activity is built after it.
        CloudphoneContext.setExternalProvisioning(Xml.parse("<provisioning><settings><isBusiness>1</isBusiness></settings></provisioning>"));
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Registers the code with the engine's web authentication so the first scan succeeds; the
        // second scan of the same code is refused as unknown or expired.
        Instance.WebAuthentication.addCode("https://web.example/login/42");
        // Granted up front so no camera permission request interrupts the scan flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity screen = tap(settings, "Web sign-in");

        assertEquals("Signed in on the web", scan(screen, "https://web.example/login/42"));
        assertEquals("Web sign-in failed: Unknown or expired code", scan(screen, "https://web.example/login/42"));
    }

    /** Scans the code on the web sign-in screen; returns the toast or dialog that tells the result. */
    static String scan(Activity screen, String code) {
        screen.findViewById(R.id.scan_image).performClick();
        // Taken as a started-for-result intent, so the scanner's result can be delivered back to
        // the same request.
        org.robolectric.shadows.ShadowActivity.IntentForResult scanning = shadowOf(screen).getNextStartedActivityForResult();
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, scanning.intent).setup().get();
        scanner.onCodeScanned(code);
        // Reset just before the result is delivered, so a toast found afterwards comes from this
        // result; otherwise the text is read from the latest dialog.
        ShadowToast.reset();
        shadowOf(screen).receiveResult(scanning.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Dialog dialog = latestDialog();
        return ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void sipLogIsSentToTheUploadUrlAndSavedToAFile() throws Exception {
        // Try-with-resources shuts the local upload server down when the sending part ends.
        try (SipLogServer server = new SipLogServer()) {
            // Points uploads at the local server so the body it receives can be compared.
            GuiContext.instance().sipLogUploadUrl.set(server.getUrl());
            SipLogActivity sipLog = (SipLogActivity) tap(settings, "SIP log");
            // The log must already hold the engine's load line before anything is sent.
            assertTrue(sipLog.getFullText().contains("Engine loaded"));

            // Menu item 2 opens the send dialog; menu item 4 opens the save dialog.
            AlertDialog send = action(sipLog, 2);
            find(send.getWindow().getDecorView(), EditText.class).setText("No audio");
            send.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The upload finishes off the main thread. This polls for up to 5 s, every 10 ms,
            // while a progress dialog is still the latest.
            for (long end = System.currentTimeMillis() + 5000; latestDialog() instanceof ProgressDialog && System.currentTimeMillis() < end; ) Thread.sleep(10);
            // The body is the user agent, the typed note, a rule of 60 dashes, then the full log,
            // each followed by a newline.
            assertEquals(GuiContext.instance().getUserAgent() + "\nNo audio\n" + "-".repeat(60) + "\n" + sipLog.getFullText(), server.received.get(0));
            assertEquals("Thank you, the log has been sent.", message(latestDialog()));

            // A second send, this time with the activity recreated while the upload runs.
            shadowOf(sipLog).clickMenuItem(2);
            ActivityController<ShareSaveSipLogActivity> sending = Robolectric.buildActivity(ShareSaveSipLogActivity.class,
                    shadowOf(sipLog).getNextStartedActivity()).setup();
            ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            sending.recreate();
            // Waits for a message starting with "Thank you", showing that the result still reaches
            // the recreated activity.
            for (long end = System.currentTimeMillis() + 5000; !message(latestDialog()).startsWith("Thank you") && System.currentTimeMillis() < end; ) Thread.sleep(10);
            ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Confirming the result dialog finishes the recreated activity.
            assertTrue(sending.get().isFinishing());
        }

        // Needed before saving to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Fetches the most recent SipLogActivity through the app's activity tracking; the variable
        // from the try block is out of scope here.
        SipLogActivity sipLog = cz.dorvezo.app.Activity.getLast(SipLogActivity.class);
        AlertDialog save = action(sipLog, 4);
        find(save.getWindow().getDecorView(), EditText.class).setText("sip.txt");
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected location is the logging storage's media file with the typed name.
        File saved = FileStorageManager.get().getFile("sip.txt", FileStorage.LOGGING, FileStorage.MEDIA);
        assertEquals("The log was saved to " + saved.getPath() + ".", message(latestDialog()));
        // The saved file must match the log text exactly when read as UTF-8.
        assertEquals(sipLog.getFullText(), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    /** Picks the SIP log menu's action; returns the dialog it opens. */
    static AlertDialog action(SipLogActivity sipLog, int menuItem) {
        shadowOf(sipLog).clickMenuItem(menuItem);
        // The menu starts ShareSaveSipLogActivity, which shows the dialog; building it from that
        // intent makes the dialog the latest one.
        Robolectric.buildActivity(ShareSaveSipLogActivity.class, shadowOf(sipLog).getNextStartedActivity()).setup();
        return (AlertDialog) latestDialog();
    }

    static String message(Dialog dialog) {
        // Reads the text of the dialog's platform message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the view itself is checked before its children, and the first match in
        // child order wins; null when no view of the type exists.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void eventHistoryBackupIsSharedAndRestored() throws Exception {
        // One call is made before the reset and one after. After the restore, only the first is
        // listed.
        call("bob");
        CloudphoneApplication.instance().requestReset();
        // requestReset only marks the reset; resetIfRequested performs it.
        CloudphoneApplication.instance().resetIfRequested();
        // Provisioning is given again after the reset so account a1 exists for the second call.
        CloudphoneContext.setExternalProvisioning(Xml.parse(PROVISIONING));
        call("carol");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        backupAction(BackupActionFragment.ACTION_SHARE);
        // The started intent is a chooser; the share itself is its EXTRA_INTENT.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is served through the app's file provider authority.
        assertEquals("com.quavinor.phone.android.files", uri.getAuthority());
        // The shared copy in the cache directory, named by the URI's last path segment, must equal
        // the backup byte for byte.
        assertArrayEquals(Files.readAllBytes(Instance.EventHistory.getBackupFile().toPath()),
                Files.readAllBytes(new File(settings.getCacheDir(), uri.getLastPathSegment()).toPath()));

        backupAction(BackupActionFragment.ACTION_RESTORE);
        AlertDialog restored = (AlertDialog) latestDialog();
        assertEquals("The event history was restored. The app closes now; open it again to see it.", message(restored));
        // Confirming the restore message finishes settings and kills the process, which
        // ShadowProcess records.
        restored.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The next open starts a new process, which runs the application's onCreate again.
        RuntimeEnvironment.getApplication().onCreate();
        TabActivity main = Robolectric.buildActivity(TabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListAdapter calls = main.<android.widget.ListView>findViewById(cz.dorvezo.gui.softphone.R.id.history_list).getAdapter();
        // Only one call appears, and it is the one made before the reset, so the restored history
        // replaced the later one.
        assertEquals(1, calls.getCount());
        assertEquals("bob", ((TextView) calls.getView(0, null, null).findViewById(cz.dorvezo.gui.softphone.R.id.group_name)).getText().toString());
    }

    static void call(String user) {
        // Adds an answered incoming call on account a1 from the given user, timestamped now.
        Instance.Events.add(new CallEvent(Timestamp.now(), Event.DIRECTION_INCOMING, CallEvent.RESULT_ANSWERED, "a1",
                new RemoteUser("sip:" + user + "@pbx", user), 5, null, false));
    }

    @Test
    public void deletedBackupLeavesTheSettings() throws Exception {
        // Any content will do; the file only has to exist so the backup row is shown in the
        // activity built next.
        Files.write(Instance.EventHistory.getBackupFile().toPath(), "backed up".getBytes());
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        backupAction(BackupActionFragment.ACTION_DELETE);
        // Deleting removes both the file and, at once, the row from the same activity.
        assertFalse(Instance.EventHistory.getBackupFile().exists());
        assertFalse(rows(settings).contains("Event history backup"));
    }

    /** Picks the action in the event history backup's sheet. */
    void backupAction(int action) {
        tap(settings, "Event history backup");
        // The sheet is found by its class name used as the fragment tag.
        BackupActionFragment sheet = (BackupActionFragment) settings.getSupportFragmentManager().findFragmentByTag(BackupActionFragment.class.getName());
        android.widget.ListView actions = (android.widget.ListView) sheet.getView();
        // The action constant is passed as both position and id, so the constants are also the
        // sheet's list positions.
        actions.performItemClick(null, action, action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void securitySuitesOrderAndDisablingAreSaved() {
        tap(settings, "SDES cipher suites");
        AlertDialog dialog = (AlertDialog) latestDialog();
        DraggableAdapter suites = (DraggableAdapter) find(dialog.getWindow().getDecorView(), RecyclerView.class).getAdapter();
        // The dialog lists 6 items for SDES.
        assertEquals(6, suites.getItemCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming without changes stores the engine's full order and an empty disabled list.
        assertEquals(Instance.Security.SDES.getAllCipherSuites(), new Storage().get("sdesCipherSuites"));
        assertEquals("", GuiContext.instance().sdesDisabledCipherSuites.get());

        // The order saved is the one shown next time: a later change keeps it.
        String[] engine = Instance.Security.SDES.getAllCipherSuites().split(",");
        // Each pass reopens the dialog, moves one row down by one and saves. The result reflects
        // both moves, so each dialog started from the order saved before it.
        for (int move : new int[]{1, 4}) {
            tap(settings, "SDES cipher suites");
            dialog = (AlertDialog) latestDialog();
            suites = (DraggableAdapter) find(dialog.getWindow().getDecorView(), RecyclerView.class).getAdapter();
            suites.moveItem(move, move + 1);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only three suites remain in the stored enabled order.
        assertEquals(String.join(",", engine[1], engine[0], engine[2]), new Storage().get("sdesCipherSuites"));

        tap(settings, "TLS elliptic curves");
        dialog = (AlertDialog) latestDialog();
        suites = (DraggableAdapter) find(dialog.getWindow().getDecorView(), RecyclerView.class).getAdapter();
        // Three moves leave one curve enabled; the rest are stored in the disabled list, which
        // keeps a trailing comma.
        suites.moveItem(1, 5);
        suites.moveItem(3, 5);
        suites.moveItem(2, 4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("secp256r1", new Storage().get("tlsNamedEllipticCurves"));
        assertEquals("x25519,secp384r1,secp521r1,", GuiContext.instance().tlsDisabledNamedEllipticCurves.get());
        // The TLS cipher suites dialog was never opened, so its disabled list stays empty.
        assertEquals("", GuiContext.instance().tlsDisabledCipherSuites.get());
    }

    @Test
    public void batteryOptimisationPromptsWhileTheAppIsNotExempt() {
        tap(settings, "Battery optimisation");
        // Without the request permission, the general battery optimisation list is opened and a
        // toast tells the user what to do.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        assertEquals("Find Softphone in the list and turn its battery optimisation off.", ShadowToast.getTextOfLatestToast());

        // With REQUEST_IGNORE_BATTERY_OPTIMIZATIONS granted, the tap asks directly for this
        // package through a package: data URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        tap(settings, "Battery optimisation");
        Intent prompt = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, prompt.getAction());
        assertEquals("package:com.quavinor.phone.android", prompt.getDataString());

        // Once the app is exempt, a new settings activity shows Granted, and tapping the row
        // starts nothing.
        shadowOf(settings.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations("com.quavinor.phone.android", true);
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // Read through the app's activity tracking, which returns the activity just built.
        settings = cz.dorvezo.app.Activity.getLast(SettingsActivity.class);
        assertTrue(rows(settings).contains("Battery optimisation: Granted"));
        tap(settings, "Battery optimisation");
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
