/*
 * Supplies the WebViewClient for the in-app browser. A factory returns Api23 on Android M and
 * later and Api21 otherwise, and the private constructor lets only the nested subclasses be
 * created. Api21 keeps http links in the WebView and sends other schemes out through Util.openUrl.
 * It lets an optional handler decide SSL errors and replaces failed page loads with a themed data:
 * HTML error page. It also shows a loading dialog while a page loads and evaluates the browser.js
 * asset after each page finishes. A static visibility flag, shared by every instance, gates the
 * loading dialog, and the page, SSL and URL listeners are optional and set after construction.
 */
package cz.dorvezo.broswer;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cz.dorvezo.ali.Log;
import cz.dorvezo.gui.R;
import cz.dorvezo.theme.Theme;
import cz.dorvezo.util.Conversions;
import cz.dorvezo.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BrowserClient extends WebViewClient {
    private static final Log LOG = new Log(BrowserClient.class);
    public static final String URL_ERROR_LOCAL_SSL = "file:///android_asset/defaults/sslErrorPage.html";
    /**
     * Directory, base name and accepted extensions that loadErrorPage passes to Theme.open when
     * looking up the themed error page template.
     */
    public static final File PATH_ERROR_LOCAL = new File("html");
    public static final String LOCAL_ERROR_FILENAME = "browser_tab_web_error";
    public static final String[] ERROR_LOCAL_FORMATS = { "htm", "html" };
    /**
     * Placeholder in the error page template; loadErrorPage swaps it for a themed message string.
     */
    public static final String ERROR_CUSTOM_MESSAGE = "%@";
    /**
     * Error pages are recognised by this text in their URL, here in onPageFinished and in
     * BrowserView when the network comes back.
     */
    public static final String ERROR_PAGE_STARTS_WITH = "data:text/html;";

    /**
     * Both setters write the same static flag, so the value holds for every client instance;
     * onPageStarted reads it to decide whether a loading dialog may appear.
     */
    public static void setBrowserVisibile(boolean IsBrowserVisibile) {
        mIsBrowserVisibile = IsBrowserVisibile;
    }

    public static void setIsBrowserVisibile(boolean IsBrowserVisibile) {
        mIsBrowserVisibile = IsBrowserVisibile;
    }

    private static boolean mIsBrowserVisibile;
    interface SSLErrorHandler {
        /**
         * Notify about SSL error which occurred while browsing page.
         *
         * @return false if the error was not handled
         */
        boolean onSslErrorReceived(SslErrorHandler handler, SslError error);
    }

    /**
     * Both methods are called from the client's page callbacks, before the client shows or
     * dismisses its own loading dialog.
     */
    public interface OnPageChangeListener {
        void onPageStarted();
        void onPageFinished();
    }

    /**
     * Returning true consumes the URL, and the client then does no routing of its own.
     */
    public interface UrlLoadingCallback {
        boolean shouldOverrideUrlLoading(String url);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static class Api21 extends BrowserClient {
        protected final Context mContext;
        @Nullable
        private SSLErrorHandler mSslErrorHandler;
        @Nullable
        private OnPageChangeListener mOnPageChangeListener;
        @Nullable
        UrlLoadingCallback mUrlLoadingCallback;
        /**
         * Starts false, so the first finished page also clears history. It is set false again by
         * loadErrorPage and by any finished URL carrying the error prefix, so the next finished
         * page clears history and Back cannot return to the error page.
         */
        private boolean mIsPageLoadedSuccessfully;
        /**
         * Non-null from the dialog shown in onPageStarted until onPageFinished dismisses it, which
         * keeps repeated starts from stacking dialogs.
         */
        protected ProgressDialog mLoading;
        private Handler mErrorDelay;
        /**
         * Read once from assets. It stays null if reading failed, and no script is evaluated after
         * page loads.
         */
        private final String mJavascript;

        public Api21(Context context) {
            super();
            mContext = context;

            String javascript;
            try {
                javascript = Conversions.toString(context.getAssets().open("browser.js"));
            } catch (IOException e) {
                LOG.fail("Failed to read browser JavaScript: %s", e);
                javascript = null;
            }
            mJavascript = javascript;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A registered callback gets the first say; if it consumes the URL nothing else
            // happens.
            if (mUrlLoadingCallback != null && mUrlLoadingCallback.shouldOverrideUrlLoading(url))
                return true;

            if (url.startsWith("http") || url.startsWith("https")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("newtab")) {
                Util.openUrl(mContext, url.substring(7));
            } else {
                Util.openUrl(mContext, url);
            }

            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // With no handler, or a handler that returns false, the default WebViewClient
            // behaviour runs, which cancels the load.
            if (mSslErrorHandler == null || !mSslErrorHandler.onSslErrorReceived(handler, error))
                super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // An error that is not ignored stops the load and swaps in the error page; an ignored
            // one is only logged.
            if (!shouldIgnorePageError(view, description)) {
                loadErrorPage(view);
                return;
            }

            LOG.warning("Ignoring error \"%s\" while loading %s", description, failingUrl);
        }

        /*
            net::ERR_CACHE_MISS is ignored when the web view uses the default cache mode
        */
        protected boolean shouldIgnorePageError(WebView view, String description) {
            // An empty or null description is never ignored.
            if (TextUtils.isEmpty(description))
                return false;

            // A null view falls through to false, so the cache miss then counts as a real error.
            if (description.equals("net::ERR_CACHE_MISS") && view != null) {
                WebSettings settings = view.getSettings();
                return settings.getCacheMode() == WebSettings.LOAD_DEFAULT;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mOnPageChangeListener != null)
                mOnPageChangeListener.onPageStarted();
            // The dialog appears only while the static visibility flag is set and no dialog is
            // already open. It is indeterminate and cancelable, so the user can close it before
            // the page finishes.
            if (mLoading == null && mIsBrowserVisibile) {
                mLoading = ProgressDialog.show(mContext, null,
                        Util.getFontSpannableString(mContext.getString(R.string.loading)), true, true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This reads the result of the previous load before the next line overwrites it, which
            // is what clears history right after an error page.
            if (!mIsPageLoadedSuccessfully)
                view.clearHistory();
            mIsPageLoadedSuccessfully = !(url.contains(BrowserClient.ERROR_PAGE_STARTS_WITH));
            if (mOnPageChangeListener != null)
                mOnPageChangeListener.onPageFinished();
            // Any exception from dismissing the dialog is only printed, so script injection and
            // the cookie flush still run.
            try {
                if (mLoading != null) {
                    if (mLoading.isShowing())
                        mLoading.dismiss();
                    mLoading = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (mJavascript != null)
                view.evaluateJavascript(mJavascript, null);
            // Cookies are written to persistent storage after every finished page.
            CookieManager.getInstance().flush();
        }

        /**
         * The failing load is stopped first so it cannot overwrite the error page. If the themed
         * template cannot be read, nothing is loaded, but the flag and the toast still apply.
         */
        protected void loadErrorPage(@NonNull WebView view) {
            view.stopLoading();
            InputStream error = Theme.instance().open(PATH_ERROR_LOCAL, LOCAL_ERROR_FILENAME, ERROR_LOCAL_FORMATS);
            String errorPage = Conversions.toString(error);
            if (errorPage != null) {
                if (errorPage.contains(ERROR_CUSTOM_MESSAGE)) {
                    String label = Theme.getString("@login_registration_error_message");
                    errorPage = errorPage.replace(ERROR_CUSTOM_MESSAGE, label);
                }
                String base64 = Base64.encodeToString(errorPage.getBytes(), Base64.NO_PADDING);
                view.loadData(base64, "text/html", "base64");
            }
            // Marks the failure so the next finished page clears history.
            mIsPageLoadedSuccessfully = false;
            Toast.makeText(mContext, mContext.getString(R.string.error_loading_page),
                    Toast.LENGTH_SHORT).show();
        }

        public void setSslErrorHandler(@Nullable SSLErrorHandler sslErrorHandler) {
            mSslErrorHandler = sslErrorHandler;
        }

        public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
            mOnPageChangeListener = onPageChangeListener;
        }

        public void setUrlLoadingCallback(UrlLoadingCallback urlLoadingCallback) {
            mUrlLoadingCallback = urlLoadingCallback;
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static class Api23 extends Api21 {

        public Api23(Context context) {
            super(context);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            CharSequence description = error.getDescription();
            String desc = description != null ? description.toString() : null;

            if (request.isForMainFrame() && (TextUtils.isEmpty(desc) || !shouldIgnorePageError(view, desc))) {
                loadErrorPage(view);
                return;
            }

            LOG.warning("Ignoring error \"%s\" while loading %s", desc, request.getUrl());
        }
    }

    private BrowserClient() {
    }

    /**
     * Api23 is chosen on M and later so the per-request error callback is used; older versions get
     * Api21.
     */
    public static Api21 create(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new Api23(context);
        }
        return new Api21(context);
    }
}
