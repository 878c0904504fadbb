/*
 * Application class of the cloud softphone. It tracks provisioning by whether a provisioning file
 * exists. After provisioning it installs the downloaded theme, enables the URL-command and
 * provisioning aliases and starts the app; a reset disables them again and re-enables the login
 * alias. Once the native library loads, it handles any requested reset, syncs the aliases and,
 * after a one-second delay, may run a device integrity check. The initial screen is read from an
 * asset on first use and cached for the process.
 */
package cz.dorvezo.cloudsoftphone.app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Pointer;
import cz.dorvezo.ali.Xml;
import cz.dorvezo.app.Activity;
import cz.dorvezo.app.Application;
import cz.dorvezo.cloudsoftphone.InitialScreen;
import cz.dorvezo.cloudsoftphone.LoginActivityBase;
import cz.dorvezo.cloudsoftphone.R;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;
import cz.dorvezo.content.GuiContext;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.ringtone.RingtoneHandler;
import cz.dorvezo.safetynet.SafetyNetVerificationHandler;
import cz.dorvezo.softphone.app.SoftphoneApplication;
import cz.dorvezo.softphone.call.CallRedirectionServiceImp;
import cz.dorvezo.softphone.quickdial.QuickDialUtil;
import cz.dorvezo.softphone.telecom.PhoneAccountUtil;
import cz.dorvezo.theme.Theme;
import cz.dorvezo.util.CampaignUtil;
import cz.dorvezo.util.UnzipUtil;
import cz.dorvezo.util.Util;
import cz.dorvezo.util.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

public class CloudphoneApplication extends SoftphoneApplication {

    /**
     * Holds the parsed initial screen, or null before the first load. Storing the reference object
     * itself means "no screen": getInitialScreen then returns null.
     */
    private final AtomicReference<Object> mInitialScreenCache = new AtomicReference<>();

    public static CloudphoneApplication instance() {
        return (CloudphoneApplication) AndroidUtil.getApplicationContext();
    }

    @Override
    public native void createContext(Xml xml);

    public native void resetIfRequested();

    public void onProvisioned(Xml provisioningXml, Xml globalExternalProvisioning) {
        CloudphoneContext.setExternalProvisioning(provisioningXml);
        CloudphoneContext.setGlobalExternalProvisioning(globalExternalProvisioning);

        // The theme files are unpacked into the theme path before Theme.reload, so the reload
        // picks up the new files.
        UnzipUtil.unzip(CloudphoneContext.getDownloadedThemeZip(), getThemePath());

        Theme.instance().reload();

        // enable the aliases for new provisioning and disable login activity
        setAliases(true);

        // start the application with the new provisioning
        start();

        // Telecom related components needs to be updated after a provisioning
        CloudphoneContext.instance().ensureTelephonyComponentsInValidState();
    }

    @Override
    public boolean isProviderListAvailable() {
        return false;
    }

    /**
     * Requests reset of the application.
     */
    public native void requestReset();

    public native void reprovision();

