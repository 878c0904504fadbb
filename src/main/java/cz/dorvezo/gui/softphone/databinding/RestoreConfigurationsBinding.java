/*
 * Inflates or wraps the restore-configurations layout and exposes its root a second time as
 * content, together with the text input layout and its edit field. bind casts the root first, then
 * looks up the two input views, and throws a NullPointerException naming the first one that is
 * absent.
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
import com.google.android.material.textfield.TextInputLayout;

import cz.dorvezo.gui.softphone.R;

public final class RestoreConfigurationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds the same object as the private root, since bind fills it from the root cast
   * rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextInputLayout restoreInputLayout;

  @NonNull
  public final TextInputEditText restorePath;

  private RestoreConfigurationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull TextInputLayout restoreInputLayout,
      @NonNull TextInputEditText restorePath) {
    this.rootView = rootView;
    this.content = content;
    this.restoreInputLayout = restoreInputLayout;
    this.restorePath = restorePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreConfigurationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreConfigurationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the item view, not the parent, is returned
    // to bind. A given parent is still used to build layout params.
    View root = inflater.inflate(R.layout.restore_configurations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreConfigurationsBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with a
    // ClassCastException even when both input views exist.
    LinearLayout content = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.restore_input_layout;
      TextInputLayout restoreInputLayout = rootView.findViewById(id);
      if (restoreInputLayout == null) {
        break missingId;
      }

      id = R.id.restore_path;
      TextInputEditText restorePath = rootView.findViewById(id);
      if (restorePath == null) {
        break missingId;
      }

      return new RestoreConfigurationsBinding((LinearLayout) rootView, content, restoreInputLayout, restorePath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
