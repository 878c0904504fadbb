package cz.dorvezo.stubs;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the image reader's buffer queue (native), over Robolectric's reader: images an
 * image writer queues to the reader's surface ({@link ShadowImageWriter}) are acquired in turn,
 * each announced to the reader's listener.
 */
@Implements(ImageReader.class)
public class ShadowYuvImageReader extends ShadowImageReader {
    private static final Map<Surface, ShadowYuvImageReader> READERS = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject
    private ImageReader mReader;
    private final Queue<Image> mImages = new ConcurrentLinkedQueue<>();

    static ShadowYuvImageReader of(Surface surface) {
        return READERS.get(surface);
    }

    @Override
    @Implementation
    protected Surface nativeGetSurface() {
        Surface surface = super.nativeGetSurface();
        READERS.put(surface, this);
        return surface;
    }

    @Implementation
    protected Image acquireNextImage() {
        // Unlike Android's ImageReader, which throws IllegalStateException once maxImages acquired
        // images are still open, this stub never limits how many are held; an empty queue gives
        // null, as Android's reader does.
        return mImages.poll();
    }

    void queue(Image image) {
        mImages.add(image);
        ReflectionHelpers.callStaticMethod(ImageReader.class, "postEventFromNative",
                ClassParameter.from(Object.class, new WeakReference<>(mReader)));
    }
}
