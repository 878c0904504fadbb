/*
 * Paged list of past meeting attempts, with only the shared list callbacks: refresh, join and next
 * page.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttempt

interface ChimeHistoryFragmentViewMvx : BaseMeetingsFragmentViewMvx<ChimeMeetingAttempt>,
    ObservableViewMvx<ChimeHistoryFragmentViewMvx.Listener> {
    interface Listener : BaseMeetingsFragmentViewMvx.Listener
}
