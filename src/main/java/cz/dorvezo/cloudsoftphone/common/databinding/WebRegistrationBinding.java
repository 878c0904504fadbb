/*
 * Binds the web_registration layout, whose root is a CoordinatorLayout, to typed fields for the
 * root, a progress bar, a splash image and a web view. inflate builds the tree detached, adds it
 * to the parent only when asked, and then calls bind. bind takes mainLayout from the root itself
 * and looks up the other three children by ID. The first child that is missing stops the lookup
 * and is named in the exception.
 */
package cz.dorvezo.cloudsoftphone.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.cloudsoftphone.common.R;
import cz.dorvezo.widget.WebView;

public final class WebRegistrationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final WebView webView;

  private WebRegistrationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageView splashImage, @NonNull WebView webView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.splashImage = splashImage;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView is called on it when attachToParent is
    // true, so it must then be non-null.
    View root = inflater.inflate(R.layout.web_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebRegistrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mainLayout is the root cast, not a lookup, so it can never be missing; rootView and
      // mainLayout end up as the same object.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      // The lookups run in a fixed order: progress_bar, then splash_image, then web_view. If both
      // progress_bar and web_view are absent, only progress_bar is reported.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splash_image;
      ImageView splashImage = rootView.findViewById(id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The generic findViewById casts to the project's WebView type, so a view with this ID but
      // another class throws ClassCastException rather than reaching the null check.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new WebRegistrationBinding((CoordinatorLayout) rootView, mainLayout, progressBar,
          splashImage, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
