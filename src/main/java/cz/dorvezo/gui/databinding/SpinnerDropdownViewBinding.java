/*
 * Binds the spinner_dropdown_view layout, a LinearLayout root containing one AppCompatRadioButton.
 * Both inflate paths go through bind. bind requires item_view and throws a NullPointerException
 * with that id's resource name when it is absent.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class SpinnerDropdownViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton itemView;

  private SpinnerDropdownViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row without a parent, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_dropdown_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_view;
      AppCompatRadioButton itemView = rootView.findViewById(id);
      if (itemView == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; the radio button is kept as itemView.
      return new SpinnerDropdownViewBinding((LinearLayout) rootView, itemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
