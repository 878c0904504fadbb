// Stand-in for ML Kit's selfie segmentation, which no registry serves and whose model can't be had.
// Its fixed rule: the background is what has the brightness of the image's top-left corner. A
// pixel whose luma (Y plane) lies within BACKGROUND_TOLERANCE of the corner's has confidence 0,
// any other has confidence 1 (the person). As ML Kit does, the mask is of the image turned upright
// by the input's rotation (clockwise), one float a pixel, row by row, in native byte order.
package com.google.mlkit.vision.segmentation

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

private const val BACKGROUND_TOLERANCE = 16

class SegmentationMask(val buffer: ByteBuffer, val width: Int, val height: Int)

interface Segmenter {
    fun process(image: InputImage): Task<SegmentationMask>
    fun close()
}

object Segmentation {
    @JvmStatic
    fun getClient(options: SelfieSegmenterOptions): Segmenter = object : Segmenter {
        override fun process(image: InputImage): Task<SegmentationMask> {
            // Bitmap and other non-media inputs fail here, though ML Kit segments them too.
            val media = image.mediaImage ?: return Tasks.forException(IllegalArgumentException("Not a media image"))
            val plane = media.planes[0]
            val luma = plane.buffer
            val w = media.width
            val h = media.height
            val quarter = image.rotationDegrees / 90 % 4
            val maskWidth = if (quarter % 2 == 0) w else h
            val maskHeight = if (quarter % 2 == 0) h else w
            fun y(x: Int, row: Int) = luma.get(row * plane.rowStride + x * plane.pixelStride).toInt() and 0xff
            // The source pixel shown at (x, row) of the upright image.
            fun source(x: Int, row: Int) = when (quarter) {
                1 -> y(row, h - 1 - x)
                2 -> y(w - 1 - x, h - 1 - row)
                3 -> y(w - 1 - row, x)
                else -> y(x, row)
            }
            val corner = source(0, 0)
            val mask = ByteBuffer.allocateDirect(maskWidth * maskHeight * Float.SIZE_BYTES).order(ByteOrder.nativeOrder())
            for (row in 0 until maskHeight) for (x in 0 until maskWidth) {
                mask.putFloat(if (abs(source(x, row) - corner) <= BACKGROUND_TOLERANCE) 0f else 1f)
            }
            mask.rewind()
            return Tasks.forResult(SegmentationMask(mask, maskWidth, maskHeight))
        }

        // Releases nothing; ML Kit's frees the segmenter.
        override fun close() {}
    }
}
