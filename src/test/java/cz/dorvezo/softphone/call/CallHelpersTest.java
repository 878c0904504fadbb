/*
 * Tests four call helpers with Robolectric shadows. The first is the OutgoingCallDialog chooser,
 * which lists call-capable apps and the default dialer and hands the chosen one the dialled
 * number. The second is the call redirection service, which either lets a call through or cancels
 * it and opens that chooser. The third is the floating button service started when the call screen
 * is left, along with its overlay permission prompt. The last is the camera list opened by the
 * call screen's video button. install fakes apps with one activity and one intent filter, and
 * chooser builds the chooser for tel:123 with its background work run inline.
 */
package cz.dorvezo.softphone.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.android.internal.telecom.ICallRedirectionAdapter;
import com.android.internal.telecom.ICallRedirectionService;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.CameraInfo;
import cz.dorvezo.softphone.app.CallOverlayPermissionActivity;
import cz.dorvezo.softphone.call.dialog.OutgoingCallDialog;
import cz.dorvezo.softphone.service.CallActivityButtonService;

/** The outgoing call app chooser (started by the call redirection service), the in-call overlay button, the in-call camera pick. */
@RunWith(RobolectricTestRunner.class)
public class CallHelpersTest {
    /**
     * The one application shared by the shadows; every started activity and service is read from
     * it.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Registers a package and an activity named "<package>.Call" that answers the given filter.
     * Passing ApplicationInfo.FLAG_SYSTEM marks the app as a system app.
     */
    private void install(String packageName, String label, int flags, IntentFilter filter) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        ShadowPackageManager packageManager = shadowOf(mApp.getPackageManager());
        packageManager.installPackage(info);
        ComponentName activity = new ComponentName(packageName, packageName + ".Call");
        packageManager.addActivityIfNotPresent(activity);
        // Implicit activity intents are resolved as if they carried CATEGORY_DEFAULT, so a filter
        // without that category would not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    private ListView chooser() {
        // Granting CALL_PHONE first means the chooser lists apps instead of asking for the
        // permission, as the denial test shows it does otherwise.
        shadowOf(mApp).grantPermissions(Manifest.permission.CALL_PHONE);
        // Runs AsyncTask work on the calling thread, so the app list is loaded by the time the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        OutgoingCallDialog dialog = Robolectric.buildActivity(OutgoingCallDialog.class, new Intent().setData(Uri.parse("tel:123"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.findViewById(R.id.appList);
    }

    @Test
    public void chooserListsCallAppsAndSystemDialerAndHandsThemTheNumber() {
        install("org.example.voip", "Voip", 0, new IntentFilter("cz.dorvezo.softphone.ACTION_CALL"));
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addDataScheme("tel");
        install("org.example.dialer", "Phone", ApplicationInfo.FLAG_SYSTEM, dial);
        shadowOf(mApp.getSystemService(TelecomManager.class)).setDefaultDialerPackage("org.example.dialer");

        ListView list = chooser();
        // Two rows: the default dialer, which is a system app, at position 0 and the third-party
        // app with the custom action at position 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("org.example.voip", ((ApplicationInfo) list.getAdapter().getItem(1)).packageName);
        // Picking the app starts an intent restricted to its package, with the custom action and
        // the number as tel: data.
        list.performItemClick(null, 1, 1);
        Intent call = shadowOf(mApp).getNextStartedActivity();
        assertEquals("cz.dorvezo.softphone.ACTION_CALL", call.getAction());
        assertEquals("org.example.voip", call.getPackage());
        assertEquals("tel:123", call.getDataString());

        // Uses a fresh chooser. Row 0, the default dialer, places the call through TelecomManager
        // instead of starting an activity.
        chooser().performItemClick(null, 0, 0);
        assertEquals("tel:123", shadowOf(mApp.getSystemService(TelecomManager.class)).getOnlyOutgoingCall().address.toString());
    }

    @Test
    public void redirectionLetsTheChosenDialerThroughAndHandsOtherPhoneCallsToTheChooser() throws Exception {
        java.util.List<String> answers = new java.util.ArrayList<>();
        // Records which answer the service gives for each call; Default supplies no-op bodies for
        // the rest of the interface.
        ICallRedirectionAdapter adapter = new ICallRedirectionAdapter.Default() {
            @Override public void cancelCall() { answers.add("cancel"); }
            @Override public void placeCallUnmodified() { answers.add("unmodified"); }
        };
        // The service's binder is wrapped through the Stub, so calls go through the same interface
        // the system uses.
        ICallRedirectionService service = ICallRedirectionService.Stub.asInterface(
                Robolectric.buildService(CallRedirectionServiceImp.class).create().get().onBind(new Intent()));
        // ignoreNextCall makes only the next call pass unmodified with no chooser. The following
        // call is cancelled and handed to the chooser, giving the answers "unmodified" and then
        // "cancel".
        CallRedirectionServiceImp.ignoreNextCall();
        service.placeCall(adapter, Uri.parse("tel:123"), null, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(mApp).getNextStartedActivity());

        service.placeCall(adapter, Uri.parse("tel:123"), null, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("unmodified", "cancel"), answers);
        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        assertEquals(OutgoingCallDialog.class.getName(), chooser.getComponent().getClassName());
        assertEquals("tel:123", chooser.getDataString());
    }

    @Test
    public void chooserAsksForTheCallPermissionAndClosesWhenDenied() {
        // CALL_PHONE is not granted here, so the chooser requests it at setup.
        OutgoingCallDialog dialog = Robolectric.buildActivity(OutgoingCallDialog.class, new Intent().setData(Uri.parse("tel:123"))).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dialog).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Denying the only requested permission makes the chooser finish.
        dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void leavingTheCallScreenShowsTheOverlayButtonThatReopensIt() {
        // A call is placed so the call screen has something to show, and overlays are allowed so
        // that leaving the screen can add a window.
        Instance.Calls.place("sip:bob");
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and stopping CallActivity starts CallActivityButtonService, which is then
        // created with the intent that started it.
        Robolectric.buildActivity(CallActivity.class).setup().pause().stop();
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(CallActivityButtonService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CallActivityButtonService.class, started).create();

        java.util.List<View> windows = ((ShadowWindowManagerImpl) shadowOf(mApp.getSystemService(android.view.WindowManager.class))).getViews();
        // The last view added to the window manager is taken as the button.
        View button = windows.get(windows.size() - 1);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A down and an up at the same point, 10 ms apart, count as a tap and reopen CallActivity.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(CallActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionThePromptShowsUntilTheUserOptsOut() {
        Instance.Calls.place("sip:bob");
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the activities started by placing the call, so the prompt is the next one.
        shadowOf(mApp).clearNextStartedActivities();
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildService(CallActivityButtonService.class).create();
        Intent prompt = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CallOverlayPermissionActivity.class.getName(), prompt.getComponent().getClassName());
        // Without overlay permission, the service starts CallOverlayPermissionActivity and adds no
        // window at all.
        assertTrue(((ShadowWindowManagerImpl) shadowOf(mApp.getSystemService(android.view.WindowManager.class))).getViews().isEmpty());

        Robolectric.buildActivity(CallOverlayPermissionActivity.class, prompt).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking "don't ask" and declining makes shouldShowOverlayDialog false, so the prompt is
        // not offered again.
        dialog.<android.widget.CheckBox>findViewById(R.id.check_dont_ask).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CallOverlayPermissionActivity.shouldShowOverlayDialog());
    }

    @Test
    public void cameraPickReachesTheEngine() {
        CameraManager cameras = mApp.getSystemService(CameraManager.class);
        // Adds one back-facing and one front-facing camera, with each id taken from its
        // lens-facing value.
        for (int facing : new int[]{CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT}) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
            shadowOf(cameras).addCamera(String.valueOf(facing), characteristics);
        }
        Instance.Calls.place("sip:bob");
        CallActivity screen = Robolectric.buildActivity(CallActivity.class).setup().get();
        screen.findViewById(R.id.video_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The camera list is the root view of the activity's first fragment, a DialogFragment.
        ListView list = (ListView) ((DialogFragment) screen.getSupportFragmentManager().getFragments().get(0)).getView();
        // Three rows for two cameras. Row 2 selects the back camera and row 0 leaves no camera
        // selected.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        assertEquals(CameraInfo.Position.Back, Instance.Video.getCurrentCamera().position);
        list.performItemClick(null, 0, 0);
        assertEquals(null, Instance.Video.getCurrentCamera());
    }
}
