/*
 * Groups the two callbacks of a failed HTTPS certificate check. The failure is reported to a
 * VerificationFailedListener along with a CertificateExceptionListener that can accept the
 * certificate for that host.
 */
package cz.dorvezo.cloudsoftphone;

/** An HTTPS server's certificate that failed verification, and who may accept it for its host. */
public final class Certificate {
    /**
     * Private constructor: the class holds only interfaces and is never instantiated.
     */
    private Certificate() {
    }

    /** Accepts a certificate for a host and retries what failed on it. */
    public interface CertificateExceptionListener {
        void addCertificateException(String certificate, String host);
    }

    /** Told of a certificate that failed verification; may accept it through the listener. */
    public interface VerificationFailedListener {
        void onCertificateVerificationFailed(CertificateExceptionListener listener, String certificate, String host);
    }
}
