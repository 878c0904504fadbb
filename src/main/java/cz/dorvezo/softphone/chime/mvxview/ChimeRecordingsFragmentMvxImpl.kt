/*
 * Shows recordings through the same base meetings view and binding, with the history item margin
 * and the recordings title. The adapter gets the caller's download-state and download-progress
 * lookups plus a date format read from resources. Play and download clicks are passed on to every
 * registered listener. notifyUpdate redraws the whole list.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.view.LayoutInflater
import android.view.ViewGroup

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingsBinding
import cz.dorvezo.softphone.chime.adapter.ChimeBaseMeetingAdapter
import cz.dorvezo.softphone.chime.adapter.ChimeRecordingsAdapter
import cz.dorvezo.softphone.chime.data.ChimeRecording
import cz.dorvezo.softphone.chime.data.DownloadState

class ChimeRecordingsFragmentMvxImpl(
    inflater: LayoutInflater, container: ViewGroup?,
    nextPageAvailable: Boolean,
    private val getDownloadState: (sessionId: String, fileId: String) -> DownloadState,
    private val getDownloadProgress: ((sessionId: String) -> Int)
) :
    BaseMeetingsFragmentViewMvxImpl<ChimeRecording, ChimeRecordingsFragmentMvx.Listener>(
        ChimeMeetingsBinding.inflate(inflater, container, false),
        nextPageAvailable,
        AndroidUtil.getDimension(R.dimen.chime_meeting_history_item_top_margin),
        R.string.chime_meeting_recordings_title
    ), ChimeRecordingsFragmentMvx, ChimeRecordingsAdapter.Listener {
    init {
        // The base setup runs here, after the constructor properties getDownloadState and
        // getDownloadProgress are assigned, because createAdapter passes them on.
        initialize()
    }

    override fun createAdapter(): ChimeBaseMeetingAdapter<ChimeRecording> {

        // The format string is read from resources each time an adapter is created.
        val dateFormat = context.getString(R.string.chime_meeting_recording_date_format)
        return ChimeRecordingsAdapter(context, this, getDownloadState, getDownloadProgress, dateFormat)
    }

    /**
     * A full data-set change makes every visible row query its download state and progress again.
     */
    override fun notifyUpdate() = notifyDataSetChanged()

    override fun onPlayRecordingClicked(title: String, filename: String) {
        listeners.forEach {
            it.onPlayRecordingClicked(title, filename)
        }
    }

    override fun onDownloadRecordingClicked(url: String, filename: String) {
        listeners.forEach {
            it.onDownloadRecordingClicked(url, filename)
        }
    }

}
