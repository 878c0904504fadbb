/*
 * Wraps the link menu popup layout, whose RelativeLayout root holds an icon container, an icon
 * image and a text label, and exposes those three views as final fields. Both inflate methods
 * build the view tree and pass it to bind, which is the one place the fields are found and
 * checked. bind can also be called directly on a tree inflated elsewhere, as long as that tree's
 * root is a RelativeLayout.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class LinkMenuPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuText;

  private LinkMenuPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout iconContainer, @NonNull ImageView menuIcon,
      @NonNull TextView menuText) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.menuIcon = menuIcon;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkMenuPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkMenuPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater give the root layout params for the
    // parent's type while still returning the root itself. Attaching, when asked for, happens just
    // below.
    View root = inflater.inflate(R.layout.link_menu_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkMenuPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the last id looked up, so a break leaves it naming the view for which
    // findViewById returned null. Views are checked in field order, so only the first missing one
    // is reported.
    missingId: {
      id = R.id.icon_container;
      FrameLayout iconContainer = rootView.findViewById(id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = rootView.findViewById(id);
      if (menuText == null) {
        break missingId;
      }

      return new LinkMenuPopupBinding((RelativeLayout) rootView, iconContainer, menuIcon, menuText);
    }
    // getResourceName gives the full name, so a missing menu icon yields a message ending in the
    // resource package name followed by :id/menu_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
