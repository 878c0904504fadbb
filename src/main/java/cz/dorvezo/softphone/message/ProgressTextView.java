/*
 * An AppCompatTextView created from layout XML through the two-argument constructor, adding
 * nothing to its parent.
 */
package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text showing a message's progress.
 */
public class ProgressTextView extends AppCompatTextView {

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
