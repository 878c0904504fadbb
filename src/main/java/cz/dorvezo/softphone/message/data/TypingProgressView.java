/*
 * A plain View created from layout XML through the two-argument constructor, adding nothing to its
 * parent.
 */
package cz.dorvezo.softphone.message.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows that the other party is typing.
 */
public class TypingProgressView extends View {

    public TypingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
