package cz.dorvezo.cloudsoftphone.content;

import android.net.Uri;

import cz.dorvezo.ali.Log;

/**
 * Runs the commands that links and web pages send to the app, such as {@code app:reprovision}
 * or {@code app://reprovision}: the command is the first word after the scheme.
 */
public class AndroidUrlCommandProcessor {
    protected static final Log LOG = new Log(AndroidUrlCommandProcessor.class);

    public void processCommandUrl(String url) {
        processCommandUri(Uri.parse(url));
    }

    public void processCommandUri(Uri uri) {
        String command = uri.getSchemeSpecificPart();
        if (command == null) return;
        command = command.replaceFirst("^//", "").split("[/?]", 2)[0];
        if (!processCommand(command, uri)) {
            LOG.warning("Unknown command %s", uri);
        }
    }

    /** Runs the command; returns false when it is not one of this processor's. */
    protected boolean processCommand(String command, Uri uri) {
        return false;
    }
}
