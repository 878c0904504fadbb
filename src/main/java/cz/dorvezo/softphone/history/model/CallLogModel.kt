/*
 * Declares the position-based read access a history list needs from a model, and the listener a
 * model uses to report list changes and whether a load is running.
 */
package cz.dorvezo.softphone.history.model

import cz.dorvezo.libsoftphone.event.RemoteUser
import cz.dorvezo.softphone.history.data.CallLogInfo

interface CallLogModel {

    interface Listener {
        fun onEventListChanged(fullReload: Boolean)
        fun onLoadInProgress(inProgress: Boolean)
    }

    companion object {
        const val EVENTS_PER_REQUEST = 50
    }

    fun getItem(position: Int): CallLogInfo
    fun getNumber(position: Int): String?
    fun getCount(): Int
    fun getRemoteUserAtPosition(position: Int): RemoteUser?
    fun getLastDialAccount(position: Int): String?
}
