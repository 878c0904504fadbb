/*
 * A LinearLayout subclass whose single inflation constructor forwards its context and attributes
 * unchanged and adds no behaviour of its own.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout of a text field with the software keyboard.
 */
public class TextWithSwKeyboardLayout extends LinearLayout {

    public TextWithSwKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
