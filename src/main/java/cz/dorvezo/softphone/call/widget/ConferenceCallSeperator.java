/*
 * A LinearLayout with nothing but the constructor that inflation calls, letting layouts declare
 * the separator by class name.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Separator between the calls of a conference.
 */
public class ConferenceCallSeperator extends LinearLayout {

    public ConferenceCallSeperator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
