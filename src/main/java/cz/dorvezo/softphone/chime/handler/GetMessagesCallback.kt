/*
 * Routes each message-fetch result to one of two lambdas, chosen by the status's success flag; on
 * failure only the status is passed on.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.ChimeChatMessage
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

class GetMessagesCallback(
    private val success: (messages: Array<ChimeChatMessage>, pageStart: String, notBefore: String?, recent: Boolean) -> Unit,
    private val notBefore: String?,
    private val recent: Boolean,
    private val error: (statusInfo: StatusInfo) -> Unit
) : MeetingHandlerCallback {

    override fun onGetMessages(messages: Array<ChimeChatMessage>, pageStart: String, info: StatusInfo) {
        if (info.success) {
            // notBefore and recent do not come from the result; they are the values fixed when
            // this callback was built.
            success(messages, pageStart, notBefore, recent)
        } else {
            error(info)
        }
    }
}
