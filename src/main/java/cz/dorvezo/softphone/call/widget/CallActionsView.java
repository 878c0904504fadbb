/*
 * A LinearLayout with no behaviour of its own, only the constructor that XML inflation uses.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of actions on the call screen's top view.
 */
public class CallActionsView extends LinearLayout {

    public CallActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
