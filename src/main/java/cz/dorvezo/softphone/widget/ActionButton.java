/*
 * Image button for round actions, adding nothing beyond AppCompatImageButton's layout XML
 * inflation constructor.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Round action button.
 */
public class ActionButton extends AppCompatImageButton {

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
