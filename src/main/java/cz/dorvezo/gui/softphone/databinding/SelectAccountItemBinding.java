/*
 * Inflates or wraps the account list row layout and holds its two dividers, checkmark icon and
 * account name text as typed fields. bind checks the four ids in alphabetical order and throws a
 * NullPointerException naming the first one it cannot find, so a returned binding has every field
 * set.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class SelectAccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the lookup accepts any widget class with this id and checks only
   * that it is present; the same holds for topDivider.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView selectedCheckmark;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView txtAccountName;

  private SelectAccountItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull ImageView selectedCheckmark, @NonNull View topDivider,
      @NonNull TextView txtAccountName) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.selectedCheckmark = selectedCheckmark;
    this.topDivider = topDivider;
    this.txtAccountName = txtAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached, and the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row and not the parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.select_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAccountItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.selected_checkmark;
      ImageView selectedCheckmark = rootView.findViewById(id);
      if (selectedCheckmark == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.txt_account_name;
      TextView txtAccountName = rootView.findViewById(id);
      if (txtAccountName == null) {
        break missingId;
      }

      return new SelectAccountItemBinding((LinearLayout) rootView, bottomDivider, selectedCheckmark,
          topDivider, txtAccountName);
    }
    // getResourceName gives the full resource name of the id, so the message identifies the layout
    // element by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
