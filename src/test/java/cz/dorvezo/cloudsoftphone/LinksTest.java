/*
 * Drives provisioning links the way the system does: a VIEW intent with the BROWSABLE category is
 * resolved by the package manager, and the resolved component is set on the intent that launches
 * UrlCommandActivity. In the first test, a link for the account already signed in only finishes
 * the link activity. In the second, another account's link starts ResetActivity, which clears
 * provisioning, the redirect setting and the ringtone preferences and starts an intent that
 * TabActivity hands on to login, where bob is provisioned. StartTest.signIn supplies the starting
 * sign-in for both tests.
 */
package cz.dorvezo.cloudsoftphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;
import cz.dorvezo.forms.activity.ResetActivity;
import cz.dorvezo.libsoftphone.Instance;

/** Provisioning links through ProvisioningAlias, and the reset they lead to. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /** Opens the link as the system does: in the activity its intent resolves to. */
    static Activity open(String link) {
        // BROWSABLE is part of what the link filter must match; the second test shows the same
        // kind of link without it resolves to no activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity returns null when nothing matches, so an unknown link fails here with a
        // NullPointerException rather than in an assertion.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // The resolved component is set on the intent, so the activity sees the component the link
        // resolved to.
        intent.setComponent(new ComponentName(info.packageName, info.name));
        // Cleared so the started-activity queue afterwards holds only what the link activity
        // starts, not what earlier sign-in steps left there.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The activity class is always UrlCommandActivity whatever the resolved component names;
        // setup runs it through create, start and resume.
        return Robolectric.buildActivity(UrlCommandActivity.class, intent).setup().get();
    }

    @Test
    public void sameProvisioningLinkChangesNothing() {
        StartTest.signIn("alice", "secret");

        Activity link = open("provisioning:alice:secret");

        // Finishing without starting anything, while still provisioned, means a link for the
        // current account changes nothing.
        assertTrue(link.isFinishing());
        assertNull(shadowOf(link).getNextStartedActivity());
        assertTrue(CloudphoneApplication.instance().isProvisioned());
    }

    @Test
    public void otherProvisioningLinkResetsAndProvisionsAgain() {
        assertNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("provisioning:bob:pw")), 0));
        StartTest.signIn("alice", "secret");
        // Registers bob's provisioning so the sign-in that follows the reset has something to
        // download.
        Instance.Provisioning.addAccount("bob", "pw", "<provisioning><account><username>bob</username></account></provisioning>");
        // The redirect flag and a ringtone preference are set only so the checks after the reset
        // can show that both are cleared.
        CloudphoneContext.instance().redirectOutgoingCalls.set(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("ringtones", Context.MODE_PRIVATE).edit().putString("ring", "bell").commit();

        Intent reset = shadowOf(open("provisioning://bob:pw")).getNextStartedActivity();
        assertEquals(ResetActivity.class.getName(), reset.getComponent().getClassName());
        // Running ResetActivity performs the reset; the intent it starts next is handed to
        // TabActivity below.
        Intent launcher = shadowOf(Robolectric.buildActivity(ResetActivity.class, reset).setup().get()).getNextStartedActivity();

        assertFalse(CloudphoneApplication.instance().isProvisioned());
        assertFalse(CloudphoneContext.instance().redirectOutgoingCalls.get());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ringtones", Context.MODE_PRIVATE).getAll().isEmpty());
        Intent login = shadowOf(Robolectric.buildActivity(cz.dorvezo.softphone.app.TabActivity.class, launcher).setup().get()).getNextStartedActivity();
        assertEquals(LoginActivityBase.class.getName(), login.getComponent().getClassName());

        LoginActivityBase signIn = Robolectric.buildActivity(LoginActivityBase.class, login).setup().get();
        // Idling the main looper lets the provisioning download finish before the login screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signIn.isFinishing());
        // Exactly one account is left: the reset removed alice's instead of keeping it beside
        // bob's.
        assertEquals(1, Instance.Registration.getAccountCount());
        assertEquals("bob", Instance.Registration.getDefaultAccount().getString("username"));
        assertTrue(StartTest.launch() instanceof cz.dorvezo.softphone.app.TabActivity);
    }
}
