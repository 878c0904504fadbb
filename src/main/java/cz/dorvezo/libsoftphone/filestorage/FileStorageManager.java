/*
 * Saves, finds and deletes the app's files in per-type folders, and opens content URIs through the
 * ContentResolver. A storage value indexes FOLDERS and a content value picks the root; folder
 * combines the two. Each save first makes the path through target, then copies with FileUtil, then
 * saved turns the outcome into a file Uri, or into null with an error logged. Cache copies are
 * instead returned as FileProvider content URIs through getUri. One shared instance comes from
 * get. It holds no state and resolves everything through the application context at call time.
 */
package cz.dorvezo.libsoftphone.filestorage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.MediaType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's file storage: each storage type has its folder, under a root picked by the content
 * type: the device's shared storage (MEDIA), the app's external files (APP_EXTERNAL) or its
 * private files (INTERNAL). Files are shared with other apps through the FileProvider of
 * {@link #FILE_PROVIDER_AUTHORITY}.
 */
public class FileStorageManager implements FileStorage {
    private static final Log LOG = new Log(FileStorageManager.class);
    /** The folder of each storage type, by its value. */
    private static final String[] FOLDERS = { "", "Recordings", Environment.DIRECTORY_RINGTONES,
            Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_DOWNLOADS, "Backup", "QuickDial", "Logs" };

    /**
     * Made lazily on the first get call; get is synchronized, so two threads never make two
     * instances.
     */
    private static FileStorageManager sInstance;

    public interface MigrationListener {
        void onMigrationFinished(boolean success);
    }

    public static synchronized FileStorage get() {
        if (sInstance == null) sInstance = new FileStorageManager();
        return sInstance;
    }

    private static Context context() {
        return AndroidUtil.getApplicationContext();
    }

    private static ContentResolver resolver() {
        return context().getContentResolver();
    }

    /**
     * A storage value outside FOLDERS' eight entries throws ArrayIndexOutOfBoundsException. Any
     * content value other than MEDIA and APP_EXTERNAL falls to the private files root.
     */
    private static File folder(int storage, int content) {
        File root;
        switch (content) {
            case MEDIA:
                root = Environment.getExternalStorageDirectory();
                break;
            case APP_EXTERNAL:
                root = context().getExternalFilesDir(null);
                break;
            default:
                root = context().getFilesDir();
        }
        return new File(root, FOLDERS[storage]);
    }

    /** The file in the folder, with its folder made. */
    private File target(String fileName, int storage, int content) {
        // Null when the folders cannot be made; each save turns that into a null result before
        // anything is written.
        File file = new File(folder(storage, content), fileName);
        return mkDirs(file) ? file : null;
    }

    private static Uri saved(File file, boolean copied) {
        if (copied) return Uri.fromFile(file);
        LOG.error("Cannot save %s", file);
        return null;
    }

    @Override
    public Uri save(@NonNull InputStream inputStream, @NonNull String fileName, int storage, int content) {
        File file = target(fileName, storage, content);
        return file == null ? null : saved(file, FileUtil.copy(inputStream, file));
    }

    @Override
    public Uri save(@NonNull Uri inputUri, @NonNull String fileName, int storage, int content) {
        File file = target(fileName, storage, content);
        return file == null ? null : saved(file, FileUtil.copy(inputUri, file));
    }

    @Override
    public Uri save(@NonNull byte[] bytes, @NonNull String fileName, int storage, int contentType) {
        File file = target(fileName, storage, contentType);
        if (file == null) return null;
        // Any write failure, not only IOException, ends in the same logged null result as a failed
        // copy.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return Uri.fromFile(file);
        } catch (Exception e) {
            return saved(file, false);
        }
    }

    @Override
    public Uri save(@NonNull File file, int storage, int contentType) {
        // The copy keeps the source file's name, so saving /x/a.wav lands as a.wav in the target
        // folder.
        File copy = target(file.getName(), storage, contentType);
        return copy == null ? null : saved(copy, FileUtil.copy(file, copy));
    }

    /** Bitmaps are the quick dial items' icons. */
    @Override
    public Uri save(@NonNull Bitmap bitmap, @NonNull String fileName, int contentType) {
        // Storage is fixed to QD_ICON, and only the content type picks the root.
        // FileUtil.savePhoto writes the file, and its result decides the Uri.
        File file = new File(folder(QD_ICON, contentType), fileName);
        return saved(file, FileUtil.savePhoto(bitmap, file));
    }

    @NonNull
    @Override
    public File createPrivateFile(@NonNull String path, int contentType) {
        // The path may hold subfolders. The File is returned even when they could not be made, so
        // a later write to it can fail.
        File file = new File(folder(EXTERNAL, contentType), path);
        mkDirs(file);
        return file;
    }

    @Override
    public boolean delete(@NonNull File file) {
        return file.delete();
    }

    @Override
    public File getFile(@NonNull String filePath, int storage, int contentType) {
        File file = new File(folder(storage, contentType), filePath);
        // Null for a missing file, so callers can tell absence apart from an existing but empty
        // file.
        return file.exists() ? file : null;
    }

    @Override
    public boolean delete(@NonNull String fileName, int storage, int contentType) {
        return new File(folder(storage, contentType), fileName).delete();
    }

    @Override
    public boolean isEmpty(@Nullable File file) {
        // A missing file also counts as empty, since File.length gives 0 for it.
        return file == null || file.length() == 0;
    }

    @Nullable
    @Override
    public File createCacheFile(@NonNull String fileName) {
        // Only a path in the cache folder; nothing is created until something writes to it.
        return new File(context().getCacheDir(), fileName);
    }

    /** Files are kept where they are written, so there is nothing to migrate. */
    @Override
    public boolean isMigrationInProgress() {
        return false;
    }

    @Override
    public boolean isUserPendingMigration() {
        return false;
    }

    @Override
    public void takePersistableUriPermission(@NonNull List<Uri> uris, int flags) {
        for (Uri uri : uris) {
            try {
                // A failure for one URI is logged and skipped, so the remaining URIs are still
                // taken.
                resolver().takePersistableUriPermission(uri, flags);
            } catch (SecurityException e) {
                LOG.warning("Cannot keep access to %s: %s", uri, e);
            }
        }
    }

    @Override
    public void releasePersistableUriPermissions(@NonNull List<Uri> uris, int flags) {
        for (Uri uri : uris) {
            try {
                resolver().releasePersistableUriPermission(uri, flags);
            } catch (SecurityException e) {
                LOG.warning("Cannot release access to %s: %s", uri, e);
            }
        }
    }

    @Override
    public void releaseAllPersistableUriPermissions() {
        List<Uri> uris = new ArrayList<>();
        // The URIs are collected first, then released with both read and write flags through the
        // same per-URI loop, so one failing release does not stop the rest.
        for (UriPermission permission : resolver().getPersistedUriPermissions()) uris.add(permission.getUri());
        releasePersistableUriPermissions(uris, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /** Copies the files into the recordings folder of the app's external files. */
    @Override
    public void migrateExternalRecordings(@NonNull List<DocumentFile> files, @NonNull MigrationListener listener) {
        boolean success = true;
        for (DocumentFile file : files) {
            // The non-short-circuit &= keeps saving after a failure. With three files where the
            // second fails, the third is still copied and the listener gets false. A file without
            // a name is saved as "null" through String.valueOf.
            success &= save(file.getUri(), String.valueOf(file.getName()), RECORDINGS, APP_EXTERNAL) != null;
        }
        // Called once, on the calling thread, after every file has been tried.
        listener.onMigrationFinished(success);
    }

    @Nullable
    @Override
    public Uri saveToCache(@Nullable File file, @NonNull String fileName) {
        File copy = createCacheFile(fileName);
        // The result is a FileProvider content Uri. It is null when the file is null, when the
        // copy fails or when getUri rejects the cache path.
        return file != null && FileUtil.copy(file, copy) ? getUri(copy) : null;
    }

    @Nullable
    @Override
    public Uri saveToCache(@Nullable Uri inputUri, @NonNull String fileName) {
        File copy = createCacheFile(fileName);
        return inputUri != null && FileUtil.copy(inputUri, copy) ? getUri(copy) : null;
    }

    @Override
    public Uri saveToPrivateStorage(@Nullable Uri inputUri, @NonNull String fileName, int content) {
        File file = createPrivateFile(fileName, content);
        return inputUri != null && FileUtil.copy(inputUri, file) ? Uri.fromFile(file) : null;
    }

    @Override
    public boolean saveVirtualFile(@Nullable Uri uri, @NonNull FileOutputStream fos) {
        // The MIME type comes from FileUtil.getVirtualFileMimeType. A null Uri or no type gives
        // false without opening anything.
        String mimeType = uri == null ? null : FileUtil.getVirtualFileMimeType(uri);
        if (mimeType == null) return false;
        // Only the descriptor and its stream are closed here; the output stream stays open and
        // belongs to the caller.
        try (AssetFileDescriptor descriptor = resolver().openTypedAssetFileDescriptor(uri, mimeType, null);
             InputStream in = descriptor.createInputStream()) {
            return FileUtil.copy(in, fos);
        } catch (Exception e) {
            LOG.error("Cannot save virtual file %s: %s", uri, e);
            return false;
        }
    }

    @Override
    public boolean save(@NonNull Uri uri, @NonNull FileOutputStream fos) {
        try (InputStream in = resolver().openInputStream(uri)) {
            // openInputStream can return null, which counts as a failure like any exception. The
            // output stream is left open for the caller.
            return in != null && FileUtil.copy(in, fos);
        } catch (Exception e) {
            return false;
        }
    }

    @Nullable
    @Override
    public InputStream getInputStream(@Nullable Uri inputUri) {
        try {
            // The caller owns and must close the returned stream; any failure to open gives null.
            return inputUri == null ? null : resolver().openInputStream(inputUri);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public FileOutputStream getOutputStream(@Nullable Uri outputUri) {
        try {
            // Opened in write mode; the AutoCloseOutputStream closes the descriptor when the
            // stream is closed.
            ParcelFileDescriptor descriptor = outputUri == null ? null : resolver().openFileDescriptor(outputUri, "w");
            return descriptor == null ? null : new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean mkDirs(@NonNull File file) {
        return FileUtil.makeParentDirs(file);
    }

    @Override
    public boolean deleteOnMediaStore(@NonNull Uri fileUri) {
        try {
            // True only when the resolver reports at least one deleted row.
            return resolver().delete(fileUri, null, null) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Uri createUri(@NonNull File file) {
        // FileProvider throws IllegalArgumentException for a file outside the paths configured for
        // this authority; getUri turns that into null.
        return FileProvider.getUriForFile(context(), FILE_PROVIDER_AUTHORITY, file);
    }

    @Override
    public String getExpandableRecordingPath(boolean pathForDevice) {
        // The folder is not made here, so the returned path may not exist yet.
        return folder(RECORDINGS, APP_EXTERNAL).getPath();
    }

    @Nullable
    @Override
    public Uri getUri(@NonNull File file) {
        try {
            return createUri(file);
        } catch (IllegalArgumentException e) {
            LOG.error("No content uri for %s: %s", file, e);
            return null;
        }
    }

    /** The folders are made as files are saved into them. */
    @Override
    public void onContextInitialized() {
    }

    /** Media go to the device's shared storage, other files to the app's external files. */
    @Override
    public String getStorageDirectory(int storageType, @NonNull MediaType contentType, int storage) throws IllegalStateException {
        File folder = folder(storage, contentType == MediaType.OTHER ? APP_EXTERNAL : MEDIA);
        // The folder is made when missing. If it is not a directory and mkdirs fails, the caller
        // gets IllegalStateException rather than an unusable path.
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IllegalStateException("Cannot create " + folder);
        return folder.getPath();
    }
}
