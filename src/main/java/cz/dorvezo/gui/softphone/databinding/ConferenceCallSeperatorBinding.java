/*
 * Binds the conference_call_seperator layout and exposes its separator as the custom
 * DontPressWithParentTextView type. Callers inflate it through either inflate overload, both of
 * which finish in bind, or pass an existing root to bind directly. The root must be a
 * LinearLayout.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.DontPressWithParentTextView;

public final class ConferenceCallSeperatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DontPressWithParentTextView conferenceSeperator;

  private ConferenceCallSeperatorBinding(@NonNull LinearLayout rootView,
      @NonNull DontPressWithParentTextView conferenceSeperator) {
    this.rootView = rootView;
    this.conferenceSeperator = conferenceSeperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceCallSeperatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceCallSeperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conference_call_seperator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceCallSeperatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.conference_seperator;
      // findViewById is generic, so if the view with this id has another class, the implicit cast
      // throws ClassCastException instead of reaching the null check.
      DontPressWithParentTextView conferenceSeperator = rootView.findViewById(id);
      if (conferenceSeperator == null) {
        break missingId;
      }

      return new ConferenceCallSeperatorBinding((LinearLayout) rootView, conferenceSeperator);
    }
    // The exception carries the full resource name of the missing id, so a layout without the
    // separator fails here at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
