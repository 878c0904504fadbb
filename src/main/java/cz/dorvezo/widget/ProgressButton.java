package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Button that shows progress while its action runs.
 */
public class ProgressButton extends RelativeLayout {

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
