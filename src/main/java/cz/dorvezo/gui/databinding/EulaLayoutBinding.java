/*
 * Binds the eula_layout views so callers get them typed without their own findViewById calls. Both
 * inflate overloads inflate detached, optionally add the root to the given parent, and then hand
 * it to bind. bind checks the web view id and then the progress bar id, returning the holder or
 * throwing for the first one absent.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;
import cz.dorvezo.widget.WebView;

/**
 * Holds R.layout.eula_layout: the cz.dorvezo.widget WebView with a progress bar above it in a
 * FrameLayout root.
 */
public final class EulaLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView eulaWebWeb;

  @NonNull
  public final ProgressBar progressBar;

  private EulaLayoutBinding(@NonNull FrameLayout rootView, @NonNull WebView eulaWebWeb,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.eulaWebWeb = eulaWebWeb;
    this.progressBar = progressBar;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EulaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EulaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. addView below does it, and with attachToParent true
    // and a null parent it throws a NullPointerException.
    View root = inflater.inflate(R.layout.eula_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EulaLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.eula_web_web;
      // The assignment casts to the cz.dorvezo.widget WebView, so a view with this id of another
      // class throws ClassCastException here.
      WebView eulaWebWeb = rootView.findViewById(id);
      if (eulaWebWeb == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast unchecked and must be a FrameLayout.
      return new EulaLayoutBinding((FrameLayout) rootView, eulaWebWeb, progressBar);
    }
    // If both views are missing, the message names eula_web_web, since it is looked up before
    // progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
