/*
 * Links the conversation screen to ChimeChatStorage, which holds the messages as LiveData along
 * with the paging state. The presenter asks the ChimeMeetingHandler singleton for pages, and the
 * replies go straight to storage.onGetMessagesResponse. Failures reach the listeners through
 * onError.
 */
package cz.dorvezo.softphone.chime.mvxview

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import cz.dorvezo.common.viewmvx.BaseObservablePresenterMvx
import cz.dorvezo.softphone.chime.controller.ChatMessages
import cz.dorvezo.softphone.chime.controller.ChimeChatStorage
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler

/**
 * Presents the chat messages of a Chime meeting to the conversation screen.
 */
class ChimeConversationFragmentPresenter(
    lifecycleOwner: LifecycleOwner,
    private val storage: ChimeChatStorage,
) : BaseObservablePresenterMvx<ChimeConversationFragmentPresenter.Listener>(lifecycleOwner) {

    private val meetingHandler: ChimeMeetingHandler = ChimeMeetingHandler.getInstance()

    fun getChatMessages(): LiveData<ChatMessages> {
        return storage.chatMessages
    }

    fun clearUnreadMessages() {
        storage.clearUnreadMessages()
    }

    val isNextPageAvailable: Boolean
        get() = storage.isNextPageAvailable()

    val newlyAddedMessagesCount: Int
        get() = storage.getNewlyAddedMessagesCount()

    fun loadMessages(meetingId: Long) {
        // Fetches only if the storage decides a load is needed for a page of 10 messages.
        // loadPreviousPage makes the same request without this check.
        if (storage.shouldLoadMessages(MESSAGES_COUNT_PER_PAGE)) {
            meetingHandler.getMessages(
                meetingId,
                storage.getNextPageStart(),
                storage::onGetMessagesResponse,
                ::onError)
        }
    }

    fun loadPreviousPage(meetingId: Long) {
        meetingHandler.getMessages(meetingId,
            storage.getNextPageStart(),
            storage::onGetMessagesResponse,
            ::onError)
    }

    /**
     * Starts from the date of the most recent stored message instead of the next page start, so
     * that it fetches newer messages.
     */
    fun getRecentMessages(meetingId: Long) {
        meetingHandler.getMessages(meetingId,
            storage.getRecentMessageDate(),
            storage::onGetMessagesResponse,
            ::onError)
    }

    /**
     * Only the message text of the StatusInfo is passed on to each listener.
     */
    fun onError(info: StatusInfo) {
        for (listener in getListeners()) {
            listener.onError(info.message)
        }
    }

    interface Listener {
        fun onError(error: String)
    }

    private companion object {
        const val MESSAGES_COUNT_PER_PAGE = 10
    }
}
