/*
 * Image view for a contact picture shown in a circle; only the XML inflation constructor is
 * defined here.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Contact picture in a circle.
 */
public class ContactCircleView extends AppCompatImageView {

    public ContactCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
