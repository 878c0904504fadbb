/*
 * A FrameLayout with only the XML inflation constructor, so it can be declared in layouts but
 * cannot be built in code from a context alone.
 */
package cz.dorvezo.softphone.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * List of contacts with its empty and reload states.
 */
public class ContactListView extends FrameLayout {

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
