/*
 * Intercepts page loads in the embedded browser, so URLs beginning with "app" go to the command
 * processor and are not loaded.
 */
package cz.dorvezo.cloudsoftphone.browser;

import cz.dorvezo.broswer.BrowserClient;
import cz.dorvezo.cloudsoftphone.content.AndroidUrlCommandProcessor;
import cz.dorvezo.cloudsoftphone.content.CloudphoneAndroidUrlCommandProcessor;

public class UrlLoadingCallback implements BrowserClient.UrlLoadingCallback {

    private AndroidUrlCommandProcessor mAndroidUrlCommandProcessor = new CloudphoneAndroidUrlCommandProcessor();

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Any URL that starts with those letters matches, and returning true stops the browser
        // from loading it.
        if (url.startsWith("app")) {
            mAndroidUrlCommandProcessor.processCommandUrl(url);
            return true;
        }

        return false;
    }
}
