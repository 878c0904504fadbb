/*
 * A LinearLayout created from layout XML through the two-argument constructor, adding nothing to
 * its parent.
 */
package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One row of a message's information.
 */
public class MessageInfoItemView extends LinearLayout {

    public MessageInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
