/*
 * Binds the default tile's icon container and icon. inflate puts them straight into a caller-given
 * parent, which then serves as the binding's root. bind finds both views by id and throws a
 * NullPointerException naming the first one missing.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeDefaultTileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout tileIconLayout;

  @NonNull
  public final ImageView tileIconView;

  /**
   * Private; bind calls it only after both lookups have returned views.
   */
  private ChimeDefaultTileBinding(@NonNull View rootView, @NonNull FrameLayout tileIconLayout,
      @NonNull ImageView tileIconView) {
    this.rootView = rootView;
    this.tileIconLayout = tileIconLayout;
    this.tileIconView = tileIconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeDefaultTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected explicitly with the
    // argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent, so bind searches parent and the
    // binding's root is parent itself.
    inflater.inflate(R.layout.chime_default_tile, parent);
    return bind(parent);
  }

  @NonNull
  public static ChimeDefaultTileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that on a break it still names the missing view; for
    // example, a missing tile_icon_view leaves id equal to R.id.tile_icon_view.
    missingId: {
      id = R.id.tile_icon_layout;
      FrameLayout tileIconLayout = rootView.findViewById(id);
      if (tileIconLayout == null) {
        break missingId;
      }

      id = R.id.tile_icon_view;
      ImageView tileIconView = rootView.findViewById(id);
      if (tileIconView == null) {
        break missingId;
      }

      return new ChimeDefaultTileBinding(rootView, tileIconLayout, tileIconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
