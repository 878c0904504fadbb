/*
 * Checks two behaviours under Robolectric. A restart requested through RestartScheduler is offered
 * as a dialog on the main screen's next resume and, when accepted, starts ProcessPhoenix.
 * ToneGeneratorDriver plays the call waiting tone only once until it is stopped. Both tests see
 * the results only through Robolectric's shadows of dialogs, started activities and played tones.
 */
package cz.dorvezo.softphone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.media.ToneGenerator;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.processphoenix.ProcessPhoenix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import cz.dorvezo.libsoftphone.internal.ToneGeneratorDriver;
import cz.dorvezo.ali.Xml;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;
import cz.dorvezo.softphone.app.TabActivity;

/** The restart prompt on the next resume; the call waiting tone. */
@RunWith(RobolectricTestRunner.class)
public class RestartAndToneTest {
    @Test
    public void restartIsOfferedOnceOnTheNextResumeAndRestartsTheApp() {
        CloudphoneContext.setExternalProvisioning(Xml.parse("<provisioning/>"));
        ActivityController<TabActivity> main = Robolectric.buildActivity(TabActivity.class).setup();
        new RestartScheduler().scheduleForNextResume();
        // Scheduling alone shows nothing; the pause and resume that follow are what raise the
        // dialog.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting restarts the app by starting ProcessPhoenix's activity.
        assertEquals(ProcessPhoenix.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A second resume shows no new dialog, because the latest dialog is still the first one;
        // the request is used up once it has been offered.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void callWaitingTonePlaysOnceUntilStopped() {
        ToneGeneratorDriver driver = new ToneGeneratorDriver();
        // A second play while the tone is on records nothing, and two stops in a row do no harm.
        // After the stops, a play is recorded again, making two tones.
        driver.playCallWaitingTone();
        driver.playCallWaitingTone();
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(ToneGenerator.TONE_SUP_CALL_WAITING, ShadowToneGenerator.getPlayedTones().get(0).type());
        driver.stop();
        driver.stop();
        driver.playCallWaitingTone();
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
    }
}
