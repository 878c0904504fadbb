/*
 * An AppCompatImageView created from layout XML through the two-argument constructor, adding
 * nothing to its parent.
 */
package cz.dorvezo.softphone.media.crop;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image with a crop frame.
 */
public class CropImageView extends AppCompatImageView {

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
