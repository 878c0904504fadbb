/*
 * Holds references to the toolbar_info layout: a RelativeLayout root, a nested RelativeLayout
 * (contactInfoView) and three TextViews for a name, a number and a selected account. inflate
 * creates the tree, adds it to a parent only when asked, and hands it to bind. bind looks up the
 * four children by id and throws on the first one missing.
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

public final class ToolbarInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a separate view from rootView, even though both are RelativeLayouts. It is found by
   * its own id under the root.
   */
  @NonNull
  public final RelativeLayout contactInfoView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final TextView selectedAccountView;

  private ToolbarInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contactInfoView, @NonNull TextView nameView,
      @NonNull TextView numberView, @NonNull TextView selectedAccountView) {
    this.rootView = rootView;
    this.contactInfoView = contactInfoView;
    this.nameView = nameView;
    this.numberView = numberView;
    this.selectedAccountView = selectedAccountView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Passing attachToParent as true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.toolbar_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is contact_info_view, name_view, number_view, selected_account_view. id
      // is set again before each lookup, so the exception below always reports the first view not
      // found.
      id = R.id.contact_info_view;
      RelativeLayout contactInfoView = rootView.findViewById(id);
      if (contactInfoView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.number_view;
      TextView numberView = rootView.findViewById(id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.selected_account_view;
      TextView selectedAccountView = rootView.findViewById(id);
      if (selectedAccountView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ToolbarInfoBinding((RelativeLayout) rootView, contactInfoView, nameView,
          numberView, selectedAccountView);
    }
    // getResourceName gives the full name of the failed id, such as the one for number_view, so
    // the message points to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
