/*
 * Binds the spinner_list_layout layout: a RelativeLayout root with a LinearLayout toolbar
 * container and a ListView. bind resolves bottom_toolbar_container first and spinnerList second.
 * It constructs the binding only when both exist and otherwise throws, naming the first missing
 * id.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class SpinnerListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomToolbarContainer;

  @NonNull
  public final ListView spinnerList;

  private SpinnerListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomToolbarContainer, @NonNull ListView spinnerList) {
    this.rootView = rootView;
    this.bottomToolbarContainer = bottomToolbarContainer;
    this.spinnerList = spinnerList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that layout params can come from parent; attachToParent true with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.spinner_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_toolbar_container;
      LinearLayout bottomToolbarContainer = rootView.findViewById(id);
      if (bottomToolbarContainer == null) {
        break missingId;
      }

      // This id is written spinnerList rather than in underscore form, and the layout must use
      // exactly that name.
      id = R.id.spinnerList;
      ListView spinnerList = rootView.findViewById(id);
      if (spinnerList == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; by this point both child views are known to exist.
      return new SpinnerListLayoutBinding((RelativeLayout) rootView, bottomToolbarContainer,
          spinnerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
