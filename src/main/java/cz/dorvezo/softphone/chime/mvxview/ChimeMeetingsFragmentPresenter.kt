/*
 * Keeps a paged, observable list of meeting rooms and fills it through the shared meeting handler.
 * loadMeetings asks for the first page only while the list is empty. Each successful response goes
 * through onGetMeetingsResponse, which appends rows, stores the page info and recomputes whether
 * another page exists. loadNextPage then asks for the page after the stored one, so it needs at
 * least one successful response first. Failed responses are passed to every listener, and the
 * update, delete and add methods edit the loaded list in place.
 */
package cz.dorvezo.softphone.chime.mvxview

import androidx.lifecycle.LiveData

import cz.dorvezo.common.viewmvx.BaseObservablePresenterMvx
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.PageInfo
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import cz.dorvezo.util.InternalLiveData

class ChimeMeetingsFragmentPresenter : BaseObservablePresenterMvx<ChimeMeetingsFragmentPresenter.Listener>() {
    private val meetingRooms = InternalLiveData<MutableList<ChimeMeetingRoom>>(mutableListOf())
    private val meetingHandler = ChimeMeetingHandler.getInstance()
    private var nextPageInfo: PageInfo? = null
    val isNextPageAvailable get() = nextPageAvailable
    private var nextPageAvailable = true

    /**
     * The list value is assumed present, and a position outside the list throws.
     */
    fun getRoomAtPosition(position: Int) = meetingRooms.value!![position]

    interface Listener {
        fun onError(error: String)
    }

    fun getMeetings(): LiveData<MutableList<ChimeMeetingRoom>> = meetingRooms

    fun loadNextPage() {
        meetingHandler.loadMeetingsNextPage(
            nextPageInfo!!.number.toLong() + 1,
            ::onGetMeetingsResponse
        )
    }

    fun updateMeeting(meetingRoom: ChimeMeetingRoom) {
        // Every entry with a matching id is replaced; setting by index leaves the list size
        // unchanged during iteration.
        meetingRooms.updateValue { list ->
            list.forEachIndexed { index, room ->
                if (room.id == meetingRoom.id) {
                    list[index] = meetingRoom
                }
            }
        }
    }

    fun deleteMeeting(meetingId: Long) {
        // filter builds a separate list first, so removing from the live list does not happen
        // while iterating it.
        meetingRooms.updateValue { list ->
            list.filter { it.id == meetingId }
                .forEach { list.remove(it) }
        }
    }

    fun refreshMeetings() {
        nextPageAvailable = true
        nextPageInfo = null
        // Emptying the list lets the emptiness check in loadMeetings pass, so the first page is
        // fetched again.
        meetingRooms.value?.clear()
        loadMeetings()
    }

    fun loadMeetings() {
        if (meetingRooms.value?.isEmpty() == true) {
            meetingHandler.getMeetings(::onGetMeetingsResponse)
        }
    }

    /**
     * Appends only to a list that already holds rooms; an empty list stays empty.
     */
    fun addMeeting(meetingRoom: ChimeMeetingRoom) {
        meetingRooms.updateValue { list ->
            if (list.isNotEmpty())
                list.add(meetingRoom)
        }
    }

    private fun onGetMeetingsResponse(
        rooms: Array<ChimeMeetingRoom>,
        personalRoom: ChimeMeetingRoom?,
        pageInfo: PageInfo,
        statusInfo: StatusInfo
    ) {
        if (statusInfo.success) {
            meetingRooms.updateValue { list ->
                if (personalRoom != null && personalRoom.id > 0)
                    list.add(personalRoom)

                val listToUpdate = rooms.filter { c -> !c.personal }
                list.addAll(listToUpdate)

                nextPageInfo = pageInfo
                nextPageInfo?.let {
                    // For example, number 0 with totalPages 3 gives 0 < 2, so more pages remain;
                    // number 2 gives 2 < 2, so paging stops.
                    nextPageAvailable = it.number < it.totalPages - 1
                }
            }
        } else {
            listeners.forEach {
                it.onError(statusInfo.message)
            }
        }
    }
}
