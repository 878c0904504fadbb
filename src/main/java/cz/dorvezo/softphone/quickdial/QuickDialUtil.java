/*
 * Empties the quick dial storage by deleting its first item until none remain, then saves once.
 */
package cz.dorvezo.softphone.quickdial;

public final class QuickDialUtil {
    private QuickDialUtil() {
    }

    /** Deletes every quick dial item and saves the emptied storage. */
    public static void reset() {
        QuickDialStorage storage = new QuickDialStorage();
        while (storage.getItemCount() > 0) {
            storage.deleteItem(storage.getItemId(0));
        }
        storage.save();
    }
}
