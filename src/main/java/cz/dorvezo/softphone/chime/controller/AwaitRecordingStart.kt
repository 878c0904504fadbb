/*
 * Watches the controller's meeting recording status and passes the recording user's id to the
 * callback once a successful status reports Running.
 */
package cz.dorvezo.softphone.chime.controller

import cz.dorvezo.softphone.chime.data.RecordingStatus
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect

private suspend fun CoroutineScope.awaitRecordingStart(controller: MeetingController, callback: (userId: String) -> Unit) {
	val attempts = 10
	// The 500 and the 10 attempts are passed straight to the observer, which sets how polling uses
	// them.
	ChimeMeetingHandler.getInstance()
		.observeRecordingStatus(controller.getMeetingId(), 500, attempts)
		.collect {
			if (it.info.success && it.data!!.status == RecordingStatus.Running) {
				callback.invoke(it.data!!.userId)
				// Cancels the whole enclosing scope, not just this collect, so later emissions
				// stop reaching the callback.
				this.cancel()
			}
		}
}
