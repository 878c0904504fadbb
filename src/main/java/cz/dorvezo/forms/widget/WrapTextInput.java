/*
 * Adds nothing to TextInputEditText but the constructor layout inflation calls, passing context
 * and attributes straight through.
 */
package cz.dorvezo.forms.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Text input that wraps to its content.
 */
public class WrapTextInput extends TextInputEditText {

    public WrapTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
