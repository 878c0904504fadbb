/*
 * Inflates the waiting-for-moderator layout as this view's root and passes its cancel tap to every
 * registered listener.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.view.LayoutInflater
import android.view.ViewGroup
import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.databinding.ModeratorPresenceRequiredViewBinding

/**
 * The screen shown while a meeting waits for its moderator; cancel is told to the listeners.
 */
class ModeratorPresenceRequiredFragmentMvxImpl(inflater: LayoutInflater, container: ViewGroup?) :
    BaseObservableViewMvx<ModeratorPresenceRequiredFragmentMvx.Listener>(), ModeratorPresenceRequiredFragmentMvx {

    init {
        // attachToRoot is false, so the container only supplies layout params and attaching the
        // view is left to the caller.
        val binding = ModeratorPresenceRequiredViewBinding.inflate(inflater, container, false)
        rootView = binding.root
        binding.cancelMeetingView.setOnClickListener { listeners.forEach { it.onCancelClicked() } }
    }
}
