/*
 * Connects a paged meeting list view to its host. Clicks on the view go to the parent
 * MeetingActionInterface, requests for the next page go to the subclass's loadNextPage, and
 * results come back through onRefreshed into the view. A subclass must call setBaseView before any
 * refresh or failure is reported, because the view field is lateinit and reading it before then
 * throws.
 */
package cz.dorvezo.softphone.chime.fragment

import android.view.WindowManager

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.softphone.app.HomeFragment
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.interfaces.MeetingActionInterface
import cz.dorvezo.softphone.chime.mvxview.BaseMeetingsFragmentViewMvx

abstract class BaseMeetingsFragment<T> : HomeFragment(),
    BaseMeetingsFragmentViewMvx.Listener,
    ClientFragment<MeetingActionInterface> {
    private lateinit var baseMeetingsFragmentViewMvx: BaseMeetingsFragmentViewMvx<T>

    override fun getParentInterface(): MeetingActionInterface? {
        return getParentInterface(MeetingActionInterface::class.java, this)
    }

    override fun getSoftInputMode(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    }

    /**
     * If no parent implements MeetingActionInterface, the click is dropped without any message.
     */
    override fun onJoinMeetingClicked(meetingId: Long) {
        val parentInterface = getParentInterface()
        if (parentInterface != null) {
            parentInterface.onJoinMeeting(meetingId)
        }
    }

    override fun onLoadNextPage() {
        loadNextPage()
    }

    fun setBaseView(baseViewMvx: BaseMeetingsFragmentViewMvx<T>) {
        baseMeetingsFragmentViewMvx = baseViewMvx
    }

    protected fun onRefreshed(items: Collection<T>, nextPageAvailable: Boolean) {
        baseMeetingsFragmentViewMvx.onRefreshed(items, nextPageAvailable)
    }

    /**
     * Re-renders the items already held, with paging turned off so the list stops offering more.
     * It then toasts the given text, or the subclass's error resource when the text is empty.
     */
    protected fun handleFailure(error: String) {
        onRefreshed(getItems(), false)
        if (error.isNotEmpty()) {
            AndroidUtil.toast(true, error)
        } else if (error.isEmpty()) {
            AndroidUtil.toast(true, getErrorRes())
        }
    }

    protected abstract fun loadNextPage()
    protected abstract fun getItems(): List<T>
    protected abstract fun getErrorRes(): Int
}
