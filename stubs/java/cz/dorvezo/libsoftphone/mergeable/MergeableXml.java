package cz.dorvezo.libsoftphone.mergeable;

import cz.dorvezo.ali.Xml;

/**
 * Stand-in for the engine's mergeable node: an item (of quick dial, action buttons, ...) that the
 * engine merges from the provisioning by its file id; its fields are the node's attributes.
 */
public class MergeableXml extends Xml {

    public MergeableXml() {
        super("item");
    }

    /** The item's id, its "id" attribute. */
    public String getId() {
        return getAttribute("id");
    }

    public String getString(String name) {
        return getAttribute(name);
    }
}
