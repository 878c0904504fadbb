/*
 * Binds the display-name layout, whose root must be a LinearLayout holding a text input found by
 * id. Both inflate overloads create the layout detached, add it to a parent only on request, and
 * pass the new root to bind.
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

public final class ChimeDisplayNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText displayNameView;

  /**
   * Only bind constructs this, after confirming that the input view exists.
   */
  private ChimeDisplayNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText displayNameView) {
    this.rootView = rootView;
    this.displayNameView = displayNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeDisplayNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeDisplayNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes LayoutParams here; the view is attached below so that bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.chime_display_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeDisplayNameBinding bind(@NonNull View rootView) {
    // With a single view there is no need for a labeled block, so the missing-view case is handled
    // inline.
    int id = R.id.display_name_view;
    TextInputEditText displayNameView = rootView.findViewById(id);
    if (displayNameView == null) {
      // The message carries the resource name of display_name_view in package:type/entry form.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ChimeDisplayNameBinding((LinearLayout) rootView, displayNameView);
  }
}
