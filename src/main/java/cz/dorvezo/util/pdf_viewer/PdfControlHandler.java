/*
 * Wires the pdf_controls bar to a PdfViewer created for the web view at screen size. The viewer's
 * render callbacks show or hide the bar and update the page text and button states. The buttons
 * page the viewer back and forth.
 */
package cz.dorvezo.util.pdf_viewer;

import android.util.Size;
import android.view.View;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.R;
import cz.dorvezo.gui.databinding.PdfControlsBinding;
import cz.dorvezo.widget.WebView;

/**
 * Shows the PDF documents the web view is given page by page, with the layout's pdf_controls:
 * back, forward and the page count, shown with the document's pages.
 */
public class PdfControlHandler {

    public void initializePdfViewControls(View root, WebView webView) {
        PdfControlsBinding controls = PdfControlsBinding.bind(root.findViewById(R.id.pdf_controls));
        // Hidden until a page is shown, so the bar never appears over ordinary web content.
        controls.getRoot().setVisibility(View.GONE);
        PdfViewerInterface viewer = PdfViewer.create(webView, new Size(AndroidUtil.getScreenWidth(), AndroidUtil.getScreenHeight()),
                new PdfViewer.OnPdfRenderListener() {
                    @Override
                    public void onRenderComplete(boolean success, PdfViewerInterface viewer) {
                        // A document of no pages is rendered successfully too: the controls show with a page.
                        if (!success) controls.getRoot().setVisibility(View.GONE);
                    }

                    @Override
                    public void onReleased() {
                        controls.getRoot().setVisibility(View.GONE);
                    }

                    @Override
                    public void onPageShown(int currentPage, int totalPages) {
                        controls.getRoot().setVisibility(View.VISIBLE);
                        controls.pageCount.setText(AndroidUtil.getString(R.string.pdf_page_count, currentPage, totalPages));
                        // On page 1 of 3, back is off and forward is on; on page 3 of 3, forward
                        // is off; on page 1 of 1, both are off.
                        controls.btnBack.setEnabled(currentPage > 1);
                        controls.btnForward.setEnabled(currentPage < totalPages);
                    }
                });
        // The buttons only call the viewer; their enabled state comes from onPageShown.
        controls.btnBack.setOnClickListener(v -> viewer.showPreviousPage());
        controls.btnForward.setOnClickListener(v -> viewer.showNextPage());
        webView.setPdfViewer(viewer);
    }
}
