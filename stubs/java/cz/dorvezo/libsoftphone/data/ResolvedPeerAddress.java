package cz.dorvezo.libsoftphone.data;

/** Stand-in for the engine's parsed peer address (sip:user@host;params, tel:number or a bare number). */
public class ResolvedPeerAddress {
    private final String mUser;

    public ResolvedPeerAddress(String uri) {
        String user = uri == null ? "" : uri.trim();
        int colon = user.indexOf(':');
        if (colon >= 0 && user.substring(0, colon).matches("[A-Za-z]+")) user = user.substring(colon + 1);
        mUser = user.split("[@;]", 2)[0];
    }

    /** Whether the number's country is known: the engine's numbering plans can't be had, so none is. */
    public boolean isCountryResolved() {
        return false;
    }

    /** The olympic code of the number's country, null when not resolved. */
    public String getCountryOlympicCode() {
        return null;
    }

    /** The part a person reads: the user or number, without scheme, host and parameters. */
    public String getHumanReadable() {
        return mUser;
    }
}
