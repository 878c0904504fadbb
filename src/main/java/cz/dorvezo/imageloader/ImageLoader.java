/*
 * Wraps a Glide RequestManager that the caller supplies and that stays fixed for the loader's
 * lifetime.
 */
package cz.dorvezo.imageloader;

import com.bumptech.glide.RequestManager;

/** Loads the app's images through the Glide request manager it is given. */
public class ImageLoader {
    private final RequestManager mRequestManager;

    public ImageLoader(RequestManager requestManager) {
        mRequestManager = requestManager;
    }
}
