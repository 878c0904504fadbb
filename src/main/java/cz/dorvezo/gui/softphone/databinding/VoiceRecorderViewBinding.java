/*
 * Binds the voice_recorder_view layout: a RelativeLayout root holding a record button and a timer
 * text view. Callers either go through inflate, which inflates detached, may add the root to
 * parent and then calls bind, or call bind directly on an existing view tree of the same shape.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.FloatActionButton;

public final class VoiceRecorderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatActionButton recordView;

  @NonNull
  public final TextView timerView;

  private VoiceRecorderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatActionButton recordView, @NonNull TextView timerView) {
    this.rootView = rootView;
    this.recordView = recordView;
    this.timerView = timerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRecorderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRecorderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added by addView, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.voice_recorder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRecorderViewBinding bind(@NonNull View rootView) {
    int id;
    // record_view is checked before timer_view, so when both are absent the exception reports
    // record_view.
    missingId: {
      id = R.id.record_view;
      FloatActionButton recordView = rootView.findViewById(id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.timer_view;
      TextView timerView = rootView.findViewById(id);
      if (timerView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of any other type throws ClassCastException.
      return new VoiceRecorderViewBinding((RelativeLayout) rootView, recordView, timerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
