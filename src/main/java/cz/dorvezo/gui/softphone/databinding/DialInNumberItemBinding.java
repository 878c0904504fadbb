/*
 * Binds a dial-in number list item whose RelativeLayout root contains a number text and a
 * description text. inflate either attaches the item to a parent or returns it unattached, and in
 * both cases passes it to bind. bind requires both text views and throws NullPointerException with
 * the resource name of whichever is missing first.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class DialInNumberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView numberView;

  private DialInNumberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionView, @NonNull TextView numberView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.numberView = numberView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialInNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialInNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated item, not the parent, is returned; with
    // attachToParent false the item is left for the caller to place.
    View root = inflater.inflate(R.layout.dial_in_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialInNumberItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // description_view is checked before number_view, so if both are missing the message names
      // description_view.
      id = R.id.description_view;
      TextView descriptionView = rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.number_view;
      TextView numberView = rootView.findViewById(id);
      if (numberView == null) {
        break missingId;
      }

      // Throws ClassCastException if the item's root is not a RelativeLayout.
      return new DialInNumberItemBinding((RelativeLayout) rootView, descriptionView, numberView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
