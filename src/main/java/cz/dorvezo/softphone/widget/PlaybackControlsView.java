package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Play, pause and progress of a recording.
 */
public class PlaybackControlsView extends LinearLayout {

    public PlaybackControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
