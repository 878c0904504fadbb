package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Web view.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
