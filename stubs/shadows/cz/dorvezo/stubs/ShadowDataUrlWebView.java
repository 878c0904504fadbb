package cz.dorvezo.stubs;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's web view, with its URL after loadData as the platform gives it: the page's
 * data: URL (Robolectric keeps the previous URL).
 */
@Implements(WebView.class)
public class ShadowDataUrlWebView extends ShadowWebView {

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        String url = "data:" + mimeType + (encoding == null ? "" : ";" + encoding) + "," + data;
        ReflectionHelpers.setField(ShadowWebView.class, this, "originalUrl", url);
        ReflectionHelpers.setField(ShadowWebView.class, this, "lastUrl", url);
        super.loadData(data, mimeType, encoding);
    }
}
