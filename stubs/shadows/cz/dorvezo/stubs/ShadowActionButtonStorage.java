package cz.dorvezo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cz.dorvezo.actionbutton.ActionButtonItem;
import cz.dorvezo.actionbutton.ActionButtonStorage;
import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes;
import cz.dorvezo.libsoftphone.mergeable.MergeableStorage;

/** Stand-in for the native side of ActionButtonStorage: the engine stand-in's items by id, in actionbuttons.xml. */
@Implements(ActionButtonStorage.class)
public class ShadowActionButtonStorage {
    private MergeableStorage mStorage;

    @Implementation protected void construct() { mStorage = new MergeableStorage("actionbuttons.xml", "id"); }
    @Implementation protected int getItemCount() { return mStorage.getCount(); }
    @Implementation protected ActionButtonItem getItem(int index) { return new ActionButtonItem(mStorage.get(index)); }
    @Implementation protected int getItemIndex(String id) { return mStorage.indexOf(id); }
    @Implementation protected void moveItem(int from, int to) { mStorage.move(from, to); }
    @Implementation protected String getItemId(int index) { return mStorage.getId(index); }
    @Implementation protected void save() { mStorage.save(); }

    @Implementation
    protected boolean mergeItem(ActionButtonItem item, MergeableNodeAttributes acl) {
        return mStorage.merge(item.getAttributes(), acl);
    }

    @Implementation
    protected ActionButtonItem deleteItem(String id) {
        MergeableNodeAttributes deleted = mStorage.delete(id);
        return deleted == null ? null : new ActionButtonItem(deleted);
    }
}
