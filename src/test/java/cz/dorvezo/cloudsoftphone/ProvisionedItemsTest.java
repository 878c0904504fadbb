/*
 * Signs bob in with extra provisioning elements placed after the account and checks what each
 * becomes: quick-dial entries in QuickDialStorage, an action button in ActionButtonStorage and on
 * the call screen, and a Telecom phone account. Every test runs the full login flow, because the
 * signIn helper registers bob and then calls StartTest.signIn. The action-button tests start an
 * ActionWebServer and poll for its requests and answers, because the button's web call completes
 * asynchronously. The tests also show how reset clears what provisioning created: the stored quick
 * dial and the phone account.
 */
package cz.dorvezo.cloudsoftphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cz.dorvezo.ali.internal.network.NetworkTest;
import cz.dorvezo.actionbutton.ActionButtonItem;
import cz.dorvezo.actionbutton.ActionButtonStorage;
import cz.dorvezo.actionbutton.Style;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.content.GuiContext;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.libsoftphone.data.DialActionSet;
import cz.dorvezo.softphone.call.CallActivity;
import cz.dorvezo.softphone.history.HistoryUtil;
import cz.dorvezo.softphone.quickdial.QuickDialStorage;
import cz.dorvezo.softphone.telecom.PhoneAccountUtil;
import cz.dorvezo.stubs.ActionWebServer;

import java.util.concurrent.atomic.AtomicReference;

/** What a sign-in's provisioning hands to the engine: quick dial, action buttons (on the call screen), phone accounts. */
@RunWith(RobolectricTestRunner.class)
public class ProvisionedItemsTest {
    /**
     * Wraps the given elements inside the provisioning element after the account, so each test
     * states only the items it checks; an empty string gives a bare account.
     */
    private static void signIn(String items) {
        Instance.Provisioning.addAccount("bob", "pw", "<provisioning><account><username>bob</username></account>" + items + "</provisioning>");
        StartTest.signIn("bob", "pw");
    }

    @Test
    public void quickDialIsMergedByFileIdMovedDeletedSavedAndReset() {
        // fileId a appears twice. The later entry replaces the earlier one instead of adding a
        // third, so 2 items remain, with a showing Front desk and priority 2.
        signIn("<quickDial fileId='a' displayName='Reception' uri='100'/><quickDial fileId='b' displayName='Support' uri='200'/>"
                + "<quickDial fileId='a' displayName='Front desk' uri='101' priority='2'/>");
        QuickDialStorage storage = new QuickDialStorage();
        assertEquals(2, storage.getItemCount());
        assertEquals("Front desk", storage.getItem("a").getDisplayName());
        assertEquals(2, storage.getItem("a").getItemPriority());

        // Moving position 1 to 0 puts b first. This move and the delete change only this storage
        // object until save.
        storage.moveItem(1, 0);
        assertEquals("b", storage.getItemId(0));
        assertEquals("Support", storage.deleteItem("b").getDisplayName());
        assertNull(storage.getItem("b"));
        // A new storage reads the stored state, which still has both items because nothing has
        // been saved yet.
        assertEquals(2, new QuickDialStorage().getItemCount());
        storage.save();
        // After save, a fresh storage sees the deletion, and a, now alone, is at index 0.
        assertEquals("a", new QuickDialStorage().getItemId(0));

        // onReset empties the stored quick dial, as a fresh storage then counts 0.
        CloudphoneApplication.instance().onReset();
        assertEquals(0, new QuickDialStorage().getItemCount());
    }

    @Test
    public void actionButtonFollowsCallStateAndNetworkAndCallsItsWebService() throws Exception {
        try (ActionWebServer server = new ActionWebServer()) {
            // The button is allowed only in the Established or Ringing call state and only on
            // Wi-Fi; textColorNight is left empty on purpose.
            signIn("<actionButton id='crm' uri='" + server.url("/crm?event=call") + "' callState='Established,Ringing'"
                    + " networkType='wifi' textColor='#000000' textColorNight=''/>");
            ActionButtonItem item = new ActionButtonStorage().getItem("crm");
            // A freshly placed call is in neither listed state, so the button is refused even on
            // Wi-Fi.
            Call call = Instance.Calls.place("sip:carol");
            setNetwork(ConnectivityManager.TYPE_WIFI);
            assertFalse(item.canShowActionItem(call.getState()));
            call.setState(Call.State.Established);
            assertTrue(item.canShowActionItem(call.getState()));
            // The call state still matches, but on cellular the wifi filter refuses the button.
            setNetwork(ConnectivityManager.TYPE_MOBILE);
            assertFalse(item.canShowActionItem(call.getState()));
            // With the night colour empty, the night style falls back to textColor.
            assertEquals("#000000", item.getTextColor(Style.Night));

            // The reply from ActionWebServer reaches the callback, and the server counts exactly
            // one request on /crm.
            assertEquals("GET /crm?event=call #1", callWebService(item));
            assertEquals(1, server.getCalls("/crm"));
            // With the server closed, the request fails and the callback receives null, which the
            // helper tells apart from its none marker.
            server.close();
            assertNull(callWebService(item));
        }
    }

