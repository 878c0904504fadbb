/*
 * A LinearLayout created from layout XML through the two-argument constructor, adding nothing to
 * its parent.
 */
package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Recipients of a new message.
 */
public class AddressLayout extends LinearLayout {

    public AddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
