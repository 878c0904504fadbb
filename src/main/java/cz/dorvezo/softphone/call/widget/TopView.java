/*
 * A RelativeLayout with only the constructor used when inflating it from a layout file.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Top part of the call screen.
 */
public class TopView extends RelativeLayout {

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
