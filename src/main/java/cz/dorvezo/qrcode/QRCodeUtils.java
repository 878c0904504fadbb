/*
 * Connects a web page to the native QR scanner. The injected script defines window.softphone,
 * whose scanQrCode stores the page's callback and calls the native bridge. handleUrl later feeds
 * the code read to that stored callback.
 */
package cz.dorvezo.qrcode;

import android.webkit.WebView;

import org.json.JSONObject;

public class QRCodeUtils {
    /** The scanner screen, which returns the codes read in its result's "qrcode" list. */
    static final String SCANNER_ACTIVITY = "cz.dorvezo.qrcode.QRCodeActivity";

    /** Lets the page ask for a code: softphone.scanQrCode(callback) opens the scanner. */
    private static final String SOFTPHONE_SCRIPT = "window.softphone = {scanQrCode: function(callback) {"
            + " window.softphone.onQrCode = callback; softphoneJsInterface.scanQrCode(); }};";

    public static void injectSoftphoneScript(WebView webView) {
        webView.evaluateJavascript(SOFTPHONE_SCRIPT, null);
    }

    /** Hands the code read to the page's callback. */
    public static void handleUrl(WebView webView, String code) {
        // JSONObject.quote makes the code a quoted JavaScript string literal. The && guards turn
        // this into a no-op on a page without the script or the callback.
        webView.evaluateJavascript("window.softphone && window.softphone.onQrCode && window.softphone.onQrCode("
                + JSONObject.quote(code) + ");", null);
    }
}
