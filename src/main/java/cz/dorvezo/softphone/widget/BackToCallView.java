/*
 * LinearLayout for the bar that leads back to the running call; it adds no behaviour of its own.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bar leading back to the running call.
 */
public class BackToCallView extends LinearLayout {

    public BackToCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
