/*
 * Handles a chat send result: success swaps the local id for the returned id and broadcasts the
 * stored message; failure marks it failed and shows a toast.
 */
package cz.dorvezo.softphone.chime.controller

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.utils.convertChatMessageToJson

internal class SendChatMessageCallback(private val controller: MeetingController, private val localMessageId: String) : (String, StatusInfo) -> Unit {

	override fun invoke(messageId: String, info: StatusInfo) {
		if (info.success) {
			// replace the localMessageId with messageId
			controller.chatStorage.updateMessage(messageId, localMessageId) {
				// fan out sent message
				controller.dataMessageHandler.sendChatMessage(convertChatMessageToJson(it))
			}
		} else {
			controller.chatStorage.updateMessageFailed(localMessageId)
			// An empty or missing server message falls back to the generic string resource, so the
			// user always sees some text.
			if (info.message.isNullOrEmpty()) {
				AndroidUtil.toast(true, R.string.chime_meeting_cant_send_message)
			} else {
				AndroidUtil.toast(true, info.message)
			}
		}
	}
}
