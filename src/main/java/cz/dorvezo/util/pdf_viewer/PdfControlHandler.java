package cz.dorvezo.util.pdf_viewer;

import android.view.View;
import android.webkit.WebView;

import cz.dorvezo.gui.R;

/**
 * The page controls (back, forward, page count) of a PDF shown in a web view. A page of the web
 * has no such pages: the controls stay hidden while the web view shows one.
 */
public class PdfControlHandler {

    public void initializePdfViewControls(View root, WebView webView) {
        root.findViewById(R.id.pdf_controls).setVisibility(View.GONE);
    }
}
