/*
 * A LinearLayout created from layout XML through the two-argument constructor, adding nothing to
 * its parent.
 */
package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Preview of a message being composed.
 */
public class MessagePreview extends LinearLayout {

    public MessagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
