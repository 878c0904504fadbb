/*
 * Meeting info sheet contract: copying a field's text and closing are the only actions it reports.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx

interface MeetingInfoFragmentViewMvx : ObservableViewMvx<MeetingInfoFragmentViewMvx.Listener> {
    interface Listener {
        /**
         * A field's copy icon was tapped; [text] is the field's text.
         */
        fun onIconClicked(text: String)
        fun onCancelClicked()
    }
}
