package cz.dorvezo.util.pdf_viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class will be used as worker designed to do the heavy work of rendering pdf files as bitmaps.
 * When rendering process is completed results of it will be posted to {@link RenderResults} as
 * List of bitmaps, or of web pages for a WebView target, one per page. By default no background is set for bitmaps.
 */
public class RenderWorker extends Worker {
    private static final Log LOG = new Log(RenderWorker.class);
    /**
     * Uri string of pdf_file
     */
    public static final String PDF_URI = "pdf_uri";
    /**
     * Width of the bitmap, should be a positive value.
     */
    public static final String PDF_WIDTH = "pdf_width";
    /**
     * Height of the bitmap, should be a positive value.
     */
    public static final String PDF_HEIGHT = "pdf_height";
    public static final String TARGET_TYPE = "target_type";

    public RenderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    @NonNull
    @Override
    public Result doWork() {
        String uriString = getInputData().getString(PDF_URI);
        if (uriString == null) return Result.failure();
        // The target type arrives as an int from PdfViewer.WEB_VIEW or IMAGE_VIEW. Any other value
        // fails the work without posting anything.
        int target = getInputData().getInt(TARGET_TYPE, PdfViewer.IMAGE_VIEW);
        Size targetSize = new Size(getInputData().getInt(PDF_WIDTH, 0), getInputData().getInt(PDF_HEIGHT, 0));
        Uri uri = Uri.parse(uriString);
        switch (target) {
            case PdfViewer.IMAGE_VIEW:
                RenderResults.postRenderContent(uri, renderPdfFile(Uri.parse(uriString), targetSize));
                break;
            case PdfViewer.WEB_VIEW:
                List<Bitmap> bitmapList = renderPdfFile(Uri.parse(uriString), targetSize);
                List<String> webPages = new ArrayList<>();
                for (Bitmap b : bitmapList) {
                    webPages.add(getImageWebPage(b));
                }
                RenderResults.postRenderContent(uri, webPages);
                break;
            default:
                return Result.failure();
        }
        // Success is returned even when rendering produced an empty list, for example after an
        // IOException; the empty list is still posted.
        return Result.success(new Data.Builder()
                .build());
    }

    /**
     * Render Pdf file and return list of bitmaps of rendered pages, scaled to fit into the given size
     *
     * @param uri  of the pdf files to be rendered
     * @param size the size the rendered bitmaps should fit into
     * @return list of rendered bitmaps representing pages from PDF file
     * @see PdfRenderer
     */
    private List<Bitmap> renderPdfFile(Uri uri, Size size) {
        List<Bitmap> list = new ArrayList<>();
        try (ParcelFileDescriptor parcelfd = AndroidUtil.getContext().getContentResolver().openFileDescriptor(uri, "r")) {
            if (parcelfd == null) return list;
            try (PdfRenderer renderer = new PdfRenderer(parcelfd)) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i);) {
                        // The uniform scale fits the page inside the target size while keeping its
                        // aspect ratio. For example, a 600x800 page in a 300x300 target gives
                        // scale 0.375 and a 225x300 bitmap.
                        float scale = Math.min((float) size.getWidth() / page.getWidth(), (float) size.getHeight() / page.getHeight());
                        // A zero width or height in the input, which is the default when the value
                        // is missing, gives scale 0 and a zero bitmap dimension, and createBitmap
                        // throws on that.
                        final Bitmap bitmap = Bitmap.createBitmap((int) (page.getWidth() * scale),
                                (int) (page.getHeight() * scale),
                                Bitmap.Config.ARGB_8888);
                        // No background is drawn, so areas the page leaves empty stay transparent
                        // in ARGB_8888.
                        page.render(bitmap, null, null,
                                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                        list.add(bitmap);
                    }
                }
            }
        } catch (IOException e) {
            LOG.error("Error with render file uri %s, message : %s", uri.toString(), e.getMessage());
        }

        return list;
    }

    private String getImageWebPage(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        String encodedImage = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        // The bitmap is recycled here because only the encoded PNG is kept for WebView targets. It
        // must not be used after this call.
        bitmap.recycle();
        return String.format("<img src='data:image/png;base64,%s' align='left' bgcolor='ff0000'/>", encodedImage);
    }


}
