package cz.dorvezo.util.pdf_viewer;

import android.net.Uri;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.lifecycle.LiveData;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.util.InternalLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static class that will be used as handler for results of work operation
 */
@AnyThread
class RenderResults {

    /**
     * Some related data about the Resulting render: uri of the pdf file and the list of rendered pages
     */
    static class Content {
        private Uri mUri;
        private List<?> mContent;

        /**
         * Related data about the Resulting render: uri of the pdf file and the list of rendered pages (bitmaps or web pages)
         */
        public Content(Uri uri, List<?> content) {
            mUri = uri;
            mContent = content;
        }

        public Uri getUri() {
            return mUri;
        }

        public List<?> getContent() {
            return mContent;
        }
    }

    /**
     * This state is static and shared across all PdfViewer instances; method-level synchronization
     * keeps concurrent workers from interleaving their writes.
     */
    private static Map<Uri, Content> contentMap = new HashMap<>();
    private static InternalLiveData<Map<Uri, Content>> renderContent = new InternalLiveData<>(contentMap);

    /**
     * Live data representation of rendered pages to be get as result of work request
     */
    static LiveData<Map<Uri, Content>> get() {
        return renderContent;
    }

    /**
     * Post data into live data, from the main thread or from a worker thread.
     *
     * @param uri   of the files rendered
     * @param value the result data(bitmap or web page) of the render in {@link RenderWorker}
     * @see RenderWorker
     */
    static synchronized void postRenderContent(Uri uri, List<?> value) {
        // Main-thread callers can set the value directly, while worker threads must use the
        // posting variant, as LiveData requires.
        final Content content = new Content(uri, value);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            renderContent.updateValue(contentMap -> {
                contentMap.put(uri, content);
            });
        } else {
            renderContent.updateValueInWorker(contentMap -> {
                contentMap.put(uri, content);
            });
        }
        // The uri's entry is removed on the main thread after observers have run, so a uri's results are
        // delivered once and do not stay in memory between renders.
        AndroidUtil.handler.post(()->{
            synchronized (RenderResults.class) {
                if (contentMap.get(uri) == content) {
                    contentMap.remove(uri);
                }
            }
        });

    }
}
