/*
 * Wraps a Kotlin lambda as a MeetingHandlerCallback, so a page of recordings with its paging and
 * status details goes straight to the caller's function.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.ChimeRecording
import cz.dorvezo.softphone.chime.data.PageInfo
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

class GetRecordingsCallback(
    private val callback: (Array<ChimeRecording>, PageInfo, StatusInfo) -> Unit
) : MeetingHandlerCallback {

    override fun onGetRecordings(
        recordings: Array<ChimeRecording>,
        pageInfo: PageInfo,
        info: StatusInfo
    ) {
        // Forwards all three arguments in the same order and passes the same array reference,
        // without filtering.
        callback(recordings, pageInfo, info)
    }

}
