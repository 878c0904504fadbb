/*
 * Reads the build's start-up options from an XML node once, into final fields.
 */
package cz.dorvezo.cloudsoftphone;

import cz.dorvezo.ali.Xml;

/** What the app shows and checks before it is provisioned, from assets/initialScreen.xml. */
public class InitialScreen {
    /** Whether the device's integrity is checked after start. */
    public final boolean detectJailbreak;
    /** The provisioning code the app is built with, empty when its users sign in with cloud credentials. */
    public final String provisioningCode;
    /** The licence agreement to accept before sign-in, or null when none is asked for. */
    public final String eulaUrl;

    public InitialScreen(Xml xml) {
        // Only the exact text "1" enables the check; a missing or any other value leaves it false.
        detectJailbreak = "1".equals(xml.getChildValue("detectJailbreak"));
        String code = xml.getChildValue("provisioningCode");
        // A missing element becomes empty text, so callers never see null here.
        provisioningCode = code == null ? "" : code;
        eulaUrl = xml.getChildValue("eulaUrl");
    }
}