    @Test
    public void callPlacedFromTheHistoryOpensTheCallScreenWhoseActionButtonCallsItsWebService() throws Exception {
        try (ActionWebServer server = new ActionWebServer()) {
            // Only Trying is listed, so the button shows while the call is being set up and hides
            // once the call is Established.
            signIn("<actionButton id='crm' uri='" + server.url("/crm") + "' callState='Trying' backgroundColor='#2E7D32'/>");
            // Cleared so that the next started activity is the one caused by the history call.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            HistoryUtil.performCallAction("sip:carol", null, DialActionSet.dialActionSetForSingleTap());
            // Runs what performCallAction posted to the main thread before the started activity is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CallActivity.class.getName(), screen.getComponent().getClassName());
            View crm = Robolectric.buildActivity(CallActivity.class, screen).setup().get().findViewById(R.id.crm_btn);
            assertTrue(crm.isShown());
            crm.performClick();
            // The click's request arrives asynchronously, so this polls up to 200 times 10 ms,
            // about two seconds.
            for (int i = 0; i < 200 && server.getCalls("/crm") == 0; i++) Thread.sleep(10);
            assertEquals(1, server.getCalls("/crm"));

            // Changing the only call's state and idling lets the call screen apply the callState
            // filter again.
            Instance.Calls.list().get(0).setState(Call.State.Established);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(crm.isShown());
        }
    }

    /** The device is on Wi-Fi or on the cellular network alone. */
    private static void setNetwork(int type) throws Exception {
        // Wi-Fi and cellular get opposite flags, so exactly one of the two networks is up.
        boolean wifi = type == ConnectivityManager.TYPE_WIFI;
        NetworkTest.network(1, NetworkCapabilities.TRANSPORT_WIFI, wifi, "192.168.1.2/24");
        NetworkTest.network(2, NetworkCapabilities.TRANSPORT_CELLULAR, !wifi, "100.64.0.2/10");
    }

    private static String callWebService(ActionButtonItem item) throws InterruptedException {
        // none marks that no answer has come yet, as distinct from the null a failed request
        // delivers.
        AtomicReference<String> answer = new AtomicReference<>("none");
        // The test requires startWebService to report true; the answer arrives later through the
        // callback.
        assertTrue(item.startWebService(answer::set));
        // Sleeps 10 ms and idles the main looper each round, so a callback posted there can run;
        // after 200 rounds, about two seconds, none is returned.
        for (int i = 0; i < 200 && "none".equals(answer.get()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    @Test
    public void phoneAccountFollowsCallIntegrationModeAndResetRemovesIt() {
        TelecomManager telecom = RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class);
        // The mode is set before sign-in because the phone account is created during sign-in.
        GuiContext.instance().callIntegrationMode.set("managed");
        signIn("");
        assertEquals(1, shadowOf(telecom).getAllPhoneAccountsCount());
        // managed registers one phone account that is not self-managed; bestEffort below gives a
        // self-managed one.
        assertEquals(0, telecom.getSelfManagedPhoneAccounts().size());

        GuiContext.instance().callIntegrationMode.set("none");
        // The new mode is applied by ensureCallIntegrationInValidState; with none, the account is
        // unregistered.
        PhoneAccountUtil.ensureCallIntegrationInValidState();
        assertEquals(0, shadowOf(telecom).getAllPhoneAccountsCount());

        GuiContext.instance().callIntegrationMode.set("bestEffort");
        PhoneAccountUtil.ensureCallIntegrationInValidState();
        assertEquals(1, telecom.getSelfManagedPhoneAccounts().size());

        // requestReset alone is followed by resetIfRequested here; after the pair, no phone
        // account remains.
        CloudphoneApplication.instance().requestReset();
        CloudphoneApplication.instance().resetIfRequested();
        assertEquals(0, shadowOf(telecom).getAllPhoneAccountsCount());
    }
}
