/*
 * Binds the edit_mode_bar layout, a LinearLayout root with one RelativeLayout and five ImageViews.
 * inflate creates the layout and passes its root to bind. bind searches the six ids in order and
 * stops with a NullPointerException naming the first id not found. Otherwise it returns a binding
 * whose fields all refer to views found under the root.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class EditModeBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addNewAccountHistory;

  @NonNull
  public final ImageView editModeDismiss;

  @NonNull
  public final ImageView editModeViewType;

  @NonNull
  public final RelativeLayout historyEditBar;

  @NonNull
  public final ImageView markRead;

  @NonNull
  public final ImageView recycleBinHistory;

  /**
   * Private, so the only instances are those built by bind after all six views were found.
   */
  private EditModeBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addNewAccountHistory, @NonNull ImageView editModeDismiss,
      @NonNull ImageView editModeViewType, @NonNull RelativeLayout historyEditBar,
      @NonNull ImageView markRead, @NonNull ImageView recycleBinHistory) {
    this.rootView = rootView;
    this.addNewAccountHistory = addNewAccountHistory;
    this.editModeDismiss = editModeDismiss;
    this.editModeViewType = editModeViewType;
    this.historyEditBar = historyEditBar;
    this.markRead = markRead;
    this.recycleBinHistory = recycleBinHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditModeBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditModeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted, so the inflated root, not the
    // parent, is what reaches bind.
    View root = inflater.inflate(R.layout.edit_mode_bar, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditModeBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Six lookups in a row. For example, if mark_read is absent, the first four succeed, id is
    // left at mark_read, and recycle_bin_history is never searched.
    missingId: {
      id = R.id.add_new_account_history;
      ImageView addNewAccountHistory = rootView.findViewById(id);
      if (addNewAccountHistory == null) {
        break missingId;
      }

      id = R.id.edit_mode_dismiss;
      ImageView editModeDismiss = rootView.findViewById(id);
      if (editModeDismiss == null) {
        break missingId;
      }

      id = R.id.edit_mode_view_type;
      ImageView editModeViewType = rootView.findViewById(id);
      if (editModeViewType == null) {
        break missingId;
      }

      id = R.id.history_edit_bar;
      // Typed as RelativeLayout, so a view of another class under history_edit_bar fails with
      // ClassCastException at this assignment instead of reaching the null check.
      RelativeLayout historyEditBar = rootView.findViewById(id);
      if (historyEditBar == null) {
        break missingId;
      }

      id = R.id.mark_read;
      ImageView markRead = rootView.findViewById(id);
      if (markRead == null) {
        break missingId;
      }

      id = R.id.recycle_bin_history;
      ImageView recycleBinHistory = rootView.findViewById(id);
      if (recycleBinHistory == null) {
        break missingId;
      }

      // The LinearLayout cast of the root is checked only at this point, after every child lookup
      // has passed.
      return new EditModeBarBinding((LinearLayout) rootView, addNewAccountHistory, editModeDismiss,
          editModeViewType, historyEditBar, markRead, recycleBinHistory);
    }
    // The resource name of the first id not found becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
