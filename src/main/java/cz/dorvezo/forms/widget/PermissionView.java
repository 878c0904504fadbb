package cz.dorvezo.forms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One permission row of the permissions form.
 */
public class PermissionView extends LinearLayout {

    public PermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
