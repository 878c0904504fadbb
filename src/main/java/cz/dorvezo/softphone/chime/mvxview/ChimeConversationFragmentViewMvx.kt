/*
 * Contract between the chat sheet and its controller: sending, loading older messages and
 * collapsing go up, while message lists and sheet sizing come down.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx
import cz.dorvezo.softphone.chime.data.ChimeChatMessage

interface ChimeConversationFragmentViewMvx : ObservableViewMvx<ChimeConversationFragmentViewMvx.Listener> {
    interface Listener {
        fun onSendMessageClicked(message: String)
        fun onLoadPreviousPage()
        fun onBottomSheetCollapsed()
    }

    /**
     * Sizes the sheet to the window, once it is laid out in its dialog.
     */
    fun updateSize()

    /**
     * newAddedItemSize tells how many of messages were just added.
     */
    fun updateDataChanged(messages: List<ChimeChatMessage>, isNextPageAvailable: Boolean, newAddedItemSize: Int)
}
