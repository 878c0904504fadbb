package cz.dorvezo.stubs;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the system's download service (Robolectric's only records requests): each request
 * is downloaded on a worker thread into the app's cache, then ACTION_DOWNLOAD_COMPLETE is sent.
 */
@Implements(DownloadManager.class)
public class ShadowDownloadingManager extends ShadowDownloadManager {
    private final Map<Long, File> mFiles = new ConcurrentHashMap<>();

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        Uri uri = ((ShadowRequest) Shadow.extract(request)).getUri();
        Context context = RuntimeEnvironment.getApplication();
        new Thread(() -> {
            File file = new File(context.getCacheDir(), "download-" + id);
            // Only the URI is used: unlike the platform service, the request's headers and
            // destination are ignored and the file always goes to the cache.
            try (InputStream in = new URL(uri.toString()).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
                mFiles.put(id, file);
            } catch (IOException e) {
                file.delete();
            }
            new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(
                    new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)));
        }, "Download " + id).start();
        return id;
    }

    /** The downloaded file, or null while it downloads or when it failed. */
    @Implementation
    protected Uri getUriForDownloadedFile(long id) {
        File file = mFiles.get(id);
        // A file: URI, where the platform gives a content: URI.
        return file == null ? null : Uri.fromFile(file);
    }

    @Implementation
    @Override
    protected int remove(long... ids) {
        for (long id : ids) {
            File file = mFiles.remove(id);
            if (file != null) file.delete();
        }
        return super.remove(ids);
    }
}
