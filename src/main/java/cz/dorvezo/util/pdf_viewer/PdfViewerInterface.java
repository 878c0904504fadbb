/*
 * Declares a PDF viewer that loads a local or downloaded document, moves between its pages,
 * reports to an OnPdfRenderListener, and is released when done.
 */
package cz.dorvezo.util.pdf_viewer;

import android.net.Uri;

/** A viewer of a PDF document's pages, numbered from 1. */
public interface PdfViewerInterface {
    void release();

    void setListener(PdfViewer.OnPdfRenderListener li);

    /** Renders a document on the device. */
    void loadPdf(Uri uri);

    /** Downloads a document, then renders it. */
    void loadPdf(String uri);

    void showPage(int pageNumber);

    void showNextPage();

    void showPreviousPage();
}
