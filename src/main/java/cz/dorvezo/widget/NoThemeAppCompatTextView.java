/*
 * A text view that only passes its inflation context and attributes to AppCompatTextView; the
 * shown code changes no styling.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view not styled by the theme.
 */
public class NoThemeAppCompatTextView extends AppCompatTextView {

    public NoThemeAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
