/*
 * A LinearLayout subclass whose one inflation constructor only forwards its context and attributes
 * to the superclass.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One item of a settings list.
 */
public class SettingsItem extends LinearLayout {

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
