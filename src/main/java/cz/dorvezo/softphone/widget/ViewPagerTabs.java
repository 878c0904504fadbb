/*
 * LinearLayout for the pager's tabs; only the XML inflation constructor is defined.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Tabs of the main screen's pager.
 */
public class ViewPagerTabs extends LinearLayout {

    public ViewPagerTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
