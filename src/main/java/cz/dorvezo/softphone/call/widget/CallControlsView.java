/*
 * A LinearLayout subclass with only the inflation constructor, so layouts can refer to it by name.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Call screen controls.
 */
public class CallControlsView extends LinearLayout {

    public CallControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
