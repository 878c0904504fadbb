/*
 * An AppCompatImageView adding only the inflation constructor, so it keeps AppCompat image
 * handling such as tinting.
 */
package cz.dorvezo.softphone.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Lock icon telling whether the call is secured.
 */
public class SecurityLockView extends AppCompatImageView {

    public SecurityLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
