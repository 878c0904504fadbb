/*
 * Binds the app_list_row layout, a LinearLayout holding an icon and a name, to typed fields. The
 * inflate overloads create the row and hand it to bind. bind looks up app_icon, then app_name, and
 * returns the binding only when both exist; otherwise it throws naming the first missing ID.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class AppListRowBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  private AppListRowBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView appIcon,
      @NonNull TextView appName
  ) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so the parent only supplies layout params; attachToParent true
    // then adds it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.app_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are missing, the icon is the one reported, because lookup stops at the first
      // null.
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      // The root cast requires the view handed to bind to be the row's LinearLayout, not one of
      // its children.
      return new AppListRowBinding((LinearLayout) rootView, appIcon, appName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
