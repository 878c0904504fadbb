/*
 * LinearLayout for an account's do-not-disturb and automatic status labels; it adds nothing beyond
 * XML inflation.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Do-not-disturb and automatic status labels of an account.
 */
public class DndAutoView extends LinearLayout {

    public DndAutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
