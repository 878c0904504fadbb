/*
 * Lets a mutable object held in LiveData be changed in place and then set again, so observers hear
 * of changes that never replace the object.
 */
package cz.dorvezo.util;

import androidx.lifecycle.MutableLiveData;

/** Live data over a value that is changed in place: each change is handed to the observers. */
public class InternalLiveData<T> extends MutableLiveData<T> {

    public interface Update<T> {
        void update(T value);
    }

    public InternalLiveData(T value) {
        super(value);
    }

    /** Changes the value on the main thread and tells the observers. */
    public void updateValue(Update<T> update) {
        update.update(getValue());
        // LiveData does not compare values, so setting the same object again still notifies every
        // active observer; setValue must run on the main thread.
        setValue(getValue());
    }

    /** Changes the value on a worker thread; the observers are told on the main thread. */
    public void updateValueInWorker(Update<T> update) {
        update.update(getValue());
        postValue(getValue());
    }

    public void notifyObservers() {
        setValue(getValue());
    }
}
