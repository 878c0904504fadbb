/*
 * Gathers every byte of an input stream in memory, in 4096-byte chunks, and only then decodes them
 * as UTF-8.
 */
package cz.dorvezo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Conversions {

    /** Reads the stream to its end as UTF-8 text and closes it; null for no stream or a read error. */
    public static String toString(InputStream stream) {
        if (stream == null) return null;
        // Try-with-resources closes the passed stream too, on success and on error alike.
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
            // Decoding after all bytes are collected keeps a multibyte character that is split
            // across two chunks intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
