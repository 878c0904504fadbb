/*
 * Binds the active-speaker layout's views to typed fields so callers avoid repeated lookups.
 * inflate adds the layout's views directly into a caller-supplied parent and then hands that
 * parent to bind, so the parent itself becomes the binding's root. bind finds five views by id
 * under that root. Only if every lookup succeeds does it call the private constructor, which
 * stores the references as given. A missing view stops the process with a NullPointerException
 * naming the first absent id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.data.VideoStreamView;

public final class ChimeActiveSpeakerViewLayoutBinding implements ViewBinding {
  /**
   * The view the lookups were made from; when created through inflate this is the caller's parent,
   * not a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout activeSpeakerAttendeeView;

  @NonNull
  public final FrameLayout activeSpeakerContentView;

  @NonNull
  public final VideoStreamView activeSpeakerVideoAttendeeView;

  @NonNull
  public final VideoStreamView activeSpeakerVideoContentView;

  @NonNull
  public final TextView speakerNameAttendeeView;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view; each field therefore stays non-null for the binding's life.
   */
  private ChimeActiveSpeakerViewLayoutBinding(@NonNull View rootView,
      @NonNull RelativeLayout activeSpeakerAttendeeView,
      @NonNull FrameLayout activeSpeakerContentView,
      @NonNull VideoStreamView activeSpeakerVideoAttendeeView,
      @NonNull VideoStreamView activeSpeakerVideoContentView,
      @NonNull TextView speakerNameAttendeeView) {
    this.rootView = rootView;
    this.activeSpeakerAttendeeView = activeSpeakerAttendeeView;
    this.activeSpeakerContentView = activeSpeakerContentView;
    this.activeSpeakerVideoAttendeeView = activeSpeakerVideoAttendeeView;
    this.activeSpeakerVideoContentView = activeSpeakerVideoContentView;
    this.speakerNameAttendeeView = speakerNameAttendeeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeActiveSpeakerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // a message naming the argument instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, so its return value is
    // ignored and bind searches parent.
    inflater.inflate(R.layout.chime_active_speaker_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ChimeActiveSpeakerViewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that, after a break out of this block, it still holds
    // the id whose view was missing; lookups run in field order and stop at the first failure, so
    // later ids are not checked.
    missingId: {
      id = R.id.active_speaker_attendee_view;
      RelativeLayout activeSpeakerAttendeeView = rootView.findViewById(id);
      if (activeSpeakerAttendeeView == null) {
        break missingId;
      }

      id = R.id.active_speaker_content_view;
      FrameLayout activeSpeakerContentView = rootView.findViewById(id);
      if (activeSpeakerContentView == null) {
        break missingId;
      }

      id = R.id.active_speaker_video_attendee_view;
      VideoStreamView activeSpeakerVideoAttendeeView = rootView.findViewById(id);
      if (activeSpeakerVideoAttendeeView == null) {
        break missingId;
      }

      id = R.id.active_speaker_video_content_view;
      VideoStreamView activeSpeakerVideoContentView = rootView.findViewById(id);
      if (activeSpeakerVideoContentView == null) {
        break missingId;
      }

      id = R.id.speaker_name_attendee_view;
      TextView speakerNameAttendeeView = rootView.findViewById(id);
      if (speakerNameAttendeeView == null) {
        break missingId;
      }

      return new ChimeActiveSpeakerViewLayoutBinding(rootView, activeSpeakerAttendeeView,
          activeSpeakerContentView, activeSpeakerVideoAttendeeView, activeSpeakerVideoContentView,
          speakerNameAttendeeView);
    }
    // Example: if active_speaker_attendee_view is found but active_speaker_content_view is not, id
    // holds R.id.active_speaker_content_view and that view's full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
