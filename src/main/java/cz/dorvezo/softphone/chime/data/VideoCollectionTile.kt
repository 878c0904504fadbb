package cz.dorvezo.softphone.chime.data

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoPauseState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState

/**
 * Represent one item in the Local and remote video list displayed to the end user.
 *
 * @param attendeeId The Unique Id for the remote attendee.
 * @param attendeeName The attendee name.
 * @param videoTileState The video tile that represent the video state to be displayed to the end user.
 * @param videoStreamBroadcaster VideoSource that is used to feed video frame the rederer contained in [VideoCollectionTile].
 * @param tileId The id for the Video Tile.
 */
data class VideoCollectionTile(
    val attendeeId: String,
    val attendeeName: String,
    val videoTileState: VideoTileState,
    val videoStreamBroadcaster: VideoStreamBroadcaster,
    val tileId: Int = videoTileState.tileId
) {
    /**
     * Any pause state other than Unpaused counts as inactive.
     */
    val isActive: Boolean get() {
        return videoTileState.pauseState == VideoPauseState.Unpaused
    }

    val isContent: Boolean get() {
        return videoTileState.isContent
    }

    /**
     * Equality uses only attendeeId and tileId, so a copy with a newer videoTileState or another
     * broadcaster still matches the old tile in sets and lists.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoCollectionTile) return false

        if (attendeeId != other.attendeeId) return false
        return tileId == other.tileId
    }

    /**
     * Must hash the same two fields that equals compares: 31 * attendeeId hash + tileId.
     */
    override fun hashCode(): Int {
        var result = attendeeId.hashCode()
        result = 31 * result + tileId
        return result
    }
}
