/*
 * Shared contract of the tab's paged lists: refresh, join and next-page requests go up to the
 * listener, while items and paging state come down to the view.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ViewMvx

/**
 * A paged list of the Chime tab (rooms, history, recordings).
 */
interface BaseMeetingsFragmentViewMvx<T> : ViewMvx {
    interface Listener {
        fun onSwipeRefresh()
        fun onJoinMeetingClicked(meetingId: Long)
        fun onLoadNextPage()
    }

    fun onRefreshed(items: Collection<T>, isNextPageAvailable: Boolean)
}
