/*
 * Binds the theme_download layout, whose root is itself a ProgressBar, so one view serves as both
 * the root and the status field. Unlike the other bindings, bind does no ID lookup; it only checks
 * for null and casts.
 */
package cz.dorvezo.cloudsoftphone.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.cloudsoftphone.common.R;

public final class ThemeDownloadBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar status;

  private ThemeDownloadBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar status) {
    this.rootView = rootView;
    this.status = status;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeDownloadBinding bind(@NonNull View rootView) {
    // The check is explicit because no findViewById call would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      // status and rootView are the same object; a root that is not a ProgressBar throws
      // ClassCastException here.
      ProgressBar status = (ProgressBar) rootView;

      return new ThemeDownloadBinding((ProgressBar) rootView, status);
  }
}
