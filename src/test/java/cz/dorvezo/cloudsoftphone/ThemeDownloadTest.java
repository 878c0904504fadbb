/*
 * Signs carol in with a provisioning that names a theme URL at version 2, served by ThemeServer
 * over HTTPS or plain HTTP. An HTTPS download raises a certificate dialog, which answerCertificate
 * answers. Accepting lets the download finish and apply the theme. Declining, or a missing file,
 * fails the sign-in with an error and leaves no downloaded zip. A separate test writes theme.json
 * straight into the theme path and runs onCreate again to show the theme is read at start.
 */
package cz.dorvezo.cloudsoftphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.stubs.ThemeServer;
import cz.dorvezo.theme.Theme;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The provisioning's theme is downloaded with progress, its certificate accepted or not, and read at each start. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the theme server stand-in and its client use the JDK's TLS
public class ThemeDownloadTest {

    /**
     * Polls up to 1000 times 10 ms, about ten seconds, idling the main looper each round so posted
     * callbacks run; it fails if the condition still does not hold.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static LoginActivityBase signIn(String themeUrl) {
        Instance.Provisioning.addAccount("carol", "pw", "<provisioning><theme url=\"" + themeUrl
                + "\" version=\"2\"/><account><username>carol</username></account></provisioning>");
        return StartTest.signIn("carol", "pw");
    }

    static void answerCertificate(int button) throws InterruptedException {
        // The dialog appears asynchronously, so this waits until one exists before pressing its
        // button.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trustedOnRequestThemeIsDownloadedAndApplied() throws Exception {
        // The HTTPS server is used, as the last test names it, so the certificate question is
        // raised.
        try (ThemeServer server = new ThemeServer(true)) {
            LoginActivityBase login = signIn(server.addTheme("/theme.zip", Map.of("theme.json", "{\"app_name\":\"Themed\"}")));
            ProgressBar status = login.findViewById(R.id.status);
            // The progress bar is already shown while the download waits for the certificate
            // answer.
            assertEquals(View.VISIBLE, status.getVisibility());

            answerCertificate(DialogInterface.BUTTON_POSITIVE);
            await(login::isFinishing);

            // After a completed download the progress reads 100.
            assertEquals(100, status.getProgress());
            assertTrue(CloudphoneApplication.instance().isProvisioned());
            // The key @app_name resolves to the value in the downloaded theme.json.
            assertEquals("Themed", Theme.getString("@app_name"));
        }
    }

    @Test
    public void unpackedThemeIsReadAgainWhenTheAppStarts() throws Exception {
        // Writing into getThemePath skips the download entirely; only reading the theme at start
        // is checked.
        File theme = new File(CloudphoneApplication.instance().getThemePath(), "theme.json");
        theme.getParentFile().mkdirs();
        Files.write(theme.toPath(), "{\"app_name\":\"Restarted\"}".getBytes());
        CloudphoneApplication.instance().onCreate(); // the next start of the process

        assertEquals("Restarted", Theme.getString("@app_name"));
    }

    @Test
    public void declinedCertificateOrMissingThemeFailsSignIn() throws Exception {
        try (ThemeServer https = new ThemeServer(true); ThemeServer http = new ThemeServer(false)) {
            LoginActivityBase login = signIn(https.url("/theme.zip"));
            answerCertificate(DialogInterface.BUTTON_NEGATIVE);
            assertFailed(login);

            LoginActivityBase missing = signIn(http.url("/none.zip"));
            // Plain HTTP raises no certificate dialog, so this waits for the download to end
            // instead.
            await(() -> !missing.isDownloadingProvisioning());
            assertFailed(missing);
        }
    }

    private static void assertFailed(LoginActivityBase login) {
        assertFalse(login.isFinishing());
        assertEquals("The theme could not be downloaded",
                String.valueOf(login.<TextInputLayout>findViewById(R.id.password_layout).getError()));
        assertFalse(CloudphoneApplication.instance().isProvisioned());
        // A failed download must not leave its zip behind.
        assertFalse(CloudphoneContext.getDownloadedThemeZip().exists());
    }
}
