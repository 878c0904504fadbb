/*
 * Turns UTF-8 bytes into a String and passes null through as null; malformed sequences become the
 * replacement character.
 */
package com.rentera.client.video.util;

import java.nio.charset.StandardCharsets;

/** Strings handed over from native code as UTF-8 bytes. */
public class ManagedCharset {

    public static String stringFromUTF8Bytes(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
