/*
 * Binds the logo block: an ImageView and a portal type TextView inside a LinearLayout root, which
 * also serves as the logoLayout field. bind looks for the image among the root's descendants only,
 * then looks up the text view. It throws a NullPointerException naming the first id it cannot
 * find.
 */
package cz.dorvezo.cloudsoftphone.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.dorvezo.cloudsoftphone.common.R;

public final class LoginLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final TextView portalType;

  private LoginLogoBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo,
      @NonNull LinearLayout logoLayout, @NonNull TextView portalType) {
    this.rootView = rootView;
    this.logo = logo;
    this.logoLayout = logoLayout;
    this.portalType = portalType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLogoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.logo;
      // findChildViewById skips the root itself, so when the root also carries R.id.logo, as where
      // LoginBinding finds this block by that id, the ImageView below it is returned instead.
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // There is no lookup here, because the root doubles as logoLayout.
      LinearLayout logoLayout = (LinearLayout) rootView;

      id = R.id.portal_type;
      // Unlike the image lookup, findViewById may match the root, which matters only if the root
      // shared the portal_type id.
      TextView portalType = rootView.findViewById(id);
      if (portalType == null) {
        break missingId;
      }

      return new LoginLogoBinding((LinearLayout) rootView, logo, logoLayout, portalType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
