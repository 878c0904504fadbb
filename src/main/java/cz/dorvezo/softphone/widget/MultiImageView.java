/*
 * Image view for a picture built from several contacts; only the XML inflation constructor is
 * defined here.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture made of several contacts' pictures.
 */
public class MultiImageView extends AppCompatImageView {

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
