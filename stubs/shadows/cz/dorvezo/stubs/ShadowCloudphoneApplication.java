package cz.dorvezo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;
import cz.dorvezo.libsoftphone.Instance;

/** Stand-in for the native side of CloudphoneApplication, over the engine stand-in (stubs/java). */
@Implements(CloudphoneApplication.class)
public class ShadowCloudphoneApplication extends ShadowApplication {
    @RealObject
    private CloudphoneApplication mApplication;

    /** The context's keys read the engine's settings tree through Instance.preferences. */
    @Implementation
    protected void createContext(Xml xml) {
        new CloudphoneContext();
    }

    @Implementation
    protected void resetIfRequested() {
        if (Instance.resetIfRequested()) mApplication.onReset();
    }

    @Implementation
    protected void requestReset() {
        Instance.requestReset();
    }

    /** Downloads the provisioning again, stores it and tells the app how that went. */
    @Implementation
    protected void reprovision() {
        Instance.Provisioning.reprovision(new Instance.Provisioning.Listener() {
            @Override
            public void onProvisioningDownloaded(Xml provisioning, Xml globalProvisioning) {
                CloudphoneContext.setExternalProvisioning(provisioning);
                CloudphoneContext.setGlobalExternalProvisioning(globalProvisioning);
                mApplication.onReprovisioningResult(true);
            }

            @Override
            public void onProvisioningFailed(String error) {
                mApplication.onReprovisioningResult(false);
            }
        });
    }
}
