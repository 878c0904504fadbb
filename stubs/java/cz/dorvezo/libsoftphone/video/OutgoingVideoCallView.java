package cz.dorvezo.libsoftphone.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the engine's camera preview view: the native renderer can't be had, so it is a plain frame.
 */
public class OutgoingVideoCallView extends FrameLayout {

    public OutgoingVideoCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
