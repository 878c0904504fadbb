/*
 * Turns form values into preference strings through keys built per call with a null default, so an
 * unset key reads as null; set(k, 3) stores "3", and a null value is passed on as null.
 */
package cz.dorvezo.forms.storage;

import cz.dorvezo.libsoftphone.preferences.Preferences;

/** Where a form keeps its widgets' values: the engine's settings, under each widget's key. */
public class Storage {

    public String get(String key) {
        return new Preferences.Key<String>(key, null).get();
    }

    public void set(String key, Object value) {
        new Preferences.Key<String>(key, null).set(value == null ? null : String.valueOf(value));
    }
}
