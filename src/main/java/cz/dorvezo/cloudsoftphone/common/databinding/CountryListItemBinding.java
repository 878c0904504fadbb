/*
 * Binds one country list row. inflate creates the country_list_item layout, and bind finds the
 * flag image and the name text by id and returns them with the LinearLayout root. A missing child
 * stops binding with a NullPointerException naming the absent id.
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

import cz.dorvezo.cloudsoftphone.common.R;

public final class CountryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView countryFlagImg;

  @NonNull
  public final TextView countryName;

  private CountryListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView countryFlagImg,
      @NonNull TextView countryName) {
    this.rootView = rootView;
    this.countryFlagImg = countryFlagImg;
    this.countryName = countryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.country_flag_img;
      ImageView countryFlagImg = rootView.findViewById(id);
      if (countryFlagImg == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = rootView.findViewById(id);
      if (countryName == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout fails with
      // ClassCastException.
      return new CountryListItemBinding((LinearLayout) rootView, countryFlagImg, countryName);
    }
    // getResourceName turns the numeric id into its package:type/name form, for example ending in
    // id/country_name when the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
