/*
 * Gives typed access to the toolbar and the sign-in web view of the activity_office365_auth
 * layout. inflate builds the tree and passes it to bind. bind resolves the toolbar first and the
 * web view second and returns a binding only when both exist. Otherwise it throws with the name of
 * the first missing ID.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.widget.WebView;

/**
 * Binds activity_office365_auth with a CoordinatorLayout root. The WebView here is the
 * cz.dorvezo.widget type, not android.webkit.WebView, so the XML must declare that class or the
 * assignment fails.
 */
public final class ActivityOffice365AuthBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webViewOffice365Auth;

  private ActivityOffice365AuthBinding(
      @NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull WebView webViewOffice365Auth
  ) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webViewOffice365Auth = webViewOffice365Auth;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOffice365AuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOffice365AuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the parent only contributes layout params. Attaching
    // happens afterwards through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_office365_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOffice365AuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view_office365_auth;
      WebView webViewOffice365Auth = rootView.findViewById(id);
      if (webViewOffice365Auth == null) {
        break missingId;
      }

      // The cast assumes bind was handed the CoordinatorLayout root itself. A root of any other
      // type throws ClassCastException here, after both child lookups have already succeeded.
      return new ActivityOffice365AuthBinding((CoordinatorLayout) rootView, toolbar,
          webViewOffice365Auth);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
