/*
 * Holds one process-wide proximity wake lock for meetings, reached through getInstance as
 * MeetingSensorsInterface.
 */
package cz.dorvezo.softphone.chime.utils

import android.content.Context
import android.os.PowerManager
import cz.dorvezo.ali.AndroidUtil

/**
 * The device sensors a meeting uses.
 */
interface MeetingSensorsInterface {
    fun acquireScreenLock()
    fun releaseScreenLock()
}

/**
 * Turns the screen off while the phone is held to the ear during a meeting, by the proximity
 * sensor's wake lock.
 */
class ChimeMeetingSensorsListener private constructor() : MeetingSensorsInterface {
    /**
     * Null when the power service is missing or the device lacks the proximity level; both methods
     * then do nothing.
     */
    private val wakeLock: PowerManager.WakeLock? =
        (AndroidUtil.getSystemService(Context.POWER_SERVICE) as PowerManager?)
            ?.takeIf { it.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK) }
            ?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "chime:meeting")

    override fun acquireScreenLock() {
        // Wake locks count acquisitions by default, so acquiring only when the lock is not held
        // lets one release undo it.
        wakeLock?.takeUnless { it.isHeld }?.acquire()
    }

    override fun releaseScreenLock() {
        wakeLock?.takeIf { it.isHeld }?.release()
    }

    companion object {
        /**
         * Created on first use; lazy is synchronized, so all callers share one instance.
         */
        private val instance by lazy { ChimeMeetingSensorsListener() }

        fun getInstance(): MeetingSensorsInterface = instance
    }
}
