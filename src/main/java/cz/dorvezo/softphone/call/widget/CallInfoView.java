/*
 * Adds no behaviour to LinearLayout; its single constructor is the one layout inflation requires.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Remote party information on the call screen.
 */
public class CallInfoView extends LinearLayout {

    public CallInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
