/*
 * A ListView subclass holding only the inflation constructor, which forwards the context and
 * attributes to ListView unchanged.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List whose section header stays pinned on top.
 */
public class PinnedHeaderListView extends ListView {

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
