/*
 * An AppCompatImageView created from layout XML through the two-argument constructor, adding
 * nothing to its parent.
 */
package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture attached to a message.
 */
public class GraphicAttachment extends AppCompatImageView {

    public GraphicAttachment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
