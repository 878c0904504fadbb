/*
 * Static helpers for the call history. They call a number back through Utils with the source
 * "history", flatten groups into their calls, check calls for protected recordings either in a
 * given list or through an engine query, and read the history filter setting.
 */
package cz.dorvezo.softphone.history;

import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.DialActionSet;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.history.CallEventQuery;
import cz.dorvezo.libsoftphone.event.history.StreamQuery;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;
import cz.dorvezo.softphone.util.Utils;

import java.util.ArrayList;
import java.util.List;

public final class HistoryUtil {
    private HistoryUtil() {
    }

    /** Calls a history entry's number back from the account it last used. */
    public static void performCallAction(String number, String accountId, DialActionSet das) {
        // The argument order differs from Utils.performCallAction, which takes the dial actions
        // second and the account last.
        Utils.performCallAction(number, das, "history", accountId);
    }

    /**
     * True as soon as one call has a protected recording, and false for an empty list.
     */
    public static boolean hasRecordingProtected(List<CallEvent> events) {
        for (CallEvent event : events) {
            if (event.isRecordingProtected()) return true;
        }
        return false;
    }

    /** The calls of the groups, in order. */
    public static List<CallEvent> getCallEvents(List<HistoryGroup> groups) {
        List<CallEvent> events = new ArrayList<>();
        // Groups are appended in list order, each with its calls newest first.
        for (HistoryGroup group : groups) events.addAll(group);
        return events;
    }

    /** Whether any call of the whole history has a protected recording. */
    public static boolean hasRecordingProtectedInHistory() {
        CallEventQuery query = new CallEventQuery();
        query.streamKey = StreamQuery.legacyCallHistoryStreamKey();
        query.withRecordingProtected = true;
        // Only the legacy call history stream is queried, and only the total count of matches is
        // read.
        return Instance.Events.fetch(query).totalCount > 0;
    }

    /** The history's filters, "source:filter" each, comma separated. */
    public static String getHistorySources() {
        return SoftphoneGuiContext.instance().historySources.get();
    }
}
