/*
 * Keeps quick-dial items in native storage, addressed both by index and by file id, plus a
 * Java-side list of listeners that onStorageChanged notifies. A lookup by id goes through
 * getItemIndex and then the index-based getItem.
 */
package cz.dorvezo.softphone.quickdial;

import cz.dorvezo.ali.Pointer;

import java.util.ArrayList;

public final class QuickDialStorage extends Pointer {
    public QuickDialStorage() {
        construct();
    }
    private native void construct();
    public native int getItemCount();
    public native QuickDialItem getItem(int index);
    public QuickDialItem getItem(String fileId) {
        var index = getItemIndex(fileId);
        // An index of -1 means no item has this file id, so null is returned instead of reading by
        // index.
        if (index == -1)
            return null;
        return getItem(index);
    }
    public native QuickDialItem deleteItem(String fileId);
    public native int getItemIndex(String fileId);
    public native void moveItem(int from, int to);
    public native boolean mergeItem(QuickDialItem item);
    public native String getItemId(int index);

    public native void save();

    private ArrayList<ChangeCallback> mChangeCallbacks = new ArrayList<>();

    public void onStorageChanged() {
        // Listeners are called in registration order, and one registered twice is called twice.
        for (ChangeCallback changeCallback : mChangeCallbacks) {
            changeCallback.onStorageChanged();
        }
    }

    public void registerCallback(ChangeCallback changeCallback) {
        mChangeCallbacks.add(changeCallback);
    }

    public void unRegisterCallback(ChangeCallback changeCallback) {
        // ArrayList.remove drops only the first matching registration.
        mChangeCallbacks.remove(changeCallback);
    }

    public interface ChangeCallback {
        void onStorageChanged();
    }
}
