/*
 * Wraps the document_attachment layout: a LinearLayout root holding a name TextView, a
 * FrameLayout, a second TextView and a PlaybackControlsView. inflate creates the layout and passes
 * its root to bind. bind finds the four views in a fixed order and builds the binding only when
 * none is missing, otherwise it throws a NullPointerException naming the first absent id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.PlaybackControlsView;

public final class DocumentAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView docName;

  @NonNull
  public final FrameLayout extContainer;

  @NonNull
  public final TextView extView;

  @NonNull
  public final PlaybackControlsView recordingPlaybackControls;

  /**
   * Reachable only through bind, which has already checked each view for null before calling it.
   */
  private DocumentAttachmentBinding(@NonNull LinearLayout rootView, @NonNull TextView docName,
      @NonNull FrameLayout extContainer, @NonNull TextView extView,
      @NonNull PlaybackControlsView recordingPlaybackControls) {
    this.rootView = rootView;
    this.docName = docName;
    this.extContainer = extContainer;
    this.extView = extView;
    this.recordingPlaybackControls = recordingPlaybackControls;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root while attachToRoot stays false, so the
    // returned view is the inflated root itself.
    View root = inflater.inflate(R.layout.document_attachment, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentAttachmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order and stop at the first null, leaving id on that view for the
    // message below. Only a break reaches the code after this block.
    missingId: {
      id = R.id.doc_name;
      TextView docName = rootView.findViewById(id);
      if (docName == null) {
        break missingId;
      }

      id = R.id.ext_container;
      FrameLayout extContainer = rootView.findViewById(id);
      if (extContainer == null) {
        break missingId;
      }

      id = R.id.ext_view;
      TextView extView = rootView.findViewById(id);
      if (extView == null) {
        break missingId;
      }

      id = R.id.recording_playback_controls;
      PlaybackControlsView recordingPlaybackControls = rootView.findViewById(id);
      if (recordingPlaybackControls == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the lookups, so a root of another class passes every
      // check and then fails here with ClassCastException.
      return new DocumentAttachmentBinding((LinearLayout) rootView, docName, extContainer, extView,
          recordingPlaybackControls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
