/*
 * Keeps one meeting's chat in a single list ordered oldest first: service pages are put in front,
 * sent and received messages are appended. Every change goes through publish, which records how
 * many messages that change added and posts a copy of the list with the unread count to the
 * LiveData. Paging state is held in nextPageStart and pageLoaded, and clearStorage resets all of
 * it.
 */
package cz.dorvezo.softphone.chime.controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cz.dorvezo.softphone.chime.data.ChimeChatMessage
import cz.dorvezo.softphone.chime.data.MessageStatus
import cz.dorvezo.softphone.chime.handler.DataMessageHandler
import cz.dorvezo.softphone.chime.utils.getStringDateServer

/**
 * The chat of one meeting: the pages loaded from the service, the messages sent and received
 * since, and the count received unread; each change is handed on as [chatMessages].
 */
class ChimeChatStorage(private val meetingId: Long) : DataMessageHandler.Listener {
    private val messages = mutableListOf<ChimeChatMessage>()
    private val data = MutableLiveData<ChatMessages>()
    /**
     * Empty both before any page is loaded and once the service gives no further start; pageLoaded
     * tells the two apart.
     */
    private var nextPageStart = ""
    private var pageLoaded = false
    private var unreadCount = 0
    private var newlyAddedCount = 0

    val chatMessages: LiveData<ChatMessages> get() = data

    fun getNextPageStart() = nextPageStart

    /**
     * Older pages remain until the service answers none, or while none was loaded.
     */
    fun isNextPageAvailable() = !pageLoaded || nextPageStart.isNotEmpty()

    /**
     * E.g. with pageSize 20, five messages received before any page still ask for a load; once a
     * page has arrived, never again.
     */
    fun shouldLoadMessages(pageSize: Int) = !pageLoaded && messages.size < pageSize

    fun getNewlyAddedMessagesCount() = newlyAddedCount

    /**
     * The time of the newest message as the service writes it, or empty when there is none.
     */
    fun getRecentMessageDate() = messages.lastOrNull()?.createdAt?.toDate()?.let { getStringDateServer(it) } ?: ""

    /**
     * A page of older messages from the service: put before those held.
     */
    fun onGetMessagesResponse(page: Array<ChimeChatMessage>, nextPageStart: String, notBefore: String, last: Boolean) {
        // Messages already held are matched by id and dropped, so a page that overlaps live
        // messages adds no duplicates, and only the rest count as added.
        val older = page.filter { message -> messages.none { it.id == message.id } }
        messages.addAll(0, older)
        this.nextPageStart = nextPageStart
        pageLoaded = true
        publish(older.size)
    }

    fun addMessage(message: ChimeChatMessage) {
        messages.add(message)
        publish(1)
    }

    override fun onChatMessageReceived(message: ChimeChatMessage) {
        // A message already held by id is ignored, so neither the list nor the unread count
        // changes.
        if (messages.any { it.id == message.id }) return
        messages.add(message)
        unreadCount++
        publish(1)
    }

    fun updateMessageStatus(messageId: String, status: Int) {
        replace(messageId) { it.copy(status = status) }
    }

    /**
     * The message sent under [localMessageId] got [messageId] from the service: it is kept under
     * that id as sent, then handed to [onUpdated].
     */
    fun updateMessage(messageId: String, localMessageId: String, onUpdated: (ChimeChatMessage) -> Unit) {
        // replace returns null when no message has localMessageId, and onUpdated is then not
        // called.
        replace(localMessageId) { it.copy(id = messageId, status = MessageStatus.SENT.value) }?.let(onUpdated)
    }

    fun updateMessageFailed(localMessageId: String) {
        updateMessageStatus(localMessageId, MessageStatus.FAILED.value)
    }

    fun clearUnreadMessages() {
        unreadCount = 0
        publish(0)
    }

    fun clearStorage() {
        messages.clear()
        nextPageStart = ""
        pageLoaded = false
        unreadCount = 0
        newlyAddedCount = 0
        publish(0)
    }

    private fun replace(messageId: String, change: (ChimeChatMessage) -> ChimeChatMessage): ChimeChatMessage? {
        val index = messages.indexOfFirst { it.id == messageId }
        if (index < 0) return null
        messages[index] = change(messages[index])
        publish(0)
        return messages[index]
    }

    private fun publish(added: Int) {
        // Overwritten on every publish, so a status change or clearing reports 0 added.
        newlyAddedCount = added
        // A fresh copy each time, so observers never see later edits to the held list; LiveData's
        // value setter must be called on the main thread.
        data.value = ChatMessages(ArrayList(messages), unreadCount)
    }
}
