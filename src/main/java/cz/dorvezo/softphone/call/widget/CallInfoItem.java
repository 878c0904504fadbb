/*
 * A LinearLayout that adds only the attribute constructor, so each info row can be inflated from
 * XML.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One row of the call information screen.
 */
public class CallInfoItem extends LinearLayout {

    public CallInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
