/*
 * Shows one meeting's chat as a bottom sheet. In onCreate it reads the meeting id and builds a
 * presenter over the controller's shared chat storage. When the view is made, it starts the load
 * and observes the presenter's chat messages for the view's lifetime. Each update is pushed into
 * the view with the presenter's page flag and new-message count. Sending, paging and collapsing
 * arrive as view listener calls, errors arrive from the presenter, and tearing down the view
 * notifies the parent.
 */
package cz.dorvezo.softphone.chime.fragment

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.chime.controller.ChatMessages
import cz.dorvezo.softphone.chime.controller.ChimeChatStorage
import cz.dorvezo.softphone.chime.controller.MeetingController
import cz.dorvezo.softphone.chime.data.ChimeChatMessage
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.interfaces.OnDismissListener
import cz.dorvezo.softphone.chime.mvxview.ChimeConversationFragmentPresenter
import cz.dorvezo.softphone.chime.mvxview.ChimeConversationFragmentViewMvx
import cz.dorvezo.softphone.chime.mvxview.ChimeConversationFragmentViewMvxImpl
import cz.dorvezo.softphone.chime.notification.ChimeNotificationHandler

class ChimeConversationFragment : BottomSheetDialogFragment(),
    ChimeConversationFragmentViewMvx.Listener, ChimeConversationFragmentPresenter.Listener,
    ClientFragment<OnDismissListener> {
    companion object {
        const val TAG = "ChimeConversationFragment"
        const val MEETING_ID = "meeting_id"
    }

    override fun getParentInterface(): OnDismissListener? {
        return getParentInterface(OnDismissListener::class.java, this)
    }

    private lateinit var chimeConversationFragmentViewMvx: ChimeConversationFragmentViewMvx
    private lateinit var conversationPresenter: ChimeConversationFragmentPresenter
    private lateinit var meetingController: MeetingController
    /**
     * Used for the first load and for every previous-page load, so all pages come from the same
     * meeting.
     */
    private var meetingId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both give 0, so the sheet then loads meeting
        // 0 rather than failing.
        meetingId = arguments?.getLong(MEETING_ID) ?: 0
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT

        // setStyle only takes effect before the dialog is created, which is why it runs here and
        // not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.ChimeBottomSheetDialogTheme)
        meetingController = MeetingController.getInstance()
        val chatStorage: ChimeChatStorage = meetingController.getChimeChatStorage()
        // The presenter must exist before onCreateView, which reads its page flag and starts the
        // load.
        conversationPresenter = ChimeConversationFragmentPresenter(this, chatStorage);
        conversationPresenter.registerListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Attendee names are looked up through the controller each time the view asks. The page
        // flag passed here is the presenter's value before this view's load starts.
        chimeConversationFragmentViewMvx = ChimeConversationFragmentViewMvxImpl(
            inflater, container,
            { attendeeId: String -> meetingController.getAttendeeNameByUserId(attendeeId) },
            conversationPresenter.isNextPageAvailable)
        chimeConversationFragmentViewMvx.registerListener(this)
        // Resizing the window when the keyboard opens keeps the message input visible.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
        conversationPresenter.loadMessages(meetingId)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // onLoadMessagesResponse never reaches a view that no longer exists.
        conversationPresenter.getChatMessages().observe(
            viewLifecycleOwner,
            { chatMessages -> onLoadMessagesResponse(chatMessages) })
        // Opening the conversation counts as reading it: the unread count is cleared and all chat
        // notifications are cancelled.
        conversationPresenter.clearUnreadMessages()
        ChimeNotificationHandler.getInstance().cancelAllChimeMessageNotifications()

        return chimeConversationFragmentViewMvx.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, so the parent is told however the sheet went away.
        getParentInterface()?.onDismiss()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        chimeConversationFragmentViewMvx.updateSize()
    }


    override fun onSendMessageClicked(message: String) {
        // Empty or whitespace-only text only shows a toast and is never sent.
        if (message.isBlank()) {
            AndroidUtil.toast(true, R.string.chime_alert_enter_message_first)
        } else meetingController.sendChatMessage(message)
    }

    override fun onLoadPreviousPage() {
        conversationPresenter.loadPreviousPage(meetingId)
    }

    override fun onBottomSheetCollapsed() {
        // A collapsed sheet is closed, which in turn reaches onDestroyView and the parent
        // notification.
        dismiss()
    }
    private fun updateDataChanged(
        messages: MutableList<ChimeChatMessage>,
        isNextPageAvailable: Boolean,
        newMessageCount: Int
    ) {
        chimeConversationFragmentViewMvx.updateDataChanged(
            messages, isNextPageAvailable,
            newMessageCount
        )
    }

    override fun onError(error: String) {
        // An empty error string falls back to the generic fetch-failure text.
        if (error.isNotEmpty()) {
            AndroidUtil.toast(true, error)
        } else {
            AndroidUtil.toast(true, R.string.chime_meeting_cant_fetch_messages)
        }
    }

    private fun onLoadMessagesResponse(chatMessages: ChatMessages) {
        val messages = chatMessages.states

        // The page flag and new-message count come from the presenter when each update arrives;
        // they are not carried in ChatMessages.
        val isNextPageAvailable = conversationPresenter.isNextPageAvailable
        updateDataChanged(
            messages, isNextPageAvailable,
            conversationPresenter.newlyAddedMessagesCount
        )
    }


}
