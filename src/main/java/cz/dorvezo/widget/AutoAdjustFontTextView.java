/*
 * A text view whose single layout-inflation constructor only hands the context and attributes to
 * AppCompatTextView, adding no behaviour.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that fits its font to its width.
 */
public class AutoAdjustFontTextView extends AppCompatTextView {

    public AutoAdjustFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
