/*
 * An AppCompatTextView created from layout XML through the two-argument constructor, adding
 * nothing to its parent.
 */
package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of a message.
 */
public class MessageTextView extends AppCompatTextView {

    public MessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
