/*
 * Adds a value to a form item: load remembers the Storage and reads the string under the
 * definition's key, and save writes the current value back. valueChanged replaces the value, logs
 * it and tells every bound listener in the order they were added. Without a key the storage is
 * never read or written, so the value is only what valueChanged sets.
 */
package cz.dorvezo.forms.widget;

import cz.dorvezo.ali.Json;
import cz.dorvezo.ali.Log;
import cz.dorvezo.forms.Item;
import cz.dorvezo.forms.storage.Storage;
import cz.dorvezo.util.Types;

import java.util.ArrayList;
import java.util.List;

/**
 * A form item with a value, kept in the form's storage under the definition's key; its listeners
 * hear each change of the value.
 */
public abstract class Widget extends Item {

    public static class Attributes extends Item.Attributes {
        /** Storage key of the value */
        public static final String KEY = "key";
    }

    public interface Listener {
        void onValueChanged(Object value);
    }

    protected final Log mLog;
    private final String mKey;
    /**
     * Listeners are never removed, and one added twice is called twice.
     */
    private final List<Listener> mListeners = new ArrayList<>();
    private Storage mStorage;
    /**
     * Null until load finds a stored value or valueChanged runs; loaded values are strings, though
     * valueChanged may store any object, which save turns to text.
     */
    private Object mValue;

    protected Widget(Log log, Json.Dict definition) {
        super(definition);
        mLog = log;
        mKey = Types.getString(mDefinition.get(Attributes.KEY));
    }

    public static Log createLog(Class<? extends Widget> cls) {
        return new Log(cls);
    }

    public void bindListener(Listener listener) {
        mListeners.add(listener);
    }

    public Object getValue() {
        return mValue;
    }

    protected Storage getStorage() {
        return mStorage;
    }

    /** Takes the value from the storage, where {@link #save} puts it back. */
    public void load(Storage storage) {
        // The storage is kept even without a key, since subclasses save and reload through
        // getStorage.
        mStorage = storage;
        if (mKey != null) mValue = storage.get(mKey);
    }

    public void save(Storage storage) {
        if (mKey != null) storage.set(mKey, mValue);
    }

    protected void valueChanged(Object value) {
        mValue = value;
        mLog.debug("%s changed to %s", getTitle(), value);
        for (Listener listener : mListeners) listener.onValueChanged(value);
    }
}
