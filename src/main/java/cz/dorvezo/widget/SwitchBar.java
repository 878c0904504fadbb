package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bar with a switch and its label.
 */
public class SwitchBar extends LinearLayout {

    public SwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
