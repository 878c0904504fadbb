/*
 * Tracks which attendee holds audio focus, using the Chime SDK active-speaker callbacks, and
 * publishes the result as LiveData. Both callbacks launch onto the given scope. Detection rebuilds
 * audioFocusMap from roster members who are currently speaking, score callbacks refresh their
 * values, and updateActiveSpeaker picks the highest score. A focus change replaces entries in the
 * shared currentRoster with copies whose isActiveSpeaker flag changed. The LiveData carries the
 * new and the previous focused IDs.
 */
package cz.dorvezo.softphone.chime.controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector.ActiveSpeakerObserver
import cz.dorvezo.softphone.chime.data.AudioFocusInfo
import cz.dorvezo.softphone.chime.data.RosterAttendee
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActiveSpeakerHandler(
    private val dispatcher: CoroutineScope,
    private val currentRoster: MutableMap<String, RosterAttendee>
) : ActiveSpeakerObserver {
    /**
     * Scores by attendee ID, holding only speakers from the latest detection who are also in the
     * roster.
     */
    private val audioFocusMap = HashMap<String, Double>()
    /**
     * Starts non-null with no focus and no previous focus.
     */
    private val focusData = MutableLiveData(AudioFocusInfo(null, null))

    override val scoreCallbackIntervalMs: Int?
        get() {
            // Asks the SDK for score callbacks every 1000 ms.
            return 1000
        }

    val audioFocusData: LiveData<AudioFocusInfo> = focusData

    override fun onActiveSpeakerDetected(attendeeInfo: Array<AttendeeInfo>) {
        // focusData.value uses the LiveData setter, which must run on the main thread, so this
        // scope has to run there.
        dispatcher.launch {
            updateActiveSpeakerData(attendeeInfo)
        }
    }

    override fun onActiveSpeakerScoreChanged(scores: Map<AttendeeInfo, Double>) {
        dispatcher.launch {
            if (audioFocusMap.isEmpty()) {
                return@launch
            }
            // Only IDs already tracked are updated, so a score callback can change values but
            // never adds a speaker.
            scores.forEach {
                if (audioFocusMap.containsKey(it.key.attendeeId)) {
                    audioFocusMap[it.key.attendeeId] = it.value
                }
            }
            updateActiveSpeaker()
        }
    }

    private fun updateActiveSpeakerData(attendeeInfo: Array<AttendeeInfo>) {
        if (attendeeInfo.isNotEmpty()) {
            // A fresh map drops attendees who are no longer detected, while those still detected
            // keep their last score.
            val currentAudioFocusData = HashMap<String, Double>()
            attendeeInfo.forEach {
                if (currentRoster.containsKey(it.attendeeId)) {
                    if (audioFocusMap.containsKey(it.attendeeId)) {
                        currentAudioFocusData[it.attendeeId] = audioFocusMap[it.attendeeId]!!
                    } else {
                        // Newly detected speakers start with a low default score
                        currentAudioFocusData[it.attendeeId] = 0.1
                    }
                }
            }
            audioFocusMap.clear()
            audioFocusMap.putAll(currentAudioFocusData)
            val focusedId = focusData.value?.focusedId
            // Focus is picked again only when nobody is focused or the focused attendee is no
            // longer detected; otherwise the current speaker keeps focus until a score update
            // changes the maximum.
            if (focusedId == null || !audioFocusMap.containsKey(focusedId)) {
                updateActiveSpeaker()
            }
        } else {
            // An empty detection means nobody is speaking, and the emptied map makes
            // updateActiveSpeaker release focus.
            audioFocusMap.clear()
            updateActiveSpeaker()
        }
    }


    private fun updateActiveSpeaker() {
        if (focusData.value == null) {
            return
        }
        if (audioFocusMap.isNotEmpty()) {
            val currentFocusedId = focusData.value!!.focusedId
            // Example: with scores {a: 0.1, b: 0.7} and a focused, b becomes focused and a becomes
            // the previous focus.
            val newFocusedId = audioFocusMap.maxByOrNull { it.value }?.key
            if (newFocusedId == null || newFocusedId == currentFocusedId) {
                return
            }
            // An ID that has left the roster gets no flag change and is published as null.
            val activeSpeakerId = if (setActiveSpeaker(newFocusedId, true)) newFocusedId else null
            val previousFocusedId = if (setActiveSpeaker(currentFocusedId, false)) currentFocusedId else null
            focusData.value = AudioFocusInfo(activeSpeakerId, previousFocusedId)
        } else {
            val currentFocusedId = focusData.value!!.focusedId
            if (currentFocusedId != null) {
                val prev = if (setActiveSpeaker(currentFocusedId, false)) currentFocusedId else null
                focusData.value = AudioFocusInfo(null, prev)
            } else {
                // With no focus left, the stale previous ID is cleared only once that attendee has
                // left the roster.
                val previousFocusedId = focusData.value!!.previousFocusedId
                if (previousFocusedId != null && !currentRoster.containsKey(previousFocusedId)) {
                    focusData.value = AudioFocusInfo(null, null)
                }
            }
        }
    }

    /**
     * Returns whether a roster entry was replaced; a null, empty or unknown ID leaves the roster
     * untouched.
     */
    private fun setActiveSpeaker(attendeeId: String?, status: Boolean): Boolean {
        if (attendeeId.isNullOrEmpty()) {
            return false
        }
        val attendee = currentRoster[attendeeId] ?: return false
        currentRoster[attendeeId] = attendee.copy(isActiveSpeaker = status)
        return true
    }
}
