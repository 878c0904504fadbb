package cz.dorvezo.softphone.message.data;

/** A picture or file picked to attach to a message. */
public class GalleryItem {
    public final String path;

    public GalleryItem(String path) {
        this.path = path;
    }
}
