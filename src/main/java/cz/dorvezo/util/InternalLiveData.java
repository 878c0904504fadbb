package cz.dorvezo.util;

import androidx.lifecycle.MutableLiveData;

import java.util.function.Consumer;

/** Live data whose value is changed in place; observers are told after each change. */
public class InternalLiveData<T> extends MutableLiveData<T> {

    public InternalLiveData(T value) {
        super(value);
    }

    /** Changes the value on the main thread and tells the observers. */
    public void updateValue(Consumer<T> update) {
        update.accept(getValue());
        setValue(getValue());
    }

    /** Tells the observers again, the value unchanged. */
    public void notifyObservers() {
        setValue(getValue());
    }
}
