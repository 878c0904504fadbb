/*
 * A LinearLayout created from layout XML through the two-argument constructor, adding nothing to
 * its parent.
 */
package cz.dorvezo.softphone.keypad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Contacts matching the digits typed on the keypad.
 */
public class T9ContactsControl extends LinearLayout {

    public T9ContactsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
