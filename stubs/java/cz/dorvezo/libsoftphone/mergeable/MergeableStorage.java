package cz.dorvezo.libsoftphone.mergeable;

import android.content.Context;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Xml;
import cz.dorvezo.libsoftphone.Instance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the engine's storage of mergeable items (quick dial entries, action buttons): the
 * items' attributes in their order, each known by the id attribute, read from a file of the
 * engine's data folder when made and written back by {@link #save()}.
 */
public final class MergeableStorage {
    private final File mFile;
    private final String mIdName;
    private final List<MergeableNodeAttributes> mItems = new ArrayList<>();

    public MergeableStorage(String fileName, String idName) {
        mFile = new File(AndroidUtil.getApplication().getDir("data", Context.MODE_PRIVATE), fileName);
        mIdName = idName;
        Xml xml = mFile.exists() ? Xml.parse(Instance.read(mFile)) : null;
        if (xml != null) {
            for (Xml item : xml.getChildren()) {
                MergeableNodeAttributes attributes = new MergeableNodeAttributes();
                attributes.putAll(item.getAttributes());
                mItems.add(attributes);
            }
        }
    }

    public int getCount() {
        return mItems.size();
    }

    /** A copy of the item's attributes. */
    public MergeableNodeAttributes get(int index) {
        MergeableNodeAttributes copy = new MergeableNodeAttributes();
        copy.putAll(mItems.get(index));
        return copy;
    }

    public String getId(int index) {
        return mItems.get(index).get(mIdName);
    }

    /** The item's index, -1 when no item has the id. */
    public int indexOf(String id) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).get(mIdName) != null && mItems.get(i).get(mIdName).equals(id)) return i;
        }
        return -1;
    }

    /** Removes the item of the id; returns it, or null when there is none. */
    public MergeableNodeAttributes delete(String id) {
        int index = indexOf(id);
        return index < 0 ? null : mItems.remove(index);
    }

    /** Moves the item at one index to another, the items between shifting by one. */
    public void move(int from, int to) {
        mItems.add(to, mItems.remove(from));
    }

    /**
     * Adds the item, or updates the stored one of the same id with its attributes; those that
     * the acl names (the user's own) keep their stored values. Returns whether anything changed.
     */
    public boolean merge(Map<String, String> attributes, Map<String, String> acl) {
        int index = indexOf(attributes.get(mIdName));
        MergeableNodeAttributes merged = new MergeableNodeAttributes();
        merged.putAll(attributes);
        if (index < 0) {
            mItems.add(merged);
            return true;
        }
        MergeableNodeAttributes stored = mItems.get(index);
        if (acl != null) {
            for (String name : acl.keySet()) {
                if (stored.containsKey(name)) merged.put(name, stored.get(name)); else merged.remove(name);
            }
        }
        mItems.set(index, merged);
        return !merged.equals(stored);
    }

    public void save() {
        Xml xml = new Xml("items");
        for (MergeableNodeAttributes attributes : mItems) {
            Xml item = xml.addChild(new Xml("item"));
            for (Map.Entry<String, String> attribute : attributes.entrySet()) item.setAttribute(attribute.getKey(), attribute.getValue());
        }
        Instance.write(mFile, xml.toString());
    }
}
