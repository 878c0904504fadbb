/*
 * Wraps a native theme downloader: the constructor creates the native side, and the native methods
 * start a download, add certificate exceptions or cancel it. Three optional listeners, each set
 * through its own setter, receive completion, progress and certificate-failure events. An event is
 * dropped when its listener is unset. On a certificate failure the listener gets this downloader,
 * so it can call addCertificateException on the same object.
 */
package cz.dorvezo.cloudsoftphone;

import cz.dorvezo.ali.Pointer;

public class ThemeDownloader extends Pointer implements Certificate.CertificateExceptionListener{

    protected ProgressCallback mProgressCallback;
    protected CompletionCallback mCompletionCallback;
    protected Certificate.VerificationFailedListener mCertificateListener;

    public ThemeDownloader() {
        construct();
    }

    private native void construct();

    public native void downloadTheme(String url, int themeVersion);

    @Override
    public native void addCertificateException(String certificate, String host);

    public native void cancel();

    /**
     * Private, so only the downloader itself can deliver a result; with no completion callback
     * set, the result is lost.
     */
    private void onDownloadComplete(boolean success){
        if(mCompletionCallback!=null)
            mCompletionCallback.onDownloadComplete(success);
    }
    private void onDownloadProgress(int progress){
        if(mProgressCallback!=null)
            mProgressCallback.onDownloadProgress(progress);
    }

    /**
     * Passes this downloader along with the certificate and host, so the listener can act on the
     * same download.
     */
    public void onCertificateVerificationFailed(String certificate, String host){
        if(mCertificateListener!=null)
            mCertificateListener.onCertificateVerificationFailed(this, certificate, host);
    }

    public void setCompletionCallback(CompletionCallback completionCallback)
    {
        mCompletionCallback = completionCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback)
    {
        mProgressCallback = progressCallback;
    }

    public void setCertificateListener(Certificate.VerificationFailedListener listener)
    {
        mCertificateListener = listener;
    }

    public interface ProgressCallback{
        void onDownloadProgress(int percentage);
    }

    public interface CompletionCallback{
        void onDownloadComplete(boolean success);
    }
}
