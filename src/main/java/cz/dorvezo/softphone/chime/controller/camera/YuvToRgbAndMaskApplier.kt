/*
 * Composites the camera picture over a fixed background. Images arrive on the reader's surface and
 * are converted on a private handler thread. Each pixel goes from YUV to RGB with the BT.601
 * limited-range coefficients, is blended with the background pixel by the latest mask, and is
 * written as four bytes. The finished buffer goes to the callback given to setBufferCallback.
 * destroy closes the reader and ends the thread.
 */
package cz.dorvezo.softphone.chime.controller.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Converts the YUV_420_888 images queued to [inputSurface] into RGBA, each pixel mixed from the
 * camera's and [backgroundImage]'s by the mask's confidence that it shows the person, and hands
 * the result to the buffer callback.
 */
class YuvToRgbAndMaskApplier(context: Context, private val frameSize: Size, backgroundImage: Bitmap) {
    private val thread = HandlerThread("YuvToRgbAndMaskApplier").apply { start() }
    /**
     * Holds at most one image, so the next camera frame can be queued only after convert closes
     * the current one.
     */
    private val reader = ImageReader.newInstance(frameSize.width, frameSize.height, ImageFormat.YUV_420_888, 1)
    /**
     * Read once, on the first frame; the bitmap must be at least frameSize in both dimensions, or
     * getPixels throws.
     */
    private val background by lazy {
        IntArray(frameSize.width * frameSize.height).also {
            backgroundImage.getPixels(it, 0, frameSize.width, 0, 0, frameSize.width, frameSize.height)
        }
    }
    /**
     * Volatile because it is set from other threads and read on the handler thread; convert copies
     * it once, so a whole frame uses a single mask.
     */
    @Volatile private var mask: FloatArray? = null
    @Volatile private var bufferCallback: ((ByteBuffer) -> Unit)? = null

    val inputSurface: Surface get() = reader.surface

    init {
        reader.setOnImageAvailableListener({ convert() }, Handler(thread.looper))
    }

    fun setMask(mask: FloatArray) {
        this.mask = mask
    }

    fun setBufferCallback(callback: (ByteBuffer) -> Unit) {
        bufferCallback = callback
    }

    private fun convert() {
        val image = reader.acquireNextImage() ?: return
        val width = frameSize.width
        val (yPlane, uPlane, vPlane) = image.planes
        val out = ByteBuffer.allocateDirect(width * frameSize.height * 4).order(ByteOrder.nativeOrder())
        val mask = mask
        for (row in 0 until frameSize.height) for (x in 0 until width) {
            val y = (yPlane.buffer.get(row * yPlane.rowStride + x * yPlane.pixelStride).toInt() and 0xff) - 16
            // Chroma is subsampled 2x2, so pixel (row 5, x 7) reads chroma sample (2, 3).
            val chroma = row / 2 * uPlane.rowStride + x / 2 * uPlane.pixelStride
            val u = (uPlane.buffer.get(chroma).toInt() and 0xff) - 128
            val v = (vPlane.buffer.get(row / 2 * vPlane.rowStride + x / 2 * vPlane.pixelStride).toInt() and 0xff) - 128
            val camera = floatArrayOf(
                1.164f * y + 1.596f * v,
                1.164f * y - 0.392f * u - 0.813f * v,
                1.164f * y + 2.017f * u
            )
            val i = row * width + x
            // 1 means all camera and 0 all background; with no mask, or one too short for this
            // index, the camera pixel is used.
            val person = mask?.getOrNull(i) ?: 1f
            val bg = background[i]
            // Shifts 16, 8 and 0 pick red, green and blue from the ARGB background, in camera's
            // order, so the bytes come out R, G, B and then opaque alpha.
            for ((c, shift) in intArrayOf(16, 8, 0).withIndex()) {
                // Example: person 0.25, camera red 200 and background red 100 give 200*0.25 +
                // 100*0.75 = 125.
                val value = camera[c].coerceIn(0f, 255f) * person + (bg shr shift and 0xff) * (1 - person)
                out.put(value.toInt().toByte())
            }
            out.put(0xff.toByte())
        }
        image.close()
        // Rewinds to position zero so the callback reads the frame from its start.
        out.rewind()
        bufferCallback?.invoke(out)
    }

    fun destroy() {
        reader.close()
        thread.quitSafely()
    }
}
