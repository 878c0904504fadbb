package cz.dorvezo.libsoftphone.filestorage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.MediaType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Gives the app's file storage. Only the operations the settings' jobs use (save bytes, find a
 * saved file, copy to the cache for sharing) are here yet; the file storage job (B3) brings the
 * rest.
 */
public class FileStorageManager {
    private static final Log LOG = new Log(FileStorageManager.class);
    private static final String[] STORAGE_DIRS = {"", "Recordings", "Ringtones", "Notifications", "Downloads", "Backup", "QuickDial", "Logs"};
    private static final FileStorage sStorage = new Storage();

    public interface MigrationListener {
    }

    public static FileStorage get() {
        return sStorage;
    }

    private static class Storage implements FileStorage {
        private File getDirectory(int storage, int contentType) {
            Context context = AndroidUtil.getApplicationContext();
            File root = contentType == INTERNAL ? context.getFilesDir() : context.getExternalFilesDir(null);
            return new File(root, STORAGE_DIRS[storage]);
        }

        @Override
        public Uri save(@NonNull byte[] bytes, @NonNull String fileName, int storage, int contentType) {
            File file = getFile(fileName, storage, contentType);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
                return Uri.fromFile(file);
            } catch (IOException e) {
                LOG.error("Cannot save %s: %s", file, e);
                return null;
            }
        }

        @Override
        public File getFile(@NonNull String filePath, int storage, int contentType) {
            return new File(getDirectory(storage, contentType), filePath);
        }

        @Nullable
        @Override
        public Uri saveToCache(@Nullable File file, @NonNull String fileName) {
            if (file == null) return null;
            Context context = AndroidUtil.getApplicationContext();
            File cached = new File(context.getCacheDir(), fileName);
            try {
                Files.copy(file.toPath(), cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, cached);
            } catch (IOException | IllegalArgumentException e) {
                LOG.error("Cannot cache %s: %s", file, e);
                return null;
            }
        }

        private static UnsupportedOperationException notYet() {
            return new UnsupportedOperationException("Comes with the file storage job (B3)");
        }

        @Override public Uri save(@NonNull InputStream inputStream, @NonNull String fileName, int storage, int content) { throw notYet(); }
        @Override public Uri save(@NonNull Uri inputUri, @NonNull String fileName, int storage, int content) { throw notYet(); }
        @Override public Uri save(@NonNull File file, int storage, int contentType) { throw notYet(); }
        @Override public Uri save(@NonNull Bitmap inputUri, @NonNull String fileName, int contentType) { throw notYet(); }
        @NonNull @Override public File createPrivateFile(@NonNull String path, int contentType) { throw notYet(); }
        @Override public boolean delete(@NonNull File file) { throw notYet(); }
        @Override public boolean delete(@NonNull String fileName, int storage, int contentType) { throw notYet(); }
        @Override public boolean isEmpty(@Nullable File inputUri) { throw notYet(); }
        @Nullable @Override public File createCacheFile(@NonNull String fileName) { throw notYet(); }
        @Override public boolean isMigrationInProgress() { throw notYet(); }
        @Override public boolean isUserPendingMigration() { throw notYet(); }
        @Override public void takePersistableUriPermission(@NonNull List<Uri> uris, int flags) { throw notYet(); }
        @Override public void releasePersistableUriPermissions(@NonNull List<Uri> uris, int flags) { throw notYet(); }
        @Override public void releaseAllPersistableUriPermissions() { throw notYet(); }
        @Override public void migrateExternalRecordings(@NonNull List<DocumentFile> files, @NonNull MigrationListener listener) { throw notYet(); }
        @Nullable @Override public Uri saveToCache(@Nullable Uri inputUri, @NonNull String fileName) { throw notYet(); }
        @Override public Uri saveToPrivateStorage(@Nullable Uri inputUri, @NonNull String fileName, int content) { throw notYet(); }
        @Override public boolean saveVirtualFile(@Nullable Uri uri, @NonNull FileOutputStream fos) { throw notYet(); }
        @Override public boolean save(@NonNull Uri uri, @NonNull FileOutputStream fos) { throw notYet(); }
        @Nullable @Override public InputStream getInputStream(@Nullable Uri inputUri) { throw notYet(); }
        @Nullable @Override public FileOutputStream getOutputStream(@Nullable Uri outputUri) { throw notYet(); }
        @Override public boolean mkDirs(@NonNull File file) { throw notYet(); }
        @Override public boolean deleteOnMediaStore(@NonNull Uri fileUri) { throw notYet(); }
        @Override public Uri createUri(@NonNull File file) { throw notYet(); }
        @Override public String getExpandableRecordingPath(boolean pathForDevice) { throw notYet(); }
        @Nullable @Override public Uri getUri(@NonNull File file) { throw notYet(); }
        @Override public void onContextInitialized() { throw notYet(); }
        @Override public String getStorageDirectory(int storageType, @NonNull MediaType contentType, int storage) { throw notYet(); }
    }
}
