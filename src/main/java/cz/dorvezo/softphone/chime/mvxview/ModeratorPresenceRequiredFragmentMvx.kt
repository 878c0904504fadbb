/*
 * Declares a view contract whose only listener event is a cancel tap.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx

interface ModeratorPresenceRequiredFragmentMvx : ObservableViewMvx<ModeratorPresenceRequiredFragmentMvx.Listener> {

    interface Listener {
        fun onCancelClicked()
    }
}
