/*
 * Holds the action button items on the native side, where callers reach them by index or by id.
 * The Java side keeps a list of listeners, and onStorageChanged passes each change on to all of
 * them.
 */
package cz.dorvezo.actionbutton;

import cz.dorvezo.ali.Pointer;
import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes;

import java.util.ArrayList;

public final class ActionButtonStorage extends Pointer
{
    private ArrayList<ChangeCallback> mChangeCallbacks = new ArrayList<>();

    public ActionButtonStorage()
    {
        construct();
    }

    private native void construct();
    public native void save();
    public native int getItemCount();
    public native int getItemIndex(String itemId);
    public native String getItemId(int i);
    public native ActionButtonItem getItem(int i);
    public native ActionButtonItem deleteItem(String itemId);
    public native void moveItem(int first, int second);
    public native boolean mergeItem(ActionButtonItem item, MergeableNodeAttributes acl);

    /**
     * Turns the native -1 for an unknown id into null.
     */
    public ActionButtonItem getItem(String itemId)
    {
        int index = getItemIndex(itemId);
        if (index == -1) {
            return null;
        }
        return getItem(index);
    }

    /**
     * Calls the callbacks in the order they were registered; a callback must not register or
     * unregister during this loop, or the ArrayList iterator throws
     * ConcurrentModificationException.
     */
    public void onStorageChanged()
    {
        for (ChangeCallback callback : mChangeCallbacks) {
            callback.onStorageChanged();
        }
    }

    public void registerCallback(ChangeCallback callback)
    {
        // Duplicates are kept, so a callback added twice runs twice, and each remove drops one
        // occurrence.
        mChangeCallbacks.add(callback);
    }

    public void unRegisterCallback(ChangeCallback callback)
    {
        mChangeCallbacks.remove(callback);
    }

    public interface ChangeCallback
    {
        void onStorageChanged();
    }
}