    public void onReset() {
        RingtoneHandler.getInstance().reset();
        QuickDialUtil.reset();
        // Outgoing-call handling and call-redirection preferences are reset only on Android Q and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CloudphoneContext.instance().resetOutgoingCallHandling();
            CallRedirectionServiceImp.updatePreferences();
        }
        PhoneAccountUtil.unregisterAllPhoneAccounts();
        setAliases(false);
    }

    /**
     * Switches entry points as a pair: true enables both aliases and disables the login alias, and
     * false does the reverse, so only one side is ever enabled.
     */
    private void setAliases(boolean value) {
        Util.enableComponent("cz.dorvezo.cloudsoftphone.UrlCommandAlias", value);
        Util.enableComponent("cz.dorvezo.cloudsoftphone.ProvisioningAlias", value);
        Util.enableComponent(ALIAS_LOGIN, !value);
    }

    @Override
    protected void onLibraryLoaded() {
        super.onLibraryLoaded();
        // Handles any requested reset first, so the alias state below is computed afterwards.
        resetIfRequested();

        // ensure that aliases are correctly registered
        setAliases(isProvisioned());

        // The pending-reset check also runs each time the application terminates.
        onTerminated.add(this::resetIfRequested);
        // Posts the integrity check to run after DEVICE_INTEGRITY_CHECK_TIMEOUT_MILLIS (1000 ms),
        // not at once.
        AndroidUtil.handler.postDelayed(this::maybeCheckDeviceIntegrity, DEVICE_INTEGRITY_CHECK_TIMEOUT_MILLIS);
    }

    @Override
    public void onStart() {
        super.onStart();
        CampaignUtil.fetchReferrerInfo();
    }

    /**
     * Never returns null: a parse that yields null throws RuntimeException, and an IOException is
     * logged and rethrown as IllegalStateException.
     */
    public InitialScreen loadInitialScreen() {
        try {
            InputStream asset = getAssets().open("initialScreen.xml");
            Xml initialScreenXml = Xml.parse(asset);
            if (initialScreenXml == null) {
                throw new RuntimeException("Failed to parse initial screen XML");
            } else {
                return new InitialScreen(initialScreenXml);
            }
        } catch (IOException e) {
            LOG.error("Failed to load initial screen XML: %s", e);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Double-checked load: the fast path reads without a lock, and the check is repeated under the
     * lock so the asset is parsed only once. If loading throws, nothing is cached and the next
     * call tries again.
     */
    public InitialScreen getInitialScreen() {
        Object result = mInitialScreenCache.get();
        if (result == null) {
            synchronized (mInitialScreenCache) {
                result = mInitialScreenCache.get();
                if (result == null) {
                    result = loadInitialScreen();
                    mInitialScreenCache.set(result);
                }
            }
        }
        if (result == mInitialScreenCache)
            return null;
        else
            return (InitialScreen) result;
    }

    @Override
    public File getThemePath() {
        return new File(Application.Path.data(), "cloudtheme");
    }

    /**
     * Reloads the theme, then reports the result in a Snackbar when the current context is an
     * Activity whose content view is, or sits directly in, a CoordinatorLayout; otherwise it shows
     * a toast.
     */
    public void onReprovisioningResult(boolean successful) {
        LOG.debug("reprovisioning done");
        Theme.instance().reload();
        Context context = AndroidUtil.getContext();
        if (context instanceof Activity) {
            View contentView = ((Activity) context).getContentView();
            if (contentView != null && (contentView instanceof CoordinatorLayout || contentView.getParent() instanceof CoordinatorLayout)) {
                Snackbar snackbar = Snackbar.make(contentView, successful ? R.string.reprovisioning_success : R.string.reprovisioning_fail, Snackbar.LENGTH_LONG);
                ViewUtil.applyFontToSnackbar(snackbar);
                snackbar.show();
                return;
            }
        }
        AndroidUtil.toast(true, successful ? R.string.reprovisioning_success : R.string.reprovisioning_fail);
    }

    public File getProvisioningFile() {
        // Lives in the app-private "data" directory; isProvisioned depends on this exact path.
        File data = getDir("data", Context.MODE_PRIVATE);
        return new File(data, "provisioning.xml");
    }

    @Override
    public boolean isProvisioned() {
        Activity lastActivity = Activity.getLast();

        // While the login screen is still downloading provisioning, the file may already exist, so
        // the app reports itself as not provisioned.
        if (lastActivity instanceof LoginActivityBase) {
            if (((LoginActivityBase) lastActivity).isDownloadingProvisioning()) {
                LOG.debug("We are currently downloading provisioning.");
                return false;
            }
        }

        // to check, if app is provisioned it is good enough if there is a provisioning file in place
        // if the file does exists, the provisioning was successful.
        return getProvisioningFile().exists();
    }

    @Override
    public boolean isTestProvisioning() {
        // Without preferences it returns false and never reads the provisioning code; a code
        // ending in "*", such as "1234*", marks test provisioning.
        return Instance.preferences != null &&
                CloudphoneContext.instance().provCode.get().endsWith("*");
    }

    @Override
    public boolean isTestBuild() {
        return !CloudphoneContext.releaseSecretMatches(CloudphoneContext.getReleaseSecret());
    }

    @Override
    public void onTerminated() {
        super.onTerminated();
    }

    /**
     * Returns a Typeface object that should be used for the given face.
     */
    @Override
    public Typeface getFont(FontFace face) {
        final String fontStr;
        // LIGHT maps to font_light, MEDIUM to font_bold, and any other face to font_regular.
        switch (face) {
            case LIGHT:
                fontStr = "font_light";
                break;
            case MEDIUM:
                fontStr = "font_bold";
                break;
            default:
                fontStr = "font_regular";
        }

        int fontId = getResources().getIdentifier(fontStr, "font", getPackageName());

        // getIdentifier returns 0 when the app has no such font resource; the face then falls back
        // to the parent's font.
        if (fontId > 0) {
            return ResourcesCompat.getFont(this, fontId);
        }

        return super.getFont(face);
    }

    protected void maybeCheckDeviceIntegrity() {
        if (shouldCheckDeviceIntegrity()) {
            SafetyNetVerificationHandler handler = new SafetyNetVerificationHandler(this);
            handler.checkDeviceSafetyNetAttestation();
        }
    }

    /**
     * While running, the GUI setting decides. Otherwise the initial screen's flag decides, which
     * may parse the asset on this call.
     */
    protected boolean shouldCheckDeviceIntegrity() {
        if (isRunning()) {
            return GuiContext.instance().detectJailbreak.get();
        } else {
            return getInitialScreen().detectJailbreak;
        }
    }

    protected static class ExtProvAgent extends Pointer {

    }

    public static final String ALIAS_LOGIN = "cz.dorvezo.cloudsoftphone.LoginAlias";
    /**
     * Intent extra key that carries the full provisioning URI string to ResetActivity.
     */
    public static final String EXTRA_RESET_AND_REPROVISION = "extra_reset_and_reprovision";

    private ExtProvAgent mExtProvAgent;
    public static final int DEVICE_INTEGRITY_CHECK_TIMEOUT_MILLIS = 1000;
}
