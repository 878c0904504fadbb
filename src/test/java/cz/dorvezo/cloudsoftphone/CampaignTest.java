/*
 * Checks that signing in, which starts the engine, fetches the install referrer from a stubbed
 * store service and passes it both to the engine and to shared preferences.
 */
package cz.dorvezo.cloudsoftphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cz.dorvezo.util.CampaignUtil;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.stubs.StoreReferrerService;

/** The engine's start hands the install referrer from the store to the engine. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

    @Test
    public void installReferrerReachesTheEngine() {
        // A new process: nothing fetched yet (these statics outlive the previous tests' apps).
        ReflectionHelpers.setStaticField(CampaignUtil.class, "sCampaignTrackingUrl", null);
        ReflectionHelpers.setStaticField(CampaignUtil.class, "shouldFetchUrl", true);
        // The stub hands back this referrer text to whatever queries the store.
        StoreReferrerService.install("utm_source=partner&utm_campaign=spring");

        StartTest.signIn("alice", "secret");
        // Idling lets the referrer reply, delivered through the main looper, reach the engine
        // before the checks run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("utm_source=partner&utm_campaign=spring", Instance.getCampaignTrackingUrl());
        // The same text is also saved in the campaign preferences under CAMPAIGN_URL.
        assertEquals("utm_source=partner&utm_campaign=spring", RuntimeEnvironment.getApplication()
                .getSharedPreferences(CampaignUtil.CAMPAIGN_RECEIVER_PREFERENCES, Context.MODE_PRIVATE).getString(CampaignUtil.CAMPAIGN_URL, null));
    }
}
