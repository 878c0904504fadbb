/*
 * Tracks which audio device the meeting uses. getDevices is the one source of routes: it drops
 * OTHER, sorts by order and keeps the first device of each type. Every switch goes through
 * switchAudio, which chooses the device in the session, then records it and reports its type.
 */
package cz.dorvezo.softphone.chime.utils

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType

/**
 * Keeps the meeting's audio route: the devices the session lists (one a type, preferred types
 * first), the active one, and switching between them; each new route is told to [onDeviceTypeChanged].
 */
class AudioDeviceManager(
    private val audioVideo: AudioVideoFacade,
    private val onDeviceTypeChanged: (MediaDeviceType) -> Unit
) {
    private var activeDevice: MediaDevice? = null

    /**
     * Sorting before distinctBy keeps the lowest-order device of each type.
     */
    private fun getDevices(): List<MediaDevice> = audioVideo.listAudioDevices()
        .filter { it.type != MediaDeviceType.OTHER }
        .sortedBy { it.order }
        .distinctBy { it.type }

    fun getAudioRoutes(): List<MediaDeviceType> = getDevices().map { it.type }

    /**
     * Returns -1 when nothing is active yet or when the active type is no longer listed.
     */
    fun getActiveAudioRouteIndex(): Int = getAudioRoutes().indexOf(activeDevice?.type)

    /**
     * With two routes, the one not in use, which a toggle switches to.
     */
    fun getInactiveAudioRoute(): MediaDeviceType? =
        getAudioRoutes().takeIf { it.size == 2 }?.firstOrNull { it != activeDevice?.type }

    fun setActiveAudioDevice(device: MediaDevice) {
        activeDevice = device
        onDeviceTypeChanged(device.type)
    }

    /**
     * Moves to the next route in the list.
     */
    fun switchAudio() {
        val devices = getDevices()
        if (devices.isEmpty()) return
        // With no active route the index is -1, so the first device is picked; with three devices
        // and the third active, (2 + 1) % 3 = 0 wraps back to the first.
        val next = devices[(devices.indexOfFirst { it.type == activeDevice?.type } + 1) % devices.size]
        switchAudio(next, true)
    }

    fun switchAudio(device: MediaDevice, userSelected: Boolean) {
        // An automatic switch to the type already active is skipped; a user's choice is always
        // applied.
        if (!userSelected && device.type == activeDevice?.type) return
        audioVideo.chooseAudioDevice(device)
        setActiveAudioDevice(device)
    }

    /**
     * After the devices changed: a newly plugged device of a preferred type is taken, and a device
     * that went away is replaced by the first one left.
     */
    fun reconfigureActiveAudioDevice() {
        val first = getDevices().firstOrNull() ?: return
        val active = activeDevice
        // Lower order wins: with the active device at order 2 and a new device at order 1, the new
        // one is chosen.
        if (active == null || getDevices().none { it.type == active.type } || first.order < active.order) {
            switchAudio(first, false)
        }
    }
}
