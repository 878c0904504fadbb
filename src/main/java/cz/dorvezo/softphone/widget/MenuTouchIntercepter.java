/*
 * FrameLayout subclass for the pop-up menu's root in layout XML; the code only forwards the
 * inflation constructor.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Popup menu root that takes the touches around the menu.
 */
public class MenuTouchIntercepter extends FrameLayout {

    public MenuTouchIntercepter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
