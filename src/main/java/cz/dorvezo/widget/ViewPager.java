/*
 * Subclasses the AndroidX ViewPager under the same simple name and forwards only the inflation
 * constructor.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * View pager.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
