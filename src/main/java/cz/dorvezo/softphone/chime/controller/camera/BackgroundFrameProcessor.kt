/*
 * Replaces the background behind a person in each CameraX frame and hands the result to the Chime
 * SDK as an RGBA video frame. Each frame first goes through an ML Kit selfie segmenter, and the
 * float mask it returns is passed to a YuvToRgbAndMaskApplier. That applier was built with a
 * background bitmap from the assets and is fed the camera image through an ImageWriter. The cached
 * frame size and rotation decide when the background is reloaded and when the applier and its
 * writer are rebuilt. The applier's buffer callback wraps its output in a VideoFrame and resumes
 * the coroutine that is waiting on that frame.
 */
package cz.dorvezo.softphone.chime.controller.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ImageWriter
import android.media.ThumbnailUtils
import android.util.Size

import androidx.camera.core.ImageProxy

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRotation
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.buffer.VideoFrameRGBABuffer
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Log

import java.io.IOException
import java.io.InputStream

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope

/**
 * Matches the initial Rotation270 below, so a first frame at 270 degrees causes no rebuild.
 */
private const val DEFAULT_ROTATION = 270

class BackgroundFrameProcessor : FrameProcessor {
    private val LOG = Log(BackgroundFrameProcessor::class.java)
    private val frameDispatcher = CoroutineScope(Dispatchers.Default)

    /**
     * A first frame of any other size makes checkFrameSize reload the background and rebuild the
     * applier.
     */
    private var frameSize = Size(640, 480)
    private var rotation = DEFAULT_ROTATION
    private var videoRotation: VideoRotation = VideoRotation.Rotation270

    private val segmenter = createSegmenter()
    /**
     * Property initializers run in declaration order, so this load relies on frameSize and
     * rotation already being set above it.
     */
    private var backgroundImage = loadBackgroundImage()

    private lateinit var conversionAndMaskingScript: YuvToRgbAndMaskApplier
    private lateinit var conversionAndMaskingScriptInput: ImageWriter

    init {
        val context = AndroidUtil.getContext()
        conversionAndMaskingScript =
            YuvToRgbAndMaskApplier(context, frameSize, backgroundImage)
        // The writer holds at most one image and feeds the applier's input surface.
        conversionAndMaskingScriptInput = ImageWriter.newInstance(conversionAndMaskingScript.inputSurface, 1)
    }

    override fun processFrame(frame: ImageProxy, callback: (VideoFrame?) -> Unit) {
        if (frame.image == null) {
            // The ImageProxy is closed even when it has no image, so it is still released.
            callback(null)
            frame.close()
            return
        }

        // The frame is processed asynchronously; the coroutine finishes once the converted frame was delivered
        frameDispatcher.launch {
            coroutineScope {
                // The suspension ends only when doProcessFrame calls cont.resume, either on the
                // mask failure path or from the applier's buffer callback.
                withContext(Dispatchers.Default) {
                    suspendCoroutine<Unit> { cont ->
                        doProcessFrame(cont, frame, callback)
                    }
                }
            }
        }
    }

    private fun doProcessFrame(
        cont: Continuation<Unit>,
        frame: ImageProxy,
        callback: (VideoFrame?) -> Unit
    ) {
        // These checks run before the mask step because a rebuild replaces the applier, and
        // setMask must reach the applier that will receive this frame.
        checkFrameSize(frame)
        checkRotation(frame)

        val yPlane = frame.planes[0]
        // RGBA output uses 4 bytes per pixel
        val stride = yPlane.rowStride * 4

        val isMaskSuccessful = processImageMask(frame)

        if (!isMaskSuccessful) {
            callback(null)
            frame.close()
            cont.resume(Unit)
            return
        }

        // This replaces the previous frame's callback, so it captures this frame's timestamp and
        // continuation. The buffer is rewound so the consumer reads from position 0, and the
        // release runnable rewinds it again.
        conversionAndMaskingScript.setBufferCallback { buffer ->
            buffer.rewind()
            val frameBuffer = VideoFrameRGBABuffer(
                frameSize.width,
                frameSize.height,
                buffer,
                stride,
                Runnable { buffer.rewind() }
            )
            callback(
                VideoFrame(
                    frame.imageInfo.timestamp,
                    frameBuffer,
                    videoRotation
                )
            )

            cont.resume(Unit)
        }
        // Queueing the image makes the applier produce output, which calls the callback set above,
        // so the callback has to be registered first.
        conversionAndMaskingScriptInput.queueInputImage(frame.image!!)
    }

