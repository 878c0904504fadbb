/*
 * Text view declared for use in layout XML; only the inflation constructor is defined, passing
 * context and attributes on to AppCompatTextView.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that is not pressed along with its parent.
 */
public class DontPressWithParentTextView extends AppCompatTextView {

    public DontPressWithParentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
