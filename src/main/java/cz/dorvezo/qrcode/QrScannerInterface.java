/*
 * The default scanQrCode lets any implementer serve as the page's bridge; the implementer supplies
 * only the lifecycle owner that launches the scanner.
 */
package cz.dorvezo.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import cz.dorvezo.ali.AndroidUtil;

/**
 * The page's bridge to the QR code scanner, added to the browser as "softphoneJsInterface": the
 * scanner is opened for result from the browser's screen, which hands the result to the browser.
 */
public interface QrScannerInterface {
    /**
     * The request code the scanner is started with, so its result can be told apart from others.
     */
    int REQUEST_SCAN = 0x5143;

    LifecycleOwner getLifecycleOwner();

    @JavascriptInterface
    default void scanQrCode() {
        // JavascriptInterface methods are called on a browser thread rather than the UI thread, so
        // the launch is posted to AndroidUtil.handler.
        AndroidUtil.handler.post(() -> {
            Intent intent = new Intent().setClassName(AndroidUtil.getApplicationId(), QRCodeUtils.SCANNER_ACTIVITY);
            LifecycleOwner owner = getLifecycleOwner();
            // A Fragment owner starts the scanner, so the result reaches the fragment. An owner
            // that is neither a Fragment nor an Activity starts nothing.
            if (owner instanceof Fragment) {
                ((Fragment) owner).startActivityForResult(intent, REQUEST_SCAN);
            } else if (owner instanceof Activity) {
                ((Activity) owner).startActivityForResult(intent, REQUEST_SCAN);
            }
        });
    }
}
