package cz.dorvezo.stubs;

import android.media.Image;
import android.media.ImageWriter;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the image writer (native): an image queued to it is copied into the buffer queue
 * of the image reader whose surface it writes to ({@link ShadowYuvImageReader}), then closed.
 */
@Implements(ImageWriter.class)
public class ShadowImageWriter {
    private Surface mSurface;

    @Implementation
    protected void initializeImageWriter(Surface surface, int maxImages, boolean useSurfaceImageFormatInfo, int imageFormat,
            int hardwareBufferFormat, int dataSpace, int width, int height, long usage) {
        // Only the surface is kept; unlike the platform writer, count, formats, size and usage are
        // ignored.
        mSurface = surface;
    }

    @Implementation
    protected void queueInputImage(Image image) {
        ShadowYuvImageReader reader = ShadowYuvImageReader.of(mSurface);
        if (reader != null) reader.queue(MemoryImage.copyOf(image));
        image.close();
    }

    @Implementation
    protected void close() {
        mSurface = null;
    }
}
