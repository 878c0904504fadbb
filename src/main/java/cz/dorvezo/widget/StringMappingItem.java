/*
 * An immutable pair of a display name and a typed value.
 */
package cz.dorvezo.widget;

/** An option shown by its name and standing for a value. */
public class StringMappingItem<T> {
    private final String mName;
    private final T mValue;

    public StringMappingItem(String name, T value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public T getValue() {
        return mValue;
    }

    /**
     * Shows the name wherever the item is printed or listed through toString.
     */
    @Override
    public String toString() {
        return mName;
    }
}
