/*
 * Binds the gallery_popup layout, whose root is a MenuTouchIntercepter, to two LinearLayout
 * children. inflate builds the tree from the layout resource and passes its root to bind. bind
 * looks up both ids in order and only then calls the private constructor, so both fields are
 * non-null. If either is missing, a NullPointerException names it.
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

public final class GalleryPopupBinding implements ViewBinding {
  @NonNull
  private final MenuTouchIntercepter rootView;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final LinearLayout menuContainerRow2;

  private GalleryPopupBinding(@NonNull MenuTouchIntercepter rootView,
      @NonNull LinearLayout menuContainer, @NonNull LinearLayout menuContainerRow2) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
    this.menuContainerRow2 = menuContainerRow2;
  }

  @Override
  @NonNull
  public MenuTouchIntercepter getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the popup root itself, as bind's cast expects.
    // Attaching to parent is a separate step that needs parent to be non-null.
    View root = inflater.inflate(R.layout.gallery_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.menu_container;
      LinearLayout menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.menu_container_row2;
      LinearLayout menuContainerRow2 = rootView.findViewById(id);
      if (menuContainerRow2 == null) {
        break missingId;
      }

      // Binding a root of any type other than MenuTouchIntercepter fails this cast with
      // ClassCastException.
      return new GalleryPopupBinding((MenuTouchIntercepter) rootView, menuContainer,
          menuContainerRow2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
