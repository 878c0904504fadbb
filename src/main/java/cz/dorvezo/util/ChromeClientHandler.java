/*
 * Bridges a WebView's chrome callbacks to a listener. New windows and full-screen views pass
 * straight through, while a file-picker request is stored and its intent is started for result.
 * The host must forward its activity results to onActivityResult, which answers the stored
 * callback and clears it, so at most one picker request waits at a time.
 */
package cz.dorvezo.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The browser's chrome client: pop-up windows and full screen views go to the listener, and a
 * page's file picker is opened through it for result.
 */
public class ChromeClientHandler {
    /**
     * Request code the picker intent is started with; onActivityResult ignores results that carry
     * any other code.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x4643;

    private final ClientHandlerListener mListener;
    /**
     * The page's callback for the open picker, or null when none waits; onShowFileChooser sets it
     * and it is cleared once answered.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public interface ClientHandlerListener {
        void onStartActivityForResult(Intent intent, int requestCode);

        boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

        void onShowCustomView(View view);

        void onHideCustomView();
    }

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return mListener.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mListener.onShowCustomView(view);
        }

        @Override
        public void onHideCustomView() {
            mListener.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A picker still open is answered with nothing, as the page waits for one answer each.
            if (mFilePathCallback != null) mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = filePathCallback;
            mListener.onStartActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
            // Returning true tells the WebView that the picker is handled here and that the
            // callback will be answered later.
            return true;
        }
    };

    public ChromeClientHandler(ClientHandlerListener listener) {
        mListener = listener;
    }

    public WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    /** Hands the files picked to the page that asked for them. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || mFilePathCallback == null) return;
        // parseResult turns the result code and data into the picked URIs, or null when the user
        // cancelled.
        mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        mFilePathCallback = null;
    }
}
