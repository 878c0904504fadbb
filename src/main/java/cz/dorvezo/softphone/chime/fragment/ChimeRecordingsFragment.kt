/*
 * Shows a paged list of meeting recordings, lets the user download each one into external media
 * storage and plays downloaded ones. Recordings come from the presenter and are handed to the base
 * list. The view gets two lookups so every row can show its state and percentage. A download asks
 * for storage permission, fetches into a cache file and records its percentage in progressMap
 * under the URL. While that map is non-empty, a self-reposting runnable redraws the list every
 * second.
 */
package cz.dorvezo.softphone.chime.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.libsoftphone.filestorage.FileStorage
import cz.dorvezo.libsoftphone.filestorage.FileStorageManager
import cz.dorvezo.libsoftphone.permission.Permission
import cz.dorvezo.softphone.chime.RecordingPlaybackActivity
import cz.dorvezo.softphone.chime.data.ChimeRecording
import cz.dorvezo.softphone.chime.data.DownloadState
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import cz.dorvezo.softphone.chime.mvxview.ChimeRecordingsFragmentMvx
import cz.dorvezo.softphone.chime.mvxview.ChimeRecordingsFragmentMvxImpl
import cz.dorvezo.softphone.chime.mvxview.ChimeRecordingsFragmentPresenter
import cz.dorvezo.util.DateTimeUtils
import cz.dorvezo.util.Permissions
import java.util.concurrent.TimeUnit

