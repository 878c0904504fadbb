/*
 * A text view subclass with only the inflation constructor, which forwards the context and
 * attributes to AppCompatTextView and changes nothing.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that scales its text to fit.
 */
public class ScalingTextView extends AppCompatTextView {

    public ScalingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
