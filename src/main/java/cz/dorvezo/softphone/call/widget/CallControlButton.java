/*
 * A FrameLayout adding nothing but the constructor used when the button is inflated from a layout.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One control button of the call screen.
 */
public class CallControlButton extends FrameLayout {

    public CallControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
