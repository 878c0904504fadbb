/*
 * Adds only the LinearLayout constructor that layout inflation calls, with no logic of its own.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shows the DTMF digits sent during a call.
 */
public class DtmfView extends LinearLayout {

    public DtmfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
