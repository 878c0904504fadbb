/*
 * Binds the contact_source_login_status layout, whose FrameLayout root holds a single required
 * TextView. Both inflate overloads end in bind, which returns the holder or throws naming the
 * missing id.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class ContactSourceLoginStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView loginStatus;

  private ContactSourceLoginStatusBinding(@NonNull FrameLayout rootView,
      @NonNull TextView loginStatus) {
    this.rootView = rootView;
    this.loginStatus = loginStatus;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSourceLoginStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSourceLoginStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching is done by addView, which
    // throws a NullPointerException if attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.contact_source_login_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSourceLoginStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.login_status;
      TextView loginStatus = rootView.findViewById(id);
      if (loginStatus == null) {
        break missingId;
      }

      // The root is cast unchecked, so the layout's top element must be a FrameLayout or
      // ClassCastException follows.
      return new ContactSourceLoginStatusBinding((FrameLayout) rootView, loginStatus);
    }
    // login_status is the only id checked, so it is the only name this message can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
