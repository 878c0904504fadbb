/*
 * Shows meeting roster attendees in a RecyclerView, either as a two-column vertical gallery grid
 * or as a horizontal speaker strip, and binds each tile to its video through MeetingViewBinder.
 * The list of attendees is kept sorted so that attendees with an active video come first:
 * refreshData replaces the list, updateVideos re-sorts it, and updateItem swaps one entry by
 * attendee id. onBindViewHolder asks the binder for an active or paused video, using a priority
 * that depends on the view type, and then sets tile visibility, mic icons and the signal
 * indicator. Touching a tile shows its signal indicator for a few seconds through DisplayHandler
 * on the main looper. The methods that touch parentView only work after onAttachedToRecyclerView
 * has run.
 */
package cz.dorvezo.softphone.chime.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewbinding.ViewBinding
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalStrength
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeAttendeeTileItemBinding
import cz.dorvezo.gui.softphone.databinding.ChimeGalleryTileItemBinding
import cz.dorvezo.softphone.chime.controller.MeetingViewBinder
import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.data.VideoStreamView
import cz.dorvezo.softphone.chime.utils.ViewType
import cz.dorvezo.softphone.chime.utils.showLargeViewAtPosition

class AttendeeAdapter(private val viewBinder: MeetingViewBinder, private val context: Context?) :
    RecyclerView.Adapter<AttendeeAdapter.AttendeeHolder>() {

    /**
     * GALLERY_VIEW and SPEAKER_VIEW are the integer view-type codes shared by getItemViewType and
     * onCreateViewHolder, and SPAN_COUNT is the column count of the gallery grid.
     */
    companion object {
        private const val GALLERY_VIEW = 0
        private const val SPEAKER_VIEW = 1
        private const val SPAN_COUNT = 2
    }

    /**
     * Set only in onAttachedToRecyclerView, so switchViewType, showOnlyActiveSpeaker, refreshData,
     * updateVideos and getItemVisibility throw UninitializedPropertyAccessException if called
     * before the adapter is attached.
     */
    private lateinit var parentView: RecyclerView

    /**
     * Spaces gallery tiles so the outer edges get a full margin and the gap between two columns
     * gets two half margins; a full-width tile gets the full margin on all four sides.
     */
    private inner class GalleryItemDecoration : RecyclerView.ItemDecoration() {
        var hasFullWidthItem: Boolean = false
        val margin = AndroidUtil.getDimension(R.dimen.chime_meeting_gallery_tile_margin)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val index = parent.getChildAdapterPosition(view)
            val isFullWidthView = isFullWidthItem(index)

            // Store if index 0 has full width
            if (index == 0)
                hasFullWidthItem = isFullWidthView

            // Example with margin 16: with no leading full-width tile, index 0 gets left 16 and
            // right 8, so it sits in the left column. When index 0 is full width, the parity
            // flips, so index 1 gets left 16 and right 8 because it now starts the left column.
            // Only indices 0 and 1 of the plain grid get a top margin, because that is the first
            // row.
            if (isFullWidthView) {
                outRect.top = margin
                outRect.bottom = margin
                outRect.right = margin
                outRect.left = margin
            } else if (hasFullWidthItem) {
                outRect.top = 0
                outRect.bottom = margin
                outRect.left = if (index % 2 == 0) margin / 2 else margin
                outRect.right = if (index % 2 == 0) margin else margin / 2
            } else {
                outRect.top = if (index == 0 || index == 1) margin else 0
                outRect.bottom = margin
                outRect.left = if (index % 2 != 0) margin / 2 else margin
                outRect.right = if (index % 2 != 0) margin else margin / 2
            }
        }
    }

    private val galleryItemDecoration = GalleryItemDecoration()
    /**
     * Holds attendees sorted by sortByVideoActive; in active-speaker mode, positions no longer
     * index into it directly.
     */
    private val items = mutableListOf<RosterAttendee>()

    private var currentViewType = ViewType.GALLERY_VIEW
    private var showOnlyActiveSpeaker = false
    private val reorderAnimation = getReorderAnimation()
    /**
     * Keeps track of which adapter position currently shows its signal indicator after a touch.
     */
    internal val signalStrengthDisplay = DisplayHandler(Looper.getMainLooper())

    /**
     * The default item animator is removed; the reorder animation comes from the TransitionManager
     * transitions that the update methods start instead.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        parentView = recyclerView
        parentView.apply {
            itemAnimator = null
            layoutManager = getLayoutManager(currentViewType)
            if (currentViewType == ViewType.GALLERY_VIEW) {
                addItemDecoration(galleryItemDecoration)
            }
        }
    }

    /**
     * Every position gets the same type, based on currentViewType, so a view-type switch has to
     * rebind the whole list.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentViewType) {
            ViewType.GALLERY_VIEW -> GALLERY_VIEW
            ViewType.SPEAKER_VIEW -> SPEAKER_VIEW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendeeHolder {
        return when (viewType) {
            GALLERY_VIEW -> {
                val tile = ChimeGalleryTileItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                AttendeeHolder(tile)
            }
            else -> {
                val tile = ChimeAttendeeTileItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                AttendeeHolder(tile)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun switchViewType(viewType: ViewType) {
        // Returning early avoids replacing the layout manager and rebinding everything when the
        // type has not changed.
        if (currentViewType == viewType) return
        currentViewType = viewType

        parentView.apply {
            layoutManager = getLayoutManager(viewType)

            when (viewType) {
                ViewType.GALLERY_VIEW -> {
                    // The count checks keep the decoration from being added twice or removed when
                    // absent; they assume galleryItemDecoration is the only decoration on
                    // parentView.
                    if (itemDecorationCount == 0)
                        addItemDecoration(galleryItemDecoration)
                }

                ViewType.SPEAKER_VIEW -> {
                    if (itemDecorationCount > 0)
                        removeItemDecoration(galleryItemDecoration)
                }
            }
        }

        // beginDelayedTransition must run before notifyDataSetChanged so that the layout before
        // the change is captured and animated; any exception, such as a root view that is not a
        // ViewGroup, only skips the animation.
        try {
            TransitionManager.beginDelayedTransition(
                parentView.rootView as ViewGroup,
                reorderAnimation
            )
        } catch (_: Exception) {
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showOnlyActiveSpeaker(show: Boolean) {
        if (showOnlyActiveSpeaker != show) {
            showOnlyActiveSpeaker = show

            try {
                TransitionManager.beginDelayedTransition(
                    parentView.rootView as ViewGroup,
                    reorderAnimation
                )
            } catch (_: Exception) {
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Gallery looks videos up with DEFAULT priority and speaker view with ATTENDEE priority, and
     * each lookup in this adapter uses this value except isFullWidthItem.
     */
    private fun getVideoPriority(): MeetingViewBinder.VideoPriority {
        return when (currentViewType) {
            ViewType.GALLERY_VIEW -> MeetingViewBinder.VideoPriority.DEFAULT
            ViewType.SPEAKER_VIEW -> MeetingViewBinder.VideoPriority.ATTENDEE
        }
    }

    override fun getItemCount(): Int {
        // In active-speaker mode the list shows a single tile, or nothing when no attendee is the
        // active speaker; onBindViewHolder depends on this 0 count.
        return if (showOnlyActiveSpeaker) {
            if (hasActiveSpeakerItem()) {
                1
            } else {
                0
            }
        } else {
            items.size
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshData(attendees: Collection<RosterAttendee>) {
        items.clear()
        items.addAll(sortByVideoActive(attendees))

        try {
            TransitionManager.beginDelayedTransition(
                parentView.rootView as ViewGroup,
                reorderAnimation
            )
        } catch (_: Exception) {
        }

        notifyDataSetChanged()
    }

    fun updateVideos() {
        // Re-sorts the existing attendees after video state changes, then rebinds the visible
        // range without recreating holders.
        val updatedItems = sortByVideoActive(items)
        items.clear()
        items.addAll(updatedItems)

        try {
            TransitionManager.beginDelayedTransition(
                parentView.rootView as ViewGroup,
                reorderAnimation
            )
        } catch (_: Exception) {
        }

        notifyItemRangeChanged(0, itemCount)
    }

    fun updateItem(attendee: RosterAttendee) {
        val position = replaceItem(attendee)

        // An attendee id that is not in the list is ignored, so updates for unknown attendees
        // never insert items.
        if (position >= 0) {
            // Update whole list if only active speaker is shown.
            if (showOnlyActiveSpeaker) {
                // In active-speaker mode the changed attendee may not be at index position of the
                // single tile, so the whole displayed range is rebound.
                notifyItemRangeChanged(0, itemCount)
            } else {
                notifyItemChanged(position)
            }
        }
    }

    private fun replaceItem(attendee: RosterAttendee): Int {
        // indexOfFirst returns -1 when nothing matches, which fails the range check and returns
        // -1.
        val index = items.indexOfFirst { it.attendeeId == attendee.attendeeId }
        return if (index >= 0 && index < items.size) {
            items[index] = attendee
            index
        } else {
            -1
        }
    }

    /**
     * Attendees with an active video sort before those without; sortedWith is stable, so order
     * within each group is kept. Example: [A no video, B video, C no video, D video] becomes [B,
     * D, A, C]. Each comparison calls findActiveVideo twice.
     */
    private fun sortByVideoActive(items: Collection<RosterAttendee>): Collection<RosterAttendee> =
        items.sortedWith { attendee, otherAttendee ->
            val isActive = viewBinder.findActiveVideo(attendee.attendeeId, getVideoPriority()) != null
            val isOtherActive = viewBinder.findActiveVideo(otherAttendee.attendeeId, getVideoPriority()) != null

            when {
                !isActive && isOtherActive -> 1
                isActive && isOtherActive || !isActive && !isOtherActive -> 0
                else -> -1
            }
        }

    override fun onBindViewHolder(holder: AttendeeHolder, position: Int) {
        val attendee = if (showOnlyActiveSpeaker) {
            // position is ignored here; the !! relies on getItemCount returning 0 when no attendee
            // is the active speaker.
            items.firstOrNull { it.isActiveSpeaker }!!
        } else {
            items[position]
        }

        val tile = viewBinder.findActiveVideo(attendee.attendeeId, getVideoPriority())
        val isVideoActive = tile != null
        // The name is hidden only over the local attendee's own video tile.
        val showAttendeeName = tile == null || !tile.videoTileState.isLocalTile
        // A paused video is looked up only when there is no active one, so a tile never counts as
        // both.
        val isVideoPaused = !isVideoActive && viewBinder.findPausedVideo(
            attendee.attendeeId,
            getVideoPriority(),
        ) != null

        // The indicator is always shown unless signal is High and video is not paused; in that
        // case it appears only on the touched position. Example: High, not paused, displayPosition
        // 2 shows it only at position 2.
        val shouldShowSignalStrength =
            if (attendee.signalStrength == SignalStrength.High && !isVideoPaused) {
                signalStrengthDisplay.displayPosition?.equals(position) ?: false
            } else {
                true
            }

        val micDrawable =
            if (attendee.isMuted) R.drawable.ic_mic_muted_chime
            else R.drawable.ic_mic_unmute_chime

        // Collected from whichever binding the holder has, so the shared binding code after the
        // when can attach the video.
        var videoTileView: VideoStreamView? = null
        when (holder.itemBinding) {
            is ChimeAttendeeTileItemBinding -> {
                with(holder.itemBinding) {
                    videoTileView = this.videoTileView
                    attendeeNameView.text = attendee.attendeeName

                    signalIndicatorView.apply {
                        setLowVideoSignal(isVideoPaused)
                        signalStrength = attendee.signalStrength
                        visibility = if (shouldShowSignalStrength) View.VISIBLE else View.GONE
                    }

                    micView.setImageResource(micDrawable)
                    activeStateHighlight.visibility =
                        if (attendee.isActiveSpeaker) View.VISIBLE else View.GONE
                    this.videoTileView.visibility = if (isVideoActive) View.VISIBLE else View.GONE
                    attendeeNameView.visibility = if (showAttendeeName) View.VISIBLE else View.GONE
                    // INVISIBLE rather than GONE keeps the mic slot's space when unmuted.
                    micView.visibility = if (attendee.isMuted) View.VISIBLE else View.INVISIBLE

                    attendeeTileBottomShadow.visibility =
                        if (showAttendeeName && isVideoActive) View.VISIBLE else View.GONE

                    // The top shadow backs the overlay icons, so it is needed only when there is
                    // video and at least one icon on top.
                    attendeeTileTopShadow.visibility =
                        if (isVideoActive && (shouldShowSignalStrength || attendee.isMuted))
                            View.VISIBLE else View.GONE
                }
            }
            is ChimeGalleryTileItemBinding -> {
                // Size is computed per position because full-width and video state change tile
                // width and height.
                val galleryViewSize = getGalleryViewSize(position, isVideoActive)

                with(holder.itemBinding) {
                    galleryTileContainerView.layoutParams.width = galleryViewSize.width
                    galleryTileContainerView.layoutParams.height = galleryViewSize.height

                    videoTileView = galleryVideoTileView
                    galleryAttendeeNameView.text = attendee.attendeeName

                    gallerySignalIndicatorView.apply {
                        setLowVideoSignal(isVideoPaused)
                        signalStrength = attendee.signalStrength
                        visibility = if (shouldShowSignalStrength) View.VISIBLE else View.GONE
                    }

                    galleryMicViewVideo.setImageResource(micDrawable)
                    galleryMicViewAudio.setImageResource(micDrawable)
                    galleryActiveStateHighlight.visibility =
                        if (attendee.isActiveSpeaker) View.VISIBLE else View.GONE
                    galleryVideoTileView.visibility = if (isVideoActive) View.VISIBLE else View.GONE
                    galleryAttendeeNameView.visibility =
                        if (showAttendeeName) View.VISIBLE else View.GONE

                    // The video mic overlay shows only on a muted video tile, while the audio mic
                    // shows whenever there is no video, with either icon.
                    galleryMicViewVideo.visibility =
                        if (isVideoActive) {
                            if (attendee.isMuted) View.VISIBLE else View.INVISIBLE
                        } else View.INVISIBLE

                    galleryMicViewAudio.visibility =
                        if (isVideoActive) View.INVISIBLE
                        else View.VISIBLE

                    galleryTileBottomShadow.visibility =
                        if (showAttendeeName && isVideoActive) View.VISIBLE else View.GONE

                    galleryTileTopShadow.visibility =
                        if (isVideoActive && (shouldShowSignalStrength || attendee.isMuted))
                            View.VISIBLE else View.GONE
                }
            }
        }

        // videoTileView was set in both branches, and onCreateViewHolder creates only those two
        // binding types, so the !! holds. The content description tells screen sharing apart from
        // camera video.
        tile?.let { notNullTile ->
            viewBinder.bindView(videoTileView!!, notNullTile)

            if (notNullTile.isContent) {
                videoTileView!!.contentDescription = AndroidUtil.getString(R.string.chime_screen_share_cd)
            } else {
                videoTileView!!.contentDescription = AndroidUtil.getString(R.string.chime_video_view_cd)
            }
        }
    }

    private fun hasActiveSpeakerItem() = items.any { it.isActiveSpeaker }

    /**
     * Returns 1 when the attendee's tile is fully visible, 0 when it is not or the id is unknown,
     * and -1 when no tile is fully visible at all. GridLayoutManager extends LinearLayoutManager,
     * so both branches give the same find methods.
     */
    fun getItemVisibility(attendeeId: String): Int {
        val position = items.indexOfFirst { it.attendeeId == attendeeId }
        return if (position >= 0 && position < items.size) {
            val layoutManager = when (currentViewType) {
                ViewType.GALLERY_VIEW -> parentView.layoutManager as GridLayoutManager
                ViewType.SPEAKER_VIEW -> parentView.layoutManager as LinearLayoutManager
            }
            val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
            if (firstVisiblePosition == -1 && lastVisiblePosition == -1) {
                // Happens when no holder is fully visible.
                -1
            } else if (firstVisiblePosition <= position && lastVisiblePosition >= position) 1
            else 0
        } else {
            0
        }
    }

    /**
     * Used by the decoration, the span lookup and tile sizing, so all three agree; a tile is full
     * width only with an active video and when showLargeViewAtPosition allows it for the current
     * active video count.
     */
    private fun isFullWidthItem(position: Int): Boolean {
        val attendee = items[position]
        val isVideoActive = viewBinder.findActiveVideo(attendee.attendeeId) != null
        return isVideoActive && showLargeViewAtPosition(
            viewBinder.getActiveVideoCount(),
            position
        )
    }

    /**
     * Example with screen width 1080 and margin 16: a half tile uses startMargin 24, width
     * (1080-48)/2 = 516, height 516*0.85 = 438; a full-width tile uses startMargin 16, width 1048,
     * height 1048*0.7 = 733. Without video the height is WRAP_CONTENT.
     */
    private fun getGalleryViewSize(position: Int, isVideoActive: Boolean): Size {
        val layoutHeight: Int
        val layoutWidth: Int
        val isFullWidthItem = isFullWidthItem(position)
        val spanCount = if (isFullWidthItem) 1 else SPAN_COUNT
        val margin = galleryItemDecoration.margin
        val startMargin =
            if (!isFullWidthItem) margin + galleryItemDecoration.margin / 2 else margin
        val ratio = if (isFullWidthItem) 0.7f else 0.85f

        layoutWidth = (AndroidUtil.getScreenWidth() - startMargin * 2) / spanCount
        layoutHeight = if (isVideoActive) (layoutWidth * ratio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT

        return Size(layoutWidth, layoutHeight)
    }

    /**
     * Gives the same size as a half-width gallery tile with video.
     */
    fun getGallerySpeakerViewSize(): Size {
        val margin = galleryItemDecoration.margin
        val startMargin = margin + galleryItemDecoration.margin / 2
        val layoutWidth = (AndroidUtil.getScreenWidth() - startMargin * 2) / SPAN_COUNT
        val layoutHeight = (layoutWidth * 0.85f).toInt()

        return Size(layoutWidth, layoutHeight)
    }

    /**
     * Gallery is a vertical grid of SPAN_COUNT columns using the full-width span lookup, and
     * speaker view is a horizontal single row.
     */
    private fun getLayoutManager(viewType: ViewType): RecyclerView.LayoutManager =
        when (viewType) {
            ViewType.GALLERY_VIEW -> {
                GridLayoutManager(context, SPAN_COUNT, GridLayoutManager.VERTICAL, false).apply {
                    spanSizeLookup = getGalleryLookUp()
                }
            }
            else -> LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

    /**
     * A full-width item takes all SPAN_COUNT columns and any other item takes one.
     */
    private fun getGalleryLookUp() = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = if (isFullWidthItem(position)) {
            SPAN_COUNT
        } else {
            1
        }
    }

    /**
     * ChangeTransform and ChangeBounds run together for 250 ms with linear timing to animate tiles
     * moving and resizing after reorders.
     */
    private fun getReorderAnimation(): TransitionSet {
        val transitionSet = TransitionSet()
        val changeTransform = ChangeTransform()
        val changeBounds = ChangeBounds()
        changeTransform.duration = 250
        changeBounds.duration = 250

        transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
        transitionSet.addTransition(changeTransform)
        transitionSet.addTransition(changeBounds)
        transitionSet.interpolator = LinearInterpolator()
        return transitionSet
    }

    inner class AttendeeHolder(tileItemBiding: ViewBinding) :
        RecyclerView.ViewHolder(tileItemBiding.root) {
        val itemBinding = tileItemBiding

        init {
            itemBinding.root.apply {
                // ACTION_DOWN shows the signal indicator for 3000 ms unless it is already shown at
                // this position, which would restart its timer. Returning view.onTouchEvent keeps
                // normal touch handling running.
                setOnTouchListener { view, event ->
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Don't display label again, while showing it on that position.
                            val position = adapterPosition
                            if (signalStrengthDisplay.displayPosition?.equals(position) != true) {
                                signalStrengthDisplay.displayAtPosition(
                                    adapterPosition,
                                    displayTime = 3000L
                                )
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            // performClick on release keeps click and accessibility events firing
                            // even though touches are handled here.
                            view.performClick()
                        }
                    }

                    view.onTouchEvent(event)
                }

                // Long presses are consumed and do nothing.
                setOnLongClickListener { true }
            }
        }
    }

    /**
     * Shows the signal indicator at one position at a time and hides it after a delay; running on
     * the main looper keeps the adapter notifications on the UI thread.
     */
    internal inner class DisplayHandler(looper: Looper) : Handler(looper) {
        private val displayRunnable = Runnable {
            cancelDisplay()
        }

        var displayPosition: Int? = null
            private set

        /**
         * Removing the pending runnable and clearing the old position first leaves only one tile
         * showing the indicator, each with its own fresh timer.
         */
        fun displayAtPosition(position: Int, displayTime: Long) {
            removeCallbacks(displayRunnable)
            cancelDisplay()

            displayPosition = position
            postDelayed(displayRunnable, displayTime)
            notifyItemChanged(position)
        }

        /**
         * Clears the position before rebinding, so the rebind of the old tile sees no display
         * position and hides the indicator there.
         */
        fun cancelDisplay() {
            val position = displayPosition
            displayPosition = null
            if (position != null) {
                notifyItemChanged(position)
            }
        }
    }
}
