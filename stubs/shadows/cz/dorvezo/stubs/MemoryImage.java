package cz.dorvezo.stubs;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Stand-in for an image in a camera or codec buffer (the platform's are native): a YUV_420_888
 * image whose planes are held in memory.
 */
public class MemoryImage extends Image {
    private final int mWidth;
    private final int mHeight;
    private final long mTimestamp;
    private final Plane[] mPlanes;

    /** The image of the planes' bytes, each plane with its row and pixel stride. */
    public MemoryImage(int width, int height, long timestamp, byte[][] planes, int[] rowStrides, int[] pixelStrides) {
        mWidth = width;
        mHeight = height;
        mTimestamp = timestamp;
        mPlanes = new Plane[planes.length];
        for (int i = 0; i < planes.length; i++) {
            ByteBuffer buffer = ByteBuffer.wrap(planes[i].clone());
            int rowStride = rowStrides[i];
            int pixelStride = pixelStrides[i];
            mPlanes[i] = new Plane() {
                public int getRowStride() {
                    return rowStride;
                }

                public int getPixelStride() {
                    return pixelStride;
                }

                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }
    }

    /** A copy of the image's pixels, as a buffer queue holds what is queued to it. */
    static MemoryImage copyOf(Image image) {
        Plane[] planes = image.getPlanes();
        byte[][] bytes = new byte[planes.length][];
        int[] rowStrides = new int[planes.length];
        int[] pixelStrides = new int[planes.length];
        for (int i = 0; i < planes.length; i++) {
            ByteBuffer buffer = planes[i].getBuffer().duplicate();
            buffer.rewind();
            bytes[i] = new byte[buffer.remaining()];
            buffer.get(bytes[i]);
            rowStrides[i] = planes[i].getRowStride();
            pixelStrides[i] = planes[i].getPixelStride();
        }
        return new MemoryImage(image.getWidth(), image.getHeight(), image.getTimestamp(), bytes, rowStrides, pixelStrides);
    }

    public int getFormat() {
        // Always YUV_420_888, whatever the planes hold, where Android's images report their own
        // format.
        return ImageFormat.YUV_420_888;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public int getTransform() {
        return 0;
    }

    public int getScalingMode() {
        return 0;
    }

    public Plane[] getPlanes() {
        return mPlanes;
    }

    /**
     * Frees nothing and leaves the image usable, unlike Android's Image, whose getters throw
     * IllegalStateException after close.
     */
    public void close() {
    }
}
