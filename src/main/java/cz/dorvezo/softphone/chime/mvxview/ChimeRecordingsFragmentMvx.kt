/*
 * Paged list of recordings: rows are played by title and file name or downloaded from a URL to a
 * file name, and notifyUpdate redraws download progress.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx
import cz.dorvezo.softphone.chime.data.ChimeRecording

interface ChimeRecordingsFragmentMvx : BaseMeetingsFragmentViewMvx<ChimeRecording>,
    ObservableViewMvx<ChimeRecordingsFragmentMvx.Listener> {
    interface Listener : BaseMeetingsFragmentViewMvx.Listener {
        fun onPlayRecordingClicked(title: String, filename: String)
        fun onDownloadRecordingClicked(url: String, filename: String)
    }

    /**
     * Shows the rows again with the current download states and progress.
     */
    fun notifyUpdate()
}
