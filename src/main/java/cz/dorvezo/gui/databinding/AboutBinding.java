/*
 * Holds typed references to the views of the about layout, found once by id so callers need no
 * lookups of their own. Either inflate overload inflates R.layout.about and hands the root to
 * bind. bind looks up the nine child views in a fixed order and builds the binding, or throws a
 * NullPointerException naming the first id it cannot find.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutPanel;

  @NonNull
  public final TextView android;

  @NonNull
  public final TextView appDescription;

  @NonNull
  public final ScrollView appDescriptionPanel;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView version;

  @NonNull
  public final LinearLayout versionInfo;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private AboutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout aboutPanel,
      @NonNull TextView android, @NonNull TextView appDescription,
      @NonNull ScrollView appDescriptionPanel, @NonNull TextView appName,
      @NonNull TextView copyright, @NonNull ImageView logo, @NonNull TextView version,
      @NonNull LinearLayout versionInfo) {
    this.rootView = rootView;
    this.aboutPanel = aboutPanel;
    this.android = android;
    this.appDescription = appDescription;
    this.appDescriptionPanel = appDescriptionPanel;
    this.appName = appName;
    this.copyright = copyright;
    this.logo = logo;
    this.version = version;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so the call returns the layout's own root rather
    // than the parent, and that root is what bind receives.
    View root = inflater.inflate(R.layout.about, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id set to the missing view's
    // id for the message after the block.
    missingId: {
      id = R.id.about_panel;
      RelativeLayout aboutPanel = rootView.findViewById(id);
      if (aboutPanel == null) {
        break missingId;
      }

      id = R.id.android;
      TextView android = rootView.findViewById(id);
      if (android == null) {
        break missingId;
      }

      id = R.id.app_description;
      TextView appDescription = rootView.findViewById(id);
      if (appDescription == null) {
        break missingId;
      }

      id = R.id.app_description_panel;
      ScrollView appDescriptionPanel = rootView.findViewById(id);
      if (appDescriptionPanel == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = rootView.findViewById(id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_info;
      LinearLayout versionInfo = rootView.findViewById(id);
      if (versionInfo == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast means the layout's top element must
      // be a LinearLayout.
      return new AboutBinding((LinearLayout) rootView, aboutPanel, android, appDescription,
          appDescriptionPanel, appName, copyright, logo, version, versionInfo);
    }
    // Example: if R.id.app_name is absent, the first four lookups pass, the fifth breaks with id
    // holding R.id.app_name, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
