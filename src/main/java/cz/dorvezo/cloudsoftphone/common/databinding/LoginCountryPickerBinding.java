/*
 * Binds the country picker layout, which has a search EditText and a PinnedHeaderListView beneath
 * a LinearLayout root. inflate creates the login_country_picker layout, and bind finds both
 * children by id, the list first and then the search field. The first missing one is reported by
 * resource name through a NullPointerException.
 */
package cz.dorvezo.cloudsoftphone.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.cloudsoftphone.common.R;
import cz.dorvezo.widget.PinnedHeaderListView;

public final class LoginCountryPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinnedHeaderListView countryPickerList;

  @NonNull
  public final EditText countryPickerSearch;

  private LoginCountryPickerBinding(@NonNull LinearLayout rootView,
      @NonNull PinnedHeaderListView countryPickerList, @NonNull EditText countryPickerSearch) {
    this.rootView = rootView;
    this.countryPickerList = countryPickerList;
    this.countryPickerSearch = countryPickerSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginCountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginCountryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here, and the root is
    // attached afterwards only if requested.
    View root = inflater.inflate(R.layout.login_country_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginCountryPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.country_picker_list;
      // The declared type drives an unchecked cast, so a view with this id of another class fails
      // with ClassCastException rather than the missing-view error.
      PinnedHeaderListView countryPickerList = rootView.findViewById(id);
      if (countryPickerList == null) {
        break missingId;
      }

      id = R.id.country_picker_search;
      EditText countryPickerSearch = rootView.findViewById(id);
      if (countryPickerSearch == null) {
        break missingId;
      }

      return new LoginCountryPickerBinding((LinearLayout) rootView, countryPickerList,
          countryPickerSearch);
    }
    // Reached only through a break. For example, when country_picker_search is absent, id equals
    // R.id.country_picker_search and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
