/*
 * A LinearLayout with only the constructor XML inflation calls; it holds no keypad logic itself.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * In-call keypad.
 */
public class KeypadView extends LinearLayout {

    public KeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
