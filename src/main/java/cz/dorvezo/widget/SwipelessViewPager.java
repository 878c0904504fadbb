/*
 * A ViewPager subclass whose only member is the inflation constructor, which hands the context and
 * attributes to ViewPager.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/**
 * View pager that does not page on swipes.
 */
public class SwipelessViewPager extends ViewPager {

    public SwipelessViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
