/*
 * Shows ChimeRecording rows whose controls follow each recording's download state. The adapter
 * tracks no downloads itself. On every bind it asks getDownloadState with the url and file name,
 * and asks getDownloadProgress only while downloading. It then shows the download buttons, a
 * progress indicator or the play button. Clicks go to the Listener, and a row reflects a new state
 * only after it is rebound.
 */
package cz.dorvezo.softphone.chime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeRecordingItemBinding
import cz.dorvezo.softphone.chime.data.ChimeRecording
import cz.dorvezo.softphone.chime.data.DownloadState
import java.text.SimpleDateFormat

class ChimeRecordingsAdapter(
    private val context: Context,
    private val listener: Listener,
    private val getDownloadState: (url: String, filename: String) -> DownloadState,
    private val getDownloadProgress: (url: String) -> Int,
    dateFormat: String
) : ChimeBaseMeetingAdapter<ChimeRecording>(context, listener, dateFormat) {

    interface Listener: ChimeBaseMeetingAdapter.Listener {
        fun onPlayRecordingClicked(title: String, filename: String)
        fun onDownloadRecordingClicked(url: String, filename: String)
    }

    /**
     * In an English locale, an expiry at 14:05 on 3 March renders as "03 Mar - 14:05".
     * SimpleDateFormat uses the default locale and is not thread-safe.
     */
    private val expiryDateFormat = SimpleDateFormat("dd MMM - HH:mm")

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ChimeBaseMeetingViewHolder {
        val binding = ChimeRecordingItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ChimeBaseMeetingViewHolder(binding)
    }

    override fun bindItemViewHolder(holder: ChimeBaseMeetingViewHolder, position: Int) {
        val item = items[position]

        var meetingName = item.meetingName
        if (meetingName.isNullOrEmpty()) {
            meetingName = item.meetingId.toString()
        }

        val binding = holder.viewBinding as ChimeRecordingItemBinding
        // Creation time uses the base class's dateTimeFormat, unlike the expiry label.
        val createdAt = dateTimeFormat.format(item.createdAt.toDate())
        val downloadState = getDownloadState(item.url, item.fileName)
        binding.mainTextView.text = meetingName
        binding.expiryDateView.text = context.getString(R.string.chime_meeting_recordings_expire_at,
            expiryDateFormat.format(item.expiresAt.toDate()))
        // Only rows not yet downloaded get the concat string after the date.
        binding.secondaryTextView.text = if (downloadState == DownloadState.NOT_STARTED)
            createdAt + context.getString(R.string.chime_meeting_recording_date_format_concat) else createdAt
        binding.playRecordingView.setOnClickListener {
            // The title passed here is the stored meetingName, not the id fallback.
            listener.onPlayRecordingClicked(item.meetingName, item.fileName)
        }
        // Both download views trigger the same callback.
        binding.downloadView.setOnClickListener {
            listener.onDownloadRecordingClicked(item.url, item.fileName)
        }
        binding.downloadRecordingView.setOnClickListener {
            listener.onDownloadRecordingClicked(item.url, item.fileName)
        }

        updateViewsVisibility(binding, downloadState)

        // The true argument animates from the indicator's current value.
        if (downloadState == DownloadState.DOWNLOADING) {
            val downloadProgress = getDownloadProgress(item.url)
            binding.downloadProgress.setProgressCompat(downloadProgress, true)
        }
    }

    /**
     * NOT_STARTED, DOWNLOADING and COMPLETE each show only their own controls. For example,
     * DOWNLOADING leaves only downloadProgress visible of the four views, and any other state
     * hides all four.
     */
    private fun updateViewsVisibility(binding: ChimeRecordingItemBinding, downloadState: DownloadState) {
        updateViewVisibility(binding.downloadView, downloadState == DownloadState.NOT_STARTED)
        updateViewVisibility(binding.downloadRecordingView, downloadState == DownloadState.NOT_STARTED)
        updateViewVisibility(binding.downloadProgress, downloadState == DownloadState.DOWNLOADING)
        updateViewVisibility(binding.playRecordingView, downloadState == DownloadState.COMPLETE)
    }

    /**
     * GONE rather than INVISIBLE, so hidden controls take no row space.
     */
    private fun updateViewVisibility(view: View, visible: Boolean) {
        if (visible) {
            view.visibility = View.VISIBLE
        } else if (!visible) {
            view.visibility = View.GONE
        }
    }
}
