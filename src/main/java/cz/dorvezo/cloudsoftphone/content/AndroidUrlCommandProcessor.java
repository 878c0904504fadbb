package cz.dorvezo.cloudsoftphone.content;

import android.net.Uri;

import cz.dorvezo.libsoftphone.Instance;

/** Hands the app's commands given as URLs, such as app links, to the engine's command processor. */
public class AndroidUrlCommandProcessor {

    public void processCommandUrl(String url) {
        processCommandUri(Uri.parse(url));
    }

    public void processCommandUri(Uri uri) {
        Instance.UrlCommands.process(uri.toString());
    }
}
