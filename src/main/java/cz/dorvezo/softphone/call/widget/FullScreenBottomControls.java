/*
 * A FrameLayout that adds nothing but the attribute constructor, which layout inflation needs to
 * create it from XML.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Controls at the bottom of the full-screen video call.
 */
public class FullScreenBottomControls extends FrameLayout {

    public FullScreenBottomControls(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
