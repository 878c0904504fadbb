/*
 * Hosts the in-app browser as a layout holding a WebView and a progress view, wired to a
 * BrowserClient and a ChromeClientHandler. The client's page callbacks switch between the progress
 * view and the page, and its SSL callback asks the user whether to trust a certificate. Network
 * changes from the application listener registry ask Listener to reload the base URL when the
 * connection returns while an error page is shown. Pop-up windows open in a child WebView inside a
 * Dialog, fullscreen video goes through FullScreenFragment, and downloads go through
 * WebFileDownloader into FileStorageManager. setLifecycleOwner must be called for the QR-scan
 * JavaScript bridge, fullscreen video, pausing media and unregistering on destroy.
 */
package cz.dorvezo.broswer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Application;
import cz.dorvezo.gui.R;
import cz.dorvezo.libsoftphone.filestorage.FileStorage;
import cz.dorvezo.libsoftphone.filestorage.FileStorageManager;
import cz.dorvezo.libsoftphone.network.Network;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.libsoftphone.support.Listeners;
import cz.dorvezo.qrcode.QRCodeUtils;
import cz.dorvezo.qrcode.QrScannerInterface;
import cz.dorvezo.util.ChromeClientHandler;
import cz.dorvezo.util.DOMPlayer;
import cz.dorvezo.util.FullScreenFragment;
import cz.dorvezo.util.ViewUtil;
import cz.dorvezo.util.WebFileDownloader;

import java.util.List;

