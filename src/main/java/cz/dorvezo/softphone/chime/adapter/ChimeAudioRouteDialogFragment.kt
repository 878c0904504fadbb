/*
 * Bottom-sheet dialog listing a meeting's audio routes and reporting the tapped one to a parent
 * Listener. Row labels are built from the controller's audioRoutes, so a row index, its icon
 * lookup and the index sent on click all refer to the same position in that list.
 * setAudioRouteController must be called before the view is created or the adapter requested,
 * since both read the lateinit field. Once the view exists, the dialog rebuilds its rows or closes
 * itself on device-list changes, and moves the highlight when the active device type changes.
 */
package cz.dorvezo.softphone.chime.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.call.adapter.CallActionItemAdapter
import cz.dorvezo.softphone.call.dialog.CallActionDialogFragment
import cz.dorvezo.softphone.chime.controller.AudioRouteController
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.utils.getAudioDeviceName
import cz.dorvezo.theme.Theme
import cz.dorvezo.util.Util

class ChimeAudioRouteDialogFragment :
    CallActionDialogFragment(),
    DeviceChangeObserver,
    ClientFragment<ChimeAudioRouteDialogFragment.Listener> {

    companion object {
        const val TAG = "ChimeAudioRouteDialogFragment"
    }

    private lateinit var audioRouteAdapter: ChimeAudioRouteAdapter
    private lateinit var audioRouteController: AudioRouteController
    /**
     * Labels handed to the adapter, where each entry is the font-styled name of the route at the
     * same index in audioRoutes.
     */
    private val routes = mutableListOf<SpannableString>()

    fun setAudioRouteController(controller: AudioRouteController) {
        this.audioRouteController = controller
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setStyle(STYLE_NORMAL, R.style.ChimeLeaveMeetingBottomSheetDialogTheme)
    }

    override fun getParentInterface(): Listener? {
        return getParentInterface(Listener::class.java, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        audioRouteController.mediaDeviceType.observe(
            viewLifecycleOwner,
            object : Observer<MediaDeviceType?> {
                override fun onChanged(deviceType: MediaDeviceType?) {
                    // The highlight update runs 900 ms after the type change and reads
                    // activeAudioRouteIndex at that later moment, not when the change was
                    // reported.
                    AndroidUtil.handler.postDelayed({
                        audioRouteAdapter.setActivePosition(
                            audioRouteController.activeAudioRouteIndex
                        )
                        audioRouteAdapter.notifyDataSetChanged()
                    }, 900)
                }
            }
        )

        // Paired with the removal in onDestroy, so the controller no longer calls back into a
        // destroyed dialog.
        audioRouteController.addDeviceChangeObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        audioRouteController.removeDeviceChangeObserver(this)
    }

    override fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>) {
        // With two or fewer routes left, for example after a device is removed, the dialog closes
        // instead of refreshing its list.
        if (audioRouteController.audioRoutes.size <= 2) {
            dismiss()
            return
        }

        // Update the device list to audio switch dialog
        routes.clear()
        audioRouteController.audioRoutes.forEach { route ->
            val deviceName = getAudioDeviceName(route)
            val spannable = Util.getFontSpannableString(deviceName)
            routes.add(spannable)
        }

        audioRouteAdapter.setActivePosition(audioRouteController.activeAudioRouteIndex)
        audioRouteAdapter.refreshData(routes)
    }

    override fun getAdapter(): ChimeAudioRouteAdapter {
        // Appends a label for every route and then builds the adapter. refreshData is still needed
        // because the adapter reads from its own list, not from the one given to its constructor.
        audioRouteController.audioRoutes.forEach { route ->
            val deviceName = getAudioDeviceName(route)
            val spannable = Util.getFontSpannableString(deviceName)
            routes.add(spannable)
        }

        audioRouteAdapter = ChimeAudioRouteAdapter(
            lifecycleActivity,
            audioRouteController,
            routes,
            audioRouteController.activeAudioRouteIndex
        )
        audioRouteAdapter.refreshData(routes)
        return audioRouteAdapter
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, index: Int, row: Long) {
        getParentInterface()?.onAudioRouteChangeRequest(index)
    }

    override fun getViewBgColor(): Int {
        return AndroidUtil.getColor(R.color.chime_meeting_leave_meeting_btn_bg_color)
    }

    interface Listener {
        fun onAudioRouteChangeRequest(index: Int)
    }

    class ChimeAudioRouteAdapter(
        context: Context?,
        private val audioRouteController: AudioRouteController,
        routes: List<SpannableString>,
        activePosition: Int
    ) : CallActionItemAdapter(context, routes, activePosition) {

        /**
         * This list is separate from the constructor's routes argument. getCount and getItem read
         * only this list, which stays empty until refreshData fills it.
         */
        private val routes: MutableList<SpannableString> = mutableListOf()

        fun refreshData(routeList: Collection<SpannableString>) {
            routes.clear()
            routes.addAll(routeList)
            notifyDataSetChanged()
        }

        override fun getCount(): Int = routes.size

        override fun getItem(position: Int): SpannableString = routes[position]

        override fun getItemDrawable(position: Int): Drawable? {
            // The row position indexes audioRoutes directly, relying on the rows having been built
            // from that list in the same order; types without an icon get null.
            val deviceType = audioRouteController.audioRoutes[position]
            return when (deviceType) {
                MediaDeviceType.AUDIO_BUILTIN_SPEAKER -> Theme.getDrawable("@ic_volume_up_24dp")
                MediaDeviceType.AUDIO_BLUETOOTH -> Theme.getDrawable("@ic_route_bluetooth")
                MediaDeviceType.AUDIO_WIRED_HEADSET -> Theme.getDrawable("@ic_route_headset")
                MediaDeviceType.AUDIO_HANDSET -> Theme.getDrawable("@ic_route_receiver")
                else -> null
            }
        }
    }
}
