/*
 * Binds the meeting password layout, a LinearLayout root holding a single TextInputEditText.
 * inflate creates the tree from R.layout.meeting_password and passes it to bind. bind finds the
 * text field by id and, when it is absent, throws NullPointerException naming it.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import cz.dorvezo.gui.softphone.R;

public final class MeetingPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText passwordView;

  private MeetingPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText passwordView) {
    this.rootView = rootView;
    this.passwordView = passwordView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the inflated root, not the parent, keeps the lookup inside this layout even after it
    // has been added to a larger tree.
    return bind(root);
  }

  @NonNull
  public static MeetingPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.password_view;
      TextInputEditText passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      return new MeetingPasswordBinding((LinearLayout) rootView, passwordView);
    }
    // For a tree lacking the field, the message ends with the resource package name followed by
    // :id/password_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