public class BrowserView extends LinearLayout implements
        Listeners.OnNetworkChangeDetected,
        BrowserClient.SSLErrorHandler,
        BrowserClient.OnPageChangeListener,
        LifecycleEventObserver {
    private static final Log LOG = new Log(BrowserView.class);

    protected WebView mWebView;
    /**
     * Child WebView of the most recent pop-up window; it is replaced each time onCreateWindow
     * runs.
     */
    private WebView mNewWebView;
    private BrowserClient.Api21 mBrowserClient;
    private Listener mListener;
    private LifecycleOwner mLifecycleOwner;
    private Dialog mChildView;
    boolean mNoInternetConnection = false;
    /**
     * Network from the previous change callback. It starts null, so the first change never
     * triggers a reload.
     */
    private Network mLastNetwork;
    /**
     * Wall-clock time of the last ACTION_DOWN on the WebView.
     */
    private long mTimeTouched;
    /**
     * True while a pop-up dialog is shown; cleared by closeChild or by the dialog's own back
     * handling.
     */
    private boolean mIsChildShown;
    private DOMPlayer mWebPlayer;

    public BrowserView(Context context) {
        this(context, null);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.browser_view, this);

        // Stays registered for network changes until ON_DESTROY, which only arrives once a
        // lifecycle owner has been set.
        Application.listeners.register(this);

        mWebView = findViewById(R.id.webView);
        mProgressView = findViewById(R.id.progress_view);

        // The client reports SSL errors and page start and finish back to this view.
        mBrowserClient = BrowserClient.create(context);
        mBrowserClient.setSslErrorHandler(this);
        mBrowserClient.setOnPageChangeListener(this);
        mWebView.setWebViewClient(mBrowserClient);
        // With multiple windows supported and automatic window opening allowed, window.open
        // requests reach onCreateWindow in the chrome client listener.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mChromeClientHandler = new ChromeClientHandler(mClientHandlerListener);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setWebChromeClient(mChromeClientHandler.getWebChromeClient());
        mWebPlayer = new DOMPlayer(mWebView);
        
        // Returns false, so the WebView still handles every touch itself; the listener only
        // watches for a release while offline and then asks Listener to load the base URL.
        mWebView.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTimeTouched = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    if (mTimeTouched >= ViewConfiguration.getTapTimeout() && mNoInternetConnection) {
                        if (mListener != null) {
                            mListener.onLoadBaseURL();
                        }
                    }
                    break;
            }
            return false;
        });

        // Before Android Q the storage write permission is requested first, and the download
        // starts only if it is granted; from Q on the download starts directly.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Permission.fromStrings(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request((permissions, status) -> {
                        if (status.isGranted()) {
                            downloadWebFile(url, contentDisposition, mimeType);
                        }
                    });
            } else {
                downloadWebFile(url, contentDisposition, mimeType);
            }
        });
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        // This view observes the owner's lifecycle for pause and destroy, and the bridge named
        // softphoneJsInterface hands the same owner to QR scanning.
        mLifecycleOwner.getLifecycle().addObserver(this);
        //Add Javascript interface for QR code scanning
        mWebView.addJavascriptInterface((QrScannerInterface) () -> lifecycleOwner, "softphoneJsInterface");
    }

    @Override
    public void onNetworkChangeDetected(Network network) {
        // Reloads the base URL when the connection returns while an error page is shown: the
        // previous network was None and the current URL is a data: error page. With no page loaded
        // (no URL) there is nothing to reload.
        if (mWebView != null && mWebView.getUrl() != null && mWebView.getUrl().contains(BrowserClient.ERROR_PAGE_STARTS_WITH) && mLastNetwork == Network.None) {
            if (mListener != null) {
                mListener.onLoadBaseURL();
            }
        }
        // Updated after the check, so the next call compares against this network.
        mLastNetwork = network;
    }

    @Override
    public void onPageStarted() {
        // The page is hidden behind the progress view for the whole load.
        updateViewVisibility(false);
    }

    @Override
    public void onPageFinished() {
        // The script is injected before the page is made visible again.
        QRCodeUtils.injectSoftphoneScript(mWebView);
        updateViewVisibility(true);
    }

    private AlertDialog mDialog;

    @Override
    public boolean onSslErrorReceived(SslErrorHandler handler, SslError error) {
        // Returning false makes BrowserClient fall back to its default SSL handling whenever the
        // host reports a container as available.
        if (mListener != null && mListener.isContainerAvailable())
            return false;

        // Only one certificate dialog is shown at a time; an earlier one is dismissed before the
        // new one is built.
        if (mDialog != null)
            mDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Abort cancels the request, while trust proceeds despite the certificate error.
        builder.setNegativeButton(R.string.certificate_invalid_abort, (dialog, which) -> {
            dialog.dismiss();
            handler.cancel();
        });

        builder.setPositiveButton(R.string.certificate_invalid_trust, (dialog, which) -> {
            dialog.dismiss();
            handler.proceed();
        });

        builder.setTitle(R.string.certificate_invalid_title);
        builder.setMessage(AndroidUtil.getString(R.string.certificate_invalid, error.getUrl()));
        mDialog = builder.create();
        ViewUtil.setDialogShowListener(mDialog);
        mDialog.show();

        return true;
    }

    /**
     * Needs both the child WebView and its dialog from onCreateWindow; handleBackPressed calls it
     * only while the child flag is set.
     */
    private void closeChild() {
        mIsChildShown = false;
        mNewWebView.setVisibility(View.GONE);
        mChildView.dismiss();
    }

    private View mProgressView;

    private void updateViewVisibility(boolean onPageFinished) {
        mWebView.setVisibility(onPageFinished ? VISIBLE : GONE);
        mProgressView.setVisibility(onPageFinished ? GONE : VISIBLE);
    }

    public void setUrlLoadingCallback(BrowserClient.UrlLoadingCallback urlLoadingCallback) {
        mBrowserClient.setUrlLoadingCallback(urlLoadingCallback);
    }

    /**
     * Back closes a pop-up first and then walks the WebView history. False tells the caller that
     * nothing was consumed.
     */
    public boolean handleBackPressed() {
        if (isChildShown()) {
            closeChild();
            return true;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result carrying a qrcode list hands its first entry to the page. Every
        // result, whatever its request code, is also passed to the chrome client handler.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> qrCodeResult = data.getStringArrayListExtra("qrcode");
            if (qrCodeResult != null)
                QRCodeUtils.handleUrl(mWebView, qrCodeResult.get(0));
        }
        if (mChromeClientHandler != null)
            mChromeClientHandler.onActivityResult(requestCode, resultCode, data);
    }

    private ChromeClientHandler mChromeClientHandler;
    private FullScreenFragment.FullScreenInterface mFullScreenInterface;

    ChromeClientHandler.ClientHandlerListener mClientHandlerListener
            = new ChromeClientHandler.ClientHandlerListener() {

        @Override
        public void onStartActivityForResult(Intent intent, int requestCode) {
            // Activity launches from the chrome client are passed to the host through Listener;
            // with no listener set they are dropped.
            if (mListener != null)
                mListener.onStartActivity(intent, requestCode);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            view.getHitTestResult();
            Context hostContext = view.getContext();
            mNewWebView = new WebView(hostContext);
            mNewWebView.getSettings().setJavaScriptEnabled(true);
            mNewWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mNewWebView.getSettings().setSupportMultipleWindows(true);
            // Use BrowserClient.create for proper Android version handling
            BrowserClient.Api21 apiClient = BrowserClient.create(hostContext);
            mNewWebView.setWebViewClient(apiClient);
            mChildView = new Dialog(hostContext) {
                @Override
                public void onBackPressed() {
                    // Back inside the pop-up walks its own history before the dialog closes.
                    if (mNewWebView.canGoBack()) {
                        mNewWebView.goBack();
                        return;
                    }
                    mIsChildShown = false;
                    super.onBackPressed();
                }
            };
            mChildView.setContentView(mNewWebView);
            mChildView.show();
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mNewWebView);
            resultMsg.sendToTarget();
            mIsChildShown = true;
            return true;
        }

        @Override
        public void onShowCustomView(View view) {
            // Without a lifecycle owner, fullscreen video is not shown.
            if (mLifecycleOwner == null)
                return;

            mFullScreenInterface = FullScreenFragment.getFullScreen();
            // When fullscreen ends, the callback resumes the WebView and asks the DOM player to
            // play again.
            mFullScreenInterface.showFullScreen(view, mLifecycleOwner, () -> {
                mWebView.onResume();
                mWebPlayer.play("video", 0);
            });
        }

        @Override
        public void onHideCustomView() {
            // Ignored when no fullscreen view is active, and the reference is cleared after
            // closing so a second hide does nothing.
            if (mFullScreenInterface == null)
                return;

            mFullScreenInterface.closeFullScreen();
            mFullScreenInterface = null;
        }
    };

    public void loadUrl(String url) {
        // Empty or null URLs are ignored.
        if (!TextUtils.isEmpty(url))
            mWebView.loadUrl(url);
    }

    private String createUrl(String url) {
        return url.startsWith("blob:") ? url.replaceFirst("blob:", "") : url;
    }

    private String createFileName(String url, String contentDisposition, String mimeType) {
        String fileName = "";
        // Example: the Content-Disposition value attachment; filename="r.pdf" splits on ; and the
        // trimmed part filename="r.pdf" yields "r.pdf", which the quote step below turns into
        // r.pdf.
        for (String param : contentDisposition.split(";")) {
            if (param.trim().startsWith("filename=")) {
                fileName = param.trim().split("=")[1];
                break;
            }
        }

        // Falls back first to the URL's last path segment and then to the platform's guess from
        // URL, disposition and MIME type.
        if (TextUtils.isEmpty(fileName))
            fileName = Uri.parse(url).getLastPathSegment();

        if (TextUtils.isEmpty(fileName))
            fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

        //Remove starting and trailing quotations
        fileName = fileName.replaceAll("^\"|\"$", "");

        //Keep only the last path segment of the name
        fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        // After everything up to the last / or \ is cut away (a/b\c.txt becomes c.txt), an empty
        // name or . or .. falls back to the platform's guess.
        if (TextUtils.isEmpty(fileName) || fileName.equals(".") || fileName.equals(".."))
            fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

        return fileName;
    }

    private void downloadWebFile(String url, String contentDisposition, String mimeType) {
        String decodedUrl = createUrl(url);
        // The name is derived from the URL with any blob: prefix already removed.
        String fileName = createFileName(decodedUrl, contentDisposition, mimeType);
        // On success the file is saved to the downloads media storage, and a null result shows an
        // error toast instead. The downloading toast below appears as soon as the download starts,
        // before any result arrives.
        new WebFileDownloader(result -> {
            if (result != null) {
                FileStorageManager.get().save(result.getUri(), result.getFileName(), FileStorage.DOWNLOADS, FileStorage.MEDIA);
            } else {
                AndroidUtil.toast(true, R.string.error_downloading_file);
                LOG.error("Cannot download file: “%s", fileName);
            }
        }).download(Uri.parse(decodedUrl), fileName);

        AndroidUtil.toast(true, R.string.downloading_file, fileName);
    }

    public boolean isChildShown() {
        return mIsChildShown;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * The host supplies reloading of the base URL, activity launches, and whether a container is
     * available, which makes SSL errors use the client's default handling.
     */
    public interface Listener {
        void onLoadBaseURL();

        void onStartActivity(Intent mIntent, int requestCode);

        boolean isContainerAvailable();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // ON_PAUSE pauses active media, and ON_DESTROY undoes both the constructor's listener
        // registration and the observer added in setLifecycleOwner.
        switch (event) {
            case ON_PAUSE:
                mWebPlayer.pauseActivePlayback();
                break;
            case ON_DESTROY:
                Application.listeners.unregister(this);
                source.getLifecycle().removeObserver(this);
                break;
        }
    }
}
