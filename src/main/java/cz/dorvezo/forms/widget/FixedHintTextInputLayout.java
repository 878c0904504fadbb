/*
 * Adds nothing to TextInputLayout but the constructor layout inflation calls, passing context and
 * attributes straight through.
 */
package cz.dorvezo.forms.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Text input layout whose hint stays above the field.
 */
public class FixedHintTextInputLayout extends TextInputLayout {

    public FixedHintTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
