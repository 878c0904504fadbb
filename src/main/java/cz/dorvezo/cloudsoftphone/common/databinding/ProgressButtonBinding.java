/*
 * Binds the progress_button layout, whose root is a RelativeLayout holding a ProgressBar and a
 * text view, to typed fields. Both inflate overloads inflate the layout detached, add the root to
 * the parent only when asked, then hand it to bind. bind looks up each child by ID and builds the
 * holder, and a missing child ends in an exception that names its ID.
 */
package cz.dorvezo.cloudsoftphone.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.cloudsoftphone.common.R;
import cz.dorvezo.widget.NoThemeAppCompatTextView;

public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final NoThemeAppCompatTextView submit;

  private ProgressButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar buttonProgress, @NonNull NoThemeAppCompatTextView submit) {
    this.rootView = rootView;
    this.buttonProgress = buttonProgress;
    this.submit = submit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and the root stays detached;
    // attaching is a separate addView call. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the single error path below while id still holds the ID it
    // searched for. For example, if submit is absent, id equals R.id.submit and the message names
    // that resource.
    missingId: {
      id = R.id.button_progress;
      ProgressBar buttonProgress = rootView.findViewById(id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.submit;
      NoThemeAppCompatTextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The cast assumes the bound view is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ProgressButtonBinding((RelativeLayout) rootView, buttonProgress, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
