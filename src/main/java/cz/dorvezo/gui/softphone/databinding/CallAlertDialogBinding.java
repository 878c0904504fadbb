/*
 * Holds typed references to the parts of a call alert dialog layout under a FrameLayout root:
 * title and message text, positive and negative buttons, and a FrameLayout slot for custom
 * content. inflate creates the layout and hands the root to bind, which resolves the five children
 * by ID and throws a NullPointerException naming the first absent one.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class CallAlertDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout customView;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negative;

  @NonNull
  public final Button positive;

  @NonNull
  public final TextView title;

  private CallAlertDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout customView,
      @NonNull TextView message, @NonNull Button negative, @NonNull Button positive,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.customView = customView;
    this.message = message;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.call_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the exception after the block can name it. For instance, a
    // layout lacking positive fails with id equal to R.id.positive after custom_view, message and
    // negative were found.
    missingId: {
      id = R.id.custom_view;
      FrameLayout customView = rootView.findViewById(id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negative;
      Button negative = rootView.findViewById(id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      Button positive = rootView.findViewById(id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed.
      return new CallAlertDialogBinding((FrameLayout) rootView, customView, message, negative,
          positive, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
