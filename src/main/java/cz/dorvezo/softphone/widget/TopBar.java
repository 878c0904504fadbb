/*
 * LinearLayout for the video call screen's top bar, with no behaviour beyond XML inflation.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bar at the top of the video call screen.
 */
public class TopBar extends LinearLayout {

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
