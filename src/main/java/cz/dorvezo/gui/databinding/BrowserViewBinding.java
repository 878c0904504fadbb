/*
 * Binds the browser_view layout: a progress bar, the FrameLayout around progress, and the web
 * view, under a LinearLayout root. inflate, with or without a parent, always inflates detached,
 * optionally adds the root to the parent, and then calls bind. bind checks the three ids in order
 * and either returns a fully populated holder or throws for the first id it cannot find.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;
import cz.dorvezo.widget.WebView;

/**
 * Holds the views of R.layout.browser_view; webView is the cz.dorvezo.widget WebView, not the
 * platform class.
 */
public final class BrowserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final WebView webView;

  private BrowserViewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.webView = webView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached and carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below. With attachToParent true and a null parent,
    // that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.browser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.webView;
      // The result is assigned to the cz.dorvezo.widget WebView type. A view with this id of
      // another class throws ClassCastException here, not at the null check.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // views were found.
      return new BrowserViewBinding((LinearLayout) rootView, progressBar, progressView, webView);
    }
    // The message carries the resource name of the first id that failed, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
