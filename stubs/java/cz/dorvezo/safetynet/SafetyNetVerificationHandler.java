package cz.dorvezo.safetynet;

import android.content.Context;

import cz.dorvezo.ali.Log;

/**
 * Stand-in for the device attestation check (a Google Play service that can't be had here):
 * it asks nothing and reports that no attestation was made.
 */
public class SafetyNetVerificationHandler {
    private static final Log LOG = new Log(SafetyNetVerificationHandler.class);

    public SafetyNetVerificationHandler(Context context) {
    }

    public void checkDeviceSafetyNetAttestation() {
        LOG.warning("Device attestation is not available; the device is not verified");
    }
}
