/*
 * Text view for a conversation item's date; it only passes the layout XML attributes on to
 * AppCompatTextView.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Date of a conversation item.
 */
public class DateView extends AppCompatTextView {

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
