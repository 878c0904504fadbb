package cz.dorvezo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes;
import cz.dorvezo.softphone.quickdial.QuickDialItem;

/** Stand-in for the native side of QuickDialItem: its fields are the item's attributes. */
@Implements(QuickDialItem.class)
public class ShadowQuickDialItem {
    @RealObject
    private QuickDialItem mItem;

    @Implementation
    protected void construct(MergeableNodeAttributes attributes) {
        attributes.forEach(mItem::setAttribute);
    }

    @Implementation protected String getFileId() { return mItem.getString("fileId"); }
    @Implementation protected String getDownloadedPortrait() { return mItem.getString("downloadedPortrait"); }
    @Implementation protected String getDownloadedPortraitExt() { return mItem.getString("downloadedPortraitExt"); }
    @Implementation protected String getDisplayName() { return mItem.getString("displayName"); }
    @Implementation protected String getBusyLampFieldAccount() { return mItem.getString("busyLampFieldAccount"); }
    @Implementation protected String getUri() { return mItem.getString("uri"); }
    @Implementation protected String getFileExt() { return mItem.getString("fileExt"); }
    @Implementation protected String getLabel() { return mItem.getString("label"); }

    /** 0 when the item has no priority. */
    @Implementation
    protected int getItemPriority() {
        String priority = mItem.getString("priority");
        // Unlike a missing priority, a priority that is not a decimal integer makes parseInt throw
        // NumberFormatException here.
        return priority == null ? 0 : Integer.parseInt(priority);
    }

    @Implementation
    protected QuickDialItem clone() {
        return new QuickDialItem(attributes(mItem.getAttributes()));
    }

    static MergeableNodeAttributes attributes(java.util.Map<String, String> values) {
        MergeableNodeAttributes attributes = new MergeableNodeAttributes();
        attributes.putAll(values);
        return attributes;
    }
}
