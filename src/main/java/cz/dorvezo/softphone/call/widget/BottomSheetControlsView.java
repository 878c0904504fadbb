/*
 * A plain RelativeLayout adding only the constructor layout inflation calls, so XML layouts can
 * declare it by name.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Bottom sheet of the call screen holding the call controls.
 */
public class BottomSheetControlsView extends RelativeLayout {

    public BottomSheetControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
