/*
 * Holds typed references to six floating action buttons inside the call actions layout, whose root
 * is a RelativeLayout. inflate builds the layout and passes its root to bind. bind finds each
 * button by ID, throws a NullPointerException naming the first ID not found, and returns a binding
 * only when all six exist.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.FloatActionButton;

public final class CallActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatActionButton crmBtn;

  @NonNull
  public final FloatActionButton fullScreenBtn;

  @NonNull
  public final FloatActionButton homeBtn;

  @NonNull
  public final FloatActionButton muteBtn;

  @NonNull
  public final FloatActionButton speakerBtn;

  @NonNull
  public final FloatActionButton videoBtn;

  private CallActionsBinding(@NonNull RelativeLayout rootView, @NonNull FloatActionButton crmBtn,
      @NonNull FloatActionButton fullScreenBtn, @NonNull FloatActionButton homeBtn,
      @NonNull FloatActionButton muteBtn, @NonNull FloatActionButton speakerBtn,
      @NonNull FloatActionButton videoBtn) {
    this.rootView = rootView;
    this.crmBtn = crmBtn;
    this.fullScreenBtn = fullScreenBtn;
    this.homeBtn = homeBtn;
    this.muteBtn = muteBtn;
    this.speakerBtn = speakerBtn;
    this.videoBtn = videoBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by addView, so it happens
    // before bind, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.call_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallActionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order crm, full screen, home, mute, speaker, video. If both mute_btn and
    // video_btn were absent, only mute_btn would be reported, because the block is left at the
    // first miss.
    missingId: {
      id = R.id.crm_btn;
      FloatActionButton crmBtn = rootView.findViewById(id);
      if (crmBtn == null) {
        break missingId;
      }

      id = R.id.full_screen_btn;
      FloatActionButton fullScreenBtn = rootView.findViewById(id);
      if (fullScreenBtn == null) {
        break missingId;
      }

      id = R.id.home_btn;
      FloatActionButton homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.mute_btn;
      FloatActionButton muteBtn = rootView.findViewById(id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.speaker_btn;
      FloatActionButton speakerBtn = rootView.findViewById(id);
      if (speakerBtn == null) {
        break missingId;
      }

      id = R.id.video_btn;
      FloatActionButton videoBtn = rootView.findViewById(id);
      if (videoBtn == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout. Any other type throws
      // ClassCastException after all lookups have succeeded.
      return new CallActionsBinding((RelativeLayout) rootView, crmBtn, fullScreenBtn, homeBtn,
          muteBtn, speakerBtn, videoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
