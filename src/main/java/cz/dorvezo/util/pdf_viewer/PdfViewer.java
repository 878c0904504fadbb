package cz.dorvezo.util.pdf_viewer;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import cz.dorvezo.ali.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class that allows to show .pdf file into ImageView or WebView.<br>
 * Files given as a url string are downloaded first through Android {@link DownloadManager}.
 * <p>
 * PdfViewer usage:<br>
 * To get a PdfViewer you can call one of the overloaded static PdfViewer.create() methods and provide {@link ImageView} or {@link WebView} to show the files on, {@link Size} : the size of the render.
 * It also will provide {@link OnPdfRenderListener} , that should track when the file is rendered by callbacks:<br>
 * <ol>
 * <li>{@link OnPdfRenderListener#onRenderComplete(boolean, PdfViewerInterface)} , first will be called when renderer is done with the pdf file.</li>
 * <li>{@link OnPdfRenderListener#onReleased()} , second will be called when PdfViewer instance is released:
 * for this you need to call {@link #release()}</li>
 * </ol></p>
 */
public class PdfViewer implements PdfViewerInterface {
    private static final Log LOG = new Log(PdfViewer.class);
    private static String RENDER_WORK_TAG = "pdf_render_tag";

    /**
     * target can be of :
     * WEB_VIEW : webView type
     * IMAGE_VIEW : ImageView type
     */
    @IntDef({WEB_VIEW, IMAGE_VIEW})
    @Retention(RetentionPolicy.SOURCE)
    @interface TargetType {}

    static final int WEB_VIEW = 0;
    static final int IMAGE_VIEW = 1;

    /**
     * OnPdfRenderListener listener interface
     */
    public interface OnPdfRenderListener {
        /**
         * Called when render is finished
         *
         * @param success true if render was with success
         * @param viewer  render viewer initialised and ready to view the files, the instance is not returned if Success is false
         */
        void onRenderComplete(boolean success, PdfViewerInterface viewer);

        /**
         * Called when the PdfViewer class instance has been released
         */
        void onReleased();

        void onPageShown(int currentPage, int totalPages);
    }

    private View mTargetView;
    private Size mTargetSize;
    private Context mContext;
    private DownloadManager mDownloadManager;
    private BroadcastReceiver mDownloadReceiver;
    private OnPdfRenderListener mListener;
    /**
     * volatile, because the list is swapped by a LiveData observer callback and read from the page
     * methods.
     */
    private volatile List<?> mRenderResults;
    int mTargetType = IMAGE_VIEW;
    private long mCurrentDownloadId = -1;
    private int mCurrentPage = 1;
    private int mTotalPages = 0;

    private PdfViewer(View target, Size targetSize, OnPdfRenderListener listener) {
        initialize(target, targetSize, listener);
    }

    /**
     * Create PdfViewer instance with {@link WebView} target
     *
     * @param target the webview where the rendered pdf file is wanted to be viewed
     * @param size   the size of the render
     * @param li     the listener of {@link OnPdfRenderListener} that should track the render process
     * @return PdfViewer instance for target WebView
     */
    public static PdfViewerInterface create(@NonNull WebView target, @NonNull Size size, OnPdfRenderListener li) {
        return new PdfViewer(target, size, li);
    }

    /**
     * Create PdfViewer instance with {@link ImageView} target
     *
     * @param target the ImageView where the rendered pdf file is wanted to be viewed
     * @param size   the size of the render
     * @param li     the listener of {@link OnPdfRenderListener} that should track the render process
     * @return PdfViewer instance for target ImageView
     */
    public static PdfViewerInterface create(@NonNull ImageView target, @NonNull Size size, OnPdfRenderListener li) {
        return new PdfViewer(target, size, li);
    }

    /**
     * Release the PdfViewer instance with all sources attached to it : {@link BroadcastReceiver} in this case {@code mDownloadReceiver}
     * use this method when Pdf viewer is not needed anymore : in the {@link android.app.Activity} or {@link android.app.Fragment} onDestroy or onDetach
     */

    @Override
    public void release() {
        // Calling this more than once is harmless, because tearDown() returns early once mContext
        // has been cleared.
        tearDown();
    }

    @Override
    public void setListener(OnPdfRenderListener li) {
        mListener = li;
    }

    @Override
    public void loadPdf(Uri uri) {
        loadPdfInternal(uri);
    }

    @Override
    public void loadPdf(String uri) {
        loadPdfInternal(uri);
    }

    @Override
    public void showPage(int pageNumber) {
        // mRenderResults stays empty until a render delivers results, so page calls made before
        // then do nothing.
        if (!mRenderResults.isEmpty()) {
            // Pages are 1-based for callers and 0-based in the list, for example page 1 maps to
            // index 0. Out-of-range numbers are ignored without notice.
            if (pageNumber >= 1 && pageNumber <= mRenderResults.size()) {
                mCurrentPage = pageNumber;
                mTotalPages = mRenderResults.size();
                showPageInternal(mCurrentPage - 1);

                if (mListener != null)
                    mListener.onPageShown(mCurrentPage, mTotalPages);
            }
        }
    }

    @Override
    public void showNextPage() {
        if (!mRenderResults.isEmpty()) {
            if (mCurrentPage < mRenderResults.size()) {
                // The pre-increment is followed by showPage storing the same value again; the
                // bound check above keeps it within 1..size.
                showPage(++mCurrentPage);
            }
        }
    }

    @Override
    public void showPreviousPage() {
        if (!mRenderResults.isEmpty()) {
            if (mCurrentPage > 1) {
                mCurrentPage--;
                showPage(mCurrentPage);
            }
        }
    }

    /**
     * Load .pdf from an url, if DownloadManager is null no action will be taken.
     * First it will download the file through {@link DownloadManager}
     *
     * @param url the Uri as string of the file to be downloaded and rendered.
     */
    private void loadPdfInternal(String url) {
        if (mDownloadManager == null) return;
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Any earlier download is dropped before the new one is enqueued, so only the newest URL
        // can reach the render step. On the first call the id is still -1.
        mDownloadManager.remove(mCurrentDownloadId);
        mCurrentDownloadId = mDownloadManager.enqueue(request);
    }

    /**
     * Load Pdf file and try to render it to bitmaps (ARGB_8888) to show them in the target view
     *
     * @param uri of the pdf file
     */
    public void loadPdfInternal(Uri uri) {
        doRenderAsync(uri);
    }

    private void initialize(View target, Size targetSize, OnPdfRenderListener listener) {
        mTargetView = target;
        mTargetSize = targetSize;
        mListener = listener;
        mContext = mTargetView.getContext();
        if (mTargetView instanceof WebView) {
            mTargetType = WEB_VIEW;
            mRenderResults = new ArrayList<String>();
        } else if (mTargetView instanceof ImageView) {
            mTargetType = IMAGE_VIEW;
            mRenderResults = new ArrayList<Bitmap>();
        }
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The complete broadcast is sent for every DownloadManager download in the app, so
                // only the id enqueued last by this viewer is rendered. Finished downloads of
                // superseded requests are ignored.
                if (mCurrentDownloadId == id) {
                    Uri uri = mDownloadManager.getUriForDownloadedFile(id);
                    if (uri != null) {
                        doRenderAsync(uri);
                    }
                }
            }
        };
        mContext.registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        mTargetView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                tearDown();
            }
        });
    }

    /**
     * Runs on explicit release and also when the target view is detached from its window,
     * whichever happens first. The mContext null check makes the second call a no-op, so the
     * receiver is never unregistered twice and onReleased fires only once.
     */
    private void tearDown() {
        // already released
        if (mContext == null) return;
        // Work is tagged with this instance's toString(), so cancelling by this tag stops only
        // this viewer's renders and leaves work started by other PdfViewer instances running.
        WorkManager.getInstance(mContext).cancelAllWorkByTag(RENDER_WORK_TAG + toString());
        mRenderResults.clear();
        mTargetView = null;
        // Removing the pending download keeps DownloadManager from finishing a file that nobody is
        // listening for any more, since the receiver is unregistered next.
        mDownloadManager.remove(mCurrentDownloadId);
        mContext.unregisterReceiver(mDownloadReceiver);
        mDownloadReceiver = null;
        mDownloadManager = null;
        mContext = null;
        if (mListener != null)
            mListener.onReleased();
    }

    /**
     * Render file from uri, first start Renderer Worker work to do the rendering
     * process, then observe RenderResults live data storage for the results of this uri
     * and show them in the target view when the work is finished.
     *
     * @param uri of the pdf file to be rendered and showed in the initialised views
     * @see RenderResults
     * @see RenderWorker
     */
    private void doRenderAsync(Uri uri) {
        // After tearDown the target view is null and mContext is gone, so a download that
        // completes late must not start a render.
        if (mTargetView == null) return;

        // A new load cancels the previous render of this viewer, so an older file's pages cannot
        // overwrite a newer one.
        WorkManager.getInstance(mContext).cancelAllWorkByTag(RENDER_WORK_TAG + toString());

        Data data = new Data.Builder()
                .putString(RenderWorker.PDF_URI, uri.toString())
                .putInt(RenderWorker.PDF_WIDTH, mTargetSize.getWidth())
                .putInt(RenderWorker.PDF_HEIGHT, mTargetSize.getHeight())
                .putInt(RenderWorker.TARGET_TYPE, mTargetType)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RenderWorker.class)
                .addTag(RENDER_WORK_TAG + toString())
                .setInputData(data)
                .build();

        // The results map is shared by every viewer and is keyed by uri, so each viewer takes only
        // the entry for the uri it asked for. The list is replaced, not copied into, so the
        // element type follows the target type given to the worker.
        final Observer<Map<Uri, RenderResults.Content>> observer = map -> {
            if (map.containsKey(uri)) {
                mRenderResults.clear();
                mRenderResults = map.get(uri).getContent();
            }
        };

        // observeForever is needed because this class has no lifecycle owner. Both observers are
        // removed only when the work reaches a finished state, including when it is cancelled.
        RenderResults.get().observeForever(observer);

        final LiveData<WorkInfo> info = WorkManager.getInstance(mContext).getWorkInfoByIdLiveData(request.getId());
        info.observeForever(new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo workInfo) {
                if (workInfo == null) return;
                // Results are posted inside doWork, before the work is marked SUCCEEDED, so
                // mRenderResults is already filled when onRenderComplete runs.
                if (workInfo.getState().isFinished()) {
                    if (workInfo.getState() != WorkInfo.State.CANCELLED)
                        onRenderComplete(workInfo.getState() == WorkInfo.State.SUCCEEDED);
                    info.removeObserver(this);
                    RenderResults.get().removeObserver(observer);
                }
            }
        });
        // The work is enqueued only after both observers are attached, so a quick finish cannot be
        // missed.
        WorkManager.getInstance(mContext).enqueue(request);
    }

    /**
     * Must be called when render complete and all bitmaps in output are rendered
     *
     * @param success true if the render work succeeded
     */
    private void onRenderComplete(boolean success) {
        if (mListener != null) {
            mListener.onRenderComplete(success, (success ? this : null));
        }
        // Success with zero pages, for example from an unreadable file, still reports success to
        // the listener but shows nothing.
        if (success && !mRenderResults.isEmpty()) {
            showPage(1);
        }
    }

    private void showPageInternal(int page) {
        if (mTargetView instanceof ImageView) {
            ((ImageView) mTargetView).setImageBitmap((Bitmap) mRenderResults.get(page));
        } else if (mTargetView instanceof WebView) {
            ((WebView) mTargetView).loadData((String) mRenderResults.get(page), "text/html", "utf-8");
        }
    }

}
