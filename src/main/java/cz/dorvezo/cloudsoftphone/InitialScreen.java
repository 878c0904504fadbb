package cz.dorvezo.cloudsoftphone;

import cz.dorvezo.ali.Xml;

/** What the app shows and checks before it is provisioned, from assets/initialScreen.xml. */
public class InitialScreen {
    /** Whether the device's integrity is checked after start. */
    public final boolean detectJailbreak;

    public InitialScreen(Xml xml) {
        detectJailbreak = "1".equals(xml.getChildValue("detectJailbreak"));
    }
}
