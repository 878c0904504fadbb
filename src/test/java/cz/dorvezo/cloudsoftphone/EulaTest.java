/*
 * Makes the cached initial screen name a licence page, then launches the app and checks that the
 * licence shows on the login screen before sign-in. Accepting removes it, records acceptance and
 * skips it on the next launch; declining finishes the activity with the licence still present.
 */
package cz.dorvezo.cloudsoftphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.startup.InitializationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;

import java.util.concurrent.atomic.AtomicReference;

/** Where the initial screen asks for it, the licence agreement shows before sign-in. */
@RunWith(RobolectricTestRunner.class)
public class EulaTest {
    /**
     * A bundled asset URL, so loading it needs no network.
     */
    static final String EULA = "file:///android_asset/licence.html";

    @Before
    public void askForLicence() {
        // As a process start does: the manifest's providers created (WorkManager's start-up; the licence's PDF viewer uses it).
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Setting the private cache by reflection skips fetching the initial screen, so the launch
        // reads this one.
        ReflectionHelpers.<AtomicReference<Object>>getField(CloudphoneApplication.instance(), "mInitialScreenCache")
                .set(new InitialScreen(Xml.parse("<initialScreen><eulaUrl>" + EULA + "</eulaUrl></initialScreen>")));
    }

    @Test
    public void acceptedLicenceIsNotAskedAgain() {
        LoginActivityBase login = (LoginActivityBase) StartTest.launch();
        assertEquals(EULA, shadowOf(login.<WebView>findViewById(R.id.eula_web_web)).getLastLoadedUrl());
        // The licence is HTML, not a PDF, so the PDF page controls stay hidden.
        assertEquals(View.GONE, login.findViewById(R.id.pdf_controls).getVisibility());

        login.findViewById(R.id.eula_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting removes the page's views, so the web view can no longer be found.
        assertNull(login.findViewById(R.id.eula_web_web));
        assertTrue(CloudphoneContext.instance().eulaAccepted.get());
        assertNull(StartTest.launch().findViewById(R.id.eula_web_web));
    }

    @Test
    public void declinedLicenceClosesTheApp() {
        LoginActivityBase login = (LoginActivityBase) StartTest.launch();
        login.findViewById(R.id.eula_decline).performClick();

        assertTrue(login.isFinishing());
        // finish only marks the activity as finishing; its views, the licence included, stay in
        // place.
        assertNotNull(login.findViewById(R.id.eula_web_web));
    }
}
