/*
 * Downloads a URL over HttpURLConnection into a cache file on a new thread. It sends the cookies
 * that the web view's CookieManager holds for that URL, then posts a Result, or null on failure,
 * back to the callback.
 */
package cz.dorvezo.util;

import android.net.Uri;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.filestorage.FileStorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file offered by a page into the app's cache, with the page's cookies, on a worker
 * thread; the result comes on the main thread.
 */
public class WebFileDownloader {
    private static final Log LOG = new Log(WebFileDownloader.class);

    private final Callback mCallback;

    public interface Callback {
        /** The file downloaded, or null when the download failed. */
        void onDownloaded(@Nullable Result result);
    }

    public static class Result {
        private final Uri mUri;
        private final String mFileName;

        Result(Uri uri, String fileName) {
            mUri = uri;
            mFileName = fileName;
        }

        public Uri getUri() {
            return mUri;
        }

        public String getFileName() {
            return mFileName;
        }
    }

    public WebFileDownloader(Callback callback) {
        mCallback = callback;
    }

    public void download(Uri uri, String fileName) {
        // Cookies are read before the thread starts, on the caller's thread; null means none are
        // stored for the URL.
        String cookies = CookieManager.getInstance().getCookie(uri.toString());
        new Thread(() -> {
            Result result = null;
            File file = FileStorageManager.get().createCacheFile(fileName);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                if (cookies != null) connection.setRequestProperty("Cookie", cookies);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
                }
                result = new Result(Uri.fromFile(file), fileName);
            } catch (IOException | RuntimeException e) {
                LOG.error("Download of %s failed: %s", uri, e);
                // A failed download removes the partly written file, so no broken copy stays in
                // the cache.
                file.delete();
            }
            // A lambda may capture only an effectively final local, and result is reassigned
            // above, so it is copied here.
            Result downloaded = result;
            // The callback runs once per download, with null on any caught failure.
            AndroidUtil.handler.post(() -> mCallback.onDownloaded(downloaded));
        }, "WebFileDownloader").start();
    }
}
