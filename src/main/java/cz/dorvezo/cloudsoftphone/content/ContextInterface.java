package cz.dorvezo.cloudsoftphone.content;

/** What the URL commands ask of the app's context. */
public interface ContextInterface {
    /** The provisioning code the app is built with; empty when it signs in with cloud credentials. */
    String getProvisioningCode();
}
