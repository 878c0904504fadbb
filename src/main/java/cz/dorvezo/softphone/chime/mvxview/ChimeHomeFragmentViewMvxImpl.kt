/*
 * Builds the home screen from ChimeHomeBinding and wires every button, the meeting ID field and
 * the horizontal upcoming-meetings list in init. Each user action then becomes a call on every
 * registered listener. Upcoming meetings arrive through showUpcomingMeetings, which fills the
 * adapter and switches between the list and the actions title. The view is itself the adapter's
 * listener, so card taps come back here. onMeetingJoined clears the typed ID once a join is
 * reported.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.graphics.Rect
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeHomeBinding
import cz.dorvezo.softphone.chime.adapter.UpcomingMeetingsAdapter
import cz.dorvezo.softphone.chime.data.ChimeCalendarEvent
import cz.dorvezo.softphone.chime.utils.getFormattedMeetingId
import cz.dorvezo.softphone.chime.utils.getLayoutManager
import cz.dorvezo.softphone.chime.widget.ChimeDualButton
import cz.dorvezo.theme.Theme

class ChimeHomeFragmentViewMvxImpl(inflater: LayoutInflater, container: ViewGroup?) :
    BaseObservableViewMvx<ChimeHomeFragmentViewMvx.Listener>(),
    ChimeHomeFragmentViewMvx, UpcomingMeetingsAdapter.Listener {

    private val chimeHomeBinding: ChimeHomeBinding

    private val upcomingMeetingsAdapter: UpcomingMeetingsAdapter

    init {
        chimeHomeBinding = ChimeHomeBinding.inflate(
            inflater,
            container,
            false
        )
        setRootView(chimeHomeBinding.root)
        chimeHomeBinding.chimeJoinButton.setOnClickListener { this.onJoinBtnClicked() }
        chimeHomeBinding.dualButtonView.setListener(object : ChimeDualButton.Listener {
            override fun onLeftButtonClicked() {
                onPersonalMeetingClicked()
            }

            override fun onRightButtonClicked() {
                onShareMeetingClicked()
            }
        })
        // A missing theme color falls back to 0, which is the int used as the tint.
        val bgColor = Theme.getColor("@input_background_a") ?: 0
        chimeHomeBinding.meetingIdView.setBackgroundTint(bgColor)
        val context = context
        upcomingMeetingsAdapter = UpcomingMeetingsAdapter(context, this)
        chimeHomeBinding.upcomingMeetingsView.layoutManager =
            getLayoutManager(context, LinearLayoutManager.HORIZONTAL)
        // Turns off nested scrolling so the horizontal list does not take part in its parent's
        // scrolling.
        chimeHomeBinding.upcomingMeetingsView.isNestedScrollingEnabled = false
        val margin = AndroidUtil.getDimension(R.dimen.chime_schedule_meeting_lr_margin)
        chimeHomeBinding.upcomingMeetingsView.addItemDecoration(MeetingScheduleItemDecoration(margin))
        chimeHomeBinding.upcomingMeetingsView.setAdapter(upcomingMeetingsAdapter)
        chimeHomeBinding.createMeetingSetupButton.setOnClickListener { this.onCreateMeetingSetupClicked() }
        chimeHomeBinding.scheduleMeetingButton.setOnClickListener { this.onMeetingScheduleClicked() }
        // Each entry in the ID field is shown through getFormattedMeetingId.
        chimeHomeBinding.meetingIdView.setFormatter { number ->
            number.getFormattedMeetingId()
        }
        chimeHomeBinding.meetingIdView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
    }

    override fun showUpcomingMeetings(meetings: List<ChimeCalendarEvent>) {
        try {
            val rootView = rootView
            // The delayed transition must start before the visibility changes below, so that the
            // 250 ms ChangeBounds animates them. If the root is null or not a ViewGroup, the !! or
            // the cast throws. The catch swallows that, and the list still updates without
            // animation.
            TransitionManager.beginDelayedTransition(
                (rootView as ViewGroup?)!!,
                ChangeBounds().setDuration(250L)
            )
        } catch (ignore: Exception) { }
        upcomingMeetingsAdapter.refreshList(meetings)
        // The list and the actions title are shown in turn: a non-empty list shows the list and
        // hides the title, and an empty list does the opposite.
        chimeHomeBinding.upcomingMeetingsViewLayout
            .setVisibility(if (meetings.isNotEmpty()) View.VISIBLE else View.GONE)
        chimeHomeBinding.meetingActionsTitle
            .setVisibility(if (meetings.isNotEmpty()) View.GONE else View.VISIBLE)
    }

    override fun onMeetingJoined() {
        chimeHomeBinding.meetingIdView.clear()
    }

    private fun onJoinBtnClicked() {
        // The raw field text is sent as it is, even when empty. Listeners have to check it
        // themselves.
        val meetingId = chimeHomeBinding.meetingIdView.getText()
        for (listener in listeners) {
            listener.onJoinMeetingClicked(meetingId)
        }
    }

    private fun onCreateMeetingSetupClicked() {
        for (listener in listeners)
            listener.onCreateMeetingSetupClicked()
    }

    private fun onMeetingScheduleClicked() {
        for (listener in listeners)
            listener.onMeetingScheduleClicked()
    }

    private fun onPersonalMeetingClicked() {
        for (listener in listeners)
            listener.onPersonalMeetingClicked()
    }

    private fun onShareMeetingClicked() {
        for (listener in listeners)
            listener.onShareMeetingClicked()
    }

    /**
     * Adds spacing between cards in the horizontal list without a leading gap before the first
     * one.
     */
    class MeetingScheduleItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only items after position 0 get an offset, and only on the left. For example, with a
            // margin of 16 and three cards, there are two 16-pixel gaps between cards and none
            // before the first.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = margin
                outRect.top = 0
                outRect.bottom = 0
                outRect.right = 0
            }
        }
    }

    /**
     * A tap on the card and a tap on its info button both go to onUpcomingMeetingInfoClicked.
     */
    override fun onUpcomingEventClicked(event: ChimeCalendarEvent) {
        for (listener in listeners)
            listener.onUpcomingMeetingInfoClicked(event)
    }

    override fun onUpcomingEventInfoClicked(event: ChimeCalendarEvent) {
        for (listener in listeners)
            listener.onUpcomingMeetingInfoClicked(event)
    }

    override fun onUpcomingEventJoinClicked(event: ChimeCalendarEvent) {
        val meetingId = event.meetingId
        // Events with a null or empty meeting ID are ignored, so no listener gets a join call with
        // nothing to join.
        if (!meetingId.isNullOrEmpty())
            for (listener in listeners)
                listener.onJoinMeetingClicked(meetingId)
    }
}
