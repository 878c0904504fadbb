package cz.dorvezo.libsoftphone.contacts;

/** Stand-in for the engine's source of contacts (the device's address book, a directory, ...). */
public class ContactSource {
    public final String id;

    public ContactSource(String id) {
        this.id = id;
    }
}
