/*
 * Interface that looks up attendees' video tiles, active or paused, under a priority that prefers
 * content by default, and attaches tiles to render views or detaches them.
 */
package cz.dorvezo.softphone.chime.controller

import cz.dorvezo.softphone.chime.data.VideoCollectionTile
import cz.dorvezo.softphone.chime.data.VideoStreamView

/**
 * Finds the meeting's video tiles and binds them to the views that show them.
 */
interface MeetingViewBinder {
    /**
     * Which of an attendee's videos counts: the camera, the shared content, or the content when
     * there is one and the camera otherwise.
     */
    enum class VideoPriority { ATTENDEE, CONTENT, DEFAULT }

    fun findActiveVideo(attendeeId: String, videoPriority: VideoPriority = VideoPriority.DEFAULT): VideoCollectionTile?

    fun findPausedVideo(attendeeId: String, videoPriority: VideoPriority = VideoPriority.DEFAULT): VideoCollectionTile?

    fun getVideoTiles(videoPriority: VideoPriority = VideoPriority.DEFAULT): Collection<VideoCollectionTile>

    fun getActiveVideoCount(videoPriority: VideoPriority = VideoPriority.DEFAULT): Int

    fun bindView(videoRenderView: VideoStreamView, videoCollectionTile: VideoCollectionTile)

    /**
     * Detaches by tile id; the overload below takes the tile itself, which may be null.
     */
    fun unbindVideo(tileId: Int)

    fun unbindVideo(videoTile: VideoCollectionTile?)

    fun removeView(videoRenderView: VideoStreamView, release: Boolean)

    fun removeAllViews()
}
