/*
 * A LinearLayout created from layout XML through the two-argument constructor, adding nothing to
 * its parent.
 */
package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Attachment of a message.
 */
public class AttachmentView extends LinearLayout {

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
