/*
 * Gives typed access to the views of the leave_meeting_view layout: three MaterialButton views and
 * a LinearLayout under a RelativeLayout root. Both inflate methods load the layout and pass its
 * root to bind, which finds the four views by ID in a fixed order and throws a
 * NullPointerException naming the first one missing. Only after all four are found is the root
 * cast and the private constructor called, so no field of a returned binding is null.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;

public final class LeaveMeetingViewBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the four public fields are views found within it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton cancelMeetingView;

  @NonNull
  public final MaterialButton endMeetingAllView;

  @NonNull
  public final LinearLayout leaveMeetingMsgView;

  @NonNull
  public final MaterialButton leaveMeetingView;

  private LeaveMeetingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton cancelMeetingView, @NonNull MaterialButton endMeetingAllView,
      @NonNull LinearLayout leaveMeetingMsgView, @NonNull MaterialButton leaveMeetingView) {
    this.rootView = rootView;
    this.cancelMeetingView = cancelMeetingView;
    this.endMeetingAllView = endMeetingAllView;
    this.leaveMeetingMsgView = leaveMeetingMsgView;
    this.leaveMeetingView = leaveMeetingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveMeetingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveMeetingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params; attaching is a later addView call that needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.leave_meeting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaveMeetingViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id holding the ID it looked for, which
    // the message below reports.
    missingId: {
      id = R.id.cancel_meeting_view;
      MaterialButton cancelMeetingView = rootView.findViewById(id);
      if (cancelMeetingView == null) {
        break missingId;
      }

      id = R.id.end_meeting_all_view;
      MaterialButton endMeetingAllView = rootView.findViewById(id);
      if (endMeetingAllView == null) {
        break missingId;
      }

      id = R.id.leave_meeting_msg_view;
      LinearLayout leaveMeetingMsgView = rootView.findViewById(id);
      if (leaveMeetingMsgView == null) {
        break missingId;
      }

      id = R.id.leave_meeting_view;
      MaterialButton leaveMeetingView = rootView.findViewById(id);
      if (leaveMeetingView == null) {
        break missingId;
      }

      return new LeaveMeetingViewBinding((RelativeLayout) rootView, cancelMeetingView,
          endMeetingAllView, leaveMeetingMsgView, leaveMeetingView);
    }
    // getResourceName turns that numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
