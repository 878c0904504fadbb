package cz.dorvezo.libsoftphone.filestorage;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.internal.MediaType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Interface for common file operations used in callRecording mostly and
 * for common operations with URI
 */
public interface FileStorage {

    /**
     * Root of a storage directory where file will be saved.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ EXTERNAL, RECORDINGS, RINGTONES, NOTIFICATIONS, DOWNLOADS, BACKUP, QD_ICON, LOGGING })
    @interface StorageType {}

    /**
     * Type of a content that will be saved. It defines parent directory for a saved content
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ MEDIA, APP_EXTERNAL, INTERNAL })
    @interface ContentType {}

    /**
     * Values are source-retained int constants checked only by lint through StorageType; they are
     * not an enum, so any int compiles, and renumbering changes what callers and stored values
     * mean.
     */
    @StorageType int EXTERNAL = 0;
    @StorageType int RECORDINGS = 1;
    @StorageType int RINGTONES = 2;
    @StorageType int NOTIFICATIONS = 3;
    @StorageType int DOWNLOADS = 4;
    @StorageType int BACKUP = 5;
    @StorageType int QD_ICON = 6;
    @StorageType int LOGGING = 7;
    /**
     * ContentType values reuse 0 to 2, so they overlap with StorageType values; passing one where
     * the other is expected compiles without any warning from the compiler.
     */
    @ContentType int MEDIA = 0;
    @ContentType int APP_EXTERNAL = 1;
    @ContentType int INTERNAL = 2;
    /**
     * FileProvider authority used to build content uris for files of this app.
     *
     * Authority is in format `applicationId` + `.files`
     */
    String FILE_PROVIDER_AUTHORITY = String.format(
        "%s%s",
        AndroidUtil.getApplicationId(),
        ".files"
    );

    /**
     * Copies file [inputStream] into a [fileName] inside a [StorageType] storage.
     *
     * @return Uri to newly saved file or null if an error occurred.
     */
    Uri save(
        @NonNull InputStream inputStream,
        @NonNull String fileName,
        @NonNull @StorageType int storage,
        @NonNull @ContentType int content
    );

    /**
     * Same as {@link #save(InputStream, String, int, int)}
     */
    Uri save(
        @NonNull Uri inputUri,
        @NonNull String fileName,
        @NonNull @StorageType int storage,
        @NonNull @ContentType int content
    );

    /**
     * same as {@link #save(InputStream, String, int, int)}
     */
    Uri save(
        @NonNull byte[] bytes,
        @NonNull String fileName,
        @NonNull @StorageType int storage,
        @NonNull @ContentType int contentType
    );

    /**
     * same as {@link #save(InputStream, String, int, int)}
     */
    Uri save(
        @NonNull File file,
        @NonNull @StorageType int storage,
        @NonNull @ContentType int contentType
    );

    /**
     * This overload has no StorageType parameter, unlike the other save methods, so the
     * implementation alone picks the target directory for bitmaps.
     */
    Uri save(@NonNull Bitmap bitmap, @NonNull String fileName, @NonNull @ContentType int contentType);

    /**
     * Creates a file in the app's private space.
     */
    @NonNull File createPrivateFile(@NonNull String path, int contentType);

    /**
     * Deletes an existing file.
     */
    boolean delete(@NonNull File file);

    /**
     * Gets a file from a storage dir.
     */
    File getFile(@NonNull String filePath, @NonNull @StorageType int storage, @NonNull @ContentType int contentType);

    /**
     * Deletes file that is located in a [StorageType] storage.
     *
     * @return true for successful deletion.
     */
    boolean delete(
        @NonNull String fileName,
        @NonNull @StorageType int storage,
        @NonNull @ContentType int contentType
    );

    /**
     * Checks whether the given file is empty.
     *
     * @param file file
     */
    boolean isEmpty(@Nullable File file);

    /**
     * Creates private file in a cache directory.
     *
     * @return File or null if it doesn't know where to put it.
     */
    @Nullable File createCacheFile(@NonNull String fileName);

    /**
     * Whether a migration of app's files is in progress
     */
    boolean isMigrationInProgress();

    /**
     * Whether user has been asked to migrate app's files
     */
    boolean isUserPendingMigration();

    /**
     * Persists permission to use passed URIs.
     *
     * @param uris A list of URIs the permission needs to be persisted for.
     */
    void takePersistableUriPermission(@NonNull List<Uri> uris, int flags);

    /**
     * Revokes permission from passed in URIs.
     *
     * @param uris A list of URIs the permission needs to be revoked for.
     */
    void releasePersistableUriPermissions(@NonNull List<Uri> uris, int flags);

    /**
     * Revokes all permissions.
     */
    void releaseAllPersistableUriPermissions();

    /**
     * Transfers files from DocumentFile to a newly selected directory from external storage.
     *
     * @param files External files
     */
    void migrateExternalRecordings(
        @NonNull List<DocumentFile> files,
        @NonNull FileStorageManager.MigrationListener listener
    );

    /**
     * Save a file to application's cache directory and return a URI pointing to it.
     *
     * @param file source file that will be moved to a cache directory
     * @return URI or null if operation failed
     */
    @Nullable Uri saveToCache(@Nullable File file, @NonNull String fileName);

    /**
     * Saves content of the URI to application's cache directory.
     *
     * @param inputUri input URI
     * @return See {@link #saveToCache(File, String)}
     */
    @Nullable Uri saveToCache(@Nullable Uri inputUri, @NonNull String fileName);

    /**
     * Copies file to a private storage.
     *
     * @param inputUri source file copied as content.
     * @return a Uri to a file in a private storage
     */
    Uri saveToPrivateStorage(
        @Nullable Uri inputUri,
        @NonNull String fileName,
        @NonNull @ContentType int content
    );

    /**
     * Saves contents of a virtual file into the given stream.
     *
     * @param uri A uri to a virtual file.
     * @return whether saving was successful
     */
    boolean saveVirtualFile(@Nullable Uri uri, @NonNull FileOutputStream fos);

    /**
     * Copies data from the uri into the given stream.
     *
     * @return whether copying was successful
     */
    boolean save(@NonNull Uri uri, @NonNull FileOutputStream fos);

    /**
     * Opens an InputStream for the given uri.
     */
    @Nullable InputStream getInputStream(@Nullable Uri inputUri);

    /**
     * Opens an OutputStream for the given uri.
     */
    @Nullable FileOutputStream getOutputStream(@Nullable Uri outputUri);

    /**
     * Creates directories that will contain this file
     */
    boolean mkDirs(@NonNull File file);

    /**
     * Used to remove an entry for a file from media store
     */
    boolean deleteOnMediaStore(@NonNull Uri fileUri);

    /**
     * Creates a Uri for a file
     */
    Uri createUri(@NonNull File file);

    /**
     * Returns the path used for recordings.
     * @param pathForDevice If the client of the file is a device / codec, then pass true
     */
    String getExpandableRecordingPath(boolean pathForDevice);

    /**
     * Returns the {@link Uri} for this file.
     *
     * @param file a file
     * @return an uri for that file
     */
    @Nullable
    Uri getUri(@NonNull File file);

    /**
     * Implementations may depend on the application context being ready, so storage calls made
     * before this runs may not find their directories.
     */
    void onContextInitialized();

    /**
     * Returns the storage directory for a given storage and content type
     * @throws IllegalStateException if the directory cannot be created
     */
    String getStorageDirectory(
            @StorageType int storageType,
            @NonNull MediaType contentType,
            @StorageType int storage
    ) throws IllegalStateException;
}
