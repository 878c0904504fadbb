/*
 * A seek bar whose single layout-inflation constructor passes the context and attributes straight
 * to AppCompatSeekBar and changes nothing else.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Slider with a continuous value.
 */
public class ContinuousSlider extends AppCompatSeekBar {

    public ContinuousSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
