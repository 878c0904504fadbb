/*
 * Platform ListView subclass for layout XML, adding no behaviour.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List view.
 */
public class ListView extends android.widget.ListView {

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