class ChimeRecordingsFragment : BaseMeetingsFragment<ChimeRecording>(),
    ChimeRecordingsFragmentMvx.Listener, ChimeRecordingsFragmentPresenter.Listener {
    /**
     * The permission request below counts its callbacks against this permission's string list, so
     * both must refer to the same object.
     */
    val storagePermission = Permissions.STORAGE

    private lateinit var chimeRecordingsFragmentMvx: ChimeRecordingsFragmentMvx
    private val recordingsPresenter = ChimeRecordingsFragmentPresenter()
    /**
     * Percent done (0 to 100) per recording URL; a key being present is what marks a row as
     * DOWNLOADING.
     */
    val progressMap: MutableMap<String, Int> = mutableMapOf()

    init {
        // Registered at construction so the presenter can already report back for the load started
        // in onCreateView.
        recordingsPresenter.registerListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Method references rather than values are passed, so each redraw reads the current
        // progressMap and files on disk.
        chimeRecordingsFragmentMvx = ChimeRecordingsFragmentMvxImpl(
            inflater,
            container,
            recordingsPresenter.isNextPageAvailable,
            ::getDownloadState,
            ::getDownloadProgress
        )
        setBaseView(chimeRecordingsFragmentMvx)
        chimeRecordingsFragmentMvx.registerListener(this)

        recordingsPresenter.loadRecordings()

        return chimeRecordingsFragmentMvx.rootView
    }

    override fun getItems(): List<ChimeRecording> {
        // Returns a new list, so the base class cannot change the presenter's collection through
        // it.
        return recordingsPresenter.recordings.toList()
    }

    override fun onSwipeRefresh() {
        recordingsPresenter.refreshRecordings()
    }

    override fun loadNextPage() {
        recordingsPresenter.loadNextPage()
    }

    override fun getErrorRes(): Int {
        return R.string.chime_meeting_cant_fetch_recordings
    }

    override fun onDownloadRecordingClicked(url: String, filename: String) {
        // request reports once per permission string, so the download starts only after the last
        // string has reported.
        var permissionResultCount = 0
        storagePermission.request(object : Permission.OnResult {
            override fun onPermission(permission: String, status: Permission.Status) {
                permissionResultCount++
                if (permissionResultCount == storagePermission.permissionStrings.size) {
                    // If no cache file can be created, the click does nothing.
                    val file = FileStorageManager.get().createCacheFile(filename) ?: return
                    // Removes any existing cache file of that name before the download writes to
                    // it.
                    file.delete()
                    // A 0 entry shows the row as DOWNLOADING at once, and notifyUpdate starts the
                    // one-second refresh loop.
                    progressMap[url] = 0
                    notifyUpdate()
                    ChimeMeetingHandler.getInstance().downloadRecording(
                        url,
                        file,
                        { statusInfo ->
                            progressMap.remove(url)
                            // The loop stops only when the last running download finishes; others
                            // keep it alive.
                            if (progressMap.isEmpty()) {
                                AndroidUtil.handler.removeCallbacks(notifyUpdateRunnable)
                            }
                            if (statusInfo.success) {
                                val path =
                                    FileStorageManager.get().save(file, FileStorage.EXTERNAL, FileStorage.MEDIA)
                                // getString needs the fragment to be attached, hence the isAdded
                                // check.
                                if (path != null && isAdded) {
                                    FileStorageManager.get()
                                        .getFile(filename, FileStorage.EXTERNAL, FileStorage.MEDIA)
                                        ?.let { file ->
                                            AndroidUtil.toast(
                                                true,
                                                getString(
                                                    R.string.chime_meeting_recording_downloaded,
                                                    file.absolutePath
                                                )
                                            )
                                        }
                                }
                                if (isAdded) {
                                    chimeRecordingsFragmentMvx.notifyUpdate()
                                }
                            } else {
                                val statusInfoMessage = statusInfo.message
                                when {
                                    // A missing or empty server message falls back to the generic
                                    // failure text.
                                    statusInfoMessage.isNullOrEmpty() -> AndroidUtil.toast(
                                        true,
                                        R.string.chime_meeting_cant_download_recording
                                    )
                                    else -> AndroidUtil.toast(true, statusInfo.message)
                                }
                            }
                            // The cache file is deleted on both success and failure, after save
                            // has used it on success.
                            file.delete()
                        },
                        { bytesRead, contentLength ->
                            if (contentLength > 0) {
                                // For example, 2,500,000 of 10,000,000 bytes stores 25; when the
                                // length is 0 or unknown the entry stays at 0.
                                progressMap[url] = (bytesRead * 100 / contentLength).toInt()
                            }
                        }
                    )
                }
            }
        })
    }

    override fun onPlayRecordingClicked(title: String, filename: String) {
        val file = FileStorageManager.get().getFile(filename, FileStorage.EXTERNAL, FileStorage.MEDIA)
        val intent = Intent(lifecycleActivity, RecordingPlaybackActivity::class.java)
        // If the file is not found, the extra is null.
        intent.putExtra("recording_path", file?.absolutePath)
        startActivity(intent)
    }

    override fun onGetRecordingsResponse(recordings: Collection<ChimeRecording>, nextPageAvailable: Boolean) {
        onRefreshed(recordings, nextPageAvailable)

        // Find the soonest expiry (1 to 3 days) among recordings that are not downloaded yet
        var daysToExpiry: Long = Long.MAX_VALUE
        recordings.forEach {
            val expiryDateMillis = it.expiresAt.toMilliseconds()
            val yesterdayStartMillis = DateTimeUtils().dateBoundaryYesterday.time
            // Measured from the start of yesterday, so an expiry at noon today gives 36 hours,
            // which toDays truncates to 1.
            val difference = expiryDateMillis - yesterdayStartMillis
            val daysDifference =
                TimeUnit.MILLISECONDS.toDays(difference)
            // Only recordings not yet downloaded or downloading count, and the smallest day count
            // wins.
            if (getDownloadState(it.url, it.fileName) == DownloadState.NOT_STARTED && daysDifference in 1..3
                && daysDifference < daysToExpiry
            ) {
                daysToExpiry = daysDifference
            }
        }

        // Long.MAX_VALUE means nothing matched, so no toast is shown.
        if (daysToExpiry in 1..3) {
            AndroidUtil.toast(
                true,
                getString(R.string.chime_meeting_recordings_expiry_msg, daysToExpiry.toString())
            )
        }
    }

    override fun onError(error: String) {
        handleFailure(error)
    }

    private fun getDownloadProgress(url: String): Int {
        // Unknown URLs read as 0 percent.
        return progressMap[url] ?: 0
    }

    private fun getDownloadState(url: String, filename: String): DownloadState {
        return when {
            // An in-flight download takes precedence over whether a file already exists in
            // external media.
            progressMap.containsKey(url) -> {
                DownloadState.DOWNLOADING
            }
            else -> {
                when (FileStorageManager.get()
                    .getFile(filename, FileStorage.EXTERNAL, FileStorage.MEDIA)) {
                    null -> DownloadState.NOT_STARTED
                    else -> DownloadState.COMPLETE
                }
            }
        }
    }

    var notifyUpdateRunnable: Runnable = object : Runnable {
        override fun run() {
            notifyUpdate()
        }
    }

    fun notifyUpdate() {
        // Removing first leaves at most one pending post, so repeated calls do not stack extra
        // loops.
        AndroidUtil.handler.removeCallbacks(notifyUpdateRunnable)
        chimeRecordingsFragmentMvx.notifyUpdate()
        // Each run calls notifyUpdate again, which reposts itself one second later until
        // removeCallbacks is called.
        AndroidUtil.handler.postDelayed(notifyUpdateRunnable, 1000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the loop so the runnable no longer redraws a view that has been destroyed.
        AndroidUtil.handler.removeCallbacks(notifyUpdateRunnable)
    }
}
