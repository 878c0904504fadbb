package cz.dorvezo.libsoftphone.mergeable;

import java.util.LinkedHashMap;

/** Stand-in for the engine's attributes of a mergeable node, by name. */
public class MergeableNodeAttributes extends LinkedHashMap<String, String> {
    /** The attributes of a value the user set in the app's GUI. */
    public static MergeableNodeAttributes gui() {
        MergeableNodeAttributes attributes = new MergeableNodeAttributes();
        attributes.put("source", "gui");
        return attributes;
    }
}
