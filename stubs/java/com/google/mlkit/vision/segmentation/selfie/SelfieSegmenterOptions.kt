// Stand-in for ML Kit's selfie segmenter options (the library can't be had): the detector mode.
package com.google.mlkit.vision.segmentation.selfie

class SelfieSegmenterOptions private constructor(val detectorMode: Int) {
    class Builder {
        private var detectorMode = STREAM_MODE

        fun setDetectorMode(mode: Int) = apply { detectorMode = mode }

        fun build() = SelfieSegmenterOptions(detectorMode)
    }

    /**
     * Lacks ML Kit's SINGLE_IMAGE_MODE and enableRawSizeMask.
     */
    companion object {
        const val STREAM_MODE = 1
    }
}
