/*
 * A callback base class whose methods do nothing by default, so a subclass overrides only the
 * answers it needs, either reading or deleting call logs.
 */
package cz.dorvezo.softphone.history.broadsoft;

import cz.dorvezo.softphone.history.broadsoft.data.CallLogEntry;

/** The answers of a BroadsoftCallLogsHandler, on the main thread; each request overrides the one it waits for. */
public abstract class BroadsoftCallLogsCallback {
    /** The logs asked for, newest first; empty and not successful when the service could not be read. */
    public void onGetCallLogs(CallLogEntry[] entries, boolean success) {
    }

    /**
     * Reports only whether the deletion succeeded.
     */
    public void onDeleteCallLogs(boolean success) {
    }
}
