/*
 * Shown while a meeting is waiting for a moderator, it keeps asking the parent
 * MeetingActionInterface to join the meeting again. Once the view exists, it schedules a join
 * attempt on the shared handler, spaced by REQUEST_THRESH_HOLD from the previous attempt. It also
 * asks to join again when the network comes back after having been None. Cancel is passed straight
 * to the parent.
 */
package cz.dorvezo.softphone.chime.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.libsoftphone.network.Network
import cz.dorvezo.libsoftphone.support.Listeners
import cz.dorvezo.softphone.app.HomeFragment
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.interfaces.MeetingActionInterface
import cz.dorvezo.softphone.chime.mvxview.ModeratorPresenceRequiredFragmentMvx
import cz.dorvezo.softphone.chime.mvxview.ModeratorPresenceRequiredFragmentMvxImpl
import cz.dorvezo.softphone.chime.utils.hideSoftKeyboard

class ModeratorPresenceRequiredFragment(
    private val meetingId: Long
) : HomeFragment(),
    ModeratorPresenceRequiredFragmentMvx.Listener, Listeners.OnNetworkChangeDetected, ClientFragment<MeetingActionInterface> {

    /**
     * Null until the first network change, so that first change can never trigger a rejoin.
     */
    private var lastNetwork: Network? = null
    /**
     * Zero makes the first waitAndJoinAgain fire almost at once.
     */
    private var lastRequestCheckTime: Long = 0
    private lateinit var moderatorPresenceRequiredFragmentMvx: ModeratorPresenceRequiredFragmentMvx

    override fun getParentInterface(): MeetingActionInterface? {
        return getParentInterface(MeetingActionInterface::class.java, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        moderatorPresenceRequiredFragmentMvx = ModeratorPresenceRequiredFragmentMvxImpl(
            inflater,
            container
        ).also { it.registerListener(this) }
        return moderatorPresenceRequiredFragmentMvx.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard is hidden before the first rejoin is scheduled.
        lifecycleActivity.hideSoftKeyboard()
        waitAndJoinAgain()
    }

    override fun onNetworkChangeDetected(network: Network) {
        // A rejoin happens only on a move from None to some network; for example None then Wifi
        // joins, while a first report of Wifi with lastNetwork null does not.
        if (lastNetwork == Network.None && network != Network.None) {
            getParentInterface()?.onJoinMeeting(meetingId)
        }
        lastNetwork = network
    }

    // Tries to join the meeting again after a delay, as long as the fragment is still attached
    fun waitAndJoinAgain() {
        // Delay rule: 1 ms if the last attempt was under 1 ms ago or at least REQUEST_THRESH_HOLD
        // ago, otherwise the time remaining until REQUEST_THRESH_HOLD. E.g. 3000 ms since the last
        // check gives a 7000 ms delay. The first call has lastRequestCheckTime = 0, so it fires after 1 ms.
        val diff = System.currentTimeMillis() - lastRequestCheckTime
        val postDelay = if (1.toLong() > diff || REQUEST_THRESH_HOLD <= diff) 1.toLong() else REQUEST_THRESH_HOLD - diff
        AndroidUtil.handler.postDelayed(
            {
                // The time is recorded before the lifecycle checks, so even an attempt that is
                // skipped starts a new threshold window.
                lastRequestCheckTime =
                    System.currentTimeMillis()
                // The callback may run after the fragment has left its activity or is being
                // removed, and in that case no join is requested.
                if (lifecycleActivity == null) return@postDelayed
                if (isRemoving || isDetached)
                    return@postDelayed
                // Each call to waitAndJoinAgain makes at most one join request; nothing here
                // schedules a further attempt.
                getParentInterface()?.onJoinMeeting(meetingId)
            },
            postDelay
        )
    }

    override fun onCancelClicked() {
        getParentInterface()?.onCancelClicked()
    }

    /**
     * The layout is not resized or panned when the soft keyboard appears.
     */
    override fun getSoftInputMode() = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    companion object {
        /**
         * In milliseconds, since it is compared with differences of System.currentTimeMillis().
         */
        const val REQUEST_THRESH_HOLD = 10000
    }
}
