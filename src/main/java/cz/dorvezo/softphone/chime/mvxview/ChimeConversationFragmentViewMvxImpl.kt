/*
 * Shows a meeting chat as a bottom sheet that holds a message list, a compose field, a send button
 * and a cancel button, and reports user actions to registered listeners. A global-layout listener
 * compares the window's visible frame with the full view height to detect the soft keyboard, and
 * resizes the sheet to match. Older pages load through a scroll listener. The owner answers with
 * updateDataChanged, which refreshes the adapter, keeps the reading position and lets the scroll
 * listener trigger again. updateSize must run once the root is attached to its sheet so that the
 * bottom-sheet behavior can be found.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeConversationBinding
import cz.dorvezo.softphone.chime.adapter.ChimeBaseAdapter
import cz.dorvezo.softphone.chime.adapter.ChimeConversationAdapter
import cz.dorvezo.softphone.chime.data.ChimeChatMessage
import cz.dorvezo.softphone.chime.utils.ListItemDecoration
import cz.dorvezo.softphone.chime.utils.RecyclerViewScrollListener
import cz.dorvezo.softphone.chime.utils.getLayoutManager

class ChimeConversationFragmentViewMvxImpl(
    inflater: LayoutInflater,
    container: ViewGroup?,
    getAttendeeName: (String) -> String?,
    isNextPageAvailable: Boolean,
) : BaseObservableViewMvx<ChimeConversationFragmentViewMvx.Listener>(),
    ChimeConversationFragmentViewMvx, ChimeBaseAdapter.Listener {
    private val chimeConversationBinding: ChimeConversationBinding
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val threshHold =
        AndroidUtil.getDimension(R.dimen.chime_meeting_keyboard_visible_thresh_hold)
    /**
     * Starts at -1 so that the first layout pass always counts as a change and sizes the sheet.
     */
    private var oldDifference = -1
    private var isNextPageAvailable: Boolean
    private val scrollListener: RecyclerViewScrollListener
    private val conversationAdapter: ChimeConversationAdapter

    init {
        chimeConversationBinding =
            ChimeConversationBinding.inflate(inflater, container, false)
        this.isNextPageAvailable = isNextPageAvailable
        rootView = chimeConversationBinding.root

        // Resize the sheet when the soft keyboard appears or disappears
        chimeConversationBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Before updateSize runs, bottomSheetBehavior is null, so only the root view's height
            // changes.
            override fun onGlobalLayout() {
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val rootView = chimeConversationBinding.root.rootView
                // For example, a full height of 2000 and a visible frame of 1200 give 800. If that
                // is above the threshold, the keyboard is treated as shown and the sheet is sized
                // to 1200.
                val difference: Int = rootView.height - r.height()
                // Resizing only on a change stops the layout change made by updateViewSize from
                // resizing the sheet again on the next pass.
                if (difference != oldDifference) {
                    if (difference > threshHold)
                        updateViewSize(bottomSheetBehavior, r.height())
                    else
                        updateViewSize(bottomSheetBehavior)
                }
                oldDifference = difference
            }
        })

        scrollListener = RecyclerViewScrollListener { loadPreviousPage() }
        conversationAdapter = ChimeConversationAdapter(context, getAttendeeName, this)
        chimeConversationBinding.conversationListView.addOnScrollListener(scrollListener)
        chimeConversationBinding.conversationListView.layoutManager =
            getLayoutManager(context, RecyclerView.VERTICAL)
        chimeConversationBinding.conversationListView.isNestedScrollingEnabled = false
        chimeConversationBinding.conversationListView.addItemDecoration(
            ListItemDecoration(
                top = AndroidUtil.getDimension(R.dimen.chime_meeting_chat_message_item_top_margin)
            )
        )
        chimeConversationBinding.conversationListView.adapter = conversationAdapter
        chimeConversationBinding.cancelView.setOnClickListener {
            listeners.forEach { listener ->
                listener.onBottomSheetCollapsed()
            }
        }

        chimeConversationBinding.sendMessageView.setOnClickListener { onSendMessageClicked() }
    }

    override fun updateSize() {
        // Requires the root's parent to be a View whose layout params are CoordinatorLayout params
        // carrying a BottomSheetBehavior. Otherwise the cast throws.
        bottomSheetBehavior =
            ((rootView.parent as View).layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>?
        updateViewSize(bottomSheetBehavior)
        // Dragging is turned off, so the sheet is closed only through the cancel view's listener
        // callback.
        bottomSheetBehavior?.isDraggable = false
    }

    override fun updateDataChanged(
        messages: List<ChimeChatMessage>,
        isNextPageAvailable: Boolean,
        newAddedItemSize: Int
    ) {
        this.isNextPageAvailable = isNextPageAvailable
        conversationAdapter.refreshData(messages)
        scrollListToPosition(newAddedItemSize)
        // Called after the refresh, so the scroll listener can request another page only once this
        // one is shown.
        scrollListener.loadingComplete()
    }

    override fun isNextPageAvailable(): Boolean = isNextPageAvailable

    private fun updateViewSize(sheetBehavior: BottomSheetBehavior<View>?, sheetHeight: Int = 0) {
        // A height of zero or less falls back to three quarters of the screen, for example 1440
        // for a 1920-pixel screen. The same height is used for the peek height and the root view.
        val height = sheetHeight.takeIf { it > 0 } ?: (AndroidUtil.getScreenHeight() * 3 / 4)
        sheetBehavior?.peekHeight = height
        updateViewSize(height)
    }

    private fun updateViewSize(height: Int) {
        val params = rootView.layoutParams
        params.height = height
        rootView.layoutParams = params
    }

    private fun onSendMessageClicked() {
        // The text is read before the field is cleared, and listeners get it even when it is
        // empty.
        val message: String = chimeConversationBinding.composeMessageView.text.toString()
        chimeConversationBinding.composeMessageView.text.clear()
        listeners.forEach { listener ->
            listener.onSendMessageClicked(message)
        }
    }

    private fun loadPreviousPage() {
        listeners.forEach { listener ->
            listener.onLoadPreviousPage()
        }
    }

    private fun scrollListToPosition(scrollTo: Int) {
        // When nothing is visible, the -1 result is clamped to 0. With item 4 last visible and 10
        // new items, the list scrolls to position 14.
        val lastPosition =
            (chimeConversationBinding.conversationListView.layoutManager as LinearLayoutManager)
                .findLastVisibleItemPosition()
                .let { if (it < 0) 0 else it }
        val scrollToPosition = lastPosition + scrollTo
        // Posted so that the scroll runs after the adapter refresh has been laid out.
        chimeConversationBinding.conversationListView.post {
            chimeConversationBinding.conversationListView.scrollToPosition(scrollToPosition)
        }
    }
}
