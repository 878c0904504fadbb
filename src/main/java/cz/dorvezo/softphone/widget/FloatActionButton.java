/*
 * Material FloatingActionButton subclass for layout XML; only the inflation constructor is
 * defined, so all behaviour is the parent's.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Floating action button.
 */
public class FloatActionButton extends FloatingActionButton {

    public FloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
