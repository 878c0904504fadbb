/*
 * Replaces a folder's content with a zip's entries: the folder is deleted first, then each entry
 * is streamed to its path under it. Failures are logged and reported as false.
 */
package cz.dorvezo.util;

import cz.dorvezo.ali.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {
    private static final Log LOG = new Log(UnzipUtil.class);

    /**
     * Unpacks the zip into the folder, replacing what was there. Returns false, and leaves the
     * folder alone, when there is no zip.
     */
    public static boolean unzip(File zip, File dir) {
        if (!zip.isFile()) return false;
        delete(dir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(dir, entry.getName());
                // The appended separator keeps a sibling such as "dirX" from passing as inside
                // "dir"; an entry whose resolved path leaves the folder ends the unzip with false.
                if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are made first, since a zip need not list directory entries
                    // before the files in them.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // The zip stream reads only up to the current entry's end, so copy writes
                        // just that entry.
                        copy(in, out);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LOG.error("Cannot unzip %s: %s", zip, e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // Children go first because File.delete removes only empty folders; listFiles gives null
        // for a plain or missing file.
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
