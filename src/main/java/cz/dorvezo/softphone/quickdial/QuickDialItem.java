/*
 * Wraps a quick-dial entry whose data lives in native code. The public constructor builds the
 * native state from MergeableNodeAttributes, and the getters read the fields natively. isImported
 * instead reads the "imported" attribute through the inherited string lookup.
 */
package cz.dorvezo.softphone.quickdial;

import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes;
import cz.dorvezo.libsoftphone.mergeable.MergeableXml;
import cz.dorvezo.util.Types;

public class QuickDialItem extends MergeableXml {
    public QuickDialItem(MergeableNodeAttributes attributes) {
        construct(attributes);
    }
    /**
     * Skips construct, so no native state is built from attributes here.
     */
    protected QuickDialItem(Void empty) {
    }
    public boolean isImported() {
        var value = Types.toBool(getString("imported"));
        // A null from Types.toBool is treated as false rather than unboxed.
        return value != null && value;
    }
    private native void construct(MergeableNodeAttributes attributes);
    public native String getFileId();
    public native String getDownloadedPortrait();
    public native String getDownloadedPortraitExt();
    public native String getDisplayName();
    public native String getBusyLampFieldAccount();
    public native int getItemPriority();
    public native String getUri();
    public native String getFileExt();
    public native String getLabel();
    @Override
    public native QuickDialItem clone();
}
