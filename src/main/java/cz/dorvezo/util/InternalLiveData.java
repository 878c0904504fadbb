package cz.dorvezo.util;

import androidx.lifecycle.MutableLiveData;

/** Live data whose value is changed in place and then handed to the observers again. */
public class InternalLiveData<T> extends MutableLiveData<T> {

    public interface Updater<T> {
        void update(T value);
    }

    public InternalLiveData(T value) {
        super(value);
    }

    /** Lets the updater change the current value, then tells the observers. */
    public void updateValue(Updater<T> updater) {
        T value = getValue();
        updater.update(value);
        setValue(value);
    }
}
