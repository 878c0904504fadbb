/*
 * Text view for a count badge, inflated from layout XML, with no behaviour of its own.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Badge with a count.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
