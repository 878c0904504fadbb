/*
 * Binds a small LinearLayout holding two text views of the project's NoThemeAppCompatTextView
 * type, one under txt_auto and one under txt_dnd. inflate creates the layout and hands it to bind,
 * which finds both views by ID, txt_auto first. If either is missing, bind throws
 * NullPointerException with the resource name of the first one not found.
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
import cz.dorvezo.widget.NoThemeAppCompatTextView;

public final class DndAutoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoThemeAppCompatTextView txtAuto;

  @NonNull
  public final NoThemeAppCompatTextView txtDnd;

  private DndAutoViewBinding(@NonNull LinearLayout rootView,
      @NonNull NoThemeAppCompatTextView txtAuto, @NonNull NoThemeAppCompatTextView txtDnd) {
    this.rootView = rootView;
    this.txtAuto = txtAuto;
    this.txtDnd = txtDnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DndAutoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndAutoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; addView runs only when attachToParent is
    // true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.dnd_auto_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndAutoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_auto;
      // findViewById is generic, so the result is assigned to NoThemeAppCompatTextView without an
      // explicit cast; a view of another class under this ID throws ClassCastException.
      NoThemeAppCompatTextView txtAuto = rootView.findViewById(id);
      if (txtAuto == null) {
        break missingId;
      }

      id = R.id.txt_dnd;
      NoThemeAppCompatTextView txtDnd = rootView.findViewById(id);
      if (txtDnd == null) {
        break missingId;
      }

      return new DndAutoViewBinding((LinearLayout) rootView, txtAuto, txtDnd);
    }
    // id holds the ID whose lookup failed, so if only txt_dnd is absent the message names txt_dnd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
