/*
 * Shows the meetings list through the shared base meetings view, giving it the meetings binding,
 * the meeting item top margin and the meetings title. The adapter it creates reports item clicks
 * back to this view by row position. Each click is then passed on to every registered view
 * listener.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.view.LayoutInflater
import android.view.ViewGroup

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingsBinding
import cz.dorvezo.softphone.chime.adapter.ChimeBaseMeetingAdapter
import cz.dorvezo.softphone.chime.adapter.ChimeMeetingAdapter
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom

class ChimeMeetingsFragmentViewMvxImpl(inflater: LayoutInflater, container: ViewGroup?, nextPageAvailable: Boolean) :
    BaseMeetingsFragmentViewMvxImpl<ChimeMeetingRoom, ChimeMeetingsFragmentViewMvx.Listener>(
        ChimeMeetingsBinding.inflate(inflater, container, false),
        nextPageAvailable,
        AndroidUtil.getDimension(R.dimen.chime_meeting_meetings_item_top_margin),
        R.string.chime_meeting_meetings_title
    ),
    ChimeMeetingsFragmentViewMvx, ChimeMeetingAdapter.Listener {

    init {
        // Running the base setup from the subclass init means the subclass is fully constructed
        // before the overridden createAdapter is called.
        initialize()
    }

    override fun createAdapter(): ChimeBaseMeetingAdapter<ChimeMeetingRoom> {
        return ChimeMeetingAdapter(context, this)
    }

    /**
     * Setup clicks are passed on as onMeetingSettingClicked.
     */
    override fun onMeetingSetupClicked(position: Int) {
        listeners.forEach {
            it.onMeetingSettingClicked(position)
        }
    }

    override fun onMeetingScheduleClicked(position: Int) {
        listeners.forEach {
            it.onMeetingScheduleClicked(position)
        }
    }

    override fun onShareMeetingClicked(position: Int) {
        listeners.forEach {
            it.onShareMeetingClicked(position)
        }
    }
}
