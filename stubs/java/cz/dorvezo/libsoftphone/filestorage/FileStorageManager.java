package cz.dorvezo.libsoftphone.filestorage;

import android.content.Context;
import android.net.Uri;

import cz.dorvezo.ali.AndroidUtil;

import java.io.File;

/**
 * Stand-in for the engine's file storage: files saved by storage and content type in folders of
 * the app's external files directory, and cache files in its cache directory.
 */
public final class FileStorageManager {
    private static final FileStorageManager sInstance = new FileStorageManager();

    /** Told the progress of a migration of the app's files. */
    public interface MigrationListener {
        void onMigrationFinished(boolean success);
    }

    private FileStorageManager() {
    }

    public static FileStorageManager get() {
        return sInstance;
    }

    public File createCacheFile(String fileName) {
        return new File(AndroidUtil.getApplicationContext().getCacheDir(), fileName);
    }

    /** Moves the file into the storage's folder; returns its new uri, or null when it can't. */
    public Uri save(File file, int storage, int contentType) {
        File target = new File(directory(storage, contentType), file.getName());
        target.getParentFile().mkdirs();
        return file.renameTo(target) ? Uri.fromFile(target) : null;
    }

    /** The saved file of the name, or null when there is none. */
    public File getFile(String filePath, int storage, int contentType) {
        File file = new File(directory(storage, contentType), filePath);
        return file.exists() ? file : null;
    }

    private static File directory(int storage, int contentType) {
        Context context = AndroidUtil.getApplicationContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        return new File(root, storage + "/" + contentType);
    }
}
