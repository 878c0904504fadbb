/*
 * Sorts a MIME type by its top-level prefix, case-sensitively: "audio/mpeg" gives AUDIO, while
 * null, "application/pdf" or "Audio/mpeg" give OTHER.
 */
package cz.dorvezo.libsoftphone.internal;

/** The kind of a file's content, from its MIME type. */
public enum MediaType {
    AUDIO, VIDEO, IMAGE, OTHER;

    public static MediaType fromMimeType(String mimeType) {
        if (mimeType == null) return OTHER;
        if (mimeType.startsWith("audio/")) return AUDIO;
        if (mimeType.startsWith("video/")) return VIDEO;
        if (mimeType.startsWith("image/")) return IMAGE;
        return OTHER;
    }
}
