/*
 * Adds the reprovision command, which asks the application to download the provisioning again.
 * Other commands fall to the base class and so to the engine.
 */
package cz.dorvezo.cloudsoftphone.content;

import android.net.Uri;

import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;

/** The cloud app's commands: {@code reprovision} downloads the provisioning again. */
public class CloudphoneAndroidUrlCommandProcessor extends AndroidUrlCommandProcessor {
    @Override
    protected boolean processCommand(String command, Uri uri) {
        // The match is case-sensitive: "Reprovision" is not matched.
        if ("reprovision".equals(command)) {
            CloudphoneApplication.instance().reprovision();
            return true;
        }
        return super.processCommand(command, uri);
    }
}
