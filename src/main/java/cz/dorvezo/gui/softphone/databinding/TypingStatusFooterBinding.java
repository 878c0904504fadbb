/*
 * Binds the typing_status_footer layout, whose root must be a LinearLayout, to a typed reference
 * to its typing progress view. inflate builds the layout detached, optionally adds it to the
 * parent, then hands the new root to bind, which resolves the child by id.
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
import cz.dorvezo.softphone.message.data.TypingProgressView;

public final class TypingStatusFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypingProgressView typingStatus;

  private TypingStatusFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TypingProgressView typingStatus) {
    this.rootView = rootView;
    this.typingStatus = typingStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypingStatusFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypingStatusFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that parent, when given, only supplies layout params;
    // attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.typing_status_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypingStatusFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.typing_status;
      TypingProgressView typingStatus = rootView.findViewById(id);
      if (typingStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new TypingStatusFooterBinding((LinearLayout) rootView, typingStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
