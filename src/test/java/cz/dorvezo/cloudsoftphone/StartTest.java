/*
 * Drives the start the way a user would, through helpers the other tests share. launch resolves
 * the package's launch intent and builds its activity; if that activity finishes at once, launch
 * follows it to LoginActivityBase. signIn registers alice's provisioning, types the credentials,
 * submits them, and idles the main looper so the download completes. The tests cover a fresh
 * start, a sign-in that is kept, tab state after recreation, sign-in by a scanned code returned as
 * an activity result, and a refused password.
 */
package cz.dorvezo.cloudsoftphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cz.dorvezo.app.Application;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.qrcode.QRCodeActivity;
import cz.dorvezo.softphone.app.TabActivity;

/** The start shows the login screen; signing in, typed or scanned, stores the provisioning and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * signIn always registers this under alice and secret; other tests register further accounts
     * before calling it.
     */
    static final String PROVISIONING = "<provisioning><account><username>alice</username><title>Alice</title></account></provisioning>";

    static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry may be an alias. targetActivity then names the real class; otherwise
        // name is the class itself.
        android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        try {
            // Class.forName needs a real class name, which is why the alias target is used when
            // present.
            Activity activity = Robolectric.buildActivity(Class.forName(info.targetActivity != null ? info.targetActivity : info.name).asSubclass(Activity.class), intent).setup().get();
            // The main screen hands over to the login screen while the app is not provisioned.
            return activity.isFinishing() ? Robolectric.buildActivity(LoginActivityBase.class, shadowOf(activity).getNextStartedActivity()).setup().get() : activity;
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion rather than as a checked exception.
            throw new AssertionError(e);
        }
    }

    static LoginActivityBase signIn(String cloudId, String password) {
        // Registered even when other credentials are typed, so a wrong password has a real account
        // to be refused against.
        Instance.Provisioning.addAccount("alice", "secret", PROVISIONING);
        LoginActivityBase login = (LoginActivityBase) launch();
        login.<android.widget.EditText>findViewById(R.id.cloud_id).setText(cloudId);
        login.<android.widget.EditText>findViewById(R.id.password).setText(password);
        login.findViewById(R.id.submit_container).performClick();
        // The download must still be running right after submit; idling then lets it complete,
        // whether it succeeds or fails.
        assertTrue(login.isDownloadingProvisioning());
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void freshStartShowsLogin() {
        assertFalse(CloudphoneApplication.instance().isProvisioned());
        // A fresh process has no provisioning and the application is not yet running.
        assertFalse(Application.isRunning());
        assertTrue(launch() instanceof LoginActivityBase);
    }

    @Test
    public void signInOpensMainScreenAndIsKept() {
        LoginActivityBase login = signIn("alice", "secret");

        assertTrue(login.isFinishing());
        assertEquals(TabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CloudphoneApplication.instance().isProvisioned());
        // Sign-in also starts the application, and a later launch goes straight to TabActivity.
        assertTrue(Application.isRunning());
        assertEquals("alice", Instance.Registration.getDefaultAccount().getString("username"));
        assertTrue(launch() instanceof TabActivity);

        // Turned while another tab shows, the main screen shows one tab.
        ActivityController<TabActivity> main = Robolectric.buildActivity(TabActivity.class).setup();
        // Tab 1 is selected so the default first tab and the selected tab differ; recreate then
        // restores the screen from saved state.
        main.get().<TabLayout>findViewById(cz.dorvezo.gui.softphone.R.id.home_tabs).getTabAt(1).select();
        main.recreate();
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
    }

    @Test
    public void scannedCodeSignsIn() {
        Instance.Provisioning.addAccount("alice", "secret", PROVISIONING);
        // Granted first, so tapping scan opens the scanner instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivityBase login = (LoginActivityBase) launch();
        login.findViewById(R.id.scan_layout).performClick();
        // The scanner is started for a result. Its request intent is later paired with the
        // scanner's result code and intent to hand the result back.
        ShadowActivity.IntentForResult scanning = shadowOf(login).getNextStartedActivityForResult();
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, scanning.intent).setup().get();
        // The code carries the same link form as LinksTest, with the credentials registered above.
        scanner.onCodeScanned("provisioning:alice:secret");
        // The scanner's result is delivered to the login activity explicitly and matched by the
        // original request intent.
        shadowOf(login).receiveResult(scanning.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(login.isFinishing());
        assertEquals("alice", Instance.Registration.getDefaultAccount().getString("username"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivityBase login = signIn("alice", "wrong");

        assertFalse(login.isFinishing());
        // The failed download ends, leaving the form usable with the error shown under the
        // password field.
        assertFalse(login.isDownloadingProvisioning());
        assertEquals("Invalid cloud ID or password",
                String.valueOf(login.<com.google.android.material.textfield.TextInputLayout>findViewById(R.id.password_layout).getError()));
        assertFalse(CloudphoneApplication.instance().isProvisioned());
    }
}
