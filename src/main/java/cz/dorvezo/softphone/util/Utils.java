package cz.dorvezo.softphone.util;

import android.text.TextUtils;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.DialActionSet;
import cz.dorvezo.libsoftphone.event.EventStream;
import cz.dorvezo.libsoftphone.event.StreamParty;

public final class Utils {
    private static final Log LOG = new Log(Utils.class);

    private Utils() {
    }

    /** The event stream kept with the party. */
    public static EventStream getEventStream(StreamParty party) {
        return EventStream.load(party.getStreamKey());
    }

    /**
     * Does what the dial action set says with the address (a voice call) through the engine, from
     * the account given, or the default one when null. The source names the screen it came from.
     */
    public static void performCallAction(String uri, DialActionSet actionSet, String source, String accountId) {
        if (TextUtils.isEmpty(uri)) {
            LOG.warning("No address to %s from %s", actionSet.action, source);
            return;
        }
        LOG.debug("%s %s from %s", actionSet.action, uri, source);
        Instance.Calls.place(accountId, uri, actionSet);
    }
}
