package cz.dorvezo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.cloudsoftphone.ThemeDownloader;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in for the native side of ThemeDownloader: downloads the theme zip over HTTP or HTTPS on
 * a worker thread into the provisioning's theme file, reporting progress and completion on the
 * main thread. A server certificate that the system doesn't trust is reported to
 * onCertificateVerificationFailed (Base64 of its DER form); once addCertificateException accepts
 * it for the host, the download is retried. cancel stops the download without a report.
 */
@Implements(ThemeDownloader.class)
public class ShadowThemeDownloader {
    @RealObject
    private ThemeDownloader mDownloader;

    private final Map<String, String> mCertificateExceptions = new ConcurrentHashMap<>();
    private volatile boolean mCancelled;
    private volatile HttpURLConnection mConnection;
    private String mUrl;

    /**
     * Empty in this stub; the download state is kept in this shadow's fields instead.
     */
    @Implementation
    protected void construct() {
    }

    /** The version is the provisioning's; the server answers the theme its URL names. */
    @Implementation
    protected void downloadTheme(String url, int themeVersion) {
        mUrl = url;
        mCancelled = false;
        new Thread(this::download, "ThemeDownloader").start();
    }

    @Implementation
    protected void addCertificateException(String certificate, String host) {
        mCertificateExceptions.put(host, certificate);
        // Retries only the last URL given to downloadTheme, and not after cancel. The new
        // attempt's trust check reads the accepted certificate from mCertificateExceptions.
        if (mUrl != null && !mCancelled) new Thread(this::download, "ThemeDownloader").start();
    }

    @Implementation
    protected void cancel() {
        mCancelled = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) connection.disconnect();
    }

    private void download() {
        File zip = CloudphoneContext.getDownloadedThemeZip();
        File part = new File(zip.getPath() + ".part");
        X509Certificate[] served = new X509Certificate[1];
        String host = null;
        try {
            URL url = new URL(mUrl);
            host = url.getHost();
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            mConnection = connection;
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext(host, served).getSocketFactory());
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + connection.getResponseCode());
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int read; (read = in.read(buffer)) > 0; ) {
                    if (mCancelled) break;
                    out.write(buffer, 0, read);
                    done += read;
                    // Progress is a percentage of Content-Length: 4096 of 16384 bytes gives 25.
                    // Without a length, no progress is reported.
                    if (length > 0) report("onDownloadProgress", (int) (done * 100 / length));
                }
            }
            if (mCancelled) {
                part.delete();
                return;
            }
            if (!part.renameTo(zip)) throw new IOException("Cannot store " + zip);
            report("onDownloadComplete", true);
        } catch (SSLHandshakeException e) {
            if (mCancelled) return;
            // No certificate was seen, so the handshake failed before any trust check. This is
            // reported as a failed download, not as a certificate prompt.
            if (served[0] == null) {
                report("onDownloadComplete", false);
                return;
            }
            String certificate = encode(served[0]);
            String failedHost = host;
            AndroidUtil.handler.post(() -> {
                if (!mCancelled) mDownloader.onCertificateVerificationFailed(certificate, failedHost);
            });
        } catch (IOException | GeneralSecurityException e) {
            part.delete();
            if (!mCancelled) report("onDownloadComplete", false);
        } finally {
            mConnection = null;
        }
    }

    private void report(String method, int value) {
        AndroidUtil.handler.post(() -> {
            if (!mCancelled) ReflectionHelpers.callInstanceMethod(mDownloader, method, ClassParameter.from(int.class, value));
        });
    }

    private void report(String method, boolean value) {
        AndroidUtil.handler.post(() -> {
            if (!mCancelled) ReflectionHelpers.callInstanceMethod(mDownloader, method, ClassParameter.from(boolean.class, value));
        });
    }

    private static String encode(X509Certificate certificate) {
        try {
            return Base64.getEncoder().encodeToString(certificate.getEncoded());
        } catch (CertificateException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The system's trust, and the certificate accepted for the host; the served chain is kept. */
    private SSLContext sslContext(String host, X509Certificate[] served) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager system = (X509TrustManager) factory.getTrustManagers()[0];
        X509TrustManager trust = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                system.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                served[0] = chain[0];
                // A leaf certificate whose Base64 DER form equals the one accepted for this host
                // skips the system's check.
                if (!encode(chain[0]).equals(mCertificateExceptions.get(host))) system.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return system.getAcceptedIssuers();
            }
        };
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(null, new TrustManager[]{trust}, null);
        return context;
    }
}
