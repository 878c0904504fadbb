/*
 * A LinearLayout created from layout XML through the two-argument constructor, adding nothing to
 * its parent.
 */
package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Document attached to a message.
 */
public class DocumentAttachmentView extends LinearLayout {

    public DocumentAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
