package cz.dorvezo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the app store's install referrer service, which can't be had: installed on the
 * device with the referrer of this app's install, it answers that referrer to the app that asks.
 */
public class StoreReferrerService extends IGetInstallReferrerService.Stub {
    private static final String STORE = "com.android.vending";

    private final String mReferrer;

    private StoreReferrerService(String referrer) {
        mReferrer = referrer;
    }

    /** Puts the store on the device, having installed this app from the referrer. */
    public static void install(String referrer) {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = STORE;
        shadowOf(application.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(service);
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        shadowOf(application.getPackageManager()).addIntentFilterForService(service, new IntentFilter(bind.getAction()));
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, service, new StoreReferrerService(referrer));
    }

    /** The referrer details of the asking package's install. */
    @Override
    public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        if (RuntimeEnvironment.getApplication().getPackageName().equals(request.getString("package_name"))) {
            // Only install_referrer is filled in, unlike the Play Store's service, which also
            // returns the referrer click and install-begin timestamps, so a client reading this
            // bundle finds those absent.
            details.putString("install_referrer", mReferrer);
        }
        return details;
    }
}
