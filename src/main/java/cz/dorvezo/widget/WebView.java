/*
 * A platform web view whose loadUrl sends PDF addresses to an optional PDF viewer and sends all
 * other addresses to the normal web view load.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cz.dorvezo.util.pdf_viewer.PdfViewerInterface;

import java.util.Locale;

/**
 * Web view. A web view can't show PDF documents: given a PDF viewer, it hands the documents it
 * is asked to load to the viewer, which shows them in it page by page.
 */
public class WebView extends android.webkit.WebView {
    private PdfViewerInterface mPdfViewer;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPdfViewer(PdfViewerInterface pdfViewer) {
        mPdfViewer = pdfViewer;
    }

    @Override
    public void loadUrl(String url) {
        String path = Uri.parse(url).getPath();
        // Only the parsed path is tested, ignoring case, so a query string after .pdf still
        // matches; a URL without a path, or a view with no viewer set, loads normally.
        if (mPdfViewer != null && path != null && path.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
            mPdfViewer.loadPdf(url);
        } else {
            super.loadUrl(url);
        }
    }
}
