package cz.dorvezo.cloudsoftphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cz.dorvezo.libsoftphone.Instance;

/** The app:reprovision link downloads the provisioning again and tells how that went. */
@RunWith(RobolectricTestRunner.class)
public class ReprovisionTest {

    @Test
    public void reprovisionLinkReportsItsResult() {
        StartTest.signIn("alice", "secret");
        // Same credentials with new content, so the link must pick up alice2 without a new
        // sign-in.
        Instance.Provisioning.addAccount("alice", "secret", "<provisioning><account><username>alice2</username></account></provisioning>");

        assertTrue(LinksTest.open("app://reprovision").isFinishing());
        // The toast follows the download, so the main looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Settings updated", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Instance.Registration.getAccountCount());
        assertEquals("alice2", Instance.Registration.getDefaultAccount().getString("username"));

        // After this, the download with the stored credentials is expected to fail, and the
        // account stays alice2.
        Instance.Provisioning.addAccount("alice", "changed", StartTest.PROVISIONING);
        LinksTest.open("app:reprovision");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Settings could not be updated", ShadowToast.getTextOfLatestToast());
        assertEquals("alice2", Instance.Registration.getDefaultAccount().getString("username"));
    }
}
