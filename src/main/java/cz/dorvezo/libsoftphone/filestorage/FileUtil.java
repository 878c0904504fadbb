package cz.dorvezo.libsoftphone.filestorage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.MediaType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

/**
 * All helpers reach the content resolver through the inherited getContext(), so they need the
 * application context to be set before use.
 */
public class FileUtil extends AndroidUtil {
    private static final Log LOG = new Log(FileUtil.class);

    /**
     * Cuts at the last dot anywhere in the string, so "dir.v2/file" gives "dir"; a name without a
     * dot is returned unchanged.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        int pos = fileName.lastIndexOf('.');
        if (pos == -1)
            return fileName;
        return fileName.substring(0, pos);
    }

    /**
     * Streams are closed in finally, output first, so the target is closed even when opening the
     * source or copying throws; any failure is logged and reported as false.
     */
    static boolean copy(Uri uriSource, Uri uriTarget) {

        ContentResolver resolver = getContext().getContentResolver();
        InputStream is = null;
        OutputStream os = null;
        try {
            is = resolver.openInputStream(uriSource);
            os = resolver.openOutputStream(uriTarget);

            return copy(is, os);
        } catch (Exception e) {
            LOG.error(e.getMessage());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignore) {}
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {}
            }
        }
    }

    /**
     * Every exception, including a missing source, turns into false without logging.
     */
    static boolean copy(File from, File to) {
        try (FileInputStream is = new FileInputStream(from)) {
            return copy(is, to);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null stream from the resolver reaches copy(InputStream, File), which returns false.
     */
    static boolean copy(Uri from, File to) {
        try (InputStream is = getContext().getContentResolver().openInputStream(from)) {
            return copy(is, to);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The null and parent checks run before the FileOutputStream is opened, so a failed check
     * leaves the target untouched and a missing parent directory is created first.
     */
    static boolean copy(InputStream from, File to) {
        try {
            if (from == null) {
                return false;
            }
            if (!makeParentDirs(to)) {
                return false;
            }
            try (OutputStream to_stream = new FileOutputStream(to)) {
                return copy(from, to_stream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Neither stream is closed here; callers own both. A read of 0 bytes also ends the loop, like
     * end of stream. A partial write before an exception still returns false.
     */
    static boolean copy(InputStream from, OutputStream to) {
        try {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = from.read(buffer)) > 0) {
                to.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Writes JPEG at quality 100 whatever the file extension; the stream is not closed if compress
     * throws.
     */
    static boolean savePhoto(Bitmap photo, File file) {
        LOG.info("savePhoto: Saving photo to file: " + file.getAbsolutePath());
        try {
            if (!FileUtil.makeParentDirs(file)) {
                LOG.warning("savePhoto: Creating parent directories failed!");
                return false;
            }
            FileOutputStream stream = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
        } catch(Exception e) {
            LOG.warning("savePhoto: Saving has thrown an exception: " +e.toString());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Resolves to an absolute path first so a bare relative name still has a parent. Returns true
     * when the parent exists even if it is a file rather than a directory.
     */
    public static boolean makeParentDirs(File targetFile) {
        File parent = targetFile.getAbsoluteFile().getParentFile();
        if (parent.exists())
            // already exists
            return true;
        if (parent.mkdirs())
            // successfully made
            return true;
        LOG.error("makeParentDirs: Failed to make directory %s", parent);
        return false;
    }

    /**
     * Joins segments in order, e.g. ("a", "b", "c.txt") gives a/b/c.txt; no segments gives null.
     */
    public static File getFileAt(String ...dirs) {
        if (dirs.length == 0)
            return null;
        File result = new File(dirs[0]);
        for (int i = 1; i < dirs.length; i++)
            result = new File(result, dirs[i]);
        return result;
    }

    /**
     * detachFd hands ownership of the raw descriptor to the caller, so closing the
     * AssetFileDescriptor afterwards does not close it; the caller must close the returned int.
     * Returns -1 on any failure.
     */
    public static int getNativeFileDescriptor(Uri path, String mode) {
        ContentResolver resolver = getContext().getContentResolver();

        int nativeHandle = -1;
        AssetFileDescriptor descriptor = null;
        try {
            descriptor = resolver.openAssetFileDescriptor(path, mode);
            if (descriptor == null) {
                return -1;
            }
            ParcelFileDescriptor parcelFileDescriptor = descriptor.getParcelFileDescriptor();

            nativeHandle = parcelFileDescriptor.detachFd();
        } catch (Exception e) {
            return -1;
        } finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (Exception e) {
                    // Returning from finally discards an already detached handle, so that
                    // descriptor is never closed by anyone.
                    return -1;
                }
            }
        }

        return nativeHandle;
    }

    /**
     * Returns the mimeType of the provided file
     *
     * @param fileName file path
     * @return a mimeType of the file
     */
    @NonNull
    public static String getMimeType(@NonNull String fileName) {
        // The extension comes back with its leading dot, so substring(1) strips it; "song.mp3"
        // gives "mp3".
        String extRet = getFileExtension(fileName);
        if (extRet.length() > 0) {
            String ext = extRet.substring(1);
            String type;
            // Mapped by hand because the platform table may not give an audio type for ogg.
            if ("ogg".equals(ext)) {
                type = "audio/ogg";
            } else {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }
            if (!TextUtils.isEmpty(type))
                return type;
        }
        // Also used when the name has no extension or the platform knows no type for it.
        return "application/octet-stream";
    }

    /**
     * Returns the media type matching the mimeType of the provided file.
     */
    public static MediaType getMediaType(String fileName) {
        return MediaType.fromMimeType(getMimeType(fileName));
    }

    /**
     * Returns the mimeType of the provided file
     *
     * @param inputUri valid file Uri
     * @return mimeType of the file
     */
    public static String getMimeType(Uri inputUri) {
        // May return null when the provider reports no type.
        return getContext().getContentResolver().getType(inputUri);
    }

    /**
     * Returns the mime type of an empty virtual file.
     *
     * @param uri A uri to an empty virtual file.
     * @return Returns the mime type of a virtual file.
     */
    @Nullable
    public static String getVirtualFileMimeType(@NonNull Uri uri) {
        if (!isVirtualFile(uri)) {
            return null;
        }

        // The first type the provider offers is taken as the type for conversion.
        final String[] streamTypes = getContext().getContentResolver().getStreamTypes(uri, "*/*");
        if (streamTypes == null || streamTypes.length == 0) {
            return null;
        }
        return streamTypes[0];
    }

    /**
     * Returns file extension, which is the substring of fileName starting from last occurrence of "."
     *
     * @param fileName file name
     * @return file extension
     */
    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        int extPointer = fileName.lastIndexOf(".");
        // This uses File.pathSeparator, the list separator such as ":", not the directory
        // separator "/", so a dot in a directory name still counts: "a.b/c" gives ".b/c".
        int pathPointer = fileName.lastIndexOf(File.pathSeparator);

        // A dot at or before the last separator means no extension; the result keeps the dot, e.g.
        // ".mp3".
        if (extPointer < 0 || extPointer <= pathPointer) {
            return "";
        }
        return fileName.substring(extPointer);
    }

    /**
     * Returns the extension of the provided file
     *
     * @param inputUri valid file Uri
     * @return extension of the file, without the dot when derived from the mime type,
     *         with the dot when derived from the file name
     */
    public static String getFileExtension(final Uri inputUri) {
        // Try to get extension from Mime-Type
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getMimeType(inputUri));
        // This branch returns the extension without a dot, while the name-based fallback returns
        // it with the dot.
        if (extension != null) {
            return extension;
        }

        // If not found, try to get extension from file name
        String fileName = getFileNameFromUri(getContext(), inputUri);
        // A null name from getFileNameFromUri gives "".
        return getFileExtension(fileName);
    }

    /**
     * Returns the extension of a virtual file based on its mime type.
     */
    @Nullable
    public static String getVirtualFileExtension(@NonNull Uri uri) {
        if (!isVirtualFile(uri)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(getVirtualFileMimeType(uri));
    }

    public static String getFileNameFromUri(Context context, Uri uri) {
        // Only content URIs are queried for a display name; other schemes and failed queries fall
        // back to the last path segment, which may be null.
        if (Objects.equals(uri.getScheme(), "content")) {
            try (Cursor cursor = context
                    .getContentResolver()
                    .query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String result = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                    // An empty display name returns null here instead of falling back to the path
                    // segment.
                    return !TextUtils.isEmpty(result) ? parseFileName(result, uri) : null;
                }
            } catch (IllegalArgumentException ignored) {}
        }
        return uri.getLastPathSegment();
    }

    /**
     * Returns the name of an empty virtual file. Append 'extension' based on mime type.
     *
     * @param uri     A uri to an empty virtual file.
     * @return Returns file name of an empty virtual file.
     */
    @Nullable
    public static String getVirtualFileNameFromUri(@NonNull Context context, @NonNull Uri uri) {
        // Virtual documents have no byte content of their own, so their name takes its extension
        // from the convertible stream type.
        if (!isVirtualFile(uri)) {
            return null;
        }

        try (
                Cursor cursor = context
                        .getContentResolver()
                        .query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null)
        ) {
            if (cursor != null && cursor.moveToFirst()) {
                String result = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                return !TextUtils.isEmpty(result) ? parseVirtualFileName(result, uri) : null;
            }
        } catch (IllegalArgumentException ignored) {}
        return null;
    }

    /**
     * Line endings are normalized to "\n" and a final newline is always added. A read error
     * returns the partial text, not null, and the reader is closed before returning.
     */
    public static String readFile(File file) {
        FileReader fr;
        try {
            fr = new FileReader(file);
        } catch (FileNotFoundException e) {
            LOG.warning("File %s not found", file.getAbsolutePath());
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(fr)) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            LOG.warning("IOException while reading file %s:\n%s", file.getAbsolutePath(), e);
        }
        return sb.toString();
    }

    public static boolean isVirtualFile(@NonNull Uri uri) {
        if (!DocumentsContract.isDocumentUri(getContext(), uri)) {
            return false;
        }
        try (Cursor cursor = getContext().getContentResolver()
                    .query(uri, new String[]{ DocumentsContract.Document.COLUMN_FLAGS }, null, null, null)) {
            int flags = 0;
            // An empty or null cursor leaves flags at 0, which means not virtual.
            if (cursor != null && cursor.moveToFirst()) {
                flags = cursor.getInt(0);
            }
            return (flags & DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT) != 0;
        } catch (SQLiteException e) {
            return false;
        }
    }

    @NonNull
    private static String parseFileName(@NonNull String fileName, @NonNull Uri uri) {
        // Only names with no dot get an extension; "photo" with type image/jpeg becomes
        // "photo.jpg". A name ending in a dot splits to one piece, so "a." also gets one.
        if (fileName.split("\\.").length < 2) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getMimeType(uri));
            return !TextUtils.isEmpty(ext) ? String.format("%s.%s", fileName, ext) : fileName;
        }
        return fileName;
    }

    @Nullable
    private static String parseVirtualFileName(@NonNull String fileName, @NonNull Uri uri) {
        // Everything after the first dot is dropped, so "report.v2.doc" keeps only "report" before
        // the new extension.
        String name = fileName.split("\\.")[0];
        String ext = getVirtualFileExtension(uri);
        // Returns null when no extension is known for the type, instead of returning the bare
        // name.
        return TextUtils.isEmpty(ext) ? null : String.format("%s.%s", name, ext);
    }
}
