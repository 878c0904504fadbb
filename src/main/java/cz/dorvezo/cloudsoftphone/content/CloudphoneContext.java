/*
 * Settings context of the cloud app: two keys of its own beside the inherited softphone ones, plus
 * static helpers that store downloaded provisioning under the data folder. setExternalProvisioning
 * is the main path. It writes the XML to the provisioning file and then applies its accounts,
 * quick dial entries, action buttons, free-form settings and codes through the engine's storage
 * classes. Writing comes first and throws on failure, so an unwritable file stops the update
 * before anything is applied.
 */
package cz.dorvezo.cloudsoftphone.content;

import android.os.Build;

import cz.dorvezo.actionbutton.ActionButtonItem;
import cz.dorvezo.actionbutton.ActionButtonStorage;
import cz.dorvezo.ali.Xml;
import cz.dorvezo.app.Application;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.account.AccountXml;
import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes;
import cz.dorvezo.libsoftphone.preferences.Preferences.Key;
import cz.dorvezo.softphone.call.CallRedirectionServiceImp;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;
import cz.dorvezo.softphone.quickdial.QuickDialItem;
import cz.dorvezo.softphone.quickdial.QuickDialStorage;
import cz.dorvezo.softphone.telecom.PhoneAccountUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The cloud app's settings and its provisioning. */
public class CloudphoneContext extends SoftphoneGuiContext implements ContextInterface {
    /** The cloud id the app was provisioned with. */
    public final Key<String> provCode = new Key<>("provCode", "");
    /** The page of the browser tab, named by the provisioning's browserUrl. */
    public final Key<String> browserUrl = new Key<>("browserUrl", "");

    public static CloudphoneContext instance() {
        // Works only once the application has created this class as its GUI context; otherwise the
        // cast throws ClassCastException.
        return (CloudphoneContext) SoftphoneGuiContext.instance();
    }

    /**
     * Stores a downloaded provisioning as the app's provisioning file and hands its accounts,
     * quick dial entries, action buttons, settings (its settings element's children, by name) and
     * cloud id to the engine.
     */
    public static void setExternalProvisioning(Xml provisioning) {
        write(CloudphoneApplication.instance().getProvisioningFile(), provisioning.toString());
        QuickDialStorage quickDial = new QuickDialStorage();
        ActionButtonStorage actionButtons = new ActionButtonStorage();
        // Children are matched by element name; unknown names are skipped, and each kind may
        // appear more than once.
        for (Xml child : provisioning.getChildren()) {
            if ("account".equals(child.getName())) Instance.Registration.saveAccount(new AccountXml(child));
            if ("quickDial".equals(child.getName())) quickDial.mergeItem(new QuickDialItem(attributes(child)));
            if ("actionButton".equals(child.getName())) actionButtons.mergeItem(new ActionButtonItem(attributes(child)), null);
            // Each child of settings becomes a key named after its element: a child "foo" with
            // text "1" sets key "foo" to "1". The null default only matters when the key is read.
            if ("settings".equals(child.getName())) for (Xml setting : child.getChildren()) new Key<String>(setting.getName(), null).set(setting.getValue());
        }
        // Each storage is saved before onStorageChanged is called, so anything told of the change
        // reads stored items.
        quickDial.save();
        quickDial.onStorageChanged();
        actionButtons.save();
        actionButtons.onStorageChanged();
        // The code attribute and the browserUrl child are written even when absent, replacing
        // earlier values with what getAttribute and getChildValue return.
        instance().provCode.set(provisioning.getAttribute("code"));
        instance().browserUrl.set(provisioning.getChildValue("browserUrl"));
        // The history's filters, when the provisioning names them (e.g. a BroadSoft call log service's).
        if (provisioning.getChildValue("historySources") != null) instance().historySources.set(provisioning.getChildValue("historySources"));
    }

    /**
     * Copies the element's attributes into the map type the storage items are built from.
     */
    private static MergeableNodeAttributes attributes(Xml node) {
        MergeableNodeAttributes attributes = new MergeableNodeAttributes();
        attributes.putAll(node.getAttributes());
        return attributes;
    }

    /** Stores the provisioning shared by all the cloud's apps beside the app's own. */
    public static void setGlobalExternalProvisioning(Xml provisioning) {
        // Uses the same write helper, so a failed write throws IllegalStateException here too.
        write(new File(Application.Path.data(), "global_provisioning.xml"), provisioning.toString());
    }

    /** Where the theme named by the provisioning is downloaded. */
    public static File getDownloadedThemeZip() {
        // Only names the path; nothing is created here.
        return new File(Application.Path.data(), "theme.zip");
    }

    /** The secret a release build is signed with; none is built in here. */
    public static String getReleaseSecret() {
        return "";
    }

    /** No key is made for the release secret: it never matches. */
    public static boolean releaseSecretMatches(String secret) {
        return false;
    }

    @Override
    public String getProvisioningCode() {
        return CloudphoneApplication.instance().getInitialScreen().provisioningCode;
    }

    /** Registers or removes the Telecom phone accounts to match the call integration setting. */
    public void ensureTelephonyComponentsInValidState() {
        PhoneAccountUtil.ensureCallIntegrationInValidState();
        // The call redirection service exists only from Android 10 (Q), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) CallRedirectionServiceImp.updatePreferences();
    }

    /** Stops redirecting the phone's outgoing calls through the app. */
    public void resetOutgoingCallHandling() {
        // redirectOutgoingCalls is inherited from the softphone context.
        redirectOutgoingCalls.set(false);
    }

    private static void write(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Wrapped in an unchecked exception, so callers need no throws clause but still stop
            // on a failed write; try-with-resources closes the stream in either case.
            throw new IllegalStateException(e);
        }
    }
}
