/*
 * Binds the registration passcode screen under a RelativeLayout root: a passcode input, a retry
 * Button, a submit ProgressButton and an included status block. inflate creates the
 * login_registration_passcode layout, and bind finds the children in the order passcode, retry,
 * status, submit. The status include is wrapped in a ThemeDownloadBinding. The first missing id
 * aborts binding with a NullPointerException carrying its resource name.
 */
package cz.dorvezo.cloudsoftphone.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import cz.dorvezo.cloudsoftphone.common.R;
import cz.dorvezo.widget.ProgressButton;

public final class LoginRegistrationPasscodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText passcode;

  @NonNull
  public final Button retry;

  /**
   * Nested binding for the included status layout, whose views are reached through this object and
   * not through fields here.
   */
  @NonNull
  public final ThemeDownloadBinding status;

  @NonNull
  public final ProgressButton submitContainer;

  private LoginRegistrationPasscodeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText passcode, @NonNull Button retry,
      @NonNull ThemeDownloadBinding status, @NonNull ProgressButton submitContainer) {
    this.rootView = rootView;
    this.passcode = passcode;
    this.retry = retry;
    this.status = status;
    this.submitContainer = submitContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginRegistrationPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, so the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginRegistrationPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_registration_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginRegistrationPasscodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.passcode;
      TextInputEditText passcode = rootView.findViewById(id);
      if (passcode == null) {
        break missingId;
      }

      id = R.id.retry;
      Button retry = rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.status;
      View status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }
      // Errors inside the status include are thrown by ThemeDownloadBinding.bind itself, before
      // submit_container is checked.
      ThemeDownloadBinding binding_status = ThemeDownloadBinding.bind(status);

      id = R.id.submit_container;
      ProgressButton submitContainer = rootView.findViewById(id);
      if (submitContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so another root type throws
      // ClassCastException.
      return new LoginRegistrationPasscodeBinding((RelativeLayout) rootView, passcode, retry,
          binding_status, submitContainer);
    }
    // For example, with retry absent the break leaves id equal to R.id.retry, so the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
