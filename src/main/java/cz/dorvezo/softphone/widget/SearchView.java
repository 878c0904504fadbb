/*
 * AppCompat SearchView under the app's own name for layout XML, adding no behaviour.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Search field of the main screen.
 */
public class SearchView extends androidx.appcompat.widget.SearchView {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
