/*
 * Holds a stream's unsent text and attachments; the text may be null.
 */
package cz.dorvezo.softphone.message.handler;

import cz.dorvezo.softphone.message.data.GalleryItem;

import java.util.ArrayList;
import java.util.List;

/** A stream's unsent text and attachments. */
public class DraftData {
    private final String mText;
    private final List<GalleryItem> mAttachments;

    public DraftData(String text, List<GalleryItem> attachments) {
        mText = text;
        // Copies the list and turns null into an empty list. The getter therefore never returns
        // null, and later changes to the caller's list do not reach the draft.
        mAttachments = attachments == null ? new ArrayList<>() : new ArrayList<>(attachments);
    }

    public String getText() {
        return mText;
    }

    public List<GalleryItem> getAttachments() {
        return mAttachments;
    }
}
