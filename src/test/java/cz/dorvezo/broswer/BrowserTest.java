/*
 * Exercises the main screen's browser tab against a local web server, whose home page the
 * provisioning names as the browser address; each test builds a fresh main activity and opens the
 * tab. Client callbacks are fired directly through the web view shadow to cover loading, app URL
 * commands, downloads, the offline error page, back navigation, the QR bridge, pop-ups,
 * full-screen video and certificate prompts.
 */
package cz.dorvezo.broswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkCapabilities;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.ali.internal.network.NetworkTest;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.gui.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.filestorage.FileStorage;
import cz.dorvezo.libsoftphone.filestorage.FileStorageManager;
import cz.dorvezo.qrcode.QrScannerInterface;
import cz.dorvezo.softphone.app.TabActivity;
import cz.dorvezo.stubs.WebServer;
import cz.dorvezo.util.Conversions;

/** The browser tab of the main screen, its page named by the provisioning and served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private WebServer mServer;
    private String mHome;

    @Before
    public void provision() throws Exception {
        // Each test gets a fresh server; put stores a response under a path and returns the full
        // URL that fetches it.
        mServer = new WebServer();
        mHome = mServer.put("/home.html", "text/html", "<a href='/report.txt'>Report</a>".getBytes());
        // Provisioning runs before any activity is built, so the main screen already knows the
        // browser address when it starts.
        CloudphoneApplication.instance().onProvisioned(Xml.parse("<provisioning><account><username>alice</username></account>"
                + "<browserUrl>" + mHome + "</browserUrl></provisioning>"), new Xml("global"));
    }

    @After
    public void stop() {
        mServer.close();
    }

    /**
     * Polls for up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
     * so background work can finish and post back; the final assert fails the test on timeout.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private WebView openBrowser() {
        // setup takes the activity to resumed; tab index 1 is the browser, and idling lets its
        // view attach before the web view is looked up.
        TabActivity main = Robolectric.buildActivity(TabActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.home_tabs);
        tabs.selectTab(tabs.getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.webView);
    }

    @Test
    public void showsTheProvisionedPageAndSavesDownloads() throws Exception {
        NetworkTest.network(20, NetworkCapabilities.TRANSPORT_WIFI, true, "192.168.1.20/24");
        WebView web = openBrowser();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(mHome, shadow.getLastLoadedUrl());

        // The page is hidden while it loads and shown when it finishes, and the finished page gets
        // the browser.js asset evaluated, matching the asset's text exactly.
        shadow.getWebViewClient().onPageStarted(web, mHome, null);
        assertEquals(View.GONE, web.getVisibility());
        shadow.getWebViewClient().onPageFinished(web, mHome);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(Conversions.toString(web.getContext().getAssets().open("browser.js")), shadow.getLastEvaluatedJavascript());

        // App-scheme URLs are intercepted and handed to the engine as URL commands; ordinary pages
        // return false and load in the web view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "app://call?number=1234"));
        assertEquals("app://call?number=1234", Instance.UrlCommands.getLast());
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, mHome));

        String report = mServer.put("/report.txt", "text/plain", "quarterly".getBytes());
        // The file name comes from the Content-Disposition header, not from the URL: a URL ending
        // in report.txt is saved as q1.txt.
        shadow.getDownloadListener().onDownloadStart(report, "", "attachment; filename=\"q1.txt\"", "text/plain", 9);
        // The download finishes asynchronously, so the test polls until the file appears in
        // downloads storage.
        idleUntil(() -> FileStorageManager.get().getFile("q1.txt", FileStorage.DOWNLOADS, FileStorage.MEDIA) != null);
        File saved = FileStorageManager.get().getFile("q1.txt", FileStorage.DOWNLOADS, FileStorage.MEDIA);
        assertEquals("quarterly", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void errorPageIsReplacedWhenTheNetworkReturns() throws Exception {
        NetworkTest.network(21, NetworkCapabilities.TRANSPORT_WIFI, true, "192.168.1.21/24");
        WebView web = openBrowser();
        // The network drops before the error arrives, so the client handles an offline failure of
        // the home page.
        NetworkTest.network(21, NetworkCapabilities.TRANSPORT_WIFI, false, "192.168.1.21/24");

        // The error page is loaded as a data URL; the payload after the first comma is
        // URL-decoded, then base64-decoded, to find the offline message.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", mHome);
        String page = web.getUrl();
        assertTrue(page, page.startsWith(BrowserClient.ERROR_PAGE_STARTS_WITH + "base64,"));
        String html = new String(Base64.decode(Uri.decode(page.substring(page.indexOf(',') + 1)), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Check your connection and try again."));

        // Bringing the same network back reloads the failed page, so the current URL is the home
        // page again.
        NetworkTest.network(21, NetworkCapabilities.TRANSPORT_WIFI, true, "192.168.1.21/24");
        assertEquals(mHome, web.getUrl());
    }

    @Test
    public void backShowsThePreviousPage() throws Exception {
        WebView web = openBrowser();
        // The web view's history: the home page, then the page its link opened.
        shadowOf(web).pushEntryToHistory(mHome);
        shadowOf(web).pushEntryToHistory(mServer.put("/news.html", "text/html", "News".getBytes()));
        // Back is handled by the web view's history first: the page returns to the home page and
        // the activity stays open.
        TabActivity main = (TabActivity) web.getContext();
        main.onBackPressed();
        assertEquals(mHome, web.getUrl());
        assertFalse(main.isFinishing());
    }

    @Test
    public void failedDownloadSavesNothing() throws Exception {
        WebView web = openBrowser();
        // Uses the server's URL with its path swapped for one that was never stored, so the
        // request fails.
        shadowOf(web).getDownloadListener().onDownloadStart(mServer.put("/gone", "text/plain", new byte[0]).replace("gone", "missing.pdf"),
                "", "", "application/pdf", 0);
        idleUntil(() -> "The file could not be downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, FileStorageManager.get().getFile("missing.pdf", FileStorage.DOWNLOADS, FileStorage.MEDIA));
    }

    @Test
    public void qrCodesPopUpsFullScreenVideoAndCertificates() throws Exception {
        // Once the browser is open, the page's softphoneJsInterface bridge starts the QR scanner
        // activity for a result.
        WebView web = openBrowser();
        ((QrScannerInterface) shadowOf(web).getJavascriptInterface("softphoneJsInterface")).scanQrCode();
        shadowOf(Looper.getMainLooper()).idle();
        TabActivity main = (TabActivity) web.getContext();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("cz.dorvezo.qrcode.QRCodeActivity", scan.intent.getComponent().getClassName());
        // The scan result comes back as a string list extra, and the page gets an onQrCode call
        // with the scanned text quoted.
        shadowOf(main).receiveResult(scan.intent, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("qrcode", new ArrayList<>(List.of("PAIR-1234"))));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("onQrCode(\"PAIR-1234\")"));

        BrowserView browser = (BrowserView) web.getParent().getParent();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        // onCreateWindow must put a new web view into the transport that the message carries; the
        // pop-up shows in a dialog that back dismisses.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        assertTrue(chrome.onCreateWindow(web, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        assertNotNull(transport.getWebView());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(browser.handleBackPressed());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Any view serves as the full-screen view: it is attached while shown and detached once
        // hidden, and hiding also resumes the web view and runs a script on the page's first video
        // element.
        View video = new View(web.getContext());
        chrome.onShowCustomView(video, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isAttachedToWindow());
        chrome.onHideCustomView();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isAttachedToWindow());
        assertTrue(shadowOf(web).wasOnResumeCalled());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("getElementsByTagName('video')[0]"));

        // A one-element array lets the anonymous handler record that proceed ran.
        boolean[] proceeded = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        // An untrusted-certificate error opens a dialog naming the page URL; its positive button
        // lets the load proceed.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("self", "self", "", ""), "https://127.0.0.1/"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("https://127.0.0.1/"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proceeded[0]);
    }
}
