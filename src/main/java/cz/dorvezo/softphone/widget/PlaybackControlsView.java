/*
 * Shows a recording's length and a play button that toggles that file through the shared
 * RecordingPlayer.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cz.dorvezo.gui.softphone.databinding.PlaybackControlsBinding;
import cz.dorvezo.softphone.util.RecordingPlayer;

/**
 * Play, pause and progress of a recording.
 */
public class PlaybackControlsView extends LinearLayout {
    private final PlaybackControlsBinding mBinding;

    public PlaybackControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = PlaybackControlsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** The recording file the play button plays (or stops), and its length shown beside it. */
    public void setRecording(String path, String duration) {
        mBinding.playbackDuration.setText(duration);
        // Because the player is shared, pressing another row's button stops this recording.
        // Calling setRecording again replaces the listener and the path.
        mBinding.buttonPlayRecording.setOnClickListener(v -> RecordingPlayer.getInstance().toggleRecording(path));
    }
}
