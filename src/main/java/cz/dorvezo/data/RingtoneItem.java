/*
 * Pairs a tone's display name with its resource string, both fixed at construction and read only
 * through the getters.
 */
package cz.dorvezo.data;

/** A ringtone or text tone: its name, and its resource ("default", "silent" or a sound uri). */
public class RingtoneItem {
    private final String mName;
    private final String mResource;

    public RingtoneItem(String name, String resource) {
        mName = name;
        mResource = resource;
    }

    public String getName() {
        return mName;
    }

    public String getResource() {
        return mResource;
    }
}
