/*
 * Immutable: every field is set once in the constructor and never changed.
 */
package cz.dorvezo.settings;

/** One account of the accounts list: its id, incoming calls mode, title, whether default, type. */
public class ListData {
    public enum IncomingCallMode {
        Off, Push, Background
    }

    private final String mId;
    private final IncomingCallMode mIncomingCallMode;
    private final String mTitle;
    private final boolean mDefault;
    private final String mAccountType;

    /**
     * Fields are stored as given; a null id or title is not rejected.
     */
    public ListData(String id, IncomingCallMode incomingCallMode, String title, boolean isDefault, String accountType) {
        mId = id;
        mIncomingCallMode = incomingCallMode;
        mTitle = title;
        mDefault = isDefault;
        mAccountType = accountType;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * AccountsItem uses this to mark the default account in its summary.
     */
    public boolean isDefault() {
        return mDefault;
    }
}
