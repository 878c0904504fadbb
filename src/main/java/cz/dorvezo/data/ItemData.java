/*
 * Stores a list entry's title, value and mark once in the constructor and only reads them
 * afterwards; the list using it chooses the value's type parameter.
 */
package cz.dorvezo.data;

/**
 * One entry of a settings list: the title shown, the value it stands for and whether it is marked
 * (such as the default account).
 */
public class ItemData<T> {
    private final String mTitle;
    private final T mValue;
    private final boolean mMarked;

    public ItemData(String title, T value, boolean marked) {
        mTitle = title;
        mValue = value;
        mMarked = marked;
    }

    public String getTitle() {
        return mTitle;
    }

    public T getValue() {
        return mValue;
    }

    public boolean isMarked() {
        return mMarked;
    }
}
