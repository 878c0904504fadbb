// Stand-in for the media SDK's devices (the SDK can't be had): the cameras the platform lists,
// and the audio routes of a session.
package com.amazonaws.services.chime.sdk.meetings.device

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.VideoCaptureFormat

enum class MediaDeviceType {
    AUDIO_BLUETOOTH,
    AUDIO_WIRED_HEADSET,
    AUDIO_BUILTIN_SPEAKER,
    AUDIO_HANDSET,
    VIDEO_FRONT_CAMERA,
    VIDEO_BACK_CAMERA,
    OTHER
}

/**
 * A device by its label and type; [order] ranks the types, wired and wireless routes first.
 */
data class MediaDevice(val label: String, val type: MediaDeviceType, val id: String? = null) {
    val order: Int get() = type.ordinal

    companion object {
        fun listVideoDevices(cameraManager: CameraManager): List<MediaDevice> =
            cameraManager.cameraIdList.map { id ->
                val facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)
                val type = when (facing) {
                    CameraCharacteristics.LENS_FACING_FRONT -> MediaDeviceType.VIDEO_FRONT_CAMERA
                    CameraCharacteristics.LENS_FACING_BACK -> MediaDeviceType.VIDEO_BACK_CAMERA
                    else -> MediaDeviceType.OTHER
                }
                MediaDevice("$id ($type)", type, id)
            }

        fun listSupportedVideoCaptureFormats(cameraManager: CameraManager, device: MediaDevice): List<VideoCaptureFormat> {
            val map = cameraManager.getCameraCharacteristics(device.id ?: return emptyList())
                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val sizes: Array<Size> = map?.getOutputSizes(android.graphics.SurfaceTexture::class.java) ?: emptyArray()
            return sizes.map { VideoCaptureFormat(it.width, it.height, 30) }
        }
    }
}

interface DeviceChangeObserver {
    fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>)
}
