/*
 * Binds a small info view made of an icon and two text lines, attached into a parent supplied by
 * the caller. inflate adds the layout to that parent and bind then finds the three views beneath
 * it. As a result the parent, not a view from the layout, is the binding's root.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final TextView secondaryTextView;

  private ChimeInfoViewBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull TextView mainTextView, @NonNull TextView secondaryTextView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.mainTextView = mainTextView;
    this.secondaryTextView = secondaryTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not enforce non-null at runtime. This check fails early with a named
    // exception, because the layout can only be attached to and bound from a real parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind is called on
    // parent rather than on a returned child.
    inflater.inflate(R.layout.chime_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChimeInfoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run icon, main text, then secondary text. For example, if main_text_view is missing,
    // the message names it and secondary_text_view is never checked.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.main_text_view;
      TextView mainTextView = rootView.findViewById(id);
      if (mainTextView == null) {
        break missingId;
      }

      id = R.id.secondary_text_view;
      TextView secondaryTextView = rootView.findViewById(id);
      if (secondaryTextView == null) {
        break missingId;
      }

      return new ChimeInfoViewBinding(rootView, iconView, mainTextView, secondaryTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
