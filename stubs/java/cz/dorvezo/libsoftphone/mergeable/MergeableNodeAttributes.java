package cz.dorvezo.libsoftphone.mergeable;

import java.util.LinkedHashMap;

/** Stand-in for the engine's attributes of a mergeable node, by name. */
public class MergeableNodeAttributes extends LinkedHashMap<String, String> {
}