    private fun checkFrameSize(frame: ImageProxy) {
        if (frameSize.width != frame.width || frameSize.height != frame.height) {
            frameSize = Size(frame.width, frame.height)
            updateBackgroundImage()
            updateConversionScript()
        }
    }
    private fun checkRotation(frame: ImageProxy) {
        if (rotation != frame.imageInfo.rotationDegrees) {
            rotation = frame.imageInfo.rotationDegrees
            videoRotation = getVideoRotation(frame)
            updateBackgroundImage()
            // When the size and the rotation change on the same frame, the background and the
            // applier are rebuilt twice.
            updateConversionScript()
        }
    }

    private fun updateBackgroundImage() {
        backgroundImage = loadBackgroundImage()
    }

    private fun destroyConversionScript(){
        // The writer that feeds the applier's surface is closed before the applier itself.
        conversionAndMaskingScriptInput.close()
        conversionAndMaskingScript.destroy()
    }

    override fun destroy() {
        destroyConversionScript()
        segmenter.close()
    }

    private fun updateConversionScript() {
        destroyConversionScript()
        val context = AndroidUtil.getContext()
        // The applier takes whatever backgroundImage holds, so both callers reload the background
        // before calling this.
        conversionAndMaskingScript =
            YuvToRgbAndMaskApplier(context, frameSize, backgroundImage)
        conversionAndMaskingScriptInput = ImageWriter.newInstance(conversionAndMaskingScript.inputSurface, 1)
    }

    private fun processImageMask(imageProxy: ImageProxy): Boolean {
        var maskFetched = false
        // runBlocking holds the frame thread until the launched child has finished, so maskFetched
        // is final when it is returned.
        runBlocking {
            launch {
                val mask = withContext(Dispatchers.Default) {
                    runSegmenter(imageProxy)
                }
                if (mask != null) {
                    maskFetched = true
                    val floatBuffer = FloatArray(mask.width * mask.height)
                    mask.buffer.asFloatBuffer().get(floatBuffer)
                    // Reversing a row-major mask rotates it by 180 degrees. For example, the 2x2
                    // mask [a,b,c,d] becomes [d,c,b,a].
                    conversionAndMaskingScript.setMask(floatBuffer.reversedArray())
                }
            }
        }
        return maskFetched
    }

    private suspend fun runSegmenter(imageProxy: ImageProxy): SegmentationMask? {
        // Turns the ML Kit task into a suspension. A failure resumes with null, so
        // processImageMask returns false.
        return suspendCoroutine { k ->
            val inputImage =
                InputImage.fromMediaImage(imageProxy.image!!, getMaskRotation(imageProxy))
            segmenter.process(inputImage)
                .addOnSuccessListener { mask -> k.resume(mask) }
                .addOnFailureListener { k.resume(null) }
        }
    }

    private fun applyRotation(bitmap: Bitmap, rotation: Int): Bitmap {
        // 0 degrees rotates the image by 180, 90 by -90 and 270 by 90. At 180 degrees or any other
        // value the bitmap is returned as it is.
        return when (rotation) {
            0 -> rotateBitmap(bitmap, 180f)
            90 -> rotateBitmap(bitmap, -90f)
            270 -> rotateBitmap(bitmap, 90f)
            else -> bitmap
        }
    }

    private fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(angle) }
        // Passing true applies bilinear filtering while rotating.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }


    /**
     * Equals (rotationDegrees + 270) mod 360. For example, 180 + 270 = 450, which gives 90. Any
     * other value gives 0.
     */
    private fun getMaskRotation(imageProxy: ImageProxy): Int {
        return when (imageProxy.imageInfo.rotationDegrees) {
            0 -> 270
            90 -> 0
            180 -> 90
            270 -> 180
            else -> 0
        }
    }
    private fun getVideoRotation(imageProxy: ImageProxy): VideoRotation {
        return when (imageProxy.imageInfo.rotationDegrees) {
            0 -> VideoRotation.Rotation0
            90 -> VideoRotation.Rotation90
            180 -> VideoRotation.Rotation180
            270 -> VideoRotation.Rotation270
            else -> VideoRotation.Rotation0
        }
    }

    private fun loadBackgroundImage(): Bitmap {
        val assets = AndroidUtil.getAssets()

        var istr: InputStream? = null
        try {
            istr = assets.open("segmentation_bg.png")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val initialBitmap = BitmapFactory.decodeStream(istr)
        val bitmap = applyRotation(initialBitmap, rotation)
        // Scales and center-crops the background to the current frame size, for example 640x480.
        return ThumbnailUtils.extractThumbnail(
            bitmap,
            frameSize.width,
            frameSize.height
        )
    }

    private fun createSegmenter(): Segmenter {
        val options = SelfieSegmenterOptions.Builder()
            .setDetectorMode(SelfieSegmenterOptions.STREAM_MODE)
            .build()
        return Segmentation.getClient(options)
    }

}
