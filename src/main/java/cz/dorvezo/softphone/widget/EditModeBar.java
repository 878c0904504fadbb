package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bar shown in edit mode.
 */
public class EditModeBar extends LinearLayout {

    public EditModeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
