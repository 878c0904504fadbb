package cz.dorvezo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes;
import cz.dorvezo.libsoftphone.mergeable.MergeableStorage;
import cz.dorvezo.softphone.quickdial.QuickDialItem;
import cz.dorvezo.softphone.quickdial.QuickDialStorage;

/** Stand-in for the native side of QuickDialStorage: the engine stand-in's items by file id, in quickdial.xml. */
@Implements(QuickDialStorage.class)
public class ShadowQuickDialStorage {
    private MergeableStorage mStorage;

    @Implementation protected void construct() { mStorage = new MergeableStorage("quickdial.xml", "fileId"); }
    @Implementation protected int getItemCount() { return mStorage.getCount(); }
    /**
     * Each call wraps the stored attributes in a new QuickDialItem, so two calls for one index
     * give different objects.
     */
    @Implementation protected QuickDialItem getItem(int index) { return new QuickDialItem(mStorage.get(index)); }
    @Implementation protected int getItemIndex(String fileId) { return mStorage.indexOf(fileId); }
    @Implementation protected void moveItem(int from, int to) { mStorage.move(from, to); }
    @Implementation protected boolean mergeItem(QuickDialItem item) { return mStorage.merge(item.getAttributes(), null); }
    @Implementation protected String getItemId(int index) { return mStorage.getId(index); }
    @Implementation protected void save() { mStorage.save(); }

    @Implementation
    protected QuickDialItem deleteItem(String fileId) {
        MergeableNodeAttributes deleted = mStorage.delete(fileId);
        return deleted == null ? null : new QuickDialItem(deleted);
    }
}
