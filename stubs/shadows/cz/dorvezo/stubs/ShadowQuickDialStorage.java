package cz.dorvezo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cz.dorvezo.softphone.quickdial.QuickDialItem;
import cz.dorvezo.softphone.quickdial.QuickDialStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native side of QuickDialStorage: the engine's quick dial list, by item id, in
 * memory; every storage object is a view of the same list. Only what a reset reaches.
 */
@Implements(QuickDialStorage.class)
public class ShadowQuickDialStorage {
    static final List<String> sItemIds = new ArrayList<>();

    @Implementation
    protected void construct() {
    }

    @Implementation
    protected int getItemCount() {
        return sItemIds.size();
    }

    @Implementation
    protected String getItemId(int index) {
        return sItemIds.get(index);
    }

    /** Removes the item; the item objects themselves are not stood in for here. */
    @Implementation
    protected QuickDialItem deleteItem(String fileId) {
        sItemIds.remove(fileId);
        return null;
    }

    /** The list lives in memory: nothing to write. */
    @Implementation
    protected void save() {
    }
}
