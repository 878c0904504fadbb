/*
 * Adds nothing to LinearLayout but the constructor layout inflation calls, passing context and
 * attributes straight through.
 */
package cz.dorvezo.forms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of indicators for the days a do-not-disturb rule covers.
 */
public class DndItemDaysIndicator extends LinearLayout {

    public DndItemDaysIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
