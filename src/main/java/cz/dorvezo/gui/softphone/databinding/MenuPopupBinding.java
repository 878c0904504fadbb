/*
 * Binds the menu popup layout, whose root is a MenuTouchIntercepter holding a LinearLayout menu
 * container. inflate builds the tree from R.layout.menu_popup, and bind checks that the container
 * exists. The returned binding's getRoot is typed as that root class.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.MenuTouchIntercepter;

public final class MenuPopupBinding implements ViewBinding {
  @NonNull
  private final MenuTouchIntercepter rootView;

  @NonNull
  public final LinearLayout menuContainer;

  private MenuPopupBinding(@NonNull MenuTouchIntercepter rootView,
      @NonNull LinearLayout menuContainer) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
  }

  @Override
  @NonNull
  public MenuTouchIntercepter getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes root the MenuTouchIntercepter itself, which bind then
    // needs for its cast.
    View root = inflater.inflate(R.layout.menu_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.menu_container;
      LinearLayout menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      // The cast ties this binding to a layout whose root element is a MenuTouchIntercepter. Any
      // other root throws ClassCastException once the container has been found.
      return new MenuPopupBinding((MenuTouchIntercepter) rootView, menuContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
