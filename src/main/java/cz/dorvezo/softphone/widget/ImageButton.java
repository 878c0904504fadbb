/*
 * AppCompat image button under the app's own name for layout XML, with no added behaviour.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button.
 */
public class ImageButton extends AppCompatImageButton {

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
