/*
 * Image view for a croppable picture; only the XML inflation constructor is defined, so it behaves
 * as AppCompatImageView.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that can be cropped.
 */
public class CropableImageView extends AppCompatImageView {

    public CropableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
