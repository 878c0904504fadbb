package cz.dorvezo.libsoftphone.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the engine's view of the remote party's video: the native renderer can't be had, so it is a plain frame.
 */
public class IncomingVideoCallView extends FrameLayout {

    public IncomingVideoCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
