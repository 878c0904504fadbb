/*
 * Extracts a command word from a URI and offers it to processCommand, which subclasses override.
 * URIs that no override claims are handed, whole, to the engine's URL command processing.
 */
package cz.dorvezo.cloudsoftphone.content;

import android.net.Uri;

import cz.dorvezo.libsoftphone.Instance;

/**
 * Runs the commands that links and web pages send to the app, such as {@code app:reprovision}
 * or {@code app://reprovision}: the command is the first word after the scheme. Those that are
 * not the app's go to the engine's command processor.
 */
public class AndroidUrlCommandProcessor {
    public void processCommandUrl(String url) {
        processCommandUri(Uri.parse(url));
    }

    public void processCommandUri(Uri uri) {
        String command = uri.getSchemeSpecificPart();
        if (command == null) return;
        // "//reprovision?x=1" loses its "//" and is then cut at the first "/" or "?", leaving
        // "reprovision"; a bare "reprovision" stays as it is.
        command = command.replaceFirst("^//", "").split("[/?]", 2)[0];
        if (!processCommand(command, uri)) {
            // Passes the full URI text, not only the command.
            Instance.UrlCommands.process(uri.toString());
        }
    }

    /** Runs the command; returns false when it is not one of this processor's. */
    protected boolean processCommand(String command, Uri uri) {
        return false;
    }
}
